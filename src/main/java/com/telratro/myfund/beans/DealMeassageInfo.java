/*
 * Holds one fund transaction record as a mutable bean made only of String fields. Callers fill it
 * through setters and read it back through getters. Each getter returns its field unchanged and
 * each setter overwrites it, with no parsing, trimming or validation. The class declares no
 * constructor, so the default no-argument one leaves every field null, and the setters can then be
 * called in any order, each one only once if that is all that is needed.
 */
package com.telratro.myfund.beans;

/**
 * No equals, hashCode or toString is declared, so two instances holding identical field values are
 * still unequal as objects and as map keys.
 */
public class DealMeassageInfo {
    //名称
	private String fundname;
	/**
	 * targetfundname belongs with targetfundcode, targetnav, cfmvoloftargetfund and
	 * targetdistributorcode, which describe a second fund. They are stored apart from the source
	 * fund fields, and nothing here keeps the two groups consistent.
	 */
	private String targetfundname;
	/**
	 * Amounts and volumes are kept as text, so any arithmetic or comparison needs the caller to
	 * parse them. For example, "100.00" and "100" are different strings here even though they are
	 * numerically equal.
	 */
	private String applicationamount;
	private String applicationvol;
	private String moneyasset;
	private String bankname;
	/**
	 * operdate and opertime are separate fields from transactiondate and transactiontime. Writing
	 * one pair never changes the other, so a reader of one pair sees nothing set through the
	 * other.
	 */
	private String operdate;
	//交易时间
	private String opertime;
	/**
	 * confirmedamount and confirmedvol are separate from applicationamount and applicationvol. No
	 * method copies or derives a confirmed value from an applied one, so both must be set
	 * explicitly.
	 */
	private String confirmedamount;
	private String confirmedvol;
	private String transactioncfmdate;
	/**
	 * nav and charge are raw strings. A value such as "1.2345" must be converted, for example with
	 * BigDecimal, before it is used in a calculation.
	 */
	private String nav;
	private String charge;
	private String volumebyinterest;
	private String returnmsg;
	/**
	 * 银行交易状态
	 */
	private String chkstatus;
	/**
	 * 基金代码
	 */
	private String fundcode;
	/**
	 * 扣款日期，当日扣款平台为T+N日，该字段表示扣款日
	 */
	private String paymentdate;
	/**
	 * 还款状态
	 */
	private String repaymentstatus;
	/**
	 * 交易业务标识
	 */
	private String businesscode;
	/**
	 * 交易渠道
	 */
	private String channelid;
	/**
	 * 划款人账号
	 */
	private String depositcard;
	/**
	 * 划款人账户
	 */
	private String depositacct;
	/**
	 * 支付方式
	 */
	private String paymethod;
	/**
	 * 支付类型
	 */
	private String paytype;
	/**
	 * 预约申购期末日期
	 */
	private String ipoenddate;
	/**
	 * 预计确认工作日位移
	 */
	private String expectcfmworkday;
	/**
	 * 预计分红工作日位移
	 */
	private String expectpftworkday;
	/**
	 * 预计确认日期
	 */
	private String expectcfmdate;
	/**
	 * 预计分红日期
	 */
	private String expectpftdate;
	/**
	 * 银行协议 申请单号
	 */
	private String appsheetserialno;
	/**
	 * 交易时间
	 */
	private String transactiontime;
	/**
	 * 交易日期
	 */
	private String transactiondate;
	/**
	 * 目标基金代码
	 */
	private	String targetfundcode;
	/**
	 * 分红方式
	 */
	private String defdividendmethod;
	/**
	 * 转入基金确认量
	 */
	private String cfmvoloftargetfund;
	/**
	 * 转入基金最新净值
	 */
	private	String targetnav;
	/**
	 * 转入基金TA代码
	 */
	private	String targetdistributorcode;
	/**
	 * get fund code
	 * @return
	 */
	public String getFundcode(){
		// Returns whatever setFundcode last stored, or null if it was never called.
		return this.fundcode;
	}
	/**
	 * set fund code
	 * @param fundcode
	 */
	public void setFundcode(String fundcode){
		// Stores the argument as given. Passing null clears the field, and passing an empty string
		// keeps an empty string.
		this.fundcode = fundcode;
	}
	/**
	 * get chkstatus
	 * @return
	 */
	public String getChkstatus() {
		return this.chkstatus;
	}
	/**
	 * set chkstatus
	 * @param chkstatus
	 */
	public void setChkstatus(String chkstatus) {
		this.chkstatus = chkstatus;
	}
	/**
	 * get paymentdate
	 * @return
	 */
	public String getPaymentdate() {
		return this.paymentdate;
	}
	/**
	 * set paymentdate
	 * @param paymentdate
	 */
	public void setPaymentdate(String paymentdate) {
		this.paymentdate = paymentdate;
	}
	/**
	 * get repaymentstatus
	 * @return
	 */
	public String getRepaymentstatus() {
		return this.repaymentstatus;
	}
	/**
	 * set repaymentstatus
	 * @param repaymentstatus
	 */
	public void setRepaymentstatus(String repaymentstatus) {
		this.repaymentstatus = repaymentstatus;
	}
	/**
	 * get paytype
	 * @return
	 */
	public String getPaytype() {
		return paytype;
	}
	/**
	 * set paytype
	 * @param paytype
	 */
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	/**
	 * get ipoenddate
	 * @return
	 */
	public String getIpoenddate() {
		return ipoenddate;
	}
	/**
	 * set ipoenddate
	 * @param ipoenddate
	 */
	public void setIpoenddate(String ipoenddate) {
		this.ipoenddate = ipoenddate;
	}
	/**
	 * get businesscode
	 * @return
	 */
	public String getBusinesscode() {
		return businesscode;
	}
	/**
	 * set businesscode
	 * @param businesscode
	 */
	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}
	/**
	 * get channelid
	 * @return
	 */
	public String getChannelid() {
		return channelid;
	}
	/**
	 * set channelid
	 * @param channelid
	 */
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	/**
	 * get depositacct
	 * @return
	 */
	public String getDepositacct() {
		return depositacct;
	}
	/**
	 * set depositacct
	 * @param depositacct
	 */
	public void setDepositacct(String depositacct) {
		this.depositacct = depositacct;
	}
	/**
	 * get paymethod
	 * @return
	 */
	public String getPaymethod() {
		return paymethod;
	}
	/**
	 * set paymethod
	 * @param paymethod
	 */
	public void setPaymethod(String paymethod) {
		this.paymethod = paymethod;
	}
	/**
	 * get expectcfmworkday
	 * @return
	 */
	public String getExpectcfmworkday() {
		// Although the field comment describes a working-day offset, it is held as a string. A
		// caller must parse a value such as "2" into the integer 2 before adding it to a date.
		return expectcfmworkday;
	}
	/**
	 * set expectcfmworkday
	 * @param expectcfmworkday
	 */
	public void setExpectcfmworkday(String expectcfmworkday) {
		this.expectcfmworkday = expectcfmworkday;
	}
	/**
	 * get expectpftdate
	 * @return
	 */
	public String getExpectpftdate() {
		return expectpftdate;
	}
	/**
	 * set expectpftdate
	 * @param expectpftdate
	 */
	public void setExpectpftdate(String expectpftdate) {
		this.expectpftdate = expectpftdate;
	}
	/**
	 * get expectpftworkday
	 * @return
	 */
	public String getExpectpftworkday() {
		return expectpftworkday;
	}
	/**
	 * set expectpftworkday
	 * @param expectpftworkday
	 */
	public void setExpectpftworkday(String expectpftworkday) {
		this.expectpftworkday = expectpftworkday;
	}
	/**
	 * The accessors from here on have no doc comment but follow the same rule: a plain return of
	 * the field and a plain assignment of the argument.
	 */
	public String getAppsheetserialno() {
		return appsheetserialno;
	}
	public void setAppsheetserialno(String appsheetserialno) {
		this.appsheetserialno = appsheetserialno;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	/**
	 * getApplicationamount and setApplicationamount are separated by targetfundname's accessors.
	 * Under the JavaBean naming pattern they still form one property by name, so their order in
	 * the file has no effect.
	 */
	public String getApplicationamount() {
		return applicationamount;
	}
	public String getTargetfundname() {
		return targetfundname;
	}
	public void setTargetfundname(String targetfundname) {
		this.targetfundname = targetfundname;
	}
	/**
	 * Overwrites applicationamount without reading applicationvol. Setting an amount does not
	 * clear a volume set earlier, so a record can carry both.
	 */
	public void setApplicationamount(String applicationamount) {
		this.applicationamount = applicationamount;
	}
	public String getApplicationvol() {
		return applicationvol;
	}
	public void setApplicationvol(String applicationvol) {
		this.applicationvol = applicationvol;
	}
	public String getMoneyasset() {
		return moneyasset;
	}
	public void setMoneyasset(String moneyasset) {
		this.moneyasset = moneyasset;
	}
	public String getDepositcard() {
		return depositcard;
	}
	public void setDepositcard(String depositcard) {
		this.depositcard = depositcard;
	}
	public String getBankname() {
		return bankname;
	}
	public void setBankname(String bankname) {
		this.bankname = bankname;
	}
	public String getOperdate() {
		return operdate;
	}
	public void setOperdate(String operdate) {
		this.operdate = operdate;
	}
	public String getOpertime() {
		return opertime;
	}
	public void setOpertime(String opertime) {
		this.opertime = opertime;
	}
	public String getConfirmedamount() {
		return confirmedamount;
	}
	public void setConfirmedamount(String confirmedamount) {
		this.confirmedamount = confirmedamount;
	}
	public String getConfirmedvol() {
		return confirmedvol;
	}
	public void setConfirmedvol(String confirmedvol) {
		this.confirmedvol = confirmedvol;
	}
	public String getTransactioncfmdate() {
		return transactioncfmdate;
	}
	public void setTransactioncfmdate(String transactioncfmdate) {
		this.transactioncfmdate = transactioncfmdate;
	}
	/**
	 * Returns the stored string, not a number, so callers comparing navs must parse first and
	 * handle null.
	 */
	public String getNav() {
		return nav;
	}
	public void setNav(String nav) {
		this.nav = nav;
	}
	public String getCharge() {
		return charge;
	}
	public void setCharge(String charge) {
		this.charge = charge;
	}
	public String getVolumebyinterest() {
		return volumebyinterest;
	}
	public void setVolumebyinterest(String volumebyinterest) {
		this.volumebyinterest = volumebyinterest;
	}
	public String getExpectcfmdate() {
		return expectcfmdate;
	}
	public void setExpectcfmdate(String expectcfmdate) {
		this.expectcfmdate = expectcfmdate;
	}
	public String getReturnmsg() {
		return returnmsg;
	}
	public void setReturnmsg(String returnmsg) {
		this.returnmsg = returnmsg;
	}
	/**
	 * transactiondate and transactiontime are stored independently, so a record can hold a date
	 * without a time, or the reverse. Callers must not assume both are present.
	 */
	public String getTransactiondate() {
		return transactiondate;
	}
	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}
	public String getTransactiontime() {
		return transactiontime;
	}
	public void setTransactiontime(String transactiontime) {
		this.transactiontime = transactiontime;
	}
	/**
	 * get defdividendmethod
	 * @return
	 */
	public String getDefdividendmethod() {
		// Returns the dividend method text exactly as set, with no mapping to an enum or code
		// table in this class.
		return defdividendmethod;
	}
	/**
	 * set defdividendmethod
	 * @param defdividendmethod
	 */
	public void setDefdividendmethod(String defdividendmethod) {
		this.defdividendmethod = defdividendmethod;
	}
	/**
	 * get targetfundcode
	 * @return
	 */
	public String getTargetfundcode() {
		return targetfundcode;
	}
	/**
	 * set targetfundcode
	 * @param targetfundcode
	 */
	public void setTargetfundcode(String targetfundcode) {
		this.targetfundcode = targetfundcode;
	}
	/**
	 * get cfmvoloftargetfund
	 * @return
	 */
	public String getCfmvoloftargetfund() {
		return cfmvoloftargetfund;
	}
	/**
	 * set cfmvoloftargetfund
	 * @param cfmvoloftargetfund
	 */
	public void setCfmvoloftargetfund(String cfmvoloftargetfund) {
		this.cfmvoloftargetfund = cfmvoloftargetfund;
	}
	/**
	 * get targetnav
	 * @return
	 */
	public String getTargetnav() {
		return targetnav;
	}
	/**
	 * set targetnav
	 * @param targetnav
	 */
	public void setTargetnav(String targetnav) {
		this.targetnav = targetnav;
	}
	/**
	 * get targetdistributorcode
	 * @return
	 */
	public String getTargetdistributorcode() {
		return targetdistributorcode;
	}
	/**
	 * set targetdistributorcode
	 * @param targetdistributorcode
	 */
	public void setTargetdistributorcode(String targetdistributorcode) {
		// Stores targetdistributorcode as given. It is the last target fund field, and like the
		// others it is null until set.
		this.targetdistributorcode = targetdistributorcode;
	}
	
}
