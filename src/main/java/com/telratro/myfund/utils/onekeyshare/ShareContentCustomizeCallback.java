/*
 * Callback for changing share parameters for a given platform before the content is shared.
 */
package com.telratro.myfund.utils.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 自定义分享内容的回调接口
 *
 */
public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
