/*
 * Stores thirteen string attributes with get/set pairs; values pass through unchanged with no
 * parsing, trimming or checks, and every field starts null.
 */
package com.telratro.myfund.beans;

public class FundBean {
	
	/**
	 * 基金名称
	 */
	private String FundName;
	/**
	 * Field names mix capitalised and underscore styles (FundName, Fundcode, End_date), and the
	 * accessor names copy each spelling. getFundcode and getFundName therefore differ in the case
	 * of a single letter, so code that binds by field or accessor name must match these spellings
	 * exactly.
	 */
	private String Fundcode;
	/**
	 * 结束日期
	 */
	private String End_date;
	/**
	 * 全称
	 */
	private String Full_name;
	/**
	 * 基金状态
	 */
	private String Fund_status;
	/**
	 * 修改时间
	 */
	private String Modified_date;
	/**
	 * 排名位置
	 */
	private String Rank_position;
	/**
	 * 排名总数
	 */
	private String Rank_total_count;
	/**
	 * 风险级别
	 */
	private String Risk_level;
	/**
	 * 简称
	 */
	private String Short_name;
	/**
	 * 单位净值
	 */
	private String Unit_value;
	/**
	 * 成立以来收益率
	 */
	private String Yield_of_since_establish_date;
	/**
	 * 今年以来收益率
	 */
	private String Yield_of_this_year;
	
	public String getFundName() {
		return FundName;
	}
	public void setFundName(String fundName) {
		FundName = fundName;
	}
	public String getFundcode() {
		return Fundcode;
	}
	public void setFundcode(String fundcode) {
		Fundcode = fundcode;
	}
	public String getEnd_date() {
		return End_date;
	}
	public void setEnd_date(String end_date) {
		End_date = end_date;
	}
	public String getFull_name() {
		return Full_name;
	}
	public void setFull_name(String full_name) {
		Full_name = full_name;
	}
	public String getFund_status() {
		return Fund_status;
	}
	public void setFund_status(String fund_status) {
		Fund_status = fund_status;
	}
	public String getModified_date() {
		return Modified_date;
	}
	public void setModified_date(String modified_date) {
		Modified_date = modified_date;
	}
	/**
	 * The rank position and the total count are separate strings. Nothing checks that either is a
	 * number or that the position lies within the total. Compared as text, "10" sorts before "9",
	 * so parse both before comparing.
	 */
	public String getRank_position() {
		return Rank_position;
	}
	public void setRank_position(String rank_position) {
		Rank_position = rank_position;
	}
	public String getRank_total_count() {
		return Rank_total_count;
	}
	public void setRank_total_count(String rank_total_count) {
		Rank_total_count = rank_total_count;
	}
	public String getRisk_level() {
		return Risk_level;
	}
	public void setRisk_level(String risk_level) {
		Risk_level = risk_level;
	}
	public String getShort_name() {
		return Short_name;
	}
	public void setShort_name(String short_name) {
		Short_name = short_name;
	}
	public String getUnit_value() {
		return Unit_value;
	}
	public void setUnit_value(String unit_value) {
		Unit_value = unit_value;
	}
	public String getYield_of_since_establish_date() {
		return Yield_of_since_establish_date;
	}
	public void setYield_of_since_establish_date(String yield_of_since_establish_date) {
		Yield_of_since_establish_date = yield_of_since_establish_date;
	}
	public String getYield_of_this_year() {
		return Yield_of_this_year;
	}
	public void setYield_of_this_year(String yield_of_this_year) {
		Yield_of_this_year = yield_of_this_year;
	}


}
