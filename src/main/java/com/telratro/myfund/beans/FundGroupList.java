/*
 * Holds one row of a combination listing as six text values, filled through setters and read back
 * through getters, with a toString for inspection; it implements no serialization interface.
 */
package com.telratro.myfund.beans;

/**
 * 组合展示
 *
 */
public class FundGroupList {
	/**
	 * 小标题
	 */
	private String Title;
	/**
	 * 基金名称
	 */
	private String FundName;
	/**
	 * 基金代码
	 */
	private String FundCode;
	/**
	 * 6个月涨幅
	 */
	private String SixMonthRedound;
	/**
	 * 1年涨幅
	 */
	private String OneYearRedound;
	/**
	 * 配比
	 */
	private String Percentage;
	
	public String getFundCode() {
		return FundCode;
	}
	/**
	 * Fields start with a capital letter, so the lower-case parameter can be assigned without
	 * this.
	 */
	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getOneYearRedound() {
		return OneYearRedound;
	}
	public void setOneYearRedound(String oneYearRedound) {
		OneYearRedound = oneYearRedound;
	}
	public String getPercentage() {
		return Percentage;
	}
	public void setPercentage(String percentage) {
		Percentage = percentage;
	}
	public String getSixMonthRedound() {
		return SixMonthRedound;
	}
	public void setSixMonthRedound(String sixMonthRedound) {
		SixMonthRedound = sixMonthRedound;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	/**
	 * Prints fields in alphabetical order of name rather than declaration order, and an unset
	 * field shows as null, e.g. a new instance gives "FundGroupList [FundCode=null, ...]".
	 */
	@Override
	public String toString() {
		return "FundGroupList [FundCode=" + FundCode + ", FundName="
				+ FundName + ", OneYearRedound=" + OneYearRedound
				+ ", Percentage=" + Percentage + ", SixMonthRedound="
				+ SixMonthRedound + ", Title=" + Title + "]";
	}
}
