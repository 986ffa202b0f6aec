/*
 * Holds one fund's diagnosis result as a flat set of String values and lets Android pass it
 * between components as a Parcelable. Each value has a plain getter and setter that store and
 * return it unchanged, with no parsing, defaults or checks. writeToParcel writes every field with
 * Parcel.writeString in one fixed sequence. CREATOR.createFromParcel reads them back with
 * readString in the same sequence into a fresh instance, filling it through the setters. That
 * shared sequence is the only link between the two sides, so both must be edited together whenever
 * a field is added, removed or moved.
 */
package com.telratro.myfund.beans.diagnos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable requires both writeToParcel and a public static CREATOR field, and Android looks
 * CREATOR up by name when unmarshalling, so that field's name and modifiers must stay as they are.
 * There is no explicit constructor, so createFromParcel uses the implicit no-argument one, and
 * every field starts as null until a setter runs.
 */
public class DiagnosisBean implements Parcelable {
	
	/**
	 * All 106 fields are Strings, including those named as scores, rankings, averages, counts and
	 * dates. Any arithmetic or comparison is therefore left to callers, which must parse the text
	 * and handle null or non-numeric values themselves. The declaration order here matches the
	 * parcel order used by writeToParcel and createFromParcel, so this list works as a checklist
	 * when changing either method.
	 */
	private String ExperienceScore;
	private String ExperienceScoreSAverage;
	private String ExperienceTimeAssess;
	private String ExperienceTimeSAverage;
	private String ExperienceTimeSRanking;
	/**
	 * These nine FundCompany values take parcel positions six to fourteen, straight after the five
	 * Experience values. FundCount and FundScale follow them at positions fifteen and sixteen.
	 */
	private String FundCompanyAssess;
	private String FundCompanyAverageScale;
	private String FundCompanyScale;
	private String FundCompanyScaleSAssess;
	private String FundCompanyScaleSRanking;
	private String FundCompanyScaleSScore;
	private String FundCompanyScore;
	private String FundCompanyScoreAdvice;
	private String FundCompanyYieldAssess;
	private String FundCount;
	private String FundScale;
	private String IntegratedAssess;
	private String IntegratedScore;
	private String IntegratedScoreAdvice;
	/**
	 * The LastTwoYear, LastYear and YTD blocks each hold sixteen values in the same suffix order:
	 * BJJZ, CompanySFundYield, its Assess, CompanySRanking, CompanySScore, MaxRetracement with
	 * Assess, SAverage, SRanking and SScore, then SFundYield, SRanking, SRankingScore, Yield,
	 * YieldAssess and YieldSAverage. Each block is written and read in that order.
	 */
	private String LastTwoYearBJJZ;
	private String LastTwoYearCompanySFundYield;
	private String LastTwoYearCompanySFundYieldAssess;
	private String LastTwoYearCompanySRanking;
	private String LastTwoYearCompanySScore;
	private String LastTwoYearMaxRetracement;
	private String LastTwoYearMaxRetracementAssess;
	private String LastTwoYearMaxRetracementSAverage;
	private String LastTwoYearMaxRetracementSRanking;
	private String LastTwoYearMaxRetracementSScore;
	private String LastTwoYearSFundYield;
	private String LastTwoYearSRanking;
	private String LastTwoYearSRankingScore;
	private String LastTwoYearYield;
	private String LastTwoYearYieldAssess;
	private String LastTwoYearYieldSAverage;
	/**
	 * This block has the same sixteen-value shape as the LastTwoYear block above and follows it
	 * directly in the parcel. Nothing ties the blocks together in code, so a field added to one
	 * block is not mirrored in the others.
	 */
	private String LastYearBJJZ;
	private String LastYearCompanySFundYield;
	private String LastYearCompanySFundYieldAssess;
	private String LastYearCompanySRanking;
	private String LastYearCompanySScore;
	private String LastYearMaxRetracement;
	private String LastYearMaxRetracementAssess;
	private String LastYearMaxRetracementSAverage;
	private String LastYearMaxRetracementSRanking;
	private String LastYearMaxRetracementSScore;
	private String LastYearSFundYield;
	private String LastYearSRanking;
	private String LastYearSRankingScore;
	private String LastYearYield;
	private String LastYearYieldAssess;
	private String LastYearYieldSAverage;
	/**
	 * Manager, Performance and Risk each come as an Assess, Score and ScoreAdvice triple, the same
	 * shape as FundCompany and Integrated. Their Rank values are declared in the later group of
	 * fields and are parcelled near the end of the stream, not next to these.
	 */
	private String ManagerAssess;
	private String ManagerScore;
	private String ManagerScoreAdvice;
	private String PerformanceAssess;
	private String PerformanceScore;
	private String PerformanceScoreAdvice;
	/**
	 * Profitability has four Score-based values. ProfitabilityYieldSAverage follows them in the
	 * parcel, just before RiskAssess.
	 */
	private String ProfitabilityScore;
	private String ProfitabilityScoreAssess;
	private String ProfitabilityScoreSAverage;
	private String ProfitabilityScoreSRanking;
	private String ProfitabilityYieldSAverage;
	private String RiskAssess;
	private String RiskScore;
	private String RiskScoreAdvice;
	/**
	 * The SIF_ names keep their underscore in the accessor names as well, for example
	 * getSIF_YieldSD, so callers must use that exact spelling rather than a camel-case form.
	 */
	private String SIF_YieldSD;
	private String SIF_YieldSDAssess;
	private String SIF_YieldSDSAverage;
	private String SIF_YieldSDSRanking;
	private String SIF_YieldSDSScore;
	/**
	 * StartDate is kept as raw text. Nothing here parses it or checks its format, so a parcel
	 * round trip returns exactly the string that was set, or null.
	 */
	private String StartDate;
	/**
	 * StockAbility and TimeAbility each have Score, ScoreAssess, ScoreSAverage and ScoreSRanking.
	 * They are parcelled as two runs of four between StartDate and the YTD block.
	 */
	private String StockAbilityScore;
	private String StockAbilityScoreAssess;
	private String StockAbilityScoreSAverage;
	private String StockAbilityScoreSRanking;
	private String TimeAbilityScore;
	private String TimeAbilityScoreAssess;
	private String TimeAbilityScoreSAverage;
	private String TimeAbilityScoreSRanking;
	/**
	 * The YTD block has the same sixteen-value shape as LastTwoYear and LastYear. In the parcel it
	 * comes after the TimeAbility values, not next to the other two blocks.
	 */
	private String YTD_BJJZ;
	private String YTD_CompanySFundYield;
	private String YTD_CompanySFundYieldAssess;
	private String YTD_CompanySRanking;
	private String YTD_CompanySScore;
	private String YTD_MaxRetracement;
	private String YTD_MaxRetracementAssess;
	private String YTD_MaxRetracementSAverage;
	private String YTD_MaxRetracementSRanking;
	private String YTD_MaxRetracementSScore;
	private String YTD_SFundYield;
	private String YTD_SRanking;
	private String YTD_SRankingScore;
	private String YTD_Yield;
	private String YTD_YieldAssess;
	private String YTD_YieldSAverage;
	/**
	 * fundcode and fundname are the only lower-case field names, which is why only their setters
	 * assign through this. In the parcel both follow YTD_YieldSAverage.
	 */
	private String fundcode;
	private String fundname;
	/**
	 * The FundCorp accessors sit above the FundCorp declaration. Java resolves fields across the
	 * whole class body, so this placement changes neither behaviour nor parcel order, in which
	 * FundCorp comes last.
	 */
	public String getFundCorp() {
		
		return FundCorp;
	}
	public void setFundCorp(String fundCorp) {
		FundCorp = fundCorp;
	}
	/**
	 * These nine fields follow fundname in the parcel in the order declared here, ending with
	 * FundCorp, so they form the tail of the stream that writeToParcel writes.
	 */
	private String FundCompanyMGNum;
	private String FundCompanyMGNumRankScore;
	private String FundCompanyRank;
	private String FundCompanyYieldStar;
	private String ManagerRank;
	private String PerformanceRank;
	private String RiskRank;
	private String RiskResistanceAssess;
	private String FundCorp;


	
	/**
	 * Getters return the stored reference as is. A field that was never set, or that was restored
	 * from a parcel where it was null, comes back as null.
	 */
	public String getExperienceScore() {
		return ExperienceScore;
	}
	/**
	 * The FundCount accessors are grouped here with the Experience accessors, but in the parcel
	 * FundCount sits between FundCompanyYieldAssess and FundScale. Where accessors appear in the
	 * file has no bearing on serialisation.
	 */
	public String getFundCount() {
		return FundCount;
	}
	public void setFundCount(String fundCount) {
		FundCount = fundCount;
	}
	/**
	 * Setters store the argument without trimming or validation and accept null. createFromParcel
	 * relies on them to fill every field, so adding logic to a setter also changes how parcels are
	 * restored.
	 */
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
	/**
	 * Long setter signatures are only wrapped across lines and behave like every other setter.
	 */
	public void setLastTwoYearCompanySFundYieldAssess(
			String lastTwoYearCompanySFundYieldAssess) {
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
	public void setLastTwoYearMaxRetracementAssess(
			String lastTwoYearMaxRetracementAssess) {
		LastTwoYearMaxRetracementAssess = lastTwoYearMaxRetracementAssess;
	}
	public String getLastTwoYearMaxRetracementSAverage() {
		return LastTwoYearMaxRetracementSAverage;
	}
	public void setLastTwoYearMaxRetracementSAverage(
			String lastTwoYearMaxRetracementSAverage) {
		LastTwoYearMaxRetracementSAverage = lastTwoYearMaxRetracementSAverage;
	}
	public String getLastTwoYearMaxRetracementSRanking() {
		return LastTwoYearMaxRetracementSRanking;
	}
	public void setLastTwoYearMaxRetracementSRanking(
			String lastTwoYearMaxRetracementSRanking) {
		LastTwoYearMaxRetracementSRanking = lastTwoYearMaxRetracementSRanking;
	}
	public String getLastTwoYearMaxRetracementSScore() {
		return LastTwoYearMaxRetracementSScore;
	}
	public void setLastTwoYearMaxRetracementSScore(
			String lastTwoYearMaxRetracementSScore) {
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
	/**
	 * The LastYear accessors below mirror the LastTwoYear ones one for one. A new suffix added to
	 * one block needs its own field, accessors, write and read in each block that should have it.
	 */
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
	public void setLastYearCompanySFundYieldAssess(
			String lastYearCompanySFundYieldAssess) {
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
	public void setLastYearMaxRetracementSAverage(
			String lastYearMaxRetracementSAverage) {
		LastYearMaxRetracementSAverage = lastYearMaxRetracementSAverage;
	}
	public String getLastYearMaxRetracementSRanking() {
		return LastYearMaxRetracementSRanking;
	}
	public void setLastYearMaxRetracementSRanking(
			String lastYearMaxRetracementSRanking) {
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
	/**
	 * The Manager, Performance and Risk accessors below store the Assess, Score and ScoreAdvice
	 * text exactly as given. The related Rank accessors come near the end of the class.
	 */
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
	 * The setter parameters here start with a lower-case s plus the underscore, for example
	 * sIF_YieldSD. They differ from the capitalised field only in case, so no this prefix is
	 * needed.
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
	 * Returns the date text untouched, so any formatting or date parsing for display has to happen
	 * in the caller.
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
	 * As with the SIF_ values, the YTD_ accessors keep the underscore, and their parameters begin
	 * with yTD_, which keeps them distinct from the fields.
	 */
	public String getYTD_BJJZ() {
		return YTD_BJJZ;
	}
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
	public String getYTD_CompanySRanking() {
		return YTD_CompanySRanking;
	}
	public void setYTD_CompanySRanking(String yTD_CompanySRanking) {
		YTD_CompanySRanking = yTD_CompanySRanking;
	}
	public String getYTD_CompanySScore() {
		return YTD_CompanySScore;
	}
	public void setYTD_CompanySScore(String yTD_CompanySScore) {
		YTD_CompanySScore = yTD_CompanySScore;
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
	public String getYTD_MaxRetracementSRanking() {
		return YTD_MaxRetracementSRanking;
	}
	public void setYTD_MaxRetracementSRanking(String yTD_MaxRetracementSRanking) {
		YTD_MaxRetracementSRanking = yTD_MaxRetracementSRanking;
	}
	public String getYTD_MaxRetracementSScore() {
		return YTD_MaxRetracementSScore;
	}
	public void setYTD_MaxRetracementSScore(String yTD_MaxRetracementSScore) {
		YTD_MaxRetracementSScore = yTD_MaxRetracementSScore;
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
	public void setYTD_SRanking(String yTD_SRanking) {
		YTD_SRanking = yTD_SRanking;
	}
	public String getYTD_SRankingScore() {
		return YTD_SRankingScore;
	}
	public void setYTD_SRankingScore(String yTD_SRankingScore) {
		YTD_SRankingScore = yTD_SRankingScore;
	}
	public String getYTD_Yield() {
		return YTD_Yield;
	}
	public void setYTD_Yield(String yTD_Yield) {
		YTD_Yield = yTD_Yield;
	}
	public String getYTD_YieldAssess() {
		return YTD_YieldAssess;
	}
	public void setYTD_YieldAssess(String yTD_YieldAssess) {
		YTD_YieldAssess = yTD_YieldAssess;
	}
	public String getYTD_YieldSAverage() {
		return YTD_YieldSAverage;
	}
	public void setYTD_YieldSAverage(String yTD_YieldSAverage) {
		YTD_YieldSAverage = yTD_YieldSAverage;
	}
	public String getFundcode() {
		return fundcode;
	}
	/**
	 * The parameter has the same name as the field, so the this prefix is required. Without it the
	 * assignment would write the parameter to itself and the field would stay null.
	 */
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	/**
	 * The accessors for the tail group follow. Their parcel order is the declaration order of the
	 * fields, from FundCompanyMGNum through RiskResistanceAssess, with FundCorp last.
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
	public String getRiskResistanceAssess() {
		return RiskResistanceAssess;
	}
	public void setRiskResistanceAssess(String riskResistanceAssess) {
		RiskResistanceAssess = riskResistanceAssess;
	}
	
	/**
	 * Parcel and Intent extras call this object to rebuild instances. createFromParcel restores
	 * one bean, and newArray supplies typed arrays.
	 */
	public static final Creator<DiagnosisBean> CREATOR = new Creator<DiagnosisBean>() {  
		  
        //重写的createFromParcel方法  
        @Override  
        public DiagnosisBean createFromParcel(Parcel source) 
        {  
        	// Starts from a blank instance so that every value comes only from the parcel. The
        	// setters used below only assign, so the result is the same as writing the fields
        	// directly.
        	DiagnosisBean p = new DiagnosisBean();  
            // Reads must happen in exactly the order writeToParcel writes, because the parcel
            // carries no field names, only a sequence of strings. readString gives null wherever
            // writeString was given null, so unset values survive the round trip as null.
            p.setExperienceScore(source.readString());  
            p.setExperienceScoreSAverage(source.readString());  
            p.setExperienceTimeAssess(source.readString());  
            p.setExperienceTimeSAverage(source.readString());  
            p.setExperienceTimeSRanking(source.readString());  
            
            p.setFundCompanyAssess(source.readString());  
            p.setFundCompanyAverageScale(source.readString());  
            p.setFundCompanyScale(source.readString());  
            p.setFundCompanyScaleSAssess(source.readString());  
            p.setFundCompanyScaleSRanking(source.readString());  
            p.setFundCompanyScaleSScore(source.readString()); 
            p.setFundCompanyScore(source.readString());  
            p.setFundCompanyScoreAdvice(source.readString());  
            p.setFundCompanyYieldAssess(source.readString());  
            // FundCount is the fifteenth read, matching its position in writeToParcel. Suppose one
            // extra string X were written after FundCount but not read here: FundScale would
            // receive X, IntegratedAssess would receive the FundScale text, and every later field
            // would shift by one, down to FundCorp receiving the RiskResistanceAssess text, while
            // the real FundCorp string stayed unread.
            p.setFundCount(source.readString()); 
            p.setFundScale(source.readString());
            
            p.setIntegratedAssess(source.readString());  
            p.setIntegratedScore(source.readString());  
            p.setIntegratedScoreAdvice(source.readString()); 
            // LastTwoYearBJJZ opens the LastTwoYear block. The blank lines that follow are only
            // visual grouping, and the reads continue straight on.
            p.setLastTwoYearBJJZ(source.readString());
            
            
            p.setLastTwoYearCompanySFundYield(source.readString());  
            p.setLastTwoYearCompanySFundYieldAssess(source.readString());  
            p.setLastTwoYearCompanySRanking(source.readString()); 
            p.setLastTwoYearCompanySScore(source.readString());
            
            p.setLastTwoYearMaxRetracement(source.readString());  
            p.setLastTwoYearMaxRetracementAssess(source.readString());  
            p.setLastTwoYearMaxRetracementSAverage(source.readString()); 
            p.setLastTwoYearMaxRetracementSRanking(source.readString()); 
            p.setLastTwoYearMaxRetracementSScore(source.readString()); 
            
            p.setLastTwoYearSFundYield(source.readString());  
            p.setLastTwoYearSRanking(source.readString());  
            p.setLastTwoYearSRankingScore(source.readString());  
            p.setLastTwoYearYield(source.readString());  
            p.setLastTwoYearYieldAssess(source.readString());  
            p.setLastTwoYearYieldSAverage(source.readString());   
            // LastYearBJJZ closes this group of reads. It is also the first value of the LastYear
            // block, right after LastTwoYearYieldSAverage, exactly as in writeToParcel.
            p.setLastYearBJJZ(source.readString());  
            
            p.setLastYearCompanySFundYield(source.readString());  
            p.setLastYearCompanySFundYieldAssess(source.readString());  
            p.setLastYearCompanySRanking(source.readString());  
            p.setLastYearCompanySScore(source.readString());  
            p.setLastYearMaxRetracement(source.readString());
            
            p.setLastYearMaxRetracementAssess(source.readString());  
            p.setLastYearMaxRetracementSAverage(source.readString());  
            p.setLastYearMaxRetracementSRanking(source.readString());  
            p.setLastYearMaxRetracementSScore(source.readString());  
            p.setLastYearSFundYield(source.readString());  
            
            p.setLastYearSRanking(source.readString());  
            p.setLastYearSRankingScore(source.readString()); 
            p.setLastYearYield(source.readString());
            p.setLastYearYieldAssess(source.readString());
            p.setLastYearYieldSAverage(source.readString()); 
            
            // The Manager and Performance triples are read here in the middle of the stream. Their
            // Rank values are read much later, in the tail group.
            p.setManagerAssess(source.readString());  
            p.setManagerScore(source.readString());  
            p.setManagerScoreAdvice(source.readString()); 
            p.setPerformanceAssess(source.readString());
            p.setPerformanceScore(source.readString()); 
            
            p.setPerformanceScoreAdvice(source.readString());  
            p.setProfitabilityScore(source.readString());  
            p.setProfitabilityScoreAssess(source.readString()); 
            p.setProfitabilityScoreSAverage(source.readString());
            p.setProfitabilityScoreSRanking(source.readString());  
            
            p.setProfitabilityYieldSAverage(source.readString());  
            p.setRiskAssess(source.readString());  
            p.setRiskScore(source.readString());  
            p.setRiskScoreAdvice(source.readString()); 
            // SIF_YieldSD is read straight after RiskScoreAdvice. The other four SIF_ values
            // follow it and precede StartDate.
            p.setSIF_YieldSD(source.readString()); 
            
            p.setSIF_YieldSDAssess(source.readString());  
            p.setSIF_YieldSDSAverage(source.readString());  
            p.setSIF_YieldSDSRanking(source.readString()); 
            p.setSIF_YieldSDSScore(source.readString());  
            p.setStartDate(source.readString()); 
            
            p.setStockAbilityScore(source.readString());  
            p.setStockAbilityScoreAssess(source.readString());  
            p.setStockAbilityScoreSAverage(source.readString()); 
            p.setStockAbilityScoreSRanking(source.readString());  
            p.setTimeAbilityScore(source.readString()); 
            
            p.setTimeAbilityScoreAssess(source.readString());  
            p.setTimeAbilityScoreSAverage(source.readString());  
            p.setTimeAbilityScoreSRanking(source.readString()); 
            // YTD_BJJZ opens the YTD block directly after TimeAbilityScoreSRanking, matching the
            // order in which writeToParcel places the YTD values.
            p.setYTD_BJJZ(source.readString());  
            p.setYTD_CompanySFundYield(source.readString()); 
            
            p.setYTD_CompanySFundYieldAssess(source.readString());  
            p.setYTD_CompanySRanking(source.readString());  
            p.setYTD_CompanySScore(source.readString()); 
            p.setYTD_MaxRetracement(source.readString());  
            p.setYTD_MaxRetracementAssess(source.readString()); 
            
            p.setYTD_MaxRetracementSAverage(source.readString());  
            p.setYTD_MaxRetracementSRanking(source.readString());  
            p.setYTD_MaxRetracementSScore(source.readString()); 
            p.setYTD_SFundYield(source.readString()); 
            p.setYTD_SRanking(source.readString()); 
            
            p.setYTD_SRankingScore(source.readString()); 
            p.setYTD_Yield(source.readString()); 
            p.setYTD_YieldAssess(source.readString());
            
            p.setYTD_YieldSAverage(source.readString()); 
            // fundcode and fundname are read after the last YTD value, so they sit well inside the
            // stream rather than at its start.
            p.setFundcode(source.readString()); 
            
            p.setFundname(source.readString()); 
            // The tail group is read from here in the same order in which these fields are
            // declared and written.
            p.setFundCompanyMGNum(source.readString()); 
            p.setFundCompanyMGNumRankScore(source.readString());
            
            p.setFundCompanyRank(source.readString()); 
            p.setFundCompanyYieldStar(source.readString()); 
            p.setManagerRank(source.readString()); 
            p.setPerformanceRank(source.readString()); 
            p.setRiskRank(source.readString()); 
            
            p.setRiskResistanceAssess(source.readString());
            
            // FundCorp is both the last value written and the last value read. A new field
            // appended after it in writeToParcel must be read here, after this line.
            p.setFundCorp(source.readString());
            
            // The returned bean is a fresh object that shares no state with the sender.
            return p;  
        }  

		// Parcel calls this when restoring arrays of this type. It only allocates an array of the
		// requested size with every slot null, and each element is filled separately through
		// createFromParcel.
		@Override
		public DiagnosisBean[] newArray(int size) {
			return new DiagnosisBean[size];
		}
		
		
     
    }; 
	
	/**
	 * Returns 0 because the object holds only strings and no file descriptors, so no special
	 * contents flag applies.
	 */
	public int describeContents()
	{
		return 0;
	}

    /**
     * Writes each field with writeString. A null value is written as a null marker rather than
     * skipped, so the number of strings is the same whichever fields are set, and that keeps the
     * reads in createFromParcel aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {  
        dest.writeString(ExperienceScore);  
        dest.writeString(ExperienceScoreSAverage);  
        dest.writeString(ExperienceTimeAssess);  
        dest.writeString(ExperienceTimeSAverage);  
        dest.writeString(ExperienceTimeSRanking);  
        
        dest.writeString(FundCompanyAssess);  
        dest.writeString(FundCompanyAverageScale);  
        dest.writeString(FundCompanyScale);  
        dest.writeString(FundCompanyScaleSAssess);  
        dest.writeString(FundCompanyScaleSRanking);  
        dest.writeString(FundCompanyScaleSScore); 
        dest.writeString(FundCompanyScore);  
        dest.writeString(FundCompanyScoreAdvice);  
        dest.writeString(FundCompanyYieldAssess);  
        // FundCount and FundScale are written at positions fifteen and sixteen, between
        // FundCompanyYieldAssess and IntegratedAssess, which is where createFromParcel expects
        // them.
        dest.writeString(FundCount);
        dest.writeString(FundScale);
        dest.writeString(IntegratedAssess);  
        dest.writeString(IntegratedScore);  
        dest.writeString(IntegratedScoreAdvice);  
        dest.writeString(LastTwoYearBJJZ);
        
        
        dest.writeString(LastTwoYearCompanySFundYield);  
        dest.writeString(LastTwoYearCompanySFundYieldAssess);  
        dest.writeString(LastTwoYearCompanySRanking);  
        dest.writeString(LastTwoYearCompanySScore);
        
        dest.writeString(LastTwoYearMaxRetracement);  
        dest.writeString(LastTwoYearMaxRetracementAssess);  
        dest.writeString(LastTwoYearMaxRetracementSAverage);  
        dest.writeString(LastTwoYearMaxRetracementSRanking);  
        dest.writeString(LastTwoYearMaxRetracementSScore);  
        
        dest.writeString(LastTwoYearSFundYield);  
        dest.writeString(LastTwoYearSRanking);  
        dest.writeString(LastTwoYearSRankingScore);  
        dest.writeString(LastTwoYearYield);
        dest.writeString(LastTwoYearYieldAssess);  
        
        // LastTwoYearYieldSAverage closes the LastTwoYear block, and LastYearBJJZ opens the
        // LastYear block. The blank lines in this method fall in different places from those in
        // createFromParcel but carry no meaning.
        dest.writeString(LastTwoYearYieldSAverage);  
        dest.writeString(LastYearBJJZ);  
        dest.writeString(LastYearCompanySFundYield);  
        dest.writeString(LastYearCompanySFundYieldAssess);  
        dest.writeString(LastYearCompanySRanking);  
        
        dest.writeString(LastYearCompanySScore); 
        dest.writeString(LastYearMaxRetracement);  
        dest.writeString(LastYearMaxRetracementAssess);  
        dest.writeString(LastYearMaxRetracementSAverage);  
        dest.writeString(LastYearMaxRetracementSRanking);  
        
        dest.writeString(LastYearMaxRetracementSScore);  
        dest.writeString(LastYearSFundYield); 
        dest.writeString(LastYearSRanking);  
        dest.writeString(LastYearSRankingScore);
        dest.writeString(LastYearYield); 
        
        dest.writeString(LastYearYieldAssess);
        dest.writeString(LastYearYieldSAverage);  
        dest.writeString(ManagerAssess);  
        dest.writeString(ManagerScore);  
        dest.writeString(ManagerScoreAdvice);  
        
        dest.writeString(PerformanceAssess); 
        dest.writeString(PerformanceScore);  
        dest.writeString(PerformanceScoreAdvice);  
        dest.writeString(ProfitabilityScore);  
        dest.writeString(ProfitabilityScoreAssess);  
        
        dest.writeString(ProfitabilityScoreSAverage);  
        dest.writeString(ProfitabilityScoreSRanking); 
        dest.writeString(ProfitabilityYieldSAverage);  
        dest.writeString(RiskAssess);  
        dest.writeString(RiskScore);  
        
        dest.writeString(RiskScoreAdvice);  
        // SIF_YieldSD follows RiskScoreAdvice here, as in createFromParcel.
        dest.writeString(SIF_YieldSD);
        dest.writeString(SIF_YieldSDAssess);  
        dest.writeString(SIF_YieldSDSAverage);  
        dest.writeString(SIF_YieldSDSRanking);  
        
        dest.writeString(SIF_YieldSDSScore);  
        dest.writeString(StartDate);  
        dest.writeString(StockAbilityScore);  
        dest.writeString(StockAbilityScoreAssess);  
        dest.writeString(StockAbilityScoreSAverage);  
        
        dest.writeString(StockAbilityScoreSRanking); 
        dest.writeString(TimeAbilityScore);  
        dest.writeString(TimeAbilityScoreAssess);  
        dest.writeString(TimeAbilityScoreSAverage);  
        dest.writeString(TimeAbilityScoreSRanking);  
        
        // YTD_BJJZ opens the YTD block right after the four TimeAbility values.
        dest.writeString(YTD_BJJZ); 
        dest.writeString(YTD_CompanySFundYield);  
        dest.writeString(YTD_CompanySFundYieldAssess);  
        dest.writeString(YTD_CompanySRanking);  
        dest.writeString(YTD_CompanySScore);  
        
        dest.writeString(YTD_MaxRetracement); 
        dest.writeString(YTD_MaxRetracementAssess);  
        dest.writeString(YTD_MaxRetracementSAverage);  
        dest.writeString(YTD_MaxRetracementSRanking);  
        dest.writeString(YTD_MaxRetracementSScore);  
        
        dest.writeString(YTD_SFundYield); 
        dest.writeString(YTD_SRanking); 
        dest.writeString(YTD_SRankingScore);  
        dest.writeString(YTD_Yield);  
        dest.writeString(YTD_YieldAssess);  
        
        dest.writeString(YTD_YieldSAverage);  
        // fundcode and fundname are written after YTD_YieldSAverage, so the tail group that
        // follows starts at FundCompanyMGNum.
        dest.writeString(fundcode);  
        dest.writeString(fundname);  
        dest.writeString(FundCompanyMGNum); 
        dest.writeString(FundCompanyMGNumRankScore);  
        
        dest.writeString(FundCompanyRank); 
        dest.writeString(FundCompanyYieldStar);  
        dest.writeString(ManagerRank);  
        dest.writeString(PerformanceRank);  
        dest.writeString(RiskRank);  
        
        dest.writeString(RiskResistanceAssess);  
        
        // FundCorp closes the stream. Any new value should be appended after it here and read
        // after it in createFromParcel, so that every earlier position stays unchanged.
        dest.writeString(FundCorp);  
    }  

}
