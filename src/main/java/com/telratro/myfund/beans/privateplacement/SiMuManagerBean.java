/*
 * Stores a record about one manager with the same twenty field names as MoreManager, but here
 * every field is a String, including College, Org_name, Post and all Counter_ fields. Getters
 * return fields as stored and setters overwrite them, with no parsing, validation or conversion,
 * so each field is null until set and holds the last value given. Nothing in this class copies
 * from or into MoreManager, so a MoreManager field holding a non-String object must be converted
 * before it can be set here.
 */
package com.telratro.myfund.beans.privateplacement;

public class SiMuManagerBean {

    private String College;
    /**
     * The Counter_ fields hold counts as text, so summing them needs parsing. Counter_total is
     * stored separately rather than computed from the others.
     */
    private String Counter_arbitrage;
    private String Counter_bond;
    private String Counter_cta;
    private String Counter_multi;
    private String Counter_neutrality;
    private String Counter_present;
    private String Counter_stock_shorting;
    private String Counter_stock_unilateral;
    private String Counter_total;
    private String Education;
    private String Manager_code;
    private String Manager_name;
    /**
     * Both Manger_ yield fields are plain text. A figure such as "12.5%" stays as given, so any
     * percent sign or blank must be handled by the code that parses it.
     */
    private String Manger_yield_YTD;
    private String Manger_yield_establish;
    private String Org_name;
    private String Post;
    private String Record_background;
    /**
     * Resume and Record_background are kept exactly as given, with no trimming or length limit.
     */
    private String Resume;
    private String Work_year;

    /**
     * Org_name's accessors come first although the field is declared later; declaration order has
     * no effect on behavior.
     */
    public String getOrg_name() {
        return Org_name;
    }

    /**
     * The parameter is lowercase org_name, so the plain assignment still targets the field
     * Org_name. If the parameter were renamed to match the field, this line would assign the
     * parameter to itself.
     */
    public void setOrg_name(String org_name) {
        Org_name = org_name;
    }

    public String getCollege() {
        return College;
    }

    public void setCollege(String College) {
        this.College = College;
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

    public String getCounter_present() {
        return Counter_present;
    }

    public void setCounter_present(String Counter_present) {
        this.Counter_present = Counter_present;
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

    public String getPost() {
        return Post;
    }

    public void setPost(String Post) {
        this.Post = Post;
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

    public String getRecord_background() {
        return Record_background;
    }

    public void setRecord_background(String Record_background) {
        this.Record_background = Record_background;
    }
}
