/*
 * Holds seven text values for one organisation, covering its name, code, city and yield figures,
 * as a plain mutable bean whose getters return what the setters stored, with no validation.
 */
package com.telratro.myfund.beans.privateplacement;

public class FundDetailCompanyBean {
    private String City;
    private String Counter_dur;
    /**
     * Org_accumulate_Yield and Yield_of_since_establish_date are separate text values; nothing
     * derives one from the other or checks that they agree.
     */
    private String Org_accumulate_Yield;
    private String Org_code;
    private String Org_name;
    private String Org_short_name;
    private String Yield_of_since_establish_date;

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        // The lowercase parameter differs from the capitalised field, so the plain assignment
        // writes the field without a this prefix.
        City = city;
    }

    public String getCounter_dur() {
        return Counter_dur;
    }

    public void setCounter_dur(String counter_dur) {
        Counter_dur = counter_dur;
    }

    public String getOrg_accumulate_Yield() {
        return Org_accumulate_Yield;
    }

    public void setOrg_accumulate_Yield(String org_accumulate_Yield) {
        Org_accumulate_Yield = org_accumulate_Yield;
    }

    public String getOrg_code() {
        return Org_code;
    }

    public void setOrg_code(String org_code) {
        Org_code = org_code;
    }

    public String getOrg_name() {
        return Org_name;
    }

    public void setOrg_name(String org_name) {
        Org_name = org_name;
    }

    public String getOrg_short_name() {
        return Org_short_name;
    }

    public void setOrg_short_name(String org_short_name) {
        Org_short_name = org_short_name;
    }

    public String getYield_of_since_establish_date() {
        return Yield_of_since_establish_date;
    }

    public void setYield_of_since_establish_date(String yield_of_since_establish_date) {
        Yield_of_since_establish_date = yield_of_since_establish_date;
    }
}
