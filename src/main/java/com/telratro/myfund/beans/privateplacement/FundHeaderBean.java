/*
 * Holds eleven text values for one fund's header, such as names, status, risk level, rank, unit
 * value and yields, as a plain mutable bean. Each field starts null and each getter returns what
 * its setter last stored.
 */
package com.telratro.myfund.beans.privateplacement;

public class FundHeaderBean {

    /**
     * End_date and Modified_date are independent unparsed strings; nothing orders one before the
     * other.
     */
    private String End_date;
    private String Full_name;
    private String Fund_status;
    private String Modified_date;
    /**
     * Rank_position and Rank_total_count are separate strings with no check that the position lies
     * within the total; showing "3/120" means joining them, and a fraction needs both parsed, e.g.
     * 3 / 120 = 0.025.
     */
    private String Rank_position;
    private String Rank_total_count;
    private String Risk_level;
    private String Short_name;
    /**
     * Unit_value and the two yield fields are text, so arithmetic on them needs parsing and a null
     * check first.
     */
    private String Unit_value;
    private String Yield_of_since_establish_date;
    private String Yield_of_this_year;

    public String getEnd_date() {
        return End_date;
    }

    public void setEnd_date(String End_date) {
        this.End_date = End_date;
    }

    public String getFull_name() {
        return Full_name;
    }

    public void setFull_name(String Full_name) {
        this.Full_name = Full_name;
    }

    public String getFund_status() {
        return Fund_status;
    }

    public void setFund_status(String Fund_status) {
        this.Fund_status = Fund_status;
    }

    public String getModified_date() {
        return Modified_date;
    }

    public void setModified_date(String Modified_date) {
        this.Modified_date = Modified_date;
    }

    public String getRank_position() {
        return Rank_position;
    }

    public void setRank_position(String Rank_position) {
        this.Rank_position = Rank_position;
    }

    public String getRank_total_count() {
        return Rank_total_count;
    }

    public void setRank_total_count(String Rank_total_count) {
        this.Rank_total_count = Rank_total_count;
    }

    public String getRisk_level() {
        return Risk_level;
    }

    public void setRisk_level(String Risk_level) {
        this.Risk_level = Risk_level;
    }

    public String getShort_name() {
        return Short_name;
    }

    public void setShort_name(String Short_name) {
        this.Short_name = Short_name;
    }

    public String getUnit_value() {
        return Unit_value;
    }

    public void setUnit_value(String Unit_value) {
        this.Unit_value = Unit_value;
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
