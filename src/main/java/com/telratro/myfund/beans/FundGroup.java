/*
 * Holds one fund position's values as text: a transaction account, a combination code, the fund's
 * code, name and type, and a set of amount, profit, rate and cost figures. Every field is a String
 * set through its setter and read back unchanged through its getter. Nothing is parsed, validated
 * or derived here, so any arithmetic on figures such as mktvalue or costprice is left to the
 * caller. Because the class is Serializable, an instance can be passed through Java serialization,
 * for example as an Intent extra.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's structure; adding,
 * removing or renaming a field changes it, and instances serialized before the change can no
 * longer be read.
 */
public class FundGroup implements Serializable{
	/**
	 * Only the implicit no-argument constructor exists, so each field starts as null until its
	 * setter runs.
	 */
	private String transactionaccountid;
	private String combinationcode;
	private String fundcodename;
	private String fundcode;
	private String fundtype;
	/**
	 * Stored as raw text, e.g. a value set as "1.0234" comes back as "1.0234"; no rounding or
	 * number formatting is applied.
	 */
	private String nav;
	private String navdate;
	private String fundvol;
	private String availbal;
	private String mktvalue;
	private String yestdayprofit;
	private String phaseprofit;
	private String phaseprofitrate;
	private String comrate;
	private String growthrate;
	private String fundincomeunit;
	private String income;
	private String dailyincreases;
	private String phasecostmoney;
	private String costprice;
	private String tano;
	/**
	 * Each accessor pair below is a direct field read or write; a setter given null stores null,
	 * and an empty string stays empty.
	 */
	public String getTransactionaccountid() {
		return transactionaccountid;
	}
	public void setTransactionaccountid(String transactionaccountid) {
		this.transactionaccountid = transactionaccountid;
	}
	public String getCombinationcode() {
		return combinationcode;
	}
	public void setCombinationcode(String combinationcode) {
		this.combinationcode = combinationcode;
	}
	public String getFundcodename() {
		return fundcodename;
	}
	public void setFundcodename(String fundcodename) {
		this.fundcodename = fundcodename;
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getFundtype() {
		return fundtype;
	}
	public void setFundtype(String fundtype) {
		this.fundtype = fundtype;
	}
	public String getNav() {
		return nav;
	}
	public void setNav(String nav) {
		this.nav = nav;
	}
	public String getNavdate() {
		return navdate;
	}
	public void setNavdate(String navdate) {
		this.navdate = navdate;
	}
	public String getFundvol() {
		return fundvol;
	}
	public void setFundvol(String fundvol) {
		this.fundvol = fundvol;
	}
	public String getAvailbal() {
		return availbal;
	}
	public void setAvailbal(String availbal) {
		this.availbal = availbal;
	}
	public String getMktvalue() {
		return mktvalue;
	}
	public void setMktvalue(String mktvalue) {
		this.mktvalue = mktvalue;
	}
	public String getYestdayprofit() {
		return yestdayprofit;
	}
	public void setYestdayprofit(String yestdayprofit) {
		this.yestdayprofit = yestdayprofit;
	}
	public String getPhaseprofit() {
		return phaseprofit;
	}
	public void setPhaseprofit(String phaseprofit) {
		this.phaseprofit = phaseprofit;
	}
	public String getPhaseprofitrate() {
		return phaseprofitrate;
	}
	public void setPhaseprofitrate(String phaseprofitrate) {
		this.phaseprofitrate = phaseprofitrate;
	}
	public String getComrate() {
		return comrate;
	}
	public void setComrate(String comrate) {
		this.comrate = comrate;
	}
	public String getGrowthrate() {
		return growthrate;
	}
	public void setGrowthrate(String growthrate) {
		this.growthrate = growthrate;
	}
	public String getFundincomeunit() {
		return fundincomeunit;
	}
	public void setFundincomeunit(String fundincomeunit) {
		this.fundincomeunit = fundincomeunit;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public String getDailyincreases() {
		return dailyincreases;
	}
	public void setDailyincreases(String dailyincreases) {
		this.dailyincreases = dailyincreases;
	}
	public String getPhasecostmoney() {
		return phasecostmoney;
	}
	public void setPhasecostmoney(String phasecostmoney) {
		this.phasecostmoney = phasecostmoney;
	}
	public String getCostprice() {
		return costprice;
	}
	public void setCostprice(String costprice) {
		this.costprice = costprice;
	}
	public String getTano() {
		return tano;
	}
	public void setTano(String tano) {
		this.tano = tano;
	}
	
	

}
