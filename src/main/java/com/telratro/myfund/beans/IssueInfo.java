/*
 * Holds one fund's evaluation record as a flat set of String fields. Each field is exposed by a
 * plain getter and setter, with no parsing, validation or derived values. The fields fall into a
 * header (code, name, company, status, fundTyp1, advice, integrated score), score groups that pair
 * a score with Assess, SAverage and SRanking companions, and four period blocks (YTD_, five, six,
 * SIF_) that reuse the same suffixes. No field depends on another: each setter overwrites one
 * field, callers may fill fields in any order, and a field that is never set reads back as null.
 */
package com.telratro.myfund.beans;

/**
 * Every declared field has exactly one public getter and one public setter, so any holder can
 * change the object and no rule ties, say, a score to its ranking. Every value is a String, so its
 * numeric meaning belongs to whoever fills and reads it. Sorted as strings, rankings go wrong:
 * "10" comes before "9" because '1' is less than '9'. Parse the values before comparing them.
 */
public class IssueInfo {

	/**
	 * 基金代码
	 */
	private String fundCode;
	/**
	 * 基金名称
	 */
	private String fundName;
	/**
	 * 基金公司名称
	 */
	private String fundCompanyName;
	/**
	 * 持有建议
	 */
	private String holdAdvice;
	/**
	 * 综合评分
	 */
	private String integratedScore;
	/**
	 * 基金状态标记:暂停申购/暂停赎回/开放申购/开放赎回等
	 */
	private String fundStatusMark;
	/**
	 * 基金类型
	 */
	private String fundTyp1;
	/**
	 * 收益能力评分
	 */
	private String profitabilityScore;
	/**
	 * 经理能力评分
	 */
	private String managerScore;
	/**
	 * 风险控制评分：风险评分
	 */
	private String riskScore;
	/**
	 * 业绩评分
	 */
	private String performanceScore;
	/**
	 * 业绩评分的评估
	 */
	private String performanceAssess;
	/**
	 * 基金经理的从业时间评分：择时能力评分：从业时间评分
	 */
	private String timeAbilityScore;
	/**
	 * 基金公司实力：基金公司规模评分
	 */
	private String fundCompanyScore;
	/**
	 * 选股能力评分
	 */
	private String stockAbilityScore;
	/**
	 * 经验评分
	 */
	private String experienceScore;
	/**
	 * 经理的基金管理时间
	 */
	private String manager1;
	/**
	 *收益能力评分的评估
	 */
	private String profitabilityScoreAssess;
	/**
	 *基金收益能力评分的同类平均
	 */
	private String profitabilityScoreSAverage;
	/**
	 *基金收益能力评分的同类排名
	 */
	private String profitabilityScoreSRanking;
	/**
	 *经理能力评分的评估
	 */
	private String managerAssess;
	/**
	 * 风险控制评分的评估
	 */
	private String riskAssess;
	/**
	 *择时能力评分的同类排名/从业时间评分的同类排名
	 */
	private String timeAbilityScoreSAverageSRanking;
	/**
	 * 择时能力评分的评估/从业时间评分的评估
	 */
	private String timeAbilityScoreAssess;
	/**
	 * 择时能力评分的同类平均/从业时间评分的同类平均
	 */
	private String timeAbilityScoreSAverage;
	/**
	 * 基金公司规模评分的同类排名
	 */
	private String fundCompanyScaleSRanking;
	/**
	 * 基金公司实力评估
	 */
	private String fundCompanyAssess;
	/**
	 * 选股能力评分的同类平均
	 */
	private String stockAbilityScoreSAverage;
	/**
	 * 选股能力评分的评估
	 */
	private String stockAbilityScoreAssess;
	/**
	 * 经验评分的同类平均
	 */
	private String experienceScoreSAverage;
	/**
	 * 选股能力评分的同类排名
	 */
	private String stockAbilityScoreSRanking;
	/**
	 * 经验的评估
	 */
	private String experienceScoreAssess;
	/**
	 * 经验评分的同类排名
	 */
	private String experienceScoreSAverageSRanking;
	/**
	 * 净资产规模,基金公司规模 NAV
	 */
	private String fundCompanyScale;
	/**
	 * 年初至今的涨跌幅
	 */
	private String YTD_Yield;
  /**
   * 年初至今的评估
   */
	private String YTD_YieldAssess;

  /**
   * 年初至今的同类平均
   */
	private String YTD_YieldSAverage;

  /**
   * 本基金公司的年初至今排名
   */
private String YTD_CompanySRanking;
  /**
   * 基金的年初至今排名
   */
private String YTD_SRanking;
  /**
   * 基金的评估-基金的回撤评估小计
   */
private String YTD_MaxRetracementAssess;
  /**
   * 基金的同类排名-基金的回撤同类平均
   */
private String YTD_MaxRetracementSAverage;
  /**
   *基金的同类排名-基金的回撤同类排名
   */
private String YTD_MaxRetracementSRanking;
  /**
   * 基金公司的净值增长率
   */
private String YTD_CompanySFundYield;
  /**
   * 同类基金公司的平均净值增长率
   */
private String YTD_CompanySFundYieldAssess;

  /**
   *基金的平均净值增长率
   */
private String YTD_SFundYield;

  /**
   * 标杆净值增长率
   */
private String YTD_BJJZ;

  /**
   * 基金的净值增长率-基金回撤：基金的最大回撤值
   */
private String YTD_MaxRetracement;


	/**
	 * 近五年的涨跌幅
	 */
	private String fiveYield;
	/**
	 * 近五年的评估
	 */
	private String fiveYieldAssess;
	/**
	 * 近五年的同类平均
	 */
	private String fiveYieldSAverage;
	/**
	 * 近五年本基金公司的排名
	 */
	private String fiveCompanySRanking;
	/**
	 * 近五年的同类排名
	 */
	private String fiveSRanking;
	/**
	 * 近五年的基金回撤评估
	 */
	private String fiveMaxRetracementAssess;
	/**
	 * 近五年的基金回撤同类平均
	 */
	private String fiveMaxRetracementSAverage;
	/**
	 * 近五年的基金回撤同类排名
	 */
	private String fiveMaxRetracementSRanking;
	/**
	 * 近五年公司的涨跌幅
	 */
	private String fiveCompanySFundYield;
	/**
	 * 同类基金公司的平均涨跌幅
	 */
	private String fiveCompanySFundYieldAssess;
	/**
	 * 基金的平均涨跌幅
	 */
	private String fiveSFundYield;
	/**
	 * 标杆净值增长率
	 */
	private String fiveBJJZ;

	/**
	 * 近五年基金回撤
	 */
	private String fiveMaxRetracement;
	/**
	 * 近六月的涨跌幅
	 */
	private String sixYield;
	/**
	 * 近六月的评估
	 */
	private String sixYieldAssess;


	/**
	 * Returns the five-year company comparison assessment as stored, or null if
	 * setFiveCompanySFundYieldAssess was never called. The YTD_ and six blocks have fields with
	 * the same suffix, but none of them is linked to this one.
	 */
	public String getFiveCompanySFundYieldAssess() {
		return fiveCompanySFundYieldAssess;
	}

	public void setFiveCompanySFundYieldAssess(String fiveCompanySFundYieldAssess) {
		this.fiveCompanySFundYieldAssess = fiveCompanySFundYieldAssess;
	}

	/**
	 * Declared above the field it reads. Java resolves fields across the whole class body, so
	 * where this pair sits relative to sixCompanySFundYieldAssess has no effect on behaviour.
	 */
	public String getSixCompanySFundYieldAssess() {
		return sixCompanySFundYieldAssess;
	}

	/**
	 * Stores the reference as given, including null or an empty string. Nothing is trimmed, so a
	 * value with leading or trailing spaces reaches every reader with those spaces.
	 */
	public void setSixCompanySFundYieldAssess(String sixCompanySFundYieldAssess) {
		this.sixCompanySFundYieldAssess = sixCompanySFundYieldAssess;
	}

	/**
	 * 近六月的同类平均
	 */
	private String sixYieldSAverage;
	/**
	 * 近六月本基金公司的排名
	 */
	private String sixCompanySRanking;
	/**
	 * 近六月的同类排名
	 */
	private String sixSRanking;
	/**
	 * 近六月的基金回撤评估
	 */
	private String sixMaxRetracementAssess;
	/**
	 * 近六月的基金回撤同类平均
	 */
	private String sixMaxRetracementSAverage;
	/**
	 * 近六月的基金回撤同类排名
	 */
	private String sixMaxRetracementSRanking;
	/**
	 * 近六月公司的涨跌幅
	 */
	private String sixCompanySFundYield;
	/**
	 * 同类基金公司的平均涨跌幅
	 */
	private String sixCompanySFundYieldAssess;
	/**
	 * 基金的平均涨跌幅
	 */
	private String sixSFundYield;
	/**
	 * 标杆净值增长率
	 */
	private String sixBJJZ;

	/**
	 * 近六月基金回撤
	 */
	private String sixMaxRetracement;

	/**
	 * 成立以来的回撤评估
	 */
	private String SIF_YieldSDAssess;
	/**
	 * 成立以来回撤同类平均
	 */
	private String SIF_YieldSDSAverage;
	/**
	 * 成立以来回撤同类排名
	 */
	private String SIF_YieldSDSRanking;
	/**
	 * 成立以来的基金回撤
	 */
	private String SIF_YieldSD;
	/**
	 * Year-to-date peer average, kept as text. It sits apart from the other YTD_ accessors further
	 * down, but like them it only reads and writes its own field.
	 */
	public String getYTD_YieldSAverage() {
		return YTD_YieldSAverage;
	}

	public void setYTD_YieldSAverage(String YTD_YieldSAverage) {
		this.YTD_YieldSAverage = YTD_YieldSAverage;
	}


	/**
	 * The experience group is experienceScore plus Assess, SAverage and
	 * experienceScoreSAverageSRanking. That last name breaks the SRanking pattern of the
	 * profitability and stock ability groups, so a search for "ScoreSRanking" misses it.
	 */
	public String getExperienceScore() {
		return experienceScore;
	}

	public void setExperienceScore(String experienceScore) {
		this.experienceScore = experienceScore;
	}

	public String getExperienceScoreAssess() {
		return experienceScoreAssess;
	}

	public void setExperienceScoreAssess(String experienceScoreAssess) {
		this.experienceScoreAssess = experienceScoreAssess;
	}

	public String getExperienceScoreSAverage() {
		return experienceScoreSAverage;
	}

	public void setExperienceScoreSAverage(String experienceScoreSAverage) {
		this.experienceScoreSAverage = experienceScoreSAverage;
	}

	public String getExperienceScoreSAverageSRanking() {
		return experienceScoreSAverageSRanking;
	}

	/**
	 * The parameter is wrapped onto the next line only for length; this is one assignment like
	 * every other setter.
	 */
	public void setExperienceScoreSAverageSRanking(
			String experienceScoreSAverageSRanking) {
		this.experienceScoreSAverageSRanking = experienceScoreSAverageSRanking;
	}

	/**
	 * Returns fiveBJJZ unchanged. The YTD_ and six blocks keep their own BJJZ fields, so setting
	 * one period never updates another.
	 */
	public String getFiveBJJZ() {
		return fiveBJJZ;
	}

	public void setFiveBJJZ(String fiveBJJZ) {
		this.fiveBJJZ = fiveBJJZ;
	}

	public String getFiveCompanySFundYield() {
		return fiveCompanySFundYield;
	}

	public void setFiveCompanySFundYield(String fiveCompanySFundYield) {
		this.fiveCompanySFundYield = fiveCompanySFundYield;
	}

	/**
	 * Company ranking for the five-year block. fiveSRanking is a separate field, so filling one
	 * leaves the other null until it is set on its own.
	 */
	public String getFiveCompanySRanking() {
		return fiveCompanySRanking;
	}

	public void setFiveCompanySRanking(String fiveCompanySRanking) {
		this.fiveCompanySRanking = fiveCompanySRanking;
	}

	/**
	 * fiveMaxRetracement and its Assess, SAverage and SRanking companions are four independent
	 * fields. A reader that shows the assessment cannot assume the raw retracement value is
	 * present.
	 */
	public String getFiveMaxRetracement() {
		return fiveMaxRetracement;
	}

	public void setFiveMaxRetracement(String fiveMaxRetracement) {
		this.fiveMaxRetracement = fiveMaxRetracement;
	}

	public String getFiveMaxRetracementAssess() {
		return fiveMaxRetracementAssess;
	}

	public void setFiveMaxRetracementAssess(String fiveMaxRetracementAssess) {
		this.fiveMaxRetracementAssess = fiveMaxRetracementAssess;
	}

	public String getFiveMaxRetracementSAverage() {
		return fiveMaxRetracementSAverage;
	}

	public void setFiveMaxRetracementSAverage(String fiveMaxRetracementSAverage) {
		this.fiveMaxRetracementSAverage = fiveMaxRetracementSAverage;
	}

	public String getFiveMaxRetracementSRanking() {
		return fiveMaxRetracementSRanking;
	}

	public void setFiveMaxRetracementSRanking(String fiveMaxRetracementSRanking) {
		this.fiveMaxRetracementSRanking = fiveMaxRetracementSRanking;
	}

	public String getFiveSFundYield() {
		return fiveSFundYield;
	}

	public void setFiveSFundYield(String fiveSFundYield) {
		this.fiveSFundYield = fiveSFundYield;
	}

	/**
	 * The fund's own five-year peer ranking, stored apart from fiveMaxRetracementSRanking and
	 * fiveCompanySRanking. Each of the three needs its own setter call.
	 */
	public String getFiveSRanking() {
		return fiveSRanking;
	}

	public void setFiveSRanking(String fiveSRanking) {
		this.fiveSRanking = fiveSRanking;
	}

	/**
	 * fundCompanyScore is grouped by name with fundCompanyAssess and fundCompanyScaleSRanking.
	 * There is no fundCompanyScoreSRanking field, so the ranking kept here belongs to
	 * fundCompanyScale by name.
	 */
	public String getFundCompanyScore() {
		return fundCompanyScore;
	}

	public void setFundCompanyScore(String fundCompanyScore) {
		this.fundCompanyScore = fundCompanyScore;
	}

	public String getFiveYield() {
		return fiveYield;
	}

	public void setFiveYield(String fiveYield) {
		this.fiveYield = fiveYield;
	}

	public String getFiveYieldAssess() {
		return fiveYieldAssess;
	}

	public void setFiveYieldAssess(String fiveYieldAssess) {
		this.fiveYieldAssess = fiveYieldAssess;
	}

	public String getFiveYieldSAverage() {
		return fiveYieldSAverage;
	}

	public void setFiveYieldSAverage(String fiveYieldSAverage) {
		this.fiveYieldSAverage = fiveYieldSAverage;
	}

	/**
	 * fundCode is read back exactly as set. The class overrides neither equals nor hashCode, so
	 * two records with the same code are still distinct in sets and as map keys.
	 */
	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getFundCompanyAssess() {
		return fundCompanyAssess;
	}

	public void setFundCompanyAssess(String fundCompanyAssess) {
		this.fundCompanyAssess = fundCompanyAssess;
	}

	public String getFundCompanyName() {
		return fundCompanyName;
	}

	public void setFundCompanyName(String fundCompanyName) {
		this.fundCompanyName = fundCompanyName;
	}

	/**
	 * fundCompanyScale is a String like the rest. Any unit or separator in it is kept verbatim and
	 * must be stripped by readers before any arithmetic.
	 */
	public String getFundCompanyScale() {
		return fundCompanyScale;
	}

	public void setFundCompanyScale(String fundCompanyScale) {
		this.fundCompanyScale = fundCompanyScale;
	}

	public String getFundCompanyScaleSRanking() {
		return fundCompanyScaleSRanking;
	}

	public void setFundCompanyScaleSRanking(String fundCompanyScaleSRanking) {
		this.fundCompanyScaleSRanking = fundCompanyScaleSRanking;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	/**
	 * The status mark is free text, and no enumeration limits its values. Comparisons must match
	 * the exact stored wording, including case and whitespace.
	 */
	public String getFundStatusMark() {
		return fundStatusMark;
	}

	public void setFundStatusMark(String fundStatusMark) {
		this.fundStatusMark = fundStatusMark;
	}

	/**
	 * The accessor name follows the field name fundTyp1 as spelled. Renaming either changes the
	 * property name that reflection-based mappers derive from the getter and setter names.
	 */
	public String getFundTyp1() {
		return fundTyp1;
	}

	public void setFundTyp1(String fundTyp1) {
		this.fundTyp1 = fundTyp1;
	}

	public String getHoldAdvice() {
		return holdAdvice;
	}

	public void setHoldAdvice(String holdAdvice) {
		this.holdAdvice = holdAdvice;
	}

	/**
	 * integratedScore is stored on its own. Nothing here recomputes it when profitabilityScore,
	 * managerScore or riskScore change, so callers must keep them consistent themselves.
	 */
	public String getIntegratedScore() {
		return integratedScore;
	}

	public void setIntegratedScore(String integratedScore) {
		this.integratedScore = integratedScore;
	}

	/**
	 * manager1 is returned as set. The class declares no other manager-numbered field alongside
	 * it.
	 */
	public String getManager1() {
		return manager1;
	}

	public void setManager1(String manager1) {
		this.manager1 = manager1;
	}

	public String getManagerAssess() {
		return managerAssess;
	}

	public void setManagerAssess(String managerAssess) {
		this.managerAssess = managerAssess;
	}

	public String getManagerScore() {
		return managerScore;
	}

	public void setManagerScore(String managerScore) {
		this.managerScore = managerScore;
	}

	public String getPerformanceAssess() {
		return performanceAssess;
	}

	public void setPerformanceAssess(String performanceAssess) {
		this.performanceAssess = performanceAssess;
	}

	/**
	 * performanceScore has only performanceAssess as a companion, with no SAverage or SRanking
	 * field. The profitability and stock ability groups have both.
	 */
	public String getPerformanceScore() {
		return performanceScore;
	}

	public void setPerformanceScore(String performanceScore) {
		this.performanceScore = performanceScore;
	}

	public String getProfitabilityScore() {
		return profitabilityScore;
	}

	public void setProfitabilityScore(String profitabilityScore) {
		this.profitabilityScore = profitabilityScore;
	}

	public String getProfitabilityScoreAssess() {
		return profitabilityScoreAssess;
	}

	public void setProfitabilityScoreAssess(String profitabilityScoreAssess) {
		this.profitabilityScoreAssess = profitabilityScoreAssess;
	}

	public String getProfitabilityScoreSAverage() {
		return profitabilityScoreSAverage;
	}

	public void setProfitabilityScoreSAverage(String profitabilityScoreSAverage) {
		this.profitabilityScoreSAverage = profitabilityScoreSAverage;
	}

	/**
	 * The profitability group is complete here: score, Assess, SAverage and SRanking, each set
	 * independently.
	 */
	public String getProfitabilityScoreSRanking() {
		return profitabilityScoreSRanking;
	}

	public void setProfitabilityScoreSRanking(String profitabilityScoreSRanking) {
		this.profitabilityScoreSRanking = profitabilityScoreSRanking;
	}

	public String getRiskAssess() {
		return riskAssess;
	}

	public void setRiskAssess(String riskAssess) {
		this.riskAssess = riskAssess;
	}

	public String getRiskScore() {
		return riskScore;
	}

	public void setRiskScore(String riskScore) {
		this.riskScore = riskScore;
	}

	/**
	 * The SIF_ block holds only the YieldSD value and its Assess, SAverage and SRanking
	 * companions. It has no yield, BJJZ or company ranking fields, unlike the other periods.
	 */
	public String getSIF_YieldSD() {
		return SIF_YieldSD;
	}

	public void setSIF_YieldSD(String SIF_YieldSD) {
		this.SIF_YieldSD = SIF_YieldSD;
	}

	/**
	 * Here the parameter has the same name as the field, including the underscore and leading
	 * capitals. The field is reached only through this., so that prefix must stay.
	 */
	public String getSIF_YieldSDAssess() {
		return SIF_YieldSDAssess;
	}

	public void setSIF_YieldSDAssess(String SIF_YieldSDAssess) {
		this.SIF_YieldSDAssess = SIF_YieldSDAssess;
	}

	public String getSIF_YieldSDSAverage() {
		return SIF_YieldSDSAverage;
	}

	public void setSIF_YieldSDSAverage(String SIF_YieldSDSAverage) {
		this.SIF_YieldSDSAverage = SIF_YieldSDSAverage;
	}

	public String getSIF_YieldSDSRanking() {
		return SIF_YieldSDSRanking;
	}

	public void setSIF_YieldSDSRanking(String SIF_YieldSDSRanking) {
		this.SIF_YieldSDSRanking = SIF_YieldSDSRanking;
	}

	/**
	 * Six-month BJJZ value, kept separate from fiveBJJZ and YTD_BJJZ.
	 */
	public String getSixBJJZ() {
		return sixBJJZ;
	}

	public void setSixBJJZ(String sixBJJZ) {
		this.sixBJJZ = sixBJJZ;
	}

	public String getSixCompanySFundYield() {
		return sixCompanySFundYield;
	}

	public void setSixCompanySFundYield(String sixCompanySFundYield) {
		this.sixCompanySFundYield = sixCompanySFundYield;
	}

	/**
	 * sixCompanySRanking and sixSRanking are distinct fields, mirroring the pairs in the five and
	 * YTD_ blocks.
	 */
	public String getSixCompanySRanking() {
		return sixCompanySRanking;
	}

	public void setSixCompanySRanking(String sixCompanySRanking) {
		this.sixCompanySRanking = sixCompanySRanking;
	}

	public String getSixMaxRetracement() {
		return sixMaxRetracement;
	}

	public void setSixMaxRetracement(String sixMaxRetracement) {
		this.sixMaxRetracement = sixMaxRetracement;
	}

	public String getSixMaxRetracementAssess() {
		return sixMaxRetracementAssess;
	}

	public void setSixMaxRetracementAssess(String sixMaxRetracementAssess) {
		this.sixMaxRetracementAssess = sixMaxRetracementAssess;
	}

	public String getSixMaxRetracementSAverage() {
		return sixMaxRetracementSAverage;
	}

	public void setSixMaxRetracementSAverage(String sixMaxRetracementSAverage) {
		this.sixMaxRetracementSAverage = sixMaxRetracementSAverage;
	}

	/**
	 * Six-month retracement ranking. It is not derived from sixMaxRetracement or
	 * sixMaxRetracementSAverage, so the three can disagree if callers set them inconsistently.
	 */
	public String getSixMaxRetracementSRanking() {
		return sixMaxRetracementSRanking;
	}

	public void setSixMaxRetracementSRanking(String sixMaxRetracementSRanking) {
		this.sixMaxRetracementSRanking = sixMaxRetracementSRanking;
	}

	public String getSixSFundYield() {
		return sixSFundYield;
	}

	public void setSixSFundYield(String sixSFundYield) {
		this.sixSFundYield = sixSFundYield;
	}

	public String getSixSRanking() {
		return sixSRanking;
	}

	public void setSixSRanking(String sixSRanking) {
		this.sixSRanking = sixSRanking;
	}

	/**
	 * sixYield is declared before the sixCompanySFundYieldAssess accessors. No field has an
	 * initializer, so declaration order among fields and methods does not change construction: all
	 * start as null.
	 */
	public String getSixYield() {
		return sixYield;
	}

	public void setSixYield(String sixYield) {
		this.sixYield = sixYield;
	}

	public String getSixYieldAssess() {
		return sixYieldAssess;
	}

	public void setSixYieldAssess(String sixYieldAssess) {
		this.sixYieldAssess = sixYieldAssess;
	}

	/**
	 * Plays the same role for the six-month block as fiveYieldSAverage and YTD_YieldSAverage do in
	 * theirs.
	 */
	public String getSixYieldSAverage() {
		return sixYieldSAverage;
	}

	public void setSixYieldSAverage(String sixYieldSAverage) {
		this.sixYieldSAverage = sixYieldSAverage;
	}

	public String getStockAbilityScore() {
		return stockAbilityScore;
	}

	public void setStockAbilityScore(String stockAbilityScore) {
		this.stockAbilityScore = stockAbilityScore;
	}

	public String getStockAbilityScoreAssess() {
		return stockAbilityScoreAssess;
	}

	public void setStockAbilityScoreAssess(String stockAbilityScoreAssess) {
		this.stockAbilityScoreAssess = stockAbilityScoreAssess;
	}

	public String getStockAbilityScoreSAverage() {
		return stockAbilityScoreSAverage;
	}

	public void setStockAbilityScoreSAverage(String stockAbilityScoreSAverage) {
		this.stockAbilityScoreSAverage = stockAbilityScoreSAverage;
	}

	public String getStockAbilityScoreSRanking() {
		return stockAbilityScoreSRanking;
	}

	public void setStockAbilityScoreSRanking(String stockAbilityScoreSRanking) {
		this.stockAbilityScoreSRanking = stockAbilityScoreSRanking;
	}

	/**
	 * The timeAbility group follows the experience naming: its ranking field is
	 * timeAbilityScoreSAverageSRanking, not timeAbilityScoreSRanking.
	 */
	public String getTimeAbilityScore() {
		return timeAbilityScore;
	}

	public void setTimeAbilityScore(String timeAbilityScore) {
		this.timeAbilityScore = timeAbilityScore;
	}

	public String getTimeAbilityScoreAssess() {
		return timeAbilityScoreAssess;
	}

	public void setTimeAbilityScoreAssess(String timeAbilityScoreAssess) {
		this.timeAbilityScoreAssess = timeAbilityScoreAssess;
	}

	public String getTimeAbilityScoreSAverage() {
		return timeAbilityScoreSAverage;
	}

	public void setTimeAbilityScoreSAverage(String timeAbilityScoreSAverage) {
		this.timeAbilityScoreSAverage = timeAbilityScoreSAverage;
	}

	public String getTimeAbilityScoreSAverageSRanking() {
		return timeAbilityScoreSAverageSRanking;
	}

	/**
	 * Like the experience setter, the parameter is wrapped only for line length, and the body is
	 * one assignment with no return value.
	 */
	public void setTimeAbilityScoreSAverageSRanking(
			String timeAbilityScoreSAverageSRanking) {
		this.timeAbilityScoreSAverageSRanking = timeAbilityScoreSAverageSRanking;
	}

	/**
	 * From here the YTD_ setters use parameters spelled with a lowercase y, such as yTD_BJJZ. Java
	 * is case-sensitive, so that is a different identifier from the field YTD_BJJZ, which is why
	 * the setters can assign without this.
	 */
	public String getYTD_BJJZ() {
		return YTD_BJJZ;
	}

	/**
	 * If this parameter were renamed to match the field exactly, the plain assignment would set
	 * the parameter to itself and leave the field unchanged. Such a rename needs this. added.
	 */
	public void setYTD_BJJZ(String yTD_BJJZ) {
		YTD_BJJZ = yTD_BJJZ;
	}

	public String getYTD_CompanySFundYield() {
		return YTD_CompanySFundYield;
	}

	public void setYTD_CompanySFundYield(String yTD_CompanySFundYield) {
		YTD_CompanySFundYield = yTD_CompanySFundYield;
	}

	public String getYTD_CompanySFundYieldAssess() {
		return YTD_CompanySFundYieldAssess;
	}

	public void setYTD_CompanySFundYieldAssess(String yTD_CompanySFundYieldAssess) {
		YTD_CompanySFundYieldAssess = yTD_CompanySFundYieldAssess;
	}

	/**
	 * YTD_CompanySRanking and YTD_SRanking are separate fields, matching the company and fund
	 * ranking pairs in the five and six blocks.
	 */
	public String getYTD_CompanySRanking() {
		return YTD_CompanySRanking;
	}

	public void setYTD_CompanySRanking(String yTD_CompanySRanking) {
		YTD_CompanySRanking = yTD_CompanySRanking;
	}

	public String getYTD_MaxRetracement() {
		return YTD_MaxRetracement;
	}

	public void setYTD_MaxRetracement(String yTD_MaxRetracement) {
		YTD_MaxRetracement = yTD_MaxRetracement;
	}

	public String getYTD_MaxRetracementAssess() {
		return YTD_MaxRetracementAssess;
	}

	public void setYTD_MaxRetracementAssess(String yTD_MaxRetracementAssess) {
		YTD_MaxRetracementAssess = yTD_MaxRetracementAssess;
	}

	public String getYTD_MaxRetracementSAverage() {
		return YTD_MaxRetracementSAverage;
	}

	public void setYTD_MaxRetracementSAverage(String yTD_MaxRetracementSAverage) {
		YTD_MaxRetracementSAverage = yTD_MaxRetracementSAverage;
	}

	/**
	 * Year-to-date retracement ranking, independent of YTD_MaxRetracement and
	 * YTD_MaxRetracementSAverage.
	 */
	public String getYTD_MaxRetracementSRanking() {
		return YTD_MaxRetracementSRanking;
	}

	public void setYTD_MaxRetracementSRanking(String yTD_MaxRetracementSRanking) {
		YTD_MaxRetracementSRanking = yTD_MaxRetracementSRanking;
	}

	public String getYTD_SFundYield() {
		return YTD_SFundYield;
	}

	public void setYTD_SFundYield(String yTD_SFundYield) {
		YTD_SFundYield = yTD_SFundYield;
	}

	public String getYTD_SRanking() {
		return YTD_SRanking;
	}

	/**
	 * Same lowercase-y parameter pattern: the assignment targets the field YTD_SRanking because no
	 * local name shadows it.
	 */
	public void setYTD_SRanking(String yTD_SRanking) {
		YTD_SRanking = yTD_SRanking;
	}

	/**
	 * java.beans.Introspector keeps a name's case when its first two letters are capitals. This
	 * getter therefore yields the property YTD_Yield, not yTD_Yield, under that introspection.
	 */
	public String getYTD_Yield() {
		return YTD_Yield;
	}

	public void setYTD_Yield(String yTD_Yield) {
		YTD_Yield = yTD_Yield;
	}

	public String getYTD_YieldAssess() {
		return YTD_YieldAssess;
	}

	/**
	 * This is the last accessor. The class has no annotations or generated accessors, so a new
	 * field needs its getter and setter written by hand in the same style.
	 */
	public void setYTD_YieldAssess(String yTD_YieldAssess) {
		YTD_YieldAssess = yTD_YieldAssess;
	}
}
