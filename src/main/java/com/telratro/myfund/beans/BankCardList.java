/*
 * Plain holder for one bank card record, with twelve string fields that each have a getter and
 * setter which store and return the value as given. Nothing is validated, trimmed or converted
 * here, so every field stays null until set. toString is the only method that reads more than one
 * field.
 */
package com.telratro.myfund.beans;

public class BankCardList {
	
	/**
	 * Kept as text in whatever form the setter receives, since no masking or formatting happens in
	 * this class.
	 */
	private String certId15vByConfusion;
	
	private String depositacctByConfusion;
	
	private String custno;
	//开户行地区
	private String depositcity;
	
	//卡号
	private String paymoneyaccount;
	
	//证件号
	private String certificateno;
	
	//银行名称
	private String channelname;
	
	//开户人
	private String depositacctname;
	
	/**
	 * Held apart from paymoneyaccount; the two are independent strings and no setter keeps them in
	 * step.
	 */
	private String moneyaccount;
	
	private String paycenterid;
	
	private String channelid;
	
	private String transactionaccountid;

	public String getTransactionaccountid() {
		return transactionaccountid;
	}

	/**
	 * Overwrites any earlier value, and passing null clears the field.
	 */
	public void setTransactionaccountid(String transactionaccountid) {
		this.transactionaccountid = transactionaccountid;
	}

	public String getMoneyaccount() {
		return moneyaccount;
	}

	public void setMoneyaccount(String moneyaccount) {
		this.moneyaccount = moneyaccount;
	}

	public String getPaycenterid() {
		return paycenterid;
	}

	public void setPaycenterid(String paycenterid) {
		this.paycenterid = paycenterid;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getCertId15vByConfusion() {
		return certId15vByConfusion;
	}

	public void setCertId15vByConfusion(String certId15vByConfusion) {
		this.certId15vByConfusion = certId15vByConfusion;
	}

	public String getDepositacctByConfusion() {
		return depositacctByConfusion;
	}

	public void setDepositacctByConfusion(String depositacctByConfusion) {
		this.depositacctByConfusion = depositacctByConfusion;
	}

	public String getCustno() {
		return custno;
	}

	public void setCustno(String custno) {
		this.custno = custno;
	}

	public String getDepositcity() {
		return depositcity;
	}

	public void setDepositcity(String depositcity) {
		this.depositcity = depositcity;
	}

	public String getPaymoneyaccount() {
		return paymoneyaccount;
	}

	public void setPaymoneyaccount(String paymoneyaccount) {
		this.paymoneyaccount = paymoneyaccount;
	}

	public String getCertificateno() {
		return certificateno;
	}

	public void setCertificateno(String certificateno) {
		this.certificateno = certificateno;
	}

	public String getChannelname() {
		return channelname;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public String getDepositacctname() {
		return depositacctname;
	}

	public void setDepositacctname(String depositacctname) {
		this.depositacctname = depositacctname;
	}

	@Override
	public String toString() {
		// Joins the first eight declared fields as name=value pairs inside brackets. String
		// concatenation prints an unset field as the word null, so this never throws on an empty
		// bean.
		return "BankCardList [certId15vByConfusion=" + certId15vByConfusion
				+ ", depositacctByConfusion=" + depositacctByConfusion
				+ ", custno=" + custno + ", depositcity=" + depositcity
				+ ", paymoneyaccount=" + paymoneyaccount + ", certificateno="
				+ certificateno + ", channelname=" + channelname
				+ ", depositacctname=" + depositacctname + "]";
	}
	
	
}
