/*
 * Represents one message-box entry: its title, details, link, creation, add and send-out times,
 * and read and sent flags. Each is stored as a String with a paired getter and setter that do no
 * conversion.
 */
package com.telratro.myfund.beans;

/**
 * 消息盒子
 */
public class MessageContent {

    private String AddDate;//发布日期
    private String Content;//消息 详情
    private String CreateTime;//消息 创建时间
    /**
     * The read and sent flags are strings rather than booleans. Callers must compare them against
     * whatever text the source supplies, and null means the flag was never set.
     */
    private String IsReaded;//是否阅读
    private String IsSendOut;//是否已经发出去了
    private String MsgDetailURL;//消息 url路径
    private String SendOutTime;//发布日期
    /**
     * ShortFlag is stored and returned exactly as given; no code here interprets it.
     */
    private String ShortFlag;
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getShortFlag() {
        return ShortFlag;
    }

    public void setShortFlag(String shortFlag) {
        ShortFlag = shortFlag;
    }

    public String getSendOutTime() {
        return SendOutTime;
    }

    public void setSendOutTime(String sendOutTime) {
        SendOutTime = sendOutTime;
    }

    public String getMsgDetailURL() {
        return MsgDetailURL;
    }

    public void setMsgDetailURL(String msgDetailURL) {
        MsgDetailURL = msgDetailURL;
    }

    public String getIsSendOut() {
        return IsSendOut;
    }

    public void setIsSendOut(String isSendOut) {
        IsSendOut = isSendOut;
    }

    public String getIsReaded() {
        return IsReaded;
    }

    public void setIsReaded(String isReaded) {
        IsReaded = isReaded;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}
