/*
 * Data holder for one order record in which every property is a String with a getter and setter,
 * so fastjson can read it from JSON and write it back. The property names come from the accessors,
 * and one field is renamed by annotation. Amounts, flags and times are kept as text, so callers do
 * any parsing. A key absent from the JSON leaves its property null.
 */
package com.telratro.myfund.myfund.simu;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class YCDD implements Serializable {
    /**
     * A fixed version id keeps older serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String appuuid;
    private String custno;
    private String currenttime;
    private String orderno;
    private String fundcode;
    private String certificateno;
    private String moneyaccount;
    private String buyflag;
    /**
     * Amounts are kept as strings, so they keep whatever format the JSON had and must be parsed
     * before any arithmetic.
     */
    private String applicationamount;
    private String passwd;
    private String ticketamount;
    private String tano;
    // The server sends this field under the key below
    @JSONField(name = "transactionaccountidccountid")
    private String transactionAccountId;
    private String sharetype;
    private String paytype;
    private String channelid;
    private String fundstatus;
    /**
     * Its camel-case name differs from the lower-case fields, and fastjson uses the key fundName,
     * taken from getFundName.
     */
    private String fundName;

    public String getAppuuid() {
        return appuuid;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setAppuuid(String appuuid) {
        this.appuuid = appuuid;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    /**
     * Declared among the methods, but it is still an ordinary property named fundtype, mapped
     * through its accessors like the rest.
     */
    private String fundtype;

    public String getFundtype() {
        return fundtype;
    }

    public void setFundtype(String fundtype) {
        this.fundtype = fundtype;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getCertificateno() {
        return certificateno;
    }

    public void setCertificateno(String certificateno) {
        this.certificateno = certificateno;
    }

    public String getMoneyaccount() {
        return moneyaccount;
    }

    public void setMoneyaccount(String moneyaccount) {
        this.moneyaccount = moneyaccount;
    }

    public String getBuyflag() {
        return buyflag;
    }

    public void setBuyflag(String buyflag) {
        this.buyflag = buyflag;
    }

    public String getApplicationamount() {
        return applicationamount;
    }

    public void setApplicationamount(String applicationamount) {
        this.applicationamount = applicationamount;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getTicketamount() {
        return ticketamount;
    }

    public void setTicketamount(String ticketamount) {
        this.ticketamount = ticketamount;
    }

    public String getTano() {
        return tano;
    }

    public void setTano(String tano) {
        this.tano = tano;
    }

    /**
     * Returns the value read under the annotated key, or null if the JSON did not contain that
     * key.
     */
    public String getTransactionAccountId() {
        return transactionAccountId;
    }

    public void setTransactionAccountId(String transactionAccountId) {
        this.transactionAccountId = transactionAccountId;
    }

    public String getSharetype() {
        return sharetype;
    }

    public void setSharetype(String sharetype) {
        this.sharetype = sharetype;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getFundstatus() {
        return fundstatus;
    }

    public void setFundstatus(String fundstatus) {
        this.fundstatus = fundstatus;
    }
}
