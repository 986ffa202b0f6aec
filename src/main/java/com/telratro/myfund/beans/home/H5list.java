/*
 * Holds a title and a configured URL for an H5链接 entry, with a plain getter and setter for each.
 */
package com.telratro.myfund.beans.home;

/**
 * H5链接
 * 
 */

public class H5list {

    private String ConfigUrl;

    private String Title;

    public String getConfigUrl() {
        return ConfigUrl;
    }

    public void setConfigUrl(String configUrl) {
        ConfigUrl = configUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
	
}
