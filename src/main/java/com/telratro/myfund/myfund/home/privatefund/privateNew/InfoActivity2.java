/*
 * Shows an investor information form image and, when the caller allows it, sends the investor's
 * details to the server to confirm the form. `initViews` reads the image URL, the `update` flag
 * and a serialized `Info` from the intent, then loads the image while a progress dialog is shown.
 * The confirm button leads through `onViewClick` to `initData`, which sends the `Info` fields with
 * type "5" to `Url.GET_SIGN2`. On a success result it clears the Glide caches and loads a new
 * image from a path built from the investor type, name and card number. It then records the
 * investor type, `isQian` false and name plus card number on `App`'s context, and finishes both
 * `InfoActivity` and this activity.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Info;
import com.telratro.myfund.myfund.simu.GlideCacheUtil;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoActivity2 extends BaseActivity {
    private ImageView infos;
    private boolean flag;
    private boolean update;
    /**
     * Filled only from the "info" intent extra; `initData` dereferences it for every parameter, so
     * the extra must be present whenever the confirm button can be tapped.
     */
    private Info info;
    private String imageUrl;
    private TextView ts;
    private TextView sure;
    private boolean isQian;
    private ByteArrayInputStream tInputStringStream;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_info2);
    }

    @Override
    protected void initViews() {
        setTitle("投资者基本信息表");
        infos = (ImageView) findViewById(R.id.infos);
        ts = (TextView) findViewById(R.id.ts);
        sure = (TextView) findViewById(R.id.sure);
        ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
        isQian = App.getContext().getIsQian();
        imageUrl = getIntent().getStringExtra("imageUrl");
        // Defaults to false when the extra is absent, which gives a view-only screen with the hint
        // text and confirm button hidden.
        update = getIntent().getBooleanExtra("update", false);
        Log.e("投资者基本信息表", "initViews: " + imageUrl);
        info = (Info) getIntent().getSerializableExtra("info");

        showProgressDialog();
        if (update) {
            ts.setVisibility(View.VISIBLE);
            sure.setVisibility(View.VISIBLE);
        } else {
            ts.setVisibility(View.GONE);
            sure.setVisibility(View.GONE);
        }
        // The progress dialog shown above is dismissed when the image loads. On a load error
        // Glide shows default_error and the failure callback dismisses the dialog.
        Glide.with(this).load(imageUrl).error(R.mipmap.default_error).into(new DrawableImageViewTarget(infos) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                super.onResourceReady(resource, transition);
                disMissDialog();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                disMissDialog();
            }
        });
        if (infos.getDrawable() == getResources().getDrawable(R.mipmap.default_error)) {
            disMissDialog();
        }
        // Both listeners are the activity itself, so taps on either view arrive in `onViewClick`
        // and are told apart by view id.
        sure.setOnClickListener(this);
        ll_top_layout_left_view.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_top_layout_left_view) {
            finish();
        } else if (id == R.id.sure) {
            // The dialog is dismissed on every outcome of the request in `initData`: failure,
            // empty body, a non-success result and a parse exception.
            showProgressDialog();
            initData();


        }
    }

    private void initData() {
        // Parameter names are the keys the request sends. `type` is fixed at "5`, and the same "5"
        // appears just before ".png" in the image paths built after a success.
        Map<String, String> map = new HashMap<>();
        map.put("type", "5");
        map.put("name", info.getName());
        map.put("sex", info.getSex());
        map.put("age", info.getAge());
        map.put("country", info.getCountry());
        map.put("idtype", info.getCard());
        map.put("idno", info.getCardnum());
        map.put("email", info.getE_mail());
        map.put("mobilephone", info.getPho_number());
        map.put("fixedphone", info.getPhone_gd());
        map.put("job", info.getPost());
        map.put("postcode", info.getYb());
        map.put("address", info.getAddress());

        map.put("box1", info.getTzzlx());
        map.put("box2", info.getShjk());
        map.put("box3", info.getBlcx());
        map.put("box4", info.getSyr());

        // The six risk and product parameters are always sent as "--", whatever the `Info` holds.
        map.put("riskPoint", "--");
        map.put("riskAnswer", "--");
        map.put("riskType", "--");
        map.put("custRiskLevel", "--");
        map.put("productName", "--");
        map.put("fundRiskLevel", "--");

        // The callbacks touch views and the dialog only inside `runOnUiThread`.
        OkHttp3Util.doGet2(Url.GET_SIGN2, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        // `getClass()` here runs inside the anonymous `Runnable`, so the reported
                        // class name is that inner class rather than `InfoActivity2`.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a String before posting to the UI thread, so the Runnable
                // only handles the finished text.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("预览返回2-------", "run: "+json );
                        if (json != null && !json.equals("")) {
                            // `xmlReturn` turns the raw body into a string that must be a JSON
                            // array. Only element 0 is used; a non-array text or an empty array
                            // throws and lands in the catch below.
                            String s = XMLUtils.xmlReturn(json, InfoActivity2.this);
                            try {
                                JSONArray array = new JSONArray(s);
                                JSONObject object = array.getJSONObject(0);
                                // Success means `result` contains either "0000" or the success
                                // text. For example "0000" or "code 0000" both pass, while any
                                // other text only dismisses the dialog.
                                if (object.getString("result").contains("0000") || object.getString("result").contains("签章成功")) {
                                    //清除缓存
                                    GlideCacheUtil.getInstance().clearImageAllCache(InfoActivity2.this);
                                    GlideCacheUtil.getInstance().clearImageDiskCache(InfoActivity2.this);
                                    GlideCacheUtil.getInstance().clearImageMemoryCache(InfoActivity2.this);
                                    //普通
                                    if ((info.getTzzlx()).equals("0")) {
                                        //类型 0代表普通 1代表专业
                                        App.getContext().setTzlx("普通投资者");
                                        // Example: for name "A" and card number "123" the path is
                                        // `Url.GET_XS` + "/appwebnew/pdf/普通A1235.png". The prefix
                                        // is the only difference from the other branch.
                                        Glide.with(InfoActivity2.this).load(Url.GET_XS + "/appwebnew/pdf/" + "普通" + info.getName() + info.getCardnum() + "5" + ".png")
                                                .error(R.mipmap.default_error).into(new DrawableImageViewTarget(infos) {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                super.onResourceReady(resource, transition);
                                            }
                                        });

                                        //专业
                                    } else {
                                        App.getContext().setTzlx("专业投资者");
                                        showProgressDialog();
                                        // Same path pattern with the other prefix, so "A" and
                                        // "123" give "/appwebnew/pdf/专业A1235.png".
                                        Glide.with(InfoActivity2.this).load(Url.GET_XS + "/appwebnew/pdf/" + "专业" + info.getName() + info.getCardnum() + "5" + ".png").error(R.mipmap.default_error)
                                                .into(new DrawableImageViewTarget(infos) {
                                                    @Override
                                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                        super.onResourceReady(resource, transition);
                                                    }
                                                });

                                    }

                                    // This runs as soon as the Glide loads are started, without
                                    // waiting for them to finish, and the activity finishes a few
                                    // lines below.
                                    disMissDialog();

                                    App.getContext().setIsQian(false);
                                    // Stored as name followed by card number with no separator,
                                    // the same pair that names the image file above.
                                    App.getContext().setCardNum((info.getName()+info.getCardnum()));
                                    if ((info.getTzzlx()).equals("0")) {
                                        //类型 0代表普通 1代表专业
                                        App.getContext().setTzlx("普通投资者");
                                    } else {
                                        App.getContext().setTzlx("专业投资者");
                                    }
                                    // `InfoActivity.instance` is a static reference to the
                                    // previous screen. If it is null, the resulting exception is
                                    // caught below after the App context has already been updated.
                                    InfoActivity.instance.finish();
                                    InfoActivity2.this.finish();
                                } else {
                                   disMissDialog();
                                }
                            } catch (final Exception e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        disMissDialog();
                                    }
                                });
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(),
                                        "initData", "error");
                            }

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });

                        }

                    }
                });

            }
        });
    }
}
