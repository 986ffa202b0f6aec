// Plain stand-in for Baidu OCR: the service token (empty: no service is reached).
package com.baidu.ocr.sdk.model;

public class AccessToken {
    public String getAccessToken() {
        return "";
    }
}
