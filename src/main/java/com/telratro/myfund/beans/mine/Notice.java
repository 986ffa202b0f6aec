/*
 * Pairs a notice text with a fund code; the explicit no-argument constructor only calls super, so
 * a new Notice starts with both fields null.
 */
package com.telratro.myfund.beans.mine;

public class Notice {

  private String notice;
  private String fundcode;

  public Notice() {
    super();
  }

  public String getFundcode() {
    return fundcode;
  }

  public void setFundcode(String fundcode) {
    this.fundcode = fundcode;
  }
  public String getNotice() {
    return notice;
  }

  public void setNotice(String notice) {
    this.notice = notice;
  }
}
