/*
 * Keeps one transaction record as String fields filled through setters and returned unchanged
 * through getters. Amounts, volumes, charge, net value and dates are all text, and nothing here
 * parses, validates or relates them. Two fields, CONFIRMEDVOL and CANCELFLAG, have upper-case
 * names, and their accessors keep that casing.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 私募交易记录
 */
public class SiMuHistory implements Serializable {
    private String appsheetserialno;
    private String businesscode;
    private String fundname;
    private String channelid;
    private String depositacct;
    private String specification;
    /**
     * applicationamount and applictionvol are set independently, so a row may carry either, both
     * or neither, and nothing here checks which.
     */
    private String applicationamount;
    private String applictionvol;
    /**
     * CONFIRMEDVOL is stored apart from applictionvol and never derived from it, so the two can
     * hold different values.
     */
    private String CONFIRMEDVOL;
    /**
     * charge and nav are text, so any arithmetic needs a parse first. For example, multiplying
     * "1000.00" by "1.2500" gives 1250.00 only after both are parsed, and an empty string throws
     * NumberFormatException.
     */
    private String charge;
    private String nav;
    private String defdividendmethod;
    /**
     * transactiondate is a single text field with no separate time, unlike the date and time pairs
     * in HbbRecordBean.
     */
    private String transactiondate;
    private String oper;
    /**
     * CANCELFLAG and status are two separate strings, and this class never reconciles one with the
     * other.
     */
    private String CANCELFLAG;
    private String status;

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
    }

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getDepositacct() {
        return depositacct;
    }

    public void setDepositacct(String depositacct) {
        this.depositacct = depositacct;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getApplicationamount() {
        return applicationamount;
    }

    public void setApplicationamount(String applicationamount) {
        this.applicationamount = applicationamount;
    }

    public String getApplictionvol() {
        return applictionvol;
    }

    public void setApplictionvol(String applictionvol) {
        this.applictionvol = applictionvol;
    }

    public String getCONFIRMEDVOL() {
        return CONFIRMEDVOL;
    }

    public void setCONFIRMEDVOL(String CONFIRMEDVOL) {
        this.CONFIRMEDVOL = CONFIRMEDVOL;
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

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getOper() {
        return oper;
    }

    public void setOper(String oper) {
        this.oper = oper;
    }

    public String getCANCELFLAG() {
        return CANCELFLAG;
    }

    public void setCANCELFLAG(String CANCELFLAG) {
        this.CANCELFLAG = CANCELFLAG;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
