/*
 * Stores one purchase record as text: start and open dates, investment mode, status, net money,
 * volume, floating earnings, transaction date, operation, unit price and product name. Getters and
 * setters read or replace single fields with no validation, so unset values stay null.
 */
package com.telratro.myfund.beans;

public class PrivatePurchaseRecordsResult {
	/**
	 * Field names are capitalised and setters take lowercase parameters, which lets each setter
	 * assign by bare name. Renaming a parameter to match its field would make that assignment
	 * write the parameter instead of the field.
	 */
	private String  Startdate;//成立日期
	private String  OpenDate;//到期日期
	private String  Smodel;//投资模式
	private String   Status;//状态
	/**
	 * Money, volume, earnings and price are Strings, so no rounding or arithmetic happens here.
	 */
	private String   Fnetmoney;//投资金额
	private String   Amountvol;//投资份额
	private String   FloatEarns;//浮动收益
	private String  Dtransaction;//交易日期
	private String  Operation;//操作
	private String  UnitPrice;//单位净值
	private String  SName;//产品名称
	public String getAmountvol() {
		return Amountvol;
	}
	public void setAmountvol(String amountvol) {
		Amountvol = amountvol;
	}
	public String getDtransaction() {
		return Dtransaction;
	}
	public void setDtransaction(String dtransaction) {
		Dtransaction = dtransaction;
	}
	public String getFloatEarns() {
		return FloatEarns;
	}
	public void setFloatEarns(String floatEarns) {
		FloatEarns = floatEarns;
	}
	public String getFnetmoney() {
		return Fnetmoney;
	}
	public void setFnetmoney(String fnetmoney) {
		Fnetmoney = fnetmoney;
	}
	public String getOpenDate() {
		return OpenDate;
	}
	public void setOpenDate(String openDate) {
		OpenDate = openDate;
	}
	public String getOperation() {
		return Operation;
	}
	public void setOperation(String operation) {
		Operation = operation;
	}
	public String getSName() {
		return SName;
	}
	public void setSName(String sName) {
		SName = sName;
	}
	public String getSmodel() {
		return Smodel;
	}
	public void setSmodel(String smodel) {
		Smodel = smodel;
	}
	public String getStartdate() {
		return Startdate;
	}
	public void setStartdate(String startdate) {
		Startdate = startdate;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getUnitPrice() {
		return UnitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}
	

}
