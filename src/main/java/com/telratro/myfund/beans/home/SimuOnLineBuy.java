/*
 * Holds one fund entry as String fields, some of which have getters and setters. The setters store
 * values unchanged, and nothing is parsed or checked.
 */
package com.telratro.myfund.beans.home;

public class SimuOnLineBuy {

	/**
	 * The lowercase fields are assigned through this, while capitalized fields such as
	 * FundStrategy are assigned directly because the parameter name differs in case.
	 */
	private String tzgm;
	private String FundStrategy;
    private String Fundname;
    private String Fundcode;
    private String Tradecode;
    private String ZhViewPoint;
    private String Reason;
    private String ArticleLink;
    private String SinceEstablishYield;
    private String IsHotSearch;
    /**
     * The values in this group, including nav and end_date, stay as raw strings. Any date or
     * numeric handling is left to the caller, which must also cope with null.
     */
    private String nav;
    private String clrq;
    private String fund_code_beian;
    private String end_date;
    private String jlr;
    private String glf;
    
	public String getGlf() {
		return glf;
	}
	public void setGlf(String glf) {
		this.glf = glf;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getJlr() {
		return jlr;
	}
	public void setJlr(String jlr) {
		this.jlr = jlr;
	}
	public String getNav() {
		return nav;
	}
	public void setNav(String nav) {
		this.nav = nav;
	}
	public String getClrq() {
		return clrq;
	}
	public void setClrq(String clrq) {
		this.clrq = clrq;
	}
	public String getFundStrategy() {
		return FundStrategy;
	}
	public void setFundStrategy(String fundStrategy) {
		FundStrategy = fundStrategy;
	}
	public String getTzgm() {
		return tzgm;
	}
	public void setTzgm(String tzgm) {
		this.tzgm = tzgm;
	}
	public String getFundname() {
		return Fundname;
	}
	public void setFundname(String fundname) {
		Fundname = fundname;
	}
	public String getFundcode() {
		return Fundcode;
	}
	public void setFundcode(String fundcode) {
		Fundcode = fundcode;
	}
	/**
	 * The underscore in the field name makes the accessor names getFund_code_beian and
	 * setFund_code_beian.
	 */
	public String getFund_code_beian() {
		return fund_code_beian;
	}
	public void setFund_code_beian(String fund_code_beian) {
		this.fund_code_beian = fund_code_beian;
	}

}
