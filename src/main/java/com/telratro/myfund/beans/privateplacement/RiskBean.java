/*
 * Holds the same seven period yields as Risk2, stored as strings in fields whose names start with
 * an underscore, and adds a toString for printing them. The accessors keep the underscore, as in
 * get_yield_of_nearly_one_year. They only store and return values, so a field is null until set.
 */
package com.telratro.myfund.beans.privateplacement;

public class RiskBean {

    private String _yield_of_nearly_one_month;
    private String _yield_of_nearly_one_year;
    private String _yield_of_nearly_six_months;
    private String _yield_of_nearly_three_months;
    private String _yield_of_nearly_three_year;
    private String _yield_of_since_establish_date;
    private String _yield_of_this_year;

    /**
     * Builds the text by concatenation in field declaration order and wraps each value in single
     * quotes; an unset field prints as null inside the quotes. For example, with only the
     * one-month yield set to "1.2", the result begins RiskBean{_yield_of_nearly_one_month='1.2',
     * _yield_of_nearly_one_year='null' and ends with _yield_of_this_year='null'}.
     */
    @Override
    public String toString() {
        // A field added to the class is not printed until it is also appended here. Values
        // containing a quote are printed as is, without escaping.
        return "RiskBean{" +
                "_yield_of_nearly_one_month='" + _yield_of_nearly_one_month + '\'' +
                ", _yield_of_nearly_one_year='" + _yield_of_nearly_one_year + '\'' +
                ", _yield_of_nearly_six_months='" + _yield_of_nearly_six_months + '\'' +
                ", _yield_of_nearly_three_months='" + _yield_of_nearly_three_months + '\'' +
                ", _yield_of_nearly_three_year='" + _yield_of_nearly_three_year + '\'' +
                ", _yield_of_since_establish_date='" + _yield_of_since_establish_date + '\'' +
                ", _yield_of_this_year='" + _yield_of_this_year + '\'' +
                '}';
    }

    public String get_yield_of_nearly_one_year() {
        return _yield_of_nearly_one_year;
    }

    public void set_yield_of_nearly_one_year(String _yield_of_nearly_one_year) {
        this._yield_of_nearly_one_year = _yield_of_nearly_one_year;
    }

    public String get_yield_of_nearly_six_months() {
        return _yield_of_nearly_six_months;
    }

    public void set_yield_of_nearly_six_months(String _yield_of_nearly_six_months) {
        this._yield_of_nearly_six_months = _yield_of_nearly_six_months;
    }

    public String get_yield_of_nearly_three_months() {
        return _yield_of_nearly_three_months;
    }

    public void set_yield_of_nearly_three_months(String _yield_of_nearly_three_months) {
        this._yield_of_nearly_three_months = _yield_of_nearly_three_months;
    }

    public String get_yield_of_nearly_one_month() {
        return _yield_of_nearly_one_month;
    }

    public void set_yield_of_nearly_one_month(String _yield_of_nearly_one_month) {
        this._yield_of_nearly_one_month = _yield_of_nearly_one_month;
    }

    public String get_yield_of_since_establish_date() {
        return _yield_of_since_establish_date;
    }

    public void set_yield_of_since_establish_date(String _yield_of_since_establish_date) {
        this._yield_of_since_establish_date = _yield_of_since_establish_date;
    }

    public String get_yield_of_this_year() {
        return _yield_of_this_year;
    }

    public void set_yield_of_this_year(String _yield_of_this_year) {
        this._yield_of_this_year = _yield_of_this_year;
    }

    public String get_yield_of_nearly_three_year() {
        return _yield_of_nearly_three_year;
    }

    public void set_yield_of_nearly_three_year(String _yield_of_nearly_three_year) {
        this._yield_of_nearly_three_year = _yield_of_nearly_three_year;
    }
}
