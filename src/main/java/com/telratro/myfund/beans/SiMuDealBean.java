/*
 * Holds one deal record with more detail than a plain order. Besides status, confirmation, amount,
 * charge, fund and bank fields, it keeps a customer number, business code, operation date and
 * time, dealt net value and portion, cancel status, dividend method and an application sheet
 * serial number. All are Strings moved through plain accessors. Nothing here parses or validates
 * them or keeps related fields in step.
 */
package com.telratro.myfund.beans;

public class SiMuDealBean {

    /**
     * ManagerConfirm : 3
     * Status : 20
     * operdate : 20170710
     * AddDate :
     * Fundcode : 002092
     * businessType : 新增认购
     * clientVisit : 5 客户已经回访
     * businessCode : 103
     * opertime : 120651
     * buyAmount : 1000.00
     * Charge : 0.00
     * deal_netValue :
     * time :
     * deal_portion :
     * cancelStatus :
     * Amount : 0.00
     * defdividendmethod :
     * appsheetserialno : 1
     */

    private String ManagerConfirm;
    private String BankName;
    private String Status;
    /**
     * operdate and opertime are stored apart. To get a single moment, a caller must join and parse
     * both, and a missing time leaves only the date.
     */
    private String operdate;
    private String AddDate;
    private String Fundcode;
    private String BankID;
    private String businessType;
    private String CUSTNO;
    private String clientVisit;
    private String OrderNum;
    /**
     * businessCode and businessType are set independently, so one may be filled while the other is
     * still null.
     */
    private String businessCode;
    private String fundName;
    private String opertime;
    private String buyAmount;
    private String Charge;
    /**
     * deal_netValue and deal_portion are text and can be null or empty, so check for both before
     * parsing. Double.parseDouble rejects empty text with NumberFormatException.
     */
    private String deal_netValue;
    private String time;
    private String deal_portion;
    /**
     * cancelStatus is set apart from Status and no code here ties the two, so a cancelled record's
     * Status is whatever was assigned.
     */
    private String cancelStatus;
    private String Amount;
    private String defdividendmethod;
    /**
     * appsheetserialno is text, so sorting by it as strings misplaces values of different length,
     * e.g. "10" sorts before "9".
     */
    private String appsheetserialno;

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
    }

    public String getDefdividendmethod() {
        return defdividendmethod;
    }

    public void setDefdividendmethod(String defdividendmethod) {
        this.defdividendmethod = defdividendmethod;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getCUSTNO() {
        return CUSTNO;
    }

    public void setCUSTNO(String CUSTNO) {
        this.CUSTNO = CUSTNO;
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

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getManagerConfirm() {
        return ManagerConfirm;
    }

    public void setManagerConfirm(String ManagerConfirm) {
        this.ManagerConfirm = ManagerConfirm;
    }

    public String getClientVisit() {
        return clientVisit;
    }

    public void setClientVisit(String clientVisit) {
        this.clientVisit = clientVisit;
    }

    public String getFundcode() {
        return Fundcode;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what assigns the field. Without it
     * the field would stay null.
     */
    public void setFundcode(String Fundcode) {
        this.Fundcode = Fundcode;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getCharge() {
        return Charge;
    }

    public void setCharge(String Charge) {
        this.Charge = Charge;
    }

    public String getBuyAmount() {
        return buyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        this.buyAmount = buyAmount;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String BankID) {
        this.BankID = BankID;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getDeal_portion() {
        return deal_portion;
    }

    public void setDeal_portion(String deal_portion) {
        this.deal_portion = deal_portion;
    }

    public String getDeal_netValue() {
        return deal_netValue;
    }

    public void setDeal_netValue(String deal_netValue) {
        this.deal_netValue = deal_netValue;
    }
}
