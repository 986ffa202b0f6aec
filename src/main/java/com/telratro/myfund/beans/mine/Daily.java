/*
 * Serializable record of one fund's daily profit: its code, its name and the profit, kept as text.
 * The profit stays a String, so its sign and decimal format come through unchanged, and the caller
 * parses it.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;

/**
 * 一只基金的日收益
 */
public class Daily implements Serializable {
    private String fundcode;
    private String fundname;
    private String profit;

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

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
