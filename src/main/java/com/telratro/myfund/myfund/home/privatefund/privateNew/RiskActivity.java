/*
 * Shows a risk-matching document image whose URL comes from the launching Intent and, when the
 * Intent's type is 1, offers a confirm button that sends a signing request. Before loading the
 * image the code clears Glide's caches, and it dismisses the progress dialog once the image is
 * ready. Confirming builds a parameter map from Intent extras, App-wide customer values and two
 * risk-level lookups, then sends it with OkHttp3Util.doGet2. On a successful reply the code
 * records the signed state on App and closes the screen.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.simu.GlideCacheUtil;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

//风险匹配
public class RiskActivity extends BaseActivity {

    private ImageView image;
    private Button sure;
    /**
     * Address of the document image, read from the Intent extra "imageUrl" in setContentView and
     * loaded by Glide in initViews.
     */
    private String imageUrl;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_risk);
        imageUrl = getIntent().getStringExtra("imageUrl");
    }

    @Override
    protected void initViews() {
        setTitle(getIntent().getStringExtra("title"));
        image = (ImageView) findViewById(R.id.image);
        sure = (Button) findViewById(R.id.sure);

        // Clearing the disk and memory caches before the load makes Glide fetch the image again,
        // so an image cached earlier under the same URL is not shown.
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        GlideCacheUtil.getInstance().clearImageDiskCache(this);
        GlideCacheUtil.getInstance().clearImageMemoryCache(this);

        Log.e(TAG, "风险匹配结果: " + imageUrl);

        // The super call keeps Glide's normal behavior of placing the drawable into the ImageView;
        // the override only adds dismissing the progress dialog. A failed load shows default_error
        // instead.
        Glide.with(this)
                .load(imageUrl)
                .error(R.mipmap.default_error)
                .into(new DrawableImageViewTarget(image) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        super.onResourceReady(resource, transition);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                disMissDialog();
                            }
                        });
                    }
                });


        // The "type" extra arrives as a string; a value that parses to 1 shows the confirm button
        // and any other number hides it.
        if (Integer.parseInt(getIntent().getStringExtra("type")) == 1) {
            sure.setVisibility(View.VISIBLE);
        } else {
            sure.setVisibility(View.GONE);
        }

        sure.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.sure) {
            showProgressDialog();
            initData();
        }
    }

    private void initData() {
        // The request type is 8 for a title containing 风险不匹配警示函 and 9 for one containing 风险匹配告知书.
        // A title with neither gets no type entry.
        Map<String, String> map = new HashMap<>();
        if (getIntent().getStringExtra("title").contains("风险不匹配警示函")) {
            //风险不匹配警示函
            map.put("type", "8");
        } else if (getIntent().getStringExtra("title").contains("风险匹配告知书")) {
            //风险匹配告知书
            map.put("type", "9");
        }
        // Only name, idno, the two risk descriptions and the fund fields carry real values; every
        // other key is sent as "--".
        map.put("name", App.getContext().getDepositacctName());
        map.put("sex", "--");
        map.put("age", "--");
        map.put("country", "--");
        map.put("idtype", "--");
        map.put("idno", App.getContext().getIdCard());
        map.put("email", "--");
        map.put("mobilephone", "--");
        map.put("fixedphone", "--");
        map.put("job", "--");
        map.put("postcode", "--");
        map.put("address", "--");
        map.put("box1", "--");
        map.put("box2", "--");
        map.put("box3", "--");
        map.put("box4", "--");
        map.put("riskPoint", "--");
        map.put("riskAnswer", "--");
        // Both risk strings come from the same stored level, so a level of "2" gives 稳健型 for
        // riskType and 中低风险 for custRiskLevel.
        map.put("riskType", riskLevel2(App.getContext().getRisklevel()));
        map.put("custRiskLevel", riskLevel3(App.getContext().getRisklevel()));
        map.put("fundRiskLevel", getIntent().getStringExtra("fundRiskLevel"));
        map.put("productName", getIntent().getStringExtra("fundname"));

        OkHttp3Util.doGet2(Url.GET_SIGN2, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        showToast("服务器错误");
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread because reading it is blocking I/O;
                // only the finished string is passed to the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("预览返回-------", "run: " + json);
                        disMissDialog();

                        if (null != json && !json.equals("")) {
                            // XMLUtils.xmlReturn unwraps the reply into JSON array text; only the
                            // first object's result and png fields are read.
                            String result_jsonStr = XMLUtils.xmlReturn(json, RiskActivity.this);
                            try {
                                JSONArray jsonArray = new JSONArray(result_jsonStr);
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                Log.e("是否签章成功", "run: " + jsonObject.getString("result"));
                                Log.e("是否签章成功", "run: " + jsonObject);
                                // A result containing either "0000" or 签章成功 counts as success: App
                                // stores the flag and the png address, and finish() closes the
                                // screen. Any other result is shown as a toast.
                                if (jsonObject.getString("result").contains("0000") || jsonObject.getString("result").contains("签章成功")) {
                                    App.getContext().setIsFxpp(true);
                                    App.getContext().setFxppaddress(jsonObject.getString("png"));
                                    finish();
                                } else {
                                    showToast(jsonObject.getString("result"));
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    //风险承受能力
    private String riskLevel2(String risklevel) {
        // Digits are tested from 1 to 5 and the first one found wins, so "3" gives 平衡型. A value
        // containing none of them gives an empty string.
        if (risklevel.contains("1")) {
            return "保守型";
        }
        if (risklevel.contains("2")) {
            return "稳健型";
        }
        if (risklevel.contains("3")) {
            return "平衡型";
        }
        if (risklevel.contains("4")) {
            return "成长型";
        }
        if (risklevel.contains("5")) {
            return "进取型";
        }
        return "";
    }

    //测评风险等级
    private String riskLevel3(String risklevel) {
        // Same order of tests as riskLevel2 but on the assessment scale: "5" gives 高风险, and an
        // unmatched value gives an empty string.
        if (risklevel.contains("1")) {
            return "低风险";
        }
        if (risklevel.contains("2")) {
            return "中低风险";
        }
        if (risklevel.contains("3")) {
            return "中风险";
        }
        if (risklevel.contains("4")) {
            return "中高风险";
        }
        if (risklevel.contains("5")) {
            return "高风险";
        }
        return "";
    }
}
