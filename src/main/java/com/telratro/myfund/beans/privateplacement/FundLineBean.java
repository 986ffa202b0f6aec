/*
 * Holds one point of a series, a data_time text label and four float values, as a plain mutable
 * bean.
 */
package com.telratro.myfund.beans.privateplacement;

public class FundLineBean {
    private String data_time;
    /**
     * The float fields start at 0.0f, so an unset value reads the same as a real zero; float keeps
     * only about seven significant digits, so more precise values are rounded when stored.
     */
    private float self_fund_data;
    private float strategy_fund_data;
    private float all_market_fund_data;
    private float hushen_300_fund_data;

    public String getData_time() {
        return data_time;
    }

    public void setData_time(String data_time) {
        this.data_time = data_time;
    }

    public float getSelf_fund_data() {
        return self_fund_data;
    }

    public void setSelf_fund_data(float self_fund_data) {
        this.self_fund_data = self_fund_data;
    }

    public float getStrategy_fund_data() {
        return strategy_fund_data;
    }

    public void setStrategy_fund_data(float strategy_fund_data) {
        this.strategy_fund_data = strategy_fund_data;
    }

    public float getAll_market_fund_data() {
        return all_market_fund_data;
    }

    public void setAll_market_fund_data(float all_market_fund_data) {
        this.all_market_fund_data = all_market_fund_data;
    }

    public float getHushen_300_fund_data() {
        return hushen_300_fund_data;
    }

    public void setHushen_300_fund_data(float hushen_300_fund_data) {
        this.hushen_300_fund_data = hushen_300_fund_data;
    }
}
