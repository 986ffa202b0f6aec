/*
 * Holds a response envelope with a code, a success flag, a message and a list of DataBean records,
 * and both classes are Parcelable so they can travel in Bundles and Intents. DataBean is the
 * record type the chart fragment reads from its arguments: it parses date as yyyyMMdd and
 * comtotalfloatprofit as the plotted float. In each class, writeToParcel, readFromParcel and the
 * Parcel constructor handle the fields in one fixed order, and the CREATOR rebuilds instances from
 * a Parcel.
 */
package com.telratro.myfund.myfund.fundgroup_jingzhunlicai;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProfitDetailsBean implements Parcelable{

    private String code;
    /**
     * The flag is sent through a Parcel as one byte, 1 for true and 0 for false, and is read back
     * as true for any nonzero byte.
     */
    private boolean success;
    private String message;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is code, success byte, message, then list. readFromParcel and the
        // Parcel constructor must read in exactly this order, or values land in the wrong fields.
        dest.writeString(this.code);
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        // writeTypedList stores each DataBean through its own writeToParcel, and
        // createTypedArrayList with DataBean.CREATOR rebuilds them; a null list is written as a
        // marker and read back as null.
        dest.writeTypedList(this.data);
    }

    /**
     * Fills an existing instance with the same steps as the Parcel constructor, so any change to
     * the field order must be made in both places.
     */
    public void readFromParcel(Parcel source) {
        this.code = source.readString();
        this.success = source.readByte() != 0;
        this.message = source.readString();
        this.data = source.createTypedArrayList(DataBean.CREATOR);
    }

    public ProfitDetailsBean() {
    }

    protected ProfitDetailsBean(Parcel in) {
        this.code = in.readString();
        this.success = in.readByte() != 0;
        this.message = in.readString();
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild a ProfitDetailsBean from a Parcel and to
     * allocate typed arrays of it.
     */
    public static final Parcelable.Creator<ProfitDetailsBean> CREATOR = new Parcelable.Creator<ProfitDetailsBean>() {
        @Override
        public ProfitDetailsBean createFromParcel(Parcel source) {
            return new ProfitDetailsBean(source);
        }

        @Override
        public ProfitDetailsBean[] newArray(int size) {
            return new ProfitDetailsBean[size];
        }
    };

    /**
     * Every field is kept as a String, so the caller parses any number or date; the chart fragment
     * reads date with the yyyyMMdd pattern and comtotalfloatprofit with Float.parseFloat.
     */
    public static class DataBean implements Parcelable {

        private String id;
        private String custno;
        private String combinationcode;
        private String funddesc;
        private String transactionaccountid;
        private String phaseprofit;
        private String yestdayprofit;
        /**
         * Must be in yyyyMMdd form for the chart: it is used both to sort records and to build
         * axis labels.
         */
        private String date;
        /**
         * Becomes the y value of the chart point, so it must hold text that Float.parseFloat
         * accepts.
         */
        private String comtotalfloatprofit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustno() {
            return custno;
        }

        public void setCustno(String custno) {
            this.custno = custno;
        }

        public String getCombinationcode() {
            return combinationcode;
        }

        public void setCombinationcode(String combinationcode) {
            this.combinationcode = combinationcode;
        }

        public String getFunddesc() {
            return funddesc;
        }

        public void setFunddesc(String funddesc) {
            this.funddesc = funddesc;
        }

        public String getTransactionaccountid() {
            return transactionaccountid;
        }

        public void setTransactionaccountid(String transactionaccountid) {
            this.transactionaccountid = transactionaccountid;
        }

        public String getPhaseprofit() {
            return phaseprofit;
        }

        public void setPhaseprofit(String phaseprofit) {
            this.phaseprofit = phaseprofit;
        }

        public String getYestdayprofit() {
            return yestdayprofit;
        }

        public void setYestdayprofit(String yestdayprofit) {
            this.yestdayprofit = yestdayprofit;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getComtotalfloatprofit() {
            return comtotalfloatprofit;
        }

        public void setComtotalfloatprofit(String comtotalfloatprofit) {
            this.comtotalfloatprofit = comtotalfloatprofit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The nine strings are written in a fixed order, and readFromParcel and the Parcel
            // constructor below read them back in that same order.
            dest.writeString(this.id);
            dest.writeString(this.custno);
            dest.writeString(this.combinationcode);
            dest.writeString(this.funddesc);
            dest.writeString(this.transactionaccountid);
            dest.writeString(this.phaseprofit);
            dest.writeString(this.yestdayprofit);
            dest.writeString(this.date);
            dest.writeString(this.comtotalfloatprofit);
        }

        public void readFromParcel(Parcel source) {
            this.id = source.readString();
            this.custno = source.readString();
            this.combinationcode = source.readString();
            this.funddesc = source.readString();
            this.transactionaccountid = source.readString();
            this.phaseprofit = source.readString();
            this.yestdayprofit = source.readString();
            this.date = source.readString();
            this.comtotalfloatprofit = source.readString();
        }

        public DataBean() {
        }

        /**
         * Used by CREATOR, including when ProfitDetailsBean and the fragment's
         * getParcelableArrayList rebuild lists of records.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.custno = in.readString();
            this.combinationcode = in.readString();
            this.funddesc = in.readString();
            this.transactionaccountid = in.readString();
            this.phaseprofit = in.readString();
            this.yestdayprofit = in.readString();
            this.date = in.readString();
            this.comtotalfloatprofit = in.readString();
        }

        /**
         * ProfitDetailsBean passes this CREATOR to createTypedArrayList, so every record in its
         * list is rebuilt through the Parcel constructor above.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
