/*
 * Carries one holding's values as mutable String fields with a getter and setter for each; no
 * method computes, converts or validates anything. The fields are declared in three groups placed
 * before, between and after the accessors. Java resolves field names across the whole class body,
 * so that placement has no effect on behavior. Unlike HistorySearchResult, this class does not
 * implement Serializable.
 */
package com.telratro.myfund.beans;

public class HoldDetail {
    private String custno;
    private String transactionaccountid;
    private String fundcode;
    private String fundname;
    private String mktvalue;

    /**
     * These total accessors read fields declared further down. That is legal because a field
     * declaration is visible throughout the class body, whatever its position.
     */
    public String getTotalmoneybuy() {
        return totalmoneybuy;
    }

    public void setTotalmoneybuy(String totalmoneybuy) {
        this.totalmoneybuy = totalmoneybuy;
    }

    public String getTotalmoneyin() {
        return totalmoneyin;
    }

    public void setTotalmoneyin(String totalmoneyin) {
        this.totalmoneyin = totalmoneyin;
    }

    public String getTotalfloatprofit() {
        return totalfloatprofit;
    }

    public void setTotalfloatprofit(String totalfloatprofit) {
        this.totalfloatprofit = totalfloatprofit;
    }

    public String getTotaladdincomerate() {
        return totaladdincomerate;
    }

    public void setTotaladdincomerate(String totaladdincomerate) {
        this.totaladdincomerate = totaladdincomerate;
    }

    /**
     * The four total fields are stored independently of floatprofit, addincomerate, moneyin and
     * the other per-item fields. No method derives a total from them, so each total must be set
     * explicitly or it stays null.
     */
    private String totalmoneybuy;
    private String totalmoneyin;
    private String totalfloatprofit;
    private String totaladdincomerate;

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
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

    public String getMktvalue() {
        return mktvalue;
    }

    public void setMktvalue(String mktvalue) {
        this.mktvalue = mktvalue;
    }

    public String getMoneyout() {
        return moneyout;
    }

    public void setMoneyout(String moneyout) {
        this.moneyout = moneyout;
    }

    /**
     * Amount-like values such as buymount are kept as text, so any arithmetic needs parsing by the
     * caller. A getter for a field that was never set returns null, which the parsing must allow
     * for.
     */
    public String getBuymount() {
        return buymount;
    }

    public void setBuymount(String buymount) {
        this.buymount = buymount;
    }

    public String getMoneyin() {
        return moneyin;
    }

    public void setMoneyin(String moneyin) {
        this.moneyin = moneyin;
    }

    public String getMoneytrustin() {
        return moneytrustin;
    }

    public void setMoneytrustin(String moneytrustin) {
        this.moneytrustin = moneytrustin;
    }

    public String getTransout() {
        return transout;
    }

    public void setTransout(String transout) {
        this.transout = transout;
    }

    public String getMoneytrustout() {
        return moneytrustout;
    }

    public void setMoneytrustout(String moneytrustout) {
        this.moneytrustout = moneytrustout;
    }

    public String getChushu() {
        return chushu;
    }

    public void setChushu(String chushu) {
        this.chushu = chushu;
    }

    public String getFloatprofit() {
        return floatprofit;
    }

    public void setFloatprofit(String floatprofit) {
        this.floatprofit = floatprofit;
    }

    public String getAddincomerate() {
        return addincomerate;
    }

    public void setAddincomerate(String addincomerate) {
        this.addincomerate = addincomerate;
    }

    /**
     * These are the fields read by the accessors above; moving them to the top of the class would
     * not change behavior.
     */
    private String moneyout;
    private String buymount;
    private String moneyin;
    private String moneytrustin;
    private String transout;
    private String moneytrustout;
    private String chushu;
    private String floatprofit;
    private String addincomerate;
}
