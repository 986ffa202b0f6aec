/*
 * Carries one fund transaction record as text: the application serial number, fund code and name,
 * business kind and code, statuses, amounts, volumes, dates, unit value, protocol number, cancel
 * flag and charge. It implements Serializable, so a record can go through Java serialization;
 * because every field is a String, the whole object serializes without extra handling. Each getter
 * and setter copies one field with no validation.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing a field changes it, and copies serialized before the change then fail to deserialize.
 */
public class PowerXQ implements Serializable{
	/**
	 appsheetserialno  String  申请单序号
	 returncode  String  错误码
	 transactiondate  String 交易日期
	 fundcode  String   基金代码
	 businesskind  String   业务种类
	 fundname  String   基金名称
	 transstatus  String   交易状态
	 confirmedamount  String  确认金额
	 confirmedvol  String   确认份额

	 applicationamount  String  申请金额
	 transactioncfmdate  String  交易确认日期
	 paystatus  String   支付状态
	 nav  String   交易单位净值
	 protocolno  String   协议号
	 businesscode  String  业务代码
	 cancelflag  String   撤单标志
	 applicationvol  String  申请份额
	 charge  String   手续费
	 */
	private String appsheetserialno, returncode, transactiondate, fundcode, businesskind,
			fundname, transstatus, confirmedamount, confirmedvol, applicationamount,
			transactioncfmdate, paystatus, nav, protocolno, businesscode, cancelflag, applicationvol, charge;

	/**
	 * All eighteen fields share one declaration and default to null. Amounts, volumes, the charge
	 * and the unit value are kept as text, so callers that compute with them must parse them and
	 * handle null or non-numeric values.
	 */
	public String getCharge() {
		return charge;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	/**
	 * The cancel flag is a String rather than a boolean, so whatever flag text is set is kept
	 * unchanged.
	 */
	public String getCancelflag() {
		return cancelflag;
	}

	public void setCancelflag(String cancelflag) {
		this.cancelflag = cancelflag;
	}

	public String getBusinesscode() {
		return businesscode;
	}

	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}

	/**
	 * The return code is stored as given, and nothing here interprets it or ties it to transstatus
	 * or paystatus.
	 */
	public String getReturncode() {
		return returncode;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public String getApplicationvol() {
		return applicationvol;
	}

	public void setApplicationvol(String applicationvol) {
		this.applicationvol = applicationvol;
	}

	public String getTransactiondate() {
		return transactiondate;
	}

	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}

	public String getBusinesskind() {
		return businesskind;
	}

	public void setBusinesskind(String businesskind) {
		this.businesskind = businesskind;
	}

	public String getApplicationamount() {
		return applicationamount;
	}

	public void setApplicationamount(String applicationamount) {
		this.applicationamount = applicationamount;
	}

	public String getProtocolno() {
		return protocolno;
	}

	public void setProtocolno(String protocolno) {
		this.protocolno = protocolno;
	}

	public String getTransactioncfmdate() {
		return transactioncfmdate;
	}

	public void setTransactioncfmdate(String transactioncfmdate) {
		this.transactioncfmdate = transactioncfmdate;
	}

	public String getAppsheetserialno() {
		return appsheetserialno;
	}

	public void setAppsheetserialno(String appsheetserialno) {
		this.appsheetserialno = appsheetserialno;
	}
	
	public String getNav() {
		return nav;
	}
	public void setNav(String nav) {
		this.nav = nav;
	}
	public String getConfirmedvol() {
		return confirmedvol;
	}
	public void setConfirmedvol(String confirmedvol) {
		this.confirmedvol = confirmedvol;
	}
	public String getConfirmedamount() {
		return confirmedamount;
	}
	public void setConfirmedamount(String confirmedamount) {
		this.confirmedamount = confirmedamount;
	}
	public String getPaystatus() {
		return paystatus;
	}
	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getTransstatus() {
		return transstatus;
	}
	public void setTransstatus(String transstatus) {
		this.transstatus = transstatus;
	}

	
}
