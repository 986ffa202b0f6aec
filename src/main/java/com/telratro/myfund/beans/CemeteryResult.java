/*
 * Carries three text values for one fund entry, each stored and returned unchanged by its setter
 * and getter.
 */
package com.telratro.myfund.beans;

public class CemeteryResult {
	
	  private String FundCode;
      private String FundName;
      private String OneYearRedound;
      
	public String getFundCode() {
		return FundCode;
	}
	public void setFundCode(String fundCode) {
		// No this prefix is needed, because the capitalized field differs from the lowercase
		// parameter.
		FundCode = fundCode;
	}
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getOneYearRedound() {
		return OneYearRedound;
	}
	public void setOneYearRedound(String oneYearRedound) {
		OneYearRedound = oneYearRedound;
	}
}
