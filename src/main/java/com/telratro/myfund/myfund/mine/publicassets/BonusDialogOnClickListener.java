/*
 * Handles a tap on the single-position screen by building and showing a new bonus dialog, whose
 * entries each lead to another screen. Two entries open WebActivity with a fixed page and title.
 * Three open DealRecordActivity or FundFileActivity with the owning activity's fundcode. The
 * modify entry first requests this fund's holding over the network and then opens ABonusActivity.
 * All shared state comes from the SinglePositionActivity: fundcode, fundname, dividendmethods,
 * transactionaccountid, and its progress-dialog show and dismiss methods.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.DealRecordActivity;
import com.telratro.myfund.myfund.ui_new.FundFileActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class BonusDialogOnClickListener implements View.OnClickListener {

    /**
     * Owning screen: it is the context for the dialog and every intent, and the source of the fund
     * fields passed along in them.
     */
    final SinglePositionActivity activity;

    BonusDialogOnClickListener(SinglePositionActivity activity) {
        this.activity=activity;
    }

    /**
     * The clicked view is ignored, and each tap builds a brand-new dialog rather than reusing one.
     */
    @Override
    public void onClick(View view1) {
        showAlertDialog();//展示分红对话框

    }
    /**
     * 显示对话框
     */
    private void showAlertDialog() {
        // Styled with the bind_email theme; its content is the layout inflated next, which is
        // attached to the dialog only after all listeners are wired.
        Dialog dialog = new Dialog(activity, R.style.bind_email);
        //填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.bonus_dialog, null);
        //初始化控件
        TextView ggdeails_text_dividend_fund_mean = inflate.findViewById(R.id.ggdeails_text_dividend_fund_mean);
        TextView ggdeails_text_dividend_fund_influence = inflate.findViewById(R.id.ggdeails_text_dividend_fund_influence);
        TextView ggdeails_text_dividend_fund_modify = inflate.findViewById(R.id.ggdeails_text_dividend_fund_modify);
        TextView ggdeails_text_transaction_record = inflate.findViewById(R.id.ggdeails_text_transaction_record);
        TextView ggdeails_text_transaction_notice = inflate.findViewById(R.id.ggdeails_text_transaction_notice);
        TextView ggdeails_text_dividend_fund_distribution_record = inflate.findViewById(R.id.ggdeails_text_dividend_fund_distribution_record);
        LinearLayout activity_dialog_bonus_dialog_linearLayout = inflate.findViewById(R.id.activity_dialog_bonus_dialog_linearLayout);
        ggdeails_text_dividend_fund_mean.setOnClickListener(v -> {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("Url", "https://www.articles.example/article/32759.html");
            intent.putExtra("title", "基金分红");
            activity.startActivity(intent);
        });
        ggdeails_text_dividend_fund_influence.setOnClickListener(v -> {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("Url", "https://www.articles.example/article/32714.html");
            intent.putExtra("title", "分红影响");
            activity.startActivity(intent);
        });
        // DealRecordActivity receives the code under the key "fundcode", while FundFileActivity
        // below reads "fundCode" with a capital C, so the keys must not be unified without
        // changing the receivers.
        ggdeails_text_transaction_record.setOnClickListener(v -> {
            Intent intent = new Intent(activity, DealRecordActivity.class);
            intent.putExtra("fundcode", activity.fundcode);
            activity.startActivity(intent);
        });
        // This entry and the distribution-record entry start the same FundFileActivity and differ
        // only in the flag value, 3 here and 2 there.
        ggdeails_text_transaction_notice.setOnClickListener(v -> {
            Intent intent = new Intent(activity, FundFileActivity.class);
            intent.putExtra("fundCode", activity.fundcode);
            intent.putExtra("flag", 3);
            activity.startActivity(intent);

        });
        ggdeails_text_dividend_fund_distribution_record.setOnClickListener(v -> {

            Intent intent = new Intent(activity, FundFileActivity.class);
            intent.putExtra("fundCode", activity.fundcode);
            intent.putExtra("flag", 2);
            activity.startActivity(intent);


        });
        // Shows the progress dialog, then sends the session id and fundcode as GET parameters;
        // ABonusActivity opens only if the reply succeeds and parses.
        ggdeails_text_dividend_fund_modify.setOnClickListener(v -> {

            activity.showProgressDialog();
            Map<String, String> params = new HashMap<>();
            params.put("sessionId", App.getContext().getSessionid());
            params.put("fundcode", activity.fundcode);
            OkHttp3Util.doGet2(Url.getSingle, params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the progress dialog is closed on the UI thread and the
                    // error is reported; the user stays in the bonus dialog.
                    activity.runOnUiThread(() -> activity.disMissDialog());
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initViews", "onFailure");

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the callback thread before posting to the UI thread, so
                    // this network read never runs on the UI thread.
                    String string = response.body().string();
                    activity.runOnUiThread(() -> {
                        if (response.isSuccessful()) {
                            try {
                                // The unwrapped reply must parse as an array whose first element
                                // is itself an array; anything else throws and lands in the catch
                                // below.
                                JSONArray returnArray = JSONArray.parseArray(XMLUtils.xmlReturn(string, activity));
                                JSONArray responseReturnArray = returnArray.getJSONArray(0);
                                JSONObject object;
                                // With two or more elements the holding comes from the second
                                // array, otherwise from the first: for [[a],[b]] the object is b,
                                // for [[a]] it is a.
                                if (returnArray.size() >= 2) {
                                    object = returnArray.getJSONArray(1).getJSONObject(0);
                                } else {
                                    object = responseReturnArray.getJSONObject(0);
                                }
                                Intent intent = new Intent(activity, ABonusActivity.class);
                                Bundle bundle = new Bundle();
                                // A null dividendmethod is replaced by an empty string, so
                                // ABonusActivity never receives null under this key.
                                bundle.putString("dividendmethod", object.getString("dividendmethod") == null ? "" : object.getString("dividendmethod"));
                                bundle.putString("dividendmethods", activity.dividendmethods);
                                bundle.putString("fundcode", activity.fundcode);
                                bundle.putString("fundName", activity.fundname);
                                bundle.putStringArray("transactionaccountids", activity.transactionaccountid);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                Log.e("银行卡返回数据失败", "run: " + e.getMessage());
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initViews", "onResponse");
                            }
                        }
                        // Runs after both success and failure of the parse, and also on an
                        // unsuccessful HTTP status, so a response always closes the progress
                        // dialog.
                        activity.disMissDialog();

                    });


                }
            });
        });
        // Tapping the background layout closes the dialog, alongside the back-key and
        // outside-touch cancelling enabled below.
        activity_dialog_bonus_dialog_linearLayout.setOnClickListener(v -> dialog.dismiss());
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //设置对话框可取消
        dialog.setCancelable(true);
        // Throws if the dialog has no window; the transparent background keeps the default window
        // frame from showing around the layout.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
