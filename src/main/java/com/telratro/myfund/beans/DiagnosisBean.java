/*
 * A plain data holder for one fund's diagnosis results: a fund code and name, scores, rankings,
 * averages, assessments and advice for several scoring dimensions, and per-period yield and
 * retracement figures. Each value is a String field with a public getter and setter, and no method
 * reads any other field. Callers fill an instance through the setters in any order, and readers
 * then pull the values through the getters. The class does no parsing, validation or derivation,
 * so every number, rank and date is stored as text exactly as given, and a field nobody sets stays
 * null.
 */
package com.telratro.myfund.beans;

/**
 * No constructor is declared, so Java supplies a public no-argument one, which reflective bean
 * tools need. There is no equals, hashCode or toString, so two instances holding identical values
 * still compare unequal with equals and print as a class name and hash.
 */
public class DiagnosisBean {
	/**
	 * Kept as text rather than a date type, so the format is whatever the caller sets. JavaBeans
	 * introspection names this property "startDate" from getStartDate, not "StartDate" as the
	 * field is spelled, so anything keyed by property name must use the lowercase form.
	 */
	private String StartDate;
	/**
	 * The five headline scores are held independently of their Assess, Rank and Advice fields
	 * further down. Setting a score here does not update or clear any matching assessment, so a
	 * caller changing one must set the related fields itself to keep them consistent.
	 */
	private String ProfitabilityScore;
	private String ManagerScore;	
	private String PerformanceScore;
	private String RiskScore;
	private String IntegratedScore;
	/**
	 * The ranking, average and assessment for the profitability score are separate strings. The
	 * same dimension also has ProfitabilityYieldSAverage, declared lower in the list. Nothing
	 * checks that a ranking is numeric or in range.
	 */
	private String ProfitabilityScoreSRanking;
	private String ProfitabilityScoreSAverage;
	private String ProfitabilityScoreAssess;
	/**
	 * Fund company values: rank, star value, scale figures with their ranking, score and
	 * assessment, and a yield assessment. FundCompanyScore and FundCompanyScoreAdvice belong to
	 * the same group but are declared at the end of the field list.
	 */
	private String FundCompanyRank;
	private String FundCompanyYieldStar;
	private String FundCompanyScaleSScore;
	private String FundCompanyAverageScale;
	private String FundCompanyScale;
	private String FundCompanyScaleSRanking;
	private String FundCompanyScaleSAssess;
	/**
	 * The count and its rank score are stored separately. The rank score is not computed from the
	 * count here, so the two can disagree if only one is set.
	 */
	private String FundCompanyMGNumRankScore;
	private String FundCompanyMGNum;
	private String FundCompanyYieldAssess;
	private String FundCompanyAssess;
	/**
	 * The Manager, Performance and Risk dimensions each carry an Assess, a Rank and a ScoreAdvice
	 * field. Integrated has an Assess and an Advice but no Rank field.
	 */
	private String ManagerAssess;
	private String ManagerRank;
	private String ManagerScoreAdvice;
	private String PerformanceAssess;
	private String PerformanceRank;
	private String PerformanceScoreAdvice;
	/**
	 * Risk has two assessment strings, and each is set and read on its own.
	 */
	private String RiskAssess;
	private String RiskResistanceAssess;
	private String RiskRank;
	private String RiskScoreAdvice;
	private String IntegratedAssess;
	private String IntegratedScoreAdvice;
	/**
	 * These two fields start with a lowercase letter, unlike the rest. Their setter parameters
	 * therefore share the field's exact name and must be qualified with this.
	 */
	private String fundcode;
	private String fundname;

	/**
	 * Fund scale and count are both text, so any arithmetic or comparison needs parsing by the
	 * caller. An empty or non-numeric string is accepted without complaint.
	 */
	private String FundScale;
	private String FundCount;
	/**
	 * The last-year block holds 16 fields: yield, ranking and score, company-level ranking, yield
	 * and score, averages, assessments, and the maximum retracement with its ranking, average,
	 * score and assessment. LastTwoYear and YTD use the same 16 suffixes, so a metric added to one
	 * period should be added to the other two to keep the three sets parallel.
	 */
	private String LastYearYield;	
	private String LastYearSRanking;
    private String LastYearSFundYield;
	private String LastYearCompanySRanking;
	private String LastYearCompanySFundYield;
	private String LastYearYieldSAverage;
	private String LastYearYieldAssess;
	private String LastYearSRankingScore;
	private String LastYearCompanySScore;
	private String LastYearCompanySFundYieldAssess;
    /**
     * Like the other periods, the retracement figure has four companions (ranking, average, score,
     * assessment), each set independently with no link to the raw value.
     */
    private String LastYearMaxRetracement;
	private String LastYearMaxRetracementSRanking;
    
    private String LastYearMaxRetracementSAverage;
	private String LastYearMaxRetracementSScore;
	/**
	 * Shares the BJJZ suffix with LastTwoYearBJJZ and YTD_BJJZ, one per period, and is stored as
	 * unparsed text like the rest.
	 */
	private String LastYearBJJZ;
	private String LastYearMaxRetracementAssess;
	/**
	 * The two-year block mirrors the last-year block suffix for suffix, though the fields are
	 * declared in a slightly different order. Declaration order has no effect on behaviour.
	 */
	private String LastTwoYearYield;
	private String LastTwoYearSRanking;
	private String LastTwoYearSFundYield;
	private String LastTwoYearYieldSAverage;
	private String LastTwoYearSRankingScore;
	private String LastTwoYearYieldAssess;
	private String LastTwoYearCompanySRanking;
	private String LastTwoYearCompanySFundYield;
	private String LastTwoYearCompanySScore;
	private String LastTwoYearCompanySFundYieldAssess;
	private String LastTwoYearMaxRetracement;
	private String LastTwoYearMaxRetracementSRanking;
	private String LastTwoYearMaxRetracementSAverage;
	private String LastTwoYearMaxRetracementSScore;
	private String LastTwoYearBJJZ;
	private String LastTwoYearMaxRetracementAssess;
	/**
	 * The underscore names change how JavaBeans derives property names. Because the first two
	 * letters of "YTD_Yield" are uppercase, getYTD_Yield yields property "YTD_Yield" unchanged. By
	 * contrast, getLastYearYield yields "lastYearYield". Code that maps by property name must use
	 * each form as derived.
	 */
	private String YTD_MaxRetracement;
	private String YTD_Yield;
	private String YTD_SRanking;
	private String YTD_SFundYield;
	private String YTD_BJJZ;//本基金净值
	private String YTD_MaxRetracementSRanking;
	private String YTD_YieldSAverage;
	private String YTD_MaxRetracementSAverage;
	private String YTD_MaxRetracementSScore;
	private String YTD_SRankingScore;
	private String YTD_CompanySFundYieldAssess;
	private String YTD_YieldAssess;
	private String YTD_MaxRetracementAssess;
	private String YTD_CompanySRanking;	
	private String YTD_CompanySFundYield;
	private String YTD_CompanySScore;
	/**
	 * Experience covers a score with its average, and a time value with its assessment, average
	 * and ranking. ExperienceScore has no own ranking or assessment field.
	 */
	private String ExperienceScore;
	private String ExperienceScoreSAverage;
	private String ExperienceTimeAssess;
	private String ExperienceTimeSAverage;
	private String ExperienceTimeSRanking;
	private String ProfitabilityYieldSAverage;
	/**
	 * Stock ability and time ability each have the same four fields: score, average, ranking and
	 * assessment. Code filling one group can follow the same pattern for the other.
	 */
	private String StockAbilityScore;
	private String StockAbilityScoreSAverage;
	private String StockAbilityScoreSRanking;
	private String StockAbilityScoreAssess;
	private String TimeAbilityScore;
	private String TimeAbilityScoreSAverage;
	private String TimeAbilityScoreSRanking;
	private String TimeAbilityScoreAssess;
	/**
	 * Five fields share the SIF_YieldSD prefix: the value, average, ranking, assessment and score.
	 * The property names derived from getters keep the uppercase prefix, for example
	 * "SIF_YieldSDSScore".
	 */
	private String SIF_YieldSD;
	private String SIF_YieldSDSAverage;
	private String SIF_YieldSDSRanking;
	private String SIF_YieldSDAssess;
	private String SIF_YieldSDSScore;
	/**
	 * FundCompanyScore and its advice sit here, away from the other FundCompany fields. They are
	 * set independently of FundCompanyAssess and FundCompanyRank.
	 */
	private String FundCompanyScoreAdvice;
	private String FundCompanyScore;
	/**
	 * This is a separate field from every FundCompany-prefixed value, and nothing in the class
	 * links them.
	 */
	private String FundCorp;
	
	/**
	 * Each getter returns the stored reference as is, so it returns null if the setter was never
	 * called. Because String is immutable, a caller cannot change the bean's state through a
	 * returned value.
	 */
	public String getFundCorp() {
		return FundCorp;
	}
	/**
	 * Each setter assigns the argument directly, with no null, empty or format check. Calling a
	 * setter twice keeps only the last value. The parameter name differs from the field only in
	 * the case of its first letter, so the unqualified assignment targets the field.
	 */
	public void setFundCorp(String fundCorp) {
		FundCorp = fundCorp;
	}
	public String getExperienceScore() {
		return ExperienceScore;
	}
	/**
	 * The FundCount accessors sit between the ExperienceScore getter and setter. Method order has
	 * no effect on behaviour or on bean introspection.
	 */
	public String getFundCount() {
		return FundCount;
	}
	public void setFundCount(String fundCount) {
		FundCount = fundCount;
	}
	public void setExperienceScore(String experienceScore) {
		ExperienceScore = experienceScore;
	}
	public String getExperienceScoreSAverage() {
		return ExperienceScoreSAverage;
	}
	public void setExperienceScoreSAverage(String experienceScoreSAverage) {
		ExperienceScoreSAverage = experienceScoreSAverage;
	}
	public String getExperienceTimeAssess() {
		return ExperienceTimeAssess;
	}
	public void setExperienceTimeAssess(String experienceTimeAssess) {
		ExperienceTimeAssess = experienceTimeAssess;
	}
	public String getExperienceTimeSAverage() {
		return ExperienceTimeSAverage;
	}
	public void setExperienceTimeSAverage(String experienceTimeSAverage) {
		ExperienceTimeSAverage = experienceTimeSAverage;
	}
	public String getExperienceTimeSRanking() {
		return ExperienceTimeSRanking;
	}
	public void setExperienceTimeSRanking(String experienceTimeSRanking) {
		ExperienceTimeSRanking = experienceTimeSRanking;
	}
	public String getFundCompanyAssess() {
		return FundCompanyAssess;
	}
	public void setFundCompanyAssess(String fundCompanyAssess) {
		FundCompanyAssess = fundCompanyAssess;
	}
	public String getFundCompanyAverageScale() {
		return FundCompanyAverageScale;
	}
	public void setFundCompanyAverageScale(String fundCompanyAverageScale) {
		FundCompanyAverageScale = fundCompanyAverageScale;
	}
	public String getFundCompanyScale() {
		return FundCompanyScale;
	}
	public void setFundCompanyScale(String fundCompanyScale) {
		FundCompanyScale = fundCompanyScale;
	}
	public String getFundCompanyScaleSAssess() {
		return FundCompanyScaleSAssess;
	}
	public void setFundCompanyScaleSAssess(String fundCompanyScaleSAssess) {
		FundCompanyScaleSAssess = fundCompanyScaleSAssess;
	}
	public String getFundCompanyScaleSRanking() {
		return FundCompanyScaleSRanking;
	}
	public void setFundCompanyScaleSRanking(String fundCompanyScaleSRanking) {
		FundCompanyScaleSRanking = fundCompanyScaleSRanking;
	}
	public String getFundCompanyScaleSScore() {
		return FundCompanyScaleSScore;
	}
	public void setFundCompanyScaleSScore(String fundCompanyScaleSScore) {
		FundCompanyScaleSScore = fundCompanyScaleSScore;
	}
	public String getFundCompanyScore() {
		return FundCompanyScore;
	}
	public void setFundCompanyScore(String fundCompanyScore) {
		FundCompanyScore = fundCompanyScore;
	}
	public String getFundCompanyScoreAdvice() {
		return FundCompanyScoreAdvice;
	}
	public void setFundCompanyScoreAdvice(String fundCompanyScoreAdvice) {
		FundCompanyScoreAdvice = fundCompanyScoreAdvice;
	}
	public String getFundCompanyYieldAssess() {
		return FundCompanyYieldAssess;
	}
	public void setFundCompanyYieldAssess(String fundCompanyYieldAssess) {
		FundCompanyYieldAssess = fundCompanyYieldAssess;
	}
	public String getFundScale() {
		return FundScale;
	}
	public void setFundScale(String fundScale) {
		FundScale = fundScale;
	}
	public String getIntegratedAssess() {
		return IntegratedAssess;
	}
	public void setIntegratedAssess(String integratedAssess) {
		IntegratedAssess = integratedAssess;
	}
	public String getIntegratedScore() {
		return IntegratedScore;
	}
	public void setIntegratedScore(String integratedScore) {
		IntegratedScore = integratedScore;
	}
	public String getIntegratedScoreAdvice() {
		return IntegratedScoreAdvice;
	}
	public void setIntegratedScoreAdvice(String integratedScoreAdvice) {
		IntegratedScoreAdvice = integratedScoreAdvice;
	}
	public String getLastTwoYearBJJZ() {
		return LastTwoYearBJJZ;
	}
	public void setLastTwoYearBJJZ(String lastTwoYearBJJZ) {
		LastTwoYearBJJZ = lastTwoYearBJJZ;
	}
	public String getLastTwoYearCompanySFundYield() {
		return LastTwoYearCompanySFundYield;
	}
	public void setLastTwoYearCompanySFundYield(String lastTwoYearCompanySFundYield) {
		LastTwoYearCompanySFundYield = lastTwoYearCompanySFundYield;
	}
	public String getLastTwoYearCompanySFundYieldAssess() {
		return LastTwoYearCompanySFundYieldAssess;
	}
	public void setLastTwoYearCompanySFundYieldAssess(String lastTwoYearCompanySFundYieldAssess) {
		LastTwoYearCompanySFundYieldAssess = lastTwoYearCompanySFundYieldAssess;
	}
	public String getLastTwoYearCompanySRanking() {
		return LastTwoYearCompanySRanking;
	}
	public void setLastTwoYearCompanySRanking(String lastTwoYearCompanySRanking) {
		LastTwoYearCompanySRanking = lastTwoYearCompanySRanking;
	}
	public String getLastTwoYearCompanySScore() {
		return LastTwoYearCompanySScore;
	}
	public void setLastTwoYearCompanySScore(String lastTwoYearCompanySScore) {
		LastTwoYearCompanySScore = lastTwoYearCompanySScore;
	}
	public String getLastTwoYearMaxRetracement() {
		return LastTwoYearMaxRetracement;
	}
	public void setLastTwoYearMaxRetracement(String lastTwoYearMaxRetracement) {
		LastTwoYearMaxRetracement = lastTwoYearMaxRetracement;
	}
	public String getLastTwoYearMaxRetracementAssess() {
		return LastTwoYearMaxRetracementAssess;
	}
	public void setLastTwoYearMaxRetracementAssess(String lastTwoYearMaxRetracementAssess) {
		LastTwoYearMaxRetracementAssess = lastTwoYearMaxRetracementAssess;
	}
	public String getLastTwoYearMaxRetracementSAverage() {
		return LastTwoYearMaxRetracementSAverage;
	}
	public void setLastTwoYearMaxRetracementSAverage(String lastTwoYearMaxRetracementSAverage) {
		LastTwoYearMaxRetracementSAverage = lastTwoYearMaxRetracementSAverage;
	}
	public String getLastTwoYearMaxRetracementSRanking() {
		return LastTwoYearMaxRetracementSRanking;
	}
	public void setLastTwoYearMaxRetracementSRanking(String lastTwoYearMaxRetracementSRanking) {
		LastTwoYearMaxRetracementSRanking = lastTwoYearMaxRetracementSRanking;
	}
	public String getLastTwoYearMaxRetracementSScore() {
		return LastTwoYearMaxRetracementSScore;
	}
	public void setLastTwoYearMaxRetracementSScore(String lastTwoYearMaxRetracementSScore) {
		LastTwoYearMaxRetracementSScore = lastTwoYearMaxRetracementSScore;
	}
	public String getLastTwoYearSFundYield() {
		return LastTwoYearSFundYield;
	}
	public void setLastTwoYearSFundYield(String lastTwoYearSFundYield) {
		LastTwoYearSFundYield = lastTwoYearSFundYield;
	}
	public String getLastTwoYearSRanking() {
		return LastTwoYearSRanking;
	}
	public void setLastTwoYearSRanking(String lastTwoYearSRanking) {
		LastTwoYearSRanking = lastTwoYearSRanking;
	}
	public String getLastTwoYearSRankingScore() {
		return LastTwoYearSRankingScore;
	}
	public void setLastTwoYearSRankingScore(String lastTwoYearSRankingScore) {
		LastTwoYearSRankingScore = lastTwoYearSRankingScore;
	}
	public String getLastTwoYearYield() {
		return LastTwoYearYield;
	}
	public void setLastTwoYearYield(String lastTwoYearYield) {
		LastTwoYearYield = lastTwoYearYield;
	}
	public String getLastTwoYearYieldAssess() {
		return LastTwoYearYieldAssess;
	}
	public void setLastTwoYearYieldAssess(String lastTwoYearYieldAssess) {
		LastTwoYearYieldAssess = lastTwoYearYieldAssess;
	}
	public String getLastTwoYearYieldSAverage() {
		return LastTwoYearYieldSAverage;
	}
	public void setLastTwoYearYieldSAverage(String lastTwoYearYieldSAverage) {
		LastTwoYearYieldSAverage = lastTwoYearYieldSAverage;
	}
	public String getLastYearBJJZ() {
		return LastYearBJJZ;
	}
	public void setLastYearBJJZ(String lastYearBJJZ) {
		LastYearBJJZ = lastYearBJJZ;
	}
	public String getLastYearCompanySFundYield() {
		return LastYearCompanySFundYield;
	}
	public void setLastYearCompanySFundYield(String lastYearCompanySFundYield) {
		LastYearCompanySFundYield = lastYearCompanySFundYield;
	}
	public String getLastYearCompanySFundYieldAssess() {
		return LastYearCompanySFundYieldAssess;
	}
	public void setLastYearCompanySFundYieldAssess(String lastYearCompanySFundYieldAssess) {
		LastYearCompanySFundYieldAssess = lastYearCompanySFundYieldAssess;
	}
	public String getLastYearCompanySRanking() {
		return LastYearCompanySRanking;
	}
	public void setLastYearCompanySRanking(String lastYearCompanySRanking) {
		LastYearCompanySRanking = lastYearCompanySRanking;
	}
	public String getLastYearCompanySScore() {
		return LastYearCompanySScore;
	}
	public void setLastYearCompanySScore(String lastYearCompanySScore) {
		LastYearCompanySScore = lastYearCompanySScore;
	}
	public String getLastYearMaxRetracement() {
		return LastYearMaxRetracement;
	}
	public void setLastYearMaxRetracement(String lastYearMaxRetracement) {
		LastYearMaxRetracement = lastYearMaxRetracement;
	}
	public String getLastYearMaxRetracementAssess() {
		return LastYearMaxRetracementAssess;
	}
	public void setLastYearMaxRetracementAssess(String lastYearMaxRetracementAssess) {
		LastYearMaxRetracementAssess = lastYearMaxRetracementAssess;
	}
	public String getLastYearMaxRetracementSAverage() {
		return LastYearMaxRetracementSAverage;
	}
	public void setLastYearMaxRetracementSAverage(String lastYearMaxRetracementSAverage) {
		LastYearMaxRetracementSAverage = lastYearMaxRetracementSAverage;
	}
	public String getLastYearMaxRetracementSRanking() {
		return LastYearMaxRetracementSRanking;
	}
	public void setLastYearMaxRetracementSRanking(String lastYearMaxRetracementSRanking) {
		LastYearMaxRetracementSRanking = lastYearMaxRetracementSRanking;
	}
	public String getLastYearMaxRetracementSScore() {
		return LastYearMaxRetracementSScore;
	}
	public void setLastYearMaxRetracementSScore(String lastYearMaxRetracementSScore) {
		LastYearMaxRetracementSScore = lastYearMaxRetracementSScore;
	}
	public String getLastYearSFundYield() {
		return LastYearSFundYield;
	}
	public void setLastYearSFundYield(String lastYearSFundYield) {
		LastYearSFundYield = lastYearSFundYield;
	}
	public String getLastYearSRanking() {
		return LastYearSRanking;
	}
	public void setLastYearSRanking(String lastYearSRanking) {
		LastYearSRanking = lastYearSRanking;
	}
	public String getLastYearSRankingScore() {
		return LastYearSRankingScore;
	}
	public void setLastYearSRankingScore(String lastYearSRankingScore) {
		LastYearSRankingScore = lastYearSRankingScore;
	}
	public String getLastYearYield() {
		return LastYearYield;
	}
	public void setLastYearYield(String lastYearYield) {
		LastYearYield = lastYearYield;
	}
	public String getLastYearYieldAssess() {
		return LastYearYieldAssess;
	}
	public void setLastYearYieldAssess(String lastYearYieldAssess) {
		LastYearYieldAssess = lastYearYieldAssess;
	}
	public String getLastYearYieldSAverage() {
		return LastYearYieldSAverage;
	}
	public void setLastYearYieldSAverage(String lastYearYieldSAverage) {
		LastYearYieldSAverage = lastYearYieldSAverage;
	}
	public String getManagerAssess() {
		return ManagerAssess;
	}
	public void setManagerAssess(String managerAssess) {
		ManagerAssess = managerAssess;
	}
	public String getManagerScore() {
		return ManagerScore;
	}
	public void setManagerScore(String managerScore) {
		ManagerScore = managerScore;
	}
	public String getManagerScoreAdvice() {
		return ManagerScoreAdvice;
	}
	public void setManagerScoreAdvice(String managerScoreAdvice) {
		ManagerScoreAdvice = managerScoreAdvice;
	}
	public String getPerformanceAssess() {
		return PerformanceAssess;
	}
	public void setPerformanceAssess(String performanceAssess) {
		PerformanceAssess = performanceAssess;
	}
	public String getPerformanceScore() {
		return PerformanceScore;
	}
	public void setPerformanceScore(String performanceScore) {
		PerformanceScore = performanceScore;
	}
	public String getPerformanceScoreAdvice() {
		return PerformanceScoreAdvice;
	}
	public void setPerformanceScoreAdvice(String performanceScoreAdvice) {
		PerformanceScoreAdvice = performanceScoreAdvice;
	}
	/**
	 * The profitability score is read and written without touching its SRanking, SAverage or
	 * Assess companions.
	 */
	public String getProfitabilityScore() {
		return ProfitabilityScore;
	}
	public void setProfitabilityScore(String profitabilityScore) {
		ProfitabilityScore = profitabilityScore;
	}
	public String getProfitabilityScoreAssess() {
		return ProfitabilityScoreAssess;
	}
	public void setProfitabilityScoreAssess(String profitabilityScoreAssess) {
		ProfitabilityScoreAssess = profitabilityScoreAssess;
	}
	public String getProfitabilityScoreSAverage() {
		return ProfitabilityScoreSAverage;
	}
	public void setProfitabilityScoreSAverage(String profitabilityScoreSAverage) {
		ProfitabilityScoreSAverage = profitabilityScoreSAverage;
	}
	public String getProfitabilityScoreSRanking() {
		return ProfitabilityScoreSRanking;
	}
	public void setProfitabilityScoreSRanking(String profitabilityScoreSRanking) {
		ProfitabilityScoreSRanking = profitabilityScoreSRanking;
	}
	public String getProfitabilityYieldSAverage() {
		return ProfitabilityYieldSAverage;
	}
	public void setProfitabilityYieldSAverage(String profitabilityYieldSAverage) {
		ProfitabilityYieldSAverage = profitabilityYieldSAverage;
	}
	public String getRiskAssess() {
		return RiskAssess;
	}
	public void setRiskAssess(String riskAssess) {
		RiskAssess = riskAssess;
	}
	public String getRiskScore() {
		return RiskScore;
	}
	public void setRiskScore(String riskScore) {
		RiskScore = riskScore;
	}
	public String getRiskScoreAdvice() {
		return RiskScoreAdvice;
	}
	public void setRiskScoreAdvice(String riskScoreAdvice) {
		RiskScoreAdvice = riskScoreAdvice;
	}
	/**
	 * The parameter sIF_YieldSD differs from the field SIF_YieldSD by case, and Java names are
	 * case-sensitive, so the plain assignment writes the field rather than the parameter.
	 */
	public String getSIF_YieldSD() {
		return SIF_YieldSD;
	}
	public void setSIF_YieldSD(String sIF_YieldSD) {
		SIF_YieldSD = sIF_YieldSD;
	}
	public String getSIF_YieldSDAssess() {
		return SIF_YieldSDAssess;
	}
	public void setSIF_YieldSDAssess(String sIF_YieldSDAssess) {
		SIF_YieldSDAssess = sIF_YieldSDAssess;
	}
	public String getSIF_YieldSDSAverage() {
		return SIF_YieldSDSAverage;
	}
	public void setSIF_YieldSDSAverage(String sIF_YieldSDSAverage) {
		SIF_YieldSDSAverage = sIF_YieldSDSAverage;
	}
	public String getSIF_YieldSDSRanking() {
		return SIF_YieldSDSRanking;
	}
	public void setSIF_YieldSDSRanking(String sIF_YieldSDSRanking) {
		SIF_YieldSDSRanking = sIF_YieldSDSRanking;
	}
	public String getSIF_YieldSDSScore() {
		return SIF_YieldSDSScore;
	}
	public void setSIF_YieldSDSScore(String sIF_YieldSDSScore) {
		SIF_YieldSDSScore = sIF_YieldSDSScore;
	}
	/**
	 * Returns the start date string exactly as set. Any date parsing or formatting belongs to the
	 * caller.
	 */
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getStockAbilityScore() {
		return StockAbilityScore;
	}
	public void setStockAbilityScore(String stockAbilityScore) {
		StockAbilityScore = stockAbilityScore;
	}
	public String getStockAbilityScoreAssess() {
		return StockAbilityScoreAssess;
	}
	public void setStockAbilityScoreAssess(String stockAbilityScoreAssess) {
		StockAbilityScoreAssess = stockAbilityScoreAssess;
	}
	public String getStockAbilityScoreSAverage() {
		return StockAbilityScoreSAverage;
	}
	public void setStockAbilityScoreSAverage(String stockAbilityScoreSAverage) {
		StockAbilityScoreSAverage = stockAbilityScoreSAverage;
	}
	public String getStockAbilityScoreSRanking() {
		return StockAbilityScoreSRanking;
	}
	public void setStockAbilityScoreSRanking(String stockAbilityScoreSRanking) {
		StockAbilityScoreSRanking = stockAbilityScoreSRanking;
	}
	public String getTimeAbilityScore() {
		return TimeAbilityScore;
	}
	public void setTimeAbilityScore(String timeAbilityScore) {
		TimeAbilityScore = timeAbilityScore;
	}
	public String getTimeAbilityScoreAssess() {
		return TimeAbilityScoreAssess;
	}
	public void setTimeAbilityScoreAssess(String timeAbilityScoreAssess) {
		TimeAbilityScoreAssess = timeAbilityScoreAssess;
	}
	public String getTimeAbilityScoreSAverage() {
		return TimeAbilityScoreSAverage;
	}
	public void setTimeAbilityScoreSAverage(String timeAbilityScoreSAverage) {
		TimeAbilityScoreSAverage = timeAbilityScoreSAverage;
	}
	public String getTimeAbilityScoreSRanking() {
		return TimeAbilityScoreSRanking;
	}
	public void setTimeAbilityScoreSRanking(String timeAbilityScoreSRanking) {
		TimeAbilityScoreSRanking = timeAbilityScoreSRanking;
	}
	/**
	 * The YTD setters use ytd-prefixed parameter names, which never collide with the underscore
	 * field names. No this qualifier is needed.
	 */
	public String getYTD_BJJZ() {
		return YTD_BJJZ;
	}
	public void setYTD_BJJZ(String ytdBJJZ) {
		YTD_BJJZ = ytdBJJZ;
	}
	public String getYTD_CompanySFundYield() {
		return YTD_CompanySFundYield;
	}
	public void setYTD_CompanySFundYield(String ytdCompanySFundYield) {
		YTD_CompanySFundYield = ytdCompanySFundYield;
	}
	public String getYTD_CompanySFundYieldAssess() {
		return YTD_CompanySFundYieldAssess;
	}
	public void setYTD_CompanySFundYieldAssess(String ytdCompanySFundYieldAssess) {
		YTD_CompanySFundYieldAssess = ytdCompanySFundYieldAssess;
	}
	public String getYTD_CompanySRanking() {
		return YTD_CompanySRanking;
	}
	public void setYTD_CompanySRanking(String ytdCompanySRanking) {
		YTD_CompanySRanking = ytdCompanySRanking;
	}
	public String getYTD_CompanySScore() {
		return YTD_CompanySScore;
	}
	public void setYTD_CompanySScore(String ytdCompanySScore) {
		YTD_CompanySScore = ytdCompanySScore;
	}
	public String getYTD_MaxRetracement() {
		return YTD_MaxRetracement;
	}
	public void setYTD_MaxRetracement(String ytdMaxRetracement) {
		YTD_MaxRetracement = ytdMaxRetracement;
	}
	public String getYTD_MaxRetracementAssess() {
		return YTD_MaxRetracementAssess;
	}
	public void setYTD_MaxRetracementAssess(String ytdMaxRetracementAssess) {
		YTD_MaxRetracementAssess = ytdMaxRetracementAssess;
	}
	public String getYTD_MaxRetracementSAverage() {
		return YTD_MaxRetracementSAverage;
	}
	public void setYTD_MaxRetracementSAverage(String ytdMaxRetracementSAverage) {
		YTD_MaxRetracementSAverage = ytdMaxRetracementSAverage;
	}
	public String getYTD_MaxRetracementSRanking() {
		return YTD_MaxRetracementSRanking;
	}
	public void setYTD_MaxRetracementSRanking(String ytdMaxRetracementSRanking) {
		YTD_MaxRetracementSRanking = ytdMaxRetracementSRanking;
	}
	public String getYTD_MaxRetracementSScore() {
		return YTD_MaxRetracementSScore;
	}
	public void setYTD_MaxRetracementSScore(String ytdMaxRetracementSScore) {
		YTD_MaxRetracementSScore = ytdMaxRetracementSScore;
	}
	public String getYTD_SFundYield() {
		return YTD_SFundYield;
	}
	public void setYTD_SFundYield(String ytdSFundYield) {
		YTD_SFundYield = ytdSFundYield;
	}
	public String getYTD_SRanking() {
		return YTD_SRanking;
	}
	public void setYTD_SRanking(String ytdSRanking) {
		YTD_SRanking = ytdSRanking;
	}
	public String getYTD_SRankingScore() {
		return YTD_SRankingScore;
	}
	public void setYTD_SRankingScore(String ytdSRankingScore) {
		YTD_SRankingScore = ytdSRankingScore;
	}
	public String getYTD_Yield() {
		return YTD_Yield;
	}
	public void setYTD_Yield(String ytdYield) {
		YTD_Yield = ytdYield;
	}
	public String getYTD_YieldAssess() {
		return YTD_YieldAssess;
	}
	public void setYTD_YieldAssess(String ytdYieldAssess) {
		YTD_YieldAssess = ytdYieldAssess;
	}
	public String getYTD_YieldSAverage() {
		return YTD_YieldSAverage;
	}
	public void setYTD_YieldSAverage(String ytdYieldSAverage) {
		YTD_YieldSAverage = ytdYieldSAverage;
	}
    /**
     * This getter and getFundname expose the two lowercase fields. They derive the property names
     * "fundcode" and "fundname".
     */
    public String getFundcode() {
	return fundcode;
	}
	public void setFundcode(String fundcode) {
		// The parameter has the same name as the field and shadows it, so this is required.
		// Without it the parameter would be assigned to itself and the field would stay unchanged.
		this.fundcode = fundcode;
	}
     public String getFundname() {
		return fundname;
		}
	public void setFundname(String fundname) {
		// Same shadowing as setFundcode: this selects the field. A bare assignment here would
		// compile but leave fundname null.
		this.fundname = fundname;
	}
    
	/**
	 * The count and its rank score each have their own getter and setter. Nothing recomputes the
	 * rank score when the count changes.
	 */
	public String getFundCompanyMGNum() {
		return FundCompanyMGNum;
	}
	public void setFundCompanyMGNum(String fundCompanyMGNum) {
		FundCompanyMGNum = fundCompanyMGNum;
	}
	public String getFundCompanyMGNumRankScore() {
		return FundCompanyMGNumRankScore;
	}
	public void setFundCompanyMGNumRankScore(String fundCompanyMGNumRankScore) {
		FundCompanyMGNumRankScore = fundCompanyMGNumRankScore;
	}
	public String getFundCompanyRank() {
		return FundCompanyRank;
	}
	public void setFundCompanyRank(String fundCompanyRank) {
		FundCompanyRank = fundCompanyRank;
	}
	public String getFundCompanyYieldStar() {
		return FundCompanyYieldStar;
	}
	public void setFundCompanyYieldStar(String fundCompanyYieldStar) {
		FundCompanyYieldStar = fundCompanyYieldStar;
	}
	public String getManagerRank() {
		return ManagerRank;
	}
	public void setManagerRank(String managerRank) {
		ManagerRank = managerRank;
	}
	public String getPerformanceRank() {
		return PerformanceRank;
	}
	public void setPerformanceRank(String performanceRank) {
		PerformanceRank = performanceRank;
	}
	public String getRiskRank() {
		return RiskRank;
	}
	public void setRiskRank(String riskRank) {
		RiskRank = riskRank;
	}
	/**
	 * Returns the risk-resistance assessment, which is stored apart from RiskAssess and can be
	 * null even when RiskAssess is set.
	 */
	public String getRiskResistanceAssess() {
		return RiskResistanceAssess;
	}
	public void setRiskResistanceAssess(String riskResistanceAssess) {
		RiskResistanceAssess = riskResistanceAssess;
	}
}
