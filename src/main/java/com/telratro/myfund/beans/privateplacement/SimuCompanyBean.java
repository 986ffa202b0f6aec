/*
 * Stores one organization's details as twenty strings: city, a core person name, nine Counter_
 * values, founding date, codes, names, registered capital, resume text, and two yield figures
 * whose names end in 1. Each getter returns its field as stored and each setter overwrites it with
 * no parsing or checks, so every field starts null and keeps the last value set. Compared with the
 * Counter_ fields of SiMuManagerBean, this class adds Counter_dur and has no Counter_present.
 */
package com.telratro.myfund.beans.privateplacement;

public class SimuCompanyBean {

    private String City;
    private String Core_person_name;
    /**
     * The counters are separate text values. Counter_total is not recomputed when another counter
     * is set, so keeping it consistent falls to whoever fills the bean.
     */
    private String Counter_arbitrage;
    private String Counter_bond;
    private String Counter_cta;
    private String Counter_dur;
    private String Counter_multi;
    private String Counter_neutrality;
    private String Counter_stock_shorting;
    private String Counter_stock_unilateral;
    private String Counter_total;
    private String Establish_date;
    /**
     * The trailing 1 is part of the field name, and the accessors carry it too, as in
     * getOrg_accumulate_Yield1. The similar field in PrivatePlacementRankCompanyBean lacks it, so
     * the two classes do not share accessor names.
     */
    private String Org_accumulate_Yield1;
    /**
     * Org_code and Org_record_code are distinct fields; setting one leaves the other unchanged.
     */
    private String Org_code;
    private String Org_name;
    private String Org_record_code;
    private String Org_short_name;
    /**
     * Register_capital is text, so units or separators stay as given and any numeric use needs
     * parsing.
     */
    private String Register_capital;
    private String Resume;
    private String Yield_of_since_establish_date1;

    /**
     * Core_person_name's accessors sit first although the field is declared second; the order does
     * not change behavior.
     */
    public String getCore_person_name() {
        return Core_person_name;
    }

    /**
     * The parameter is lowercase core_person_name, so the plain assignment sets the field
     * Core_person_name. If the parameter had the field's exact name, this line would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setCore_person_name(String core_person_name) {
        Core_person_name = core_person_name;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getCounter_arbitrage() {
        return Counter_arbitrage;
    }

    public void setCounter_arbitrage(String Counter_arbitrage) {
        this.Counter_arbitrage = Counter_arbitrage;
    }

    public String getCounter_bond() {
        return Counter_bond;
    }

    public void setCounter_bond(String Counter_bond) {
        this.Counter_bond = Counter_bond;
    }

    public String getCounter_cta() {
        return Counter_cta;
    }

    public void setCounter_cta(String Counter_cta) {
        this.Counter_cta = Counter_cta;
    }

    public String getCounter_dur() {
        return Counter_dur;
    }

    public void setCounter_dur(String Counter_dur) {
        this.Counter_dur = Counter_dur;
    }

    public String getCounter_multi() {
        return Counter_multi;
    }

    public void setCounter_multi(String Counter_multi) {
        this.Counter_multi = Counter_multi;
    }

    public String getCounter_neutrality() {
        return Counter_neutrality;
    }

    public void setCounter_neutrality(String Counter_neutrality) {
        this.Counter_neutrality = Counter_neutrality;
    }

    public String getCounter_stock_shorting() {
        return Counter_stock_shorting;
    }

    public void setCounter_stock_shorting(String Counter_stock_shorting) {
        this.Counter_stock_shorting = Counter_stock_shorting;
    }

    public String getCounter_stock_unilateral() {
        return Counter_stock_unilateral;
    }

    public void setCounter_stock_unilateral(String Counter_stock_unilateral) {
        this.Counter_stock_unilateral = Counter_stock_unilateral;
    }

    public String getCounter_total() {
        return Counter_total;
    }

    public void setCounter_total(String Counter_total) {
        this.Counter_total = Counter_total;
    }

    public String getEstablish_date() {
        return Establish_date;
    }

    public void setEstablish_date(String Establish_date) {
        this.Establish_date = Establish_date;
    }

    public String getOrg_accumulate_Yield1() {
        return Org_accumulate_Yield1;
    }

    public void setOrg_accumulate_Yield1(String Org_accumulate_Yield1) {
        this.Org_accumulate_Yield1 = Org_accumulate_Yield1;
    }

    public String getOrg_code() {
        return Org_code;
    }

    public void setOrg_code(String Org_code) {
        this.Org_code = Org_code;
    }

    public String getOrg_name() {
        return Org_name;
    }

    public void setOrg_name(String Org_name) {
        this.Org_name = Org_name;
    }

    public String getOrg_record_code() {
        return Org_record_code;
    }

    public void setOrg_record_code(String Org_record_code) {
        this.Org_record_code = Org_record_code;
    }

    public String getOrg_short_name() {
        return Org_short_name;
    }

    public void setOrg_short_name(String Org_short_name) {
        this.Org_short_name = Org_short_name;
    }

    public String getRegister_capital() {
        return Register_capital;
    }

    public void setRegister_capital(String Register_capital) {
        this.Register_capital = Register_capital;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String Resume) {
        this.Resume = Resume;
    }

    public String getYield_of_since_establish_date1() {
        return Yield_of_since_establish_date1;
    }

    public void setYield_of_since_establish_date1(String Yield_of_since_establish_date1) {
        this.Yield_of_since_establish_date1 = Yield_of_since_establish_date1;
    }
}
