/*
 * Shows the outcome of a fund purchase and submits that purchase itself when the screen opens.
 * initViews binds the views and then calls applyDeal. applyDeal builds request parameters from the
 * launching intent and the app-wide session, sends them with OkHttp3Util.doGet2, and handles the
 * reply on the UI thread. The reply is parsed from a JSON array inside a <return> element, and the
 * screen is switched to either showSuccessUi plus setPaymentTip, or handleFailure. The deadline
 * shown on success comes from getPaymentDeadLineTime, which is formatted with sdfWithTime.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every view field is bound in initViews before applyDeal runs, so the callbacks can reach them
 * without null checks.
 */
public class PrivateResultActivity extends BaseActivity {

    private TextView smzxg;
    private TextView fund_tixing;
    private TextView tv_fundname;
    private TextView activity_hbbbug_successa_image;
    private TextView activity_hbbbug_successa_text;
    private TextView tv_money;
    private TextView tv_dianh;
    private TextView tv_orderNo;
    private TextView tv_sxMoney;
    private TextView tv_ljMoney;
    private TextView tv_faile;
    private LinearLayout liner1;
    private List<PrivatettdBean> infos = new ArrayList<>();
    private DecimalFormat dft = new DecimalFormat("###0.00");
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private LinearLayout ll_top_layout_left_view;
    /**
     * Produces the "yyyy-MM-dd HH:mm" deadline text; setPaymentTip relies on that text containing
     * only digits, dashes, a space and a colon.
     */
    private SimpleDateFormat sdfWithTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public void setContentView() {
        // Supplies the layout whose ids initViews looks up.
        setContentView(R.layout.activitiy_new_result);
    }

    @Override
    protected void initViews() {
        // The layout starts in a neutral state until applyDeal's reply picks the success or
        // failure look.
        setTitle("买入结果");
        smzxg = findViewById(R.id.smzxg);
        fund_tixing = findViewById(R.id.fund_tixing);
        tv_fundname = findViewById(R.id.fundname);
        activity_hbbbug_successa_image = findViewById(R.id.activity_hbbbug_successa_image);
        activity_hbbbug_successa_text = findViewById(R.id.activity_hbbbug_successa_text);
        tv_money = findViewById(R.id.moeny);
        tv_dianh = findViewById(R.id.tv_dianh);
        tv_orderNo = findViewById(R.id.order);
        tv_sxMoney = findViewById(R.id.sxmoeny);
        tv_ljMoney = findViewById(R.id.ljmoeny);
        tv_faile = findViewById(R.id.tv_faile);
        liner1 = findViewById(R.id.liner1);
        ll_top_layout_left_view = findViewById(R.id.ll_top_layout_left_view);
        Log.e("传进来的tano", getIntent().getStringExtra("tano"));
        // Leaves the result screen and returns to MyActivityGroup with Flag "3".
        smzxg.setOnClickListener((View.OnClickListener) view -> {


            Intent intent = new Intent(PrivateResultActivity.this, MyActivityGroup.class);
            intent.putExtra("Flag", "3");
            // CLEAR_TOP removes any activities above an existing MyActivityGroup instance, and
            // finish also closes this screen, so back navigation does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        });
        // The request is sent exactly once per creation of this activity, as the last step after
        // all views are bound.
        applyDeal();
    }

    /**
     * Shows a progress dialog, collects parameters, and sends the purchase request asynchronously;
     * every exit path must dismiss the dialog.
     */
    private void applyDeal() {
        showProgressDialog("正在确认...");
        Map<String, String> params = new HashMap<>();
        // The ID number is DES-encrypted, then each '+' is replaced by "%2b" so form-style query
        // decoding cannot read it as a space; for example "ab+c" is sent as "ab%2bc".
        try {
            // 1. 加密身份证号
            String encryptedIdCard = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_DES_KEY");
            // 转义加号并去除首尾空白
            encryptedIdCard = encryptedIdCard.replace("+", "%2b").trim();
            Log.e("加密身份证号：", encryptedIdCard);


            // Only the presence of each session value is logged, as "null" or "***", never the
            // value itself.
            Log.d("app全局——买入页面——身份证：", App.getContext().getIdCard() == null ? "null" : "***");
            Log.d("app全局——买入页面——手机号：", App.getContext().getMobile() == null ? "null" : "***");
            Log.d("app全局——买入页面——姓名：", App.getContext().getDepositacctName() == null ? "null" : "***");
            Log.d("app全局——买入页面——公募客户号：", App.getContext().getCustno() == null ? "null" : "***");


            // 2. 填充请求参数
            params.put("certificateno", encryptedIdCard);

            // The password is taken already encoded from the session, while the remaining fields
            // come from intent extras set by the launching screen.
            params.put("passwd", App.getContext().getEncodePassWord());
            params.put("custno", getIntent().getStringExtra("custno"));
            params.put("fundcode", getIntent().getStringExtra("fundcode"));
            params.put("fundname", getIntent().getStringExtra("fundname"));
            params.put("applicationamount", getIntent().getStringExtra("applicationamount"));
            params.put("ticketamount", "");
            params.put("fundtype", getIntent().getStringExtra("fundtype"));
            params.put("fundstatus", getIntent().getStringExtra("fundstatus"));
            params.put("tano", getIntent().getStringExtra("tano"));
            params.put("sharetype", getIntent().getStringExtra("sharetype"));
            params.put("channelid", getIntent().getStringExtra("channelid"));
            params.put("moneyaccount", getIntent().getStringExtra("moneyaccount"));
            // When no "flags" extra is present the default 1 is used, so buyflag is sent as "1".
            String buyFlag = String.valueOf(getIntent().getIntExtra("flags", 1));
            params.put("buyflag", buyFlag);
            Log.d("buyflag——3", buyFlag);
            params.put("paytype", "2");
            params.put("appuuid", "");
            params.put("orderno", getIntent().getStringExtra("orderno"));
            params.put("transactionaccountid", getIntent().getStringExtra("transactionaccountid"));


            // Logs every parameter with a null-safe length (0 for a missing extra) and masks
            // passwd.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                int length = value == null ? 0 : value.length(); // 自行计算长度
                // 密码不写入日志
                String shown = "passwd".equals(key) ? "***" : value;
                Log.d("PARAM_LENGTH", key + " = " + shown + " | Length: " + length);
            }

        } catch (Exception e) {
            // If encryption or parameter building throws, the error is reported, the dialog is
            // closed and the method returns before any request is sent, so the screen keeps its
            // initial layout.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "applyDeal", "encrypt error");
            disMissDialog(); // 确保加密失败也关闭对话框
            return;
        }

        // 3. 使用带参数的doGet2方法
        OkHttp3Util.doGet2("https://apptrade.broker.example:9093/appwebsimu/ws/webapp-cxf/addPreStore",
                params, new Callback() {
                    // Runs off the UI thread, so all view work is posted through runOnUiThread.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Inside this lambda, this refers to the anonymous Callback, so the
                        // reported class name is the callback's, not the activity's.
                        runOnUiThread(() -> {
                            disMissDialog();
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "applyDeal", "onFailure");
                            handleFailure("网络请求失败");
                        });
                    }

                    // Parses the reply and chooses the success or failure layout.
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the network thread because string() performs
                        // I/O; only the resulting text is handed to the UI thread.
                        final String responseBodyContent = response.body().string();
                        runOnUiThread(() -> {
                            disMissDialog();
                            try {

                                // A blank body fails early with its own message instead of
                                // reaching the JSON parser.
                                if (responseBodyContent == null || responseBodyContent.trim().isEmpty()) {
                                    handleFailure("请求无响应");
                                    return;
                                }

                                Log.d("预存单接口返回值:", responseBodyContent);

                                // Stays empty unless both tags exist in the right order. new
                                // JSONArray("") then throws, and the catch below turns that into
                                // the generic failure.
                                String jsonStringToParse = "";
                                // 提取 <return> 标签内的 JSON 字符串
                                if (responseBodyContent.contains("<return>") && responseBodyContent.contains("</return>")) {
                                    // For "<return>[{...}]</return>", start skips the 8 characters
                                    // of the opening tag and end is the index of the closing tag,
                                    // so the substring is "[{...}]".
                                    int start = responseBodyContent.indexOf("<return>") + "<return>".length();
                                    int end = responseBodyContent.indexOf("</return>");
                                    if (end > start) {
                                        jsonStringToParse = responseBodyContent.substring(start, end);
                                    }
                                }


                                // Only the first element of the array is used; an empty array is
                                // treated as a system failure.
                                JSONArray jsonArray = new JSONArray(jsonStringToParse);
                                if (jsonArray.length() == 0) {
                                    handleFailure("系统异常，请稍后重试");

                                    return;
                                }

                                JSONObject resultJson = jsonArray.getJSONObject(0);
                                String code = resultJson.optString("code", "");
                                // optString also turns a numeric 200 into "200", so the code
                                // matches whether it is sent as a string or a number.
                                if ("200".equals(code)) {
                                    // Each field has a fallback, so a partial success reply still
                                    // fills every label, for example with "0元".
                                    String orderno = resultJson.optString("orderno", "系统处理中");
                                    String fundname = resultJson.optString("fundname", "--");
                                    String applicationamount = resultJson.optString("applicationamount", "0");
                                    String feeamount = resultJson.optString("feeamount", "0");
                                    String ticketamount = resultJson.optString("ticketamount", "0");


                                    // Marks the session as having bought before the UI is filled;
                                    // the order of the view updates after that does not matter.
                                    showToast("下单成功！！");
                                    App.getContext().setIsbuy(true);
                                    showSuccessUi();
                                    tv_orderNo.setText(orderno);
                                    tv_fundname.setText(fundname);
                                    tv_money.setText(applicationamount + "元");
                                    tv_sxMoney.setText(feeamount + "元");
                                    tv_ljMoney.setText(ticketamount + "元");
                                    String deadline = getPaymentDeadLineTime();
                                    setPaymentTip(deadline);

                                }
                                else {
                                    // The server's msg is shown when present, otherwise the
                                    // generic order-failed text.
                                    String errorMsg = resultJson.optString("msg", "下单失败");
                                    handleFailure(errorMsg);
                                }
                            } catch (Exception e) {
                                // A parse error or a missing key in getJSONObject lands here, and
                                // any view error inside the try does as well.
                                Log.e("PrivateResult", "解析失败", e);
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "applyDeal", "parse error");
                                handleFailure("系统异常，请稍后重试");
                            }
                        });
                    }
                });
    }

    /**
     * Shows the accepted icon and text, reveals the detail block and the phone line, and hides the
     * failure text.
     */
    private void showSuccessUi() {
        activity_hbbbug_successa_image.setBackgroundResource(R.drawable.icon_shouli);
        activity_hbbbug_successa_text.setText("申请已受理");
        liner1.setVisibility(View.VISIBLE);
        tv_dianh.setVisibility(View.VISIBLE);
        tv_faile.setVisibility(View.GONE);
    }

    /**
     * Inserts the deadline into the notice and colours only the deadline red.
     */
    private void setPaymentTip(String deadline) {
        String base = "您的买入申请已受理，请在%s前完成打款。 我司将在收到款项24小时后安排专人对您进行冷静期回访。感谢您的支持！";
        String text = String.format(base, deadline);

        SpannableString spannable = new SpannableString(text);
        // start points just past the marker that precedes the deadline. end is the first
        // occurrence of the marker after it, which follows the deadline directly because the
        // formatted date contains no such character.
        int start = text.indexOf("请在") + "请在".length();
        int end = text.indexOf("前");

        // The span is applied only when end lies after start, so text missing the markers is shown
        // uncoloured rather than failing.
        if (start >= 0 && end > start) {
            spannable.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#C41A1A")),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
        }

        fund_tixing.setText(spannable);
    }

    /**
     * Dismisses the dialog again, which is harmless when it is already closed, so callers need not
     * do it. The message is shown both as a toast and in the notice text.
     */
    private void handleFailure(String message) {
        disMissDialog();
        showToast(message);
        liner1.setVisibility(View.VISIBLE);
        tv_faile.setVisibility(View.VISIBLE);
        activity_hbbbug_successa_image.setBackgroundResource(R.drawable.simu_faile);
        tv_dianh.setVisibility(View.GONE);
        activity_hbbbug_successa_text.setText("受理失败");
        fund_tixing.setText(message);
    }

    @Override
    protected void onViewClick(View v) {


    }

    /**
     * Returns the payment deadline as today at 15:00 if the current time is not past 15:00:00.
     * Otherwise it returns the next weekday at 15:00.
     */
    private String getPaymentDeadLineTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // Exactly 15:00:00 still counts as before the cutoff, while 15:00:01 or 15:01 is after it;
        // milliseconds are ignored.
        boolean afterCutOff = hour > 15 || (hour == 15 && (minute > 0 || second > 0));

        if (afterCutOff) {
            calendar.add(Calendar.DATE, 1); // 移到明天
            // Weekends are skipped only after the cutoff. For example, Friday at 16:20 moves to
            // Saturday, then Sunday, then Monday. A time before the cutoff keeps the same day even
            // on a weekend.
            while (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
                    calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                calendar.add(Calendar.DATE, 1);
            }
        }

        // Clearing minutes, seconds and milliseconds makes the result always read "HH:mm" as 15:00
        // whichever branch ran.
        calendar.set(Calendar.HOUR_OF_DAY, 15); // 设置到 15:00
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        String deadlineStr = sdfWithTime.format(calendar.getTime());

        return deadlineStr;

    }

}
