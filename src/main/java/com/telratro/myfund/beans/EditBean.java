/*
 * Holds one record of fund figures as plain strings, with a getter and setter per field and a
 * toString that prints them all. Nothing is parsed, validated or defaulted: each getter returns
 * exactly what its setter last stored, and every field is null until set. Fields may be filled in
 * any order and any number of times, and each later set overwrites the earlier value.
 */
package com.telratro.myfund.beans;

public class EditBean {
	/**
	 * 万份收益
	 */
	private String DayBenefit;
	/**
	 * 日期
	 */
	private String DealDate;
	private String FundCode;
	private String FundName;
	/**
	 * 基金类型
	 */
	private String FundType;
	private String IsFlag;
	private String IsOpenToBuy;
	/**
	 * 一个月收益率
	 */
	private String OneMonthRedound;
	private String OneWeekRedound;
	/**
	 * 一年收益率
	 */
	private String OneyearRedound;
	private String Rate;
	private String SixMonthRedound;
	private String ThisYearRedound;
	/**
	 * 三个月收益率
	 */
	private String ThreeMonthRedound;
	/**
	 * 累计净值
	 */
	private String TotalEquity;
	/**
	 * 单位净值
	 */
	private String UnitEquity;
	private String ZHRate;

	public String getDayBenefit() {
		return DayBenefit;
	}

	/**
	 * Field names start with a capital letter and parameters with a lower-case one. The bare
	 * assignment reaches the field only because Java names are case-sensitive. If a parameter were
	 * given the same spelling as its field, the setter would assign the parameter to itself unless
	 * this. were added.
	 */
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

	public String getRate() {
		return Rate;
	}

	public void setRate(String rate) {
		Rate = rate;
	}

	public String getSixMonthRedound() {
		return SixMonthRedound;
	}

	public void setSixMonthRedound(String sixMonthRedound) {
		SixMonthRedound = sixMonthRedound;
	}

	public String getThisYearRedound() {
		return ThisYearRedound;
	}

	public void setThisYearRedound(String thisYearRedound) {
		ThisYearRedound = thisYearRedound;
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

	/**
	 * Under the JavaBeans naming rule, the property read from getZHRate keeps the name ZHRate
	 * because its first two letters are upper case, whereas getDayBenefit yields dayBenefit; tools
	 * that bind by property name see these two different forms.
	 */
	public String getZHRate() {
		return ZHRate;
	}

	public void setZHRate(String zHRate) {
		ZHRate = zHRate;
	}

	/**
	 * Concatenates all seventeen fields in declaration order and prints null for any unset one.
	 * For example, a bean with only FundCode set to ABC gives "..., FundCode=ABC, FundName=null,
	 * ...". A new field appears here only if it is added by hand.
	 */
	@Override
	public String toString() {
		return "EditBean [DayBenefit=" + DayBenefit + ", DealDate=" + DealDate
				+ ", FundCode=" + FundCode + ", FundName=" + FundName
				+ ", FundType=" + FundType + ", IsFlag=" + IsFlag
				+ ", IsOpenToBuy=" + IsOpenToBuy + ", OneMonthRedound="
				+ OneMonthRedound + ", OneWeekRedound=" + OneWeekRedound
				+ ", OneyearRedound=" + OneyearRedound + ", Rate=" + Rate
				+ ", SixMonthRedound=" + SixMonthRedound + ", ThisYearRedound="
				+ ThisYearRedound + ", ThreeMonthRedound=" + ThreeMonthRedound
				+ ", TotalEquity=" + TotalEquity + ", UnitEquity=" + UnitEquity
				+ ", ZHRate=" + ZHRate + "]";
	}

	
}
