/*
 * Holds the bitmap, label and click listener of one custom share button.
 */
package com.telratro.myfund.utils.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义按钮实体
 *
 */
public class CustomerLogo {
	public Bitmap logo;
	public String label;
	public View.OnClickListener listener;
}
