package com.telratro.myfund.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Indicator for a ViewPager. Because it is itself an OnPageChangeListener, an implementation
 * receives the pager's page events and can forward them to the listener set by
 * setOnPageChangeListener.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 *
	 * @param view
	 */
	public void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 *
	 * @param view
	 * @param initialPosition
	 */
	public void setViewPager(ViewPager view, int initialPosition);

	/**
	 * <p>
	 * Set the current page of both the ViewPager and indicator.
	 * </p>
	 *
	 * <p>
	 * This <strong>must</strong> be used if you need to set the page before
	 * the views are drawn on screen (e.g., default start page).
	 * </p>
	 *
	 * @param item
	 */
	public void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 *
	 * @param listener
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	/**
	 * <p>
	 * Notify the indicator that the fragment list has changed.
	 * </p>
	 */
	public void notifyDataSetChanged();

}
