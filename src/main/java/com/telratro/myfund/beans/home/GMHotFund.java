/*
 * Holds one fund entry of seven String properties with plain getters and setters.
 */
package com.telratro.myfund.beans.home;

public class GMHotFund {

    private String Fundcode;
    private String Fundname;
    private String HoldAdvice;
    private String Reason;
    /**
     * Score, StarLevel and ThisYearYield are stored as text, so a caller that sorts or ranks by
     * them must parse each value. Otherwise "10" sorts before "9".
     */
    private String Score;
    private String StarLevel;
    private String ThisYearYield;
	public String getFundcode() {
		return Fundcode;
	}
	public void setFundcode(String fundcode) {
		Fundcode = fundcode;
	}
	public String getFundname() {
		return Fundname;
	}
	public void setFundname(String fundname) {
		Fundname = fundname;
	}
	public String getHoldAdvice() {
		return HoldAdvice;
	}
	public void setHoldAdvice(String holdAdvice) {
		HoldAdvice = holdAdvice;
	}

	public String getReason() {
		return Reason;
	}

	public void setReason(String reason) {
		Reason = reason;
	}

	public String getScore() {
		return Score;
	}
	public void setScore(String score) {
		Score = score;
	}
	public String getStarLevel() {
		return StarLevel;
	}
	public void setStarLevel(String starLevel) {
		StarLevel = starLevel;
	}
	public String getThisYearYield() {
		return ThisYearYield;
	}
	public void setThisYearYield(String thisYearYield) {
		ThisYearYield = thisYearYield;
	}
}
