/*
 * Shows the account-opening success screen and reflects two completion checks: whether the profile
 * sections are filled in and whether a bank card is bound. queryAllInfo and GetMyActiveBankListnew
 * each post a request, read the body on the callback thread, and then update views through
 * runOnUiThread. Depending on the result, each one styles its button (qwc or qbk) as done and
 * gives it an empty click listener, or gives it a listener that opens the matching screen. Both
 * run again from onResume, so coming back from ImproveInformationActivity or SelectBankCard
 * refreshes both buttons.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.ui.SelectBankCard;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewBindingSucceededActivity extends BaseActivity {
    /**
     * qwc shows profile completion and qbk shows bank binding; their click behaviour is set by the
     * two response handlers, while gg and qgg both lead back to the main activity group.
     */
    private TextView qwc,gg,qgg,qbk;
    private LinearLayout ll_dct;
    /**
     * Replaced wholesale by each parsed bank-list response rather than appended to.
     */
    private List<NewBankList.DataBean> bankLists=new ArrayList<>();
    /**
     * Set to "1" when the bank list has at least one entry and to "0" when it is empty.
     */
    private String isbk = "0";
    /**
     * Holds the view of the most recently opened help dialog and is overwritten on each showDd
     * call.
     */
    private View inflate1;
    /**
     * Kept from the latest info query and null when the response lacks that section.
     */
    private JSONObject accountIdcard;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_new_binding_succeeded);
    }

    @Override
    protected void initViews() {
        setTitle("开户成功");
        qwc=findViewById(R.id.qwc);
        gg=findViewById(R.id.gg);
        ll_dct = findViewById(R.id.ll_dct);
        qgg=findViewById(R.id.qgg);
        qbk=findViewById(R.id.qbk);
        // onViewClick has no branch for qbk, so its useful click behaviour comes from the listener
        // that GetMyActiveBankListnew installs.
        findViewAddListener(R.id.qbk);
        findViewAddListener(R.id.gg);
        findViewAddListener(R.id.qgg);
        findViewAddListener(R.id.ll_dct);

        /**
         * 请求信息完善状态
         */
        queryAllInfo();

    }

    @Override
    protected void onViewClick(View view) {
        int id =view.getId();
        switch (id){
            case R.id.gg:
            case R.id.qgg:
                Intent intent1 = new Intent(this, MyActivityGroup.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MyActivityGroup instance in the
                // task and clears activities above it, instead of stacking a new copy.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Unlike the other success screen, this passes "Flag" as a String.
                intent1.putExtra("Flag", "0");
                startActivity(intent1);

                finish();
                break;
            case R.id.ll_dct:
                // Fixed explanatory text for the membership help dialog.
                String content = "点财通是瑞禾理财推出的会员体系，成为点财通会员您可以享受更低的公私募申购手续费，免费观看本平台的基金研究直播视频，享受智能诊断服务，享受精准理财服务，专享积分兑换体验等。";
                showDd("什么是点财通？",content);
                break;
        }
    }

    /**
     * 请求新用户完善信息查询
     */
    private void queryAllInfo() {
        // The JSON body is built on a plain worker thread; the callback may also run off the main
        // thread, which is why every view update goes through runOnUiThread.
        new Thread(){
            @Override
            public void run() {
                try {
                    org.json.JSONObject folderJson=new org.json.JSONObject();
                    // The customer number from the application object is the only request field.
                    folderJson.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, folderJson, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：","" + e.toString());
                            // 在这里通知UI线程,
                            NewBindingSucceededActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failures are reported through SimpleUtil and the progress
                                    // dialog is closed; the buttons keep whatever state they had.
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onFailure");
                                    NewBindingSucceededActivity.this.disMissDialog();
                                }
                            });

                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                                // The body can be read only once and involves I/O, so it is read
                                // here on the callback thread and captured for the UI runnable.
                                final String json = response.body().string();
                            // 在这里通知UI线程,
                            NewBindingSucceededActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 说明请求成功
                                    if (response.isSuccessful()) {
                                        try {

                                            Log.e("==用户完善信息查询成功返回==：",json);
                                            // The raw body passes through XMLUtils.xmlReturn to
                                            // get the JSON text parsed on the next line.
                                            String result = XMLUtils.xmlReturn(json, NewBindingSucceededActivity.this, "2");
                                            JSONObject resultJson = JSONObject.parseObject(result);

                                            // getBoolean returns a Boolean, so a missing "success"
                                            // key fails on unboxing and ends in the catch below.
                                            boolean success = resultJson.getBoolean("success");
                                            if (success) {//为true

                                                JSONObject data = resultJson.getJSONObject("data");

                                                JSONObject accountAddress = data.getJSONObject("accountAddress");

                                                JSONObject accountInfo = data.getJSONObject("accountInfo");

                                                JSONObject accountControl = data.getJSONObject("accountControl");

                                                JSONObject accountTax = data.getJSONObject("accountTax");

                                                JSONObject accountBenefit = data.getJSONObject("accountBenefit");

                                                accountIdcard = data.getJSONObject("accountIdcard");

                                               // All six sections must be non-null to count as
                                               // complete; for example, a response with only
                                               // accountTax missing leaves qwc clickable into
                                               // ImproveInformationActivity.
                                               if (accountAddress!=null &&accountIdcard!=null
                                                       &&accountInfo!=null &&accountControl!=null&&accountBenefit!=null &&accountTax!=null){

                                                   //用户信息已全部完善
                                                   qwc.setText("已完成");
                                                   qwc.setBackgroundResource(R.drawable.gray_bgb);
                                                   qwc.setTextColor(Color.BLACK);
                                                   // 已完善，点击不再跳转
                                                   qwc.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                       }
                                                   });

                                               }else{
                                                   // The listener is re-set on every incomplete
                                                   // response, which is harmless because only the
                                                   // latest one is kept.
                                                   qwc.setOnClickListener(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View v) {
                                                           //点击进入信息完善
                                                           setInfo();
                                                       }
                                                   });

                                                   disMissDialog();

                                               }

                                            } else { //为false
                                                NewBindingSucceededActivity.this.disMissDialog();
                                                // On a false result, the server's message is shown
                                                // centred to the user.
                                                String message = resultJson.getString("message");
                                                showToastCenter(message);
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","onResponse");
                                        }
                                    } else {
                                        NewBindingSucceededActivity.this.disMissDialog();
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    // Catches errors thrown while building the body or starting the request,
                    // before any callback runs.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"queryAllInfo","error");
                }

            }
        }.start();
    }
    /**
     * 点击跳转信息完善页面
     */
    private void setInfo() {
        // This screen is not finished, so returning from the form runs onResume and re-checks
        // completion.
        Intent intent = new Intent(this,ImproveInformationActivity.class);
        startActivity(intent);
    }
    private void showDd(String titleText,String msgText){
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // Inflated with a null parent because the dialog becomes its container through
        // setContentView.
        inflate1 = LayoutInflater.from(this).inflate(R.layout.diag_help,null);
        ImageView close= inflate1.findViewById(R.id.close);
        TextView title = inflate1.findViewById(R.id.title);
        TextView msg = inflate1.findViewById(R.id.msg);
        title.setText(titleText);
        msg.setText(msgText);
        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        /*
         * 获取对话框当前的布局参数(宽度)
         */
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The width is set to the full display width in pixels, so the centred dialog spans the
        // screen horizontally.
        p.width = d.getWidth(); // 宽度设置为全屏
        dialog.getWindow().setAttributes(p);
        // Clearing FLAG_ALT_FOCUSABLE_IM stops that flag from inverting how the dialog window
        // interacts with the input method.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        // The close listener captures the final dialog reference, so it can be attached after
        // show.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Bank-list parameters go as a form map, unlike the JSON body used by queryAllInfo.
        Map<String,String> params = new HashMap<>();
        params.put("custno",App.getContext().getCustno());

        // Both checks are refreshed each time the screen returns to the foreground.
        GetMyActiveBankListnew(params);
        queryAllInfo();
    }
    private void GetMyActiveBankListnew(Map<String,String> params) {
        // The request body is sent as a form map through doPost.
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // 在这里通知UI线程,
                NewBindingSucceededActivity.this.runOnUiThread(()->{
                    disMissDialog();
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetMyActiveBankListnew","onFailure");

                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read once on the callback thread for the same reason as in queryAllInfo.
                final String json = response.body().string();

                // 在这里通知UI线程,
                NewBindingSucceededActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed first, so every path after a response leaves it
                        // dismissed.
                        disMissDialog();
                        // 说明请求成功
                        if (response.isSuccessful()) {
                            // json不为空
                            if (json != null && !json.equals("")) {
                                String result = XMLUtils.xmlReturn(json,
                                        GloableConfig.getContext());

                                Log.d("银行卡列表返回",json);
                                try {
                                    // This is stricter than isSuccessful: a 2xx code other than
                                    // 200 passes the outer check but skips parsing.
                                    if (response.code() == 200) {
                                        try {
                                            // Any parse failure, or a null result reaching size(),
                                            // is caught by the inner handler, and qbk keeps its
                                            // previous listener.
                                            bankLists = JSON.parseArray(result,NewBankList.DataBean.class);
                                            // One or more cards counts as bound; for example, a
                                            // one-element array greys qbk and sets isbk to "1".
                                            if (bankLists.size()>0){
                                                //已绑卡，显示为已完成
                                                isbk = "1" ;
                                                qbk.setText("已完成");
                                                qbk.setBackgroundResource(R.drawable.gray_bgb);
                                                qbk.setTextColor(Color.BLACK);
                                                // 已绑卡，点击不再跳转
                                                qbk.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                    }
                                                });
                                            }else {
                                                // Zero cards means no binding yet, so qbk opens the
                                                // card selection screen.
                                                isbk = "0";
                                                qbk.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // This screen stays open, so coming back runs
                                                        // onResume and fetches the list again.
                                                        Intent intent = new Intent(NewBindingSucceededActivity.this, SelectBankCard.class);
                                                        startActivity(intent);
                                                    }

                                                });
                                            }
                                        }catch (Exception e){
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetMyActiveBankListnew","onResponse.bankLists");
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetMyActiveBankListnew","onResponse");
                                    // Only a NullPointerException outside the inner try reaches
                                    // here; it is reported and a network-error toast is shown.
                                    showToast("请求失败,网络错误");
                                }
                                NewBindingSucceededActivity.this.disMissDialog();
                            }
                        }
                    }
                });
            }
        });
    }
}
