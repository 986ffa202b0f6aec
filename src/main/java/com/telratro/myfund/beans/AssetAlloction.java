/*
 * Holds one asset-allocation entry as three strings (a proportion, its date and a type name), each
 * null until its setter runs.
 */
package com.telratro.myfund.beans;

public class AssetAlloction {

	private String Proportion;
	
	private String ProportionDate;
	
	private String ProportionTypeName;

	public String getProportion() {
		return Proportion;
	}

	/**
	 * The field's capitalised name differs from the parameter, so the plain assignment writes the
	 * field and not the parameter.
	 */
	public void setProportion(String proportion) {
		Proportion = proportion;
	}

	public String getProportionDate() {
		return ProportionDate;
	}

	public void setProportionDate(String proportionDate) {
		ProportionDate = proportionDate;
	}

	public String getProportionTypeName() {
		return ProportionTypeName;
	}

	public void setProportionTypeName(String proportionTypeName) {
		ProportionTypeName = proportionTypeName;
	}
	
}
