/*
 * Shows a gift page whose state depends on the "Url" intent extra. initViews wires click handling
 * for the share, claim, dialog, points-shop, card and code-copy controls. It uses the extra's
 * begindate parameter to either show the page or hide it behind a start-time notice. Sharing goes
 * from showShare to onClicks, which builds a bottom dialog whose WeChat, Moments, QQ and QZone
 * buttons each launch ShareSDK's OnekeyShare. The shared listener then calls shareVerification,
 * which for a logged-in user with an ID card calls shareReceiving to request share points and
 * toast the award. urlString and the dialog field are the state that initViews, showShare and the
 * platform click handlers share.
 */
package com.telratro.myfund;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui_new.MyCardActivity;
import com.telratro.myfund.myfund.ui_new.IntegralShopActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.onekeyshare.OnekeyShare;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class TestActivity extends BaseActivity {
    /**
     * Platform views of the share dialog; they are assigned in showShare each time the dialog
     * opens and read by onClicks right after.
     */
    private LinearLayout weChat, pyq, qq, qqkj, wb;
    private Button activity_annual_report_fill_in_button;
    private Button activity_annual_report_receive_button;
    private Button activity_annual_report_share_button;
    private TextView show_hide_text_time;
    private Button activity_annual_report_exchange_button;
    private Button activity_annual_report_card_button;
    private TextView activity_annual_report_code_text;
    private ImageView activity_annual_report_receive_image;
    private LinearLayout show_hide_linear;
    private LinearLayout show_hide_linear_time;
    /**
     * The "Url" intent extra. initViews reads it for begindate and showShare uses it to build the
     * shared link; it is null when the extra is absent.
     */
    private String urlString;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_annual_report);
    }

    @Override
    protected void initViews() {
        setTitle("送好礼");
        tv_title.setTextColor(Color.parseColor("#FFFFFFFF"));
        tv_title.setTextSize(18);
        // The top-right icon shows the share image; its taps arrive through the
        // ll_top_layout_right_view container registered below.
        ImageView top_right = findViewById(R.id.iv_mainactivity_top_right);
        top_right.setImageResource(R.drawable.share_bt);
        RelativeLayout ll_main_top_layout = findViewById(R.id.ll_main_top_layout);
        activity_annual_report_fill_in_button = findViewById(R.id.activity_annual_report_fill_in_button);
        activity_annual_report_receive_button = findViewById(R.id.activity_annual_report_receive_button);
        activity_annual_report_share_button = findViewById(R.id.activity_annual_report_share_button);
        show_hide_text_time = findViewById(R.id.show_hide_text_time);
        activity_annual_report_exchange_button = findViewById(R.id.activity_annual_report_exchange_button);
        activity_annual_report_card_button = findViewById(R.id.activity_annual_report_card_button);
        activity_annual_report_code_text = findViewById(R.id.activity_annual_report_code_text);
        activity_annual_report_receive_image = findViewById(R.id.activity_annual_report_receive_image);
        show_hide_linear = findViewById(R.id.show_hide_linear);
        show_hide_linear_time = findViewById(R.id.show_hide_linear_time);
        // Each id registered here routes its taps to onViewClick; the top-right container is
        // registered even though the else branch below may disable it.
        findViewAddListener(R.id.ll_top_layout_right_view);
        findViewAddListener(R.id.activity_annual_report_fill_in_button);
        findViewAddListener(R.id.activity_annual_report_receive_button);
        findViewAddListener(R.id.activity_annual_report_share_button);
        findViewAddListener(R.id.activity_annual_report_exchange_button);
        findViewAddListener(R.id.activity_annual_report_card_button);
        findViewAddListener(R.id.activity_annual_report_code_text);
        // qualifications() picks the claim button's first state: false gives the greyed, disabled
        // "已领取" look that a click also produces in onViewClick, true gives the red enabled button.
        if (!qualifications()) {
            activity_annual_report_receive_image.setBackgroundResource(R.drawable.image1_select_meirilibao);
            activity_annual_report_receive_button.setBackgroundResource(R.drawable.button1_select_yilingqu);
            activity_annual_report_receive_button.setText("已领取");
            activity_annual_report_receive_button.setTextColor(Color.parseColor("#FF9B9B9B"));
            activity_annual_report_receive_button.setEnabled(false);
        } else {
            activity_annual_report_receive_image.setBackgroundResource(R.drawable.image1_normal_meirilibao);
            activity_annual_report_receive_button.setBackgroundResource(R.drawable.button1_normal_lingqu);
            activity_annual_report_receive_button.setText("立即领取每日礼包");
            activity_annual_report_receive_button.setTextColor(Color.parseColor("#FFDC0C1A"));
            activity_annual_report_receive_button.setEnabled(true);
        }


        urlString = getIntent().getStringExtra("Url");
        // Stays null when there is no Url extra or it has no begindate, which the check below
        // treats as already started.
        String beginDate = null;
        if ((urlString != null) && (urlString.contains("begindate"))) {
            beginDate = SimpleUtil.getInstance().readValueFromUrlStrByParamName(urlString, "begindate");
        }
        // Example: a begindate later than now makes beginDateTimeOut return true, so the else
        // branch hides the gift content and shows the start-time notice. An unparseable begindate
        // also returns true and lands there; a blank one shows the page.
        if (StringUtils.isTrimEmpty(beginDate) || !beginDateTimeOut(beginDate)) {
            top_right.setEnabled(true);
            top_right.setVisibility(View.VISIBLE);
        } else {
            show_hide_linear.setVisibility(View.INVISIBLE);
            activity_annual_report_receive_image.setVisibility(View.INVISIBLE);
            activity_annual_report_fill_in_button.setVisibility(View.INVISIBLE);
            show_hide_linear_time.setVisibility(View.VISIBLE);
            try {
                // begindate is reformatted with ONLY_HOUR_MY_TIME for display; if the conversion
                // throws, the fixed fallback text is shown instead.
                show_hide_text_time.setText("活动" + DateUtil.stringToStringToDate(beginDate, DateUtil.DatePattern.ONLY_HOUR_MY_TIME) + "开始哦");
            } catch (Exception e) {
                show_hide_text_time.setText("活动2022年1月1号开始哦");
            }
            // The icon and the ll_top_layout_right_view container are both disabled, so share()
            // cannot be reached through that container before the start time.
            top_right.setEnabled(false);
            findViewById(R.id.ll_top_layout_right_view).setEnabled(false);
        }
    }

    /**
     * 时效判断：活动开始时间晚于当前时间（或无法解析）时返回true
     */
    public boolean beginDateTimeOut(String beginDate) {
        // Starts true, and the catch also sets true, so any parse failure leaves the activity
        // treated as not yet begun.
        boolean request_Permission = true;
        try {
            Date activityDate = DateUtil.stringToDate(beginDate, DateUtil.DatePattern.ONLY_HOUR_MY_TIME);
            Date todayDate = DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_HOUR_MY_TIME);
            // Both times go through the same pattern before their milliseconds are compared; equal
            // times count as started, so a begindate equal to now returns false.
            if (activityDate.getTime() <= todayDate.getTime()) {
                request_Permission = false;
            } else {
                request_Permission = true;
            }
        } catch (Exception e) {
            request_Permission = true;
        }
        return request_Permission;
    }

    @Override
    protected void onViewClick(View v) {
        // The top-right container and the share button both lead to the same share dialog.
        switch (v.getId()) {
            case R.id.ll_top_layout_right_view:
                share();
                break;
            case R.id.activity_annual_report_fill_in_button:
                showReportDialog();
                break;
            case R.id.activity_annual_report_receive_button:
                // The button takes the claimed look and is disabled before receive() runs, so a
                // second tap cannot repeat the claim.
                activity_annual_report_receive_image.setBackgroundResource(R.drawable.image1_select_meirilibao);
                activity_annual_report_receive_button.setBackgroundResource(R.drawable.button1_select_yilingqu);
                activity_annual_report_receive_button.setText("已领取");
                activity_annual_report_receive_button.setTextColor(Color.parseColor("#FF9B9B9B"));
                activity_annual_report_receive_button.setEnabled(false);
                receive();
                break;
            case R.id.activity_annual_report_share_button:
                share();
                break;
            case R.id.activity_annual_report_exchange_button:
                exchange();
                break;
            case R.id.activity_annual_report_card_button:
                card();
                break;
            case R.id.activity_annual_report_code_text:
                // Removes the "礼包码：" label so only the code is copied, e.g. "礼包码：AB12" becomes
                // "AB12"; text without the label is copied unchanged.
                String code = activity_annual_report_code_text.getText().toString().replaceAll("礼包码：", "");
                copyToClipboard(this, code);
                showToast("复制成功");
                break;
            default:
                break;
        }
    }

    private void share() {
        showShare();
    }

    private void showShare() {
        // Kept in the dialog field rather than a local because the platform click handlers set up
        // in onClicks dismiss it after starting a share.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.share_item, null);
        // These views must be looked up before onClicks runs at the end, since it attaches
        // listeners to them; wb is looked up but gets no handler.
        weChat = inflate.findViewById(R.id.weChat);
        pyq = inflate.findViewById(R.id.pyq);
        qq = inflate.findViewById(R.id.qq);
        qqkj = inflate.findViewById(R.id.qqkj);
        wb = inflate.findViewById(R.id.wb);
        //将布局设置给Dialog
        dialog.setContentView(inflate);

        // 获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog width is set to the display's full width so the bottom sheet spans the
        // screen.
        lp.width = display.getWidth();
        dialogWindow.setAttributes(lp);
        dialog.show();
        // The gift page is shared under the screen's title with the app's share picture; its link
        // (also the text) leaves out the user's own parameters, as the web pages' shares do.
        String link = SimpleUtil.getInstance().spitValueFromUrlStrByParamName(urlString, "phone", "identify", "name", "custno", "ifapp");
        onClicks("https://www.myfund.com/upload/images/15311965992.jpg", "送好礼", link, link);
    }

    /**
     * Shared by every OnekeyShare started from onClicks; each callback posts its work with
     * runOnUiThread so it runs on the main thread. Completion and cancellation both call
     * shareVerification, so either can request share points, while an error only logs.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            runOnUiThread(() -> {
                shareVerification();
                Log.e(TAG, "分享成功！");
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // throwable.getMessage() may be null, so it is converted to a string before logging.
            runOnUiThread(() -> Log.e("分享失败！", String.valueOf(throwable.getMessage())));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            runOnUiThread(() -> {
                shareVerification();
                Log.e(TAG, "取消分享！");
            });
        }
    };

    /**
     * Each tap builds a new OnekeyShare, so settings never carry over between taps. WeChat and
     * Moments pass the link with setUrl, QQ and QZone pass it with setTitleUrl, and QZone also
     * sets a site name and site URL.
     */
    private void onClicks(String picturess, String title, String Summary, String urlString) {
        weChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare sharess = new OnekeyShare();

                sharess.setImageUrl(picturess);
                sharess.setTitle(title);
                sharess.setText(Summary);
                sharess.setUrl(urlString);
                sharess.setPlatform(Wechat.NAME);
                sharess.setCallback(platformActionListener);
                sharess.show(TestActivity.this);
                dialog.dismiss();
            }
        });
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare sharess = new OnekeyShare();

                sharess.setImageUrl(picturess);
                sharess.setTitle(title);
                sharess.setText(Summary);
                sharess.setUrl(urlString);
                sharess.setPlatform(WechatMoments.NAME);
                sharess.setCallback(platformActionListener);
                sharess.show(TestActivity.this);
                dialog.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare sharess = new OnekeyShare();
                sharess.setImageUrl(picturess);
                sharess.setTitleUrl(urlString);
                sharess.setText(Summary);
                sharess.setTitle(title);

                sharess.setPlatform(QQ.NAME);
                sharess.setCallback(platformActionListener);

                sharess.show(TestActivity.this);
                dialog.dismiss();
            }
        });
        qqkj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnekeyShare sharess = new OnekeyShare();

                sharess.setImageUrl(picturess);
                sharess.setTitleUrl(urlString);
                sharess.setText(Summary);
                sharess.setTitle(title);
                sharess.setSite(title);
                sharess.setPlatform(QZone.NAME);
                sharess.setSiteUrl(urlString);
                sharess.setPlatform(QZone.NAME);
                sharess.setCallback(platformActionListener);
                sharess.show(TestActivity.this);
                dialog.dismiss();
            }
        });
    }

    private void shareVerification() {
        // The session id saved under "sessionid" in the "Setting" preferences; the empty default
        // means there is no login.
        String activityLoginToken = getSharedPreferences("Setting", MODE_PRIVATE).getString("sessionid", "");
        // Points are requested only when logged in and holding an ID card other than the literal
        // "123456"; otherwise a finished share does nothing further.
        if (!activityLoginToken.isEmpty() && App.getContext().getIdCard() != null && !App.getContext().getIdCard().equals("123456")) {
            shareReceiving();
        }
    }

    private void shareReceiving() {
        // The account name and ID card number are sent as the request parameters.
        Map<String, String> params = new HashMap<>();
        params.put("sName", App.getContext().getDepositacctName());
        params.put("sdzjNumber", App.getContext().getIdCard());
        OkHttp3Util.doGet2(Url.shareReceiving, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only reported through sendErrorMessageInfo and the user
                // sees no message; this.getClass() here names the anonymous Callback class.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "shareReceiving", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Body and status are read on the callback's thread before posting to the main
                // thread, so the body's network I/O stays off the UI thread; the body can be read
                // only once.
                String messageXml = response.body().string();
                int codeXml = response.code();
                runOnUiThread(() -> {
                    Log.e(TAG, "run: " + messageXml);
                    // Only HTTP 200 is parsed; any other status is dropped without a message.
                    if (codeXml == HttpsURLConnection.HTTP_OK) {
                        try {
                            // xmlReturn turns the XML reply into a JSON string, and a "code"
                            // containing "0000" means success. Example: code "0000" with integral
                            // 10 gives the toast "分享成功，恭喜您获得10积分". A missing key or malformed JSON
                            // throws and is reported, with no toast.
                            String result = XMLUtils.xmlReturn(messageXml, TestActivity.this, "2");
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("code").contains("0000")) {
                               int integral = jsonObject.getInt("integral");
                                showToast("分享成功，恭喜您获得" + integral + "积分");
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "shareReceiving", "onResponse");
                        }
                    }
                });
            }
        });
    }


    /**
     * 复制内容到粘贴板
     *
     * @param context Context
     * @param text    复制的内容
     */
    private void copyToClipboard(Context context, String text) {
        // setPrimaryClip replaces whatever the clipboard held, using a plain-text clip labelled
        // "text".
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clip);
    }

    private void card() {
        startActivity(new Intent(this, MyCardActivity.class));
    }

    private void exchange() {
        startActivity(new Intent(this, IntegralShopActivity.class));
    }

    private void showReportDialog() {
        // A local dialog, separate from the dialog field the share sheet uses, so opening it
        // leaves that reference untouched.
        Dialog dialog = new Dialog(this, R.style.bind_email);
        View layout = LayoutInflater.from(this).inflate(R.layout.annual_report_dialog, null);
        EditText et = layout.findViewById(R.id.annual_report_dialog_input_edit_text);
        Button btn = layout.findViewById(R.id.annual_report_dialog_help_button);
        LinearLayout annual_report_dialog_close_linear = layout.findViewById(R.id.annual_report_dialog_close_linear);
        // The help button hands the typed text to clickPositive; the close area dismisses the
        // dialog.
        btn.setOnClickListener(v -> clickPositive(et.getText().toString()));
        annual_report_dialog_close_linear.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        try {
            // requireNonNull throws if the dialog has no window; that is reported and the dialog
            // is still shown, only without the transparent background.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "showReportDialog", "error");
        }
        //点击对话框之外的屏幕会消失
        dialog.setCanceledOnTouchOutside(true);
        //调用show方法显示对话框
        dialog.show();
    }

    private void clickPositive(String content) {
        // The "已经领取过" toast appears only when qualifications() is false; the entered content is
        // not consulted.
        if (!qualifications()) {
            showToast("已经领取过");
        }
    }

    private void receive() {
    }

    //领取判断
    boolean qualifications() {
        // Always true, which makes initViews show the claim button enabled and makes clickPositive
        // show no toast.
        return true;
    }

}
