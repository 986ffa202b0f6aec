/*
 * Pairs a date string with a business code string, both stored and returned unchanged. No mapping
 * from code to meaning lives here.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 交易点（日期、业务代码）
 */
public class PointBean implements Serializable {
    private String navdate;
    private String businesscode;

    public String getNavdate() {
        return navdate;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public String getBusinesscode() {
        return businesscode;
    }

    public void setBusinesscode(String businesscode) {
        this.businesscode = businesscode;
    }
}
