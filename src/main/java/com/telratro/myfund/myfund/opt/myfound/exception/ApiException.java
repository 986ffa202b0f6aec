/*
 * Unchecked exception built from a response bean: its message is the bean's error text, while the
 * bean itself is held only after setJsonResponse is called.
 */
package com.telratro.myfund.myfund.opt.myfound.exception;

import com.telratro.myfund.myfund.opt.myfound.bean.BaseObjectBean;

public class ApiException extends RuntimeException{
    private BaseObjectBean tJsonResponse;

    public ApiException(BaseObjectBean pTJakiRestResponse){
        super(pTJakiRestResponse.getErrorMsg());
    }

    public void setJsonResponse(BaseObjectBean pTJsonResponse) {
        tJsonResponse = pTJsonResponse;
    }

    public BaseObjectBean gettJsonResponse() {
        return tJsonResponse;
    }
}
