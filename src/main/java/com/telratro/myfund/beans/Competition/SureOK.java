/*
 * Holds one record of fund transaction data as 35 private String fields, each reachable only
 * through its own public getter and setter pair. There is no constructor logic, validation,
 * conversion or derived value, so an instance is filled field by field by whatever code builds it
 * and read back the same way. Every field starts as null and stays null until its setter runs, and
 * no call order is required between setters or getters.
 */
package com.telratro.myfund.beans.Competition;

/**
 * Uses the implicit no-argument constructor, so a new instance has all fields null; equality and
 * hashing come from Object, so two instances with identical field values are still unequal.
 */
public class SureOK
{
  /**
   * All fields are Strings, including ones whose names suggest amounts, dates or codes, so any
   * parsing or formatting is left to callers and nothing here rejects empty or malformed text.
   */
  private String paycenterid;
  private String channelid;
  private String acceptmethod;
  private String transactionaccountid;
  private String basisforcalculatingdividend;
  private String moneyin;
  private String moneyout;
  private String businesskind;
  private String busitype;
  private String targettransactionaccountid;
  private String targetdistributorcode;
  private String targetbranchcode;
  private String targetcustno;
  private String registrationdate;
  private String dividendperunit;

  /**
   * This accessor sits before the declaration of fundcode further down; Java resolves fields
   * across the whole class body, so the order of declarations has no effect.
   */
  public String getFundcode()
  {
    return this.fundcode; } 
  public void setFundcode(String fundcode) {
    this.fundcode = fundcode;
  }

  /**
   * Second block of fields, declared between accessors, following the same String-only convention,
   * with fundcode last in the list.
   */
  private String sharetype;
  private String distributorcode;
  private String businesscode;
  /**
   * Volumes held as text keep whatever number format the producer supplied: a value of "100.50"
   * set here comes back from the getter exactly as "100.50", with no rounding or trailing-zero
   * change.
   */
  private String applicationvol;
  private String confirmedvol;
  private String cfmvoloftargetfund;
  private String confirmedamount;
  private String charge;
  private String nav;
  private String defdividendmethod;
  /**
   * returncode and returnmsg are stored independently; nothing here ties a message to a code or
   * checks that both are set together.
   */
  private String returncode;
  private String returnmsg;
  private String appsheetserialno;
  private String tano;
  /**
   * Date-like values are plain text with no enforced format, so ordering two of them by String
   * comparison matches date order only if the producer used one fixed-width layout.
   */
  private String transactioncfmdate;
  private String taserialno;
  private String taaccountid;
  private String originapplicationvol;
  private String fundname;
  private String fundcode;

  public String getFundname()
  {
    return this.fundname; } 
  public void setFundname(String fundname) {
    this.fundname = fundname;
  }

  public String getAppsheetserialno()
  {
    return this.appsheetserialno; } 
  public void setAppsheetserialno(String appsheetserialno) {
    this.appsheetserialno = appsheetserialno;
  }

  public String getTano()
  {
    return this.tano; } 
  public void setTano(String tano) {
    this.tano = tano;
  }

  public String getTransactioncfmdate()
  {
    return this.transactioncfmdate; } 
  public void setTransactioncfmdate(String transactioncfmdate) {
    this.transactioncfmdate = transactioncfmdate;
  }

  public String getSharetype()
  {
    return this.sharetype; } 
  public void setSharetype(String sharetype) {
    this.sharetype = sharetype;
  }

  public String getDistributorcode()
  {
    return this.distributorcode; } 
  public void setDistributorcode(String distributorcode) {
    this.distributorcode = distributorcode;
  }

  public String getBusinesscode()
  {
    return this.businesscode; } 
  public void setBusinesscode(String businesscode) {
    this.businesscode = businesscode;
  }

  /**
   * Getters return the stored reference directly; since String is immutable, callers cannot change
   * the bean's state through the returned value.
   */
  public String getApplicationvol()
  {
    return this.applicationvol; } 
  public void setApplicationvol(String applicationvol) {
    this.applicationvol = applicationvol;
  }

  public String getTaserialno()
  {
    return this.taserialno; } 
  public void setTaserialno(String taserialno) {
    this.taserialno = taserialno;
  }

  public String getTaaccountid()
  {
    return this.taaccountid; } 
  public void setTaaccountid(String taaccountid) {
    this.taaccountid = taaccountid;
  }

  public String getOriginapplicationvol()
  {
    return this.originapplicationvol; } 
  public void setOriginapplicationvol(String originapplicationvol) {
    this.originapplicationvol = originapplicationvol;
  }

  public String getConfirmedvol()
  {
    return this.confirmedvol; } 
  public void setConfirmedvol(String confirmedvol) {
    this.confirmedvol = confirmedvol;
  }

  public String getCfmvoloftargetfund()
  {
    return this.cfmvoloftargetfund; } 
  public void setCfmvoloftargetfund(String cfmvoloftargetfund) {
    this.cfmvoloftargetfund = cfmvoloftargetfund;
  }

  /**
   * Like every setter here, this one accepts null or an empty string and stores it unchanged, so a
   * later getter returns exactly that value.
   */
  public String getConfirmedamount()
  {
    return this.confirmedamount; } 
  public void setConfirmedamount(String confirmedamount) {
    this.confirmedamount = confirmedamount;
  }

  public String getCharge()
  {
    return this.charge; } 
  public void setCharge(String charge) {
    this.charge = charge;
  }

  public String getNav()
  {
    return this.nav; } 
  public void setNav(String nav) {
    this.nav = nav;
  }

  public String getDefdividendmethod()
  {
    return this.defdividendmethod; } 
  public void setDefdividendmethod(String defdividendmethod) {
    this.defdividendmethod = defdividendmethod;
  }

  public String getReturncode()
  {
    return this.returncode; } 
  public void setReturncode(String returncode) {
    this.returncode = returncode;
  }

  public String getReturnmsg()
  {
    return this.returnmsg; } 
  public void setReturnmsg(String returnmsg) {
    this.returnmsg = returnmsg;
  }

  public String getPaycenterid()
  {
    return this.paycenterid; } 
  public void setPaycenterid(String paycenterid) {
    this.paycenterid = paycenterid;
  }

  public String getChannelid()
  {
    return this.channelid; } 
  public void setChannelid(String channelid) {
    this.channelid = channelid;
  }

  public String getAcceptmethod()
  {
    return this.acceptmethod; } 
  public void setAcceptmethod(String acceptmethod) {
    this.acceptmethod = acceptmethod;
  }

  public String getTransactionaccountid()
  {
    return this.transactionaccountid; } 
  public void setTransactionaccountid(String transactionaccountid) {
    this.transactionaccountid = transactionaccountid;
  }

  /**
   * moneyin and moneyout are separate fields with no shared rule; the bean does not check that
   * either or both are present.
   */
  public String getMoneyin()
  {
    return this.moneyin; } 
  public void setMoneyin(String moneyin) {
    this.moneyin = moneyin;
  }

  public String getMoneyout()
  {
    return this.moneyout; } 
  public void setMoneyout(String moneyout) {
    this.moneyout = moneyout;
  }

  public String getBusinesskind()
  {
    return this.businesskind; } 
  public void setBusinesskind(String businesskind) {
    this.businesskind = businesskind;
  }

  public String getBusitype()
  {
    return this.busitype; } 
  public void setBusitype(String busitype) {
    this.busitype = busitype;
  }

  /**
   * The fields prefixed with target are stored independently of similarly named unprefixed fields
   * such as transactionaccountid and distributorcode; no accessor copies or compares values
   * between them.
   */
  public String getTargettransactionaccountid()
  {
    return this.targettransactionaccountid; } 
  public void setTargettransactionaccountid(String targettransactionaccountid) {
    this.targettransactionaccountid = targettransactionaccountid;
  }

  public String getTargetdistributorcode()
  {
    return this.targetdistributorcode; } 
  public void setTargetdistributorcode(String targetdistributorcode) {
    this.targetdistributorcode = targetdistributorcode;
  }

  public String getTargetbranchcode()
  {
    return this.targetbranchcode; } 
  public void setTargetbranchcode(String targetbranchcode) {
    this.targetbranchcode = targetbranchcode;
  }

  public String getTargetcustno()
  {
    return this.targetcustno; } 
  public void setTargetcustno(String targetcustno) {
    this.targetcustno = targetcustno;
  }

  /**
   * Each setter overwrites the previous value, so calling it twice keeps only the second value.
   */
  public String getRegistrationdate()
  {
    return this.registrationdate; } 
  public void setRegistrationdate(String registrationdate) {
    this.registrationdate = registrationdate;
  }

  public String getDividendperunit()
  {
    return this.dividendperunit; } 
  public void setDividendperunit(String dividendperunit) {
    this.dividendperunit = dividendperunit;
  }

  public String getBasisforcalculatingdividend()
  {
    return this.basisforcalculatingdividend; } 
  /**
   * The fields are private, so without a getter and setter pair in this style a field could not be
   * read or written from outside the class.
   */
  public void setBasisforcalculatingdividend(String basisforcalculatingdividend) {
    this.basisforcalculatingdividend = basisforcalculatingdividend;
  }
}
