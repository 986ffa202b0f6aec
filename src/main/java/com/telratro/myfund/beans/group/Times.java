/*
 * Holds six String values for one fund, with a getter and setter for each.
 */
package com.telratro.myfund.beans.group;

public class Times {
	/**
	 * These fields have no access modifier, so other classes in the same package can read and
	 * write them directly, bypassing the setters.
	 */
	String fundcode;
	String fundname;
	String sure;
	String see;
	String sure2;
	String see2;
	public String getSure2() {
		return sure2;
	}
	public void setSure2(String sure2) {
		this.sure2 = sure2;
	}
	public String getSee2() {
		return see2;
	}
	public void setSee2(String see2) {
		this.see2 = see2;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getSure() {
		return sure;
	}
	public void setSure(String sure) {
		this.sure = sure;
	}
	public String getSee() {
		return see;
	}
	public void setSee(String see) {
		this.see = see;
	}


}
