/*
 * Holds one order record for a fund. It covers status and manager confirmation codes, amounts,
 * charge, dates and time, fund code and name, bank details, order number, business type and a
 * client visit note. Every value is a String passed through plain accessors with no parsing or
 * checks, so amounts stay text, and arithmetic on them needs conversion by the caller.
 */
package com.telratro.myfund.beans;

public class SiMu2 {



    /**
     * Status : 30
     * ManagerConfirm : 2
     * Amount : 0.00
     * AddDate : 20161102
     * Fundcode : 000326
     * businessType : 份额转升
     * clientVisit : 5 客户已经回访
     * fundName : 纯债债券A
     * buyAmount : 10010.00
     * Charge : 0
     * time : 1756.1878
     */
    private String Status;

    /**
     * Amount and buyAmount are separate fields with no link in code. Setting one leaves the other
     * unchanged, so a caller must pick which one it reads.
     */
    private String Amount;
    private String BankName;
    private String AddDate;
    /**
     * Charge is text, and adding it to an amount as strings concatenates, e.g. "100" + "0" gives
     * "1000", so parse both to numbers first.
     */
    private String Charge;
    private String Fundcode;
    private String BankID;
    private String businessType;
    private String ManagerConfirm;
    private String clientVisit;
    private String OrderNum;
    private String time;
    private String fundName;
    private String buyAmount;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getManagerConfirm() {
        return ManagerConfirm;
    }

    public void setManagerConfirm(String managerConfirm) {
        ManagerConfirm = managerConfirm;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCharge() {
        return Charge;
    }

    public void setCharge(String charge) {
        Charge = charge;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getFundcode() {
        return Fundcode;
    }

    public void setFundcode(String fundcode) {
        Fundcode = fundcode;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * The parameter shadows the field here, so this. decides which one is assigned. The other
     * setters that use this. rely on the same rule.
     */
    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String BankID) {
        this.BankID = BankID;
    }

    public String getClientVisit() {
        return clientVisit;
    }

    public void setClientVisit(String clientVisit) {
        this.clientVisit = clientVisit;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }
}
