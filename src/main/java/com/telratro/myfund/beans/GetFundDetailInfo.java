/*
 * Holds a fund's detail values as 19 text fields, from identity and type through period returns
 * and equity figures to several flags. Values are set through setters and read back unchanged
 * through getters. It implements neither Serializable nor Parcelable, so unlike FundProfile it
 * cannot be put into an Intent or Bundle as an object as it stands.
 */
package com.telratro.myfund.beans;

public class GetFundDetailInfo {
	private String DealDate;
	private String DayBenefit;
	private String FundCode;
	private String FundName;
	private String FundType;
	private String OneMonthRedound;
	private String OneWeekRedound;
	/**
	 * The lower-case y makes the accessors getOneyearRedound and setOneyearRedound, which differ
	 * from getOneYearRedound in FundGroupList, so mapping between the two by property name won't
	 * match them.
	 */
	private String OneyearRedound;
	private String RiskLevel;
	private String SixMonthRedound;
	private String ThisYearRedound;
	private String ThreeMonthRedound;
	private String TotalEquity;
	private String UnitEquity;
	/**
	 * Spelled IsOpenToBuy here but IsOPenToBuy in FundProfile, so their accessor names differ as
	 * well.
	 */
	private String IsOpenToBuy;
	/**
	 * These flag fields are Strings, not booleans, so a caller tests their text; their getters
	 * start with get, not is.
	 */
	private String IsFlag;
	private String IsHuobi;
	private String FundCorp;
	private String FundManager;
	/**
	 * Each field begins with a capital letter, so the lower-case parameter in each setter can be
	 * assigned without this.
	 */
	public String getFundManager() {
		return FundManager;
	}
	public void setFundManager(String fundManager) {
		FundManager = fundManager;
	}
	public String getFundCorp() {
		return FundCorp;
	}
	public void setFundCorp(String fundCorp) {
		FundCorp = fundCorp;
	}
	public String getIsHuobi() {
		return IsHuobi;
	}
	public void setIsHuobi(String isHuobi) {
		IsHuobi = isHuobi;
	}
	public String getIsFlag() {
		return IsFlag;
	}
	public void setIsFlag(String isFlag) {
		IsFlag = isFlag;
	}
	public String getIsOpenToBuy() {
		return IsOpenToBuy;
	}
	public void setIsOpenToBuy(String isOpenToBuy) {
		IsOpenToBuy = isOpenToBuy;
	}
	public String getDayBenefit() {
		return DayBenefit;
	}
	public void setDayBenefit(String dayBenefit) {
		DayBenefit = dayBenefit;
	}
	public String getDealDate() {
		return DealDate;
	}
	public void setDealDate(String dealDate) {
		DealDate = dealDate;
	}
	public String getFundCode() {
		return FundCode;
	}
	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getFundType() {
		return FundType;
	}
	public void setFundType(String fundType) {
		FundType = fundType;
	}
	public String getOneMonthRedound() {
		return OneMonthRedound;
	}
	public void setOneMonthRedound(String oneMonthRedound) {
		OneMonthRedound = oneMonthRedound;
	}
	public String getOneWeekRedound() {
		return OneWeekRedound;
	}
	public void setOneWeekRedound(String oneWeekRedound) {
		OneWeekRedound = oneWeekRedound;
	}
	public String getOneyearRedound() {
		return OneyearRedound;
	}
	public void setOneyearRedound(String oneyearRedound) {
		OneyearRedound = oneyearRedound;
	}
	public String getRiskLevel() {
		return RiskLevel;
	}
	public void setRiskLevel(String riskLevel) {
		RiskLevel = riskLevel;
	}
	public String getThisYearRedound() {
		return ThisYearRedound;
	}
	public void setThisYearRedound(String thisYearRedound) {
		ThisYearRedound = thisYearRedound;
	}
	public String getSixMonthRedound() {
		return SixMonthRedound;
	}
	public void setSixMonthRedound(String sixMonthRedound) {
		SixMonthRedound = sixMonthRedound;
	}
	public String getThreeMonthRedound() {
		return ThreeMonthRedound;
	}
	public void setThreeMonthRedound(String threeMonthRedound) {
		ThreeMonthRedound = threeMonthRedound;
	}
	public String getTotalEquity() {
		return TotalEquity;
	}
	public void setTotalEquity(String totalEquity) {
		TotalEquity = totalEquity;
	}
	public String getUnitEquity() {
		return UnitEquity;
	}
	public void setUnitEquity(String unitEquity) {
		UnitEquity = unitEquity;
	}
	
	

}
