/*
 * Wraps a single ReturnResult text value in a mutable bean; it is null until setReturnResult is
 * called.
 */
package com.telratro.myfund.beans.privateplacement;

public class Comprehensive {

     private String ReturnResult;

     public String getReturnResult() {
          return ReturnResult;
     }

     public void setReturnResult(String returnResult) {
          ReturnResult = returnResult;
     }
}
