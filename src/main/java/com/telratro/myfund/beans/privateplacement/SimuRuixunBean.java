/*
 * Holds one record of six values behind plain getters and setters with no logic. Each setter
 * stores its argument as given, null included, and each getter returns the value last stored.
 */
package com.telratro.myfund.beans.privateplacement;

public class SimuRuixunBean {

	private String Yield_of_simaliar_since_established;
	private String Yield_of_since_establish_date;
	/**
	 * Kept as text, so a caller must parse it before doing any arithmetic.
	 */
	private String Accumualte_value;
	private String End_date;
	/**
	 * Fund_code is the only field typed Object. A getter call returns whatever object was set, so
	 * callers must check or cast it before treating it as text.
	 */
	private Object Fund_code;
	private String Unit_value;

	public String getYield_of_simaliar_since_established() {
		return Yield_of_simaliar_since_established;
	}

	public void setYield_of_simaliar_since_established(
			String yield_of_simaliar_since_established) {
		Yield_of_simaliar_since_established = yield_of_simaliar_since_established;
	}

	public String getYield_of_since_establish_date() {
		return Yield_of_since_establish_date;
	}

	public void setYield_of_since_establish_date(
			String yield_of_since_establish_date) {
		Yield_of_since_establish_date = yield_of_since_establish_date;
	}

	public String getAccumualte_value() {
		return Accumualte_value;
	}

	public void setAccumualte_value(String accumualte_value) {
		Accumualte_value = accumualte_value;
	}

	public String getEnd_date() {
		return End_date;
	}

	public void setEnd_date(String end_date) {
		End_date = end_date;
	}

	public Object getFund_code() {
		return Fund_code;
	}

	public void setFund_code(Object fund_code) {
		Fund_code = fund_code;
	}

	public String getUnit_value() {
		return Unit_value;
	}

	public void setUnit_value(String unit_value) {
		Unit_value = unit_value;
	}

}
