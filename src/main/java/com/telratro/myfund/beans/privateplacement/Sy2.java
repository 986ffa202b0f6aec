/*
 * Holds ten string values for one entry: a fund code, a short name, and eight yield or rate
 * values. Each has a plain getter and setter that store and return it unchanged, and nothing
 * checks the values against each other.
 */
package com.telratro.myfund.beans.privateplacement;

public class Sy2 {
	/**
	 * Every value, rates included, is a string, so sorting or averaging needs the caller to parse
	 * first. A text sort puts "10.5" before "9.2" because '1' sorts before '9'.
	 */
	private String annualized_rate_of_return;
	/**
	 * Lower-case field names still yield accessors such as getFund_code and getShort_name, the
	 * same names SimuSearchBean exposes.
	 */
	private String fund_code;
	private String short_name;
	private String yield_of_nearly_one_month;
	private String yield_of_nearly_one_year;
	private String yield_of_nearly_six_months;
	private String yield_of_nearly_three_months;
	private String yield_of_nearly_three_year;
	/**
	 * The accessor name matches the one in SimuSearchBean, but there the value is an Object and
	 * here it is a String.
	 */
	private String yield_of_since_establish_date;
	private String yield_of_this_year;

	public String getAnnualized_rate_of_return() {
		return annualized_rate_of_return;
	}

	/**
	 * The parameter has the same name as the field, so the this prefix is what reaches the field.
	 * Without it the parameter would be assigned to itself and the field would stay null.
	 */
	public void setAnnualized_rate_of_return(String annualized_rate_of_return) {
		this.annualized_rate_of_return = annualized_rate_of_return;
	}

	public String getFund_code() {
		return fund_code;
	}

	public void setFund_code(String fund_code) {
		this.fund_code = fund_code;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getYield_of_nearly_one_month() {
		return yield_of_nearly_one_month;
	}

	public void setYield_of_nearly_one_month(String yield_of_nearly_one_month) {
		this.yield_of_nearly_one_month = yield_of_nearly_one_month;
	}

	public String getYield_of_nearly_one_year() {
		return yield_of_nearly_one_year;
	}

	public void setYield_of_nearly_one_year(String yield_of_nearly_one_year) {
		this.yield_of_nearly_one_year = yield_of_nearly_one_year;
	}

	public String getYield_of_nearly_six_months() {
		return yield_of_nearly_six_months;
	}

	public void setYield_of_nearly_six_months(String yield_of_nearly_six_months) {
		this.yield_of_nearly_six_months = yield_of_nearly_six_months;
	}

	public String getYield_of_nearly_three_months() {
		return yield_of_nearly_three_months;
	}

	public void setYield_of_nearly_three_months(
			String yield_of_nearly_three_months) {
		this.yield_of_nearly_three_months = yield_of_nearly_three_months;
	}

	public String getYield_of_nearly_three_year() {
		return yield_of_nearly_three_year;
	}

	public void setYield_of_nearly_three_year(String yield_of_nearly_three_year) {
		this.yield_of_nearly_three_year = yield_of_nearly_three_year;
	}

	public String getYield_of_since_establish_date() {
		return yield_of_since_establish_date;
	}

	public void setYield_of_since_establish_date(
			String yield_of_since_establish_date) {
		this.yield_of_since_establish_date = yield_of_since_establish_date;
	}

	public String getYield_of_this_year() {
		return yield_of_this_year;
	}

	public void setYield_of_this_year(String yield_of_this_year) {
		this.yield_of_this_year = yield_of_this_year;
	}
}
