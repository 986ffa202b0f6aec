/*
 * A month calendar built entirely in code. It has a header with previous/next arrows and a title,
 * a weekday row, and a seven-column GridView fed by days(). year and month hold the displayed
 * month, and each change goes through refresh, which retitles the header and hands the new cells
 * to CalendarAdapter. Taps on day cells pair up through startTime, and each finished pair goes to
 * the host Context if that Context implements CalendarTime.
 */
package com.telratro.myfund.test.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.test.CalendarBean;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 月历：标题行可切换上下月，格子里显示日期和当天收益（setMkValueList）。
 * 先点的一天为开始日，再点的一天为结束日，选完后回调宿主的 CalendarTime.showData。
 */
public class SelectCalendar extends LinearLayout {

    /**
     * 宿主 Activity 实现此接口以接收选中的起止日期。
     */
    public interface CalendarTime {
        /**
         * Receives the two dates in the order they were tapped; they are not reordered.
         */
        void showData(SaveData startTime, SaveData endTime);
    }

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private TextView title;
    private CalendarAdapter adapter;
    private int year;
    private int month; // 从 1 开始
    /**
     * Holds the first tap of a pair. Null means the next tap starts a new pair.
     */
    private SaveData startTime;

    public SelectCalendar(Context context) {
        this(context, null);
    }

    public SelectCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        year = CalendarUtils.getCurentYear();
        // CalendarUtils gives a month starting at 0, while this class keeps months as 1..12.
        month = CalendarUtils.getCurentNowMonth() + 1;

        LinearLayout head = new LinearLayout(context);
        head.setGravity(Gravity.CENTER);
        TextView prev = cell(context, "<");
        title = cell(context, "");
        TextView next = cell(context, ">");
        head.addView(prev);
        head.addView(title);
        head.addView(next);
        addView(head);

        LinearLayout week = new LinearLayout(context);
        for (String w : WEEKS) {
            TextView tv = cell(context, w);
            week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);

        GridView grid = new GridView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // 全部行都显示，不在格子里滚动
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        grid.setNumColumns(7);
        adapter = new CalendarAdapter(context, days());
        grid.setAdapter(adapter);
        addView(grid);

        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back from January wraps to December of the year before, and going forward
                // from December wraps to January. The fields change before refresh, so refresh
                // draws the new month.
                if (--month < 1) {
                    month = 12;
                    year--;
                }
                refresh();
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (++month > 12) {
                    month = 1;
                    year++;
                }
                refresh();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String day = (String) adapter.getItem(position);
                // "0" cells are the blank padding before the 1st and ignore taps.
                if ("0".equals(day)) {
                    return;
                }
                SaveData data = new SaveData(year, month, Integer.parseInt(day));
                // The first tap records the start and marks it with flag 0. The second tap marks
                // flag 1, reports the pair and clears startTime, so the next tap begins a new
                // pair.
                if (startTime == null) {
                    startTime = data;
                    adapter.updata(0, data, year, month);
                } else {
                    adapter.updata(1, data, year, month);
                    // If the host Context does not implement CalendarTime, the pair is dropped,
                    // but the selection still resets.
                    if (getContext() instanceof CalendarTime) {
                        ((CalendarTime) getContext()).showData(startTime, data);
                    }
                    startTime = null;
                }
            }
        });
        refresh();
    }

    private TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(20, 20, 20, 20);
        tv.setTextColor(Color.parseColor("#FF333333"));
        tv.setText(text);
        return tv;
    }

    /**
     * 当月格子：月初之前用 "0" 占位，其后为 "1".."n"。
     */
    private List<String> days() {
        List<String> list = new ArrayList<>();
        int week = 0;
        try {
            // For example, a month starting on Wednesday gives 3, so three "0" cells come before
            // "1". If parsing fails, week stays 0 and no padding is added.
            week = CalendarUtils.getWeek(new SaveData(year, month, 1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < week; i++) {
            list.add("0");
        }
        int count = CalendarUtils.getDaysOfMonth(year, month);
        for (int i = 1; i <= count; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private void refresh() {
        title.setText(year + "年" + month + "月");
        adapter.add(days());
        adapter.updata(year, month);
        // Called last, so the grid redraws once after both adapter updates.
        adapter.notifyDataSetChanged();
    }

    /**
     * 每日收益，按 navdate 显示在对应日期下。
     */
    public void setMkValueList(List<CalendarBean.DataBean.ProfitlistBean> list) {
        adapter.setMkValue(list);
    }
}
