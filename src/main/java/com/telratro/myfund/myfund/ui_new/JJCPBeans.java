/*
 * Plain holder for one title and value pair, a row of a fund product's fee or rule details.
 */
package com.telratro.myfund.myfund.ui_new;

/**
 * 基金产品费率/规则的一行：名称与取值
 */
public class JJCPBeans {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
