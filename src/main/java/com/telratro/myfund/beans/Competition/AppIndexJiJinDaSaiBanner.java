/*
 * Holds the settings of one activity banner: the picture, a display status, the address to open on
 * click, whether the item is on sale, and the text for when it is not.
 */
package com.telratro.myfund.beans.Competition;

public class AppIndexJiJinDaSaiBanner {
    //活动banner地址

    private String PictureUrl;
    /*
			显示状态

		 */
    private String Status;
    /*
			点击跳转地址

		 */
    private String JumpWebUrl;
    /*
			是否售卖

		 */
    private String IsSell;
    /*
			不售卖时的提示语

		 */
    private String UnSellText;

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getJumpWebUrl() {
        return JumpWebUrl;
    }

    public void setJumpWebUrl(String jumpWebUrl) {
        JumpWebUrl = jumpWebUrl;
    }

    /**
     * The sale flag is a String with no fixed values, so callers must agree on what means on sale;
     * changing it leaves the not-on-sale text untouched.
     */
    public String getIsSell() {
        return IsSell;
    }

    public void setIsSell(String isSell) {
        IsSell = isSell;
    }

    public String getUnSellText() {
        return UnSellText;
    }

    public void setUnSellText(String unSellText) {
        UnSellText = unSellText;
    }
}
