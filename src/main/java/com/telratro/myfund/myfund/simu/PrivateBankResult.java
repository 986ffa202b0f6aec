/*
 * Plain mutable holder of eight String fields, each with a getter and setter pair.
 */
package com.telratro.myfund.myfund.simu;

/**
 * No constructor is declared, so the default no-argument one leaves every field null until its
 * setter is called.
 */
public class PrivateBankResult {
    private String channelid;
    private String moneyaccount;
    private String channelname;
    private String certificateno;
    private String transactionaccountid;
    private String depositacct;
    private String userNameTxt;
    /**
     * Kept separately from depositacct; setting either one never changes the other.
     */
    private String depositacctByConfusion;

    public String getDepositacctByConfusion() {
        // Returns the stored value unchanged, or null if the setter was never called.
        return depositacctByConfusion;
    }

    public void setDepositacctByConfusion(String depositacctByConfusion) {
        this.depositacctByConfusion = depositacctByConfusion;
    }

    public String getDepositacct() {
        return depositacct;
    }

    public void setDepositacct(String depositacct) {
        this.depositacct = depositacct;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getUserNameTxt() {
        return userNameTxt;
    }

    public void setUserNameTxt(String userNameTxt) {
        this.userNameTxt = userNameTxt;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getCertificateno() {
        return certificateno;
    }

    public void setCertificateno(String certificateno) {
        this.certificateno = certificateno;
    }

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getMoneyaccount() {
        return moneyaccount;
    }

    public void setMoneyaccount(String moneyaccount) {
        this.moneyaccount = moneyaccount;
    }
}
