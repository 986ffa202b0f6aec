/*
 * Holds one detail row of a 组合 entry as eight String properties. Each property is read and written
 * only through its own getter and setter pair, with no checks, conversion or defaults. Every field
 * stays null until its setter is called, and a setter stores null or empty text exactly as given.
 */
package com.telratro.myfund.beans.group;

/**
 * 组合列表 详情
 * 
 */

public class TcDetailsSell {

	
	/**
	 * Each value is kept as the exact String passed in, so a caller that compares or computes with
	 * one, for example a charge or amount, must parse it first and handle null or malformed text
	 * itself.
	 */
	private String amountorfundvol;
	private String fundtype;
	private String charge;
	private String status;
	private String fundcode;
	private String sellorbuy;
	private String fundname;
	private String havecomrate;
	public String getAmountorfundvol() {
		return amountorfundvol;
	}
	public void setAmountorfundvol(String amountorfundvol) {
		this.amountorfundvol = amountorfundvol;
	}
	public String getFundtype() {
		return fundtype;
	}
	public void setFundtype(String fundtype) {
		this.fundtype = fundtype;
	}
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getSellorbuy() {
		return sellorbuy;
	}
	public void setSellorbuy(String sellorbuy) {
		this.sellorbuy = sellorbuy;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getHavecomrate() {
		return havecomrate;
	}
	public void setHavecomrate(String havecomrate) {
		this.havecomrate = havecomrate;
	}
	
}
