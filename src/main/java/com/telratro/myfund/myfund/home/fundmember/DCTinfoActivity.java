/*
 * Fee comparison and membership entry screen. The user enters an amount, a yearly rebalance count
 * and a number of years, and submit shows amount × count × years × feeRate, where tv_change
 * switches feeRate between two platform rates. Three membership buttons store a member code in a
 * static field and check for a login and a bound bank card. They then call GET_CHECKCONTRACT,
 * which may chain into GET_LISTMEMBER, and the result opens NewMemberBuyActivity or shows the
 * lifelong-member dialog. A progress dialog is shown when the lookup starts and closed on the UI
 * thread in the network callbacks. Several info sections open and close through 0/1 state fields.
 */
package com.telratro.myfund.myfund.home.fundmember;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.buys.NewMemberBuyActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.OpenBankActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.AutoFitTextView;
import com.telratro.myfund.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * describe：点财通购买开户界面
 */

public class DCTinfoActivity extends BaseActivity {
    /**
     * Set to "true" before sending the user to LoginActivity and to "false" before opening
     * OpenBankActivity. Being static, it keeps its value after this activity calls finish().
     */
    public static String dct = "";
    /**
     * Member code set by the button that was pressed: "0" for one, "1" for three, "2" for
     * lifelong. It is passed as the "member" extra whenever NewMemberBuyActivity is started.
     */
    public static String member = "";
    /**
     * Each of whyState, includeState, jifenState and shiyongState is 0 while its section is hidden
     * and 1 while it is shown. onViewClick flips the value on every click.
     */
    private int whyState = 0;
    private int includeState = 0;
    /**
     * Only ever assigned, never cleared. When no sname in GET_LISTMEMBER's loop matches a known
     * term, the value left by an earlier lookup stays in place.
     */
    private int memberType = 0;//会员状态 1: 期限会员 2/4: 需购买 5: 终身会员
    private int jifenState = 0;//点财通积分
    private int shiyongState = 0;//使用说明
    /**
     * Starts at the ordinary-platform rate. tv_change swaps it with 0.015, and both comparisons
     * use these same literals, so the exact double equality matches.
     */
    private double feeRate = 0.0015;//手续费

    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() {
        // Inflates the layout whose views initViews looks up.
        setContentView(R.layout.activity_dctinfo);
    }

    private AutoFitTextView tv_jieshen;
    private LinearLayout lv_jieshen;
    private TextView tv_why;
    private LinearLayout tv_include;
    private EditText ed_money, ed_move, ed_limit;
    private LinearLayout tv_tishi;
    private TextView tv_left, tv_right;
    private TextView tv_tishiinfo, tv_jifen, tv_shiyong;


    @Override
    protected void initViews() {
        // The toggled sections, the hint row and the result row all start hidden, which matches
        // the 0 initial values of the state fields.
        setTitle("点财通");
        tv_why = (TextView) findViewById(R.id.tv_why);
        tv_jifen = (TextView) findViewById(R.id.tv_jifen);
        tv_shiyong = (TextView) findViewById(R.id.tv_shiyong);
        tv_include = (LinearLayout) findViewById(R.id.tv_include);
        ed_money = (EditText) findViewById(R.id.ed_money);
        // The amount field gets a CashierInputFilter constructed with the upper value 9999999.99.
        InputFilter[] filters = {new CashierInputFilter(Double.parseDouble("9999999.99"))};
        ed_money.setFilters(filters);
        ed_move = (EditText) findViewById(R.id.ed_move);
        ed_limit = (EditText) findViewById(R.id.ed_limit);
        // A decimal keypad still allows text such as a lone "." to be typed. That is why the
        // submit branch catches NumberFormatException when it parses these fields.
        ed_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ed_move.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        ed_limit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tv_why.setVisibility(View.GONE);
        tv_include.setVisibility(View.GONE);
        tv_jifen.setVisibility(View.GONE);
        tv_shiyong.setVisibility(View.GONE);

        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);

        // The left label names the platform whose rate is currently in feeRate. Here it is the
        // ordinary platform, matching 0.0015.
        tv_left.setText("普通基金代销平台");
        tv_right.setText("银行平台");

        tv_tishi = (LinearLayout) findViewById(R.id.tv_tishi);
        tv_tishi.setVisibility(View.GONE);
        tv_tishiinfo = (TextView) findViewById(R.id.tv_tishiinfo);

        lv_jieshen = (LinearLayout) findViewById(R.id.lv_jieshen);
        lv_jieshen.setVisibility(View.GONE);
        tv_jieshen = (AutoFitTextView) findViewById(R.id.tv_jieshen);
        // Each id registered here has a matching case in onViewClick.
        findViewAddListener(R.id.why);
        findViewAddListener(R.id.include);
        findViewAddListener(R.id.tv_change);
        findViewAddListener(R.id.tv_yiwen);
        findViewAddListener(R.id.btn_sub);
        findViewAddListener(R.id.one);

        findViewAddListener(R.id.three);
        findViewAddListener(R.id.lifelong);
        findViewAddListener(R.id.jifen);
        findViewAddListener(R.id.shiyong);
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.why:
                // Toggle pattern used by all four info sections: a click shows a hidden section
                // and records 1, and the next click hides it again and records 0.
                if (whyState == 0) {
                    tv_why.setVisibility(View.VISIBLE);
                    whyState = 1;
                } else if (whyState == 1) {
                    tv_why.setVisibility(View.GONE);
                    whyState = 0;
                }
                break;
            case R.id.include:
                if (includeState == 0) {
                    tv_include.setVisibility(View.VISIBLE);
                    includeState = 1;
                } else if (includeState == 1) {
                    tv_include.setVisibility(View.GONE);
                    includeState = 0;
                }
                break;
            case R.id.tv_change:
                // Swaps the two labels together with the rate, so the left label keeps naming the
                // platform being priced. For example, 0.0015 becomes 0.015 and the left label
                // becomes the bank platform.
                if (feeRate == 0.0015) {
                    tv_left.setText("银行平台");
                    tv_right.setText("普通基金代销平台");
                    feeRate = 0.015;
                } else if (feeRate == 0.015) {
                    tv_left.setText("普通基金代销平台");
                    tv_right.setText("银行平台");
                    feeRate = 0.0015;
                }
                break;
            case R.id.tv_yiwen://温馨提示
                dialogss();
                break;
            case R.id.btn_sub://按钮事件
                // Fields are checked in order: amount, then count, then years. Only the first
                // empty field gets a hint, and nothing is calculated until all three have text.
                if (ed_money.getText().length() == 0) {
                    tv_tishi.setVisibility(View.VISIBLE);
                    tv_tishiinfo.setText("请输入投资金额");
                } else if (ed_move.getText().length() == 0) {
                    tv_tishi.setVisibility(View.VISIBLE);
                    tv_tishiinfo.setText("请输入年均调仓次数");
                } else if (ed_limit.getText().length() == 0) {
                    tv_tishi.setVisibility(View.VISIBLE);
                    tv_tishiinfo.setText("请输入投资年限");
                } else {
                    // The result row is shown before parsing. If any field fails to parse, it is
                    // hidden again.
                    tv_tishi.setVisibility(View.GONE);
                    lv_jieshen.setVisibility(View.VISIBLE);
                    double money;
                    try {
                        // Worked example: 10000 × 4 rebalances × 3 years × 0.0015 = 180.0. With
                        // the bank rate of 0.015 the same inputs give 1800.0.
                        money = Double.parseDouble(ed_money.getText().toString())
                                * Double.parseDouble(ed_move.getText().toString())
                                * Double.parseDouble(ed_limit.getText().toString())
                                * feeRate;
                    } catch (NumberFormatException e) {
                        lv_jieshen.setVisibility(View.GONE);
                        // This break leaves the switch. tv_jieshen keeps its previous text, but
                        // that text is now hidden.
                        break;
                    }
                    // "#0.##" drops trailing zeros and keeps at most two decimals. So 180.0
                    // formats as "180", which gets ".00" appended to give "180.00", while 12.5
                    // stays "12.5".
                    DecimalFormat df = new DecimalFormat("#0.##");
                    if (!df.format(money).toString().contains(".")) {
                        tv_jieshen.setText(df.format(money) + ".00");
                    } else {
                        tv_jieshen.setText("" + df.format(money));
                    }
                    WindowManager windowManager = getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    int screenWidth = display.getWidth();
                    System.out.println("sssss" + display.getWidth());
                }

                break;
            case R.id.jifen:
                if (jifenState == 0) {
                    tv_jifen.setVisibility(View.VISIBLE);
                    jifenState = 1;
                } else if (jifenState == 1) {
                    tv_jifen.setVisibility(View.GONE);
                    jifenState = 0;
                }
                break;
            case R.id.shiyong:
                if (shiyongState == 0) {
                    tv_shiyong.setVisibility(View.VISIBLE);
                    shiyongState = 1;
                } else if (shiyongState == 1) {
                    tv_shiyong.setVisibility(View.GONE);
                    shiyongState = 0;
                }
                break;

            // member is set before the checks, so every branch below, including the login
            // redirect, sees the lifelong code "2".
            case R.id.lifelong://终身限期会员
                member = "2";
                // A null session id sends the user to LoginActivity and closes this screen. The
                // return skips the break, so nothing after the switch runs.
                if (App.getContext().getSessionid() == null) {
                    showToast("您未登录，请先登录");
                    Intent g = new Intent(this, LoginActivity.class);
                    dct = "true";
                    startActivity(g);
                    finish();
                    return;
                } else if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡", (dialog, which) -> {
                        Intent intent = new Intent(DCTinfoActivity.this, OpenBankActivity.class);
                        intent.putExtra("sj", "true");
                        intent.putExtra("Phone", App.getContext().getMobile());
                        dct = "false";
                        startActivity(intent);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();

                } else {
                    // The request runs on its own thread. Its callbacks reach the UI only by
                    // posting through runOnUiThread, and those posts queue behind this click
                    // handler, so showProgressDialog runs before any disMissDialog they trigger.
                    GET_CHECKCONTRACT();
                    showProgressDialog();
                }

                break;
            // Same login, card and lookup flow as the lifelong case, but with member code "0".
            case R.id.one:
                member = "0";
                if (App.getContext().getSessionid() == null) {
                    showToast("您未登录，请先登录");
                    Intent g = new Intent(this, LoginActivity.class);
                    dct = "true";
                    member = "0";
                    startActivity(g);
                    finish();
                    return;
                } else if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡", (dialog, which) -> {
                        Intent intent = new Intent(DCTinfoActivity.this, OpenBankActivity.class);
                        intent.putExtra("sj", "true");
                        intent.putExtra("Phone", App.getContext().getMobile());
                        dct = "false";
                        member = "0";
                        startActivity(intent);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();
                } else {
                    GET_CHECKCONTRACT();
                    showProgressDialog();
                }

                break;

            // Same flow again, with member code "1".
            case R.id.three:
                member = "1";
                if (App.getContext().getSessionid() == null) {
                    showToast("您未登录，请先登录");
                    Intent g = new Intent(this, LoginActivity.class);
                    dct = "true";
                    member = "1";
                    startActivity(g);
                    finish();
                    return;
                } else if (App.getContext().getIdCard().equals("123456")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡", (dialog, which) -> {
                        Intent intent = new Intent(DCTinfoActivity.this, OpenBankActivity.class);
                        intent.putExtra("sj", "true");
                        intent.putExtra("Phone", App.getContext().getMobile());
                        dct = "false";
                        member = "1";
                        startActivity(intent);
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    builder.create().show();
                } else {
                    GET_CHECKCONTRACT();
                    showProgressDialog();
                }
                break;

        }

    }

    /**
     * 判断是否是点财通会员
     */
    private void GET_CHECKCONTRACT() {
        // Sends the ID card as "identify" from a background thread. OkHttp callbacks also run off
        // the UI thread, so every view or dialog change below is wrapped in runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_CHECKCONTRACT", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read fully on the callback thread, keeping network reads
                            // off the UI thread. The resulting final string is what the Runnable
                            // captures.
                            final String data = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", data);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw response goes through XMLUtils.xmlReturn
                                            // with "2", and the result is parsed as fastjson. Any
                                            // exception from parsing or field access falls to the
                                            // catch, which logs the error and closes the progress
                                            // dialog.
                                            com.alibaba.fastjson.JSONObject ymData = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(data, DCTinfoActivity.this, "2"));
                                            boolean success = ymData.getBoolean("success");
                                            if (success) {
                                                JSONArray array = ymData.getJSONArray("data");
                                                // An empty data array closes the progress dialog and
                                                // opens no screen.
                                                if (array.size() > 0) {
                                                    com.alibaba.fastjson.JSONObject obj = array.getJSONObject(0);
                                                    String isMember=obj.getString("IsMember");
                                                    // Both "true" and "false" continue to
                                                    // GET_LISTMEMBER, which closes the dialog itself.
                                                    // Any other string goes straight to purchase. A
                                                    // missing IsMember makes equals throw, and the catch
                                                    // at 373 handles it.
                                                    if (isMember.equals("true")||isMember.equals("false")){
                                                        //点财通会员
                                                        //判断是否点财通终身会员
                                                        GET_LISTMEMBER();

                                                    }else {
                                                        // Records the need-to-buy state, then opens
                                                        // NewMemberBuyActivity with tag "0" and the current
                                                        // member code.
                                                        memberType = 2;
                                                        //去购买
                                                        Intent intent = new Intent(DCTinfoActivity.this, NewMemberBuyActivity.class);
                                                        intent.putExtra("tag", "0");
                                                        intent.putExtra("member", member);
                                                        startActivity(intent);
                                                        // The dialog is dismissed here directly. On
                                                        // the other branch, GET_LISTMEMBER dismisses it in
                                                        // its own callbacks.
                                                        disMissDialog();
                                                    }
                                                } else {
                                                    disMissDialog();
                                                }
                                            } else {
                                                // When success is false, the server's message is
                                                // shown centred and the dialog closed.
                                                showToastCenter(ymData.getString("message"));
                                                disMissDialog();
                                            }
                                        } catch (Exception ex) {

                                            SimpleUtil.getInstance().sendErrorMessageInfo(ex, this.getClass().toString(), "GET_CHECKCONTRACT", "onResponse");
                                            disMissDialog();
                                        }
                                    } else {
                                        // A non-2xx status closes the dialog without reading the
                                        // body as JSON.
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_CHECKCONTRACT", "error");
                }
            }
        }.start();
    }

    /**
     * 判断是否是终身会员
     */
    private void GET_LISTMEMBER() {
        // Same transport and threading as GET_CHECKCONTRACT, posted to Url.GET_LISTMEMBER instead.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_LISTMEMBER, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_LISTMEMBER", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String data = response.body().string();
                            Log.e("==是否是终身会员成功返回==：", data);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject ymData = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(data, DCTinfoActivity.this, "2"));
                                            boolean success = ymData.getBoolean("success");
                                            if (success) {
                                                JSONArray array = ymData.getJSONArray("data");
                                                // Reads IsMember from the first element only.
                                                // Boolean.parseBoolean returns true only for "true"
                                                // in any letter case, so null or any other text
                                                // counts as not a member. An empty array throws here
                                                // and is caught at 469.
                                                boolean isMember = Boolean.parseBoolean(array.getJSONObject(0).getString("IsMember"));
                                                if (isMember) {
                                                    try {
                                                        // Every entry is visited and each match overwrites
                                                        // memberType, so the last matching entry wins. For
                                                        // example, [lifelong, one-year] ends at 1. Within
                                                        // one entry, "终身" is tested first, so an sname
                                                        // containing both terms gives 5.
                                                        for (int i = 0; i < array.size(); i++) {
                                                            com.alibaba.fastjson.JSONObject obj = array.getJSONObject(i);
                                                            String memebertype = obj.getString("sname");
                                                            if (memebertype.contains("终身")) {
                                                                memberType = 5;
                                                            } else if (memebertype.contains("三年期")) {
                                                                memberType = 1;
                                                            } else if (memebertype.contains("一年") || memebertype.contains("一年期") || memebertype.contains("年度")) {
                                                                memberType = 1;
                                                            } else if (memebertype.contains("一个月")) {
                                                                memberType = 1;
                                                            }
                                                        }
                                                        // Codes 1, 2 and 4 all open the same purchase screen
                                                        // with the same extras, and 5 shows the lifelong
                                                        // dialog. Any other value opens nothing, and only
                                                        // the dismissal at 473 follows.
                                                        if (memberType == 1) {
                                                            Intent intent = new Intent(DCTinfoActivity.this, NewMemberBuyActivity.class);
                                                            intent.putExtra("tag", "0");
                                                            intent.putExtra("member", member);
                                                            startActivity(intent);
                                                        } else if (memberType == 4 || memberType == 2) {
                                                            Intent intent = new Intent(DCTinfoActivity.this, NewMemberBuyActivity.class);
                                                            intent.putExtra("tag", "0");
                                                            intent.putExtra("member", member);
                                                            startActivity(intent);
                                                        } else if (memberType == 5) {
                                                            dialogs();
                                                        }
                                                    } catch (Exception ex) {
                                                        // A null sname throws inside the loop and lands
                                                        // here. No screen opens, and the dialog is still
                                                        // closed at 473.
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(ex, this.getClass().toString(), "GET_LISTMEMBER", "onResponse.for");
                                                    }
                                                } else {
                                                    // Not a member: marked 4 and sent to purchase.
                                                    memberType = 4;
                                                    Intent intent = new Intent(DCTinfoActivity.this, NewMemberBuyActivity.class);
                                                    intent.putExtra("tag", "0");
                                                    intent.putExtra("member", member);
                                                    startActivity(intent);
                                                }
                                            } else {
                                                showToastCenter(ymData.getString("message"));
                                            }
                                        } catch (Exception ex) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(ex, this.getClass().toString(), "GET_LISTMEMBER", "onResponse");
                                        }
                                    }
                                    // Sits outside the try, so it runs after every successful
                                    // callback. That includes non-2xx responses, a false success
                                    // flag and any caught exception. onFailure closes the dialog
                                    // on its own path.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_LISTMEMBER", "error");
                }
            }
        }.start();
    }

    /**
     * Reached only when GET_LISTMEMBER settles on memberType 5. It tells the user they are a
     * lifelong member with no renewal needed, and the confirm button calls disMissDialog.
     */
    protected void dialogs() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("您目前是点财通“终身会员”，已享受终身买基金免申购费服务，无需续费。");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", (dialog, which) -> {
            disMissDialog();
        });
        builder.create().show();
    }

    /**
     * Opened by tv_yiwen. It gives the bank fee range of 1.2%–1.5% and the ordinary-platform range
     * of 0.12%–0.15%, and the two feeRate values 0.015 and 0.0015 fall in those ranges.
     */
    protected void dialogss() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("银行：通过银行购买基金，一般全额收取基金申购费，一般为买入金额的1.2%-1.5%。普通基金销售平台：目前市场上大多数基金销售机构对平台基金申购费进行优惠，一般为原费率1折，即0.12%-0.15%。");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确定", (dialog, which) -> {
            disMissDialog();
        });
        builder.create().show();
    }


    /**
     * Shrinks the text 1px at a time until the measured content fits the available width. The
     * available width is the given width minus both paddings and a further 10px. For example, 300
     * with 10px padding on each side leaves 270.
     */
    private void adjustTvTextSize(TextView tv, int width, String content) {
        int newWidth = width - tv.getPaddingLeft() - tv.getPaddingRight() - 10 ;//左右间距5
        System.out.println(tv.getPaddingLeft()+"    "+tv.getPaddingRight());
        // A non-positive available width returns early and leaves the text size unchanged.
        if (newWidth <= 0) return;

        // Measuring uses a copy of the view's paint, so the size steps in the loop do not touch
        // the view until the final setTextSize.
        TextPaint tp = new TextPaint(tv.getPaint());  //获取原画笔的属性
        float defaultSize = tp.getTextSize();//获得当前画笔的字体大小

        // Empty content measures 0, so the loop is skipped and the original size is reapplied.
        while (tp.measureText(content) > newWidth) { //判断测量字符串的长度
            defaultSize -= 1;
            tp.setTextSize(defaultSize);
        }

        // getTextSize reports pixels, so the size is set back in COMPLEX_UNIT_PX. The default sp
        // unit would scale it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultSize);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the "ClickDCT" analytics event on every resume, including each return from
        // login, bank binding or purchase screens.
        MobclickAgent.onEvent(DCTinfoActivity.this, "ClickDCT");
    }
}
