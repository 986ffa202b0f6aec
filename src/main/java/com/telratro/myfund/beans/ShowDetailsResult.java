/*
 * Holds one transaction record as flat string fields. These cover identifiers for the record,
 * owner, account and customer, creation and update stamps, a status code with a readable status
 * name, the operation, income mode, bank card and a point value. Raw values such as created,
 * updated and date sit next to separate formatted copies, and no method derives one from the
 * other. Whoever fills the object must set both to keep them consistent.
 */
package com.telratro.myfund.beans;

/**
 * 名字为交易详情
 */

public class ShowDetailsResult {
    /**
     * created : 1495090326000
     * createdby : masterid:
     * status : 4
     * operate : personal
     * date : 20170518
     * incomemode : cash
     * point : 0.0
     * pointfrom : confirmed_point-既得增值
     * statusname : 增值
     * version : 1495090326000
     */

    private String id;
    /**
     * created is kept as text, so ordering records by it as strings matches numeric order only
     * when all values have the same length, e.g. "99" sorts after "100".
     */
    private String created;
    private String createdby;
    /**
     * status and statusname are set separately, so changing status leaves statusname as it was.
     */
    private String status;
    private String operate;
    private String idowner;
    private String idaccount;
    private String custno;
    private String date;
    private String incomemode;
    private String bankcard;
    /**
     * point is a String and must be parsed before any arithmetic. Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on empty text.
     */
    private String point;
    private String pointfrom;
    private String statusname;
    private String version;

    private String iddep;
    private String updated;
    private String updatedby;
    private String sname;
    /**
     * Formatted companions of created, updated and date. They start null and stay null unless
     * their setters are called.
     */
    private String formatcreated;
    private String formatupdated;
    private String formatdate;

    public String getFormatupdated() {
        return formatupdated;
    }

    public void setFormatupdated(String formatupdated) {
        this.formatupdated = formatupdated;
    }

    public String getFormatcreated() {
        return formatcreated;
    }

    public void setFormatcreated(String formatcreated) {
        this.formatcreated = formatcreated;
    }

    public String getFormatdate() {
        return formatdate;
    }

    public void setFormatdate(String formatdate) {
        this.formatdate = formatdate;
    }

    public String getIdaccount() {
        return idaccount;
    }

    public void setIdaccount(String idaccount) {
        this.idaccount = idaccount;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getIddep() {
        return iddep;
    }

    public void setIddep(String iddep) {
        this.iddep = iddep;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointfrom() {
        return pointfrom;
    }

    public void setPointfrom(String pointfrom) {
        this.pointfrom = pointfrom;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdatedby() {
        return updatedby;
    }

    public void setUpdatedby(String updatedby) {
        this.updatedby = updatedby;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getIdowner() {
        return idowner;
    }

    public void setIdowner(String idowner) {
        this.idowner = idowner;
    }

    public String getIncomemode() {
        return incomemode;
    }

    public void setIncomemode(String incomemode) {
        this.incomemode = incomemode;
    }
}
