/*
 * Plain holder for one bank entry with 31 string fields, each paired with a getter and setter that
 * only store or return the value. Many field names match the card record bean (channelid,
 * paycenterid, custno, the card and certificate fields), but the two types are unrelated and
 * nothing here copies values between them. Flags, statuses and limits are all kept as text, so any
 * numeric or yes/no reading happens outside this class, and an unset field reads as null.
 */
package com.telratro.myfund.beans;

public class BankList {
	//银行卡序号
	private String flag;
	//银行卡号
	private String depositacct;
	//银行在userinfo中的序号
	private String channelid;
	
	/**
	 * The flag is stored verbatim, and the class gives no meaning to any of its values.
	 */
	private String authenticateflag;
	
	private String depositname;
	
	private String paycenterid;
	
	/**
	 * Three separate id strings (18v, plain and 15v) are held side by side, and setting one
	 * neither fills nor checks the others.
	 */
	private String certId18vByConfusion;
	
	private String depositacctname;
	
	private String certificatetype;
	
	private String moneyaccount;
	
	/**
	 * Distinct from depositacct above and depositcard below; each has its own accessor pair and
	 * they are never synchronised.
	 */
	private String depositaccount;
	
	private String channelname;
	
	private String depositcard;
	
	private String transactionaccountid;
	
	private String certIdByConfusion;
	
	private String depositprov;
	
	private String certificateno;
	
	/**
	 * signstatus, signresult and hfsignresult are independent strings, and no method derives one
	 * from another.
	 */
	private String signstatus;
	
	/**
	 * Stored apart from paymoneyaccount and moneyaccount, and the bean does not check that they
	 * match.
	 */
	private String backmoneyaccount;
	
	private String paymoneyaccount;
	
	private String depositcity;

	private String custno;

	private String certId15vByConfusion;
	
	private String depositacctByConfusion;
	
	/**
	 * The direct limits sit beside the plain single-deal and single-day limits, and no method here
	 * uses direct to choose between them.
	 */
	private String direct;

	/**
	 * Limits are strings, so a value like "5000.00" must be parsed before it is compared; in
	 * string order "900" comes after "5000".
	 */
	private String directsingledaylimit;
	
	private String directsingledeallimit;
	
	private String signresult;
	
	private String singledeallimit;
	
	private String singledaylimit;
	
	private String hfsignresult;
	
	public String getHfsignresult() {
		return hfsignresult;
	}

	public void setHfsignresult(String hfsignresult) {
		this.hfsignresult = hfsignresult;
	}

	public String getSingledaylimit() {
		return singledaylimit;
	}

	/**
	 * Stores the text as given, so empty, blank or non-numeric values pass through unchanged.
	 */
	public void setSingledaylimit(String singledaylimit) {
		this.singledaylimit = singledaylimit;
	}

	public String getSingledeallimit() {
		return singledeallimit;
	}

	public void setSingledeallimit(String singledeallimit) {
		this.singledeallimit = singledeallimit;
	}

	public String getSignresult() {
		return signresult;
	}

	public void setSignresult(String signresult) {
		this.signresult = signresult;
	}

	public String getDirectsingledeallimit() {
		return directsingledeallimit;
	}

	public void setDirectsingledeallimit(String directsingledeallimit) {
		this.directsingledeallimit = directsingledeallimit;
	}

	public String getDirectsingledaylimit() {
		return directsingledaylimit;
	}

	public void setDirectsingledaylimit(String directsingledaylimit) {
		this.directsingledaylimit = directsingledaylimit;
	}

	public String getDirect() {
		return direct;
	}

	public void setDirect(String direct) {
		this.direct = direct;
	}

	public String getDepositacctByConfusion() {
		return depositacctByConfusion;
	}

	public void setDepositacctByConfusion(String depositacctByConfusion) {
		this.depositacctByConfusion = depositacctByConfusion;
	}

	public String getCertId15vByConfusion() {
		return certId15vByConfusion;
	}

	public void setCertId15vByConfusion(String certId15vByConfusion) {
		this.certId15vByConfusion = certId15vByConfusion;
	}

	public String getCustno() {
		return custno;
	}

	public void setCustno(String custno) {
		this.custno = custno;
	}

	public String getDepositcity() {
		return depositcity;
	}

	public void setDepositcity(String depositcity) {
		this.depositcity = depositcity;
	}

	public String getPaymoneyaccount() {
		return paymoneyaccount;
	}

	public void setPaymoneyaccount(String paymoneyaccount) {
		this.paymoneyaccount = paymoneyaccount;
	}

	public String getBackmoneyaccount() {
		return backmoneyaccount;
	}

	public void setBackmoneyaccount(String backmoneyaccount) {
		this.backmoneyaccount = backmoneyaccount;
	}

	public String getCertificatetype() {
		return certificatetype;
	}

	public void setCertificatetype(String certificatetype) {
		this.certificatetype = certificatetype;
	}

	public String getSignstatus() {
		return signstatus;
	}

	public void setSignstatus(String signstatus) {
		this.signstatus = signstatus;
	}

	public String getCertificateno() {
		return certificateno;
	}

	public void setCertificateno(String certificateno) {
		this.certificateno = certificateno;
	}

	public String getDepositprov() {
		return depositprov;
	}

	public void setDepositprov(String depositprov) {
		this.depositprov = depositprov;
	}

	public String getCertIdByConfusion() {
		return certIdByConfusion;
	}

	public void setCertIdByConfusion(String certIdByConfusion) {
		this.certIdByConfusion = certIdByConfusion;
	}

	public String getTransactionaccountid() {
		return transactionaccountid;
	}

	public void setTransactionaccountid(String transactionaccountid) {
		this.transactionaccountid = transactionaccountid;
	}

	public String getDepositcard() {
		return depositcard;
	}

	public void setDepositcard(String depositcard) {
		this.depositcard = depositcard;
	}

	public String getChannelname() {
		return channelname;
	}

	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}

	public String getDepositaccount() {
		return depositaccount;
	}

	public void setDepositaccount(String depositaccount) {
		this.depositaccount = depositaccount;
	}

	public String getMoneyaccount() {
		return moneyaccount;
	}

	public void setMoneyaccount(String moneyaccount) {
		this.moneyaccount = moneyaccount;
	}

	public String getDepositacctname() {
		return depositacctname;
	}

	public void setDepositacctname(String depositacctname) {
		this.depositacctname = depositacctname;
	}

	public String getPaycenterid() {
		return paycenterid;
	}

	public void setPaycenterid(String paycenterid) {
		this.paycenterid = paycenterid;
	}

	public String getCertId18vByConfusion() {
		return certId18vByConfusion;
	}

	public void setCertId18vByConfusion(String certId18vByConfusion) {
		this.certId18vByConfusion = certId18vByConfusion;
	}

	public String getDepositname() {
		return depositname;
	}

	public void setDepositname(String depositname) {
		this.depositname = depositname;
	}

	public String getAuthenticateflag() {
		return authenticateflag;
	}

	public void setAuthenticateflag(String authenticateflag) {
		this.authenticateflag = authenticateflag;
	}

	public String getDepositacct() {
		return depositacct;
	}

	public void setDepositacct(String depositacct) {
		this.depositacct = depositacct;
	}
	
	/**
	 * Holds whatever index text was set, and no bounds check against any list is made here.
	 */
	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	/**
	 * Returns the flag as text; compared as strings, "10" comes before "2", so parse it before
	 * ordering entries.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
	
}
