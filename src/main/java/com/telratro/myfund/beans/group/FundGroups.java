/*
 * Keeps one fund's code, name and type plus two further strings, bzzh and cyzh, each stored and
 * returned unchanged.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

/**
 * 组合中的基金：标准组合/持有组合占比
 */
public class FundGroups implements Serializable {
    private String fundcode;
    private String fundname;
    private String fundType;
    /**
     * bzzh and cyzh are independent strings, and nothing here parses them or relates one to the
     * other. Any difference between them must be computed by the caller after parsing both.
     */
    private String bzzh;
    private String cyzh;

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

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getBzzh() {
        return bzzh;
    }

    public void setBzzh(String bzzh) {
        this.bzzh = bzzh;
    }

    public String getCyzh() {
        return cyzh;
    }

    public void setCyzh(String cyzh) {
        this.cyzh = cyzh;
    }
}
