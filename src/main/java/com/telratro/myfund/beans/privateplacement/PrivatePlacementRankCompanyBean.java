/*
 * Holds one organization's ranking entry as nine strings: city, founding date, manager name,
 * accumulated yield, a category, code, main strategy and two names. Each getter returns its field
 * as stored and each setter overwrites it, with no parsing or checks, so unset fields read as
 * null.
 */
package com.telratro.myfund.beans.privateplacement;

public class PrivatePlacementRankCompanyBean {

    private String City;
    /**
     * Dates stay as text in whatever form was set. Any ordering by date must parse them first,
     * because string order matches date order only for formats such as year-month-day.
     */
    private String Establish_date;
    private String Manager_name;
    /**
     * The yield is a String, so a missing value is null rather than zero.
     */
    private String Org_accumulate_Yield;
    private String Org_category_amac;
    private String Org_code;
    private String Org_major_stragety;
    private String Org_name;
    private String Org_short_name;

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getEstablish_date() {
        return Establish_date;
    }

    public void setEstablish_date(String Establish_date) {
        this.Establish_date = Establish_date;
    }

    public String getManager_name() {
        return Manager_name;
    }

    public void setManager_name(String Manager_name) {
        this.Manager_name = Manager_name;
    }

    public String getOrg_accumulate_Yield() {
        return Org_accumulate_Yield;
    }

    public void setOrg_accumulate_Yield(String Org_accumulate_Yield) {
        this.Org_accumulate_Yield = Org_accumulate_Yield;
    }

    public String getOrg_category_amac() {
        return Org_category_amac;
    }

    public void setOrg_category_amac(String Org_category_amac) {
        this.Org_category_amac = Org_category_amac;
    }

    public String getOrg_code() {
        return Org_code;
    }

    public void setOrg_code(String Org_code) {
        this.Org_code = Org_code;
    }

    public String getOrg_major_stragety() {
        return Org_major_stragety;
    }

    public void setOrg_major_stragety(String Org_major_stragety) {
        this.Org_major_stragety = Org_major_stragety;
    }

    public String getOrg_name() {
        return Org_name;
    }

    public void setOrg_name(String Org_name) {
        this.Org_name = Org_name;
    }

    public String getOrg_short_name() {
        return Org_short_name;
    }

    public void setOrg_short_name(String Org_short_name) {
        this.Org_short_name = Org_short_name;
    }
}
