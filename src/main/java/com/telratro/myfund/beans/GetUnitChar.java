/*
 * Four public strings and one float, read and written directly without accessor methods.
 */
package com.telratro.myfund.beans;

public class GetUnitChar {
	public String DealDate;
	public String FundCode;
	public String FundName;
	public String FundType;
	public float UnitEquity;
}
