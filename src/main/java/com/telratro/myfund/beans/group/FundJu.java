/*
 * Holds one combination account's identifiers, balances, profit figures and status flags as twelve
 * string fields, with plain getters and setters and no checks. Each setter touches only its own
 * field, so figures such as mktvalue are never refreshed when availbal or phaseprofit change, and
 * a caller changing one figure has to set any related ones itself. Unset fields read as null.
 * Being Serializable with no declared serialVersionUID, the class gets a derived stream identifier
 * that shifts whenever its fields change.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

public class FundJu implements Serializable {
    private String combinationcode;//组合标识
    private String moneyaccount;//资金账号
    private String channelid;//渠道
    /**
     * Kept as a separate field from moneyaccount and depositaccount; no method here ties the three
     * account identifiers together.
     */
    private String transactionaccountid;//交易账号
    private String depositaccount;//存放账户
    private String mktvalue;//总资产
    private String yestdayprofit;//昨日收益
    private String availbal;//当前结余
    private String phaseprofit;//累计收益
    private String navdate;//净值更新日期
    private String funddesc;//组合描述
    /**
     * tap is a string, so a check on it compares text values, and it reads as null when never set.
     */
    private String tap;//销户标识

    public String getTap() {
        return tap;
    }

    public void setTap(String tap) {
        this.tap = tap;
    }

    public String getTransactionaccountid() {
        return transactionaccountid;
    }

    public void setTransactionaccountid(String transactionaccountid) {
        this.transactionaccountid = transactionaccountid;
    }

    public String getNavdate() {
        return navdate;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public String getPhaseprofit() {
        return phaseprofit;
    }

    public void setPhaseprofit(String phaseprofit) {
        this.phaseprofit = phaseprofit;
    }

    public String getMoneyaccount() {
        return moneyaccount;
    }

    public void setMoneyaccount(String moneyaccount) {
        this.moneyaccount = moneyaccount;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getDepositaccount() {
        return depositaccount;
    }

    public void setDepositaccount(String depositaccount) {
        this.depositaccount = depositaccount;
    }

    public String getAvailbal() {
        return availbal;
    }

    public void setAvailbal(String availbal) {
        this.availbal = availbal;
    }

    public String getCombinationcode() {
        return combinationcode;
    }

    public void setCombinationcode(String combinationcode) {
        this.combinationcode = combinationcode;
    }

    public String getFunddesc() {
        return funddesc;
    }

    public void setFunddesc(String funddesc) {
        this.funddesc = funddesc;
    }

    public String getMktvalue() {
        return mktvalue;
    }

    public void setMktvalue(String mktvalue) {
        this.mktvalue = mktvalue;
    }

    public String getYestdayprofit() {
        return yestdayprofit;
    }

    public void setYestdayprofit(String yestdayprofit) {
        this.yestdayprofit = yestdayprofit;
    }
}
