/*
 * Serializable record of one change in fund shares: a business code, the transaction date and its
 * confirmation date, the confirmed volume and the nav. All five values are plain Strings with bare
 * accessors, so no date or number is parsed or checked here.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;

/**
 * 份额变动记录
 */
public class Increase implements Serializable {
    private String businesscode;
    private String transactiondate;
    /**
     * The confirmation date is held apart from transactiondate, and nothing here orders or
     * compares the two.
     */
    private String transactioncfmdate;
    private String confirmedvol;
    private String nav;

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getTransactioncfmdate() {
        return transactioncfmdate;
    }

    public void setTransactioncfmdate(String transactioncfmdate) {
        this.transactioncfmdate = transactioncfmdate;
    }

    public String getConfirmedvol() {
        return confirmedvol;
    }

    public void setConfirmedvol(String confirmedvol) {
        this.confirmedvol = confirmedvol;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }
}
