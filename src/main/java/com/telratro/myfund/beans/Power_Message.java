/*
 * Carries the status of one combination order as text: combination code, buy application number,
 * invested amount, several status and pay-status values, operation and transaction dates and
 * times, and two return codes. It implements Serializable, and with only String fields the whole
 * object serializes as it is. Each getter and setter reads or replaces one field with no checks,
 * so every value is null until it is set.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form depends on the value computed for the
 * current fields; changing the field list stops earlier serialized copies from being read.
 */
public class Power_Message implements Serializable{
		private String combinationcode,combuyappsheetno,investamount,status,operdate,opertime,
				returncode,businesskind,substatus,subpaystatus,paystatus,transactiondate,transactiontime,orderstatus,orderreturncode;

	/**
	 * returncode and orderreturncode are separate fields, as are status, substatus and
	 * orderstatus, and paystatus and subpaystatus. No setter copies one into another, so each must
	 * be set on its own.
	 */
	public String getOrderreturncode() {
		return orderreturncode;
	}


	public void setOrderreturncode(String orderreturncode) {
		this.orderreturncode = orderreturncode;
	}


	public String getTransactiondate() {
		return transactiondate;
	}


	public void setTransactiondate(String transactiondate) {
		this.transactiondate = transactiondate;
	}


	public String getTransactiontime() {
		return transactiontime;
	}


	public void setTransactiontime(String transactiontime) {
		this.transactiontime = transactiontime;
	}


	public String getOrderstatus() {
		return orderstatus;
	}


	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}


	public String getCombuyappsheetno() {
		return combuyappsheetno;
	}


	public void setCombuyappsheetno(String combuyappsheetno) {
		this.combuyappsheetno = combuyappsheetno;
	}


	public String getCombinationcode() {
		return combinationcode;
	}


	public void setCombinationcode(String combinationcode) {
		this.combinationcode = combinationcode;
	}


	public String getInvestamount() {
		return investamount;
	}


	public void setInvestamount(String investamount) {
		this.investamount = investamount;
	}


	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}


	public String getOperdate() {
		return operdate;
	}


	public void setOperdate(String operdate) {
		this.operdate = operdate;
	}


	public String getOpertime() {
		return opertime;
	}


	public void setOpertime(String opertime) {
		this.opertime = opertime;
	}


	public String getReturncode() {
		return returncode;
	}


	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}


	public String getBusinesskind() {
		return businesskind;
	}


	public void setBusinesskind(String businesskind) {
		this.businesskind = businesskind;
	}


	public String getSubpaystatus() {
		return subpaystatus;
	}


	public void setSubpaystatus(String subpaystatus) {
		this.subpaystatus = subpaystatus;
	}


	public String getSubstatus() {
		return substatus;
	}


	public void setSubstatus(String substatus) {
		this.substatus = substatus;
	}


	public String getPaystatus() {
		return paystatus;
	}


	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}
	
	
}
