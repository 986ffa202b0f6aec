/*
 * Holds one cancellable application as ten String fields, Serializable for passing in an Intent or
 * Bundle. No field is derived from another. transactiondate, operdate and opertime are stored
 * separately, so combining a date with a time, or parsing amounts, is left to callers.
 */
package com.telratro.myfund.beans.Competition;

import java.io.Serializable;

/**
 * 可撤单的交易申请
 */
public class CancelOrder implements Serializable {
    private String appsheetserialno;
    private String fundcode;
    private String fundname;
    private String businesscode;
    private String applicationamount;
    private String applicationvol;
    private String transactiondate;
    private String operdate;
    private String opertime;
    private String status;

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

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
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

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
