/*
 * Collects share content into one ShareSDK ShareParams through its setters. show() then sends it
 * straight to the platform named by setPlatform or, when none is set, to whichever of four
 * platforms the user picks in a dialog. The same params and listener are used for every share this
 * object makes, so the setters must run before show().
 */
package com.telratro.myfund.utils.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 一键分享：收集分享内容，show() 时分享到 setPlatform 指定的平台；未指定平台时先让用户选择
 */
public class OnekeyShare {

	private final Platform.ShareParams params = new Platform.ShareParams();
	private String platform;
	private PlatformActionListener callback;

	public void setTitle(String title) {
		params.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		params.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		params.setText(text);
	}

	public void setImagePath(String imagePath) {
		params.setImagePath(imagePath);
	}

	public void setImageUrl(String imageUrl) {
		params.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		params.setUrl(url);
	}

	public void setSite(String site) {
		params.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		params.setSiteUrl(siteUrl);
	}

	/** 指定分享平台（如 Wechat.NAME），不再弹出选择 */
	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** 授权时不用客户端单点登录（分享不经过授权，无需处理） */
	public void disableSSOWhenAuthorize() {
	}

	public void show(Context context) {
		if (platform != null) {
			share(platform);
			return;
		}
		// Indexes line up with the dialog labels below, so the index of the picked item maps
		// straight to a platform name.
		final String[] names = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME};
		new AlertDialog.Builder(context)
				.setTitle("分享到")
				.setItems(new String[]{"微信好友", "微信朋友圈", "QQ", "QQ空间"}, (dialog, which) -> share(names[which]))
				.show();
	}

	private void share(String name) {
		Platform p = ShareSDK.getPlatform(name);
		// Passes the callback as stored, which is null if setCallback was never called.
		p.setPlatformActionListener(callback);
		p.share(params);
	}
}
