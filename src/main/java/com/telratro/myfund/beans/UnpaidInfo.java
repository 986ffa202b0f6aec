/*
 * Represents one pending application as eight strings: fund identity, account references, the
 * applied amount, its date and a status. Each value is set and returned unchanged, and stays null
 * until its setter runs.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 未支付/未完成的交易申请
 */
public class UnpaidInfo implements Serializable {
    private String fundcode;
    private String fundtype;
    /**
     * tano, channelid and moneyaccount are kept as text so leading zeros survive; for example,
     * "007" stays "007" instead of becoming 7.
     */
    private String tano;
    private String channelid;
    private String moneyaccount;
    /**
     * The amount is text, and text comparison puts "100" before "20", so amounts must be parsed
     * before they are ordered or totalled.
     */
    private String applicationamount;
    private String transactiondate;
    private String status;

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundtype() {
        return fundtype;
    }

    public void setFundtype(String fundtype) {
        this.fundtype = fundtype;
    }

    public String getTano() {
        return tano;
    }

    public void setTano(String tano) {
        this.tano = tano;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getMoneyaccount() {
        return moneyaccount;
    }

    public void setMoneyaccount(String moneyaccount) {
        this.moneyaccount = moneyaccount;
    }

    public String getApplicationamount() {
        return applicationamount;
    }

    public void setApplicationamount(String applicationamount) {
        this.applicationamount = applicationamount;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
