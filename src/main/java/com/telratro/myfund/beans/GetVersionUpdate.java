/*
 * Wraps a single version string that is stored and returned exactly as given; nothing here parses
 * or compares versions.
 */
package com.telratro.myfund.beans;

import java.io.Serializable;

/**
 * 版本信息
 */
public class GetVersionUpdate implements Serializable {
    private String appMyfundVersion;

    public String getAppMyfundVersion() {
        return appMyfundVersion;
    }

    public void setAppMyfundVersion(String appMyfundVersion) {
        this.appMyfundVersion = appMyfundVersion;
    }
}
