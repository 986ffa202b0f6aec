/*
 * Holds twenty-three text values describing one fund's terms, names, dates and codes as a plain
 * mutable bean. Every field is a String that starts null, and each getter returns exactly what its
 * setter last stored. No method parses amounts, rates or dates, so that work and any null handling
 * fall to callers.
 */
package com.telratro.myfund.beans.privateplacement;

/**
 * Each setter takes a parameter with the same name as its field, so the this prefix is needed to
 * write the field rather than reassign the parameter.
 */
public class FundBasicInfoBean {
    /**
     * Actu_iss_size holds text rather than a number, so summing or comparing sizes across funds
     * requires parsing first, and a null means it was never set.
     */
    private String Actu_iss_size;
    /**
     * The three fields ending in _chage_rate_range each hold a whole range as one string, so a
     * caller wanting a low and a high bound must split it; the class defines no separator.
     */
    private String Buy_chage_rate_range;
    private String Classify_strategy_name;
    private String Classify_structure_name;
    /**
     * Close_term_date, Establish_date and Open_date are unparsed strings; comparing them as
     * strings orders them correctly only if they share a fixed-width format, since "2" sorts after
     * "10".
     */
    private String Close_term_date;
    private String Duration;
    private String Establish_date;
    /**
     * Fund_code, Trade_code and Xh_fund_code are separate fields with no rule linking them, so
     * setting one leaves the others unchanged.
     */
    private String Fund_code;
    private String Fund_type;
    /**
     * Each name field is a single string, so several names for one role share one value and any
     * splitting is up to the caller.
     */
    private String Invest_advisor_name;
    private String Invest_manager_name;
    /**
     * Lowest_add_buy_amount and Lowest_buy_amount are independent; nothing checks how they relate,
     * and both stay text.
     */
    private String Lowest_add_buy_amount;
    private String Lowest_buy_amount;
    private String Manage_chage_rate_range;
    private String Manager_name;
    /**
     * Nav_published_frequency is free text, not an enum, so any value a setter receives is kept.
     */
    private String Nav_published_frequency;
    private String Open_date;
    private String Sell_chage_rate_range;
    private String Short_name;
    private String Stockbroker_name;
    private String Trade_code;
    private String Trustee_name;
    private String Xh_fund_code;

    public String getActu_iss_size() {
        return Actu_iss_size;
    }

    public void setActu_iss_size(String Actu_iss_size) {
        this.Actu_iss_size = Actu_iss_size;
    }

    public String getBuy_chage_rate_range() {
        return Buy_chage_rate_range;
    }

    public void setBuy_chage_rate_range(String Buy_chage_rate_range) {
        this.Buy_chage_rate_range = Buy_chage_rate_range;
    }

    public String getClassify_strategy_name() {
        return Classify_strategy_name;
    }

    public void setClassify_strategy_name(String Classify_strategy_name) {
        this.Classify_strategy_name = Classify_strategy_name;
    }

    public String getClassify_structure_name() {
        return Classify_structure_name;
    }

    public void setClassify_structure_name(String Classify_structure_name) {
        this.Classify_structure_name = Classify_structure_name;
    }

    public String getClose_term_date() {
        return Close_term_date;
    }

    public void setClose_term_date(String Close_term_date) {
        this.Close_term_date = Close_term_date;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }

    public String getEstablish_date() {
        return Establish_date;
    }

    public void setEstablish_date(String Establish_date) {
        this.Establish_date = Establish_date;
    }

    public String getFund_code() {
        return Fund_code;
    }

    public void setFund_code(String Fund_code) {
        this.Fund_code = Fund_code;
    }

    public String getFund_type() {
        return Fund_type;
    }

    public void setFund_type(String Fund_type) {
        this.Fund_type = Fund_type;
    }

    public String getInvest_advisor_name() {
        return Invest_advisor_name;
    }

    public void setInvest_advisor_name(String Invest_advisor_name) {
        this.Invest_advisor_name = Invest_advisor_name;
    }

    public String getInvest_manager_name() {
        return Invest_manager_name;
    }

    public void setInvest_manager_name(String Invest_manager_name) {
        this.Invest_manager_name = Invest_manager_name;
    }

    public String getLowest_add_buy_amount() {
        return Lowest_add_buy_amount;
    }

    public void setLowest_add_buy_amount(String Lowest_add_buy_amount) {
        this.Lowest_add_buy_amount = Lowest_add_buy_amount;
    }

    public String getLowest_buy_amount() {
        return Lowest_buy_amount;
    }

    public void setLowest_buy_amount(String Lowest_buy_amount) {
        this.Lowest_buy_amount = Lowest_buy_amount;
    }

    public String getManage_chage_rate_range() {
        return Manage_chage_rate_range;
    }

    public void setManage_chage_rate_range(String Manage_chage_rate_range) {
        this.Manage_chage_rate_range = Manage_chage_rate_range;
    }

    public String getManager_name() {
        return Manager_name;
    }

    public void setManager_name(String Manager_name) {
        this.Manager_name = Manager_name;
    }

    public String getNav_published_frequency() {
        return Nav_published_frequency;
    }

    public void setNav_published_frequency(String Nav_published_frequency) {
        this.Nav_published_frequency = Nav_published_frequency;
    }

    public String getOpen_date() {
        return Open_date;
    }

    public void setOpen_date(String Open_date) {
        this.Open_date = Open_date;
    }

    public String getSell_chage_rate_range() {
        return Sell_chage_rate_range;
    }

    public void setSell_chage_rate_range(String Sell_chage_rate_range) {
        this.Sell_chage_rate_range = Sell_chage_rate_range;
    }

    public String getShort_name() {
        return Short_name;
    }

    public void setShort_name(String Short_name) {
        this.Short_name = Short_name;
    }

    public String getStockbroker_name() {
        return Stockbroker_name;
    }

    public void setStockbroker_name(String Stockbroker_name) {
        this.Stockbroker_name = Stockbroker_name;
    }

    public String getTrade_code() {
        return Trade_code;
    }

    public void setTrade_code(String Trade_code) {
        this.Trade_code = Trade_code;
    }

    public String getTrustee_name() {
        return Trustee_name;
    }

    public void setTrustee_name(String Trustee_name) {
        this.Trustee_name = Trustee_name;
    }

    public String getXh_fund_code() {
        return Xh_fund_code;
    }

    public void setXh_fund_code(String Xh_fund_code) {
        this.Xh_fund_code = Xh_fund_code;
    }
}
