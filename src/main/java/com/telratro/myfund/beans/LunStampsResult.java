/*
 * Holds one record of seven String properties, each with a plain getter and setter and no other
 * logic. All of them are null until set.
 */
package com.telratro.myfund.beans;

public class LunStampsResult {
    private String Adddate;

    private String IsOpen;

    private String QuanDetail;

    private String QuanID;

    private String QuanPic;

    private String QuanURL;

    private String Title;

    public String getAdddate() {
        return Adddate;
    }

    public void setAdddate(String adddate) {
        Adddate = adddate;
    }

    public String getIsOpen() {
        return IsOpen;
    }

    /**
     * IsOpen is text, not a boolean, so the setter accepts any string, null included. Callers
     * decide which values they treat as meaningful.
     */
    public void setIsOpen(String isOpen) {
        IsOpen = isOpen;
    }

    public String getQuanDetail() {
        return QuanDetail;
    }

    public void setQuanDetail(String quanDetail) {
        QuanDetail = quanDetail;
    }

    public String getQuanID() {
        return QuanID;
    }

    public void setQuanID(String quanID) {
        QuanID = quanID;
    }

    public String getQuanPic() {
        return QuanPic;
    }

    public void setQuanPic(String quanPic) {
        QuanPic = quanPic;
    }

    public String getQuanURL() {
        return QuanURL;
    }

    public void setQuanURL(String quanURL) {
        QuanURL = quanURL;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
