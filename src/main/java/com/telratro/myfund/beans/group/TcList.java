/*
 * Holds one 组合 record as seven String properties behind plain getter and setter pairs. It adds no
 * logic beyond storing the values. It implements Serializable, so an instance can pass through
 * Java object serialization, for example when it is stored in a session or a cache.
 */
package com.telratro.myfund.beans.group;

import java.io.Serializable;

/**
 * 组合详情
 * 
 */

public class TcList implements Serializable{

	
	/**
	 * Serialization works here because every field is a String, and String is itself serializable.
	 * A field added later with a type that is not serializable would make serialization throw
	 * NotSerializableException at runtime.
	 */
	private String combuyappsheetno;
	private String transactionaccountid;
	private String combinationcode;
	/**
	 * Dates and identifiers are held as unparsed text, so ordering two records by transactiondate
	 * compares strings, not calendar values.
	 */
	private String custno;
	private String tap;
	private String transactiondate;
	private String storehousedate;
	public String getCombuyappsheetno() {
		return combuyappsheetno;
	}
	public void setCombuyappsheetno(String combuyappsheetno) {
		this.combuyappsheetno = combuyappsheetno;
	}
	public String getTransactionaccountid() {
		return transactionaccountid;
	}
	public void setTransactionaccountid(String transactionaccountid) {
		this.transactionaccountid = transactionaccountid;
	}
	public String getCustno() {
		return custno;
	}
	public void setCustno(String custno) {
		this.custno = custno;
	}
	public String getCombinationcode() {
		return combinationcode;
	}
	public void setCombinationcode(String combinationcode) {
		this.combinationcode = combinationcode;
	}
	public String getTap() {
		return tap;
	}
	public void setTap(String tap) {
		this.tap = tap;
	}
	public String getTransactiondate() {
		return transactiondate;
	}
	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}
	public String getStorehousedate() {
		return storehousedate;
	}
	public void setStorehousedate(String storehousedate) {
		this.storehousedate = storehousedate;
	}
	
}
