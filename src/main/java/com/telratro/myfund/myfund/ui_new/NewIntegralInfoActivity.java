/*
 * Shows one points-redemption item and lets the user exchange points for it. The "flag" extra
 * picks the item: a fund instant-discount coupon, a spend-threshold coupon, a fund diagnosis card
 * or a one-year membership card. On every resume the activity fetches the current point balance
 * into the available-points view. Tapping the exchange button checks the item's price against that
 * balance and posts the exchange request. A successful membership-card exchange also posts a
 * purchase request whose dates come from static helpers that share the static endDate. Each
 * request runs on its own thread, and its callback returns to the UI thread to update views,
 * dismiss the progress dialog and open IntegralResultActivity with a result flag.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Lifecycle hooks from BaseActivity run in order: setContentView reads extras, initViews fills the
 * screen from them, and onResume then loads the balance that onViewClick compares against.
 */
public class NewIntegralInfoActivity extends BaseActivity {
    /**
     * jifen shows the item's point price and keyong shows the available balance; onViewClick
     * parses both as integers, so they must hold plain digit strings.
     */
    private TextView money, type, jifen, date, guize, money_type, jifen_text;
    private TextView keyong,duihuan;
    /**
     * sname decides the follow-up after a successful exchange, and id is the item identifier sent
     * to the exchange endpoint; both stay null if the flag is missing or unknown.
     */
    private String sname, id, youhui, parm, pointchg;
    private View header;
    /**
     * Static, so it is shared with the static date helpers and across instances; getHyphenDate
     * overwrites it with today's date when it is null.
     */
    private static String endDate;
    /**
     * Set only from the balance query; holds the integer part of the user's points, or "0".
     */
    private String monetary, currpoint;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.new_activity_integral_info);
        // A missing "enddate" extra resets the static endDate to null, so a value left by an
        // earlier instance cannot leak into this one.
        if (getIntent().getStringExtra("enddate") != null) {
            endDate = getIntent().getStringExtra("enddate");
        } else {
            endDate = null;
        }
        // monetary equal to "0" later adds a fifth rule saying the coupon cannot be used for
        // money-market funds.
        monetary = getIntent().getStringExtra("monetary");
    }
    @Override
    protected void initViews() {
        setTitle("精品兑换");
        header = findViewById(R.id.header);
        // Pads the header below the status bar so the immersive title bar does not overlap the
        // system icons.
        ImmersionBar.with(this).titleBar(header).init();
        money = findViewById(R.id.money);
        type = findViewById(R.id.type);
        jifen = findViewById(R.id.jifen);
        date = findViewById(R.id.date);
        guize = findViewById(R.id.guize);
        keyong = findViewById(R.id.keyong);
        money_type = findViewById(R.id.money_type);
        jifen_text = findViewById(R.id.jifen_text);
        duihuan = findViewById(R.id.duihuan);
        // Registers the exchange button so that taps reach onViewClick.
        findViewAddListener(R.id.duihuan);
        // Without a "flag" extra, no item text is filled and id and sname stay null.
        if (getIntent().getStringExtra("flag") != null){
            // Flags 1 and 2 are amount coupons whose face value comes from the "je" extra. Flag 3
            // is a diagnosis card and flag 4 a one-year membership card, each with fixed texts.
            // Any other number falls to default and leaves the layout defaults.
            switch (Integer.parseInt(getIntent().getStringExtra("flag"))){
                case 1 :
                    money.setText(getIntent().getStringExtra("je") + "元");
                    type.setText("基金立减券");
                    date.setText("兑换后30天内有效");
                    // The price shown here is what onViewClick later parses and compares, and the
                    // same "jifen" extra is sent as the integral amount.
                    jifen.setText(getIntent().getStringExtra("jifen"));
                    jifen_text.setText("兑换价："+getIntent().getStringExtra("jifen"));
                    // isTrimEmpty is checked first, so a null or blank monetary gets the four-rule
                    // text.
                    if (!StringUtils.isTrimEmpty(monetary) && monetary.equals("0")) {
                        guize.setText("1.在购买基金时可选用对应金额的基金立减券，扣除相应的支付金额；\n2、兑换不限数量，可任意兑换；\n3、购买基金时可叠加使用基金立减券；\n4、基金立减券不可转赠他人。\n5、该券限除货币外其他基金使用。");
                    } else {
                        guize.setText("1.在购买基金时可选用对应金额的基金立减券，扣除相应的支付金额；\n2、兑换不限数量，可任意兑换；\n3、购买基金时可叠加使用基金立减券；\n4、基金立减券不可转赠他人。");
                    }
                    money_type.setText(getIntent().getStringExtra("name"));
                    // For coupons the display name from the "name" extra doubles as sname, so only
                    // flag 4's fixed card name leads to the membership purchase.
                    youhui = getIntent().getStringExtra("name");
                    sname = getIntent().getStringExtra("name");
                    id = getIntent().getStringExtra("id");
                    break;
                case 2 :
                    money.setText(getIntent().getStringExtra("je") + "元");
                    type.setText("基金满减券");
                    date.setText("兑换后30天内有效");
                    jifen.setText(getIntent().getStringExtra("jifen"));
                    jifen_text.setText("兑换价："+getIntent().getStringExtra("jifen"));
                    if (!StringUtils.isTrimEmpty(monetary) && monetary.equals("0")) {
                        guize.setText("1.在购买基金时可选用对应金额的基金满减券，在满足抵扣条件时，扣除相应的支付金额；\n2、兑换不限数量，可任意兑换；\n3、购买基金时可叠加使用基金满减券；\n4、基金满减券不可转赠他人。\n5、该券限除货币外其他基金使用。");
                    } else {
                        guize.setText("1.在购买基金时可选用对应金额的基金满减券，在满足抵扣条件时，扣除相应的支付金额；\n2、兑换不限数量，可任意兑换；\n3、购买基金时可叠加使用基金满减券；\n4、基金满减券不可转赠他人。");
                    }
                    money_type.setText(getIntent().getStringExtra("name"));
                    youhui = getIntent().getStringExtra("name");
                    sname = getIntent().getStringExtra("name");
                    id = getIntent().getStringExtra("id");
                    break;
                case 3 :
                    money.setText("");
                    type.setText("基金诊断卡");
                    date.setText("兑换后3个月内有效");
                    jifen.setText(getIntent().getStringExtra("jifen"));
                    jifen_text.setText("兑换价："+getIntent().getStringExtra("jifen"));
                    guize.setText("兑换后您会得到一张基金诊断卡，在进行基金诊断时您可以通过该卡完成支付，兑换后您可以在“卡券”中查询到该卡。");
                    money_type.setText("基金诊断卡");
                    youhui = "基金诊断卡";
                    sname = "基金诊断卡";
                    id = getIntent().getStringExtra("id");
                    break;
                case 4 :
                    money.setText("一年期");
                    type.setText("点财通会员卡");
                    date.setText("立即生效");
                    jifen.setText(getIntent().getStringExtra("jifen"));
                    jifen_text.setText("兑换价："+getIntent().getStringExtra("jifen"));
                    guize.setText("1、兑换点财通会员卡后会即时为您开通一年期点财通会员，若您已是会员，会为您顺延一年点财通会员。 \n2、本卡仅限本人账户使用，不可转赠他人。");
                    money_type.setText("一年期点财通会员卡");
                    youhui = "一年期点财通会员卡";
                    // This name contains the membership-card text that the exchange callback looks
                    // for, which routes a successful exchange into GET_BUYIPTRACT.
                    sname = "点财通会员卡";
                    id = getIntent().getStringExtra("id");
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.duihuan:
                try {
                    // The text "积分" is stripped from the price before parsing. For example, a
                    // price of 500 against a balance of 1200 passes (500 <= 1200) and the exchange
                    // starts. A balance still empty because the query has not returned or failed
                    // makes parseInt throw, which leads to the "no points" toast.
                    if (Integer.parseInt(jifen.getText().toString().replaceAll("积分","")) <= Integer.parseInt(keyong.getText().toString())) {
                        // ADDINTEGRAL only starts a thread, and its callbacks post to the UI
                        // queue, so showProgressDialog always runs before any dismissal.
                        ADDINTEGRAL(); //积分使用接口
                        showProgressDialog();
                    } else {
                        showToast("使用积分不能超过可用积分");
                    }
                }catch (NumberFormatException e){
                    showToast("没有可使用积分执行兑换!");
                }
                break;
        }
    }

    //使用积分接口
    private void ADDINTEGRAL() {
        // Building the body and enqueuing the call happen off the UI thread, and the callback
        // below runs on an OkHttp worker thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject content = new JSONObject();
                    content.put("custno", App.getContext().getCustno());
                    content.put("id", id);
                    // The price is read again from the intent extra, not from the jifen view, and
                    // count is fixed at one item per tap.
                    content.put("integral", getIntent().getStringExtra("jifen"));
                    content.put("count", 1);
                    OkHttp3Util.postJson(Url.GETEXCHANGE, content, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            // A network failure only reports the error and dismisses the dialog;
                            // no result screen is opened.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "ADDINTEGRAL", "onFailure");
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here on the worker thread because it is a one-shot
                            // stream that may block; only the resulting string is passed to the UI
                            // thread.
                            final String result = response.body().string();
                            Log.e("==使用积分成功返回==：", "" + result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx response skips all parsing and only dismisses the
                                    // dialog.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw reply goes through XMLUtils.xmlReturn before
                                            // JSON parsing, and code, message and success are read
                                            // from that object.
                                            com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, NewIntegralInfoActivity.this, "2"));
                                            String code = json1.getString("code");
                                            String message = json1.getString("message");
                                            boolean success = json1.getBoolean("success");
                                            if(success){
                                                // Success needs both the success flag and a code
                                                // containing "0000"; a true flag with any other code
                                                // goes to the message branch below.
                                                if(code.contains("0000")){
                                                    showToast("兑换成功");
                                                    // Only flag 4 sets an sname containing this card
                                                    // name, so coupons and diagnosis cards go straight
                                                    // to the result screen with flag 1.
                                                    if(sname.contains("点财通会员卡")){
                                                        //请求
                                                        GET_BUYIPTRACT();
                                                    }else{
                                                        Intent intent = new Intent(NewIntegralInfoActivity.this, IntegralResultActivity.class);
                                                        intent.putExtra("flag", "1");
                                                        startActivity(intent);
                                                    }
                                                }else{
                                                    showToastCenter(message);
                                                    Intent intent = new Intent(NewIntegralInfoActivity.this, IntegralResultActivity.class);
                                                    // A message containing both the "already exchanged"
                                                    // and "insufficient remaining points" phrases is
                                                    // still shown as result flag 1; every other failure
                                                    // message gives flag 2.
                                                    if(message.contains("已兑换") && message.contains("您的剩余可用积分不足")){
                                                        intent.putExtra("flag", "1");
                                                    }else{
                                                        intent.putExtra("flag", "2");
                                                    }
                                                    startActivity(intent);
                                                }
                                            }else{
                                                showToastCenter(message);
                                                Intent intent = new Intent(NewIntegralInfoActivity.this, IntegralResultActivity.class);
                                                intent.putExtra("flag", "2");
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            // Parsing errors such as a missing success key are
                                            // only reported, so no result screen opens; the dialog
                                            // is still dismissed below.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "ADDINTEGRAL", "onResponse");
                                        }
                                    }
                                    // The dialog is dismissed for every response, including the
                                    // membership branch where GET_BUYIPTRACT is still pending.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "ADDINTEGRAL", "error");
                }
            }
        };
        thread.start();
    }

    //购买点财通会员卡接口
    private void GET_BUYIPTRACT() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject content = new JSONObject();
                    // Price, mode, status and type are fixed constants sent with every membership
                    // purchase.
                    content.put("price", "399");
                    content.put("displayname", App.getContext().getDepositacctName());
                    // With no "enddate" extra, getHyphenDate supplies today and also stores today
                    // into endDate. Otherwise the start is the day after the given endDate. Either
                    // way this must run before dend is computed, because getHyphenDateyead reads
                    // endDate.
                    if (endDate == null) {
                        content.put("dbegin", getHyphenDate());
                    } else {
                        content.put("dbegin", getDateyead());
                    }
                    // The end date takes endDate's year plus one and copies its month and day
                    // unchanged.
                    content.put("dend", getHyphenDateyead());
                    content.put("sname", "一年期会员/");
                    content.put("createdby", "13776789236870131895588781349156");
                    content.put("paymode", "match");
                    content.put("status", "checked");
                    content.put("emtype", "dct");
                    content.put("identify", App.getContext().getIdCard());
                    content.put("snote", "会员卡支付");
                    OkHttp3Util.postJson(Url.GET_BUYIPTRACT, content, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the exchange call, a failure here also opens the
                                    // result screen with flag 2, because the points have already
                                    // been exchanged.
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_BUYIPTRACT", "onFailure");
                                    showToastCenter("兑换失败");
                                    Intent intent = new Intent(NewIntegralInfoActivity.this, IntegralResultActivity.class);
                                    intent.putExtra("flag", "2");
                                    startActivity(intent);
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            Log.e("==会员卡支付成功返回==：", "" + result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject json1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, NewIntegralInfoActivity.this, "2"));
                                            boolean success = json1.getBoolean("success");
                                            if(success){
                                                showToastCenter("兑换成功");
                                                Intent intent = new Intent(NewIntegralInfoActivity.this, IntegralResultActivity.class);
                                                // Flag 3 tells the result screen that a membership
                                                // was granted, and dbend recomputes the same end
                                                // date that was sent as dend.
                                                intent.putExtra("flag", "3");
                                                intent.putExtra("dbend", getHyphenDateyead());
                                                startActivity(intent);
                                            }else{
                                                showToastCenter(json1.getString("message"));
                                                Intent intent = new Intent(NewIntegralInfoActivity.this, IntegralResultActivity.class);
                                                intent.putExtra("flag", "2");
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            // A parse failure is only reported, so no result
                                            // screen opens.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_BUYIPTRACT", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_BUYIPTRACT", "error");
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is reloaded on every resume, so returning from the result screen shows the
        // points left after an exchange.
        GETUSINTEGRAL();
    }

    //当前持有的积分查询
    private void GETUSINTEGRAL() {
        // Runs on the UI thread before the request thread starts; both callbacks dismiss it.
        showProgressDialog();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject content = new JSONObject();
                    content.put("identify", App.getContext().getIdCard());
                    // The identity card number identifies the user for this query, whereas the
                    // exchange call uses custno.
                    content.put("type", "0");
                    OkHttp3Util.postJson(Url.GETUSINTEGRAL, content, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETUSINTEGRAL", "onFailure");
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            Log.e("==当前持有的积分查询成功返回==：", "" + result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject json5 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, NewIntegralInfoActivity.this, "2"));
                                            boolean success = json5.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject jsonData = json5.getJSONObject("data");
                                                String point = jsonData.getString("currpoint");
                                                // A null or empty point value shows as "0".
                                                if (point != null && point.length() > 0) {
                                                    // A value starting with "0", such as "0.50", becomes
                                                    // "0"; otherwise only the text before the first dot
                                                    // is kept, so "1234.00" becomes "1234". The result
                                                    // stays a plain integer string for onViewClick.
                                                    if (point.substring(0, 1).contains("0")) {
                                                        currpoint = "0";
                                                    } else {
                                                        currpoint = point.split("\\.")[0];
                                                    }
                                                } else {
                                                    currpoint = "0";
                                                }
                                                keyong.setText(currpoint);
                                            } else {
                                                // On a false success flag the balance view keeps its
                                                // previous text, which may still be empty, and the
                                                // exchange tap then shows the "no points" toast.
                                                showToastCenter(json5.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETUSINTEGRAL", "onResponse");
                                        }
                                    }
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETUSINTEGRAL", "error");
                }
            }
        };
        thread.start();
    }

    //获取当天日期
    public static String getHyphenDate() {
        // Format is yyyy-MM-dd, and the fixed substring offsets in the other helpers depend on it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Side effect: the shared endDate becomes today, which getHyphenDateyead then uses as the
        // base for the end date.
        endDate = formatter.format(new Date());
        return formatter.format(new Date());
    }

    //开始日期加一天
    public static String getDateyead() {
        // Requires endDate to be non-null and in yyyy-MM-dd form. Otherwise substring or parseInt
        // throws, and the outer catch in GET_BUYIPTRACT reports it without sending the request.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        // Characters 8 to 10 are the day, so a day of 31 becomes 32 before being set.
        int i = Integer.parseInt(endDate.substring(8, 10));//截取日期
        i++;
        // the lenient calendar carries an overflowing day into the next month
        cd.set(Integer.parseInt(endDate.substring(0, 4)), Integer.parseInt(endDate.substring(5, 7)) - 1, i);
        return formatter.format(cd.getTime());
    }

    //开始日期加一年
    public static String getHyphenDateyead() {
        // Pure string arithmetic on endDate, so it has the same yyyy-MM-dd precondition as
        // getDateyead.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cd = Calendar.getInstance();
        int i = Integer.parseInt("1");
        String y = endDate.substring(0, 4);
        String m = endDate.substring(5, 7);
        String d = endDate.substring(8, 10);
        // Only the year is incremented, by one; concatenating with "" turns the sum back into text
        // so that the month and day substrings can be appended unchanged.
        String ye = Integer.parseInt(endDate.substring(0, 4)) + i + "";
        return ye + "-" + endDate.substring(5, 7) + "-" + endDate.substring(8, 10);
    }
}
