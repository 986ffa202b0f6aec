/*
 * Represents one row linking a combination code and a fund to a profit figure and a store date,
 * all strings stored and returned unchanged.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

/**
 * 组合中一只基金的阶段收益
 */
public class GrayProfit implements Serializable {
    /**
     * Grouping rows by combinationcode depends on exact string equality, so values that differ
     * only by case or a trailing space, such as "A1" and "A1 ", count as different groups.
     */
    private String combinationcode;
    private String fundcode;
    private String fundname;
    private String phaseprofit;
    private String storedate;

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

    public String getPhaseprofit() {
        return phaseprofit;
    }

    public void setPhaseprofit(String phaseprofit) {
        this.phaseprofit = phaseprofit;
    }

    public String getStoredate() {
        return storedate;
    }

    public void setStoredate(String storedate) {
        this.storedate = storedate;
    }
}
