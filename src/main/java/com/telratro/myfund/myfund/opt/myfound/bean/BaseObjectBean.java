/*
 * Generic wrapper for replies that carry an integer errorCode and an errorMsg beside a typed data
 * payload. Until set, errorCode reads 0 and the other two fields read null.
 */
package com.telratro.myfund.myfund.opt.myfound.bean;

/**
 * 带错误码的返回：{"errorCode":..,"errorMsg":..,"data":..}
 */
public class BaseObjectBean<T> {
    private int errorCode;
    private String errorMsg;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
