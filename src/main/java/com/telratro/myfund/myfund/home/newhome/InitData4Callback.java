/*
 * Handles the OkHttp reply that carries a JSON array of JiangTang items and uses it to fill three
 * video slots on NewHomePageActivityTest. onResponse runs on OkHttp's callback thread. There it
 * reads and parses the body and appends the items to the activity's results3 list. It then posts
 * to the UI thread, which dismisses the loading dialog, loads thumbnails with Glide, sets tag
 * badges and click handlers, and finally calls initTabLayout and getConsultationData. The failure,
 * empty-body and parse-error paths each dismiss the dialog as well, and the failure and error
 * paths also report through SimpleUtil.
 */
package com.telratro.myfund.myfund.home.newhome;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.R;
import com.telratro.myfund.beans.home.JiangTang;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.ForumActivity;
import com.telratro.myfund.utils.SimpleUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp delivers these callbacks off the main thread, so every view change here is wrapped in
 * activity.runOnUiThread. The stored activity is the only state, and it is both read (flags,
 * views) and written (results3).
 */
class InitData4Callback implements Callback {
    final NewHomePageActivityTest activity;

    InitData4Callback(NewHomePageActivityTest activity) {
        this.activity = activity;
    }

    /**
     * Runs when no response arrived at all. The dialog is closed on the UI thread, while the error
     * report is sent straight from the callback thread, so the report does not wait for the
     * dismissal.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.disMissDialog();
            }
        });
        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData4", "onFailure");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once. An empty body skips all the work below and only
        // closes the dialog.
        final String result = response.body().string();
        if (result != null && !result.equals("")) {
            try {

                // The anonymous TypeToken subclass keeps the full generic type
                // ArrayList<JiangTang>, which erasure would otherwise drop. With it, Gson builds
                // JiangTang objects rather than generic maps.
                Type type = new TypeToken<ArrayList<JiangTang>>() {
                }.getType();
                // Malformed JSON throws here and lands in the catch below. The list is final
                // because the posted Runnable and the click lambdas capture it.
                final List<JiangTang> list = new Gson().fromJson(result, type);
                // The items are appended on the callback thread, before any UI work is posted.
                // Nothing here clears results3 first, so it grows by the list's size on each
                // successful response.
                activity.results3.addAll(list);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                        // The banner is set up whether or not the three slots below get filled.
                        activity.initVideoBanner();
                        // From here on, list.get(0..2) are read, so the slots are filled only when
                        // the list holds at least three items.
                        if (activity.videoShow && list.size() >= 3) {
                            Glide.with(activity)
                                    .load(activity.PictureStrformat(list.get(0).getImageUrl().replaceAll("\\\\", "")))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            activity.video1_image.setBackgroundResource(R.drawable.jjzb_item);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Returning false lets Glide put the loaded drawable
                                            // into the target view as usual.
                                            return false;
                                        }
                                    })
                                    .into(activity.video1_image);
                            // Same load and fallback as slot one, using item 1 and video2_image.
                            Glide.with(activity)
                                    .load(activity.PictureStrformat(list.get(1).getImageUrl().replaceAll("\\\\", "")))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            activity.video2_image.setBackgroundResource(R.drawable.jjzb_item);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(activity.video2_image);
                            // Same load and fallback as slot one, using item 2 and video3_image.
                            Glide.with(activity)
                                    .load(activity.PictureStrformat(list.get(2).getImageUrl().replaceAll("\\\\", "")))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            activity.video3_image.setBackgroundResource(R.drawable.jjzb_item);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(activity.video3_image);
                            // An item "matches" when its nodeID equals "18" or its zbType equals
                            // either of the two labels checked. The null checks keep equals from
                            // being called on a null field. In this branch only slots two and
                            // three are styled, and video1_text is left as it was. A matching slot
                            // gets the bottom_tags_xianmian background, and a non-matching one has
                            // its tag hidden.
                            if (activity.videoVip) {
                                if ((list.get(1).getNodeID() != null && list.get(1).getNodeID().equals("18")) || (list.get(1).getZbType() != null && list.get(1).getZbType().equals("私募路演")) || (list.get(1).getZbType() != null && list.get(1).getZbType().equals("热点解读"))) {
                                    activity.video2_text.setBackgroundResource(R.drawable.bottom_tags_xianmian);
                                } else {
                                    activity.video2_text.setVisibility(View.GONE);
                                }
                                if ((list.get(2).getNodeID() != null && list.get(2).getNodeID().equals("18")) || (list.get(2).getZbType() != null && list.get(2).getZbType().equals("私募路演")) || (list.get(2).getZbType() != null && list.get(2).getZbType().equals("热点解读"))) {
                                    activity.video3_text.setBackgroundResource(R.drawable.bottom_tags_xianmian);
                                } else {
                                    activity.video3_text.setVisibility(View.GONE);
                                }
                            } else {
                                // The checks below only hide or restyle tags, so each tag is made
                                // visible first and then stays shown unless a check hides it.
                                activity.video1_text.setVisibility(View.VISIBLE);
                                activity.video2_text.setVisibility(View.VISIBLE);
                                activity.video3_text.setVisibility(View.VISIBLE);

                                // When LOGIN and ZIGE are both nonzero, matching slots lose their
                                // tag and the others keep it unchanged. The else branch does the
                                // reverse: matching slots get bottom_tags_sim2 and the others are
                                // hidden. For example, item 0 with nodeID "18" and LOGIN=1, ZIGE=1
                                // hides video1_text, but with LOGIN=0 it shows the sim2 tag.
                                if (activity.LOGIN != 0 && activity.ZIGE != 0) {
                                    if ((list.get(0).getNodeID() != null && list.get(0).getNodeID().equals("18")) || (list.get(0).getZbType() != null && list.get(0).getZbType().equals("私募路演")) || (list.get(0).getZbType() != null && list.get(0).getZbType().equals("热点解读"))) {
                                        activity.video1_text.setVisibility(View.GONE);
                                    }
                                    if ((list.get(1).getNodeID() != null && list.get(1).getNodeID().equals("18")) || (list.get(1).getZbType() != null && list.get(1).getZbType().equals("私募路演")) || (list.get(1).getZbType() != null && list.get(1).getZbType().equals("热点解读"))) {
                                        activity.video2_text.setVisibility(View.GONE);
                                    }
                                    if ((list.get(2).getNodeID() != null && list.get(2).getNodeID().equals("18")) || (list.get(2).getZbType() != null && list.get(2).getZbType().equals("私募路演")) || (list.get(2).getZbType() != null && list.get(2).getZbType().equals("热点解读"))) {
                                        activity.video3_text.setVisibility(View.GONE);
                                    }
                                } else {
                                    if ((list.get(0).getNodeID() != null && list.get(0).getNodeID().equals("18")) || (list.get(0).getZbType() != null && list.get(0).getZbType().equals("私募路演")) || (list.get(0).getZbType() != null && list.get(0).getZbType().equals("热点解读"))) {
                                        activity.video1_text.setBackgroundResource(R.drawable.bottom_tags_sim2);
                                    } else {
                                        activity.video1_text.setVisibility(View.GONE);
                                    }
                                    if ((list.get(1).getNodeID() != null && list.get(1).getNodeID().equals("18")) || (list.get(1).getZbType() != null && list.get(1).getZbType().equals("私募路演")) || (list.get(1).getZbType() != null && list.get(1).getZbType().equals("热点解读"))) {
                                        activity.video2_text.setBackgroundResource(R.drawable.bottom_tags_sim2);
                                    } else {
                                        activity.video2_text.setVisibility(View.GONE);
                                    }
                                    if ((list.get(2).getNodeID() != null && list.get(2).getNodeID().equals("18")) || (list.get(2).getZbType() != null && list.get(2).getZbType().equals("私募路演")) || (list.get(2).getZbType() != null && list.get(2).getZbType().equals("热点解读"))) {
                                        activity.video3_text.setBackgroundResource(R.drawable.bottom_tags_sim2);
                                    } else {
                                        activity.video3_text.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // When the trimmed text of select equals the checked label, judge()
                            // must return true or the click does nothing. Any other text skips
                            // that check. The intent passes item 0's url, title and zbType to
                            // WebActivity under the keys "Url", "title" and "title2".
                            activity.video1_image.setOnClickListener(view -> {
                                if (activity.select.getText().toString().trim().equals("私募")) {
                                    boolean isJudge= activity.judge();
                                    if (!isJudge) {
                                        return;
                                    }
                                }
                                Intent analysisIntent = new Intent(activity, WebActivity.class);
                                analysisIntent.putExtra("Url", list.get(0).getUrl());
                                analysisIntent.putExtra("title", list.get(0).getTitle());
                                analysisIntent.putExtra("title2", list.get(0).getZbType());
                                activity.startActivity(analysisIntent);
                            });
                            // Same gate as slot one, then it opens WebActivity with item 1's url,
                            // title and zbType.
                            activity.video2_image.setOnClickListener(view -> {
                                if (activity.select.getText().toString().trim().equals("私募")) {
                                    boolean isJudge= activity.judge();
                                    if (!isJudge) {
                                        return;
                                    }
                                }
                                Intent intent = new Intent(activity, WebActivity.class);
                                intent.putExtra("Url", list.get(1).getUrl());
                                intent.putExtra("title", list.get(1).getTitle());
                                intent.putExtra("title2", list.get(1).getZbType());
                                activity.startActivity(intent);
                            });
                            // Same gate as slot one, then it opens WebActivity with item 2's url,
                            // title and zbType.
                            activity.video3_image.setOnClickListener(view -> {
                                if (activity.select.getText().toString().trim().equals("私募")) {
                                    boolean isJudge= activity.judge();
                                    if (!isJudge) {
                                        return;
                                    }
                                }
                                Intent intent = new Intent(activity, WebActivity.class);
                                intent.putExtra("Url", list.get(2).getUrl());
                                intent.putExtra("title", list.get(2).getTitle());
                                intent.putExtra("title2", list.get(2).getZbType());
                                activity.startActivity(intent);
                            });
                            // The "more" text opens ForumActivity directly, with no judge() check
                            // and no extras.
                            activity.video_click_text.setOnClickListener(view -> {
                                Intent intent = new Intent(activity, ForumActivity.class);
                                activity.startActivity(intent);
                            });
                        }
                        // Both calls run after the dialog is dismissed even when the slots were
                        // skipped, either because videoShow is false or because the list has fewer
                        // than three items.
                        activity.initTabLayout();
                        activity.getConsultationData();
                    }
                });
            } catch (Exception e) {
                // This catch covers parsing and the addAll above. Code inside the posted Runnable
                // runs later on the UI thread, outside this try, so its exceptions are not caught
                // here.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData4", "onResponse");
            }
        } else {
            // An empty body gets no parsing, no error report and no later setup calls; only the
            // dialog is closed.
            activity.runOnUiThread(() -> activity.disMissDialog());
        }
    }
}
