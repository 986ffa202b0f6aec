/*
 * Bundles eight text values that describe one fund, with getters and setters that pass each value
 * through unchanged and validate nothing.
 */
package com.telratro.myfund.beans;

public class CurrentProductResult {

	/**
	 * The lowercase c makes the accessors getFundcode and setFundcode, unlike getFundCode in
	 * CemeteryResult.
	 */
	private String Fundcode;
	private String Manager;
	private String FundName;
	/**
	 * Yields are strings, so sorting or summing them needs parsing first, because text comparison
	 * puts "10" before "9".
	 */
	private String ThisYearYield;
	private String OneYearYield;
	/**
	 * The underscore stays in the accessor names, which are getEst_date and setEst_date.
	 */
	private String Est_date;
	private String DealDate;
	private String UnitEquity;//基金份额
	
	
	public String getFundcode() {
		return Fundcode;
	}
	public void setFundcode(String fundcode) {
		Fundcode = fundcode;
	}
	public String getManager() {
		return Manager;
	}
	public void setManager(String manager) {
		Manager = manager;
	}
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getThisYearYield() {
		return ThisYearYield;
	}
	public void setThisYearYield(String thisYearYield) {
		ThisYearYield = thisYearYield;
	}
	public String getOneYearYield() {
		return OneYearYield;
	}
	public void setOneYearYield(String oneYearYield) {
		OneYearYield = oneYearYield;
	}
	public String getEst_date() {
		return Est_date;
	}
	public void setEst_date(String est_date) {
		Est_date = est_date;
	}
	public String getDealDate() {
		return DealDate;
	}
	public void setDealDate(String dealDate) {
		DealDate = dealDate;
	}
	public String getUnitEquity() {
		return UnitEquity;
	}
	public void setUnitEquity(String unitEquity) {
		UnitEquity = unitEquity;
	}
	
}
