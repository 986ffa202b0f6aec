/*
 * Holds a set of personal profile values as Strings with a getter and setter for each. It
 * implements Serializable, so an instance can be written and read back with Java serialization as
 * one object.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

public class Info implements Serializable {
    /**
     * All sixteen fields are declared in one statement with no access modifier, so they are
     * package-private, and any class in this package can read or write them directly without the
     * setters. Even age is text, so numeric checks or comparisons need parsing by the caller.
     */
    String name, sex, age, country, card, cardnum, e_mail, pho_number, yb, post, phone_gd, address, tzzlx, shjk, blcx, syr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getCardnum() {
        return cardnum;
    }

    public void setCardnum(String cardnum) {
        this.cardnum = cardnum;
    }

    /**
     * Accessor names keep the underscore from the field name, so e_mail gives getE_mail. Code that
     * derives property names from the getters sees those underscored forms.
     */
    public String getE_mail() {
        return e_mail;
    }

    public void setE_mail(String e_mail) {
        this.e_mail = e_mail;
    }

    public String getPho_number() {
        return pho_number;
    }

    public void setPho_number(String pho_number) {
        this.pho_number = pho_number;
    }

    public String getPhone_gd() {
        return phone_gd;
    }

    public void setPhone_gd(String phone_gd) {
        this.phone_gd = phone_gd;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTzzlx() {
        return tzzlx;
    }

    public void setTzzlx(String tzzlx) {
        this.tzzlx = tzzlx;
    }

    public String getShjk() {
        return shjk;
    }

    public void setShjk(String shjk) {
        this.shjk = shjk;
    }

    public String getBlcx() {
        return blcx;
    }

    public void setBlcx(String blcx) {
        this.blcx = blcx;
    }

    public String getSyr() {
        return syr;
    }

    public void setSyr(String syr) {
        this.syr = syr;
    }
}
