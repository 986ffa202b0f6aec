/*
 * Holds three int scores, llbg, xl and nx. The single constructor sets all three, so no
 * no-argument constructor exists.
 */
package com.telratro.myfund.beans;

public class Rankings_manager {
	/**
	 * The fields are package-private, so code in the same package can bypass the accessors.
	 */
	int llbg;	//理念风格
	int xl;		//学历
	int nx;		//业绩
	public int getLlbg() {
		return llbg;
	}
	public void setLlbg(int llbg) {
		this.llbg = llbg;
	}
	public int getXl() {
		return xl;
	}
	public void setXl(int xl) {
		this.xl = xl;
	}
	public int getNx() {
		return nx;
	}
	public void setNx(int nx) {
		this.nx = nx;
	}
	public Rankings_manager(int llbg, int xl, int nx) {
		super();
		this.llbg = llbg;
		this.xl = xl;
		this.nx = nx;
	}
	
	
}
