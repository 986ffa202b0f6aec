/*
 * Holds one article entry: a title, summary, image URL and article link, all Strings with plain
 * accessors. It is Serializable, which works because every field is a String.
 */
package com.telratro.myfund.beans.home;

import java.io.Serializable;

public class ZHViewPoint implements Serializable{
	private String ArticleLink;
    private String ImageUrl;
    private String Summary;
    private String Title;
	public String getArticleLink() {
		return ArticleLink;
	}
	public void setArticleLink(String articleLink) {
		ArticleLink = articleLink;
	}
	public String getImageUrl() {
		return ImageUrl;
	}
	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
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

}
