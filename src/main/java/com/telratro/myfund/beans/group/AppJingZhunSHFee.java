/*
 * Holds an id, a ShuHuiRate and a TimeInterval as strings, with accessors that store and return
 * values unchanged; pairing a rate with its interval is left to callers.
 */
package com.telratro.myfund.beans.group;

public class AppJingZhunSHFee {
    private String Id;
    private String ShuHuiRate;
    private String TimeInterval;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getShuHuiRate() {
        return ShuHuiRate;
    }

    public void setShuHuiRate(String shuHuiRate) {
        ShuHuiRate = shuHuiRate;
    }

    public String getTimeInterval() {
        return TimeInterval;
    }

    public void setTimeInterval(String timeInterval) {
        TimeInterval = timeInterval;
    }
}
