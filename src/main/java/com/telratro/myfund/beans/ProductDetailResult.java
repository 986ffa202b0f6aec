/*
 * Holds one dated detail point for a product: a date, total equity, unit equity and day benefit,
 * each as text behind a plain getter and setter.
 */
package com.telratro.myfund.beans;

/**详情
 */
public class ProductDetailResult {
	/**
	 * No field is parsed or checked, so each format comes straight from whoever sets it.
	 */
	private String DealDate; // 日期
	private String TotalEquity; //总权益
	private String UnitEquity; //实时净值
	private String DayBenefit; //日收益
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
