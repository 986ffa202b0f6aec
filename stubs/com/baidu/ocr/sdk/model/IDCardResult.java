// Plain stand-in for Baidu OCR: the fields read off an ID card (the stand-in never reads any).
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    public String getName() {
        return "";
    }

    public String getGender() {
        return "";
    }

    public String getIdNumber() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getSignDate() {
        return "";
    }

    public String getExpiryDate() {
        return "";
    }
}
