/*
 * Stores one fund's code and name with a proportion and an amount as doubles, all returned
 * unchanged.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

/**
 * 组合中一只基金的配置：代码、名称、占比、金额
 */
public class ConfigureBean implements Serializable {
    private String fundcode;
    private String fundName;
    /**
     * Both doubles default to 0.0 and carry binary rounding; for example, 0.1 plus 0.2 gives
     * 0.30000000000000004, so sums of proportions can miss an exact total.
     */
    private double proportion;
    private double amount;

    public String getFundcode() {
        return fundcode;
    }

    public void setFundcode(String fundcode) {
        this.fundcode = fundcode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
