/*
 * Carries a product's code and name plus three name/value pairs (first, second, third) as Strings,
 * Serializable for Intent or Bundle use. No logic links the levels: each pair is set and read on
 * its own, and any field left unset stays null.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 产品分类（三级名称与取值）
 */
public class CateGory implements Serializable {
    private String productCode;
    private String productName;
    /**
     * Each level's name and value are separate fields, so updating one leaves the other unchanged.
     */
    private String firstName;
    private String firstValue;
    private String secondName;
    private String secondValue;
    private String thirdName;
    private String thirdValue;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }
}
