/*
 * Holds one fund's ranking entry as fifteen strings: classification, end date, status, type, code,
 * name, issue area, unit value, and seven yield figures over different periods. Getters and
 * setters only read and replace fields, so each starts null and keeps the last value set, without
 * parsing or range checks. The seven Yield_ fields cover the same periods as Risk2 and RiskBean,
 * but here their names are capitalized, and no code here copies between these classes.
 */
package com.telratro.myfund.beans.privateplacement;

public class PrivatePlacementRankFundBean {

    private String Classify_name;
    /**
     * End_date is text. Nothing ties it to the yield fields, so nothing here makes the yields
     * match this date.
     */
    private String End_date;
    private String Fund_status;
    private String Fund_type;
    /**
     * Fundcode and Fundname lack the underscore used by Fund_status and Fund_type. Accessor names
     * follow each field's spelling, so the getter is getFundcode rather than getFund_code.
     */
    private String Fundcode;
    private String Fundname;
    private String Issue_area;
    /**
     * Unit_value is a String, so it can hold text that is not a number; code that parses it must
     * handle null and bad formats.
     */
    private String Unit_value;
    /**
     * There are seven yield fields: one, three and six months, one and three years, since
     * establishment, and this year. Each is set on its own, and none is derived from another.
     */
    private String Yield_of_nearly_one_month;
    private String Yield_of_nearly_one_year;
    private String Yield_of_nearly_six_months;
    private String Yield_of_nearly_three_months;
    private String Yield_of_nearly_three_year;
    private String Yield_of_since_establish_date;
    private String Yield_of_this_year;

    public String getClassify_name() {
        return Classify_name;
    }

    public void setClassify_name(String Classify_name) {
        this.Classify_name = Classify_name;
    }

    public String getEnd_date() {
        return End_date;
    }

    public void setEnd_date(String End_date) {
        this.End_date = End_date;
    }

    public String getFund_status() {
        return Fund_status;
    }

    public void setFund_status(String Fund_status) {
        this.Fund_status = Fund_status;
    }

    public String getFund_type() {
        return Fund_type;
    }

    public void setFund_type(String Fund_type) {
        this.Fund_type = Fund_type;
    }

    public String getFundcode() {
        return Fundcode;
    }

    public void setFundcode(String Fundcode) {
        this.Fundcode = Fundcode;
    }

    public String getFundname() {
        return Fundname;
    }

    public void setFundname(String Fundname) {
        this.Fundname = Fundname;
    }

    public String getIssue_area() {
        return Issue_area;
    }

    public void setIssue_area(String Issue_area) {
        this.Issue_area = Issue_area;
    }

    public String getUnit_value() {
        return Unit_value;
    }

    public void setUnit_value(String Unit_value) {
        this.Unit_value = Unit_value;
    }

    public String getYield_of_nearly_one_month() {
        return Yield_of_nearly_one_month;
    }

    public void setYield_of_nearly_one_month(String Yield_of_nearly_one_month) {
        this.Yield_of_nearly_one_month = Yield_of_nearly_one_month;
    }

    public String getYield_of_nearly_one_year() {
        return Yield_of_nearly_one_year;
    }

    public void setYield_of_nearly_one_year(String Yield_of_nearly_one_year) {
        this.Yield_of_nearly_one_year = Yield_of_nearly_one_year;
    }

    public String getYield_of_nearly_six_months() {
        return Yield_of_nearly_six_months;
    }

    public void setYield_of_nearly_six_months(String Yield_of_nearly_six_months) {
        this.Yield_of_nearly_six_months = Yield_of_nearly_six_months;
    }

    public String getYield_of_nearly_three_months() {
        return Yield_of_nearly_three_months;
    }

    public void setYield_of_nearly_three_months(String Yield_of_nearly_three_months) {
        this.Yield_of_nearly_three_months = Yield_of_nearly_three_months;
    }

    public String getYield_of_nearly_three_year() {
        return Yield_of_nearly_three_year;
    }

    public void setYield_of_nearly_three_year(String Yield_of_nearly_three_year) {
        this.Yield_of_nearly_three_year = Yield_of_nearly_three_year;
    }

    public String getYield_of_since_establish_date() {
        return Yield_of_since_establish_date;
    }

    public void setYield_of_since_establish_date(String Yield_of_since_establish_date) {
        this.Yield_of_since_establish_date = Yield_of_since_establish_date;
    }

    public String getYield_of_this_year() {
        return Yield_of_this_year;
    }

    public void setYield_of_this_year(String Yield_of_this_year) {
        this.Yield_of_this_year = Yield_of_this_year;
    }
}
