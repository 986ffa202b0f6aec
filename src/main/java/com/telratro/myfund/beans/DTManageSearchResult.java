/*
 * Holds one scheduled-investment plan as fifteen String fields, Serializable so it can be passed
 * in an Intent or Bundle. The amounts, nextinvestdate and totalexecutetimes are all text, so
 * arithmetic or date comparison needs parsing by the caller. Nothing here parses, validates or
 * defaults, and any field not set reads null.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 定投协议
 */
public class DTManageSearchResult implements Serializable {
    private String buyplanno;
    private String fundcode;
    private String fundname;
    /**
     * transactionaccountid, channelid and depositacct use the same names as in ChangeBankBean, but
     * the two classes are unrelated types, so values have to be copied across by hand.
     */
    private String transactionaccountid;
    private String branchcode;
    /**
     * channelid and channelname are stored separately with no lookup between them, so a display of
     * the name depends on both having been set.
     */
    private String channelid;
    private String channelname;
    private String depositacct;
    private String firstinvestamount;
    private String continueinvestamount;
    private String periodremark;
    private String nextinvestdate;
    private String totalexecutetimes;
    private String operdate;
    private String status;

    public String getBuyplanno() {
        return buyplanno;
    }

    public void setBuyplanno(String buyplanno) {
        this.buyplanno = buyplanno;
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

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getBranchcode() {
        return branchcode;
    }

    public void setBranchcode(String branchcode) {
        this.branchcode = branchcode;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getDepositacct() {
        return depositacct;
    }

    public void setDepositacct(String depositacct) {
        this.depositacct = depositacct;
    }

    public String getFirstinvestamount() {
        return firstinvestamount;
    }

    public void setFirstinvestamount(String firstinvestamount) {
        this.firstinvestamount = firstinvestamount;
    }

    public String getContinueinvestamount() {
        return continueinvestamount;
    }

    public void setContinueinvestamount(String continueinvestamount) {
        this.continueinvestamount = continueinvestamount;
    }

    public String getPeriodremark() {
        return periodremark;
    }

    public void setPeriodremark(String periodremark) {
        this.periodremark = periodremark;
    }

    public String getNextinvestdate() {
        return nextinvestdate;
    }

    public void setNextinvestdate(String nextinvestdate) {
        this.nextinvestdate = nextinvestdate;
    }

    public String getTotalexecutetimes() {
        return totalexecutetimes;
    }

    public void setTotalexecutetimes(String totalexecutetimes) {
        this.totalexecutetimes = totalexecutetimes;
    }

    public String getOperdate() {
        return operdate;
    }

    public void setOperdate(String operdate) {
        this.operdate = operdate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
