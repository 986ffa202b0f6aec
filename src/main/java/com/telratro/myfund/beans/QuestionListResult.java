/*
 * Groups two lists of IssueDescription items, a customer-issue list and a common-issue list. Each
 * is stored and returned as the same list reference, without copying.
 */
package com.telratro.myfund.beans;

import java.util.List;

public class QuestionListResult {
	private List<IssueDescription> customerIssueList; 	// 定制问题
	private List<IssueDescription> commonIssueList; 	// 常规问题
	public List<IssueDescription> getCommonIssueList() {
		return commonIssueList;
	}
	public void setCommonIssueList(List<IssueDescription> commonIssueList) {
		this.commonIssueList = commonIssueList;
	}
	public List<IssueDescription> getCustomerIssueList() {
		return customerIssueList;
	}
	public void setCustomerIssueList(List<IssueDescription> customerIssueList) {
		this.customerIssueList = customerIssueList;
	}
	/**
	 * String concatenation prints a null list as null; a list that has been set prints through its
	 * own toString.
	 */
	@Override
	public String toString() {
		return "QuestionListResult [commonIssueList=" + commonIssueList + ", customerIssueList=" + customerIssueList
				+ "]";
	}
	
	
	

}
