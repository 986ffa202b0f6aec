/*
 * Keeps one transaction record as twelve text fields, each filled through its setter and returned
 * unchanged by its getter. Every value stays a String, amounts and dates included, so nothing here
 * validates, converts or relates them. A field never set reads as null.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 恒宝宝交易记录
 */
public class HbbRecordBean implements Serializable {
    private String appsheetserialno;
    private String businesscode;
    private String fundname;
    private String relatfundname;
    /**
     * The amount stays as text exactly as received, so summing or comparing needs a parse first.
     * Text order also differs from numeric order: "9" sorts after "10".
     */
    private String amount;
    private String paytype;
    /**
     * The status is an uninterpreted string, and no mapping from status to a label lives in this
     * class.
     */
    private String transstatus;
    private String iodate;
    /**
     * Dates and times are split across separate fields (iodate, operdate with opertime,
     * transactiondate with transactiontime), and joining a date to its time is left to whoever
     * reads the record.
     */
    private String operdate;
    private String opertime;
    private String transactiondate;
    private String transactiontime;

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

    public String getRelatfundname() {
        return relatfundname;
    }

    public void setRelatfundname(String relatfundname) {
        this.relatfundname = relatfundname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getTransstatus() {
        return transstatus;
    }

    public void setTransstatus(String transstatus) {
        this.transstatus = transstatus;
    }

    public String getIodate() {
        return iodate;
    }

    public void setIodate(String iodate) {
        this.iodate = iodate;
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

    public String getTransactiontime() {
        return transactiontime;
    }

    public void setTransactiontime(String transactiontime) {
        this.transactiontime = transactiontime;
    }
}
