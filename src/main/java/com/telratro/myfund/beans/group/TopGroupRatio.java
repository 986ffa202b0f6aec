/*
 * Holds one 组合近几日收益率 entry as five String properties with plain accessors and no logic.
 */
package com.telratro.myfund.beans.group;

/**
 * 组合近几日收益率
 * 
 */
public class TopGroupRatio {

	private String DayUnit;
	private String FunRate;
	private String FundCode;
	private String FundType;
	private String Title;
	public String getDayUnit() {
		return DayUnit;
	}
	public void setDayUnit(String dayUnit) {
		// The field names begin with a capital letter and the parameter names do not. Because the
		// two names differ, the assignment needs no this prefix. Renaming the parameter to match
		// the field would silently assign the parameter to itself.
		DayUnit = dayUnit;
	}
	public String getFunRate() {
		return FunRate;
	}
	public void setFunRate(String funRate) {
		FunRate = funRate;
	}
	public String getFundCode() {
		return FundCode;
	}
	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}
	public String getFundType() {
		return FundType;
	}
	public void setFundType(String fundType) {
		FundType = fundType;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
}
