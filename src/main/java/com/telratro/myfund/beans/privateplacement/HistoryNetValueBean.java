/*
 * Holds one row of value history, with a date, a fund code, two value fields and a rate, as five
 * text fields in a plain mutable bean.
 */
package com.telratro.myfund.beans.privateplacement;

public class HistoryNetValueBean {
    private String Accumualte_value;
    private String End_date;
    private String Fund_code;
    private String Unit_value;

    /**
     * Growty_rate is stored as given; nothing here derives it from Unit_value of this or any other
     * row, so the two can disagree if set inconsistently.
     */
    private String Growty_rate;

    public String getGrowty_rate() {
        return Growty_rate;
    }

    public void setGrowty_rate(String growty_rate) {
        Growty_rate = growty_rate;
    }

    public String getAccumualte_value() {
        return Accumualte_value;
    }

    public void setAccumualte_value(String accumualte_value) {
        Accumualte_value = accumualte_value;
    }

    public String getEnd_date() {
        return End_date;
    }

    public void setEnd_date(String end_date) {
        End_date = end_date;
    }

    public String getFund_code() {
        return Fund_code;
    }

    public void setFund_code(String fund_code) {
        Fund_code = fund_code;
    }

    public String getUnit_value() {
        return Unit_value;
    }

    public void setUnit_value(String unit_value) {
        Unit_value = unit_value;
    }
}
