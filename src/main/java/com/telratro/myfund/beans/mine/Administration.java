/*
 * Serializable holder for one entry of the fixed-investment management list: the fund, its holding
 * figures, and the amount and day of the next scheduled investment. Every field is a String, so
 * numbers and dates arrive and leave as text, and any arithmetic or formatting is left to the
 * caller. Each field has a plain getter and setter with no checks, so any field can be null until
 * it is set. Because the class is Serializable, an instance can be put into an Intent or Bundle
 * extra.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;

/**
 * 定投管理列表中的一项
 */
public class Administration implements Serializable {
    /**
     * fundcode and fundname are stored separately; nothing here checks that one matches the other.
     */
    private String fundcode;
    private String fundname;
    private String count;
    private String costmoney;
    private String profit;
    private String poperty;
    private String day;
    private String tt;
    /**
     * The next-investment pair describes only the upcoming deduction and is kept apart from the
     * running totals above.
     */
    private String nextinvestamount;
    private String nextinvestday;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCostmoney() {
        return costmoney;
    }

    public void setCostmoney(String costmoney) {
        this.costmoney = costmoney;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getPoperty() {
        return poperty;
    }

    public void setPoperty(String poperty) {
        this.poperty = poperty;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getNextinvestamount() {
        return nextinvestamount;
    }

    public void setNextinvestamount(String nextinvestamount) {
        this.nextinvestamount = nextinvestamount;
    }

    public String getNextinvestday() {
        return nextinvestday;
    }

    public void setNextinvestday(String nextinvestday) {
        this.nextinvestday = nextinvestday;
    }
}
