/*
 * Holds one history-query record as a flat, mutable set of text values, with one String field per
 * attribute and a plain getter and setter for each. Nothing here computes, parses or checks
 * anything. Each setter stores its argument as given, null included, and each getter returns the
 * stored reference. The class implements Serializable and all of its fields are Strings, so a
 * filled instance can go through Java serialization as a whole. A new instance has every field
 * null until a caller sets it.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * The declared fields make up the serialized form. Adding, removing or renaming one changes what
 * default serialization writes, so copies stored before such a change may not read back into the
 * changed class.
 */
public class HistorySearchResult implements Serializable {
	private String fundname;
	private String appsheetserialno;
	private String tano;
	/**
	 * Dates such as this one and registrationdate are plain strings with no format enforced.
	 * Comparing them as strings orders them correctly only if every value uses the same
	 * fixed-width layout.
	 */
	private String transactioncfmdate;
	private String fundcode;
	private String sharetype;
	private String distributorcode;
	private String businesscode;
	/**
	 * Volumes, amounts, charge and nav are held as text rather than numbers, so no rounding or
	 * parsing happens in this class. A caller doing arithmetic must parse them itself and handle
	 * null or non-numeric text.
	 */
	private String applicationvol;
	private String taserialno;
	private String applicationamount;
	private String targetfundcode;
	private String taaccountid;
	private String originapplicationvol;
	private String confirmedvol;
	private String cfmvoloftargetfund;
	private String confirmedamount;
	private String charge;
	private String nav;
	private String defdividendmethod;
	/**
	 * returncode and returnmsg are stored exactly as received. This class never reacts to their
	 * values, so deciding whether a record failed is up to the caller.
	 */
	private String returncode;
	private String returnmsg;
	private String paycenterid;
	private String channelid;
	private String acceptmethod;
	private String transactionaccountid;
	private String moneyin;
	private String moneyout;
	private String businesskind;
	private String busitype;
	/**
	 * The target fields are separate slots beside their plain counterparts, such as
	 * transactionaccountid and distributorcode. No method copies one into the other, so each must
	 * be set on its own.
	 */
	private String targettaaccountid;
	private String targettransactionaccountid;
	private String targetdistributorcode;
	private String targetbranchcode;
	private String targetcustno;
	private String registrationdate;
	
	//分红专用
	private String dividendperunit;
	/**
	 * These dividend fields and targetfundname follow the same pattern. Nothing here links them to
	 * businesscode, so they stay null on any record where no caller sets them.
	 */
	private String  basisforcalculatingdividend;
	private String targetfundname;
	
	
	
	
	/**
	 * Accessors follow JavaBean get/set naming, with only the first letter capitalised after the
	 * prefix; for example, fundname becomes getFundname. Tools that look up properties by that
	 * convention depend on this exact spelling.
	 */
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getAppsheetserialno() {
		return appsheetserialno;
	}
	public void setAppsheetserialno(String appsheetserialno) {
		this.appsheetserialno = appsheetserialno;
	}
	public String getTano() {
		return tano;
	}
	public void setTano(String tano) {
		this.tano = tano;
	}
	public String getTransactioncfmdate() {
		return transactioncfmdate;
	}
	public void setTransactioncfmdate(String transactioncfmdate) {
		this.transactioncfmdate = transactioncfmdate;
	}
	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getSharetype() {
		return sharetype;
	}
	public void setSharetype(String sharetype) {
		this.sharetype = sharetype;
	}
	public String getDistributorcode() {
		return distributorcode;
	}
	public void setDistributorcode(String distributorcode) {
		this.distributorcode = distributorcode;
	}
	public String getBusinesscode() {
		return businesscode;
	}
	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}
	public String getApplicationvol() {
		return applicationvol;
	}
	public void setApplicationvol(String applicationvol) {
		this.applicationvol = applicationvol;
	}
	public String getTaserialno() {
		return taserialno;
	}
	public void setTaserialno(String taserialno) {
		this.taserialno = taserialno;
	}
	public String getApplicationamount() {
		return applicationamount;
	}
	public void setApplicationamount(String applicationamount) {
		this.applicationamount = applicationamount;
	}
	public String getTargetfundcode() {
		return targetfundcode;
	}
	public void setTargetfundcode(String targetfundcode) {
		this.targetfundcode = targetfundcode;
	}
	public String getTaaccountid() {
		return taaccountid;
	}
	public void setTaaccountid(String taaccountid) {
		this.taaccountid = taaccountid;
	}
	public String getOriginapplicationvol() {
		return originapplicationvol;
	}
	public void setOriginapplicationvol(String originapplicationvol) {
		this.originapplicationvol = originapplicationvol;
	}
	public String getConfirmedvol() {
		return confirmedvol;
	}
	public void setConfirmedvol(String confirmedvol) {
		this.confirmedvol = confirmedvol;
	}
	public String getCfmvoloftargetfund() {
		return cfmvoloftargetfund;
	}
	public void setCfmvoloftargetfund(String cfmvoloftargetfund) {
		this.cfmvoloftargetfund = cfmvoloftargetfund;
	}
	public String getConfirmedamount() {
		return confirmedamount;
	}
	public void setConfirmedamount(String confirmedamount) {
		this.confirmedamount = confirmedamount;
	}
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public String getNav() {
		return nav;
	}
	public void setNav(String nav) {
		this.nav = nav;
	}
	public String getDefdividendmethod() {
		return defdividendmethod;
	}
	public void setDefdividendmethod(String defdividendmethod) {
		this.defdividendmethod = defdividendmethod;
	}
	public String getReturncode() {
		return returncode;
	}
	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}
	public String getReturnmsg() {
		return returnmsg;
	}
	public void setReturnmsg(String returnmsg) {
		this.returnmsg = returnmsg;
	}
	public String getPaycenterid() {
		return paycenterid;
	}
	public void setPaycenterid(String paycenterid) {
		this.paycenterid = paycenterid;
	}
	public String getChannelid() {
		return channelid;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getAcceptmethod() {
		return acceptmethod;
	}
	public void setAcceptmethod(String acceptmethod) {
		this.acceptmethod = acceptmethod;
	}
	public String getTransactionaccountid() {
		return transactionaccountid;
	}
	public void setTransactionaccountid(String transactionaccountid) {
		this.transactionaccountid = transactionaccountid;
	}
	public String getMoneyin() {
		return moneyin;
	}
	public void setMoneyin(String moneyin) {
		this.moneyin = moneyin;
	}
	public String getMoneyout() {
		return moneyout;
	}
	public void setMoneyout(String moneyout) {
		this.moneyout = moneyout;
	}
	public String getBusinesskind() {
		return businesskind;
	}
	public void setBusinesskind(String businesskind) {
		this.businesskind = businesskind;
	}
	public String getBusitype() {
		return busitype;
	}
	public void setBusitype(String busitype) {
		this.busitype = busitype;
	}
	public String getTargettaaccountid() {
		return targettaaccountid;
	}
	public void setTargettaaccountid(String targettaaccountid) {
		this.targettaaccountid = targettaaccountid;
	}
	public String getTargettransactionaccountid() {
		return targettransactionaccountid;
	}
	public void setTargettransactionaccountid(String targettransactionaccountid) {
		this.targettransactionaccountid = targettransactionaccountid;
	}
	public String getTargetdistributorcode() {
		return targetdistributorcode;
	}
	public void setTargetdistributorcode(String targetdistributorcode) {
		this.targetdistributorcode = targetdistributorcode;
	}
	public String getTargetbranchcode() {
		return targetbranchcode;
	}
	public void setTargetbranchcode(String targetbranchcode) {
		this.targetbranchcode = targetbranchcode;
	}
	public String getTargetcustno() {
		return targetcustno;
	}
	public void setTargetcustno(String targetcustno) {
		this.targetcustno = targetcustno;
	}
	public String getRegistrationdate() {
		return registrationdate;
	}
	public void setRegistrationdate(String registrationdate) {
		this.registrationdate = registrationdate;
	}
	public String getDividendperunit() {
		return dividendperunit;
	}
	public void setDividendperunit(String dividendperunit) {
		this.dividendperunit = dividendperunit;
	}
	public String getBasisforcalculatingdividend() {
		return basisforcalculatingdividend;
	}
	public void setBasisforcalculatingdividend(String basisforcalculatingdividend) {
		this.basisforcalculatingdividend = basisforcalculatingdividend;
	}
	public String getTargetfundname() {
		return targetfundname;
	}
	public void setTargetfundname(String targetfundname) {
		this.targetfundname = targetfundname;
	}
	
	
	
	
}
