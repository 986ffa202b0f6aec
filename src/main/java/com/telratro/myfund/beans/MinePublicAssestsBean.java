/*
 * An asset info item that can be passed between Android components as a Parcelable. writeToParcel
 * writes FundCode, ID, InfoTitle, MS and XGRQ in that order. Both the Parcel constructor used by
 * CREATOR and readFromParcel read them back in the same order. content does not travel through the
 * parcel, so a copy rebuilt from one has content null.
 */
package com.telratro.myfund.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的资产
 */

public class MinePublicAssestsBean implements Parcelable {

    private String FundCode;
    private String InfoTitle;
    private String ID;
    private String MS;
    private String XGRQ;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFundCode() {
        return FundCode;
    }

    public void setFundCode(String FundCode) {
        this.FundCode = FundCode;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getInfoTitle() {
        return InfoTitle;
    }

    public void setInfoTitle(String InfoTitle) {
        this.InfoTitle = InfoTitle;
    }

    public String getMS() {
        return MS;
    }

    public void setMS(String MS) {
        this.MS = MS;
    }

    public String getXGRQ() {
        return XGRQ;
    }

    public void setXGRQ(String XGRQ) {
        this.XGRQ = XGRQ;
    }


    @Override
    public int describeContents(){
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * writeToParcel   (序列化对象)
     */
    @Override
    public void writeToParcel(Parcel dest,int flags){
        // Parcel reads strings by position, so any change to this write order must be matched in
        // the Parcel constructor and in readFromParcel. A mismatch silently swaps values; for
        // example, ID could land in FundCode.
        dest.writeString(this.FundCode);
        dest.writeString(this.ID);
        dest.writeString(this.InfoTitle);
        dest.writeString(this.MS);
        dest.writeString(this.XGRQ);
    }

    /**
     * readFromParcel  (反序列化值)
     */
    public void readFromParcel(Parcel source) {
        // 注意读取顺序
        this.FundCode = source.readString();
        // readFromParcel refills an existing instance, and the parcel must be positioned at the
        // first string written for this object.
        this.ID = source.readString();
        this.InfoTitle = source.readString();
        this.MS = source.readString();
        this.XGRQ = source.readString();
    }

    /**
     * CREATOR(静态解序列化接口)
     */
    public static final Parcelable.Creator<MinePublicAssestsBean> CREATOR = new Parcelable.Creator<MinePublicAssestsBean>() {
        @Override
        public MinePublicAssestsBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the same five strings in write
            // order.
            return new MinePublicAssestsBean(source);
        }

        @Override
        public MinePublicAssestsBean[] newArray(int size) {
            return new MinePublicAssestsBean[size];
        }
    };

    /**
     * The no-argument constructor leaves every field null, for code that fills the bean through
     * its setters.
     */
    public MinePublicAssestsBean(){}

    /**
     * 受保护的构造方法（用于解序列化）
     * @param source
     */
    protected MinePublicAssestsBean(Parcel source) {
        FundCode = source.readString();
        ID = source.readString();
        InfoTitle = source.readString();
        MS = source.readString();
        XGRQ = source.readString();

    }


}
