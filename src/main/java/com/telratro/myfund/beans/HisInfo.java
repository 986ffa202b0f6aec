/*
 * Holds a fund's name, code, type and a summary text, all as strings.
 */
package com.telratro.myfund.beans;

public class HisInfo {
	private String FundName;
	private String FundCode;
	private String Summary;
	private String Type;
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getFundCode() {
		return FundCode;
	}
	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}
	/**
	 * The Jjjs accessors read and write the Summary field. Code that finds properties by accessor
	 * name therefore sees Jjjs, not Summary.
	 */
	public String getJjjs() {
		return Summary;
	}
	public void setJjjs(String summary) {
		Summary = summary;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	
}
