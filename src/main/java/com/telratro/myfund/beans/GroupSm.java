/*
 * One dated point of net values, stored as text with plain getters and setters. No parsing happens
 * here, so a malformed number only fails where a caller converts it.
 */
package com.telratro.myfund.beans;

public class GroupSm {
      private String Date;//日期
      private String Nav;//单位净值
      private String Accumulate_value;//累计净值
      private String Undity;
      
      
	public String getUndity() {
		return Undity;
	}
	public void setUndity(String undity) {
		Undity = undity;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getNav() {
		return Nav;
	}
	public void setNav(String nav) {
		Nav = nav;
	}
	public String getAccumulate_value() {
		return Accumulate_value;
	}
	public void setAccumulate_value(String accumulate_value) {
		Accumulate_value = accumulate_value;
	}
      
}
