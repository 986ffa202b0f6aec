// Stands in for WheelView (com.wx.wheelview.adapter.ArrayWheelAdapter): one text row per item,
// drawn in the wheel's style, the selected row in its selected style.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

import java.util.List;

public class ArrayWheelAdapter<T> extends BaseAdapter {
    private final Context context;
    private List<T> data;
    private WheelView<T> wheel;

    public ArrayWheelAdapter(Context context) {
        this.context = context;
    }

    public void attach(WheelView<T> wheel, List<T> data) {
        this.wheel = wheel;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        tv.setText(String.valueOf(getItem(position)));
        WheelView.WheelViewStyle s = wheel.getStyle();
        boolean selected = position == wheel.getCurrentPosition();
        float size = selected ? (s.selectedTextSize > 0 ? s.selectedTextSize : s.textSize * s.selectedTextZoom) : s.textSize;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size > 0 ? size : 16);
        tv.setTextColor(selected ? s.selectedTextColor : s.textColor);
        return tv;
    }
}
