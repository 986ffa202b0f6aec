/*
 * Holds one fund entry of eight String properties with plain getters and setters. The class has no
 * logic.
 */
package com.telratro.myfund.beans.home;

public class NewGMHotFund {

	/**
	 * The field names mix lowercase names, which are assigned through this, with capitalized names
	 * such as HoldAdvice, Score and ThisYearRedound, which are assigned directly because the
	 * parameter name differs in case.
	 */
	private String remreason;
	private String HoldAdvice;
	private String Score;
	private String ThisYearRedound;
	private String picRoute;
	private String fundcode;
	private String starLevel;
	private String title;
	public String getRemreason() {
		return remreason;
	}
	public void setRemreason(String remreason) {
		this.remreason = remreason;
	}
	/**
	 * The score and star level are text, so numeric comparison needs a parse by the caller.
	 */
	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	public String getHoldAdvice() {
		return HoldAdvice;
	}
	public void setHoldAdvice(String holdAdvice) {
		HoldAdvice = holdAdvice;
	}
	public String getThisYearRedound() {
		return ThisYearRedound;
	}
	public void setThisYearRedound(String thisYearRedound) {
		ThisYearRedound = thisYearRedound;
	}
	public String getPicRoute() {
		return picRoute;
	}
	public void setPicRoute(String picRoute) {
		this.picRoute = picRoute;
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getStarLevel() {
		return starLevel;
	}
	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

    
	

}
