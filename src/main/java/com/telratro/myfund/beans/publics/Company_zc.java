package com.telratro.myfund.beans.publics;

/**
 * Count is a String, not a number, so summing or sorting by it needs parsing first.
 */
public class Company_zc {
	private String Count;
	private String FundScope;
	private String FundType;

	public String getCount() {
		return Count;
	}

	/**
	 * Parameter shadows the field, so this. is needed for the value to be stored.
	 */
	public void setCount(String Count) {
		this.Count = Count;
	}

	public String getFundScope() {
		return FundScope;
	}

	public void setFundScope(String FundScope) {
		this.FundScope = FundScope;
	}

	public String getFundType() {
		return FundType;
	}

	public void setFundType(String FundType) {
		this.FundType = FundType;
	}

}
