/*
 * Holds one 电视讲堂 video entry. Most properties are Strings, such as its URLs, title, summary and
 * counts. A second group of fields further down adds one Integer property. Each field is reached
 * only through its own getter and setter, and the class has no logic, so every field is null until
 * it is set.
 */
package com.telratro.myfund.beans.home;

/**
 * 电视讲堂 视频条目
 * 
 */

public class JiangTang {

	/**
	 * The dates, durations, page views and IDs here are all kept as unparsed strings. Sorting or
	 * comparing them as strings can give the wrong order, for example "100" before "99".
	 */
	private String AddDate;
    private String Author;
    private String Duration;
    private String ID;
    private String ImageUrl;
    private String Mp4Url;
    private String NodeID;
    private String PageView;
    private String Summary;
    private String Title;
    private String Url;
    private String WebmUrl;
    private String ZbType;
    private String IsConformity;
    
	/**
	 * IsConformity is a String, not a boolean, so callers must compare its text themselves.
	 */
	public String getIsConformity() {
		return IsConformity;
	}
	public void setIsConformity(String isConformity) {
		IsConformity = isConformity;
	}
	public String getAddDate() {
		return AddDate;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	public String getAuthor() {
		return Author;
	}
	public void setAuthor(String author) {
		Author = author;
	}
	public String getDuration() {
		return Duration;
	}
	public void setDuration(String duration) {
		Duration = duration;
	}
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		ID = id;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}
	public String getMp4Url() {
		return Mp4Url;
	}
	public void setMp4Url(String mp4Url) {
		Mp4Url = mp4Url;
	}
	public String getNodeID() {
		return NodeID;
	}
	public void setNodeID(String nodeID) {
		NodeID = nodeID;
	}
	public String getPageView() {
		return PageView;
	}
	public void setPageView(String pageView) {
		PageView = pageView;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getWebmUrl() {
		return WebmUrl;
	}
	public void setWebmUrl(String webmUrl) {
		WebmUrl = webmUrl;
	}
	public String getZbType() {
		return ZbType;
	}
	public void setZbType(String zbType) {
		ZbType = zbType;
	}
	

	// 直播/视频条目：文案、封面、播放次数、开播时间
	private String Copy;
	private String Cover;
	/**
	 * This is a boxed Integer, so it is null until it is set, unlike a primitive int, which would
	 * start at 0.
	 */
	private Integer Play;
	private String Playtime;

	public String getCopy() {
		return Copy;
	}
	public void setCopy(String copy) {
		Copy = copy;
	}
	public String getCover() {
		return Cover;
	}
	public void setCover(String cover) {
		Cover = cover;
	}
	/**
	 * This getter can return null. Assigning its result to an int, or doing arithmetic on it,
	 * unboxes it and throws NullPointerException when Play was never set.
	 */
	public Integer getPlay() {
		return Play;
	}
	public void setPlay(Integer play) {
		Play = play;
	}
	public String getPlaytime() {
		return Playtime;
	}
	public void setPlaytime(String playtime) {
		Playtime = playtime;
	}

}
