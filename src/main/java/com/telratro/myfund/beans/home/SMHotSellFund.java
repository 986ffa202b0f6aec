/*
 * Holds one fund entry of seven String properties with plain getters and setters. The class has no
 * logic.
 */
package com.telratro.myfund.beans.home;

public class SMHotSellFund{

	/**
	 * ArticleLink is stored as given, with no URL validation, so a malformed or empty link passes
	 * through unchanged.
	 */
	private String ArticleLink;
    private String FundStrategy;
    private String Fundcode;
    private String Fundname;
    private String Reason;
    private String SinceEstablishYield;
    private String ZhViewPoint;
	public String getArticleLink() {
		return ArticleLink;
	}
	public void setArticleLink(String articleLink) {
		ArticleLink = articleLink;
	}
	public String getFundStrategy() {
		return FundStrategy;
	}
	public void setFundStrategy(String fundStrategy) {
		FundStrategy = fundStrategy;
	}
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
	public String getReason() {
		return Reason;
	}
	public void setReason(String reason) {
		Reason = reason;
	}
	public String getSinceEstablishYield() {
		return SinceEstablishYield;
	}
	/**
	 * The yield is text, so a caller that ranks funds by it must parse it to a number first, or
	 * "10" will sort before "9".
	 */
	public void setSinceEstablishYield(String sinceEstablishYield) {
		SinceEstablishYield = sinceEstablishYield;
	}
	public String getZhViewPoint() {
		return ZhViewPoint;
	}
	public void setZhViewPoint(String zhViewPoint) {
		ZhViewPoint = zhViewPoint;
	}


}
