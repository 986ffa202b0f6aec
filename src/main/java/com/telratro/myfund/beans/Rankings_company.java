/*
 * Holds two int scores, jg and nx, which are set together by the only constructor.
 */
package com.telratro.myfund.beans;

public class Rankings_company {
		/**
		 * Package-private, so code in the same package can read them without the getters.
		 */
		int jg;    //公司机构
		int nx;    //业绩
		public int getJg() {
			return jg;
		}
		public void setJg(int jg) {
			this.jg = jg;
		}
		public int getNx() {
			return nx;
		}
		public void setNx(int nx) {
			this.nx = nx;
		}
		public Rankings_company(int jg, int nx) {
			super();
			this.jg = jg;
			this.nx = nx;
		}
}
