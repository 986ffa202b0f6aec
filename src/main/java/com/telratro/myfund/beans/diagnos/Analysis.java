/*
 * Wraps a single ReturnResult string, kept as given and null until setReturnResult is called.
 */
package com.telratro.myfund.beans.diagnos;

/**
 * 投资专家底层返回的综合方案结果
 */

public class Analysis {
    private String ReturnResult;

    public String getReturnResult() {
        return ReturnResult;
    }

    public void setReturnResult(String returnResult) {
        ReturnResult = returnResult;
    }
}
