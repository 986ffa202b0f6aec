/*
 * Screen for redeeming loyalty points for one reward: a discount coupon, a threshold coupon, a
 * diagnosis card or a one-year member card. The launching intent supplies the reward kind, the
 * per-unit point cost and the reward id. Each time the screen resumes it fetches the user's
 * current points into the available-points view. Typing a count updates the total points needed,
 * and the redeem button posts the exchange only when that total does not exceed the available
 * points. A redeemed member card then triggers a second request that opens the membership over a
 * date range built from the count and an optional end date.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 精品兑换
 */
public class IntegralInfoActivity extends BaseActivity {

    /**
     * Views filled either from intent extras in initViews or from server replies; jifen holds the
     * per-unit cost and keyong the available points, and both are parsed back as integers when the
     * count changes and when redeeming.
     */
    private TextView money, date, guize, keyong, shiyong, jifen, type, shop;
    /**
     * Static so the static date helper getHyphenDateyead can read the entered count; it is
     * reassigned in every initViews, so it always refers to the most recently created screen.
     */
    private static EditText edcount;
    /**
     * id and sname are set per reward kind in initViews; sname decides after a successful exchange
     * whether the member-card request follows, and currpoint keeps the parsed available points.
     */
    private String id, currpoint, pointchg, parm, sname;
    private String monetary;
    // 优惠券名称
    private String youhui;
    ByteArrayInputStream tInputStringStream = null;

    /**
     * Static date string in yyyy-MM-dd form shared by the three date helpers; null means no end
     * date was passed, and getHyphenDate fills it with today's date.
     */
    private static String endDate;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_integral_info);
        // Reset before reading the extra because the field is static and would otherwise keep a
        // value from an earlier instance of this screen.
        endDate = null;
        if (getIntent().getStringExtra("enddate") != null) {
            endDate = getIntent().getStringExtra("enddate");
        }
        // Only the exact string "0" adds the fifth rule line for the two coupon kinds; null, blank
        // or any other value gives the four-line rules.
        monetary = getIntent().getStringExtra("monetary");
    }

    @Override
    protected void initViews() {
        setTitle("精品兑换");
        //减免券金额
        money = (TextView) findViewById(R.id.money);
        type = (TextView) findViewById(R.id.type);
        jifen = (TextView) findViewById(R.id.jifen);
        date = (TextView) findViewById(R.id.date);
        //兑换规则
        guize = (TextView) findViewById(R.id.guize);
        //可用积分
        keyong = (TextView) findViewById(R.id.keyong);
        //兑换张数
        edcount = (EditText) findViewById(R.id.count);
        //使用积分：
        shiyong = (TextView) findViewById(R.id.shiyong);
        shop = (TextView) findViewById(R.id.shop);

        // Both buttons route their clicks to onViewClick below.
        findViewAddListener(R.id.zuan);
        findViewAddListener(R.id.duihuan);

        // The flag extra is a numeric string picking the reward kind; any value other than 1 to 4
        // sets nothing, leaving id, sname and youhui null and the views at their layout text.
        if (getIntent().getStringExtra("flag") != null) {

            // A flag that is not a number makes parseInt throw here.
            switch (Integer.parseInt(getIntent().getStringExtra("flag"))) {
                case 1:
                    money.setText(getIntent().getStringExtra("je") + "元");
                    type.setText("基金立减券");
                    date.setText("兑换后30天内有效");
                    jifen.setText(getIntent().getStringExtra("jifen"));
                    // Blank or non-"0" monetary gives four rules; "0" appends the rule limiting
                    // the coupon to non-money-market funds.
                    if (StringUtils.isTrimEmpty(monetary) || !monetary.equals("0")) {
                        guize.setText("1.在购买基金时可选用对应金额的基金立减券，扣除相应的支付金额；\n2、兑换不限数量，可任意兑换；\n3、购买基金时可叠加使用基金立减券；\n4、基金立减券不可转赠他人。");
                    } else {
                        guize.setText("1.在购买基金时可选用对应金额的基金立减券，扣除相应的支付金额；\n2、兑换不限数量，可任意兑换；\n3、购买基金时可叠加使用基金立减券；\n4、基金立减券不可转赠他人。\n5、该券限除货币外其他基金使用。");
                    }
                    shop.setText(getIntent().getStringExtra("name"));
                    // For both coupon kinds the intent's name becomes the shop suffix, the sname
                    // used after the exchange and the initial shop text.
                    youhui = getIntent().getStringExtra("name");
                    sname = getIntent().getStringExtra("name");
                    id = getIntent().getStringExtra("id");
                    break;
                case 2:
                    money.setText(getIntent().getStringExtra("je") + "元");
                    type.setText("基金满减券");
                    date.setText("兑换后30天内有效");
                    jifen.setText(getIntent().getStringExtra("jifen"));
                    if (StringUtils.isTrimEmpty(monetary) || !monetary.equals("0")) {
                        guize.setText("1.在购买基金时可选用对应金额的基金满减券，在满足抵扣条件时，扣除相应的支付金额；\n2、兑换不限数量，可任意兑换；\n3、购买基金时可叠加使用基金满减券；\n4、基金满减券不可转赠他人。");
                    } else {
                        guize.setText("1.在购买基金时可选用对应金额的基金满减券，在满足抵扣条件时，扣除相应的支付金额；\n2、兑换不限数量，可任意兑换；\n3、购买基金时可叠加使用基金满减券；\n4、基金满减券不可转赠他人。\n5、该券限除货币外其他基金使用。");
                    }
                    shop.setText(getIntent().getStringExtra("name"));
                    youhui = getIntent().getStringExtra("name");
                    sname = getIntent().getStringExtra("name");
                    id = getIntent().getStringExtra("id");
                    break;
                // The diagnosis card uses fixed text instead of intent values and leaves the
                // amount empty.
                case 3:
                    money.setText("");
                    type.setText("基金诊断卡");
                    date.setText("兑换后3个月内有效");
                    jifen.setText(getIntent().getStringExtra("jifen"));
                    guize.setText("兑换后您会得到一张基金诊断卡，在进行基金诊断时您可以通过该卡完成支付，兑换后您可以在“卡券”中查询到该卡。");
                    shop.setText("基金诊断卡");
                    youhui = "基金诊断卡";
                    sname = "基金诊断卡";
                    id = getIntent().getStringExtra("id");

                    break;
                // The member card's sname contains the text that ADDINTEGRAL checks to decide
                // whether to call GET_BUYIPTRACT after a successful exchange.
                case 4:
                    money.setText("一年期");
                    type.setText("点财通会员卡");
                    date.setText("立即生效");
                    jifen.setText(getIntent().getStringExtra("jifen"));
                    guize.setText("1、兑换点财通会员卡后会即时为您开通一年期点财通会员，若您已是会员，会为您顺延一年点财通会员。" +
                            " \n2、本卡仅限本人账户使用，不可转赠他人。");
                    shop.setText("一年期点财通会员卡");
                    youhui = "一年期点财通会员卡";
                    sname = "点财通会员卡";
                    id = getIntent().getStringExtra("id");
                    break;
            }
        }
        // The watcher is attached only after jifen is filled, because it multiplies the count by
        // jifen's text.
        edcount.addTextChangedListener(textWatcher);
    }

    /**
     * Keeps the count free of a leading zero and recomputes the points to use and the shop line on
     * each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 兑换张数
            if (edcount.getText().length() > 0) {
                // A leading "0" is removed by setting the text without its first character; that
                // setText fires this watcher again, so "005" becomes "05" and then "5", and only
                // then is the total computed. With count 5 and jifen "200" shiyong shows 1000.
                // Clearing the text leaves shiyong at its last value.
                if (edcount.getText().toString().substring(0, 1).contains("0")) {
                    edcount.setText(edcount.getText().toString().substring(1, edcount.getText().toString().length()));
                } else {
                    // 使用积分
                    shiyong.setText("" + Integer.parseInt(edcount.getText().toString()) * Integer.parseInt(jifen.getText().toString()));
                    shop.setText(edcount.getText().toString() + "张" + youhui);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * zuan opens the card instructions screen; duihuan checks the count and points before sending
     * the exchange.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.zuan:
                startActivity(new Intent(this, CardinstrucActivity.class));
                break;
            case R.id.duihuan:
                // An empty count is rejected with a prompt; otherwise the total in shiyong must
                // not exceed the available points in keyong.
                if (edcount.getText().length() > 0) {
                    try {
                        // E.g. shiyong 1000 and keyong 1200 passes, while keyong 800 shows the
                        // over-limit toast.
                        if (Integer.parseInt(shiyong.getText().toString()) <= Integer.parseInt(keyong.getText().toString())) {
                            // The request runs on a background thread, so the progress dialog
                            // shown next is closed by the response or failure callback.
                            ADDINTEGRAL();
                            showProgressDialog();
                        } else {
                            showToast("使用积分不能超过可用积分");
                        }
                    } catch (NumberFormatException e) {
                        // Either field not parsing as an integer lands here, e.g. keyong before
                        // GETUSINTEGRAL has filled it, or shiyong if the count was never turned
                        // into a total.
                        showToast("没有可使用积分执行兑换!");
                    }
                } else {
                    showToast("请输入兑换张数");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 兑换接口
     */
    private void ADDINTEGRAL() {
        // The JSON body is built off the main thread; OkHttp3Util.postJson takes a callback whose
        // results are posted back to the UI thread before touching views.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("custno", App.getContext().getCustno());
                    jsonObject.put("id", id);
                    // integral is the per-unit cost from the intent, not the total shown in
                    // shiyong; count carries the number of units.
                    jsonObject.put("integral", getIntent().getStringExtra("jifen"));
                    jsonObject.put("count", edcount.getText().toString());// 兑换张数
                    // Both callbacks end by closing the progress dialog opened in onViewClick.
                    OkHttp3Util.postJson(Url.GETEXCHANGE, jsonObject,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    Log.e("==失败返回==：", "" + e.toString());
                                    IntegralInfoActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "ADDINTEGRAL", "onFailure");
                                            disMissDialog();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    // The body is read on the callback thread, since it cannot be
                                    // read from the UI runnable after this method returns.
                                    final String result = response.body().string();
                                    Log.e("==使用积分成功返回==：", result + "");
                                    IntegralInfoActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-2xx reply skips parsing and only closes the
                                            // dialog, so no result screen opens.
                                            if (response.isSuccessful()) {
                                                try {
                                                    // The raw body is passed through XMLUtils.xmlReturn
                                                    // before fastjson parses it; a parse failure or a
                                                    // missing field is caught below and reported without
                                                    // showing a result.
                                                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, IntegralInfoActivity.this, "2"));
                                                    String code = object.getString("code");
                                                    String message = object.getString("message");
                                                    boolean boo = object.getBoolean("success");
                                                    if (boo) {
                                                        // A success flag with a code containing "0000" is
                                                        // the full success path; member cards then pay for
                                                        // the membership instead of opening the result
                                                        // screen directly.
                                                        if (code.contains("0000")) {
                                                            showToast("兑换成功");
                                                            if (sname.contains("点财通会员卡")) {
                                                                // The dialog is closed by this runnable as soon as
                                                                // the second request starts, since GET_BUYIPTRACT
                                                                // shows none of its own and reports its outcome only
                                                                // through toasts and the result screen.
                                                                GET_BUYIPTRACT();
                                                            } else {
                                                                Intent intent = new Intent(
                                                                        IntegralInfoActivity.this,
                                                                        IntegralResultActivity.class);
                                                                //1：成功  2：失败  3：会员卡 成功
                                                                intent.putExtra("flag", "1");
                                                                startActivity(intent);
                                                            }
                                                        } else {
                                                            // Success flag true but another code: the result
                                                            // screen shows success (flag 1) only when the
                                                            // message contains both the already-redeemed and the
                                                            // insufficient-points phrases, otherwise failure
                                                            // (flag 2).
                                                            showToastCenter(message);
                                                            Intent intent = new Intent(
                                                                    IntegralInfoActivity.this,
                                                                    IntegralResultActivity.class);
                                                            if (message.contains("已兑换") && message.contains("您的剩余可用积分不足")) {
                                                                intent.putExtra("flag", "1");
                                                            } else {
                                                                intent.putExtra("flag", "2");
                                                            }
                                                            startActivity(intent);

                                                        }

                                                    } else {
                                                        // A false success flag always shows the server
                                                        // message and the failure result.
                                                        showToastCenter(message);
                                                        Intent intent = new Intent(
                                                                IntegralInfoActivity.this,
                                                                IntegralResultActivity.class);
                                                        //1：成功  2：失败  3：会员卡 成功
                                                        intent.putExtra("flag", "2");
                                                        startActivity(intent);
                                                    }
                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "ADDINTEGRAL", "onResponse");
                                                }
                                            }
                                            // Runs on every parsed, unparsed or failed reply, so
                                            // the dialog never stays open after a response.
                                            disMissDialog();
                                        }
                                    });
                                }

                            });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "ADDINTEGRAL", "error");
                }
            }
        }.start();

    }

    /**
     * 会员卡支付接口
     */
    private void GET_BUYIPTRACT() {
        // Opens or extends the membership after the points exchange; it posts a fixed price and
        // identity data from App with a begin and end date.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("price", "399");
                    jsonObject.put("displayname", App.getContext().getDepositacctName());
                    // Without an end-date extra, getHyphenDate starts the membership today and
                    // also stores today in endDate; with one, it starts the day after that date.
                    if (endDate == null) {
                        jsonObject.put("dbegin", getHyphenDate());
                    } else {
                        jsonObject.put("dbegin", getDateyead());
                    }
                    // Must come after dbegin: when the end date was null, getHyphenDate has just
                    // set endDate, which getHyphenDateyead reads. Example: count 2 gives an end
                    // date two years after endDate, with the same month and day.
                    jsonObject.put("dend", getHyphenDateyead());
                    jsonObject.put("sname", "一年期会员/");
                    jsonObject.put("createdby", "CREATED_BY_ID");
                    jsonObject.put("paymode", "match");
                    jsonObject.put("status", "checked");
                    jsonObject.put("emtype", "dct");
                    jsonObject.put("identify", App.getContext().getIdCard());
                    jsonObject.put("snote", "会员卡支付"); // 备注

                    OkHttp3Util.postJson(Url.GET_BUYIPTRACT, jsonObject,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    // A transport failure closes the dialog, reports the error and
                                    // opens the failure result.
                                    Log.e("==失败返回==：", "" + e.toString());
                                    IntegralInfoActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_BUYIPTRACT", "onFailure");
                                            showToastCenter("兑换失败");
                                            Intent intent = new Intent(
                                                    IntegralInfoActivity.this,
                                                    IntegralResultActivity.class);
                                            //1：成功  2：失败  3：会员卡 成功
                                            intent.putExtra("flag", "2");
                                            startActivity(intent);

                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    final String result = response.body().string();
                                    Log.e("==会员卡支付成功返回==：", result + "");
                                    IntegralInfoActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A non-2xx reply opens no result screen and only
                                            // closes the dialog.
                                            if (response.isSuccessful()) {
                                                try {
                                                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, IntegralInfoActivity.this, "2"));
                                                    boolean boo = object.getBoolean("success");
                                                    if (boo) {
                                                        showToastCenter("兑换成功");
                                                        Intent intent = new Intent(
                                                                IntegralInfoActivity.this,
                                                                IntegralResultActivity.class);
                                                        //1：成功  2：失败  3：会员卡 成功
                                                        intent.putExtra("flag", "3");
                                                        // The end date is computed again from endDate and
                                                        // the current count; it matches the dend that was
                                                        // sent unless the count changed meanwhile.
                                                        intent.putExtra("dbend", getHyphenDateyead());
                                                        startActivity(intent);

                                                    } else {
                                                        showToastCenter(object.getString("message"));
                                                        Intent intent = new Intent(
                                                                IntegralInfoActivity.this,
                                                                IntegralResultActivity.class);
                                                        //1：成功  2：失败  3：会员卡 成功
                                                        intent.putExtra("flag", "2");
                                                        startActivity(intent);

                                                    }
                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_BUYIPTRACT", "onResponse");
                                                }
                                            }
                                            disMissDialog();
                                        }
                                    });
                                }

                            });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_BUYIPTRACT", "error");
                }
            }
        }.start();
    }


    /**
     * The available points are refreshed on every resume, e.g. after returning from the result or
     * instructions screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 当前持有的积分
        GETUSINTEGRAL();
    }

    /**
     * 当前持有的积分
     */
    private void GETUSINTEGRAL() {
        // The dialog is shown on the calling thread before the request starts and closed in either
        // callback.
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());// 身份证
                    // identify is the user's id card number from App; type is sent as the fixed
                    // value "0".
                    jsonObject.put("type", "0");
                    OkHttp3Util.postJson(Url.GETUSINTEGRAL, jsonObject,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    Log.e("==失败返回==：", "" + e.toString());
                                    IntegralInfoActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETUSINTEGRAL", "onFailure");
                                            disMissDialog();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    final String result = response.body().string();
                                    Log.e("==当前持有的积分查询成功返回==：", result + "");
                                    IntegralInfoActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (response.isSuccessful()) {
                                                try {
                                                    // The reply passes through the same
                                                    // XMLUtils.xmlReturn step as the other requests
                                                    // before fastjson parses it.
                                                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(result, IntegralInfoActivity.this, "2"));
                                                    boolean success = object.getBoolean("success");
                                                    if (success) {
                                                        com.alibaba.fastjson.JSONObject dataObject = object.getJSONObject("data");
                                                        //截取整数值
                                                        String mcge = dataObject.getString("currpoint");
                                                        // currpoint may arrive as a decimal string; only its
                                                        // integer part is kept so that keyong parses as an
                                                        // int in onViewClick.
                                                        if (mcge != null && mcge.length() > 0) {
                                                            //判断第一位是否是0，如果是0就是0，反之是一整数值
                                                            if (mcge.substring(0, 1).contains("0")) {
                                                                // Any value starting with "0", such as "0.75",
                                                                // becomes "0".
                                                                currpoint = "0";
                                                            } else {
                                                                // Otherwise the part before the first dot is kept:
                                                                // "1234.56" gives "1234", and "800" stays "800".
                                                                currpoint = mcge.split("\\.")[0];
                                                            }
                                                        } else {
                                                            // A missing or empty value also shows as zero
                                                            // available points.
                                                            currpoint = "0";
                                                        }
                                                        keyong.setText(currpoint);
                                                    } else {
                                                        // A false success flag shows the server message and
                                                        // leaves keyong unchanged.
                                                        showToastCenter(object.getString("message"));
                                                    }
                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETUSINTEGRAL", "onResponse");
                                                }
                                            }
                                            disMissDialog();
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETUSINTEGRAL", "error");
                }
            }
        }.start();

    }

    /**
     * 当前日期
     */
    public static String getHyphenDate() {
        // Today's date in yyyy-MM-dd form; as a side effect it is stored in endDate so the later
        // date helpers can start from it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        endDate = sdf.format(new Date());
        // Formats a new Date again rather than returning the stored string.
        return sdf.format(new Date());
    }

    /**
     * 该日期的后一天
     */
    public static String getDateyead() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // endDate must be a yyyy-MM-dd string here; the year, month and day are read from fixed
        // positions 0–4, 5–7 and 8–10.
        String dateString = endDate;
        int datee = Integer.parseInt(dateString.substring(8, 10));
        // 按年月日设置后加一天，月末时顺延到下个月
        c.clear();
        // Calendar months count from 0, hence the minus one.
        c.set(Integer.parseInt(dateString.substring(0, 4)), Integer.parseInt(dateString.substring(5, 7)) - 1, datee);
        // Adding one day through Calendar rolls over correctly, so the last day of a month becomes
        // day 1 of the next month and the last day of the year moves into the next year.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(c.getTime());
    }

    /**
     * 按兑换张数顺延年份后的日期
     */
    public static String getHyphenDateyead() {
        // The formatter and calendar are not used; the result is built by string concatenation.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String dateString = "";
        // Reads the static edcount, so the count must be numeric and non-empty, which onViewClick
        // checks before the exchange starts.
        int datee = Integer.parseInt(edcount.getText().toString());
        String year = endDate.substring(0, 4);
        String month = endDate.substring(5, 7);
        String day = endDate.substring(8, 10);
        // Only the year changes: count 3 adds 3 to the year field, and the month and day are
        // copied from endDate unchanged, including a leap day, which is not adjusted.
        datee = Integer.parseInt(year) + datee;
        dateString = datee + "-" + month + "-" + day;
        return dateString;
    }

}
