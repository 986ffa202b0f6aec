/*
 * Holds one manager record as six String fields, each set from the same-named key of a JSON object
 * and read back by the activity's adapters. In the title list, FundMG2 is shown as the manager
 * name, InOfficeDay and OutOfficeDay as tenure dates, and InOfficeBenefit as a rate. Nothing here
 * validates or parses a value, so empty strings pass through unchanged. toString lists all six
 * fields and produces the text of the activity's debug prints of the list.
 */
package com.telratro.myfund.myfund.ui_new;

public class JJMangnerBeans {
	
	/**
	 * Every field is null until its setter runs; the activity calls all six setters for each
	 * parsed object.
	 */
	private String FundMG2;
	private String FundMG12new;
	private String FundMG1new;
	private String InOfficeBenefit;
	private String InOfficeDay;
	private String OutOfficeDay;
	

	@Override
	public String toString() {
		return "JJMangnerBeans [FundMG2=" + FundMG2 + ", FundMG12new="
				+ FundMG12new + ", FundMG1new=" + FundMG1new
				+ ", InOfficeBenefit=" + InOfficeBenefit + ", InOfficeDay="
				+ InOfficeDay + ", OutOfficeDay=" + OutOfficeDay + "]";
	}

	public String getFundMG2() {
		return FundMG2;
	}

	public void setFundMG2(String fundMG2) {
		FundMG2 = fundMG2;
	}

	public String getFundMG12new() {
		return FundMG12new;
	}

	public void setFundMG12new(String fundMG12new) {
		FundMG12new = fundMG12new;
	}

	public String getFundMG1new() {
		return FundMG1new;
	}

	public void setFundMG1new(String fundMG1new) {
		FundMG1new = fundMG1new;
	}

	public String getInOfficeBenefit() {
		return InOfficeBenefit;
	}

	public void setInOfficeBenefit(String inOfficeBenefit) {
		InOfficeBenefit = inOfficeBenefit;
	}

	public String getInOfficeDay() {
		return InOfficeDay;
	}

	public void setInOfficeDay(String inOfficeDay) {
		InOfficeDay = inOfficeDay;
	}

	public String getOutOfficeDay() {
		return OutOfficeDay;
	}

	public void setOutOfficeDay(String outOfficeDay) {
		OutOfficeDay = outOfficeDay;
	}
}
