/*
 * Holds seven yield figures as strings, one per period: one, three and six months, one and three
 * years, this year and since establishment. The fields are lowercase, but the accessors capitalize
 * the first letter, so getYield_of_nearly_one_year reads yield_of_nearly_one_year. Values are
 * stored and returned without parsing.
 */
package com.telratro.myfund.beans.privateplacement;

public class Risk2 {

    /**
     * Each field starts null and stands alone. Setting one period never changes another, and no
     * total or average is derived.
     */
    private String yield_of_nearly_one_month;
    private String yield_of_nearly_one_year;
    private String yield_of_nearly_six_months;
    private String yield_of_nearly_three_months;
    private String yield_of_nearly_three_year;
    private String yield_of_since_establish_date;
    private String yield_of_this_year;

    /**
     * Accessor order differs from field order, so the one-month pair sits below the three-month
     * pair; the order has no effect on behavior.
     */
    public String getYield_of_nearly_one_year() {
        return yield_of_nearly_one_year;
    }

    public void setYield_of_nearly_one_year(String yield_of_nearly_one_year) {
        this.yield_of_nearly_one_year = yield_of_nearly_one_year;
    }

    public String getYield_of_nearly_six_months() {
        return yield_of_nearly_six_months;
    }

    public void setYield_of_nearly_six_months(String yield_of_nearly_six_months) {
        this.yield_of_nearly_six_months = yield_of_nearly_six_months;
    }

    public String getYield_of_nearly_three_months() {
        return yield_of_nearly_three_months;
    }

    public void setYield_of_nearly_three_months(String yield_of_nearly_three_months) {
        this.yield_of_nearly_three_months = yield_of_nearly_three_months;
    }

    public String getYield_of_nearly_one_month() {
        return yield_of_nearly_one_month;
    }

    public void setYield_of_nearly_one_month(String yield_of_nearly_one_month) {
        this.yield_of_nearly_one_month = yield_of_nearly_one_month;
    }

    public String getYield_of_since_establish_date() {
        return yield_of_since_establish_date;
    }

    public void setYield_of_since_establish_date(String yield_of_since_establish_date) {
        this.yield_of_since_establish_date = yield_of_since_establish_date;
    }

    public String getYield_of_this_year() {
        return yield_of_this_year;
    }

    public void setYield_of_this_year(String yield_of_this_year) {
        this.yield_of_this_year = yield_of_this_year;
    }

    public String getYield_of_nearly_three_year() {
        return yield_of_nearly_three_year;
    }

    public void setYield_of_nearly_three_year(String yield_of_nearly_three_year) {
        this.yield_of_nearly_three_year = yield_of_nearly_three_year;
    }
}
