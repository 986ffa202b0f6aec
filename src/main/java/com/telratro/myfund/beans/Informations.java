/*
 * Carries a name, a short text and an int icon value, each set and returned unchanged with no
 * checks.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 专家/资讯条目
 */
public class Informations implements Serializable {
    private String name;
    private String briefIntroduction;
    /**
     * This is a primitive int, so an icon that was never set reads as 0 rather than null.
     */
    private int icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
