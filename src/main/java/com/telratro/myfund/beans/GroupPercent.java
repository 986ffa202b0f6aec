/*
 * Describes one fund's share in an investment mix. InvestPercent is plain text and the bean has no
 * logic, so callers must convert it before summing shares or drawing them.
 */
package com.telratro.myfund.beans;

//投资分布组合饼图
public class GroupPercent {
	private String FundCode;
	private String FundName;
	private String FundType;
	private String InvestPercent;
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
	public String getFundType() {
		return FundType;
	}
	public void setFundType(String fundType) {
		FundType = fundType;
	}
	public String getInvestPercent() {
		return InvestPercent;
	}
	public void setInvestPercent(String investPercent) {
		InvestPercent = investPercent;
	}
	

}
