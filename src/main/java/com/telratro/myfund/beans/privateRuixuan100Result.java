/*
 * Holds one row of company, manager and fund details, accumulated income, strategy, total amount
 * and a purchasable flag, all as strings. Each getter and setter passes the value straight through
 * with no checks. Unlike dealMessage it does not implement Serializable, and every field starts as
 * null.
 */
package com.telratro.myfund.beans;

public class privateRuixuan100Result {
	
	/**
	 * Field names start with a capital letter while setter parameters are lowercase, so setters
	 * can assign without this. because Java names are case-sensitive.
	 */
	private String Company_code; //公司代码  String 10
	private String Company_name; //公司名称 String 50
	private String Manager_code; //经理代码 String 10
	private String Manager_name; //经理名称 String 50
	private String Establish_date; //成立日期 String 8
	private String Fund_code; //基金代码 String 10
	private String Fund_name; //基金名称 String 20
	/**
	 * Income is stored as text, so any numeric use needs parsing by the caller.
	 */
	private String Accumulated_income; //累计收益 String 8
	private String Celue; //策略 String 250
	private String Counter_total; //交易总额 String 21
	/**
	 * The flag is a string, "1" for purchasable and "0" for not; the setter stores any other
	 * value, including null, unchanged.
	 */
	private String Is_sell; //可否申购 String 1 1-可 0-不可
	
	public String getCompany_code() {
		return Company_code;
	}
	public void setCompany_code(String company_code) {
		Company_code = company_code;
	}
	public String getCompany_name() {
		return Company_name;
	}
	public void setCompany_name(String company_name) {
		Company_name = company_name;
	}
	public String getManager_code() {
		return Manager_code;
	}
	public void setManager_code(String manager_code) {
		Manager_code = manager_code;
	}
	public String getManager_name() {
		return Manager_name;
	}
	public void setManager_name(String manager_name) {
		Manager_name = manager_name;
	}
	public String getEstablish_date() {
		return Establish_date;
	}
	public void setEstablish_date(String establish_date) {
		Establish_date = establish_date;
	}
	public String getFund_code() {
		return Fund_code;
	}
	public void setFund_code(String fund_code) {
		Fund_code = fund_code;
	}
	public String getFund_name() {
		return Fund_name;
	}
	public void setFund_name(String fund_name) {
		Fund_name = fund_name;
	}
	public String getAccumulated_income() {
		return Accumulated_income;
	}
	public void setAccumulated_income(String accumulated_income) {
		Accumulated_income = accumulated_income;
	}
	public String getCelue() {
		return Celue;
	}
	public void setCelue(String celue) {
		Celue = celue;
	}
	public String getCounter_total() {
		return Counter_total;
	}
	public void setCounter_total(String counter_total) {
		// The total is stored exactly as given, with no parsing or length check.
		Counter_total = counter_total;
	}
	public String getIs_sell() {
		return Is_sell;
	}
	public void setIs_sell(String is_sell) {
		Is_sell = is_sell;
	}

}
