/*
 * Generic wrapper for replies made of a success flag, a message and a typed payload. An unfilled
 * bean reads success false with null message and data, so it looks like a failure.
 */
package com.telratro.myfund.myfund.opt.myfound.bean;

/**
 * /appnew 接口的返回：{"success":..,"message":..,"data":..}
 */
public class BaseResponseBean<T> {
    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
