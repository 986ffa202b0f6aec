/*
 * A serializable record of one fund notice, with the fund's name, code, category and
 * classification plus the item's title, content, date and link. Serialization comes from
 * Serializable with no serialVersionUID declared, so the runtime computes one from the class
 * shape. Adding, removing or renaming fields changes that computed id.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

public class Message implements Serializable {
    /**
     * Every field is a String, including the date and the URL, so nothing checks their format when
     * they are set.
     */
    private String FundName;//基金名称
    private String LastEditDate;//日期
    private String Title;//标题
    private String Content;//内容
    private String Url;//url链接
    private String FundCode;//基金代码
    private String ClassName;//基金大类名称
    private String FenLei;//基金分类

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getFenLei() {
        return FenLei;
    }

    public void setFenLei(String fenLei) {
        FenLei = fenLei;
    }

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String fundCode) {
        FundCode = fundCode;
    }

    public String getFundName() {
        return FundName;
    }

    public void setFundName(String fundName) {
        FundName = fundName;
    }

    public String getLastEditDate() {
        return LastEditDate;
    }

    public void setLastEditDate(String lastEditDate) {
        LastEditDate = lastEditDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
