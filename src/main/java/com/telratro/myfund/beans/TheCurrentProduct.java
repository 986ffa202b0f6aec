/*
 * Holds one product's prices, fee ratios, dates, terms, scale and names as a mutable JavaBean
 * whose twenty-eight private String fields each have a getter and setter. Nothing converts,
 * validates or links fields: values go in and come out as stored text and stay null until set.
 * toString is the only method that reads more than one field, and it joins them into a single
 * bracketed line of text.
 */
package com.telratro.myfund.beans;

public class TheCurrentProduct {

    /**
     * saleamount and dbunitprice are Strings, so sums or numeric comparisons need parsing first.
     * compareTo on them orders by characters, which puts "10" before "9".
     */
    private String saleamount;
    private String dbunitprice;

    public String getPricedate() {
        return pricedate;
    }

    public void setPricedate(String pricedate) {
        this.pricedate = pricedate;
    }

    private String pricedate;
    private String fnetmoney;
    private String security;

    /**
     * The fee ratios (sdfeeratio, buyfeeratio) are raw text, and nothing here fixes their scale:
     * 0.015 and 1.5 are both accepted as stored. Callers must keep to the form the source
     * supplies.
     */
    public String getSdfeeratio() {
        return sdfeeratio;
    }

    public void setSdfeeratio(String sdfeeratio) {
        this.sdfeeratio = sdfeeratio;
    }

    private String sdfeeratio;
    private String commission;
    private String preearning;
    /**
     * The date-like fields (sdstartdate, sdstopdate, sdoverdate, pricedate, opentime) are unparsed
     * Strings. No code here relates one to another.
     */
    private String sdstartdate;
    private String buyfeeratio;
    private String opentime;
    private String idproductclass;
    /**
     * lactive is a String, not a boolean, so any flag test is a string comparison, and callers
     * must handle null.
     */
    private String lactive;
    private String id;
    private String productscale;
    private String sdoverdate;
    private String balaceway;
    private String name;
    /**
     * term and sdterm are separate fields with separate setters; setting one never changes the
     * other.
     */
    private String term;
    private String sdterm;
    private String sspec;
    private String tradeincome;
    private String emtype;
    private String fcost;
    private String sdstopdate;

    public String getSdlowlimit() {
        return sdlowlimit;
    }

    public void setSdlowlimit(String sdlowlimit) {
        this.sdlowlimit = sdlowlimit;
    }

    /**
     * sdlowlimit holds a limit as text; no setter or getter compares any amount against it.
     */
    private String sdlowlimit;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    private String sname;
    private String smodel;

    public String getSaleamount() {
        return saleamount;
    }

    public void setSaleamount(String saleamount) {
        this.saleamount = saleamount;
    }

    public String getDbunitprice() {
        return dbunitprice;
    }

    public void setDbunitprice(String dbunitprice) {
        this.dbunitprice = dbunitprice;
    }

    public String getFnetmoney() {
        return fnetmoney;
    }

    public void setFnetmoney(String fnetmoney) {
        this.fnetmoney = fnetmoney;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getPreearning() {
        return preearning;
    }

    public void setPreearning(String preearning) {
        this.preearning = preearning;
    }

    public String getSdstartdate() {
        return sdstartdate;
    }

    public void setSdstartdate(String sdstartdate) {
        this.sdstartdate = sdstartdate;
    }

    public String getBuyfeeratio() {
        return buyfeeratio;
    }

    public void setBuyfeeratio(String buyfeeratio) {
        this.buyfeeratio = buyfeeratio;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getIdproductclass() {
        return idproductclass;
    }

    public void setIdproductclass(String idproductclass) {
        this.idproductclass = idproductclass;
    }

    public String getLactive() {
        return lactive;
    }

    public void setLactive(String lactive) {
        this.lactive = lactive;
    }

    public String getSdterm() {
        return sdterm;
    }

    public void setSdterm(String sdterm) {
        this.sdterm = sdterm;
    }

    public String getSspec() {
        return sspec;
    }

    public void setSspec(String sspec) {
        this.sspec = sspec;
    }

    public String getTradeincome() {
        return tradeincome;
    }

    public void setTradeincome(String tradeincome) {
        this.tradeincome = tradeincome;
    }

    public String getEmtype() {
        return emtype;
    }

    public void setEmtype(String emtype) {
        this.emtype = emtype;
    }

    public String getFcost() {
        return fcost;
    }

    public void setFcost(String fcost) {
        this.fcost = fcost;
    }

    public String getSdstopdate() {
        return sdstopdate;
    }

    public void setSdstopdate(String sdstopdate) {
        this.sdstopdate = sdstopdate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSmodel() {
        return smodel;
    }

    public void setSmodel(String smodel) {
        this.smodel = smodel;
    }


    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductscale() {
        return productscale;
    }

    public void setProductscale(String productscale) {
        this.productscale = productscale;
    }


    public String getSdoverdate() {
        return sdoverdate;
    }

    public void setSdoverdate(String sdoverdate) {
        this.sdoverdate = sdoverdate;
    }

    public String getBalaceway() {
        return balaceway;
    }

    public void setBalaceway(String balaceway) {
        this.balaceway = balaceway;
    }

    @Override
    public String toString() {
        // String concatenation turns each null field into the text null, so a fresh instance
        // prints saleamount=null, dbunitprice=null and so on without throwing. Entries follow the
        // order of this expression, not the field declarations: for example, sname and smodel come
        // right after security.
        return "TheCurrentProduct [saleamount=" + saleamount + ", dbunitprice=" + dbunitprice + ", pricedate=" + pricedate
                + ", fnetmoney=" + fnetmoney + ", security=" + security + ", sname=" + sname + ", sdfeeratio=" + sdfeeratio
                + ", smodel=" + smodel + ", sdlowlimit=" + sdlowlimit + ", commission="
                + commission + ", preearning=" + preearning + ", sdstartdate=" + sdstartdate + ", buyfeeratio=" + buyfeeratio
                + ", opentime=" + opentime + ", idproductclass=" + idproductclass + ", lactive=" + lactive + ", id=" + id
                + ", term=" + term + ", sdterm=" + sdterm + ", sspec=" + sspec + ", tradeincome=" + tradeincome + ", emtype=" + emtype
                + ", fcost=" + fcost + ", sdstopdate=" + sdstopdate + ", name=" + name + "]";
    }

}
