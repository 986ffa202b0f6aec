/*
 * Carries sixteen string fields from one transaction's details. Each getter and setter stores or
 * returns its value unchanged. Flags, statuses and the return message are raw strings, so their
 * accepted values are decided by the code that produces and reads them, not by this bean.
 */
package com.telratro.myfund.beans;

/**
 * 交易详情
 */
public class HbbTranctionDetailBean {

	private String expectcfmworkday;
	private String transactiondate;
	private String businesscode;
	private String channelid;
	private String depositacct;
	private String returnmsg;
	private String status;
	private String firstpftworkday;
	private String cancelflag;
	/**
	 * The fields expectcfmdate, firstpftdate and toaccountdate each pair with the workday field
	 * that shares their stem. The bean does not keep a pair in step, so whoever fills it must set
	 * both values.
	 */
	private String expectcfmdate;
	private String transactiontime;
	private String failflag;
	private String toaccountdate;
	private String firstpftdate;
	private String toaccountworkday;
	private String paystatus;

	/**
	 * Date and time are separate fields, so building a full timestamp means joining
	 * transactiondate with transactiontime.
	 */
	public String getTransactiondate() {
		return transactiondate;
	}

	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}

	public String getTransactiontime() {
		return transactiontime;
	}

	public void setTransactiontime(String transactiontime) {
		this.transactiontime = transactiontime;
	}

	public String getBusinesscode() {
		return businesscode;
	}

	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The failflag and cancelflag fields are independent strings, and nothing here stops both from
	 * being set on the same record.
	 */
	public String getFailflag() {
		return failflag;
	}

	public void setFailflag(String failflag) {
		this.failflag = failflag;
	}

	/**
	 * The field is read as given; no check ties its value to status or paystatus.
	 */
	public String getCancelflag() {
		return cancelflag;
	}

	public void setCancelflag(String cancelflag) {
		this.cancelflag = cancelflag;
	}

	public String getExpectcfmdate() {
		return expectcfmdate;
	}

	public void setExpectcfmdate(String expectcfmdate) {
		this.expectcfmdate = expectcfmdate;
	}

	public String getExpectcfmworkday() {
		return expectcfmworkday;
	}

	public void setExpectcfmworkday(String expectcfmworkday) {
		this.expectcfmworkday = expectcfmworkday;
	}

	public String getFirstpftdate() {
		return firstpftdate;
	}

	public void setFirstpftdate(String firstpftdate) {
		this.firstpftdate = firstpftdate;
	}

	public String getFirstpftworkday() {
		return firstpftworkday;
	}

	public void setFirstpftworkday(String firstpftworkday) {
		this.firstpftworkday = firstpftworkday;
	}

	public String getToaccountdate() {
		return toaccountdate;
	}

	public void setToaccountdate(String toaccountdate) {
		this.toaccountdate = toaccountdate;
	}

	public String getToaccountworkday() {
		return toaccountworkday;
	}

	public void setToaccountworkday(String toaccountworkday) {
		this.toaccountworkday = toaccountworkday;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getDepositacct() {
		return depositacct;
	}

	public void setDepositacct(String depositacct) {
		this.depositacct = depositacct;
	}

	public String getReturnmsg() {
		return returnmsg;
	}

	public void setReturnmsg(String returnmsg) {
		this.returnmsg = returnmsg;
	}

}
