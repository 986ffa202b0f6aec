/*
 * Holds one pushed message for the personal centre's news list: link, date, title, summary, two
 * image fields, tags and a type, all strings with plain accessors. It is Serializable with a
 * computed serialVersionUID, so changing fields breaks reading copies written before.
 */
package com.telratro.myfund.beans.mine;

import java.io.Serializable;

//个人中心--情报中心-- 重要资讯 = 消息推送实体类
public class PushList implements Serializable {

    /**
     * Capitalised fields pair with bean-case accessors, for example LinkUrl with getLinkUrl, so
     * field-based and getter-based mapping see different names.
     */
    private String LinkUrl;
    private String AddDate;
    /**
     * ImgUrl and ImageUrl are separate fields with near-identical names; setImgUrl does not fill
     * getImageUrl, so callers must use the one that the reading code expects.
     */
    private String ImgUrl;
    //    标题
    private String Title;
    //    消息简介(用在消息推送)
    private String Summary;
    //    消息图片(用在消息推送)
    private String ImageUrl;
    //标签
    private String tags;
    // 消息类别
    private String notificationType;
    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        LinkUrl = linkUrl;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

}
