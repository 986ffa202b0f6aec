/*
 * Holds four independent strings with plain accessors; the date and workday values are stored
 * separately, nothing keeps each pair consistent, and all stay null until set.
 */
package com.telratro.myfund.beans;

public class FundDateBean {
	private String expectpftdate;
	private String expectcfmdate;
	private String expectpftworkday;
	private String expectcfmworkday;
	public String getExpectpftdate() {
		return expectpftdate;
	}
	/**
	 * Each setter overwrites its field with whatever is passed, including null or an empty string.
	 */
	public void setExpectpftdate(String expectpftdate) {
		this.expectpftdate = expectpftdate;
	}
	public String getExpectcfmdate() {
		return expectcfmdate;
	}
	public void setExpectcfmdate(String expectcfmdate) {
		this.expectcfmdate = expectcfmdate;
	}
	public String getExpectpftworkday() {
		return expectpftworkday;
	}
	public void setExpectpftworkday(String expectpftworkday) {
		this.expectpftworkday = expectpftworkday;
	}
	public String getExpectcfmworkday() {
		return expectcfmworkday;
	}
	public void setExpectcfmworkday(String expectcfmworkday) {
		this.expectcfmworkday = expectcfmworkday;
	}
}
