/*
 * Feeds JiangTang items into a list view as item_jjjt2 rows, reusing rows through a tagged
 * ViewHolder. Each bind fills the title, date, speaker and view count, shows a "new" badge for
 * recent items and loads the cover with Glide. It also picks a tag background from the row
 * position, showVip and ZIGE. Tapping the cover opens WebActivity with the item's URL and titles.
 * For gated items (node ID "18" or either of two zbType labels), judge first checks the stored
 * session and ZIGE and may send the user to login or certification instead.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.home.JiangTang;
import com.telratro.myfund.myfund.home.newhome.CertificationActivity3;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.tool.DateUtil;

import java.util.List;

public class DirecSeedingRoom extends BaseAdapter {
    List<JiangTang> results;
    Context context;
    /**
     * With type 1 the list shows at most three rows.
     */
    int type;
    String formattedDate;
    /**
     * Qualification state used by both judge and the tag choice. judge lets any value other than 0
     * through, while the tag logic only treats 1 specially.
     */
    int ZIGE;
    int VIP=0;
    /**
     * Switches both the gate at position 1 and the set of tag backgrounds used.
     */
    boolean showVip=false;

    public DirecSeedingRoom(Context context, List<JiangTang> results, int type,int ZIGE,int VIP,boolean showVip) {
        this.results=results;
        this.type=type;
        this.context=context;
        this.ZIGE=ZIGE;
        this.VIP=VIP;
        this.showVip=showVip;
    }

    @Override
    public int getCount() {
        // For example, 5 items with type 1 give 3 rows, and 2 items give 2.
        if(type==1){
            return results.size()>3?3:results.size();
        }else {
            return  results.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_jjjt2, null);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.new_tv = (TextView) convertView.findViewById(R.id.new_tv);
            holder.title= (TextView) convertView.findViewById(R.id.title);
            holder.man= (TextView) convertView.findViewById(R.id.man);
            holder.iv=(ImageView)convertView.findViewById(R.id.jjzb_iv);
            holder.watch=(TextView)convertView.findViewById(R.id.watch);
            holder.simu_image_show_text_view=(TextView)convertView.findViewById(R.id.simu_image_show_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JiangTang bean = results.get(position);
        holder.title.setText(bean.getTitle());
        holder.date.setText(bean.getAddDate());
        holder.man.setText("演讲人: "+bean.getAuthor());
        holder.watch.setText(bean.getPageView());//浏览数
        // The regex "\\\\" matches one backslash, so this step and the next strip backslashes and
        // slashes to leave digits. Any other character left over makes parseInt throw
        // NumberFormatException.
        formattedDate = bean.getAddDate().replaceAll("\\\\","");
        formattedDate = formattedDate.replaceAll("/","");
        int date = Integer.parseInt( DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2)  );
        // Today's parsed number minus the item's; any result of 3 or less, negative ones included,
        // shows the badge.
        int difference = date - Integer.parseInt(formattedDate);
        if (difference<=3){
            holder.new_tv.setVisibility(View.VISIBLE);
        }else {
            holder.new_tv.setVisibility(View.GONE);
        }
        // Backslashes are removed from the URL before PictureStrformat. On failure the view gets
        // the jjzb_item background, and returning false from either callback leaves Glide's normal
        // target handling in place.
        Glide.with(context).load(NewHomePageActivityTest.PictureStrformat(bean.getImageUrl().replaceAll("\\\\","")))
                .diskCacheStrategy(DiskCacheStrategy.ALL).
                dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.iv.setBackgroundResource(R.drawable.jjzb_item);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.iv);
        // position is captured per bind, and the item is read from results when the click happens.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 私募专栏跳进去判断是否合格投资者
                if((results.get(position).getNodeID() != null
                        && results.get(position).getNodeID().equals("18") ||
                        results.get(position).getZbType().equals("私募路演") || results.get(position).getZbType().equals("热点解读"))) {
                    // With showVip, position 1 opens without the qualification check. Every other
                    // gated row, and every gated row without showVip, must pass judge.
                    if (showVip){
                        if (position!=1){
                            //私募决策,判断是否为合格投资者
                            if (!judge(results.get(position)))
                                return;

                        }
                    }else {
                        //私募决策,判断是否为合格投资者
                        if (!judge(results.get(position)))
                            return;
                    }

                }

                // Reached for ungated items and for gated ones that passed; the extras carry the
                // URL, title and zbType.
                Intent webintent = new Intent( context, WebActivity.class);
                webintent.putExtra("Url", results.get(position).getUrl());
                webintent.putExtra("title",results.get(position).getTitle());
                webintent.putExtra("title2",results.get(position).getZbType());
                context.startActivity(webintent);
            }
        });
        // Shown at the start of each bind; later branches either set a background or hide it.
        holder.simu_image_show_text_view.setVisibility(View.VISIBLE);
        // At position 1 with showVip, every item gets the xianmian background. Without showVip, a
        // gated item gets sim2 when ZIGE is not 1, and otherwise the tag is hidden. Other
        // positions with showVip use simu_vip for a gated item when ZIGE is not 1, and
        // video_tags_vip in all other cases. Without showVip they follow the same rule as position
        // 1 without showVip.
        if (position ==1){
            if (!showVip){
                if (ZIGE != 1 ) {
                    if((results.get(position).getNodeID() != null
                            && results.get(position).getNodeID().equals("18") ||
                            results.get(position).getZbType().equals("私募路演") || results.get(position).getZbType().equals("热点解读"))) {
                        holder.simu_image_show_text_view.setBackgroundResource(R.drawable.bottom_tags_sim2);

                    }else {
                        holder.simu_image_show_text_view.setVisibility(View.GONE);
                    }
                }else {
                    holder.simu_image_show_text_view.setVisibility(View.GONE);
                }
            }else {
                if((results.get(position).getNodeID() != null
                        && results.get(position).getNodeID().equals("18") ||
                        results.get(position).getZbType().equals("私募路演") || results.get(position).getZbType().equals("热点解读"))) {
                    holder.simu_image_show_text_view.setBackgroundResource(R.drawable.bottom_tags_xianmian);

                }else{
                    holder.simu_image_show_text_view.setBackgroundResource(R.drawable.bottom_tags_xianmian);

                }
            }


        }else {
            if (showVip){
                if (ZIGE != 1 ) {
                    if((results.get(position).getNodeID() != null
                            && results.get(position).getNodeID().equals("18") ||
                            results.get(position).getZbType().equals("私募路演") || results.get(position).getZbType().equals("热点解读"))) {
                        holder.simu_image_show_text_view.setBackgroundResource(R.drawable.bottom_tags_simu_vip);

                    }else {
                        holder.simu_image_show_text_view.setBackgroundResource(R.drawable.bottom_video_tags_vip);
                    }
                }else {
                    if((results.get(position).getNodeID() != null
                            && results.get(position).getNodeID().equals("18") ||
                            results.get(position).getZbType().equals("私募路演") || results.get(position).getZbType().equals("热点解读"))) {
                        holder.simu_image_show_text_view.setBackgroundResource(R.drawable.bottom_video_tags_vip);

                    }else{
                        holder.simu_image_show_text_view.setBackgroundResource(R.drawable.bottom_video_tags_vip);
                    }
                }
            }else{
                if (ZIGE != 1 ) {
                    if((results.get(position).getNodeID() != null
                            && results.get(position).getNodeID().equals("18") ||
                            results.get(position).getZbType().equals("私募路演") || results.get(position).getZbType().equals("热点解读"))) {
                        holder.simu_image_show_text_view.setBackgroundResource(R.drawable.bottom_tags_sim2);

                    }else {
                        holder.simu_image_show_text_view.setVisibility(View.GONE);
                    }
                }else {
                    holder.simu_image_show_text_view.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    /**
     * 判断是否合格投资者
     * @return
     */
    private boolean judge(JiangTang jiangTang) {
        Log.e("是否是合格", "initData4: " + ZIGE);
        boolean success = false;

        //判断是否合格投资者
        SharedPreferences preferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
        // The session ID is read from the private "Setting" preferences; an empty value counts as
        // not logged in.
        String sessionid = preferences.getString("sessionid", "");
        if (sessionid.isEmpty()) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent1 = new Intent(context, LoginActivity.class);
            context.startActivity(intent1);
        } else {
            if (ZIGE == 0) {
                Toast.makeText(context, "请进行合格投资者认证", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(context, CertificationActivity3.class);
                intent1.putExtra("Url", jiangTang.getUrl());
                intent1.putExtra("title",jiangTang.getTitle());
                intent1.putExtra("title2",jiangTang.getZbType());
                context.startActivity(intent1);
            }else{
                success = true;
            }
        }

        return success;

    }

    /**
     * Holds the row's views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView title,date,man,new_tv,watch, simu_image_show_text_view;
        ImageView iv;
    }
}
