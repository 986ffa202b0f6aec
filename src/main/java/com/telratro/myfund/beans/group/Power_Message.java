/*
 * Holds one order's status message as nineteen string fields: ids and amount, order, pay and
 * sub-statuses, dates and times, return codes and account details. Three fields, moneyasset,
 * depositacct and channelid, start as empty strings while every other field starts as null, so
 * callers that test for missing values must handle both forms. Every setter stores its argument
 * unchecked, so passing null resets even the three defaulted fields to null. The class is
 * Serializable without a declared serialVersionUID.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

public class Power_Message implements Serializable {
    private String orderstatus;//订单状态
    private String combuyappsheetno;//申请单号
    private String investamount;//申请金额
    /**
     * status carries the same label as orderstatus but is a separate field; setting either never
     * updates the other, so the two can disagree.
     */
    private String status;//订单状态
    private String businesskind;//业务标识
    /**
     * Date and time are split into two strings here, and again in transactiondate and
     * transactiontime; nothing joins or checks them.
     */
    private String operdate;//操作日期
    private String opertime;//操作时间
    private String combinationcode;//组合代码
    private String transactiontime;//发生时间
    /**
     * returncode and orderreturncode are distinct fields; only orderreturncode's comment names a
     * success value, and nothing here keeps the two in step.
     */
    private String returncode;//返回码
    /**
     * Initialised to an empty string, so the getter returns a non-null value on a fresh object;
     * the same holds for depositacct and channelid below.
     */
    private String moneyasset = "";
    private String depositacct = "";
    private String channelid = "";
    private String transactiondate;//发生日期
    /**
     * subpaystatus and substatus sit beside paystatus and status with no code linking each sub
     * value to its main one.
     */
    private String subpaystatus;//子支付状态
    private String substatus;//子投资状态
    private String paystatus;//支付状态
    private String paytype;//支付方式
    private String orderreturncode;//下单返回码，0代表下单成功，其他失败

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

    public String getMoneyasset() {
        return moneyasset;
    }

    public void setMoneyasset(String moneyasset) {
        this.moneyasset = moneyasset;
    }

    public String getDepositacct() {
        return depositacct;
    }

    public void setDepositacct(String depositacct) {
        this.depositacct = depositacct;
    }

    public String getOrderreturncode() {
        return orderreturncode;
    }

    public void setOrderreturncode(String orderreturncode) {
        this.orderreturncode = orderreturncode;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public String getTransactiontime() {
        return transactiontime;
    }

    public void setTransactiontime(String transactiontime) {
        this.transactiontime = transactiontime;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getCombuyappsheetno() {
        return combuyappsheetno;
    }

    public void setCombuyappsheetno(String combuyappsheetno) {
        this.combuyappsheetno = combuyappsheetno;
    }

    public String getCombinationcode() {
        return combinationcode;
    }

    public void setCombinationcode(String combinationcode) {
        this.combinationcode = combinationcode;
    }

    public String getInvestamount() {
        return investamount;
    }

    public void setInvestamount(String investamount) {
        this.investamount = investamount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOperdate() {
        return operdate;
    }

    public void setOperdate(String operdate) {
        this.operdate = operdate;
    }

    public String getOpertime() {
        return opertime;
    }

    public void setOpertime(String opertime) {
        this.opertime = opertime;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }

    public String getBusinesskind() {
        return businesskind;
    }

    public void setBusinesskind(String businesskind) {
        this.businesskind = businesskind;
    }

    public String getSubpaystatus() {
        return subpaystatus;
    }

    public void setSubpaystatus(String subpaystatus) {
        this.subpaystatus = subpaystatus;
    }

    public String getSubstatus() {
        return substatus;
    }

    public void setSubstatus(String substatus) {
        this.substatus = substatus;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }
}
