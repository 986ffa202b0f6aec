/*
 * Wraps one list of GetFundDetailInfo, null until set; the getter returns the same list object the
 * setter stored.
 */
package com.telratro.myfund.beans;

import java.util.List;

public class FundDetailInfo {
	private List<GetFundDetailInfo> fundLista;

	public List<GetFundDetailInfo> getFundLista() {
		return fundLista;
	}

	public void setFundLista(List<GetFundDetailInfo> fundLista) {
		this.fundLista = fundLista;
	}


	

}
