/*
 * Holds one sellable holding as eight Strings, Serializable for passing between screens.
 * availablevol, last_fundvol and fundmarketvalue are separate text fields, and none of them is
 * computed from another here. All values are stored and returned as given, and each is null until
 * set.
 */
package com.telratro.myfund.beans.Competition;

import java.io.Serializable;

/**
 * 可卖出的持仓
 */
public class Redemption implements Serializable {
    private String fundcode;
    private String fundname;
    private String tano;
    private String transactionaccountid;
    private String availablevol;
    private String last_fundvol;
    private String fundmarketvalue;
    private String navdate;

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

    public String getAvailablevol() {
        return availablevol;
    }

    public void setAvailablevol(String availablevol) {
        this.availablevol = availablevol;
    }

    public String getLast_fundvol() {
        return last_fundvol;
    }

    public void setLast_fundvol(String last_fundvol) {
        this.last_fundvol = last_fundvol;
    }

    public String getFundmarketvalue() {
        return fundmarketvalue;
    }

    public void setFundmarketvalue(String fundmarketvalue) {
        this.fundmarketvalue = fundmarketvalue;
    }

    public String getNavdate() {
        return navdate;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }
}
