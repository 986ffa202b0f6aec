/*
 * All three constructors set single-choice mode. Whichever constructor layout inflation or code
 * uses, the list keeps at most one checked item.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 单选列表（卡券选择）：一次只选中一项，条目为 SingleListItemView。
 */
public class SingleListView extends ListView {

    public SingleListView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public SingleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public SingleListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }
}
