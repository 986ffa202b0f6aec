/*
 * Holds the outcome of one fund application: the serial number, fund code and name, applied amount
 * and shares, dividend and payment methods, expected confirmation and profit-start dates, and
 * operation times. All seventeen fields are Strings with plain get and set pairs. Amounts and
 * dates therefore arrive as text and must be parsed by the caller.
 */
package com.telratro.myfund.beans;

public class Messagefinal {

    /**
     * The amount and the share count are both kept, and nothing here derives one from the other,
     * so each must be set on its own.
     */
    private String applicationamount;//申请金额
    private String applicationvol;//申请份额
    private String appsheetserialno;//申请编号
    private String defdividendmethod;//分红方式
    private String expectcfmdate;//预计确认日期
    /**
     * expectcfmworkday is a separate field beside expectcfmdate, and the two are not kept in step
     * here.
     */
    private String expectcfmworkday;
    private String expectpftdate;//预计收益起算日期
    /**
     * Likewise, expectpftworkday is stored apart from expectpftdate.
     */
    private String expectpftworkday;
    private String fundcode;//基金代码
    private String fundname;//基金名称
    /**
     * ipoenddate and transactiondate are also unparsed text, with no ordering or format check.
     */
    private String ipoenddate;
    private String moneyasset;
    /**
     * operdate and opertime are split into two strings, so a caller that wants one timestamp must
     * join and parse them itself.
     */
    private String operdate;
    private String opertime;
    private String paymethod;//付款方式
    /**
     * targetfundcode is kept beside fundcode with no check that it is set or that it differs from
     * fundcode.
     */
    private String targetfundcode;//关联基金代码
    private String transactiondate;

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getApplicationamount() {
        return applicationamount;
    }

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

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getExpectcfmdate() {
        return expectcfmdate;
    }

    public void setExpectcfmdate(String expectcfmdate) {
        this.expectcfmdate = expectcfmdate;
    }

    public String getExpectcfmworkday() {
        return expectcfmworkday;
    }

    public void setExpectcfmworkday(String expectcfmworkday) {
        this.expectcfmworkday = expectcfmworkday;
    }

    public String getExpectpftdate() {
        return expectpftdate;
    }

    public void setExpectpftdate(String expectpftdate) {
        this.expectpftdate = expectpftdate;
    }

    public String getExpectpftworkday() {
        return expectpftworkday;
    }

    public void setExpectpftworkday(String expectpftworkday) {
        this.expectpftworkday = expectpftworkday;
    }

    public String getIpoenddate() {
        return ipoenddate;
    }

    public void setIpoenddate(String ipoenddate) {
        this.ipoenddate = ipoenddate;
    }

    public String getDefdividendmethod() {
        return defdividendmethod;
    }

    public void setDefdividendmethod(String defdividendmethod) {
        this.defdividendmethod = defdividendmethod;
    }

    public String getTargetfundcode() {
        return targetfundcode;
    }

    public void setTargetfundcode(String targetfundcode) {
        this.targetfundcode = targetfundcode;
    }
}
