/*
 * Mutable JavaBean carrying three String values, combinationcode, transactionaccountid and tap,
 * each with a getter and setter. There is no other logic, and unset values are null.
 */
package com.telratro.myfund.beans;

public class Tipsinfo {
    private String combinationcode;
    private String transactionaccountid;
    private String tap;

    public String getCombinationcode() {
        return combinationcode;
    }

    public void setCombinationcode(String combinationcode) {
        this.combinationcode = combinationcode;
    }

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getTap() {
        return tap;
    }

    public void setTap(String tap) {
        this.tap = tap;
    }



}
