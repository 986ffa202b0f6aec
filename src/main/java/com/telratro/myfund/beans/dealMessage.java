/*
 * Carries one fund deal record as plain string fields, each reached through a getter and setter
 * that only read or assign it, with no checks or conversion. Implementing Serializable lets
 * instances go through Java's standard object serialization, and every field is a String, so the
 * whole record serializes as-is.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

public class dealMessage implements Serializable {
	
	private String taserialno;//	基金账号	
	private String appsheetserialno;//	申请流水号	
	/**
	 * Unlike every other field, this one starts as an empty string, so getOperdate returns ""
	 * rather than null until a setter runs.
	 */
	private String operdate="";//	String（10）	委托成交日期，采用yyyy-MM-dd
	private String opertime ;//String（8）	委托时间，采用hh:mm:ss
	private String businesscode;//	业务类型代码	
	private String fundcode;//	基金代码	
	private String fundname;//	基金名称	
	/**
	 * The amount is kept as text, so callers that need arithmetic must parse it themselves and
	 * handle null or non-numeric values.
	 */
	private String transamount;//	交易金额	
	private String amounttype;//	份额类型	
	private String connectaccount;//	指定银行账号	
	/**
	 * The status codes are single-character strings, so callers should compare them with equals,
	 * for example "2".equals(getTransstatus()), not with ==.
	 */
	private String transstatus;//	String(1)	交易状态，0、未成交，1、部分成交，2、全部成交，4、废单，8、已撤单
	private String chkstatus;//	String(1)	交易状态，8、网上委托	
	private String defdividendmethod;//	String(1)	分红方式，0、现金分红，1、基金份额分红	
	private String repaymentstatus;//	String(1)	定投状态，0、暂未还款，1、还款成功，2、还款失败，3=使用资金计划已回款
	private String paymentdate ;//String (10)  下一次还款日期 
	/**
	 * This is a separate field from operdate; getOpertdate and setOpertdate touch only this one,
	 * so setting one date never updates the other.
	 */
	private String opertdate ;//String（10）   委托日期
	
	
	
	public String getOpertdate() {
		return opertdate;
	}
	public void setOpertdate(String opertdate) {
		this.opertdate = opertdate;
	}
	public String getPaymentdate() {
		return paymentdate;
	}
	public void setPaymentdate(String paymentdate) {
		this.paymentdate = paymentdate;
	}
	public String getRepaymentstatus() {
		return repaymentstatus;
	}
	public void setRepaymentstatus(String repaymentstatus) {
		this.repaymentstatus = repaymentstatus;
	}
	public String getChkstatus() {
		return chkstatus;
	}
	public void setChkstatus(String chkstatus) {
		this.chkstatus = chkstatus;
	}
	public String getDefdividendmethod() {
		return defdividendmethod;
	}
	public void setDefdividendmethod(String defdividendmethod) {
		this.defdividendmethod = defdividendmethod;
	}
	public String getTaserialno() {
		return taserialno;
	}
	public void setTaserialno(String taserialno) {
		this.taserialno = taserialno;
	}
	public String getAppsheetserialno() {
		return appsheetserialno;
	}
	public void setAppsheetserialno(String appsheetserialno) {
		this.appsheetserialno = appsheetserialno;
	}
	public String getOperdate() {
		return operdate;
	}
	/**
	 * Passing null here replaces the empty-string default, after which getOperdate returns null.
	 */
	public void setOperdate(String operdate) {
		this.operdate = operdate;
	}
	public String getOpertime() {
		return opertime;
	}
	public void setOpertime(String opertime) {
		this.opertime = opertime;
	}
	public String getBusinesscode() {
		return businesscode;
	}
	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getTransamount() {
		return transamount;
	}
	public void setTransamount(String transamount) {
		this.transamount = transamount;
	}
	public String getAmounttype() {
		return amounttype;
	}
	public void setAmounttype(String amounttype) {
		this.amounttype = amounttype;
	}
	public String getConnectaccount() {
		return connectaccount;
	}
	public void setConnectaccount(String connectaccount) {
		this.connectaccount = connectaccount;
	}
	public String getTransstatus() {
		return transstatus;
	}
	public void setTransstatus(String transstatus) {
		this.transstatus = transstatus;
	}
}
