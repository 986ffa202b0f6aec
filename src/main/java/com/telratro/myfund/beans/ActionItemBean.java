/*
 * Holds one action item's title, given either as text or read from a string resource.
 */
package com.telratro.myfund.beans;

import android.content.Context;

public class ActionItemBean {
	  public CharSequence mTitle;

	  public ActionItemBean(Context context, CharSequence title) {
		this.mTitle = title;
	  }

	  /**
	   * Needs a non-null context, and an unknown id makes getText throw
	   * Resources.NotFoundException.
	   */
	  public ActionItemBean(Context context, int titleId) {
	    mTitle = context.getResources().getText(titleId);
	  }

	  public ActionItemBean(CharSequence title) {
	    mTitle = title;
	  }
	}
