/*
 * Holds six string fields of one record, among them start and end dates and a cost amount. Each
 * value is stored and returned unchanged by its getter and setter. Nothing is parsed here, so
 * callers that compare dates or add amounts must convert the text first.
 */
package com.telratro.myfund.beans;

public class GsPotion {
    private String amountvol;
    private String costamount;
    private String enddate;
    private String preearning;
    private String sname;
    private String startdate;
	public String getPreearning() {
		return preearning;
	}
	public void setPreearning(String preearning) {
		this.preearning = preearning;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public String getStartdate() {
		return startdate;
	}
	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getCostamount() {
		return costamount;
	}
	public void setCostamount(String costamount) {
		this.costamount = costamount;
	}
	public String getAmountvol() {
		return amountvol;
	}
	public void setAmountvol(String amountvol) {
		this.amountvol = amountvol;
	}
    
}
