/*
 * Holds a Time string and three string lists behind plain accessors. The lists are stored and
 * returned by reference.
 */
package com.telratro.myfund.beans.publics;

import java.util.List;

/**
 * 实时估值
 */
public class RealtimeValuation {

	private String Time;
	/**
	 * Nothing keeps LastList, PEList and TimeList the same length, so code reading them by a
	 * shared index must check each size.
	 */
	private List<String> LastList;
	private List<String> PEList;
	private List<String> TimeList;

	public String getTime() {
		return Time;
	}

	public void setTime(String Time) {
		this.Time = Time;
	}

	public List<String> getLastList() {
		return LastList;
	}

	public void setLastList(List<String> LastList) {
		this.LastList = LastList;
	}

	public List<String> getPEList() {
		return PEList;
	}

	public void setPEList(List<String> PEList) {
		this.PEList = PEList;
	}

	public List<String> getTimeList() {
		return TimeList;
	}

	public void setTimeList(List<String> TimeList) {
		this.TimeList = TimeList;
	}

}
