/*
 * Holds one string.
 */
package com.telratro.myfund.beans.privateplacement;

public class ZouShitu2 {

	/**
	 * Package-private, so classes in this package can read or write it directly and bypass the
	 * accessors.
	 */
	String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
