/*
 * Unchecked exception that reports the constructor's text through an overridden getMessage instead
 * of the superclass message.
 */
package com.telratro.myfund.myfund.opt.myfound.exception;

public class CommonException extends RuntimeException {

    private String mErrorMsg;

    public CommonException(String pErrorMsg){
        mErrorMsg = pErrorMsg;
    }

    @Override
    public String getMessage() {
        return mErrorMsg;
    }
}
