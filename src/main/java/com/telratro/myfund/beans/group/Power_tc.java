/*
 * Stores one fund within a combination along with two rate strings, comrate and stcomrate, each
 * returned unchanged.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

/**
 * 组合调仓：基金当前占比与调整后占比
 */
public class Power_tc implements Serializable {
    private String combinationcode;
    private String fundcode;
    private String fundname;
    private String fundtype;
    /**
     * comrate and stcomrate are independent text that the class neither parses nor checks. A
     * change between them, for example from "30" to "25" giving minus 5, must be worked out by the
     * caller after parsing, and a unit such as "30%" makes Double.parseDouble throw.
     */
    private String comrate;
    private String stcomrate;

    public String getCombinationcode() {
        return combinationcode;
    }

    public void setCombinationcode(String combinationcode) {
        this.combinationcode = combinationcode;
    }

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundname() {
        return fundname;
    }

    public void setFundname(String fundname) {
        this.fundname = fundname;
    }

    public String getFundtype() {
        return fundtype;
    }

    public void setFundtype(String fundtype) {
        this.fundtype = fundtype;
    }

    public String getComrate() {
        return comrate;
    }

    public void setComrate(String comrate) {
        this.comrate = comrate;
    }

    public String getStcomrate() {
        return stcomrate;
    }

    public void setStcomrate(String stcomrate) {
        this.stcomrate = stcomrate;
    }
}
