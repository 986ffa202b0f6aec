/*
 * Runs the private-fund redemption (sell) screen: it loads the fund's holdings and fee-rate table,
 * lets the user pick a bank channel and a share amount, checks the password or fingerprint, and
 * then sends the sell order. onResume starts two background requests; their OkHttp callbacks hop
 * back to the UI thread to fill the header fields, the alls list and the fee list. The bank-card
 * dialog, the quick-fill buttons and the amount watcher all read and write the same shared fields
 * (availbal, per_min_24, fundCode, tano, transactionaccountid). A click on the order button runs
 * the checks in onViewClick, then initDialog picks fingerprint or password entry. Both routes end
 * in applySellout with the encrypted password in nPassWord. The sell response either sends the
 * user to login, opens the result screen and closes this one, or shows the server message.
 */
package com.telratro.myfund.myfund.simu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DataConversion;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.MyListView;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 私募基金赎回
 */

public class NewSiMuRedeemActivity extends BaseActivity {
    /**
     * Holdings returned by the detail request, one entry per record in its data array. The first
     * entry fills the header, and every entry becomes a row in the bank-card dialog. getData
     * clears the list and refills it.
     */
    private List<SIMuRedeemResult> alls = new ArrayList<SIMuRedeemResult>();
    /**
     * Fee-rate rows from the sell-rate request. The same list object is handed to each
     * HistoryEquityAdapter, so clearing it also empties whatever adapter is showing it.
     */
    private List<SiMuSellRate> rates = new ArrayList<SiMuSellRate>();
    private TextView fundname;
    private TextView fundcode;
    private TextView del_edit;
    private TextView show;
    private TextView bt_applydeal;
    private TextView time;
    private TextView availbal_tv;
    private TextView availbal_bank;
    private TextView buyAll;
    private TextView time_show_pay_type;
    private TextView buy13;
    private TextView buy14;
    private TextView date1;
    private TextView buy12;
    private TextView date2;
    private TextView tv_title;
    private String encodeIdCard;
    private ListView listView_historyEquity_list;
    private EditText ed_deal_jine;
    EditText mPassWord;
    private String encodePassWord;
    private MyDES desEpt;
    /**
     * On the password route this holds the URL-encoded ciphertext used only for comparing against
     * the stored value. On the fingerprint route it holds the stored value itself.
     */
    private String PassWord;
    /**
     * Ciphertext without URL encoding, sent as passwd by applySellout. Both the password and
     * fingerprint routes leave the same undecoded form here.
     */
    private String nPassWord;

    private String custNo;
    /**
     * Minimum redeemable share count from the first holding. It is parsed with Double.parseDouble
     * during validation and is null until the detail request succeeds.
     */
    private String per_min_24;
    private String per_max_24;
    /**
     * Available shares of the holding currently selected, kept as the raw server string. A value
     * such as ".5" may lack a leading digit, so several checks parse "0" + availbal, which turns
     * ".5" into "0.5" and "12.3" into "012.3" = 12.3. While it is null, the order, quick-fill and
     * watcher logic do nothing.
     */
    private String availbal;
    private String sessionid;
    private String fundCode;
    private String fundName;
    private String fundType;
    private String channelid;
    private String applicationamount;
    /**
     * Taken from the first holding after loading, or from the row tapped in the bank dialog, and
     * sent with the sell order.
     */
    private String transactionaccountid;
    /**
     * Same source and use as transactionaccountid, and overwritten by a bank-row tap.
     */
    private String tano;
    private View inflate1;
    private Dialog dialog2;
    private String msg;
    private View inflate2;
    /**
     * Always two decimals with no grouping, for example 1234.5 becomes "1234.50".
     */
    private DecimalFormat dft = new DecimalFormat("###0.00");
    private View header;

    /**
     * Reads the launch extras. custNo and fundcode are sent by getData, fundcode also by
     * getFundFeeRate, and sessionid only by applySellout.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simu_redeem);
        custNo = getIntent().getStringExtra("custNo");
        fundCode = getIntent().getStringExtra("fundcode");
        sessionid = getIntent().getStringExtra("sessionid");
    }

    /**
     * Binds the views and routes the card selector, clear, quick-fill and order clicks to
     * onViewClick. It builds the bank dialog once, and later clicks only show or dismiss it.
     */
    @Override
    protected void initViews() {
        setTitle("基金卖出");
        header = findViewById(R.id.title_home);
        ImmersionBar.with(this)
                .titleBar(header)
                .init();
        fundname = (TextView) findViewById(R.id.name);
        fundcode = (TextView) findViewById(R.id.code);
        del_edit = (TextView) findViewById(R.id.del_edit);
        show = (TextView) findViewById(R.id.show);
        time = (TextView) findViewById(R.id.time);
        availbal_tv = (TextView) findViewById(R.id.availbal);
        availbal_bank = (TextView) findViewById(R.id.availbal_bank);
        buy14 = (TextView) findViewById(R.id.buy14);
        buyAll = (TextView) findViewById(R.id.buyall);
        listView_historyEquity_list = (ListView) findViewById(R.id.listView_historyEquity_list);
        ed_deal_jine = (EditText) findViewById(R.id.ed_deal_jine);
        //输入上限999999999.99
        InputFilter[] filters = {new CashierInputFilter(Double.valueOf(Double.parseDouble("999999999.99")))};
        ed_deal_jine.setFilters(filters);
        // Setting text through the quick-fill buttons also fires this watcher, so a quick-fill
        // value is checked the same way typed input is.
        ed_deal_jine.addTextChangedListener(textWatcher);
        buy13 = (TextView) findViewById(R.id.buy13);
        buy12 = (TextView) findViewById(R.id.buy12);
        availbal_bank = (TextView) findViewById(R.id.availbal_bank);
        availbal_bank.setOnClickListener(this);
        del_edit.setOnClickListener(this);
        bt_applydeal = (TextView) findViewById(R.id.bt_applydeal);
        bt_applydeal.setOnClickListener(this);
        buy14.setOnClickListener(this);
        buyAll.setOnClickListener(this);
        buy13.setOnClickListener(this);
        buy12.setOnClickListener(this);
        bankDialog2();
    }

    /**
     * Handles the card selector, the order button, four quick-fill buttons and the clear button.
     * Every quick-fill and clear action sets the active button to the highlight color and the
     * other three back to the default color.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.availbal_bank://银行卡选择弹窗
                dialog2.show();
                break;
            case R.id.bt_applydeal://下单
                // Does nothing until a holding is known, that is, until the detail request has
                // succeeded or a bank row has been tapped.
                if (availbal == null) break;
                if (ed_deal_jine.getText().toString().length() > 0) {
                    // Equality with the whole holding is checked before the minimum, so redeeming
                    // everything goes ahead even when it is below per_min_24. For example, with
                    // availbal "50" and per_min_24 "100", entering 50 reaches initDialog, while
                    // entering 40 is rejected as below the minimum.
                    if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) == Double.parseDouble("0" + availbal)) {
                        initDialog();

                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble("0" + availbal)) {
                        showToastCenter("输入份额大于持有份额，请重新输入");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_24)) {
                        showToastCenter("输入份额小于最低可赎回份额，请重新输入");
                    } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble(availbal)) {
                        showToastCenter("大于该基金可用份额，请重新输入");
                    } else {
                        initDialog();
                    }
                }
                // An empty field writes a prompt into the show text view instead of opening a
                // toast.
                if (ed_deal_jine.getText().toString().length() == 0) {
                    show.setText("赎回份额为空，请输入赎回份额");
                }
                break;
            case R.id.buyall: {//全部赎回
                if (availbal == null) break;
                // Writes the whole holding as String.valueOf of a double, so "300" appears as
                // "300.0". If parsing throws NumberFormatException it parses again with a leading
                // "0".
                try {
                    ed_deal_jine.setText(String.valueOf(Double.parseDouble(availbal)));
                } catch (NumberFormatException ee) {
                    ed_deal_jine.setText(String.valueOf(Double.parseDouble("0" + availbal)));
                }
                buyAll.setTextColor(Color.parseColor("#FF218CEF"));
                buy13.setTextColor(Color.parseColor("#FF999999"));
                buy12.setTextColor(Color.parseColor("#FF999999"));
                buy14.setTextColor(Color.parseColor("#FF999999"));
            }
            break;
            case R.id.buy14: {//1/4赎回
                if (availbal == null) break;
                // Divides the holding by 4 and formats it with DataConversion.getDecimal2. For
                // example, "300" gives 75.0 before formatting. The 1/3 and 1/2 buttons below do
                // the same with 3 and 2.
                try {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble(availbal) / 4));
                } catch (NumberFormatException ee) {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble("0" + availbal) / 4));
                }
                buy14.setTextColor(Color.parseColor("#FF218CEF"));
                buyAll.setTextColor(Color.parseColor("#FF999999"));
                buy13.setTextColor(Color.parseColor("#FF999999"));
                buy12.setTextColor(Color.parseColor("#FF999999"));
            }
            break;
            case R.id.buy13: {//1/3赎回
                if (availbal == null) break;
                try {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble(availbal) / 3));
                } catch (NumberFormatException ee) {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble("0" + availbal) / 3));
                }
                buy13.setTextColor(Color.parseColor("#FF218CEF"));
                buyAll.setTextColor(Color.parseColor("#FF999999"));
                buy14.setTextColor(Color.parseColor("#FF999999"));
                buy12.setTextColor(Color.parseColor("#FF999999"));
            }
            break;
            case R.id.buy12: {//1/2赎回
                if (availbal == null) break;
                try {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble(availbal) / 2));
                } catch (NumberFormatException ee) {
                    ed_deal_jine.setText(DataConversion.getDecimal2(Double.parseDouble("0" + availbal) / 2));
                }
                buy12.setTextColor(Color.parseColor("#FF218CEF"));
                buyAll.setTextColor(Color.parseColor("#FF999999"));
                buy14.setTextColor(Color.parseColor("#FF999999"));
                buy13.setTextColor(Color.parseColor("#FF999999"));
            }
            break;
            case R.id.del_edit: {//清空
                // Empty text also fires the watcher, which then shows the minimum-share toast.
                ed_deal_jine.setText("");
                buyAll.setTextColor(Color.parseColor("#FF999999"));
                buy13.setTextColor(Color.parseColor("#FF999999"));
                buy12.setTextColor(Color.parseColor("#FF999999"));
                buy14.setTextColor(Color.parseColor("#FF999999"));
            }
        }
    }

    /**
     * Both requests run on every resume, including a return from the login screen. The holdings
     * and the fee table are therefore reloaded each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();//基金详情
        getFundFeeRate();//赎回费率
    }

    //获取基金详情
    private void getData() {
        // Clears the holdings first, so rows added by this call replace the earlier ones instead
        // of adding to them. The progress dialog is dismissed only in the response or failure
        // callbacks.
        alls.clear();
        showProgressDialog();
        // Only builds the request on a new thread. The Callback methods run on OkHttp's thread, so
        // every view update is posted back with runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("custno", custNo);
                    jsonObject.put("fundcode", fundCode);
                    OkHttp3Util.postJson(Url.SIMU_REDEEM, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            NewSiMuRedeemActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETINTEGRAL", "onFailure");
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==会员积分获取记录==：", json);
                            NewSiMuRedeemActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // Passes the raw body through XMLUtils.xmlReturn and
                                            // parses the result with fastjson. It expects a
                                            // boolean success and, on success, a data array of
                                            // holdings.
                                            com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSiMuRedeemActivity.this,"2"));
                                            boolean success = object1.getBoolean("success");
                                            if (success) {
                                                JSONArray jsonDataArr = object1.getJSONArray("data");
                                                String dataArrJson = jsonDataArr.toJSONString();
                                                List<SIMuRedeemResult> list = JSON.parseArray(dataArrJson, SIMuRedeemResult.class);

                                                alls.addAll(list);
                                                // The header, availbal, the minimum, the next sell
                                                // day and the order identifiers all come from the
                                                // first holding. An empty data array throws here and
                                                // goes to the catch below.
                                                fundcode.setText(alls.get(0).getFundcode());
                                                fundname.setText(alls.get(0).getFundname());
                                                //当前可用份额
                                                availbal_tv.setText(dft.format(Double.parseDouble(alls.get(0).getAvailbal())) + "份");
                                                availbal_bank.setText(BankInformation.getBankName(alls.get(0).getChannelid()));
                                                availbal = alls.get(0).getAvailbal();
                                                per_min_24 = alls.get(0).getPer_min();//最低赎回份额
                                                String nextsellday = alls.get(0).getNextsellday();//下一个赎回日
                                                transactionaccountid = alls.get(0).getTransactionaccountid();
                                                tano = alls.get(0).getTano();
                                                // Shows characters five to six as the month and
                                                // everything after the sixth as the day, so an
                                                // eight-character value such as 20xxMMdd shows as
                                                // MM月dd日.
                                                time.setText(nextsellday.substring(4, 6) + "月" + nextsellday.substring(6) + "日");

                                            } else {
                                                showToastCenter(object1.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETINTEGRAL", "onResponse");
                                        }
                                    }

                                    // Reached on both success and HTTP failure, so the dialog from
                                    // showProgressDialog is always closed after a response.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETINTEGRAL", "error");
                }
            }
        };
        thread.start();

    }

    //获取赎回费率
    private void getFundFeeRate() {
        // The old adapter still holds the rates list, so after clearing it the list view is told
        // to refresh before the request, to match the now-empty data.
        rates.clear();
        if (listView_historyEquity_list.getAdapter() != null) {
            ((BaseAdapter) listView_historyEquity_list.getAdapter()).notifyDataSetChanged();
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fundcode", fundCode);
                    OkHttp3Util.postJson(Url.SIMU_SELL_RATE, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            NewSiMuRedeemActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onFailure.");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==获取基金交易费率成功返回==：", json);
                            NewSiMuRedeemActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewSiMuRedeemActivity.this,"2"));
                                            boolean success = object1.getBoolean("success");
                                            if (success) {
                                                JSONArray jsonDataArr = object1.getJSONArray("data");
                                                String dataArrJson = jsonDataArr.toJSONString();
                                                List<SiMuSellRate> list = JSON.parseArray(dataArrJson, SiMuSellRate.class);
                                                rates.addAll(list);
                                                // A new adapter is set on each successful load. On
                                                // failure or success=false the list stays empty from
                                                // the clear above.
                                                listView_historyEquity_list.setAdapter(new HistoryEquityAdapter(rates));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onResponse.xmlReturn");
                                        }


                                    }

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getFundFeeRate", "onResponse.");
                }
            }
        };
        thread.start();
    }


    //费率列表填充
    class HistoryEquityAdapter extends BaseAdapter {
        /**
         * Same list reference as rates, not a copy.
         */
        private List<SiMuSellRate> list;

        public HistoryEquityAdapter(List<SiMuSellRate> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and ignores the recycled view. This is fine for a
            // short fee table but costs more per row.
            View view1 = LayoutInflater.from(NewSiMuRedeemActivity.this).inflate(R.layout.item_simu_rate, null, false);
            TextView tv_jjzsList_data = view1.findViewById(R.id.tv_jjzsList_data);
            TextView tv_jjzsList_unitEquity = view1.findViewById(R.id.tv_jjzsList_unitEquity);
            TextView tv_jjzsList_totalEquity = view1.findViewById(R.id.tv_jjzsList_totalEquity);
            SiMuSellRate siMuSellRate = list.get(i);
            // The holding-period range is shown as "downhold~uphold", followed by the fee policy
            // and the fee rate as the server sends them.
            tv_jjzsList_data.setText(siMuSellRate.getDownhold() + "~" + siMuSellRate.getUphold());//持有时长
            tv_jjzsList_unitEquity.setText(siMuSellRate.getFeepolicy());//折扣优惠
            tv_jjzsList_totalEquity.setText(siMuSellRate.getFeerate());//交易费率
            return view1;
        }
    }

    /**
     * Builds a bottom-aligned sheet as wide as the default display, holding one row per entry in
     * alls. It is created once in initViews and reused.
     */
    private void bankDialog2() {
        //创建对话框
        dialog2 = new Dialog(NewSiMuRedeemActivity.this, R.style.ActionSheetDialogStyle);
        //加载布局文件
        inflate2 = View.inflate(NewSiMuRedeemActivity.this, R.layout.single_dialog, null);
        //放置弹窗布局
        dialog2.setContentView(inflate2);
        //获得弹窗的窗口对象及布局参数对象
        Window dialogWindow2 = dialog2.getWindow();
        dialogWindow2.setGravity(Gravity.BOTTOM);
        //获取屏幕宽度
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow2.getAttributes();  //获取对话框当前的参数
        p.width = d.getWidth();   //宽度设置为屏幕宽度
        dialogWindow2.setAttributes(p);
        // end弹窗大小设置
        Window win = dialog2.getWindow();
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        //弹窗加载listview
        MyListView listView = (MyListView) inflate2.findViewById(R.id.banklists);
        // BankAdapter reads alls directly on each layout pass, so rows reflect whatever getData
        // has loaded by the time the dialog is shown.
        listView.setAdapter(new BankAdapter());

    }

    /**
     * Recreated on every initDialog call with the prompt text shown to the user.
     */
    private BiometricPromptManager manager;
    /**
     * Starts at 1 so the first order can use the fingerprint. Any fingerprint outcome other than
     * success sets it to 2, after which every later order in this activity instance goes straight
     * to password entry.
     */
    private int flagss = 1;

    /**
     * Uses the fingerprint only when the "pay" setting from TouchId contains "true" and no earlier
     * fingerprint attempt has failed, been cancelled or been declined.
     */
    private void initDialog() {
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
        if (TouchId.getTouchId(this, "pay").contains("true") && flagss == 1) {
            touchId();
        } else {
            inputPassword();
        }
    }

    //指纹
    private void touchId() {
        // Falls back to the password dialog when no fingerprint is enrolled, and shows an extra
        // toast first when the hardware is missing.
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        // Choosing the password option opens the dialog at once and also disables
                        // the fingerprint for later orders.
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                        flagss = 2;
                    }

                    @Override
                    public void onSucceeded() {
                        //指纹验证成功
                        Log.e("指纹验证", "onSucceeded: ");
                        // No password is typed on this route. The stored URL-encoded password is
                        // reused, and its URL-decoded form becomes nPassWord so applySellout sends
                        // the same form as the password route.
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(App.getContext().getEncodePassWord());
                        applySellout();
                    }

                    @Override
                    public void onFailed() {
                        //指纹验证失败
                        Log.e("指纹验证", "onFailed: ");
                        // Failure, error and cancel only set the flag. The user must press the
                        // order button again to get the password dialog.
                        flagss = 2;
                    }

                    @Override
                    public void onError(int code, String reason) {
                        //指纹错误
                        Log.e("指纹错误", "onError: " + reason);
                        flagss = 2;
                    }

                    @Override
                    public void onCancel() {
                        //取消指纹验证
                        Log.e("指纹错误", "onCancel: ");
                        flagss = 2;
                    }
                });
            } else {
                inputPassword();
            }
        } else {
            showToast("您的手机不支持指纹识别");
            inputPassword();
        }
    }

    /**
     * Builds a new centered password dialog on each call. inflate1 and mPassWord are replaced each
     * time, and Keyclose and the watcher use these fields.
     */
    private void inputPassword() {
        Dialog dialog = new Dialog(NewSiMuRedeemActivity.this, R.style.ActionSheetDialogStyle);
        inflate1 = View.inflate(NewSiMuRedeemActivity.this, R.layout.new_pay_password_edit, null);
        final ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        final TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        //密码输入框
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        final TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数
        dialogWindow.setAttributes(p);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭输入键盘
                Keyclose();
                dialog.dismiss();
            }
        });

        //忘记密码
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the redemption entirely: it opens ConfirmInformationActivity with "tar" =
                // "true" and finishes this activity.
                dialog.dismiss();
                Intent updataPswd = new Intent(NewSiMuRedeemActivity.this, ConfirmInformationActivity.class);
                updataPswd.putExtra("tar", "true");
                startActivity(updataPswd);
                finish();
            }
        });
        //sure按钮变色
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
        //确定按钮
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭输入键盘
                Keyclose();
                // An empty password does nothing. The dialog stays open and no toast is shown.
                if (mPassWord.getText().toString().length() > 0) {
                    desEpt = new MyDES();
                    try {
                        // Encrypts the typed password with MyDES and PASSWORD_KEY.
                        PassWord = desEpt.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);
                    // The URL-encoded ciphertext must match the stored encoded password exactly
                    // before the order is sent. A mismatch keeps the dialog open for another try.
                    if (PassWord.equals(App.getContext().getEncodePassWord())) {//验证密码
                        dialog.dismiss();
                        applySellout();
                    } else {
                        showToastCenter("密码不正确，请重新输入");
                    }
                }
            }
        });
        dialog.show();
        // Called from the UI thread, runOnUiThread runs this at once, right after show(), so the
        // field gets focus and the keyboard as the dialog opens.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard(mPassWord);
            }
        });
    }

    /**
     * Sends the sell order as a GET through OkHttp3Util.doGet2 with the session, password
     * ciphertext, fund and holding identifiers, and the trimmed amount text. It uses whatever the
     * last getData or bank-row tap put into fundCode, tano and transactionaccountid.
     */
    private void applySellout() {
        showProgressDialog("正在确认...");
        RequestParams params = new RequestParams(this);
        params.put("sessionId", sessionid);
        params.put("passwd", nPassWord);
        params.put("fundcode", fundCode);
        params.put("tano", tano);
        params.put("applicationamount", ed_deal_jine.getText().toString().trim());//申请赎回份额
        params.put("vastredeemflag", "0");
        params.put("fundtype", "");//基金类型
        params.put("fundstatus", "");//基金状态
        params.put("transactionaccountid", transactionaccountid);//交易账号
        OkHttp3Util.doGet2(Url.SIMU_SELLOUT, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                NewSiMuRedeemActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                // Unlike the response path, the error report here runs on the OkHttp callback
                // thread, and only the dialog dismissal is posted to the UI thread.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                NewSiMuRedeemActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Log.e("获取基金信息成功", "run: " + json);
                            String xmlJSON = XMLUtils.xmlReturn(json, NewSiMuRedeemActivity.this);
                            try {
                                // Any response text containing "loginflag" is treated as an
                                // expired session and opens LoginActivity for a result. When the
                                // user comes back, onResume reloads the data.
                                if (xmlJSON.contains("loginflag")) {
                                    showToast("您的账号已过期,请重新登录");
                                    Intent update1 = new Intent(NewSiMuRedeemActivity.this, LoginActivity.class);
                                    startActivityForResult(update1, 1);

                                } else {
                                    JSONObject JSONArr = new JSONObject(xmlJSON);
                                    // Success is decided by the presence of "appsheetserialno"
                                    // anywhere in the text. The serial number, fund name and
                                    // applicationvol are then read from the top-level JSON object.
                                    if (xmlJSON.contains("appsheetserialno")) {
                                        //成功提示
                                        String appsheetserialno = JSONArr.getString("appsheetserialno");
                                        String fundname = JSONArr.getString("fundname");
                                        // The local named fundcode actually carries the
                                        // applicationvol value and is passed on as the
                                        // "applicationvol" extra.
                                        String fundcode = JSONArr.getString("applicationvol");
                                        Log.e("赎回结果", "onReceiveData: " + "赎回成功");
                                        disMissDialog();
                                        Log.e("赎回结果", "onReceiveData: " + "赎回成功");
                                        msg = "赎回成功";
                                        //跳转结果页面
                                        Intent intent = new Intent(NewSiMuRedeemActivity.this, SiMuRedeemResultActivity.class);
                                        intent.putExtra("appsheetserialno", appsheetserialno);
                                        intent.putExtra("fundName", fundname);
                                        intent.putExtra("applicationvol", fundcode);
                                        startActivity(intent);
                                        // The toast is shown after finish(). The early return
                                        // skips the dismissal further down, which has already been
                                        // done in this branch.
                                        finish();
                                        showToastCenter(msg);
                                        return;
                                    } else {
                                        Log.e("赎回结果", "onReceiveData: " + "赎回失败");
                                        disMissDialog();
                                        // Without a serial number the server's msg field is shown.
                                        // If msg is missing, the JSON exception goes to the catch
                                        // below.
                                        msg = JSONArr.getString("msg");
                                        showToastCenter(msg);
                                    }
                                }

                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onResponse");
                            }

                            // Runs after the login redirect, a failed order or a caught exception,
                            // so the progress dialog is closed in each of those cases.
                            disMissDialog();
                        } else {
                            Log.e("获取基金信息成功", "run: " + code + "--------" + json);
                            disMissDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Requires inputPassword to have run, because it uses inflate1's window token to hide the
     * keyboard.
     */
    private void Keyclose() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
    }

    /**
     * Makes the field focusable in both modes and requests focus before asking for the keyboard,
     * since showSoftInput acts on the focused view. A null field is ignored.
     */
    public void showKeyboard(EditText mEditText) {
        if (mEditText != null) {
            //设置可获得焦点
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            //请求获得焦点
            mEditText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mEditText
                    .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEditText, 0);
        }
    }

    //赎回份额的changeListener
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Runs on every edit, including quick-fill and clear. Typed text that is over the holding
        // or under the minimum gives a toast but is left in the field. The order button repeats
        // these checks before any order is sent.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skips the checks while no holding is known, which also keeps per_min_24 from being
            // parsed while it is still null.
            if (availbal == null) return;
            //赎回份额
            if (ed_deal_jine.getText().toString().length() > 0) {
                //输入份额 大于持有份额
                if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) > Double.parseDouble("0" + availbal)) {
                    showToastCenter("输入份额大于持有份额，请重新输入");
                } else if (Double.parseDouble(ed_deal_jine.getText().toString().trim()) < Double.parseDouble(per_min_24)) {
                    showToastCenter("输入份额小于可赎回份额，请重新输入,或联系客服");
                }
            }
            // An empty field shows the minimum redeemable share count instead of an error.
            if (ed_deal_jine.getText().toString().length() == 0) {
                showToastCenter("本基金最低赎回份额为" + per_min_24.toString().trim() + "份");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    //持有银行卡的弹出框
    private class BankAdapter extends BaseAdapter {
        /**
         * Row count and items come straight from alls, so the dialog shows every holding from the
         * latest detail load.
         */
        @Override
        public int getCount() {
            return alls.size();
        }

        @Override
        public Object getItem(int position) {
            return alls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and caches the row's views only when no recycled row is given, and
            // otherwise reuses the cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(NewSiMuRedeemActivity.this, R.layout.single_dialog_item, null);
                holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
                holder.bank_img = (ImageView) convertView.findViewById(R.id.bank_img);
                holder.bankname = (TextView) convertView.findViewById(R.id.bankname);
                holder.ivXuanzhong = (ImageView) convertView.findViewById(R.id.iv_xuanzhong);
                holder.available_shares = (TextView) convertView.findViewById(R.id.available_shares);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SIMuRedeemResult result = alls.get(position);
            holder.bank_img.setImageResource(BankInformation.getBankIcon2(result.getChannelid()));//银行图标
            // Shows the bank name and the last four characters of depositacct, which therefore
            // needs at least four characters. For example, "6222xxxx1234" shows "(尾号1234)".
            holder.bankname.setText(BankInformation.getBankName(result.getChannelid()) + "(尾号" + result.getDepositacct().substring(result.getDepositacct().length() - 4) + ")");
            holder.available_shares.setText(dft.format(Double.parseDouble(result.getAvailbal())) + "份");
            // A row is marked as selected when its bank name equals the selector text. Every row
            // whose channelid maps to the same bank name is therefore marked.
            if (availbal_bank.getText().toString().equals(BankInformation.getBankName(result.getChannelid()))) {
                holder.ivXuanzhong.setVisibility(View.VISIBLE);
            } else {
                holder.ivXuanzhong.setVisibility(View.GONE);
            }
            // Tapping a row makes that holding the active one: the fund, channel, tano, availbal
            // and transactionaccountid that later validation and applySellout use all come from
            // it.
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog2.dismiss();
                    fundCode = result.getFundcode();
                    fundName = result.getFundname();
                    channelid = result.getChannelid();
                    Log.e("获取到的channelid13", channelid + "");
                    tano = result.getTano();
                    availbal = result.getAvailbal();

                    // A holding that starts with "." gets a leading "0" before formatting, so
                    // ".75" shows as "0.75". Other values are formatted as they are, with two
                    // decimals.
                    if (availbal.substring(0, 1).equals(".")) {
                        System.out.println("111111111");

                        //可用份额以“.”开头时前面补0
                        ed_deal_jine.setHint("可用份额" + String.format("%.2f", Double.parseDouble("0" + availbal)) + "份");
                        availbal_tv.setText(String.format("%.2f", Double.parseDouble("0" + availbal)));
                    } else {
                        System.out.println("2222222222");
                        ed_deal_jine.setHint("可用份额" + String.format("%.2f", Double.parseDouble(availbal)) + "份");
                        availbal_tv.setText(String.format("%.2f", Double.parseDouble(availbal)));
                    }

                    Drawable selecrt_bank = getResources().getDrawable(com.telratro.myfund.R.drawable.pic2_card);
                    Drawable sellector_rab = ContextCompat.getDrawable(NewSiMuRedeemActivity.this, com.telratro.myfund.R.drawable.icon_xiangqing);
                    selecrt_bank.setBounds(0, 0, selecrt_bank.getMinimumWidth(), selecrt_bank.getMinimumHeight());
                    // Both drawables get bounds from the card icon's size, but only the card icon
                    // is attached to the left of the selector.
                    sellector_rab.setBounds(0, 0, selecrt_bank.getMinimumWidth(), selecrt_bank.getMinimumHeight());
                    availbal_bank.setCompoundDrawables(selecrt_bank, null, null, null);

                    availbal_bank.setText(BankInformation.getBankName(result.getChannelid()));
                    transactionaccountid = result.getTransactionaccountid();
                }
            });
            return convertView;
        }

        /**
         * Caches a row's five views in the row's tag so recycled rows skip findViewById.
         */
        public class ViewHolder {
            ImageView bank_img;
            TextView bankname;
            ImageView ivXuanzhong;
            TextView available_shares;
            LinearLayout linear;
        }
    }
}
