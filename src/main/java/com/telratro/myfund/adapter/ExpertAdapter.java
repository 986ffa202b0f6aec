/*
 * Binds Informations entries into expert rows for a list view, reusing rows through a tagged
 * ViewHolder. Each row shows the icon, name and short introduction. Its question button opens
 * ExpertActivity with the row position as the "type" extra, so the list order decides which value
 * the next screen receives.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.Informations;
import com.telratro.myfund.myfund.issue.ExpertActivity;

import java.util.List;

public class ExpertAdapter extends BaseAdapter {
    Context context;
    List<Informations> information;
    public ExpertAdapter(Context context, List<Informations> information){
        this.context=context;
        this.information=information;
    }

    @Override
    public int getCount() {
        return information.size();
    }

    @Override
    public Object getItem(int position) {
        return information.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.expert, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.briefIntroduction = (TextView) convertView.findViewById(R.id.briefIntroduction);
            holder.put_questions_to = (TextView) convertView.findViewById(R.id.put_questions_to);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Informations bean = information.get(position);
        // The icon string is parsed as an integer and handed to Glide, which loads it as a
        // resource ID and falls back to default_error. A non-integer string throws
        // NumberFormatException here.
        Glide.with(context).load(Integer.valueOf(bean.getIcon())).error(R.mipmap.default_error).into(holder.icon);
        holder.name.setText(bean.getName());
        holder.briefIntroduction.setText(bean.getBriefIntroduction());

        // A new listener is set on every bind, so a recycled row opens the position it now shows.
        holder.put_questions_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExpertActivity.class);
                intent.putExtra("type", position);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    class ViewHolder {
        ImageView icon;
        TextView put_questions_to,name,briefIntroduction;
    }
}
