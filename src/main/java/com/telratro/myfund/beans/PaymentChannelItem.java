/*
 * Carries one payment channel's display data: a name, two limit strings and two flags, all set
 * together through the only constructor and held in public fields that the getters and setters
 * also expose.
 */
package com.telratro.myfund.beans;

public class PaymentChannelItem {
    public String paycentername;//支付中心名称
    public String singledaylimit;//日累计限额
    public String singledeallimit;//单笔限额
    /**
     * The field and the accessor isDefault() share a name, which Java allows; setDefault writes
     * this same field, so direct field writes and setter calls change one value.
     */
    public boolean  isDefault;//支付中心选中
    public boolean  isFuiou;

    public PaymentChannelItem(String paycentername, String singledaylimit, String singledeallimit,boolean isDefault, boolean isFuiou) {
        this.paycentername = paycentername;
        this.singledaylimit = singledaylimit;
        this.singledeallimit = singledeallimit;
        this.isDefault = isDefault;
        this.isFuiou = isFuiou;
    }

    public String getPaycentername() {
        return paycentername;
    }

    public void setPaycentername(String paycentername) {
        this.paycentername = paycentername;
    }

    public String getSingledaylimit() {
        return singledaylimit;
    }

    public void setSingledaylimit(String singledaylimit) {
        this.singledaylimit = singledaylimit;
    }

    public String getSingledeallimit() {
        return singledeallimit;
    }

    public void setSingledeallimit(String singledeallimit) {
        this.singledeallimit = singledeallimit;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isFuiou() {
        return isFuiou;
    }

    public void setFuiou(boolean fuiou) {
        isFuiou = fuiou;
    }
}
