/*
 * Serializable pair of a navdate and that date's profit. Both are unparsed Strings and together
 * form one row of profit detail.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;

/**
 * 收益明细（日期、收益）
 */
public class MineMinxi implements Serializable {
    private String navdate;
    private String profit;

    public String getNavdate() {
        return navdate;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }
}
