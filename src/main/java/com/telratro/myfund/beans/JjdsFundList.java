/*
 * Holds one fund entry as seven String fields, each with a plain getter and setter. A toString
 * method lists all seven values in declaration order.
 */
package com.telratro.myfund.beans;

public class JjdsFundList {

	private String fundcode;
	private String fundname;
	private String mktvalue;
	private String buymount;
	private String chushu;
	private String floatprofit;
	private String addincomerate;

	public String getFundcode() {
		return fundcode;
	}

	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}

	public String getFundname() {
		return fundname;
	}

	public void setFundname(String fundname) {
		this.fundname = fundname;
	}

	public String getMktvalue() {
		return mktvalue;
	}

	public void setMktvalue(String mktvalue) {
		this.mktvalue = mktvalue;
	}

	public String getBuymount() {
		return buymount;
	}

	public void setBuymount(String buymount) {
		this.buymount = buymount;
	}

	public String getChushu() {
		return chushu;
	}

	public void setChushu(String chushu) {
		this.chushu = chushu;
	}

	public String getFloatprofit() {
		return floatprofit;
	}

	public void setFloatprofit(String floatprofit) {
		this.floatprofit = floatprofit;
	}

	public String getAddincomerate() {
		return addincomerate;
	}

	public void setAddincomerate(String addincomerate) {
		this.addincomerate = addincomerate;
	}

	@Override
	public String toString() {
		// The text is built by plain concatenation, so a null field prints as the word null, for
		// example fundcode=null. Values are not escaped, so a comma or bracket inside a value
		// makes the output ambiguous to split.
		return "JjdsFundList [fundcode=" + fundcode + ", fundname=" + fundname
				+ ", mktvalue=" + mktvalue + ", buymount=" + buymount
				+ ", chushu=" + chushu + ", floatprofit=" + floatprofit
				+ ", addincomerate=" + addincomerate + "]";
	}

}
