/*
 * Holds ten strings with plain accessors and a toString, and is marked Serializable so instances
 * can pass through Java object serialization, which works because every field is a String. No
 * serialVersionUID is declared, so Java derives one from the class's members. Adding, removing or
 * renaming a member changes that value, and data serialized before the change will then fail to
 * deserialize.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 基金组合信息
 */
public class FundFroup implements Serializable{

/**
 * 基金组的名称
 */
private String FundGroupName;
private String FundGroupRedound;
/**
 * 预计收益走势参考
 */
private String IncomeTrend;
/**
 * 基金组的说明
 */
private String Instruction;
/**
 * 最低投资金额
 */
private String MinInverst;
/**
 * 风险说明
 */
private String RiskInstruction;
/**
 * 标语
 */
private String Slogan;
/**
 * 状态，如：在售
 */
private String Status;
/**
 * 策略说明
 */
private String StrategyInstruction;
/**
 * 标题
 */
private String Title;


public String getFundGroupName() {
	return FundGroupName;
}
public void setFundGroupName(String fundGroupName) {
	FundGroupName = fundGroupName;
}
public String getFundGroupRedound() {
	return FundGroupRedound;
}
public void setFundGroupRedound(String fundGroupRedound) {
	FundGroupRedound = fundGroupRedound;
}
public String getIncomeTrend() {
	return IncomeTrend;
}
public void setIncomeTrend(String incomeTrend) {
	IncomeTrend = incomeTrend;
}
public String getInstruction() {
	return Instruction;
}
public void setInstruction(String instruction) {
	Instruction = instruction;
}
/**
 * MinInverst is kept as text, so it cannot be compared numerically until it is parsed, and nothing
 * here checks its form.
 */
public String getMinInverst() {
	return MinInverst;
}
public void setMinInverst(String minInverst) {
	MinInverst = minInverst;
}
public String getRiskInstruction() {
	return RiskInstruction;
}
public void setRiskInstruction(String riskInstruction) {
	RiskInstruction = riskInstruction;
}
public String getSlogan() {
	return Slogan;
}
public void setSlogan(String slogan) {
	Slogan = slogan;
}
public String getStatus() {
	return Status;
}
public void setStatus(String status) {
	Status = status;
}
public String getStrategyInstruction() {
	return StrategyInstruction;
}
public void setStrategyInstruction(String strategyInstruction) {
	StrategyInstruction = strategyInstruction;
}
public String getTitle() {
	return Title;
}
public void setTitle(String title) {
	Title = title;
}
/**
 * Prints all ten fields in declaration order, with null for any unset field; a new field appears
 * here only if it is added by hand.
 */
@Override
public String toString() {
	return "FundFroup [FundGroupName=" + FundGroupName
			+ ", FundGroupRedound=" + FundGroupRedound + ", IncomeTrend="
			+ IncomeTrend + ", Instruction=" + Instruction + ", MinInverst="
			+ MinInverst + ", RiskInstruction=" + RiskInstruction
			+ ", Slogan=" + Slogan + ", Status=" + Status
			+ ", StrategyInstruction=" + StrategyInstruction + ", Title="
			+ Title + "]";
}

}
