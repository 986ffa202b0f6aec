/*
 * Carries four values through plain getters and setters, with no validation or conversion.
 */
package com.telratro.myfund.beans.privateplacement;

public class SimuSearchBean {
	/**
	 * Both yield fields are typed Object, while the code and short name are String. A reader of
	 * either yield must check its runtime type before formatting or comparing it.
	 */
	private Object Annual_yield_of_since_establish_date;
	private String Fund_code;
	private String Short_name;
	private Object Yield_of_since_establish_date;

	public Object getAnnual_yield_of_since_establish_date() {
		return this.Annual_yield_of_since_establish_date;
	}

	public void setAnnual_yield_of_since_establish_date(
			Object annual_yield_of_since_establish_date) {
		this.Annual_yield_of_since_establish_date = annual_yield_of_since_establish_date;
	}

	public String getFund_code() {
		return this.Fund_code;
	}

	public void setFund_code(String fund_code) {
		this.Fund_code = fund_code;
	}

	public String getShort_name() {
		return this.Short_name;
	}

	public void setShort_name(String short_name) {
		this.Short_name = short_name;
	}

	/**
	 * Returns the stored object unchanged, or null if it was never set.
	 */
	public Object getYield_of_since_establish_date() {
		return this.Yield_of_since_establish_date;
	}

	public void setYield_of_since_establish_date(
			Object yield_of_since_establish_date) {
		this.Yield_of_since_establish_date = yield_of_since_establish_date;
	}
}
