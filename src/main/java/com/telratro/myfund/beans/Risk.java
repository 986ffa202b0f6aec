/*
 * Holds one risk indicator as text: its name, its value and an evaluation of it, with plain
 * accessors.
 */
package com.telratro.myfund.beans;

public class Risk {
	private String Evaluation; //评价
	private String IndexName; //指标名称
	/**
	 * The value is a String, so it is never parsed or range-checked here.
	 */
	private String ParameterValues; //指标值
	public String getEvaluation() {
		return Evaluation;
	}
	public void setEvaluation(String evaluation) {
		Evaluation = evaluation;
	}
	public String getIndexName() {
		return IndexName;
	}
	public void setIndexName(String indexName) {
		IndexName = indexName;
	}
	public String getParameterValues() {
		return ParameterValues;
	}
	public void setParameterValues(String parameterValues) {
		ParameterValues = parameterValues;
	}
	
}
