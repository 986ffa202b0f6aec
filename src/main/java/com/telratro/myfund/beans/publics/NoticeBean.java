/*
 * Holds ten string values for one notice, with getters and setters and no logic. It implements
 * Serializable without a serialVersionUID, so changing its fields changes the computed ID and
 * earlier serialized copies no longer read back.
 */
package com.telratro.myfund.beans.publics;

import java.io.Serializable;

/**
 * 公告
 */
public class NoticeBean implements Serializable{
	private String ID;
	private String InfoTitle;
	private String MS;
	private String XGRQ;
	private String CompanyCode;
	private String Content;
	private String FundCode;
	private String FundCorp;
	private String FundName;
	private String TrustBank;
	
	public String getID() {
		return ID;
	}
	/**
	 * Parameter names differ from the fields only in case, such as iD for ID, so the assignment
	 * reaches the field without a this prefix.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getInfoTitle() {
		return InfoTitle;
	}
	public void setInfoTitle(String infoTitle) {
		InfoTitle = infoTitle;
	}
	public String getMS() {
		return MS;
	}
	public void setMS(String mS) {
		MS = mS;
	}
	/**
	 * The accessor keeps the field's all-capital spelling, getXGRQ, as getID and getMS do.
	 */
	public String getXGRQ() {
		return XGRQ;
	}
	public void setXGRQ(String xGRQ) {
		XGRQ = xGRQ;
	}
	public String getCompanyCode() {
		return CompanyCode;
	}
	public void setCompanyCode(String companyCode) {
		CompanyCode = companyCode;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getFundCode() {
		return FundCode;
	}
	public void setFundCode(String fundCode) {
		FundCode = fundCode;
	}
	public String getFundCorp() {
		return FundCorp;
	}
	public void setFundCorp(String fundCorp) {
		FundCorp = fundCorp;
	}
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getTrustBank() {
		return TrustBank;
	}
	public void setTrustBank(String trustBank) {
		TrustBank = trustBank;
	}
	
}
