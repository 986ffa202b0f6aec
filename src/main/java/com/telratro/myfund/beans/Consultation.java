/*
 * Holds one record of thirteen fields, each with a matching getter and setter that store and
 * return the value unchanged and check nothing, so null or empty input is kept exactly as given.
 */
package com.telratro.myfund.beans;

public class Consultation{

	/**
	 * AddDate and PageView are strings, so comparing them orders them as text, not by date or by
	 * number.
	 */
	private String AddDate;
	private String ID;
	private String ImageUrl;
	private String KeyWord1;
	private String KeyWord2;
	private String KeyWord3;
	/**
	 * Unlike the first three keywords, KeyWord4 and KeyWord5 are typed Object, so callers must
	 * check or cast the value they read back.
	 */
	private Object KeyWord4;
	private Object KeyWord5;
	private String NodeID;
	private String PageView;
	private String Summary;
	private String Title;
	private String Url;
	public String getAddDate() {
		return AddDate;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	public String getID() {
		return ID;
	}
	/**
	 * The parameter iD differs from the field ID only by case, so the plain assignment writes the
	 * field.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getKeyWord1() {
		return KeyWord1;
	}
	public void setKeyWord1(String keyWord1) {
		KeyWord1 = keyWord1;
	}
	public String getKeyWord2() {
		return KeyWord2;
	}
	public void setKeyWord2(String keyWord2) {
		KeyWord2 = keyWord2;
	}
	public String getKeyWord3() {
		return KeyWord3;
	}
	public void setKeyWord3(String keyWord3) {
		KeyWord3 = keyWord3;
	}
	public Object getKeyWord4() {
		return KeyWord4;
	}
	public void setKeyWord4(Object keyWord4) {
		KeyWord4 = keyWord4;
	}
	public Object getKeyWord5() {
		return KeyWord5;
	}
	public void setKeyWord5(Object keyWord5) {
		KeyWord5 = keyWord5;
	}
	public String getNodeID() {
		return NodeID;
	}
	public void setNodeID(String nodeID) {
		NodeID = nodeID;
	}
	public String getPageView() {
		return PageView;
	}
	public void setPageView(String pageView) {
		PageView = pageView;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}

	
}
