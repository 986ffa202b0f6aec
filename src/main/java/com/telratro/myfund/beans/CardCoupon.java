/*
 * Plain holder for a coupon's fields as text, Serializable so it can be passed between screens in
 * an Intent or Bundle. Every value, including amounts and dates, is a String that is stored and
 * returned unchanged. Nothing is parsed, validated or defaulted. A field read before it is set is
 * null, and any numeric use needs parsing by the caller.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 卡券（加息券/代金券）
 */
public class CardCoupon implements Serializable {
    private String ID;
    private String idcoupons;
    private String sname;
    private String ticketamount;
    private String applicationamount;
    private String monetary;
    private String startdate;
    private String enddate;
    private String version;
    private String status;
    /**
     * Kept as text rather than a boolean, so callers test it by comparing strings.
     */
    private String select;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIdcoupons() {
        return idcoupons;
    }

    public void setIdcoupons(String idcoupons) {
        this.idcoupons = idcoupons;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getTicketamount() {
        return ticketamount;
    }

    public void setTicketamount(String ticketamount) {
        this.ticketamount = ticketamount;
    }

    public String getApplicationamount() {
        return applicationamount;
    }

    public void setApplicationamount(String applicationamount) {
        this.applicationamount = applicationamount;
    }

    public String getMonetary() {
        return monetary;
    }

    public void setMonetary(String monetary) {
        this.monetary = monetary;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSelect() {
        return select;
    }

    public void setSelect(String select) {
        this.select = select;
    }
}
