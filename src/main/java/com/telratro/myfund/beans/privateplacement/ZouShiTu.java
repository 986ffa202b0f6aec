/*
 * Holds a single ReturnResult string, stored and returned unchanged. It has the same shape as Sy
 * but is a separate type.
 */
package com.telratro.myfund.beans.privateplacement;

public class ZouShiTu {
	private String ReturnResult;

	public String getReturnResult() {
		return ReturnResult;
	}

	public void setReturnResult(String returnResult) {
		ReturnResult = returnResult;
	}

}
