/*
 * Holds one fund entry as six string fields. Each getter and setter pair stores or returns its
 * value as given, with no checks, so null or malformed text is kept as it is. The toString
 * override prints every field in declaration order.
 */
package com.telratro.myfund.beans;

public class GetFundHot {
	private String FundCode;
	private String FundName;
	private String Jjjs;
	private String OneYearRedound;
	private String ThisYearRedound;
	private String Type;
	public String getFundCode() {
		return FundCode;
	}
	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getJjjs() {
		return Jjjs;
	}
	public void setJjjs(String jjjs) {
		Jjjs = jjjs;
	}
	public String getOneYearRedound() {
		return OneYearRedound;
	}
	public void setOneYearRedound(String oneYearRedound) {
		OneYearRedound = oneYearRedound;
	}
	public String getThisYearRedound() {
		return ThisYearRedound;
	}
	public void setThisYearRedound(String thisYearRedound) {
		ThisYearRedound = thisYearRedound;
	}
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	@Override
	public String toString() {
		// String concatenation prints a null field as the text null rather than throwing, so a
		// partly filled object can still be logged.
		return "GetFundHot [FundCode=" + FundCode + ", FundName=" + FundName
				+ ", Jjjs=" + Jjjs + ", OneYearRedound=" + OneYearRedound
				+ ", ThisYearRedound=" + ThisYearRedound + ", Type=" + Type
				+ "]";
	}
	

}
