/*
 * Carries a fund's current fields side by side with a matching set of fields prefixed new, plus a
 * status. Each property is a String with a plain getter and setter and no logic.
 */
package com.telratro.myfund.beans.group;

public class TheRate {
	
	private String fundcode;
	/**
	 * The pairs are fundcode/newfundcode, fundname/newfundname, fundtype/newfundtype and
	 * rate/newrate. Each one is stored on its own, so setting one member of a pair never changes
	 * the other, and a caller that needs them consistent must set both.
	 */
	private String newfundcode;
	private String fundtype;
	private String newfundname;
	private String newfundtype;
	private String fundname;
	private String newrate;
	private String status;
	/**
	 * The rate values are text, so comparing rate with newrate needs a numeric parse by the
	 * caller, because string order would put "10" before "9".
	 */
	private String rate;
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getNewfundcode() {
		return newfundcode;
	}
	public void setNewfundcode(String newfundcode) {
		this.newfundcode = newfundcode;
	}
	public String getFundtype() {
		return fundtype;
	}
	public void setFundtype(String fundtype) {
		this.fundtype = fundtype;
	}
	public String getNewfundname() {
		return newfundname;
	}
	public void setNewfundname(String newfundname) {
		this.newfundname = newfundname;
	}
	public String getNewfundtype() {
		return newfundtype;
	}
	public void setNewfundtype(String newfundtype) {
		this.newfundtype = newfundtype;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getNewrate() {
		return newrate;
	}
	public void setNewrate(String newrate) {
		this.newrate = newrate;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	
	

}
