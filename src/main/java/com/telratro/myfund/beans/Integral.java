/*
 * Holds one points record as six String fields with plain accessors and no logic.
 */
package com.telratro.myfund.beans;

/**
 * 积分
 */

public class Integral {

    /**
     * currpoint and pointchg are text, so any sum or comparison needs parsing by the caller. ID
     * keeps its upper-case name, which gives getID and setID rather than getId.
     */
    private String currpoint,date,pointchg,sname,ID,status;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrpoint() {
        return currpoint;
    }

    public void setCurrpoint(String currpoint) {
        this.currpoint = currpoint;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPointchg() {
        return pointchg;
    }

    public void setPointchg(String pointchg) {
        this.pointchg = pointchg;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }
}
