/*
 * Carries sharing settings (a remarks string, a share title and a list of share detail lines) so
 * that Gson can fill it from JSON and Android components can pass it as a Parcelable. Writing to a
 * Parcel and both ways of reading from one use the same field order. Equality and hashing cover
 * all three fields.
 */
package com.telratro.myfund;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ConfigBean implements Parcelable {
    private String remarks;
    /**
     * Gson fills this field from the JSON key given in the annotation, not from the Java field
     * name; remarks has no annotation and uses its own name.
     */
    @SerializedName("分享标题")
    private String shareTitle;
    @SerializedName("分享详情")
    private List<String> shareDetail;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public List<String> getShareDetail() {
        return shareDetail;
    }

    public void setShareDetail(List<String> shareDetail) {
        this.shareDetail = shareDetail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigBean)) {
            return false;
        }
        ConfigBean that = (ConfigBean) o;
        return Objects.equals(getRemarks(), that.getRemarks()) &&
                Objects.equals(getShareTitle(), that.getShareTitle()) &&
                Objects.equals(getShareDetail(), that.getShareDetail());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getRemarks(), getShareTitle(), getShareDetail());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here (remarks, shareTitle, shareDetail) must match readFromParcel and
        // the Parcel constructor, so a new field has to be added in all three places.
        dest.writeString(this.remarks);
        dest.writeString(this.shareTitle);
        dest.writeStringList(this.shareDetail);
    }

    public void readFromParcel(Parcel source) {
        this.remarks = source.readString();
        this.shareTitle = source.readString();
        // createStringArrayList builds a new ArrayList, or returns null when a null list was
        // written, so a null shareDetail comes back as null.
        this.shareDetail = source.createStringArrayList();
    }

    public ConfigBean() {
    }

    protected ConfigBean(Parcel in) {
        this.remarks = in.readString();
        this.shareTitle = in.readString();
        this.shareDetail = in.createStringArrayList();
    }

    /**
     * Android requires this public static CREATOR to rebuild instances from a Parcel; it delegates
     * to the protected constructor.
     */
    public static final Parcelable.Creator<ConfigBean> CREATOR = new Parcelable.Creator<ConfigBean>() {
        @Override
        public ConfigBean createFromParcel(Parcel source) {
            return new ConfigBean(source);
        }

        @Override
        public ConfigBean[] newArray(int size) {
            return new ConfigBean[size];
        }
    };

    @Override
    public String toString() {
        return "ConfigBean{" +
                "remarks='" + remarks + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDetail=" + shareDetail +
                '}';
    }
}
