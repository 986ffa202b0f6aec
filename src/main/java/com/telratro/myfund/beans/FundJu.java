/*
 * A smaller Serializable holder of text values for an account's combination: seven of its eight
 * field names also appear in FundGroup, and funddesc is the only addition. Values pass through
 * setters and getters unchanged, and each field is null until set.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * Has only String fields, so default Java serialization covers every field.
 */
public class FundJu implements Serializable{
	private String transactionaccountid;
	private String navdate;
	private String phaseprofit;
	private String availbal;
	private String combinationcode;
	/**
	 * The one field with no counterpart in FundGroup, so copying values over from a FundGroup
	 * leaves it null unless it is set separately.
	 */
	private String funddesc;
	private String mktvalue;
	private String yestdayprofit;
	public String getTransactionaccountid() {
		return transactionaccountid;
	}
	public void setTransactionaccountid(String transactionaccountid) {
		this.transactionaccountid = transactionaccountid;
	}
	public String getNavdate() {
		return navdate;
	}
	public void setNavdate(String navdate) {
		this.navdate = navdate;
	}
	public String getPhaseprofit() {
		return phaseprofit;
	}
	public void setPhaseprofit(String phaseprofit) {
		this.phaseprofit = phaseprofit;
	}
	public String getAvailbal() {
		return availbal;
	}
	public void setAvailbal(String availbal) {
		this.availbal = availbal;
	}
	public String getCombinationcode() {
		return combinationcode;
	}
	public void setCombinationcode(String combinationcode) {
		this.combinationcode = combinationcode;
	}
	public String getFunddesc() {
		return funddesc;
	}
	public void setFunddesc(String funddesc) {
		this.funddesc = funddesc;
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
	
	

}
