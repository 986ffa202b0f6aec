/*
 * Handles the reply to a video search request made through OkHttp and fills the video section of
 * the search screen. onResponse reads the body on the network thread, then on the UI thread turns
 * it into JSON with XMLUtils.xmlReturn. It appends one JiangTang per "List" entry to the
 * activity's videolist and, if any exist, builds a CommonAdapter1 over that list and shows
 * ll_videos. Both callbacks dismiss the activity's loading dialog on the UI thread. The class
 * reads and writes activity fields directly (videolist, videoadapter, videoVip, VIP, ZIGE and
 * several views), so it depends on NewSearchActivity's state.
 */
package com.telratro.myfund.myfund.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.beans.home.JiangTang;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.ResourcesUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.VideoImageView;
import com.telratro.myfund.utils.XMLUtils;

import android.graphics.drawable.Drawable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoSearchCallback implements Callback{

    final NewSearchActivity activity;
    /**
     * The search text: it is highlighted in each summary and passed as "key" when the full video
     * search opens.
     */
    final String msg;

    VideoSearchCallback(NewSearchActivity newSearchActivity, String msg) {
        this.activity = newSearchActivity;
        this.msg = msg;
    }

    @Override
    public void onFailure(Call call, final IOException e) {

        // OkHttp calls back off the UI thread, so the dialog and toast work is posted there. The
        // error is also sent to SimpleUtil's reporting under "getVides".
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.disMissDialog();

                activity.showToastCenter(e.getMessage());
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getVides", "onFailure");
            }

        });


    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {


        // The body is read here, before posting, because string() blocks on the network and a body
        // can be read only once; the Runnable reuses json.
        final  String json = response.body().string();
        Log.d("视频搜索成功返回",json);
        activity.runOnUiThread(new Runnable() {
            public void run() {


                // A status outside 2xx skips parsing and only shows a toast.
                if (response.isSuccessful()) {

                    // A successful but empty body skips parsing and leaves the list and views as
                    // they were.
                    if (json!=null&&!json.equals("")){
                        try {
                            // Any failure in conversion, parsing or view setup falls to the outer
                            // catch, so entries added before the failure stay in videolist.
                            String returnJson = XMLUtils.xmlReturn(json,activity,"2");
                            JSONObject jsonObject = new JSONObject(returnJson);
                            JSONArray list =jsonObject.getJSONArray("List");
                            for (int i = 0; i <list.length() ; i++) {
                                JSONObject jsonObject1 = list.getJSONObject(i);
                                JiangTang jiangTang = new JiangTang();
                                jiangTang.setImageUrl(jsonObject1.getString("ImageUrl"));
                                jiangTang.setMp4Url(jsonObject1.getString("Mp4Url"));
                                // NodeID is optional and is stored as "" when absent. The other
                                // keys are required, and a missing one throws, ending the loop.
                                try {
                                    jiangTang.setNodeID(jsonObject1.getString("NodeID"));

                                }catch (JSONException e){
                                    jiangTang.setNodeID("");
                                }
                                jiangTang.setSummary(jsonObject1.getString("Summary"));
                                jiangTang.setUrl(jsonObject1.getString("Url").replaceAll("\\\\",""));
                                // Entries are appended without clearing videolist, so any earlier
                                // entries stay and are shown too.
                                activity.videolist.add(jiangTang);


                            }
                            // With no entries the whole section is hidden and no adapter is set.
                            if (activity.videolist.size()==0){
                                activity.ll_videos.setVisibility(View.GONE);

                            }else {
                                Log.d("视频搜索成功返回","666");
                                activity.videoadapter = new CommonAdapter1(activity, R.layout.video_item, activity.videolist) {
                                    @Override
                                    public void convert(final CommonAdapter1.MyViewHolder holder, Object o, final int position) {


                                        JiangTang bean = activity.videolist.get(position);

                                        LinearLayout ll = holder.getViewById(R.id.ll);
                                        final VideoImageView iv = holder.getViewById(R.id.iv);
                                        TextView tv = holder.getViewById(R.id.text);
                                        final TextView iv_simu_vip_show = holder.getViewById(R.id.iv_simu_vip_show);
                                        int highlightColor = ResourcesUtils.getColor(activity,R.color.blueLine);
                                        tv.setText(NewSearchActivity.matcherSearchText(highlightColor,bean.getSummary(),msg));
                                        // The image URL is stripped of backslashes and passed
                                        // through PictureStrformat. Both listener methods return
                                        // false, so Glide still sets the image, or handles the
                                        // failure, itself.
                                        Glide.with(activity).load(NewHomePageActivityTest.PictureStrformat(bean.getImageUrl().replaceAll("\\\\", ""))).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        return false;

                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                                        return false;

                                                    }

                                                }).into(iv);

                                        // A tap first passes the entry to activity.judge and stops
                                        // if that returns false. Then, when videoVip is set and
                                        // VIP is 0, a dialog offers DCTvipHomeActivity with vip
                                        // "false" instead of the video. Otherwise WebActivity
                                        // opens the entry's Url with its title.
                                        ll.setOnClickListener(v -> {
                                            if (!activity.judge(activity.videolist.get(position))) {
                                                return;
                                            }
                                            if (activity.videoVip&&activity.VIP==0){
                                                Dialog dialog = new Dialog(activity,R.style.mystyle,R.layout.customdialog5);
                                                dialog.setTitle("尊敬的投资者");
                                                dialog.setMessage("该视频限点财通会员专享，请开通会员后查看");
                                                dialog.setYesOnclickListener("开通会员", new Dialog.onYesOnclickListener() {
                                                    @Override
                                                    public void onYesClick() {
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(activity, DCTvipHomeActivity.class);
                                                        intent.putExtra("vip","false");
                                                        activity.startActivity(intent);
                                                    }
                                                });
                                                dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                                                    @Override
                                                    public void onNoClick() {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();



                                            }
                                            else
                                            {
                                                Intent intent = new Intent(activity, WebActivity.class);
                                                intent.putExtra("Url", activity.videolist.get(position).getUrl());
                                                intent.putExtra("title", "基金直播间");
                                                intent.putExtra("title2", activity.videolist.get(position).getTitle());
                                                activity.startActivity(intent);
                                            }

                                        });
                                        // Visibility is reset on every bind because a recycled
                                        // holder may have been set GONE for an earlier item. With
                                        // videoVip set and ZIGE not 1, NodeID "18" gets
                                        // bottom_tags_simu_vip and other entries get
                                        // bottom_video_tags_vip; with ZIGE 1, every entry gets
                                        // bottom_video_tags_vip. Without videoVip, only ZIGE not 1
                                        // with NodeID "18" shows a tag (bottom_tags_sim2), and all
                                        // other entries hide it.
                                        iv_simu_vip_show.setVisibility(View.VISIBLE);
                                        //标记是否为vip 视频
                                        if (activity.videoVip){
                                            if (activity.ZIGE!=1){
                                                //身份不是专业投资者的情况下
                                                if (activity.videolist.get(position).getNodeID()!=null&&activity.videolist.get(position).getNodeID().equals("18")){
                                                    iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_tags_simu_vip);

                                                }else {
                                                    iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_video_tags_vip);

                                                }
                                            }else {
                                                //身份是专业投资者的情况下
                                                if (activity.videolist.size()>0){

                                                    // Both branches set the same drawable, so NodeID
                                                    // makes no difference here.
                                                    if (activity.videolist.get(position).getNodeID()!=null&&activity.videolist.get(position).getNodeID().equals("18")){
                                                        iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_video_tags_vip);

                                                    }else {
                                                        iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_video_tags_vip);

                                                    }
                                                }



                                            }
                                        }else {

                                            if (activity.ZIGE!=1){
                                                //身份不是专业投资者的情况下
                                                if (activity.videolist.get(position).getNodeID()!=null&&activity.videolist.get(position).getNodeID().equals("18")){
                                                    iv_simu_vip_show.setBackgroundResource(R.drawable.bottom_tags_sim2);

                                                }else {
                                                    iv_simu_vip_show.setVisibility(View.GONE);

                                                }
                                            }else {

                                                //身份是专业投资者的情况下
                                                iv_simu_vip_show.setVisibility(View.GONE);

                                            }



                                        }






                                    }

                                };

                                activity.ll_videos.setVisibility(View.VISIBLE);

                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                                activity.rv_videos.setLayoutManager(linearLayoutManager);
                                activity.rv_videos.setAdapter(activity.videoadapter);
                                // Fixed size stops adapter changes from resizing the RecyclerView,
                                // and with nested scrolling off the enclosing scroll container
                                // does the scrolling.
                                activity.rv_videos.setHasFixedSize(true);
                                activity.rv_videos.setNestedScrollingEnabled(false);

                                // The listener is replaced on each non-empty reply, so the latest
                                // msg is the one sent as "key" to SearchVideoActivity.
                                activity.ll_morevideos.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(activity,SearchVideoActivity.class);
                                        intent.putExtra("key",msg);
                                        activity.startActivity(intent);
                                    }
                                });


                            }


                        }catch (Exception e){
                            // Parse and view errors are only reported here; no toast is shown for
                            // them.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getVides", "onResponse");

                        }


                    }
                } else {
                    //异常
                    activity.showToast("提交失败");
                }

                // Runs after the success, empty, caught-exception and error-status paths alike, so
                // the loading dialog closes once the body has been read.
                activity.disMissDialog();

            }

        });


    }
}
