/*
 * Keeps bank, status, manager-confirm, client-visit, fund, amount, order and time values for one
 * record as a mutable JavaBean of fourteen private String fields, each with its own getter and
 * setter. No method validates, converts or reads another field, so each value stays null until its
 * setter runs.
 */
package com.telratro.myfund.beans;

public class SmSureInfo {
    /**
     * The fields start with a capital letter, but the JavaBeans property for
     * getBankName/setBankName is bankName. Introspector lowercases the first letter when the
     * second one is lowercase, so property-based and field-based binding see different keys.
     */
    private String BankName;
    private String Status;
    private String ManagerConfirm;
    private String clientVisit;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getManagerConfirm() {
        return ManagerConfirm;
    }

    public void setManagerConfirm(String managerConfirm) {
        ManagerConfirm = managerConfirm;
    }

    public String getClientVisit() {
        return clientVisit;
    }

    /**
     * The parameter shares the field's name, so this. is needed. Without it the parameter is
     * assigned to itself and the field stays null.
     */
    public void setClientVisit(String clientVisit) {
        this.clientVisit = clientVisit;
    }

    public String getFundcode() {
        return Fundcode;
    }

    public void setFundcode(String fundcode) {
        Fundcode = fundcode;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCharge() {
        return Charge;
    }

    public void setCharge(String charge) {
        Charge = charge;
    }

    /**
     * Amount, Charge and buyAmount are Strings, so nothing is parsed or rounded here. Any
     * arithmetic must first parse them and handle null or non-numeric text.
     */
    private String Fundcode;
    private String Amount;
    private String Charge;

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    private String buyAmount;

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    private String AddDate;
    private String OrderNum;

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    private String fundName;
    private String businessType;
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    private String BankID;

}
