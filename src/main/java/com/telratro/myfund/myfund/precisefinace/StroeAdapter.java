/*
 * Adapts a list of change records to rows showing a date and a reason. item_storehouse is inflated
 * only when no recycled view is passed in.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.group.AppJingZhunChangeRecord;

import java.util.List;

/**
 * 调仓记录列表：调仓日期与调仓原因
 */
public class StroeAdapter extends BaseAdapter {
    private final List<AppJingZhunChangeRecord> list;
    private final Context context;

    public StroeAdapter(List<AppJingZhunChangeRecord> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The ListView asks only for positions below getCount.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_storehouse, parent, false);
        }
        // Both views are looked up on every call, without a holder, and a recycled row simply has
        // its two texts overwritten.
        AppJingZhunChangeRecord record = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_change_date)).setText(record.getChangeDate());
        ((TextView) convertView.findViewById(R.id.tv_change_reason)).setText(record.getReason());
        return convertView;
    }
}
