/*
 * Carries one date string and one double between Android components by flattening itself into a
 * Parcel and rebuilding from it.
 */
package com.telratro.myfund.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一日收益（日期、收益），经 Bundle 以 Parcelable 列表传给 DailyLncomeFragment。
 */
public class OneMonth implements Parcelable {
    private String navdate;
    private double growthrate;

    public OneMonth() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, string then double. Swapping either side
     * would misread the values.
     */
    protected OneMonth(Parcel in) {
        navdate = in.readString();
        growthrate = in.readDouble();
    }

    public String getNavdate() {
        return navdate;
    }

    public void setNavdate(String navdate) {
        this.navdate = navdate;
    }

    public double getGrowthrate() {
        return growthrate;
    }

    public void setGrowthrate(double growthrate) {
        this.growthrate = growthrate;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(navdate);
        dest.writeDouble(growthrate);
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances and typed
     * arrays. newArray only allocates, so its slots start as null.
     */
    public static final Creator<OneMonth> CREATOR = new Creator<OneMonth>() {
        @Override
        public OneMonth createFromParcel(Parcel in) {
            return new OneMonth(in);
        }

        @Override
        public OneMonth[] newArray(int size) {
            return new OneMonth[size];
        }
    };
}
