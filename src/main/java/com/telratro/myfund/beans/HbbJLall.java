/*
 * Keeps one application record as five string fields with plain getters and setters and no
 * validation. Amounts and dates stay as unparsed text.
 */
package com.telratro.myfund.beans;

public class HbbJLall {
	private String businesscode;// 交易申请序号
	private String operdate;// 交易申请日期
	private String fundname;// 基金名称
	private String applicationamount;// 交易申请金额
	private String status;// 申请状态

	public String getOperdate() {
		return operdate;
	}

	public void setOperdate(String operdate) {
		this.operdate = operdate;
	}

	public String getBusinesscode() {
		return businesscode;
	}

	public void setBusinesscode(String businesscode) {
		this.businesscode = businesscode;
	}

	public String getFundname() {
		return fundname;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public String getApplicationamount() {
		return applicationamount;
	}

	public void setApplicationamount(String applicationamount) {
		this.applicationamount = applicationamount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Each field is printed twice, once directly and once through its getter. The text then
		// adds the runtime class, hashCode and Object.toString, which itself contains the class
		// name and a hash. Neither equals nor hashCode is overridden, so two records with equal
		// fields still print different hash values.
		return "HbbJLall [businesscode=" + businesscode + ", operdate="
				+ operdate + ", fundname=" + fundname + ", applicationamount="
				+ applicationamount + ", status=" + status + ", getOperdate()="
				+ getOperdate() + ", getBusinesscode()=" + getBusinesscode()
				+ ", getFundname()=" + getFundname()
				+ ", getApplicationamount()=" + getApplicationamount()
				+ ", getStatus()=" + getStatus() + ", getClass()=" + getClass()
				+ ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}

}
