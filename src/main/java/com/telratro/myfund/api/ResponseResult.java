/*
 * Holds the code and message shared by typed responses; both stay null until their setters are
 * called.
 */
package com.telratro.myfund.api;

import java.io.Serializable;

/**
 * 接口返回结果的公共部分：状态码与说明。
 */
public class ResponseResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
