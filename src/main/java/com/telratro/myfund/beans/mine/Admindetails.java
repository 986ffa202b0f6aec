/*
 * Holds one record of a user's fund purchase history: operation and transaction dates, plan
 * number, confirmed amount and volume, net value, account id and a count. It is Serializable
 * without an explicit serialVersionUID, so changing its fields changes the computed id and breaks
 * reading copies written before. Every field, amounts and dates included, is a string with no
 * parsing or checks.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;

/**
 * 功能:我的界面查询基金申购历史实体类
 * */
public class Admindetails implements Serializable {
    private String operdate;

    /**
     * buyplanno has the same name as the field in AdmindetailsTwo and DetailsBean; nothing in this
     * class links the records.
     */
    private String buyplanno;

    private String confirmedamount;

    private String confirmedvol;

    private String nav;

    private String transactionaccountid;

    /**
     * count is a string although it names a quantity, so it must be parsed before arithmetic, and
     * a null or non-numeric value fails there, not here.
     */
    private String count;

    /**
     * transactioncfmdate and transactiondate are separate strings; the class neither orders nor
     * compares them.
     */
    private String transactioncfmdate;

    private String transactiondate;

    public String getOperdate() {
        return operdate;
    }

    public void setOperdate(String operdate) {
        this.operdate = operdate;
    }

    public String getBuyplanno() {
        return buyplanno;
    }

    public void setBuyplanno(String buyplanno) {
        this.buyplanno = buyplanno;
    }

    public String getTransactioncfmdate() {
        return transactioncfmdate;
    }

    public void setTransactioncfmdate(String transactioncfmdate) {
        this.transactioncfmdate = transactioncfmdate;
    }

    public String getConfirmedamount() {
        return confirmedamount;
    }

    public void setConfirmedamount(String confirmedamount) {
        this.confirmedamount = confirmedamount;
    }

    public String getNav() {
        return nav;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public String getConfirmedvol() {
        return confirmedvol;
    }

    public void setConfirmedvol(String confirmedvol) {
        this.confirmedvol = confirmedvol;
    }

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }
}
