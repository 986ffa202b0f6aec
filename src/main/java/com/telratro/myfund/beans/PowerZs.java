/*
 * Holds a total equity, a cumulative profit and loss, a processing date and a yield, all as text
 * with plain accessors.
 */
package com.telratro.myfund.beans;

public class PowerZs{
	private String TotalEquity; //总权益
	private String Pchg; //累计盈亏
	private String DealDate;// 处理时间
	private String Yield;
	
	
	public String getTotalEquity() {
		return TotalEquity;
	}
	public void setTotalEquity(String totalEquity) {
		TotalEquity = totalEquity;
	}
	public String getPchg() {
		return Pchg;
	}
	public void setPchg(String pchg) {
		Pchg = pchg;
	}
	public String getDealDate() {
		return DealDate;
	}
	public void setDealDate(String dealDate) {
		DealDate = dealDate;
	}
	public String getYield() {
		return Yield;
	}
	public void setYield(String yield) {
		Yield = yield;
	}
	/**
	 * Only DealDate and Yield appear in this text, while TotalEquity and Pchg are left out, so log
	 * lines built from it will not show them.
	 */
	@Override
	public String toString() {
		return "PowerZs [DealDate=" + DealDate + ", Yield=" + Yield + "]";
	}
	
	
}
