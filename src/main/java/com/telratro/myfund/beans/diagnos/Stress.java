/*
 * Holds one stress result for a manager: a main type, three own max-retrace values with three
 * matching comMaxRetrace values, and numerator and denominator pairs for stock ability and time
 * ability. Every value is a string and none is parsed here, so no division happens in this class.
 * A caller that forms a ratio such as StockAbilityNumerator over StockAbilityDenominator must
 * parse both values and handle a zero or empty denominator. The fields have package access and
 * start null.
 */
package com.telratro.myfund.beans.diagnos;

public class Stress {

    String mainType;
    String managerName;
    /**
     * maxRetrace1 to maxRetrace3 pair by number with comMaxRetrace1 to comMaxRetrace3, but the
     * class does not link them, so callers must keep each index matched.
     */
    String maxRetrace1;
    String maxRetrace2;
    String maxRetrace3;
    String comMaxRetrace1;
    String comMaxRetrace2;
    String comMaxRetrace3;
    /**
     * The numerator and denominator are stored apart; for example "3" and "4" stay as two strings,
     * and a caller gets 0.75 only after parsing both and dividing.
     */
    String StockAbilityNumerator;
    String StockAbilityDenominator;
    /**
     * Uses the same split form as the stock-ability pair; since nothing divides here, a zero
     * denominator raises no error in this class.
     */
    String TimeAbilityNumerator;
    String TimeAbilityDenominator;


    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public String getMaxRetrace1() {
        return maxRetrace1;
    }

    public void setMaxRetrace1(String maxRetrace1) {
        this.maxRetrace1 = maxRetrace1;
    }

    public String getMaxRetrace2() {
        return maxRetrace2;
    }

    public void setMaxRetrace2(String maxRetrace2) {
        this.maxRetrace2 = maxRetrace2;
    }

    public String getMaxRetrace3() {
        return maxRetrace3;
    }

    public void setMaxRetrace3(String maxRetrace3) {
        this.maxRetrace3 = maxRetrace3;
    }

    public String getComMaxRetrace1() {
        return comMaxRetrace1;
    }

    public void setComMaxRetrace1(String comMaxRetrace1) {
        this.comMaxRetrace1 = comMaxRetrace1;
    }

    public String getComMaxRetrace2() {
        return comMaxRetrace2;
    }

    public void setComMaxRetrace2(String comMaxRetrace2) {
        this.comMaxRetrace2 = comMaxRetrace2;
    }

    public String getComMaxRetrace3() {
        return comMaxRetrace3;
    }

    public void setComMaxRetrace3(String comMaxRetrace3) {
        this.comMaxRetrace3 = comMaxRetrace3;
    }


    public String getStockAbilityNumerator() {
        return StockAbilityNumerator;
    }

    public void setStockAbilityNumerator(String stockAbilityNumerator) {
        StockAbilityNumerator = stockAbilityNumerator;
    }

    public String getStockAbilityDenominator() {
        return StockAbilityDenominator;
    }

    public void setStockAbilityDenominator(String stockAbilityDenominator) {
        StockAbilityDenominator = stockAbilityDenominator;
    }


    public String getTimeAbilityNumerator() {
        return TimeAbilityNumerator;
    }

    public void setTimeAbilityNumerator(String timeAbilityNumerator) {
        TimeAbilityNumerator = timeAbilityNumerator;
    }

    public String getTimeAbilityDenominator() {
        return TimeAbilityDenominator;
    }

    public void setTimeAbilityDenominator(String timeAbilityDenominator) {
        TimeAbilityDenominator = timeAbilityDenominator;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

}
