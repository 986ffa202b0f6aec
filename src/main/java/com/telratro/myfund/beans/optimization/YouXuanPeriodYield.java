/*
 * Holds one TypeName with four period yields, all as text, in a plain mutable bean with no logic
 * beyond storing and returning values.
 */
package com.telratro.myfund.beans.optimization;

public class YouXuanPeriodYield {

    /**
     * Each yield is raw text with no unit or sign handling, so a caller comparing OneMonthYield
     * with SixMonthYield must parse both first; any of the four may be null when unset.
     */
    private String OneMonthYield;
    private String SixMonthYield;
    private String ThisYearYield;
    private String ThreeMonthYield;
    private String TypeName;

    public String getOneMonthYield() {
        return OneMonthYield;
    }

    public void setOneMonthYield(String OneMonthYield) {
        this.OneMonthYield = OneMonthYield;
    }

    public String getSixMonthYield() {
        return SixMonthYield;
    }

    public void setSixMonthYield(String SixMonthYield) {
        this.SixMonthYield = SixMonthYield;
    }

    public String getThisYearYield() {
        return ThisYearYield;
    }

    public void setThisYearYield(String ThisYearYield) {
        this.ThisYearYield = ThisYearYield;
    }

    public String getThreeMonthYield() {
        return ThreeMonthYield;
    }

    public void setThreeMonthYield(String ThreeMonthYield) {
        this.ThreeMonthYield = ThreeMonthYield;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }
}
