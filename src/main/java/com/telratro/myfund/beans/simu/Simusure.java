/*
 * Serializable record of one private-fund purchase reservation or order. It holds the order
 * number, the fund's identity, the fund and user risk levels, the business type, the amounts and
 * charge, the paying bank, a time and several status strings. Every value is a String with a plain
 * getter and setter. Comparing risk levels, adding up amounts or reading statuses therefore
 * happens outside this class. The accessor names follow the mixed casing of the fields, for
 * example getFundName next to getFundcode, so they must be used exactly as spelled.
 */
package com.telratro.myfund.beans.simu;

import java.io.Serializable;

/**
 * 私募购买预约/订单
 */
public class Simusure implements Serializable {
    private String orderNum;
    private String fundcode;
    private String fundName;
    /**
     * fundrisklevel and userrisklevel are stored side by side, and nothing in this class compares
     * them.
     */
    private String fundrisklevel;
    private String userrisklevel;
    private String businessType;
    /**
     * amount, buyAmount and charge are stored independently, and none of them is derived from the
     * others here.
     */
    private String amount;
    private String buyAmount;
    private String charge;
    /**
     * bankID and bankName are separate values, and nothing here checks that they belong together.
     */
    private String bankID;
    private String bankName;
    private String time;
    /**
     * status, cancelStatus, clientVisit and managerConfirm are separate values kept as raw text,
     * and this class never interprets them.
     */
    private String status;
    private String cancelStatus;
    private String clientVisit;
    private String managerConfirm;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundrisklevel() {
        return fundrisklevel;
    }

    public void setFundrisklevel(String fundrisklevel) {
        this.fundrisklevel = fundrisklevel;
    }

    public String getUserrisklevel() {
        return userrisklevel;
    }

    public void setUserrisklevel(String userrisklevel) {
        this.userrisklevel = userrisklevel;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getBankID() {
        return bankID;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getClientVisit() {
        return clientVisit;
    }

    public void setClientVisit(String clientVisit) {
        this.clientVisit = clientVisit;
    }

    public String getManagerConfirm() {
        return managerConfirm;
    }

    public void setManagerConfirm(String managerConfirm) {
        this.managerConfirm = managerConfirm;
    }
}
