/*
 * Holds one transaction record of eighteen string fields covering the fund, application,
 * confirmation, charge, payment and transaction status, with plain accessors and no validation.
 * The applied values (applicationvol, applicationamount) and the confirmed values (confirmedvol,
 * confirmedamount) are separate fields, and no method fills or compares one from the other, so a
 * record can carry requested figures before any confirmed ones are set. Every field defaults to
 * null. The class is Serializable without a declared serialVersionUID, so any change to its fields
 * changes the derived identifier.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

public class PowerXQ implements Serializable {
    private String fundcode;//定投基金代码
    private String fundname;
    private String transactiondate;//交易日期
    /**
     * cancelflag is only stored; setting it neither clears nor changes any other field.
     */
    private String cancelflag;//撤单标记
    private String businesscode;//业务代码
    private String charge;
    /**
     * Stored as text, so the success check described on this field must compare against the string
     * "0"; a numeric comparison would need parsing, and null means no code was set.
     */
    private String returncode;//业务返回码,0:成功;其他失败
    private String applicationvol;//申请份额（定投分次采用）
    private String applicationamount;//交易金额
    private String protocolno;//账号签约协议号
    /**
     * transactiondate and transactioncfmdate are independent strings; nothing here orders them or
     * checks their format.
     */
    private String transactioncfmdate;//交易确认日期
    private String appsheetserialno;//申请单编号（定投采用）
    private String businesskind;//业务类别
    /**
     * No calculation in this class links nav to confirmedvol or confirmedamount.
     */
    private String nav;//成交单价
    private String confirmedvol;//确认份额
    private String confirmedamount;//确认金额
    /**
     * paystatus and transstatus are tracked separately, so a record can show one updated while the
     * other is still null or unchanged.
     */
    private String paystatus;//支付状态
    private String transstatus;//交易状态

    public String getTransstatus() {
        return transstatus;
    }

    public void setTransstatus(String transstatus) {
        this.transstatus = transstatus;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getCancelflag() {
        return cancelflag;
    }

    public void setCancelflag(String cancelflag) {
        this.cancelflag = cancelflag;
    }

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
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

    public String getBusinesskind() {
        return businesskind;
    }

    public void setBusinesskind(String businesskind) {
        this.businesskind = businesskind;
    }

    public String getApplicationamount() {
        return applicationamount;
    }

    public void setApplicationamount(String applicationamount) {
        this.applicationamount = applicationamount;
    }

    public String getProtocolno() {
        return protocolno;
    }

    public void setProtocolno(String protocolno) {
        this.protocolno = protocolno;
    }

    public String getTransactioncfmdate() {
        return transactioncfmdate;
    }

    public void setTransactioncfmdate(String transactioncfmdate) {
        this.transactioncfmdate = transactioncfmdate;
    }

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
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

    public String getConfirmedamount() {
        return confirmedamount;
    }

    public void setConfirmedamount(String confirmedamount) {
        this.confirmedamount = confirmedamount;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }
}
