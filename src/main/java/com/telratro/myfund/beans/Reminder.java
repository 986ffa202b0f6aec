/*
 * Holds one reminder entry as text: title, subtitle, summary, source and add date, each with a
 * plain getter and setter.
 */
package com.telratro.myfund.beans;

public class Reminder {
	/**
	 * The fields have package access rather than private, so other classes in this package can
	 * read or change them directly.
	 */
	String Title;
	String SubTitle;
	String Summary;
	String Source;
	String AddDate;		//添加时间
	
	
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getSubTitle() {
		return SubTitle;
	}
	public void setSubTitle(String subTitle) {
		SubTitle = subTitle;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getAddDate() {
		return AddDate;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	
	
}
