/*
 * Holds a title and link for one 百撷精华 video, with plain accessors.
 */
package com.telratro.myfund.beans.home;

/**
 * 百撷精华
 * 
 */

public class RuiXuan100Video{

	private String Link;
    private String Title;
	public String getLink() {
		return Link;
	}
	public void setLink(String link) {
		Link = link;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
}
