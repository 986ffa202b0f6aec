/*
 * Serializable holder for one bank channel's settings, with eighteen string fields that each have
 * a getter and setter storing or returning the value unchanged. Serializable lets an instance be
 * written out and restored whole, and that needs every field type to be serializable; all fields
 * here are String, so it holds. Nothing here validates, trims or converts a value.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * A new field of a non-serializable type would make writing an instance fail with
 * NotSerializableException.
 */
public class BankTypeResult implements Serializable {
  
	private String channelid ;//渠道ID
	private String paycenterid ;//支付编号
	private String fullname ;
	private String name ;
	/**
	 * fullname/name and channelfullname/channelname are four separate strings, and setting one
	 * pair does not fill the other.
	 */
	private String channelfullname ;
	private String channelname ;//银行名称
	/**
	 * showseq is text, so sorting it as strings puts "10" before "2"; parse it to get numeric
	 * order.
	 */
	private String showseq ;
	private String postcode ;
	private String addr ;
	private String linkman ;
	private String principalman ;
	private String telephone ;
	private String mobilno ;
	/**
	 * Buy limits are text and must be parsed before they are compared, since as strings "50000"
	 * ranks below "9000".
	 */
	private String minbuysingle ;
	private String maxbuysingle ;
	/**
	 * isopenplaninfo, status and specialflag hold raw flag text, and no method maps them to
	 * booleans or states.
	 */
	private String isopenplaninfo ;
	private String status ;
	private String specialflag ;
	
	public String getChannelid() {
		return channelid;
	}
	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}
	public String getPaycenterid() {
		return paycenterid;
	}
	public void setPaycenterid(String paycenterid) {
		this.paycenterid = paycenterid;
	}
	public String getFullname() {
		return fullname;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getChannelfullname() {
		return channelfullname;
	}
	public void setChannelfullname(String channelfullname) {
		this.channelfullname = channelfullname;
	}
	public String getChannelname() {
		return channelname;
	}
	public void setChannelname(String channelname) {
		this.channelname = channelname;
	}
	public String getShowseq() {
		return showseq;
	}
	public void setShowseq(String showseq) {
		this.showseq = showseq;
	}
	public String getPostcode() {
		return postcode;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getLinkman() {
		return linkman;
	}
	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}
	public String getPrincipalman() {
		return principalman;
	}
	public void setPrincipalman(String principalman) {
		this.principalman = principalman;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getMobilno() {
		return mobilno;
	}
	public void setMobilno(String mobilno) {
		this.mobilno = mobilno;
	}
	public String getMinbuysingle() {
		return minbuysingle;
	}
	public void setMinbuysingle(String minbuysingle) {
		this.minbuysingle = minbuysingle;
	}
	public String getMaxbuysingle() {
		return maxbuysingle;
	}
	public void setMaxbuysingle(String maxbuysingle) {
		this.maxbuysingle = maxbuysingle;
	}
	public String getIsopenplaninfo() {
		return isopenplaninfo;
	}
	public void setIsopenplaninfo(String isopenplaninfo) {
		this.isopenplaninfo = isopenplaninfo;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSpecialflag() {
		return specialflag;
	}
	public void setSpecialflag(String specialflag) {
		this.specialflag = specialflag;
	}
	
	
	
	
	
}
