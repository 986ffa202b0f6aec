/*
 * Mutable JavaBean of three String values, DealDate, GdayBenefit and ZdayBenefit. Each has a
 * getter and setter that store and return it unchanged, and unset values are null.
 */
package com.telratro.myfund.beans;

public class Yx50Info {

    private String DealDate;
    private String GdayBenefit;
    private String ZdayBenefit;

    public String getDealDate() {
        return DealDate;
    }

    public void setDealDate(String DealDate) {
        this.DealDate = DealDate;
    }

    public String getGdayBenefit() {
        return GdayBenefit;
    }

    public void setGdayBenefit(String GdayBenefit) {
        this.GdayBenefit = GdayBenefit;
    }

    public String getZdayBenefit() {
        return ZdayBenefit;
    }

    public void setZdayBenefit(String ZdayBenefit) {
        this.ZdayBenefit = ZdayBenefit;
    }

}
