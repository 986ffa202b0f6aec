/*
 * Holds one ReturnResult string; it has the same shape as Analysis but is a separate type.
 */
package com.telratro.myfund.beans.diagnos;

/**
 * 投资专家底层返回的标签
 */

public class ExpertResult {
    private String ReturnResult;

    public String getReturnResult() {
        return ReturnResult;
    }

    public void setReturnResult(String returnResult) {
        ReturnResult = returnResult;
    }
}
