/*
 * Represents one holding row as String fields, filled through setters and read back through
 * getters with no conversion or checks. The fields cover the fund and share identity, account and
 * channel references, share balances, valuation and profit figures, net value with its date, a
 * status, and four trailing text fields. Because every number is text, callers must parse before
 * arithmetic and handle null or empty values themselves.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 公募基金持仓记录（一只基金在一个交易账号下的份额、市值、收益）
 */
public class RedeemSearchResult implements Serializable {
    /**
     * fundcode, fundcodename and fundname are separate strings, and nothing keeps them consistent
     * with one another. Code that displays one field and looks up by another relies on the source
     * sending matching values.
     */
    private String fundcode;
    private String fundcodename;
    private String fundname;
    private String fundtype;
    private String sharetype;
    /**
     * tano, transactionaccountid, channelid, depositaccount and moneyaccount are kept as text so
     * leading zeros survive. Converting one to a number, for example "0012" to 12, would change
     * the value.
     */
    private String tano;
    private String transactionaccountid;
    private String channelid;
    private String depositaccount;
    private String moneyaccount;
    /**
     * Each balance is stored exactly as sent, and none is computed from the others here. A figure
     * such as volume minus frozen volume must be worked out by the caller after parsing both.
     */
    private String availbal;
    private String fundvol;
    private String fundvolbalance;
    private String fundfrozenbalance;
    /**
     * The valuation and profit fields are text, so comparing them as strings gives text order:
     * "100.00" sorts before "99.50", the reverse of numeric order.
     */
    private String mktvalue;
    private String phaseprofit;
    private String yestdayprofit;
    private String totalfloatprofit;
    private String costprice;
    private String dailyincreases;
    private String fundincomeunit;
    private String growthrate;
    private String income;
    /**
     * nav and navdate are set separately and nothing ties them together, so updating one without
     * the other leaves the pair out of step.
     */
    private String nav;
    private String navdate;
    private String phasecostmoney;
    private String dividendmethod;
    /**
     * The status is an uninterpreted string, and no mapping from status to a label lives in this
     * class.
     */
    private String status;
    /**
     * infoTitle, ID, MS and XGRQ use naming that differs from the other fields, and their
     * accessors keep the same casing (for example getXGRQ), so callers must use these exact names.
     */
    private String infoTitle;
    private String ID;
    private String MS;
    private String XGRQ;

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundcodename() {
        return fundcodename;
    }

    public void setFundcodename(String fundcodename) {
        this.fundcodename = fundcodename;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getFundtype() {
        return fundtype;
    }

    public void setFundtype(String fundtype) {
        this.fundtype = fundtype;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getTano() {
        return tano;
    }

    public void setTano(String tano) {
        this.tano = tano;
    }

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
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

    public String getAvailbal() {
        return availbal;
    }

    public void setAvailbal(String availbal) {
        this.availbal = availbal;
    }

    public String getFundvol() {
        return fundvol;
    }

    public void setFundvol(String fundvol) {
        this.fundvol = fundvol;
    }

    public String getFundvolbalance() {
        return fundvolbalance;
    }

    public void setFundvolbalance(String fundvolbalance) {
        this.fundvolbalance = fundvolbalance;
    }

    public String getFundfrozenbalance() {
        return fundfrozenbalance;
    }

    public void setFundfrozenbalance(String fundfrozenbalance) {
        this.fundfrozenbalance = fundfrozenbalance;
    }

    public String getMktvalue() {
        return mktvalue;
    }

    public void setMktvalue(String mktvalue) {
        this.mktvalue = mktvalue;
    }

    public String getPhaseprofit() {
        return phaseprofit;
    }

    public void setPhaseprofit(String phaseprofit) {
        this.phaseprofit = phaseprofit;
    }

    public String getYestdayprofit() {
        return yestdayprofit;
    }

    public void setYestdayprofit(String yestdayprofit) {
        this.yestdayprofit = yestdayprofit;
    }

    public String getTotalfloatprofit() {
        return totalfloatprofit;
    }

    public void setTotalfloatprofit(String totalfloatprofit) {
        this.totalfloatprofit = totalfloatprofit;
    }

    public String getCostprice() {
        return costprice;
    }

    public void setCostprice(String costprice) {
        this.costprice = costprice;
    }

    public String getDailyincreases() {
        return dailyincreases;
    }

    public void setDailyincreases(String dailyincreases) {
        this.dailyincreases = dailyincreases;
    }

    public String getFundincomeunit() {
        return fundincomeunit;
    }

    public void setFundincomeunit(String fundincomeunit) {
        this.fundincomeunit = fundincomeunit;
    }

    public String getGrowthrate() {
        return growthrate;
    }

    public void setGrowthrate(String growthrate) {
        this.growthrate = growthrate;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getNavdate() {
        return navdate;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public String getPhasecostmoney() {
        return phasecostmoney;
    }

    public void setPhasecostmoney(String phasecostmoney) {
        this.phasecostmoney = phasecostmoney;
    }

    public String getDividendmethod() {
        return dividendmethod;
    }

    public void setDividendmethod(String dividendmethod) {
        this.dividendmethod = dividendmethod;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMS() {
        return MS;
    }

    public void setMS(String MS) {
        this.MS = MS;
    }

    public String getXGRQ() {
        return XGRQ;
    }

    public void setXGRQ(String XGRQ) {
        this.XGRQ = XGRQ;
    }
}
