/*
 * Holds one manager's ranking entry as nine strings: organization, education, main strategy, area,
 * code, name, background, return during post and work years. Each getter returns its field as
 * stored and each setter overwrites it, with no checks, so unset fields read as null.
 */
package com.telratro.myfund.beans.privateplacement;

public class PrivatePlacementRankManagerBean {

    private String Education;
    private String Main_strategy;
    private String Manager_area;
    private String Manager_code;
    private String Manager_name;
    private String Org_name;
    private String Record_background;
    /**
     * The return figure is text, so code comparing managers by it must parse it and handle null.
     */
    private String Return_during_post;
    /**
     * Work_year is a String rather than a number; a value such as "5" must be parsed before any
     * arithmetic.
     */
    private String Work_year;

    public String getOrg_name() {
        return Org_name;
    }

    public void setOrg_name(String Org_name) {
        this.Org_name = Org_name;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String Education) {
        this.Education = Education;
    }

    public String getMain_strategy() {
        return Main_strategy;
    }

    public void setMain_strategy(String Main_strategy) {
        this.Main_strategy = Main_strategy;
    }

    public String getManager_area() {
        return Manager_area;
    }

    public void setManager_area(String Manager_area) {
        this.Manager_area = Manager_area;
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

    public String getRecord_background() {
        return Record_background;
    }

    public void setRecord_background(String Record_background) {
        this.Record_background = Record_background;
    }

    public String getReturn_during_post() {
        return Return_during_post;
    }

    public void setReturn_during_post(String Return_during_post) {
        this.Return_during_post = Return_during_post;
    }

    public String getWork_year() {
        return Work_year;
    }

    public void setWork_year(String Work_year) {
        this.Work_year = Work_year;
    }
}
