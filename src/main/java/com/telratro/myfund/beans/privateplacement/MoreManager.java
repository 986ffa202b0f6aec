/*
 * Stores a record about one manager: identity, education and background text, yield figures, and a
 * set of Counter_ values. Each getter returns its field as stored and each setter replaces it,
 * with no checks or conversion, so every field starts null and holds the last value set.
 * SiMuManagerBean declares the same twenty field names, all as String. Here eleven of them are
 * typed Object, and nothing in this class converts between the two.
 */
package com.telratro.myfund.beans.privateplacement;

public class MoreManager {

    /**
     * College, Org_name, Post and eight of the Counter_ fields are typed Object, so they accept a
     * value of any type; code reading them must test and cast before using one as text or a
     * number.
     */
    private Object College;
    private Object Counter_arbitrage;
    private Object Counter_bond;
    private Object Counter_cta;
    private Object Counter_multi;
    private Object Counter_neutrality;
    /**
     * Unlike the other Counter_ fields, Counter_present is a String, so its setter only takes
     * text.
     */
    private String Counter_present;
    private Object Counter_stock_shorting;
    private Object Counter_stock_unilateral;
    /**
     * Counter_total is stored on its own and is not computed from the other counters; setting one
     * counter leaves it unchanged.
     */
    private Object Counter_total;
    private String Education;
    private String Manager_code;
    private String Manager_name;
    /**
     * Both Manger_ yield fields are text; any numeric work on them needs parsing by the caller,
     * which must also handle null.
     */
    private String Manger_yield_YTD;
    private String Manger_yield_establish;
    private Object Org_name;
    private Object Post;
    private String Record_background;
    private String Resume;
    private String Work_year;

    public Object getCollege() {
        return College;
    }

    public void setCollege(Object College) {
        // Setters store the given reference and accept null, after which the getter returns null
        // again.
        this.College = College;
    }

    public Object getCounter_arbitrage() {
        return Counter_arbitrage;
    }

    public void setCounter_arbitrage(Object Counter_arbitrage) {
        this.Counter_arbitrage = Counter_arbitrage;
    }

    public Object getCounter_bond() {
        return Counter_bond;
    }

    public void setCounter_bond(Object Counter_bond) {
        this.Counter_bond = Counter_bond;
    }

    public Object getCounter_cta() {
        return Counter_cta;
    }

    public void setCounter_cta(Object Counter_cta) {
        this.Counter_cta = Counter_cta;
    }

    public Object getCounter_multi() {
        return Counter_multi;
    }

    public void setCounter_multi(Object Counter_multi) {
        this.Counter_multi = Counter_multi;
    }

    public Object getCounter_neutrality() {
        return Counter_neutrality;
    }

    public void setCounter_neutrality(Object Counter_neutrality) {
        this.Counter_neutrality = Counter_neutrality;
    }

    public String getCounter_present() {
        return Counter_present;
    }

    public void setCounter_present(String Counter_present) {
        this.Counter_present = Counter_present;
    }

    public Object getCounter_stock_shorting() {
        return Counter_stock_shorting;
    }

    public void setCounter_stock_shorting(Object Counter_stock_shorting) {
        this.Counter_stock_shorting = Counter_stock_shorting;
    }

    public Object getCounter_stock_unilateral() {
        return Counter_stock_unilateral;
    }

    public void setCounter_stock_unilateral(Object Counter_stock_unilateral) {
        this.Counter_stock_unilateral = Counter_stock_unilateral;
    }

    public Object getCounter_total() {
        return Counter_total;
    }

    public void setCounter_total(Object Counter_total) {
        this.Counter_total = Counter_total;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String Education) {
        this.Education = Education;
    }

    public String getManager_code() {
        return Manager_code;
    }

    public void setManager_code(String Manager_code) {
        this.Manager_code = Manager_code;
    }

    public String getManager_name() {
        return Manager_name;
    }

    public void setManager_name(String Manager_name) {
        this.Manager_name = Manager_name;
    }

    public String getManger_yield_YTD() {
        return Manger_yield_YTD;
    }

    public void setManger_yield_YTD(String Manger_yield_YTD) {
        this.Manger_yield_YTD = Manger_yield_YTD;
    }

    public String getManger_yield_establish() {
        return Manger_yield_establish;
    }

    public void setManger_yield_establish(String Manger_yield_establish) {
        this.Manger_yield_establish = Manger_yield_establish;
    }

    public Object getOrg_name() {
        return Org_name;
    }

    public void setOrg_name(Object Org_name) {
        this.Org_name = Org_name;
    }

    public Object getPost() {
        return Post;
    }

    public void setPost(Object Post) {
        this.Post = Post;
    }

    public String getRecord_background() {
        return Record_background;
    }

    public void setRecord_background(String Record_background) {
        this.Record_background = Record_background;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String Resume) {
        this.Resume = Resume;
    }

    public String getWork_year() {
        return Work_year;
    }

    public void setWork_year(String Work_year) {
        this.Work_year = Work_year;
    }
}
