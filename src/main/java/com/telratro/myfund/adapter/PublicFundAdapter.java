/*
 * Shows a list of RedeemSearchResult rows in a RecyclerView. onCreateViewHolder inflates each
 * zc_item_new3 row and wraps it in a ViewHolder, which looks up the row's child views once so
 * recycled rows can reuse them. getItemCount sizes the list from the shared data list.
 */
package com.telratro.myfund.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.RedeemSearchResult;

import java.util.List;

public class PublicFundAdapter extends RecyclerView.Adapter<PublicFundAdapter.ViewHolder>{
   /**
    * This is the caller's own list, stored without copying, so edits to it reach the adapter only
    * once RecyclerView is notified.
    */
   public List<RedeemSearchResult> data;
    public PublicFundAdapter(List<RedeemSearchResult> data){
         this.data=data;
    }

    @Override
    public PublicFundAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params apply while
        // RecyclerView does the attaching itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zc_item_new3, parent, false);
        final PublicFundAdapter.ViewHolder holder = new PublicFundAdapter.ViewHolder(view);
        // Listeners are set once per holder at creation, so recycled rows keep them across binds.
        holder.zhenduan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.dj_xxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return holder;
    }


    @Override
    public int getItemCount() {
        // Requires a non-null list; a null data throws NullPointerException here.
        return data.size();
    }

    /**
     * Being static, a holder keeps no reference to its adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView zc_fundname_new;
        TextView zc_fundcode_new;
        TextView zc_dqsz_new;
        TextView zc_zsy_new;
        ImageView zrsy_ygx;
        TextView zc_cysy_new;
        TextView date_jj;
        LinearLayout hbb_click_new;
        LinearLayout dj_xxx;
        TextView shz;
        TextView zhenduan;
        View viewss;


        public ViewHolder(View itemView) {
            super(itemView);
            // Each lookup runs once per inflated row; a missing id leaves the field null, and a
            // view of another type makes the cast throw ClassCastException.
            dj_xxx = (LinearLayout) itemView.findViewById(R.id.dj_xxx);
            zc_fundname_new = (TextView) itemView.findViewById(R.id.zc_fundname_new);
            zc_fundcode_new = (TextView) itemView.findViewById(R.id.zc_fundcode_new);
            zc_dqsz_new= (TextView) itemView.findViewById(R.id.zc_dqsz_new);
            zc_zsy_new= (TextView) itemView.findViewById(R.id.zc_zsy_new);
            zrsy_ygx = (ImageView) itemView.findViewById(R.id.zrsy_ygx);
            zc_cysy_new= (TextView) itemView.findViewById(R.id.zc_cysy_new);
            date_jj=(TextView) itemView.findViewById(R.id.date_jj);
            hbb_click_new = (LinearLayout) itemView.findViewById(R.id.hbb_click_new);
            shz=(TextView)itemView.findViewById(R.id.shz);
            zhenduan = (TextView)itemView.findViewById(R.id.zhenduan);
             viewss = itemView.findViewById(R.id.viewss);
        }
    }

    @Override
    public void onBindViewHolder(PublicFundAdapter.ViewHolder holder, final int position) {

    }
}
