/*
 * Holds one set of fund figures as text: currency, expected fluctuation, annualised and cumulative
 * returns, bond, equity and other shares, a count, and two risk values. Each getter returns one
 * field and each setter replaces one field, with no checks or conversion.
 */
package com.telratro.myfund.beans;

public class Power{
	/**
	 * Every field is a String that starts as null, so figures such as returns or shares keep
	 * whatever text the caller sets, and any code that calculates with them must parse them first.
	 */
	private String Currency; 	// 币种
	private String Fluctuation; // 预期波动
	private String Annualised; 	// 年化收益
	private String AnnualYield; // 累计收益
	private String Bond; 		// 债券
	private String Equity; 		// 股票
	private String Number; 		// 赢家数量
	private String Other; 		// 其他
	private String RiskRank; 	// 风险等级
	private String Risklevel; 	// 风险收益
	/**
	 * Field names are capitalised and setter parameters are lowercase, so each bare assignment
	 * writes the field without needing this.
	 */
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getFluctuation() {
		return Fluctuation;
	}
	public void setFluctuation(String fluctuation) {
		Fluctuation = fluctuation;
	}
	public String getAnnualised() {
		return Annualised;
	}
	public void setAnnualised(String annualised) {
		Annualised = annualised;
	}
	public String getAnnualYield() {
		return AnnualYield;
	}
	public void setAnnualYield(String annualYield) {
		AnnualYield = annualYield;
	}
	public String getBond() {
		return Bond;
	}
	public void setBond(String bond) {
		Bond = bond;
	}
	public String getEquity() {
		return Equity;
	}
	public void setEquity(String equity) {
		Equity = equity;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getOther() {
		return Other;
	}
	public void setOther(String other) {
		Other = other;
	}
	public String getRiskRank() {
		return RiskRank;
	}
	public void setRiskRank(String riskRank) {
		RiskRank = riskRank;
	}
	public String getRisklevel() {
		return Risklevel;
	}
	public void setRisklevel(String risklevel) {
		Risklevel = risklevel;
	}
}
