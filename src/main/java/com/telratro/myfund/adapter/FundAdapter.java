/*
 * Renders hot-search entries as a numbered ranking list, with rows reused through a tagged
 * viewHolder. getItem and getItemId return 0 for every row, so callers must read searches by
 * position.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.hotsearch.HotSearch;

import java.util.ArrayList;
import java.util.List;

public class FundAdapter extends BaseAdapter {
    /**
     * A shared field reassigned on each getView call, so it holds only the latest row's views.
     */
    private viewHolder holder;
    Context context;
    List<HotSearch> searches = new ArrayList<>();

    public FundAdapter(Context context, List<HotSearch> searches) {
        this.context = context;
        this.searches = searches;
    }

    @Override
    public int getCount() {
        return searches.size();
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new viewHolder();
            view = View.inflate(context, R.layout.item_privateplacement_rank5, null);
            holder.textView1 = (TextView) view.findViewById(R.id.textView1);
            holder.textView2 = (TextView) view.findViewById(R.id.textView2);
            holder.itemview = (LinearLayout) view.findViewById(R.id.itemview);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        // Even indexes get itemGrey and odd ones white, so the first row is grey.
        if (i % 2 == 0) {
            holder.itemview.setBackgroundColor(context.getResources().getColor(R.color.itemGrey));
        } else {
            holder.itemview.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Ranks are one-based and padded to two digits: index 0 shows "01", index 8 shows "09" and
        // index 9 shows "10".
        if (i + 1 < 10) {
            holder.textView1.setText("0"+(i+1));
        } else if (i + 1 >= 10) {
            holder.textView1.setText((i+1) + "");
        }

        holder.textView2.setText(searches.get(i).getName());
        return view;
    }

    class viewHolder {
        TextView textView1, textView2;
        LinearLayout itemview;
    }
}
