/*
 * Stores one chart point as a text date plus two float values, written through setters and read
 * back unchanged through getters, with no logic of its own.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 净值走势图上的一个点：日期、单位净值、累计净值
 */
public class GetTotalChar implements Serializable {
    private String dealDate;
    private float pchg;
    /**
     * A float keeps only about seven significant digits, so a value like 12345.678 comes back as
     * roughly 12345.68.
     */
    private float totalEquity;

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public float getPchg() {
        return pchg;
    }

    public void setPchg(float pchg) {
        this.pchg = pchg;
    }

    public float getTotalEquity() {
        return totalEquity;
    }

    public void setTotalEquity(float totalEquity) {
        this.totalEquity = totalEquity;
    }
}
