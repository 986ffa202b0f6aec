/*
 * Pairs a group code and name with a boolean flag kept in xuanzhong.
 */
package com.telratro.myfund.beans;

public class Groups {
    private String GroupCode;//编号
    private String GroupName;//名字
    /**
     * A new object starts with this flag false; only setXuanzhong changes it.
     */
    private boolean xuanzhong;//标志位
    
    public boolean isXuanzhong() {
		return xuanzhong;
	}
	public void setXuanzhong(boolean xuanzhong) {
		this.xuanzhong = xuanzhong;
	}
    
	public String getGroupCode() {
		return GroupCode;
	}
	public void setGroupCode(String groupCode) {
		GroupCode = groupCode;
	}
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

   
    
}
