/*
 * Shows a five-level private-fund portfolio picker: a seek bar selects one of five fund codes, and
 * each release of the bar requests that code's figures through execApi, whose reply arrives in
 * onReceiveData and fills the two percentage fields. A separate background request checks
 * membership and stores the outcome in status. The action button then routes by that shared state:
 * login when there is no session, a bank-binding or membership dialog when needed, and otherwise
 * the detail screen with the selected fund code and position.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.buys.NewMemberBuyActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;
import com.telratro.myfund.myfund.precisefinace.JzlcInfoSiActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The seek bar and chart selection callbacks are implemented only as empty bodies; seek bar
 * handling is done by the touch listener attached in initViews.
 */
public class PrivatePlacementAccretFinaceActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener {
    ByteArrayInputStream tInputStringStream = null;
    private SeekBar mSeekBarY;
    private TextView name;
    private TextView undiy;
    private TextView shuoyi;
    /**
     * Set only by the membership check, to "true" or "false"; it stays null until a successful
     * reply with at least one data row arrives, and onViewClick treats null like "true".
     */
    private String status;
    /**
     * Fund code of the current seek bar position, passed to the detail screen; it starts at the
     * code used for position 2 so it matches the initial progress.
     */
    private String fundcode;
    private String type = "1";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_jzlc_simu);
    }

    //获取是否是点财通会员
    private void GET_CHECKCONTRACT() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The ID card value from the app context is sent as the identify field.
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here on the callback thread, before switching
                            // threads, because an OkHttp body can be consumed only once and
                            // reading it is blocking I/O.
                            final String json = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The reply goes through XMLUtils.xmlReturn with the
                                            // argument "2" before fastjson parses it; any parse or
                                            // field error lands in the catch below and leaves
                                            // status unchanged.
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivatePlacementAccretFinaceActivity.this, "2"));
                                            boolean success = object.getBoolean("success");
                                            if (success) {
                                                JSONArray dataArray = object.getJSONArray("data");
                                                // An empty data array leaves status as it was, which
                                                // is null on the first call.
                                                if (dataArray.size() > 0) {
                                                    String IsMember = dataArray.getJSONObject(0).getString("IsMember");
                                                    // Either of these two literal values yields "true";
                                                    // only some other IsMember string yields "false",
                                                    // which later brings up the membership dialog.
                                                    if (IsMember.equals("true") || IsMember.equals("false")) {
                                                        status = "true";
                                                    } else {
                                                        status = "false";

                                                    }
                                                }

                                            } else {

                                                // When success is false, the server message is shown
                                                // and status is not touched.
                                                showToastCenter(object.getString("message"));

                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "onReponse");

                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_CHECKCONTRACT", "error");
                }
            }
        }.start();
    }

    @Override
    protected void initViews() {
        setTitle("精准理财*私募组合");
        name = (TextView) findViewById(R.id.name);
        undiy = (TextView) findViewById(R.id.undiy);
        shuoyi = (TextView) findViewById(R.id.shuoyi);
        findViewAddListener(R.id.btn);
        mSeekBarY = (SeekBar) findViewById(R.id.seekBar2);
        // Five positions, 0 to 4, one per portfolio level; the listener is attached before
        // setProgress(2), but onProgressChanged is empty, so that initial move only places the
        // thumb.
        mSeekBarY.setMax(4);
        mSeekBarY.setOnSeekBarChangeListener(this);
        mSeekBarY.setProgress(2);
        name.setText("私募组合·平衡型");
        // Matches position 2 and the code requested at the end of initViews, so the button works
        // before the bar is ever touched.
        fundcode = "01711370008";
        mSeekBarY.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Data is requested only when the finger lifts, so a drag across several positions
                // sends one request rather than one per step.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    RequestParams params = new RequestParams(PrivatePlacementAccretFinaceActivity.this);
                    int progress = mSeekBarY.getProgress();
                    switch (progress) {
                        // Only position 0 clears the two percentage fields at once; for the other
                        // positions, the previous portfolio's figures stay visible until the new
                        // reply replaces them.
                        case 0:
                            name.setText("私募组合·保守型");
                            undiy.setText("");
                            shuoyi.setText("");
                            fundcode = "01711370020";
                            params.put("fundcode", "01711370020");
                            break;
                        case 1:
                            name.setText("私募组合·稳健型");
                            fundcode = "01711370012";
                            params.put("fundcode", "01711370012");
                            break;
                        case 2:
                            name.setText("私募组合·平衡型");
                            fundcode = "01711370008";
                            params.put("fundcode", "01711370008");
                            break;
                        case 3:
                            name.setText("私募组合·成长型");
                            fundcode = "01711370024";
                            params.put("fundcode", "01711370024");
                            break;
                        case 4:
                            name.setText("私募组合·进取型");
                            fundcode = "01711370011";
                            params.put("fundcode", "01711370011");
                            break;
                    }
                    // setMax(4) limits progress to 0–4, so params always carries one of the five
                    // fund codes set above.
                    execApi(ApiType.GETSMSJ, params);
                }
                // Runs for every touch event, not just ACTION_UP, so the scrolling parent cannot
                // take over a horizontal drag; returning false still lets the SeekBar handle the
                // event itself.
                mSeekBarY.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Startup fires both requests: the membership check and the figures for the default fund
        // code. The progress dialog shown next is dismissed by onReceiveData or by a failed
        // membership request.
        GET_CHECKCONTRACT();
        RequestParams params = new RequestParams(getApplicationContext());
        params.put("fundcode", "01711370008");
        execApi(ApiType.GETSMSJ, params);
        showProgressDialog();
    }

    /**
     * Checks session, then ID card, then membership, in that order, so a user without a session
     * always reaches login first.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                if (App.getContext().getSessionid() != null) {
                    // An ID card value equal to this literal sends the user to bank-card binding
                    // instead of the purchase flow.
                    if (App.getContext().getIdCard().equals("123456")) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                        builder.setTitle("");
                        builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PrivatePlacementAccretFinaceActivity.this, OpenBankActivity.class);
                                // The extras give OpenBankActivity a "true" flag under sj, the
                                // mobile number from the app context, and a name string.
                                intent.putExtra("sj", "true");
                                intent.putExtra("Phone", App.getContext().getMobile());
                                intent.putExtra("name", "实名认证");
                                PrivatePlacementAccretFinaceActivity.this.startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else if ("false".equals(status)) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage("\n立即成为点财通会员，购买专享组合基金\n");
                        builder.setTitle("温馨提示");
                        builder.setPositiveButton("成为会员", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(PrivatePlacementAccretFinaceActivity.this, NewMemberBuyActivity.class);
                                PrivatePlacementAccretFinaceActivity.this.startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        Intent intent = new Intent(this, JzlcInfoSiActivity.class);
                        // The index is one-based: progress 2 is sent as "3" and progress 0 as "1".
                        intent.putExtra("index", (mSeekBarY.getProgress() + 1) + "");
                        // fundName and fundcode come from the last seek bar release, so they match
                        // the figures last requested.
                        intent.putExtra("fundName", name.getText().toString());
                        intent.putExtra("fundcode", fundcode);
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Handles execApi replies. A null or empty result shows a load-failure toast, and the dialog
     * is dismissed at the end in every case, including after a JSONException.
     */
    @Override
    public void onReceiveData(ApiType type, String result) {
        super.onReceiveData(type, result);
        if (result == null || result.equals("")) {
            disMissDialog();
            showToast("加载失败");
        } else {
            if (type == ApiType.GETSMSJ) {
                // The pattern keeps at least one integer digit and exactly two decimals: 1.234
                // becomes "1.23" and 0.5 becomes "0.50".
                DecimalFormat fnum0 = new DecimalFormat("######0.00");
                if (result != null && !result.equals("")) {
                    try {
                        // XMLUtils.xmlReturn unwraps the reply into a JSON array string before
                        // org.json parses it.
                        String xmlString = XMLUtils.xmlReturn(result, this);
                        org.json.JSONArray jsonArray;
                        jsonArray = new org.json.JSONArray(xmlString);
                        // Every element writes to the same two fields, so when there are several
                        // elements the last one decides what is shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // A "--" Nav is shown as-is; any other value must parse as a double,
                            // and a NumberFormatException is not handled by the JSONException
                            // catch below.
                            if (!object.getString("Nav").equals("--")) {
                                undiy.setText((fnum0.format(Double.parseDouble(object.getString("Nav")))) + "%");
                                // The colour follows the sign of the formatted text: green when it
                                // contains a minus, red otherwise, so "0.00" is red. For example,
                                // Nav -0.5 shows "-0.50%" in green.
                                if (fnum0.format(Double.parseDouble(object.getString("Nav"))).contains("-")) {
                                    undiy.setTextColor(getResources().getColor(R.color.green_text));
                                } else {
                                    undiy.setTextColor(getResources().getColor(R.color.red_text));
                                }
                            } else {
                                undiy.setText(object.getString("Nav"));
                            }
                            if (!object.getString("Undity").equals("--")) {
                                // Unlike Nav, Undity is scaled by 100 before formatting: 0.0567
                                // shows as "5.67%".
                                shuoyi.setText((fnum0.format(Double.parseDouble(object.getString("Undity")) * 100)) + "%");
                                if (fnum0.format(Double.parseDouble(object.getString("Undity")) * 100).contains("-")) {
                                    shuoyi.setTextColor(getResources().getColor(R.color.green_text));
                                } else {

                                    shuoyi.setTextColor(getResources().getColor(R.color.red_text));
                                }

                            } else {
                                shuoyi.setText(object.getString("Undity"));
                            }


                        }
                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GETSMSJ.error");
                    }
                }
            }
        }
        disMissDialog();
    }


}
