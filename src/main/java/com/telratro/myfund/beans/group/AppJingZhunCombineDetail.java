/*
 * Groups an id, four single string metrics and three string lists, each exposed by a plain getter
 * and setter pair. The lists are stored by reference: setters keep the caller's list and getters
 * hand back that same object, so changes made through either side are seen by both. Nothing here
 * checks that the lists have equal length or line up by index.
 */
package com.telratro.myfund.beans.group;

import java.util.List;

public class AppJingZhunCombineDetail {
    private String Id;
    private String MarketMaxretrace;
    private String MarketYield;
    private String ProductMaxretrace;
    private String ProductYield;
    /**
     * Like the other two lists it starts as null, not empty, so reads before the setter runs
     * return null.
     */
    private List<String> DateList;
    private List<String> SimilarYieldList;
    private List<String> YieldList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMarketMaxretrace() {
        return MarketMaxretrace;
    }

    public void setMarketMaxretrace(String marketMaxretrace) {
        MarketMaxretrace = marketMaxretrace;
    }

    public String getMarketYield() {
        return MarketYield;
    }

    public void setMarketYield(String marketYield) {
        MarketYield = marketYield;
    }

    public String getProductMaxretrace() {
        return ProductMaxretrace;
    }

    public void setProductMaxretrace(String productMaxretrace) {
        ProductMaxretrace = productMaxretrace;
    }

    public String getProductYield() {
        return ProductYield;
    }

    public void setProductYield(String productYield) {
        ProductYield = productYield;
    }

    public List<String> getDateList() {
        return DateList;
    }

    public void setDateList(List<String> dateList) {
        DateList = dateList;
    }

    public List<String> getSimilarYieldList() {
        return SimilarYieldList;
    }

    public void setSimilarYieldList(List<String> similarYieldList) {
        SimilarYieldList = similarYieldList;
    }

    public List<String> getYieldList() {
        return YieldList;
    }

    public void setYieldList(List<String> yieldList) {
        YieldList = yieldList;
    }
}
