/*
 * Holds a code and name pair for one entry of a popular-search list; both are strings set and read
 * through plain accessors with no checks, so either can be null.
 */
package com.telratro.myfund.beans.hotsearch;

/**
 * 功能：大家都在搜的实体类
 */

public class HotSearch {
    /*
    基金编码
     */
    private String Code;
    /*
   基金名字
    */
    private String Name;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
