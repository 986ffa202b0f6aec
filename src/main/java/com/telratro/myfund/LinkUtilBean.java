/*
 * Holds five string values (function config, H5, MD5, other config and a URL), with equality and
 * hashing defined over all five.
 */
package com.telratro.myfund;

import java.util.Objects;

public class LinkUtilBean {
    private String FunctionConfig;
    private String H5;
    private String MD5;
    private String OtherConfig;//其他配置
    private String Url;

    public String getFunctionConfig() {
        return FunctionConfig;
    }

    public void setFunctionConfig(String functionConfig) {
        FunctionConfig = functionConfig;
    }

    public String getH5() {
        return H5;
    }

    public void setH5(String h5) {
        H5 = h5;
    }

    public String getMD5() {
        return MD5;
    }

    /**
     * The parameter has the same name as the field, so this. is required here, unlike in the other
     * setters.
     */
    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public String getOtherConfig() {
        return OtherConfig;
    }

    public void setOtherConfig(String otherConfig) {
        OtherConfig = otherConfig;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Objects.equals treats two nulls as equal, so beans with the same fields unset compare equal.
     * The instanceof test also lets an instance of a subclass match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LinkUtilBean)) {
            return false;
        }
        LinkUtilBean that = (LinkUtilBean) o;
        return Objects.equals(getFunctionConfig(), that.getFunctionConfig()) &&
                Objects.equals(getH5(), that.getH5()) &&
                Objects.equals(getMD5(), that.getMD5()) &&
                Objects.equals(getOtherConfig(), that.getOtherConfig()) &&
                Objects.equals(getUrl(), that.getUrl());
    }

    /**
     * Hashes the same five getters that equals compares, so equal beans always get equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getFunctionConfig(), getH5(), getMD5(), getOtherConfig(), getUrl());
    }
}
