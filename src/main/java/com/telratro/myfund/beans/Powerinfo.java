/*
 * Describes one selectable fund entry: a title, a checked flag, a fund type, a fund code and a
 * fund rate, each held as text with plain accessors.
 */
package com.telratro.myfund.beans;

public class Powerinfo {
    private String Title; 	//标题 
    /**
     * The checked state is a String, not a boolean, so code that tests it must compare against
     * whatever text the source uses.
     */
    private String IsChecked; //是否选中
    private String FundType;  //基金类型
    private String FundCode; //基金代码
    private String FunRate; //基金比例
    
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getIsChecked() {
		return IsChecked;
	}
	public void setIsChecked(String isChecked) {
		IsChecked = isChecked;
	}
	public String getFundType() {
		return FundType;
	}
	public void setFundType(String fundType) {
		FundType = fundType;
	}
	public String getFundCode() {
		return FundCode;
	}
	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}
	public String getFunRate() {
		return FunRate;
	}
	public void setFunRate(String funRate) {
		FunRate = funRate;
	}
	
	
}
