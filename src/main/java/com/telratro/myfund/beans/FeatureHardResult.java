/*
 * Carries twenty-eight string values under lower-case names, each reachable through exactly one
 * getter and one setter. Values go in and come out unchanged: there is no conversion, validation,
 * default or cross-field check, so a field is null until its setter runs and setting it again
 * overwrites the old value. The accessors appear in a different order from the alphabetically
 * listed fields, so look a member up by its name rather than its position.
 */
package com.telratro.myfund.beans;

/**
 * No toString, equals or hashCode is declared, so printing an instance gives Object's
 * class-name-and-hash form. Two instances holding equal values are unequal under equals and count
 * as distinct entries in hash-based collections.
 */
public class FeatureHardResult {
	/**
	 * Every field is a String whatever its name suggests, so any amount, ratio or date kept here
	 * stays as text, and arithmetic or ordering needs a conversion first.
	 */
	private String balaceway ;
	private String buyfeeratio ;
	private String commission ;
	private String dbunitprice ;
	private String emtype ;
	private String fcost ;
	private String fnetmoney ;
	/**
	 * id is just another string here; nothing in this class keeps it unique or non-null.
	 */
	private String id ;
	private String idproductclass ;
	private String lactive ;
	private String name ;
	private String opentime ;
	private String preearning ;
	private String pricedate ;
	private String procode ;
	private String productscale ;
	private String saleamount ;
	private String sdfeeratio ;
	private String sdlowlimit ;
	private String sdoverdate ;
	private String sdstopdate ;
	private String sdterm ;
	private String security ;
	private String smodel ;
	private String sname ;
	private String sspec ;
	private String term ;
	private String tradeincome ;
	public String getSmodel() {
		return smodel;
	}
	/**
	 * Each parameter has exactly the same name as its field, so the this. qualifier is what makes
	 * the assignment reach the field. Without it, the parameter would be assigned to itself and
	 * the field would stay unchanged.
	 */
	public void setSmodel(String smodel) {
		this.smodel = smodel;
	}
	public String getSaleamount() {
		return saleamount;
	}
	public void setSaleamount(String saleamount) {
		this.saleamount = saleamount;
	}
	public String getDbunitprice() {
		return dbunitprice;
	}
	public void setDbunitprice(String dbunitprice) {
		this.dbunitprice = dbunitprice;
	}
	public String getPricedate() {
		return pricedate;
	}
	public void setPricedate(String pricedate) {
		this.pricedate = pricedate;
	}
	public String getFnetmoney() {
		return fnetmoney;
	}
	public void setFnetmoney(String fnetmoney) {
		this.fnetmoney = fnetmoney;
	}
	public String getSecurity() {
		return security;
	}
	public void setSecurity(String security) {
		this.security = security;
	}
	public String getSname() {
		return sname;
	}
	public void setSname(String sname) {
		this.sname = sname;
	}
	public String getSdfeeratio() {
		return sdfeeratio;
	}
	public void setSdfeeratio(String sdfeeratio) {
		this.sdfeeratio = sdfeeratio;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBuyfeeratio() {
		return buyfeeratio;
	}
	public void setBuyfeeratio(String buyfeeratio) {
		this.buyfeeratio = buyfeeratio;
	}
	public String getLactive() {
		return lactive;
	}
	public void setLactive(String lactive) {
		this.lactive = lactive;
	}
	public String getSdterm() {
		return sdterm;
	}
	public void setSdterm(String sdterm) {
		this.sdterm = sdterm;
	}
	public String getSspec() {
		return sspec;
	}
	public void setSspec(String sspec) {
		this.sspec = sspec;
	}
	public String getTradeincome() {
		return tradeincome;
	}
	public void setTradeincome(String tradeincome) {
		this.tradeincome = tradeincome;
	}
	public String getFcost() {
		return fcost;
	}
	public void setFcost(String fcost) {
		this.fcost = fcost;
	}
	public String getSdstopdate() {
		return sdstopdate;
	}
	public void setSdstopdate(String sdstopdate) {
		this.sdstopdate = sdstopdate;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmtype() {
		return emtype;
	}
	public void setEmtype(String emtype) {
		this.emtype = emtype;
	}
	public String getCommission() {
		return commission;
	}
	public void setCommission(String commission) {
		this.commission = commission;
	}
	public String getOpentime() {
		return opentime;
	}
	public void setOpentime(String opentime) {
		this.opentime = opentime;
	}
	public String getIdproductclass() {
		return idproductclass;
	}
	public void setIdproductclass(String idproductclass) {
		this.idproductclass = idproductclass;
	}
	public String getProductscale() {
		return productscale;
	}
	public void setProductscale(String productscale) {
		this.productscale = productscale;
	}
	public String getSdoverdate() {
		return sdoverdate;
	}
	public void setSdoverdate(String sdoverdate) {
		this.sdoverdate = sdoverdate;
	}
	public String getPreearning() {
		return preearning;
	}
	public void setPreearning(String preearning) {
		this.preearning = preearning;
	}
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public String getBalaceway() {
		return balaceway;
	}
	public void setBalaceway(String balaceway) {
		this.balaceway = balaceway;
	}
	public String getSdlowlimit() {
		return sdlowlimit;
	}
	public void setSdlowlimit(String sdlowlimit) {
		this.sdlowlimit = sdlowlimit;
	}
	public String getProcode() {
		return procode;
	}
	public void setProcode(String procode) {
		this.procode = procode;
	}
	
	
}
