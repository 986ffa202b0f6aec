/*
 * Carries one fund record whose property names use underscores, mixing String fields with Object
 * fields. The Object-typed fields (status, modified date, rank position, rank total, risk level
 * and this-year yield) accept any value and return it unchanged, so a reader must check its type
 * or cast it before use. Nothing is parsed or checked, and every field is null until its setter
 * runs.
 */
package com.telratro.myfund.beans.Myselect;

public class GetSMFundOptionalNew1 {
    private String End_date;
    private String Full_name;
    /**
     * Declared as Object, so it may hold a string, a number or any other value; getFund_status
     * returns it with no conversion.
     */
    private Object Fund_status;
    /**
     * Spelled Fundcode, unlike FundCode in the other beans of this package, so code that moves
     * values between them must map the names by hand.
     */
    private String Fundcode;
    private Object Modified_date;
    private Object Rank_position;
    private Object Rank_total_count;
    private Object Risk_level;
    private String Short_name;
    private String Unit_value;
    private String Yield_of_since_establish_date;
    /**
     * Unlike Yield_of_since_establish_date, which is a String, this yield is an Object, so the two
     * yields need different handling when read.
     */
    private Object Yield_of_this_year;

    public String getEnd_date() {
        return End_date;
    }

    public void setEnd_date(String end_date) {
        this.End_date = end_date;
    }

    public String getFull_name() {
        return Full_name;
    }

    public void setFull_name(String full_name) {
        this.Full_name = full_name;
    }

    public Object getFund_status() {
        return Fund_status;
    }

    public void setFund_status(Object fund_status) {
        this.Fund_status = fund_status;
    }

    public String getFundcode() {
        return Fundcode;
    }

    public void setFundcode(String fundcode) {
        this.Fundcode = fundcode;
    }

    public Object getModified_date() {
        return Modified_date;
    }

    public void setModified_date(Object modified_date) {
        this.Modified_date = modified_date;
    }

    public Object getRank_position() {
        return Rank_position;
    }

    public void setRank_position(Object rank_position) {
        this.Rank_position = rank_position;
    }

    public Object getRank_total_count() {
        return Rank_total_count;
    }

    public void setRank_total_count(Object rank_total_count) {
        this.Rank_total_count = rank_total_count;
    }

    public Object getRisk_level() {
        return Risk_level;
    }

    public void setRisk_level(Object risk_level) {
        this.Risk_level = risk_level;
    }

    public String getShort_name() {
        return Short_name;
    }

    public void setShort_name(String short_name) {
        this.Short_name = short_name;
    }

    public String getUnit_value() {
        return Unit_value;
    }

    public void setUnit_value(String unit_value) {
        this.Unit_value = unit_value;
    }

    public String getYield_of_since_establish_date() {
        return Yield_of_since_establish_date;
    }

    public void setYield_of_since_establish_date(String yield_of_since_establish_date) {
        this.Yield_of_since_establish_date = yield_of_since_establish_date;
    }

    public Object getYield_of_this_year() {
        return Yield_of_this_year;
    }

    public void setYield_of_this_year(Object yield_of_this_year) {
        this.Yield_of_this_year = yield_of_this_year;
    }
}
