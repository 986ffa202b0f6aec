/*
 * A drop-down menu built on PopupWindow that holds a ListView. addAction appends each item to two
 * lists kept at the same indexes, the actions and their titles, and the adapter shows the titles.
 * Tapping a row dismisses the popup, then reports the ActionItemBean at that position. Because the
 * popup is focusable and outside-touchable and has a background, a tap elsewhere also closes it.
 * With no listener set, a tap only dismisses.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.telratro.myfund.beans.ActionItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择菜单：在锚点 View 下方列出 addAction 加入的选项，点选后回调并关闭
 */
public class TitlePopup extends PopupWindow {

    private final List<ActionItemBean> actions = new ArrayList<>();
    /**
     * Always the same length and order as actions, so a row position from the ListView indexes
     * both lists.
     */
    private final List<CharSequence> titles = new ArrayList<>();
    private final ArrayAdapter<CharSequence> adapter;
    private OnItemOnClickListener itemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(width, height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        ListView listView = new ListView(context);
        // The adapter wraps the titles list itself, so addAction only has to notify it after
        // appending.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (itemOnClickListener != null) {
                itemOnClickListener.onItemClick(actions.get(position), position);
            }
        });
        setContentView(listView);
    }

    public void addAction(ActionItemBean action) {
        // Null actions are skipped so the two lists never fall out of step.
        if (action != null) {
            actions.add(action);
            titles.add(action.mTitle);
            adapter.notifyDataSetChanged();
        }
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
        this.itemOnClickListener = onItemOnClickListener;
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItemBean item, int position);
    }
}
