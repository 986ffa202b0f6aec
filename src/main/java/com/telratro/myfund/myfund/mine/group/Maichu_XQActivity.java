/*
 * Shows the detail of one fund-group sell record and lets the user cancel it while that is still
 * allowed. The launching Intent supplies the dates, type label, order number and card data that
 * fill the header. initViews then fires the expected-dates request and, for pending or confirmed
 * records, the per-fund detail request. Both callbacks post their view updates back to the UI
 * thread. The cancel button opens a bottom password sheet; only a locally matching password leads
 * to the cancel request, which closes the screen once the server answers.
 */
package com.telratro.myfund.myfund.mine.group;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.PowerXQ;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.ListViewForScrollView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Intent, the three order dates and the card fields are set in setContentView and read by
 * initViews and the request callbacks, so setContentView must run before initViews.
 */
public class Maichu_XQActivity extends BaseActivity {
    private TextView zuhe_title;
    private TextView zuhename, zh_all, result, cardname, maichuFE, data_mc, time_mc, dingdanid, mairu_data, queren_data, shouyi_data;
    private ListViewForScrollView fund_list;
    private View inflate1;
    private Intent intent;
    private LinearLayout shlinear, times, list;
    private String depositacct;
    private EditText mPassWord;
    private String PassWord;
    private String operdate, opertime;
    private TextView chexiao;
    private String channelid;
    String[] channelnameArray;
    String[] bankCardArray;
    private String transactiondate;

    /**
     * Filled by POWER_XQ's callback and handed to MyAdapter as its backing list.
     */
    private List<PowerXQ> results;

    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // operdate and transactiondate are later cut with substring(0,4), (4,6) and (6,8), so both
        // must be at least eight characters in yyyyMMdd order. transactiondate is only read when
        // TYPE contains 确认中.
        setContentView(R.layout.activity_maichu__xq);
        intent = getIntent();
        operdate = intent.getStringExtra("operdate");
        opertime = intent.getStringExtra("opertime");
        channelid = intent.getStringExtra("channelid");
        depositacct = intent.getStringExtra("depositacct");
        transactiondate = intent.getStringExtra("transactiondate");
    }

    @Override
    protected void initViews() {
        setTitle("记录详情");
        zuhe_title = (TextView) findViewById(R.id.zuhe_title);
        zuhename = (TextView) findViewById(R.id.zuhe_name);
        zh_all = (TextView) findViewById(R.id.zh_all);
        result = (TextView) findViewById(R.id.result);
        cardname = (TextView) findViewById(R.id.card_name);
        maichuFE = (TextView) findViewById(R.id.maichuFE);
        data_mc = (TextView) findViewById(R.id.data_mc);
        time_mc = (TextView) findViewById(R.id.time_mc);
        dingdanid = (TextView) findViewById(R.id.dingdan_id);
        mairu_data = (TextView) findViewById(R.id.mairu);
        queren_data = (TextView) findViewById(R.id.queren);
        shouyi_data = (TextView) findViewById(R.id.shouyi);
        fund_list = (ListViewForScrollView) findViewById(R.id.fund_list);

        shlinear = (LinearLayout) findViewById(R.id.shlinear);
        times = (LinearLayout) findViewById(R.id.times);
        list = (LinearLayout) findViewById(R.id.list);
        chexiao = (TextView) findViewById(R.id.chexiao);
        // The group name fills both the page title view and the name row.
        zuhe_title.setText(intent.getStringExtra("name"));
        zuhename.setText(intent.getStringExtra("name"));
        // TYPE is both displayed and tested below with contains(), so the status wording decides
        // which sections and buttons appear.
        result.setText(intent.getStringExtra("TYPE"));
        // The amount row always shows this fixed label, whatever the Intent carries.
        maichuFE.setText("全部卖出");
        data_mc.setText(intent.getStringExtra("operdate"));

        time_mc.setText((intent.getStringExtra("opertime")));
        dingdanid.setText(intent.getStringExtra("combuyappsheetno"));
        // Runs for every record type; its callback alone decides whether the expected-dates block
        // is shown.
        GET_GROUPRESULT();
        // Per-fund rows are loaded only for records whose type mentions pending or confirmed; any
        // other type hides the whole block and makes no request.
        if (intent.getStringExtra("TYPE").contains("确认中") ||
                intent.getStringExtra("TYPE").contains("确认成功")) {
            shlinear.setVisibility(View.VISIBLE);
            POWER_XQ();
        } else {
            shlinear.setVisibility(View.GONE);
        }
        // Without a channel id the card row keeps its layout text. Otherwise it shows the bank
        // name looked up from the channel id, followed by depositacct after the separator.
        if (!TextUtils.isEmpty(channelid)) {
            cardname.setText("银行卡支付（" + BankInformation.getBankName(channelid) + "**" + depositacct + "）");
        }
        // Reformats an eight-digit yyyyMMdd operdate into yyyy-MM-dd.
        String date = operdate.substring(0, 4) + "-" + operdate.substring(4, 6) + "-" + operdate.substring(6, 8);
        DateUtil.stringToDate(date, DateUtil.DatePattern.ONLY_DAY);
        String year = operdate.substring(0, 4);
        String month = operdate.substring(4, 6);
        String day = operdate.substring(6, 8);
        // Today's date and current time come from DateUtil in the same patterns used for
        // comparison below.
        String nowData = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
        String nowDataTime = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_TIME);
        // The cancel button is considered only for pending records; every other type hides it.
        if (intent.getStringExtra("TYPE").contains("确认中")) {
            // transactiondate is reshaped to yyyy-MM-dd so it matches the pattern of nowData.
            String data2 = transactiondate.substring(0, 4) + "-" + transactiondate.substring(4, 6) + "-" + transactiondate.substring(6, 8);
            // The string result of isDateOneBigger is checked for "1", "2" and "3" in that order,
            // and the first match wins: "1" hides the button and "2" shows it. If none of them
            // matches, the button keeps its layout visibility.
            if (DateUtil.isDateOneBigger(nowData, data2, DateUtil.DatePattern.ONLY_DAY).contains("1")) {
                chexiao.setVisibility(View.GONE);
            } else if (DateUtil.isDateOneBigger(nowData, data2, DateUtil.DatePattern.ONLY_DAY).contains("2")) {
                chexiao.setVisibility(View.VISIBLE);
            } else if (DateUtil.isDateOneBigger(nowData, data2, DateUtil.DatePattern.ONLY_DAY).contains("3")) {
                // 交易日当天15点前可撤单
                if (Integer.parseInt(nowDataTime.substring(0, 2)) < 15) {
                    chexiao.setVisibility(View.VISIBLE);
                } else {
                    chexiao.setVisibility(View.GONE);
                }
            }
        } else {
            chexiao.setVisibility(View.GONE);
        }

        // Both ids route through onViewClick: new_user closes the screen and chexiao opens the
        // password sheet.
        findViewAddListener(R.id.new_user);
        findViewAddListener(R.id.chexiao);
    }

    //获取基金组合信息和预计确认、到账日期
    private void GET_GROUPRESULT() {
        // The request carries only the session id and the order number taken from the Intent.
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("combuyappsheetno", intent.getStringExtra("combuyappsheetno"));

        OkHttp3Util.doGet2(Url.GET_GROUPRESULT, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the call fails, the dates block is hidden and the list gets the
                        // mairu_time background instead. The empty and non-200 paths below do the
                        // same.
                        times.setVisibility(View.GONE);
                        list.setBackgroundResource(R.drawable.mairu_time);
                        //发送错误信息
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPRESULT", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread; only the string and the status code are
                // passed into the UI runnable.
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            //接口解密
                            String json2 = XMLUtils.xmlReturn(json, Maichu_XQActivity.this);
                            try {
                                // The expected payload is an array whose first element is itself
                                // an array. Only its first object is used, and an empty inner
                                // array counts as no dates.
                                JSONArray jsarr = new JSONArray(json2);
                                if (jsarr.getJSONArray(0).length() > 0) {
                                    times.setVisibility(View.VISIBLE);
                                    JSONObject jsObj = jsarr.getJSONArray(0).getJSONObject(0);
                                    //预计确认日期
                                    String data_queren= jsObj.getString("expectcfmdate");
                                    // Each expected date arrives with a matching weekday string,
                                    // which is appended after a space when displayed.
                                    String weekMairu= jsObj.getString("expectcfmworkday");
                                    String data_shuhui= jsObj.getString("expectpftdate");
                                    String weekShuhui= jsObj.getString("expectpftworkday");
                                    //预计到账时间
                                    String data_daozhang= jsObj.getString("expect2acctdate");
                                    String weekDaozhang= jsObj.getString("expect2acctworkday");
                                    // The sell row is built locally from operdate rather than from
                                    // the response. getWeekOfDate's 周 prefix is rewritten to 星期 so
                                    // it matches the server weekday wording.
                                    String date = DateUtil.getWeekOfDate(DateUtil.stringToDate(operdate.substring(0, 4) + "-" + operdate.substring(4, 6) + "-" + operdate.substring(6, 8), DateUtil.DatePattern.ONLY_DAY)).replace("周", "星期");
                                    // Shows the sell date as MM-dd followed by the weekday.
                                    mairu_data.setText(operdate.substring(4, 6) + "-" + operdate.substring(6, 8) + " " + date);
                                    queren_data.setText(data_queren +" "+ weekMairu);
                                    // The third row shows the expected arrival date; expectpftdate
                                    // and its weekday are read but not displayed.
                                    shouyi_data.setText(data_daozhang + " "+weekDaozhang);
                                } else {
                                    times.setVisibility(View.GONE);
                                    list.setBackgroundResource(R.drawable.mairu_time);
                                }
                            } catch (Exception e) {
                                // Parse errors are only reported, so the dates block keeps
                                // whatever visibility it already had.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPRESULT", "error");
                            }
                        } else {
                            times.setVisibility(View.GONE);
                            list.setBackgroundResource(R.drawable.mairu_time);
                        }
                    }
                });
            }
        });
    }

    //获取组合内各基金明细
    private void POWER_XQ() {
        // The progress dialog opened here is closed on every callback path, whether the call
        // fails, succeeds or returns an empty body.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("combuyappsheetno", getIntent().getStringExtra("combuyappsheetno"));
        OkHttp3Util.doGet2(Url.POWER_XQ, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Maichu_XQActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //隐藏圆形进度条
                        disMissDialog();
                        //发送错误信息
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_XQ", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                int code = response.code();
                Maichu_XQActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an empty body is checked here, not the status code, so any
                        // non-empty reply is decoded and parsed.
                        if (json != null && !json.equals("")) {
                            //接口解密
                            String json2 = XMLUtils.xmlReturn(json, Maichu_XQActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>交易记录" + json2);
                                // fastjson maps each array element onto a PowerXQ bean; a parse
                                // failure leaves the list without an adapter.
                                results = JSON.parseArray(json2, PowerXQ.class);
                                MyAdapter adapter = new MyAdapter(results);
                                fund_list.setAdapter(adapter);
                                // Runs after setAdapter so the height is worked out from the rows
                                // just supplied.
                                Unity.setListViewHeightBasedOnChildren(fund_list);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_XQ", "onResponse");
                            }
                        }
                        //隐藏圆形进度条
                        disMissDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

        switch (v.getId()) {
            case R.id.new_user:
                finish();
                break;
            case R.id.chexiao:
                initDialog();
                break;
        }
    }

    /**
     * A new Dialog and view tree are built on each tap. mPassWord and inflate1 are reassigned each
     * time, so the sure handler and showKeyboard always work on the latest sheet.
     */
    private void initDialog() {
        final Dialog dialog = new Dialog(Maichu_XQActivity.this, R.style.ActionSheetDialogStyle);
        //        设置Dialog的布局
        inflate1 = LayoutInflater.from(Maichu_XQActivity.this).inflate(R.layout.pay_edit_password, null);
        ImageView ll_close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        final TextView sure = (TextView) inflate1.findViewById(R.id.sure);

        dialog.setContentView(inflate1);

        // The sheet is anchored to the bottom and widened to the full display width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = d.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText take input from the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager im1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 打开输入方式，就是显示软键盘
                // The keyboard is hidden through inflate1's window token before the dialog is
                // dismissed.
                im1.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
                im1.hideSoftInputFromWindow(inflate1.getWindowToken(), 0); //强制隐藏键盘
                dialog.dismiss();
            }
        });
        // Forgetting the password leaves this record entirely: the sheet closes, the
        // confirm-information screen opens with tar set to "true", and this activity finishes.
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Maichu_XQActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });
        // All three callbacks apply the same rule: the first color when the field has text and the
        // grey one when it is empty. In beforeTextChanged the field still holds the old text, so
        // the later callbacks settle the final color.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast; no encryption or network call happens.
                if (mPassWord.getText().toString().length() > 0) {
                    MyDES des = new MyDES();
                    try {
                        // The typed password is DES-encrypted with MyDES.PASSWORD_KEY and then
                        // URL-encoded. That value is compared with the encoded password held by
                        // App.
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                        PassWord = URLEncoder.encode(PassWord);
                    } catch (Exception e) {
                        //发送错误信息
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDialog", "PassWord.error");
                    }
                    // The password is checked only here. POWER_CD sends just the session and order
                    // number, so a mismatch shows a toast and keeps the sheet open for another
                    // try.
                    if (PassWord.equals(App.getContext().getEncodePassWord())) {
                        dialog.dismiss();
                        showProgressDialog("正在加载");
                        POWER_CD();
                    } else {
                        showToastCenter("密码不正确，请重新输入");
                    }
                } else {
                    showToastCenter("请输入密码");
                }
            }
        });

        // The dialog is shown before the keyboard request so that mPassWord is attached to a
        // window when focus is requested.
        dialog.show();
        //        弹出软键盘
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }


    /**
     * 撤单
     */
    private void POWER_CD() {
        // Before the request is sent, App's apply code is reset to "0000".
        App.getContext().setApplyCode("0000");
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        // The record's combuyappsheetno is sent as originalappsheetno, naming the order to cancel.
        map.put("originalappsheetno", getIntent().getStringExtra("combuyappsheetno"));
        OkHttp3Util.doPost(Url.POWER_CD, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Maichu_XQActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        //隐藏圆形进度条
                        disMissDialog();
                        //发送错误信息
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.e("扯淡返回数据22", "run: " + json);
                Maichu_XQActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 status or an empty body only closes the progress dialog, so
                        // the screen stays open and nothing is shown to the user.
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                try {
                                    // This decode call passes an extra "2" argument, unlike the
                                    // two GET requests above.
                                    String json2 = XMLUtils.xmlReturn(json, Maichu_XQActivity.this, "2");
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(json2);
                                    // The result code lives inside the nested data object. That
                                    // fastjson object is a Map, so org.json can wrap it and read
                                    // "code".
                                    com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                    System.out.println("<><><><><><><><><>" + jsonObject);
                                    try {
                                        org.json.JSONObject json3 = new org.json.JSONObject(data);
                                        // Success means the code contains "0000". Success and
                                        // failure both show a toast and close the screen, so the
                                        // user returns to the previous list either way.
                                        if (json3.getString("code").contains("0000")) {
                                            disMissDialog();
                                            showToast("撤单成功！！");
                                            finish();
                                        } else {
                                            disMissDialog();
                                            showToast("撤单失败！！");
                                            finish();
                                        }
                                    } catch (JSONException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onResponse");
                                    }

                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                        //隐藏圆形进度条
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Makes the current password field focusable, focuses it and asks the input method to show the
     * keyboard. It does nothing if the sheet has never been built.
     */
    public void showKeyboard() {
        EditText editText = mPassWord;
        if (editText != null) {
            //设置可获得焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }
    }

    /**
     * Binds the PowerXQ list from POWER_XQ to rows that show the fund name, applied volume and
     * confirmed amount.
     */
    private class MyAdapter extends BaseAdapter {
        private List<PowerXQ> list;

        public MyAdapter(List<PowerXQ> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The list comes straight from JSON.parseArray, so the row count equals the number of
            // elements in the response.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertview, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            // The first use of a row inflates item_mairu_queren and caches its views in a
            // ViewHolder tag. Recycled rows reuse that tag and skip both the inflation and the
            // lookups.
            if (convertview == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(Maichu_XQActivity.this).inflate(R.layout.item_mairu_queren, null);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.data_queren = (TextView) view.findViewById(R.id.data_queren);
                holder.data_zijin = (TextView) view.findViewById(R.id.data_zijin);
                holder.linear = (LinearLayout) view.findViewById(R.id.linear);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertview.getTag();
                view = convertview;
            }
            PowerXQ powerXQ = list.get(position);
            holder.fundname.setText(powerXQ.getFundname());
            // An empty applied volume is shown as "0.00" instead of a blank cell.
            if (powerXQ.getApplicationvol().length()>0){
                holder.data_queren.setText(powerXQ.getApplicationvol());
            }else {
                holder.data_queren.setText("0.00");
            }
            // The confirmed amount has three outcomes. Empty shows "--", a value above zero is
            // shown as is (for example "12.50"), and zero or a negative value such as "0" shows
            // 确认中. Text that is not a number would throw from parseDouble.
            if (powerXQ.getConfirmedamount().length() > 0) {
                if (Double.parseDouble(powerXQ.getConfirmedamount()) > 0) {
                    holder.data_zijin.setText((powerXQ.getConfirmedamount()));
                } else {
                    holder.data_zijin.setText("确认中");
                }
            } else {
                holder.data_zijin.setText("--");
            }
            // Rows alternate backgrounds: even positions get the first color and odd positions the
            // second.
            if (position % 2 == 0) {
                holder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                holder.linear.setBackgroundColor(Color.parseColor("#F5F5F9"));
            }
            return view;
        }

        /**
         * Holds one row's views so that recycled rows skip the findViewById calls.
         */
        class ViewHolder {
            TextView fundname,  data_queren, data_zijin;
            LinearLayout linear;
        }
    }

}
