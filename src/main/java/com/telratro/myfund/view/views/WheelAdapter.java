/*
 * Supplies wheel items by index, their count, and the maximum item length.
 */
package com.telratro.myfund.view.views;

public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
