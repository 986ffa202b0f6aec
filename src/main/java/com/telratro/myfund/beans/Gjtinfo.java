/*
 * Stores one deposit record as five text fields, whose meanings are given by the comments beside
 * them. Amounts, rates and dates are kept as strings, so callers must parse them before doing
 * arithmetic or comparing dates.
 */
package com.telratro.myfund.beans;

public class Gjtinfo {
	private String enddate;//到期日期
	private String costamount;//定存额 
	private String startdate;//定存起始日期
	private String preeraning;//到期利率
	private String sname;//银行名称
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getCostamount() {
		return costamount;
	}
	public void setCostamount(String costamount) {
		this.costamount = costamount;
	}
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getPreeraning() {
		return preeraning;
	}
	public void setPreeraning(String preeraning) {
		this.preeraning = preeraning;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
    
}
