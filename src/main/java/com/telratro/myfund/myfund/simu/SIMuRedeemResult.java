/*
 * Serializable holder of one fund redemption record. It holds the fund code and name, bank card,
 * channel, available balance, per_min, next redemption date, tano and transaction account, each
 * kept as a String with a getter and setter. Because it is Serializable, an instance can be placed
 * in Intent or Bundle extras to pass between screens.
 */
package com.telratro.myfund.myfund.simu;

import java.io.Serializable;

public class SIMuRedeemResult implements Serializable {

    private String fundcode;
    private String fundname;
    private String depositacct;//银行卡号
    private String channelid;
    /**
     * Balance and per_min are held as text; nothing here parses or checks them, so numeric
     * comparisons fall to the caller.
     */
    private String availbal;
    private String per_min;
    private String nextsellday;//赎回日期
    private String tano;

    private String transactionaccountid;//交易账号

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    /**
     * Setters accept any value, null included, without validation.
     */
    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getTano() {
        return tano;
    }

    public void setTano(String tano) {
        this.tano = tano;
    }

    public String getNextsellday() {
        return nextsellday;
    }

    public void setNextsellday(String nextsellday) {
        this.nextsellday = nextsellday;
    }

    public String getPer_min() {
        return per_min;
    }

    public void setPer_min(String per_min) {
        this.per_min = per_min;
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

    public String getDepositacct() {
        return depositacct;
    }

    public void setDepositacct(String depositacct) {
        this.depositacct = depositacct;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getAvailbal() {
        return availbal;
    }

    public void setAvailbal(String availbal) {
        this.availbal = availbal;
    }
}
