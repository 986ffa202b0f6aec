/*
 * Shows the outcome screen for a fund order and offers related follow-ups. setContentView reads
 * the intent extras, and initViews uses them to pick the success or failure layout. initViews then
 * starts two independent requests. initData2 asks whether the user is a member and sets the vip
 * badge. initData loads the order details by "appsheetserialno", and if that yields nothing it
 * retries through execApi, whose answer arrives in onReceiveData. The fields returnstatus and
 * dend, written by initData2, are read again by onViewClick, so a vip tap before that reply
 * arrives sees null values. The back key is swallowed, so the screen is left only through its
 * buttons.
 */
package com.telratro.myfund.myfund.ui_new;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealMeassageInfo;
import com.telratro.myfund.myfund.buys.NewFundBuyActivity;
import com.telratro.myfund.myfund.buys.FundChangeOrRedeemActivity;
import com.telratro.myfund.myfund.buys.NewMemberBuyActivity;
import com.telratro.myfund.myfund.buys.NewMemberBuyActivity2;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.mine.mineNew.AgreementActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class MrxqActivity extends BaseActivity {


    /**
     * Top-bar left container; initViews hides it.
     */
    private LinearLayout ll_top_layout_left_view;
    private Button tv_text_main_publish;
    private LinearLayout activity_hbbbug_successa_result_linear;
    private TextView activity_hbbbug_successa_image;
    private TextView activity_hbbbug_successa_text;
    private TextView activity_shibai;
    private ImageView yuan;
    private ImageView vip;
    private TextView shouyidate;
    private TextView chakandate;
    private Button btn;
    private ImageView jjzd;

    /**
     * Never read or assigned after declaration in the code shown.
     */
    ByteArrayInputStream tInputStringStream = null;
    private Button buttonAdd;
    private Button buttonNotify;
    private LinearLayout activity_mrxq_linear_layout_add;
    /**
     * Holds the server's "IsMember" string as received; only the exact values "true", "false" and
     * null change what the vip badge shows and what a vip tap does.
     */
    private String returnstatus;
    private String channelid;
    private String channelname;
    private String bankcard;
    private String Msg;
    /**
     * Name of the screen that opened this one, never null after setContentView. initViews and
     * onViewClick match substrings of it ("RedeemFragment", "NewFundBuyActivity",
     * "SearchActivity"), and one branch passes it to Class.forName, so that branch needs a fully
     * qualified name.
     */
    private String className; // 跳转界面
    private View header;

    private TextView muji;
    private TextView fundname;
    private TextView moeny;
    private TextView order;
    private String hfsignresult;
    /**
     * End date string from the membership reply, expected as yyyy-MM-dd because daysBetween parses
     * it with that pattern.
     */
    private String dend;

    /**
     * Runs before initViews, so every extra read here is already set when initViews and
     * onViewClick use it.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbbbug_successa);
        className = getIntent().getStringExtra("className");
        hfsignresult = getIntent().getStringExtra("hfsignresult");
        // className is normalised to "" so the later contains/equals calls cannot throw on a
        // missing extra.
        if (className == null) {
            className = "";
        }
        if (hfsignresult == null) {
            hfsignresult = "";
        }
        channelid = getIntent().getStringExtra("channelid");
        channelname = getIntent().getStringExtra("channelname");
        bankcard = getIntent().getStringExtra("bankcard");
        // A non-empty Msg switches initViews to the failure layout and is shown as the failure
        // text.
        Msg = getIntent().getStringExtra("Msg");

    }

    /**
     * Offers the biometric setup dialog only when the stored "pay" value contains "false";
     * initViews calls this only after confirming the device supports the biometric prompt.
     */
    private void touchIds() {
        String touchid = TouchId.getTouchId(MrxqActivity.this, "pay");
        if (touchid.contains("false")) {
            touchId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * 指纹弹框
     */
    private void touchId() {
        // Builds a centred, full-width dialog with three actions: open the agreement, decline
        // (which leads to a second notice dialog), or enroll now.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.touchid_dialog, null);
        //初始化控件
        TextView sbfwxy = (TextView) inflate.findViewById(R.id.sbfwxy);
        TextView zbqy = (TextView) inflate.findViewById(R.id.zbqy);
        TextView qy = (TextView) inflate.findViewById(R.id.qy);

        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Stretches the dialog to the full display width; the style and layout decide its height.
        lp.width = display.getWidth(); //设置宽度

        dialogWindow.setAttributes(lp);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        SpannableStringBuilder builder = new SpannableStringBuilder("点击启用代表您同意《示例基金用户生物特征识别服务协议》");
        // Index 9 is where the agreement title starts, after the nine-character lead-in, so only
        // the bracketed title is coloured; changing the sentence means changing this index.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 9, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbfwxy.setText(builder);
        sbfwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startIntent = new Intent(MrxqActivity.this, AgreementActivity.class);
                startActivity(startIntent);

            }
        });
        zbqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the follow-up notice before closing this dialog; the two are separate
                // windows, so the order only affects which one is briefly on top.
                touchId2();
                dialog.dismiss();

            }
        });
        qy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "取消" string becomes the prompt's cancel label.
                BiometricPromptManager manager = BiometricPromptManager.from(MrxqActivity.this, "取消");
                // On devices without prompt support nothing is authenticated, but the dialog is
                // still dismissed below.
                if (manager.isBiometricPromptEnable()) {

                    manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                        @Override
                        public void onUsePassword() {
                            Log.e("指纹验证", "onUsePassword: ");
                        }

                        @Override
                        public void onSucceeded() {
                            // Only a successful authentication stores "true" as the first value
                            // under the "pay" key. Failures, errors and cancels only log, so the
                            // offer appears again next time touchIds runs.
                            TouchId.SetTouchId(MrxqActivity.this, "pay", "true", "false", "false", "false");
                            showToastCenter("设置成功");

                        }

                        @Override
                        public void onFailed() {
                            Toast.makeText(MrxqActivity.this, "onFailed", Toast.LENGTH_SHORT).show();
                            Log.e("指纹验证", "onFailed: ");
                        }

                        @Override
                        public void onError(int code, String reason) {
                            Log.e("指纹验证", "onError: " + reason);

                        }

                        @Override
                        public void onCancel() {
                            Log.e("指纹验证", "onCancel: ");

                        }
                    });

                }
                // Dismisses right after authenticate is started, without waiting for its
                // callbacks; the biometric prompt runs separately from this dialog.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Informational dialog shown after the user declines; its single button only closes it.
     */
    private void touchId2() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.touchid_dialog2, null);
        //初始化控件
        TextView know = (TextView) inflate.findViewById(R.id.know);

        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        //获得窗体的属性
        Display display = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = display.getWidth(); //设置宽度

        dialogWindow.setAttributes(lp);

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();

    }


    /**
     * Checks membership for the current ID card and updates the vip badge. The request is built on
     * a background thread, and the callbacks touch views only inside runOnUiThread.
     */
    private void initData2() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {

                            // On failure the badge keeps its layout default; disMissDialog closes
                            // the progress dialog that initData may have opened.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData2", "onFailure");
                            runOnUiThread(new Runnable() {
                                //界面刷新必须在UI Thread中进行
                                @Override
                                public void run() {
                                    //界面刷新
                                    disMissDialog();
                                }
                            });

                        }


                        @Override
                        public void onResponse(Call call, okhttp3.Response response) throws IOException {
                            // The body is read on the callback thread before switching to the UI
                            // thread, because a response body can be read only once.
                            final String json = response.body().string();
                            Log.e("==验证银行卡成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw reply passes through XMLUtils.xmlReturn with
                                            // mode "2" before JSON parsing; a parse failure or a
                                            // missing "success" field lands in the catch below.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, MrxqActivity.this, "2"));
                                            if (jsonObject.getBoolean("success") == true) {
                                                com.alibaba.fastjson.JSONArray jsonArray = jsonObject.getJSONArray("data");
                                                // An empty "data" array leaves returnstatus, dend
                                                // and the badge unchanged.
                                                if (jsonArray.size() > 0) {
                                                    com.alibaba.fastjson.JSONObject result = jsonArray.getJSONObject(0);
                                                    returnstatus = result.getString("IsMember");
                                                    dend = result.getString("dend");
                                                    if ("true".equals(returnstatus)) {
                                                        String str_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                                                        try {
                                                            // Days from today to dend. For example, a dend ten
                                                            // days ahead gives 10, which selects the renewal
                                                            // badge; yesterday gives -1, which selects the join
                                                            // badge; thirty days ahead hides the badge.
                                                            int diff = daysBetween(str_time, dend);
                                                            Log.e("时间相差为", "setContentView: " + diff);
                                                            if (diff <= 10 && diff >= 0) {
                                                                vip.setBackgroundResource(R.drawable.yqts);
                                                                Log.e(TAG, "是vip，该续费了");
                                                            } else if (diff < 0) {
                                                                // The membership has already ended, so the same join
                                                                // badge as for non-members is shown.
                                                                vip.setBackgroundResource(R.drawable.joinvip);
                                                                Log.e(TAG, "是vip，已经过期");
                                                            } else {
                                                                // More than 10 days remain, so no badge is shown.
                                                                vip.setVisibility(View.GONE);
                                                                Log.e(TAG, "是vip，时间还有很久");
                                                            }
                                                        } catch (ParseException e) {
                                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDate2.onResponse.between", "error");
                                                        }
                                                    } else if (returnstatus == null || returnstatus.equals("false")) {
                                                        // A missing IsMember is treated like "false"; any
                                                        // other string leaves the badge as laid out.
                                                        Log.e(TAG, "不是vip，该开通");

                                                        vip.setBackgroundResource(R.drawable.joinvip);
                                                    }

                                                }

                                            } else {
                                                // success=false surfaces the server's message to the
                                                // user.
                                                showToastCenter(jsonObject.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDate2.onResponse", "error");
                                        }
                                    }
                                }
                            });
                        }

                    });

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDate2", "error");
                }

            }

        }.start();

    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     * @throws ParseException
     */
    public static int daysBetween(String smdate, String bdate)
            throws ParseException {
        // Both dates are parsed at midnight in the default time zone, so only the calendar-day
        // difference matters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // Integer division truncates toward zero, so partial days are dropped; a bdate earlier
        // than smdate gives a negative result, which callers read as expired.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * First attempt to load the order details. It shows the progress dialog, sends the session and
     * serial number, and fills the detail rows on the UI thread, falling back to execApi when the
     * reply is empty or unusable.
     */
    private void initData() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("appsheetserialno", getIntent().getStringExtra("appsheetserialno"));
        OkHttp3Util.doGet2(Url.GET_CHAXUNINFOFINAL, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    //界面刷新必须在UI Thread中进行
                    @Override
                    public void run() {
                        //界面刷新
                        disMissDialog();
                        // Only a network failure ends here; the dialog is closed and the error
                        // reported, with no retry.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }


            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A null or empty body skips rendering but still reaches disMissDialog
                        // below.
                        if (json != null && !json.equals("")) {
                            // Uses the three-argument xmlReturn with mode "2", unlike the fallback
                            // path in onReceiveData, which uses the two-argument form.
                            String s = XMLUtils.xmlReturn(json, MrxqActivity.this, "2");
                            try {
                                System.out.println("<><><><><><><><><>" + s);
                                // Stores into the shared results field, which the fallback path in
                                // onReceiveData also overwrites.
                                results = JSON.parseArray(s, DealMeassageInfo.class);
                                if (results != null && results.size() > 0) {

                                    // Only the first record is displayed, and only business codes
                                    // "22", "24" and "20" change the views; any other code leaves
                                    // the rows as laid out.
                                    if (results.get(0).getBusinesscode().equals("22")) {
                                        // Code 22 shows two dated rows (confirm date and profit
                                        // date) and an amount in 元.
                                        shouyidate.setText("   " + results.get(0).getExpectcfmdate() + "   " + results.get(0).getExpectcfmworkday() + "   确认份额   开始计算收益");
                                        chakandate.setText("   " + results.get(0).getExpectpftdate() + "   " + results.get(0).getExpectpftworkday() + "   查看收益");
                                        yuan.setImageResource(R.drawable.shuangyuan);
                                        fundname.setText(results.get(0).getFundname());
                                        moeny.setText(results.get(0).getApplicationamount() + "元");
                                        order.setText(results.get(0).getAppsheetserialno());

                                    } else if (results.get(0).getBusinesscode().equals("24")) {
                                        shouyidate.setText("   " + results.get(0).getExpectcfmdate() + "   " + results.get(0).getExpectcfmworkday() + "   24：00前确认金额");
                                        // Code 24 has a single date row, so the second row is
                                        // removed, and the quantity is shown in 份 from
                                        // getApplicationvol.
                                        chakandate.setVisibility(View.GONE);
                                        yuan.setImageResource(R.drawable.danyuan);
                                        fundname.setText(results.get(0).getFundname());
                                        moeny.setText(results.get(0).getApplicationvol() + "份");
                                        order.setText(results.get(0).getAppsheetserialno());
                                    } else if (results.get(0).getBusinesscode().equals("20")) {
                                        // Code 20 shows the fundraising end date, reveals the muji
                                        // label and hides the yuan image.
                                        shouyidate.setText("募集结束日期：" + results.get(0).getIpoenddate());
                                        chakandate.setText("募集成立日，确认份额");
                                        muji.setVisibility(View.VISIBLE);
                                        yuan.setVisibility(View.GONE);
                                        fundname.setText(results.get(0).getFundname());
                                        moeny.setText(results.get(0).getApplicationamount() + "元");
                                        order.setText(results.get(0).getAppsheetserialno());
                                    }
                                } else {
                                    // An empty list triggers a second query through execApi; its
                                    // answer is handled in onReceiveData, which calls sendBugly if
                                    // that attempt also fails.
                                    RequestParams params = new RequestParams(MrxqActivity.this);
                                    params.put("sessionId", App.getContext().getSessionid());
                                    params.put("appsheetserialno", getIntent().getStringExtra("appsheetserialno"));
                                    execApi(ApiType.GET_CHAXUNINFOFINAL, params);
                                }

                            } catch (Exception e) {
                                // A parse or rendering exception triggers the same fallback
                                // request as an empty list and is also reported.
                                RequestParams params = new RequestParams(MrxqActivity.this);
                                params.put("sessionId", App.getContext().getSessionid());
                                params.put("appsheetserialno", getIntent().getStringExtra("appsheetserialno"));
                                execApi(ApiType.GET_CHAXUNINFOFINAL, params);
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDate,onResponse", "error");
                            }


                        }
                        // Runs after both branches, but execApi's own reply calls disMissDialog
                        // again in onReceiveData.
                        disMissDialog();

                    }
                });
            }

        });
    }

    /**
     * Called when both detail attempts have failed. It hides every detail row so no stale or
     * partial data shows, attaches the session, serial number and screen names to the crash
     * report, and posts a handled exception.
     */
    private void sendBugly() {
        shouyidate.setVisibility(View.INVISIBLE);
        chakandate.setVisibility(View.INVISIBLE);
        muji.setVisibility(View.INVISIBLE);
        yuan.setVisibility(View.GONE);
        fundname.setVisibility(View.INVISIBLE);
        moeny.setVisibility(View.INVISIBLE);
        order.setVisibility(View.INVISIBLE);
        CrashReport.putUserData(MrxqActivity.this, "sessionId", App.getContext().getSessionid());
        CrashReport.putUserData(MrxqActivity.this, "appsheetserialno", getIntent().getStringExtra("appsheetserialno"));
        CrashReport.putUserData(MrxqActivity.this, "class", getClass().toString());
        CrashReport.putUserData(MrxqActivity.this, "classTo", className);
        CrashReport.postCatchedException(new Throwable("MrxqActivity-data-hide"));
    }

    /**
     * First record drives the detail rows; written by both initData and onReceiveData.
     */
    private List<DealMeassageInfo> results;

    @Override
    protected void initViews() {
        yuan = (ImageView) this.findViewById(R.id.yuan);
        jjzd = (ImageView) this.findViewById(R.id.jjzd);
        shouyidate = (TextView) this.findViewById(R.id.shouyidate);
        buttonAdd = (Button) findViewById(R.id.activity_mrxq_button_add);
        buttonNotify = (Button) findViewById(R.id.activity_mrxq_button_notify);
        chakandate = (TextView) this.findViewById(R.id.chakandate);
        muji = (TextView) this.findViewById(R.id.muji);
        fundname = (TextView) this.findViewById(R.id.fundname);
        moeny = (TextView) this.findViewById(R.id.moeny);
        order = (TextView) this.findViewById(R.id.order);
        vip = (ImageView) findViewById(R.id.vip);
        activity_mrxq_linear_layout_add = (LinearLayout) findViewById(R.id.activity_mrxq_linear_layout_add);
        // Substring matching on className picks the sell title and hides the add/notify row; every
        // other source gets the buy title.
        if (className.contains("RedeemFragment")) {
            activity_mrxq_linear_layout_add.setVisibility(View.GONE);
            setTitle("卖出结果");
        } else {
            setTitle("买入结果");
        }

        header = findViewById(R.id.header);
        // Pads the header under the status bar for immersive mode.
        ImmersionBar.with(this).titleBar(header).init();

        activity_hbbbug_successa_image = (TextView) findViewById(R.id.activity_hbbbug_successa_image);

        activity_hbbbug_successa_text = (TextView) findViewById(R.id.activity_hbbbug_successa_text);

        activity_hbbbug_successa_result_linear = (LinearLayout) findViewById(R.id.activity_hbbbug_successa_result_linear);
        activity_shibai = (TextView) findViewById(R.id.activity_shibai);

        ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
        // Hides the default back area, consistent with onKeyDown blocking the back key; "完成" is
        // the exit path instead.
        ll_top_layout_left_view.setVisibility(View.GONE);
        tv_text_main_publish = (Button) findViewById(R.id.tv_text_main_publish);
        tv_text_main_publish.setText("完成");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        // Failure mode hides the result details and shows Msg; success mode shows the accepted
        // icon and details.
        if (!TextUtils.isEmpty(Msg)) {
            activity_hbbbug_successa_image.setBackgroundResource(R.drawable.icon_shibai);
            activity_hbbbug_successa_text.setText("支付失败");
            activity_hbbbug_successa_result_linear.setVisibility(View.GONE);
            activity_shibai.setVisibility(View.VISIBLE);
            activity_shibai.setText(Msg);
        } else {
            activity_hbbbug_successa_image.setBackgroundResource(R.drawable.icon_shouli);
            activity_hbbbug_successa_text.setText("申请已受理");
            activity_hbbbug_successa_result_linear.setVisibility(View.VISIBLE);
            activity_shibai.setVisibility(View.GONE);
        }

        // Routes clicks on these views to onViewClick.
        findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.vip);
        findViewAddListener(R.id.jjzd);
        findViewAddListener(R.id.activity_mrxq_button_add);
        findViewAddListener(R.id.activity_mrxq_button_notify);

        // Loads the banner image into a custom target and applies it as the jjzd background in
        // onResourceReady.
        Glide.with(MrxqActivity.this)
                .load(App.getContext().getJyjgt())
                .error(R.drawable.sl_zd)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                jjzd.setBackground(resource);

                            }
                        });
                    }
                });

        // Membership and order-detail requests run in parallel; neither waits for the other, and
        // only initData opens the progress dialog.
        initData2();
        initData();
        BiometricPromptManager manager = BiometricPromptManager.from(MrxqActivity.this, "取消");
        // The biometric offer is considered only when the prompt is available on this device.
        if (manager.isBiometricPromptEnable()) {
            touchIds();
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_text_main_publish:
                // Besides closing itself, "完成" finishes the redeem or new-fund-buy screen through
                // that class's static instance, so the user returns past the order flow.
                if (className.contains("RedeemFragment")) {
                    FundChangeOrRedeemActivity.instance.finish();
                    finish();
                } else if (className.contains("NewFundBuyActivity")) {
                    NewFundBuyActivity.instance.finish();
                    finish();
                } else {
                    finish();
                }


                break;
            case R.id.vip:

                // Repeats the badge rules from initData2. With 0 to 10 days left it opens
                // NewMemberBuyActivity, with an expired date NewMemberBuyActivity2, and with more
                // than 10 days nothing happens.
                if ("true".equals(returnstatus)) {
                    String str_time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    try {
                        int diff = daysBetween(str_time, dend);
                        Log.e("时间相差为", "setContentView: " + diff);
                        if (diff <= 10 && diff >= 0) {
                            Intent intent = new Intent(MrxqActivity.this, NewMemberBuyActivity.class);
                            startActivity(intent);
                        } else if (diff < 0) {
                            Intent intent = new Intent(MrxqActivity.this, NewMemberBuyActivity2.class);
                            startActivity(intent);
                        }
                    } catch (ParseException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onVIewCLick.vip", "error");
                    }


                } else if (returnstatus == null || returnstatus.equals("false")) {

                    // Non-members, or a reply not yet received (null), go to the same page as
                    // expired members.
                    Intent intent = new Intent(MrxqActivity.this, NewMemberBuyActivity2.class);
                    startActivity(intent);
                }
                break;
            case R.id.jjzd:
                Intent intent1 = new Intent(this, WebActivity.class);
                // The URL comes from position 3 of the dynamic link list.
                intent1.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[3]);
                intent1.putExtra("title", "基金诊断");
                startActivity(intent1);

                break;
            case R.id.activity_mrxq_button_add:
                try {
                    // Without a known source screen the add button does nothing.
                    if (className.equals("")) {
                        return;
                    }

                    if (className.contains("SearchActivity")) {

                        // When opened from the search screen, this sends RESULT_OK back and closes
                        // instead of starting a new search.
                        Intent intent = new Intent(MrxqActivity.this, Class.forName(className));
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        // From any other source it opens a new search screen on top of this one.
                        Intent intent = new Intent(MrxqActivity.this, SearchActivity.class);
                        startActivity(intent);
                    }
                } catch (ClassNotFoundException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onVIewCLick.jjzd", "error");
                }
                break;
            case R.id.activity_mrxq_button_notify:
                // Closes only this screen, unlike "完成", which may also finish the previous flow
                // screen.
                finish();
                break;


        }
    }

    /**
     * Receives the execApi fallback request issued by initData, rendering the first record with
     * the same code 22/24/20 rules.
     */
    @Override
    public void onReceiveData(ApiType apiType, String json) {
        super.onReceiveData(apiType, json);
        // A null reply means the request failed; the user is told and the dialog closed.
        if (json == null) {

            showToast("请求失败");
            disMissDialog();

            return;
        }
        if (apiType == ApiType.GET_CHAXUNINFOFINAL && json != null && !json.equals("")) {

            // Uses the two-argument xmlReturn, so the reply is decoded differently from initData's
            // mode "2".
            String s = XMLUtils.xmlReturn(json, MrxqActivity.this);
            try {
                results = JSON.parseArray(s, DealMeassageInfo.class);
                // An empty list here is the second miss, so the detail rows are hidden and the
                // event is reported rather than retried.
                if (results.size() > 0) {

                    if (results.get(0).getBusinesscode().equals("22")) {
                        shouyidate.setText("   " + results.get(0).getExpectcfmdate() + "   " + results.get(0).getExpectcfmworkday() + "   确认份额   开始计算收益");
                        chakandate.setText("   " + results.get(0).getExpectpftdate() + "   " + results.get(0).getExpectpftworkday() + "   查看收益");
                        yuan.setImageResource(R.drawable.shuangyuan);
                        fundname.setText(results.get(0).getFundname());
                        moeny.setText(results.get(0).getApplicationamount() + "元");
                        order.setText(results.get(0).getAppsheetserialno());

                    } else if (results.get(0).getBusinesscode().equals("24")) {
                        shouyidate.setText("   " + results.get(0).getExpectcfmdate() + "   " + results.get(0).getExpectcfmworkday() + "   24：00前确认金额");
                        chakandate.setVisibility(View.GONE);
                        yuan.setImageResource(R.drawable.danyuan);
                        fundname.setText(results.get(0).getFundname());
                        moeny.setText(results.get(0).getApplicationvol() + "份");
                        order.setText(results.get(0).getAppsheetserialno());
                    } else if (results.get(0).getBusinesscode().equals("20")) {
                        shouyidate.setText("募集结束日期：" + results.get(0).getIpoenddate());
                        chakandate.setText("募集成立日，确认份额");
                        muji.setVisibility(View.VISIBLE);
                        yuan.setVisibility(View.GONE);
                        fundname.setText(results.get(0).getFundname());
                        moeny.setText(results.get(0).getApplicationamount() + "元");
                        order.setText(results.get(0).getAppsheetserialno());
                    }
                } else {
                    sendBugly();
                }

            } catch (Exception e) {
                // Any exception while parsing or rendering also hides the rows and reports.
                sendBugly();
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveDate", "error");
            }

            // Only reached for this API type with a non-empty reply; other replies leave the
            // dialog alone.
            disMissDialog();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the order screens below cannot be reached by going back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Other keys are reported as not handled here.
        return false;// 默认返回 false
    }
}
