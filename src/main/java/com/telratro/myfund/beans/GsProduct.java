/*
 * Describes one product by name, code, rate, term and minimum amount, all kept as strings.
 */
package com.telratro.myfund.beans;

public class GsProduct {
   private String sName;
   private String procode;
   private String preearning;//利率
   private String term;//期限
   private String sdlowlimit;//最低额度 
public String getSdlowlimit() {
	return sdlowlimit;
}
public void setSdlowlimit(String sdlowlimit) {
	this.sdlowlimit = sdlowlimit;
}
public String getTerm() {
	return term;
}
public void setTerm(String term) {
	this.term = term;
}
public String getPreearning() {
	return preearning;
}
public void setPreearning(String preearning) {
	this.preearning = preearning;
}
/**
 * The accessor names keep the lower-case s, as getsName and setsName, so any code that looks them
 * up by name must use that exact spelling.
 */
public String getsName() {
	return sName;
}
public void setsName(String sName) {
	this.sName = sName;
}
public String getProcode() {
	return procode;
}
public void setProcode(String procode) {
	this.procode = procode;
}
   
}
