/*
 * Serializable holder for one bank choice with sixteen string fields, including both plain and
 * Direct limits. Each getter and setter only returns or stores the value. Most fields have
 * capitalised names. Five lower-case fields are declared after their accessors, which Java allows
 * because field order does not limit method access.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

public class Banks implements Serializable {
	
	private String SingleDealLimit;//单笔限额
	
	/**
	 * Held apart from SingleDealLimit; no method here builds this text from the limit, so both
	 * have to be set.
	 */
	private String SingleLimitStr;
	
	private String OnlineBankCard;
	private String Channelid;//渠道ID
	private String Channelname;//渠道名字（英文简称）
	private String BankCardListID;//银行卡ID
	private String SingleDayLimit;//单日限额
	/**
	 * Direct and the two Direct limits sit beside SingleDayLimit and SingleDealLimit, and nothing
	 * here picks which pair applies.
	 */
	private String Direct	;//支付方式（直通车）
	private String DirectSingleDayLimit	;//直通车的单日限额
	private String DirectSingleDealLimit	;//直通车的单笔限额
	
	public String getPaycentername() {
		return paycentername;
	}

	public void setPaycentername(String paycentername) {
		this.paycentername = paycentername;
	}

	public String getPaycenterid() {
		return paycenterid;
	}

	public void setPaycenterid(String paycenterid) {
		this.paycenterid = paycenterid;
	}

	public String getDefaultpaycenterid() {
		return defaultpaycenterid;
	}

	public void setDefaultpaycenterid(String defaultpaycenterid) {
		this.defaultpaycenterid = defaultpaycenterid;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	/**
	 * These lower-case fields are the ones read by the accessors above, and moving them does not
	 * change behaviour.
	 */
	private String paycentername	;
	
	private String paycenterid	;
	
	/**
	 * defaultpaycenterid is stored apart from paycenterid, and neither setter updates the other.
	 */
	private String defaultpaycenterid	;
	
	private String bankid	;
	
	private String fullname	;
	
	private String Bankcode	;//银行英文名称
	
	public String getBankcode() {
		return Bankcode;
	}

	/**
	 * The parameter differs in case from the field Bankcode, so the unqualified assignment reaches
	 * the field. If the parameter were renamed to Bankcode it would shadow the field and the value
	 * would be lost.
	 */
	public void setBankcode(String bankcode) {
		Bankcode = bankcode;
	}

	public String getDirectSingleDayLimit() {
		return DirectSingleDayLimit;
	}

	public void setDirectSingleDayLimit(String directSingleDayLimit) {
		DirectSingleDayLimit = directSingleDayLimit;
	}

	public String getDirectSingleDealLimit() {
		return DirectSingleDealLimit;
	}

	public void setDirectSingleDealLimit(String directSingleDealLimit) {
		DirectSingleDealLimit = directSingleDealLimit;
	}

	public String getDirect() {
		return Direct;
	}

	public void setDirect(String direct) {
		Direct = direct;
	}

	public String getBankCardListID() {
		return BankCardListID;
	}

	public void setBankCardListID(String bankCardListID) {
		BankCardListID = bankCardListID;
	}

	public String getChannelid() {
		return Channelid;
	}

	public void setChannelid(String channelid) {
		Channelid = channelid;
	}

	public String getChannelname() {
		return Channelname;
	}

	public void setChannelname(String channelname) {
		Channelname = channelname;
	}

	public String getOnlineBankCard() {
		return OnlineBankCard;
	}

	public void setOnlineBankCard(String onlineBankCard) {
		OnlineBankCard = onlineBankCard;
	}

	public String getSingleDayLimit() {
		return SingleDayLimit;
	}

	public void setSingleDayLimit(String singleDayLimit) {
		SingleDayLimit = singleDayLimit;
	}

	public String getSingleDealLimit() {
		return SingleDealLimit;
	}

	public void setSingleDealLimit(String singleDealLimit) {
		SingleDealLimit = singleDealLimit;
	}

	public String getSingleLimitStr() {
		return SingleLimitStr;
	}

	public void setSingleLimitStr(String singleLimitStr) {
		SingleLimitStr = singleLimitStr;
	}

	
}
