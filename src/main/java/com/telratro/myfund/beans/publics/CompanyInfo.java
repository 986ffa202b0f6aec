/*
 * Holds thirteen string values behind plain getters and setters that store and return each value
 * unchanged. Nothing checks the values or links one field to another.
 */
package com.telratro.myfund.beans.publics;

public class CompanyInfo {

	private String Assets;
	private String Company;
	private String FundCode;
	private String FundName;
	/**
	 * Counts and amounts such as FundNum, ManagerNum and RegCapital are kept as text. A caller
	 * that adds or compares them must parse them first and handle null for fields never set.
	 */
	private String FundNum;
	private String FwDate;
	private String GeneralManager;
	private String Introduction;
	private String LegalRepr;
	private String MGAvgWorkYear;
	private String MGMaxWorkYear;
	private String ManagerNum;
	private String RegCapital;

	public String getAssets() {
		return Assets;
	}

	/**
	 * Each setter's parameter has the same name as its field, so the this prefix is required.
	 * Removing it would assign the parameter to itself and leave the field unchanged.
	 */
	public void setAssets(String Assets) {
		this.Assets = Assets;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String Company) {
		this.Company = Company;
	}

	public String getFundCode() {
		return FundCode;
	}

	public void setFundCode(String FundCode) {
		this.FundCode = FundCode;
	}

	public String getFundName() {
		return FundName;
	}

	public void setFundName(String FundName) {
		this.FundName = FundName;
	}

	public String getFundNum() {
		return FundNum;
	}

	public void setFundNum(String FundNum) {
		this.FundNum = FundNum;
	}

	public String getFwDate() {
		return FwDate;
	}

	public void setFwDate(String FwDate) {
		this.FwDate = FwDate;
	}

	public String getGeneralManager() {
		return GeneralManager;
	}

	public void setGeneralManager(String GeneralManager) {
		this.GeneralManager = GeneralManager;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String Introduction) {
		this.Introduction = Introduction;
	}

	public String getLegalRepr() {
		return LegalRepr;
	}

	public void setLegalRepr(String LegalRepr) {
		this.LegalRepr = LegalRepr;
	}

	/**
	 * The accessor keeps the upper-case MG prefix, giving getMGAvgWorkYear. Code that looks
	 * accessors up by name must use this exact spelling.
	 */
	public String getMGAvgWorkYear() {
		return MGAvgWorkYear;
	}

	public void setMGAvgWorkYear(String MGAvgWorkYear) {
		this.MGAvgWorkYear = MGAvgWorkYear;
	}

	public String getMGMaxWorkYear() {
		return MGMaxWorkYear;
	}

	public void setMGMaxWorkYear(String MGMaxWorkYear) {
		this.MGMaxWorkYear = MGMaxWorkYear;
	}

	public String getManagerNum() {
		return ManagerNum;
	}

	public void setManagerNum(String ManagerNum) {
		this.ManagerNum = ManagerNum;
	}

	public String getRegCapital() {
		return RegCapital;
	}

	public void setRegCapital(String RegCapital) {
		this.RegCapital = RegCapital;
	}

}
