/*
 * Holds eighteen values for one manager as a plain mutable bean, mixing six String fields with
 * twelve fields typed only as Object. Getters hand back exactly what the setters stored, so an
 * Object field may return a string, a number, a nested structure or null depending on what was put
 * in, and readers must check its runtime type before using it.
 */
package com.telratro.myfund.beans.privateplacement;

public class FundDetailManagerBean {
    /**
     * Because these fields are typed Object the compiler accepts any value in their setters; a
     * cast such as (String) getCollege() throws ClassCastException when a non-String was stored,
     * so test with instanceof first.
     */
    private Object College;
    private Object Counter_arbitrage;
    private Object Counter_bond;
    private Object Counter_cta;
    private Object Counter_multi;
    private Object Counter_neutrality;
    /**
     * Counter_present is the only Counter_ field typed String; the other Counter_ fields are
     * Object, so code treating all counters alike must convert each, e.g. via String.valueOf,
     * which turns a null Object into the text "null".
     */
    private String Counter_present;
    private Object Counter_stock_shorting;
    private Object Counter_stock_unilateral;
    /**
     * Counter_total is stored independently; nothing sums the other Counter_ fields or checks that
     * they agree with it.
     */
    private Object Counter_total;
    private Object Education;
    private String Manager_code;
    private String Manager_name;
    /**
     * Manger_yield_YTD and Manger_yield_establish are two separate text values; neither is
     * computed from the other.
     */
    private String Manger_yield_YTD;
    private String Manger_yield_establish;
    private Object Post;
    private Object Resume;
    /**
     * Work_year is text, so a caller needing a number of years must parse it and handle null when
     * it was never set.
     */
    private String Work_year;

    public Object getCollege() {
        return College;
    }

    public void setCollege(Object college) {
        // Setters here assign without this because each parameter starts lowercase while its field
        // starts uppercase.
        College = college;
    }

    public Object getCounter_arbitrage() {
        return Counter_arbitrage;
    }

    public void setCounter_arbitrage(Object counter_arbitrage) {
        Counter_arbitrage = counter_arbitrage;
    }

    public Object getCounter_bond() {
        return Counter_bond;
    }

    public void setCounter_bond(Object counter_bond) {
        Counter_bond = counter_bond;
    }

    public Object getCounter_cta() {
        return Counter_cta;
    }

    public void setCounter_cta(Object counter_cta) {
        Counter_cta = counter_cta;
    }

    public Object getCounter_multi() {
        return Counter_multi;
    }

    public void setCounter_multi(Object counter_multi) {
        Counter_multi = counter_multi;
    }

    public Object getCounter_neutrality() {
        return Counter_neutrality;
    }

    public void setCounter_neutrality(Object counter_neutrality) {
        Counter_neutrality = counter_neutrality;
    }

    public String getCounter_present() {
        return Counter_present;
    }

    public void setCounter_present(String counter_present) {
        Counter_present = counter_present;
    }

    public Object getCounter_stock_shorting() {
        return Counter_stock_shorting;
    }

    public void setCounter_stock_shorting(Object counter_stock_shorting) {
        Counter_stock_shorting = counter_stock_shorting;
    }

    public Object getCounter_stock_unilateral() {
        return Counter_stock_unilateral;
    }

    public void setCounter_stock_unilateral(Object counter_stock_unilateral) {
        Counter_stock_unilateral = counter_stock_unilateral;
    }

    public Object getCounter_total() {
        return Counter_total;
    }

    public void setCounter_total(Object counter_total) {
        Counter_total = counter_total;
    }

    public Object getEducation() {
        return Education;
    }

    public void setEducation(Object education) {
        Education = education;
    }

    public String getManager_code() {
        return Manager_code;
    }

    public void setManager_code(String manager_code) {
        Manager_code = manager_code;
    }

    public String getManager_name() {
        return Manager_name;
    }

    public void setManager_name(String manager_name) {
        Manager_name = manager_name;
    }

    public String getManger_yield_YTD() {
        return Manger_yield_YTD;
    }

    public void setManger_yield_YTD(String manger_yield_YTD) {
        Manger_yield_YTD = manger_yield_YTD;
    }

    public String getManger_yield_establish() {
        return Manger_yield_establish;
    }

    public void setManger_yield_establish(String manger_yield_establish) {
        Manger_yield_establish = manger_yield_establish;
    }

    public Object getPost() {
        return Post;
    }

    public void setPost(Object post) {
        Post = post;
    }

    public Object getResume() {
        return Resume;
    }

    public void setResume(Object resume) {
        Resume = resume;
    }

    public String getWork_year() {
        return Work_year;
    }

    public void setWork_year(String work_year) {
        Work_year = work_year;
    }
}
