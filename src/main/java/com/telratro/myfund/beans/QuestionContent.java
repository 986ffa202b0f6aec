/*
 * Holds one content item as text: body, source, content URL, id, node id, add date, title, and a
 * person's name and position, each with a plain getter and setter.
 */
package com.telratro.myfund.beans;

public class QuestionContent {
	private String  Content;
	private String  Source;
	private String  ContentURL;
	private String  Id;
	private String  NodeID;
	private String  AddDate;
	private String  Title;
	/**
	 * perName and perPosition start with a lowercase letter, so their setters need this to reach
	 * the field, while the capitalised fields above are assigned by bare name.
	 */
	private String perName;
	private String perPosition;
	public String getAddDate() {
		return AddDate;
	}
	public void setAddDate(String addDate) {
		AddDate = addDate;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getContentURL() {
		return ContentURL;
	}
	public void setContentURL(String contentURL) {
		ContentURL = contentURL;
	}
	/**
	 * Id and NodeID are Strings, so lookups by them compare text, not numbers.
	 */
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getNodeID() {
		return NodeID;
	}
	public void setNodeID(String nodeID) {
		NodeID = nodeID;
	}
	public String getPerName() {
		return perName;
	}
	public void setPerName(String perName) {
		this.perName = perName;
	}
	public String getPerPosition() {
		return perPosition;
	}
	public void setPerPosition(String perPosition) {
		this.perPosition = perPosition;
	}
	
	
}
