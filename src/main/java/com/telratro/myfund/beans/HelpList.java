/*
 * One help entry made of a publish date, answer text and title. Each is kept as text and passed
 * through its getter and setter unchanged.
 */
package com.telratro.myfund.beans;

public class HelpList {
   private String AddDate;//发布日期
   private String AnsContent;//答案内容
   private String Title;//标题
public String getAddDate() {
	return AddDate;
}
public void setAddDate(String addDate) {
	AddDate = addDate;
}
public String getAnsContent() {
	return AnsContent;
}
public void setAnsContent(String ansContent) {
	AnsContent = ansContent;
}
public String getTitle() {
	return Title;
}
public void setTitle(String title) {
	Title = title;
}
   
}
