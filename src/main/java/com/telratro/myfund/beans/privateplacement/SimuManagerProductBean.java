/*
 * Holds one product's entry as four strings: code, short name, yield since establishment, and an
 * annual yield since establishment that is stored separately, not computed. The fields and
 * accessors match ManagerFund.FundListBean name for name, but the two are separate types and
 * nothing here converts one to the other. Values are stored and returned without parsing, so each
 * is null until set.
 */
package com.telratro.myfund.beans.privateplacement;

public class SimuManagerProductBean {

    private String Annual_yield_of_since_establish_date;
    private String Fund_code;
    private String Short_name;
    private String Yield_of_since_establish_date;

    public String getAnnual_yield_of_since_establish_date() {
        return Annual_yield_of_since_establish_date;
    }

    public void setAnnual_yield_of_since_establish_date(String Annual_yield_of_since_establish_date) {
        this.Annual_yield_of_since_establish_date = Annual_yield_of_since_establish_date;
    }

    public String getFund_code() {
        return Fund_code;
    }

    public void setFund_code(String Fund_code) {
        this.Fund_code = Fund_code;
    }

    public String getShort_name() {
        return Short_name;
    }

    public void setShort_name(String Short_name) {
        this.Short_name = Short_name;
    }

    public String getYield_of_since_establish_date() {
        return Yield_of_since_establish_date;
    }

    public void setYield_of_since_establish_date(String Yield_of_since_establish_date) {
        this.Yield_of_since_establish_date = Yield_of_since_establish_date;
    }
}
