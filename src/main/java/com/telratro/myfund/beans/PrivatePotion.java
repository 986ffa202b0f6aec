/*
 * Holds one fund holding record as text: application serial number, fund code and short name,
 * inner code, confirmed volumes, a confirmation date, dividend method, latest amount and unit
 * value, and cost amount. Each getter and setter reads or replaces one field without checks or
 * conversion.
 */
package com.telratro.myfund.beans;

/**
 *  基金份额
 */

public class PrivatePotion {
	/**
	 * amountvol and confirmedvol are two distinct fields with no link between them, so setting one
	 * leaves the other null. All amounts and unit values are text, so any gain figure drawn from
	 * curramount and costamount needs parsing in calling code.
	 */
	private String appsheetserialno,// 申请单序
			fundcode, // 基金代码
			amountvol,//确认份额
			confirmedvol,
			navdate,//确认日期
			dividendmethod, // 分红方式
			curramount,//最新金额
			innerCode,  //产品代码
			sname,//基金简称
			currnav,//最新净值
			costamount; //成本金额

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public String getCurramount() {
		return curramount;
	}

	public void setCurramount(String curramount) {
		this.curramount = curramount;
	}

	public String getCurrnav() {
		return currnav;
	}

	public void setCurrnav(String currnav) {
		this.currnav = currnav;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getAmountvol() {
		return amountvol;
	}

	public void setAmountvol(String amountvol) {
		this.amountvol = amountvol;
	}

	public String getNavdate() {
		return navdate;
	}

	public void setNavdate(String navdate) {
		this.navdate = navdate;
	}

	public String getFundcode() {
		return fundcode;
	}

	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}

	public String getConfirmedvol() {
		return confirmedvol;
	}

	public void setConfirmedvol(String confirmedvol) {
		this.confirmedvol = confirmedvol;
	}

	public String getDividendmethod() {
		return dividendmethod;
	}

	public void setDividendmethod(String dividendmethod) {
		this.dividendmethod = dividendmethod;
	}

	public String getAppsheetserialno() {
		return appsheetserialno;
	}

	public void setAppsheetserialno(String appsheetserialno) {
		this.appsheetserialno = appsheetserialno;
	}

	public String getCostamount() {
		return costamount;
	}

	public void setCostamount(String costamount) {
		this.costamount = costamount;
	}
	

}
