/*
 * Holds a set of period figures for one deal date as strings: a plain value and a matching
 * Similar_ value for each of five periods (one, three and six months, this year, one year), plus a
 * MaxRetrace. Each plain and Similar_ field is set independently, so nothing here guarantees both
 * sides of a period are filled, and a missing one reads as null. Callers comparing the two must
 * parse both strings first.
 */
package com.telratro.myfund.beans.group;

public class GroupZs {
    /**
     * DealDate is only stored; no other field is checked against it or refreshed when it changes.
     */
    private String DealDate;
    private String OneMonth;
    private String OneYear;
    private String Similar_OneMonth;
    private String Similar_OneYear;
    private String Similar_SixMonth;
    private String Similar_This_year;
    private String Similar_ThreeMonth;
    private String SixMonth;
    /**
     * This_year and Similar_This_year keep the underscore in their accessor names, giving
     * JavaBeans properties this_year and similar_This_year.
     */
    private String This_year;
    private String ThreeMonth;
    /**
     * MaxRetrace is declared last but its accessors come first; unlike the five period fields it
     * has no Similar_ counterpart.
     */
    private String MaxRetrace;

    public String getMaxRetrace() {
        return MaxRetrace;
    }

    public void setMaxRetrace(String maxRetrace) {
        MaxRetrace = maxRetrace;
    }

    public String getDealDate() {
        return DealDate;
    }

    public void setDealDate(String dealDate) {
        DealDate = dealDate;
    }

    public String getOneMonth() {
        return OneMonth;
    }

    public void setOneMonth(String oneMonth) {
        OneMonth = oneMonth;
    }

    public String getOneYear() {
        return OneYear;
    }

    public void setOneYear(String oneYear) {
        OneYear = oneYear;
    }

    public String getSimilar_OneMonth() {
        return Similar_OneMonth;
    }

    public void setSimilar_OneMonth(String similar_OneMonth) {
        Similar_OneMonth = similar_OneMonth;
    }

    public String getSimilar_OneYear() {
        return Similar_OneYear;
    }

    public void setSimilar_OneYear(String similar_OneYear) {
        Similar_OneYear = similar_OneYear;
    }

    public String getSimilar_SixMonth() {
        return Similar_SixMonth;
    }

    public void setSimilar_SixMonth(String similar_SixMonth) {
        Similar_SixMonth = similar_SixMonth;
    }

    public String getSimilar_This_year() {
        return Similar_This_year;
    }

    public void setSimilar_This_year(String similar_This_year) {
        Similar_This_year = similar_This_year;
    }

    public String getSimilar_ThreeMonth() {
        return Similar_ThreeMonth;
    }

    public void setSimilar_ThreeMonth(String similar_ThreeMonth) {
        Similar_ThreeMonth = similar_ThreeMonth;
    }

    public String getSixMonth() {
        return SixMonth;
    }

    public void setSixMonth(String sixMonth) {
        SixMonth = sixMonth;
    }

    public String getThis_year() {
        return This_year;
    }

    public void setThis_year(String this_year) {
        This_year = this_year;
    }

    public String getThreeMonth() {
        return ThreeMonth;
    }

    public void setThreeMonth(String threeMonth) {
        ThreeMonth = threeMonth;
    }
}
