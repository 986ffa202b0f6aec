/*
 * Runs the purchase screen for a one-off fund diagnosis of the fund passed in the intent. When the
 * screen opens it starts three requests that run independently: the account's bank channels
 * followed by the user's bound cards, a membership check that can lead to a second member lookup,
 * and the points balance. Each callback switches to the UI thread and fills in the price, discount
 * and card views. The user then picks card payment (way "0") or points (way "1") and must tick the
 * risk agreement. Points are deducted through ADDINTEGRAL1; a card is charged through Isspay after
 * a fingerprint or password check. Both paths end in an ADDONEISSUE call, whose reply in
 * onReceiveData opens the success screen.
 */
package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.BankCardListAdapter;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Banks;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.issue.IssueOneSussActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.ResultDialog;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the setContentView, initViews, onViewClick and onReceiveData hooks of BaseActivity.
 * Fields such as ismember, currpoint, way, stat, bankCardCode and channelid are written by network
 * callbacks and clicks and read when the user pays, so the amount charged depends on which replies
 * have arrived by then.
 */
public class NewIssueOnePayActivity extends BaseActivity {
    /**
     * fundName and fundCode come from the intent extras. flag becomes "1" once the member lookup
     * confirms membership and "0" in the non-member cases.
     */
    private String fundCode, fundName, flag;
    private Button bt_applydeal;
    private View inflate;
    private Dialog dialog;
    /**
     * Because of the ids bound in initViews, tv_xiee shows the card's bank and last digits and
     * tv_xiee1 shows its limits.
     */
    private TextView tv_xiee, tv_xiee1, tv_xiee2, bank, paymoney, readTime, name, paymode, integration, preferential_money, preferential_money1, preferential_money2;
    private BiometricPromptManager manager;
    /**
     * PassWord holds the DES-encrypted, URL-encoded password typed into the main dialog, or the
     * stored encoded password after a fingerprint match; PassWord2 is the same value for the retry
     * dialog in initDialog2.
     */
    private String PassWord, PassWord2;

    private CustomDialog customDialog, customDialog2;

    private CustomDialog.InputDialogListener inputDialogListener, inputDialogListener2;

    private ResultDialog customDialog3;
    private MyDES desEpt;
    private Intent intent;
    /**
     * The fields describing the selected card are filled by showBank for the default card or by a
     * tap in the card picker. bankCardCode and channelid are sent with the charge, and the rest go
     * to the re-authentication screen.
     */
    private String bankCardCode, channelid, channelname, moneyaccount, paycenterid, hfsignresult, status, certificateno, depositname;
    /**
     * bankLists holds the user's bound cards from GetMyActiveBankListnew and is replaced on every
     * reply. It is indexed by list position in the picker, so it must stay in step with the
     * adapter.
     */
    private List<NewBankList.DataBean> bankLists;
    private ByteArrayInputStream tInputStringStream;
    private ListView banklist;
    private LinearLayout selectbank, ly_yhk, lin_agreement;
    /**
     * banks holds bank channel data from GET_OPENACCOUNTBANKS2. New results are appended rather
     * than replaced, and the list is passed to the card adapter together with bankLists.
     */
    private List<Banks> banks = new ArrayList<>();

    private LinearLayout lv_yhk, lv_jifen, lv_paymoney;
    private ImageView quan, image_jifen, checkImg;
    /**
     * stat mirrors the risk-agreement checkbox and must be true before the pay button does
     * anything. ismember is set only by GET_LISTMEMBER and chooses a charge of 600 or 800.
     */
    private boolean stat = false, ismember = false;
    /**
     * Switched by taps on the quan and image_jifen radios and read by the pay button.
     */
    private String way = "0";// 0代表券 1代表分
    /**
     * Holds the whole-number points balance as text. It stays "0" until GETUSINTEGRAL succeeds and
     * is parsed as a double when points payment is chosen.
     */
    private String currpoint = "0";
    /**
     * Only the points radio changes this, setting it to false when the balance is under 500; the
     * pay button then refuses points payment.
     */
    private boolean canbuy = true;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // The layout must be set before initViews looks up views. The extras read here are used
        // for the title line and the later ADDONEISSUE request.
        setContentView(R.layout.activity_new_issue_one_pay);
        intent = getIntent();
        fundName = intent.getStringExtra("fundname");
        fundCode = intent.getStringExtra("fundcode");
        certificateno = App.getContext().getIdCard();

    }

    /**
     * Loads bank channel data for the account, appends it to banks and only then asks for the
     * user's bound cards, so the card adapter always receives channel data. On failure the error
     * is only reported: the card request is never made and the progress dialog is not dismissed
     * here.
     */
    private void GET_OPENACCOUNTBANKS2() {
        RequestParams params = new RequestParams(this);
        OkHttp3Util.doPost(Url.GET_OPENACCOUNTBANKS2, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_OPENACCOUNTBANKS2", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read on OkHttp's callback thread, because string() performs I/O and
                // can be consumed only once; only the resulting text is passed to the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {


                                // The reply is unwrapped with the same "2" variant used by the
                                // JSON endpoints below, then its "data" array is mapped onto
                                // Banks.
                                String data = XMLUtils.xmlReturn(json, NewIssueOnePayActivity.this, "2");
                                com.alibaba.fastjson.JSONObject object = JSON.parseObject(data);
                                List<Banks> banklist = JSON.parseArray(object.getString("data"), Banks.class);
                                banks.addAll(banklist);
                                Map<String, String> map = new HashMap<>();
                                map.put("custno", App.getContext().getCustno());
                                // Chaining the card-list request here keeps the order: channels
                                // first, cards second.
                                GetMyActiveBankListnew(map);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_OPENACCOUNTBANKS2", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the customer number and, on a non-empty reply, parses the bound cards. With at least
     * one card it shows the default card, builds the picker dialog and caches the raw reply both
     * in App and under "banklistnew" in the "Setting" preferences. An empty list leaves the card
     * views unchanged and dialog null, so the picker button does nothing. This is the request that
     * normally dismisses the progress dialog shown in initViews.
     */
    private void GetMyActiveBankListnew(Map<String, String> map) {
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "onFailure");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    // isSuccessful accepts any 2xx status, so a 2xx reply other
                                    // than 200 reaches this empty branch and nothing is shown.
                                    if (response.code() != 200) {

                                    } else {

                                        String data = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                                        try {
                                            bankLists = JSON.parseArray(data, NewBankList.DataBean.class);
                                            // showBank runs before dialogshow so the default
                                            // card's fields are already set when the picker
                                            // appears.
                                            if (bankLists.size() > 0) {
                                                tv_xiee.setVisibility(View.VISIBLE);
                                                showBank();
                                                dialogshow();

                                                // The unparsed reply is stored, not the list
                                                // unwrapped from it.
                                                App.getContext().setBanklistnew(json);
                                                //存入到缓存
                                                SharedPreferences preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = preferences.edit();
                                                editor.putString("banklistnew", json);
                                                editor.apply();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GetMyActiveBankListnew", "error");
                                    showToast("请求失败,网络错误");
                                }
                                disMissDialog();
                            }
                        }
                    }
                });

            }
        });

    }

    // 用于获取当前持有积分
    private void GETUSINTEGRAL() {
        // Fetches the points balance with the ID number and type "0". The call is started from a
        // new Thread, and every UI update goes back through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    jsonObject.put("type", "0");
                    OkHttp3Util.postJson(Url.GETUSINTEGRAL, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GETUSINTEGRAL", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String json = response.body().string();
                            Log.e("==当前持有的积分查询成功返回==：", json);
                            NewIssueOnePayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewIssueOnePayActivity.this, "2"));
                                            if (object1.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject o = object1.getJSONObject("data");
                                                // The balance is cut to its integer part. For
                                                // example, "1234.56" becomes "1234", and any value
                                                // starting with "0" such as "0.5" becomes "0". A
                                                // value with no decimal point makes substring throw;
                                                // the catch reports it and currpoint keeps its
                                                // earlier value.
                                                if (o.getString("currpoint") != null && o.getString("currpoint").length() > 0) {
                                                    if (o.getString("currpoint").substring(0, 1).equals("0")) {
                                                        currpoint = "0";
                                                    } else {
                                                        currpoint = o.getString("currpoint").substring(0, o.getString("currpoint").indexOf("."));
                                                    }

                                                } else {
                                                    currpoint = "0";
                                                }
                                            } else {
                                                // When success is false, only the server message is
                                                // shown and currpoint stays as it was.
                                                showToastCenter(object1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                                    "GETUSINTEGRAL", "onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                            "GETUSINTEGRAL", "error");
                }
            }
        }.start();
    }

    /**
     * 用于判断客户是否加入点财通会员
     */
    private void GET_CHECKCONTRACT() {
        // Checks the contract state for the ID number. If the first entry's IsMember is exactly
        // "true" or "false", the real decision is left to GET_LISTMEMBER. Any other value, a false
        // success flag, a non-2xx reply or a transport failure shows non-member pricing through
        // noVip. An empty data array changes nothing.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                            "GET_CHECKCONTRACT", "onFailure");
                                    disMissDialog();
                                    noVip();
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String json = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", json);
                            NewIssueOnePayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewIssueOnePayActivity.this, "2"));
                                            if (object1.getBoolean("success")) {
                                                JSONArray data = object1.getJSONArray("data");
                                                if (data.size() > 0) {
                                                    com.alibaba.fastjson.JSONObject jsonObject = data.getJSONObject(0);
                                                    //判断是否是会员
                                                    String ismember = jsonObject.getString("IsMember");
                                                    // Both accepted values lead to the same lookup; here
                                                    // they only prove the field is present and well
                                                    // formed.
                                                    if (ismember.equals("true") || ismember.equals("false")) {
                                                        GET_LISTMEMBER();
                                                    } else {
                                                        noVip();
                                                    }
                                                }

                                            } else {
                                                showToastCenter(object1.getString("message"));
                                                noVip();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                                    "GET_CHECKCONTRACT", "onResponse");
                                        }
                                    } else {
                                        noVip();
                                    }

                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                            "GET_CHECKCONTRACT", "error");
                }
            }
        }.start();
    }

    /**
     * Shows non-member pricing, 8 with a possible saving of 2, and removes the bank view's
     * background. It does not touch ismember, which keeps its false default unless GET_LISTMEMBER
     * has set it.
     */
    public void noVip() {
        bank.setBackground(null);
        preferential_money.setText("加入点财通，可为您节省");
        preferential_money1.setText("2");
        preferential_money2.setText("元");
        paymoney.setText("8元");
        flag = "0";
    }

    /**
     * Binds the views, registers the clickable ids and starts the three requests.
     */
    @Override
    protected void initViews() {

        setTitle("单只诊断支付");
        checkImg = (ImageView) findViewById(R.id.checkImg);
        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);

        name = (TextView) findViewById(R.id.name);
        name.setText(fundName + "(" + fundCode + ")");
        // The ids are crossed on purpose here: the field tv_xiee uses the view tv_xiee1 and the
        // reverse. Keep this in mind when editing the layout.
        tv_xiee = (TextView) findViewById(R.id.tv_xiee1);
        tv_xiee2 = (TextView) findViewById(R.id.tv_xiee2);
        tv_xiee1 = (TextView) findViewById(R.id.tv_xiee);
        lv_yhk = (LinearLayout) findViewById(R.id.lv_yhk);

        paymoney = (TextView) findViewById(R.id.paymoney);
        readTime = findViewById(R.id.readTime);
        readTime = findViewById(R.id.readTime);
        paymode = findViewById(R.id.paymode);

        integration = findViewById(R.id.integration);
        preferential_money = findViewById(R.id.preferential_money);
        preferential_money1 = findViewById(R.id.preferential_money1);
        preferential_money2 = findViewById(R.id.preferential_money2);

        lv_paymoney = findViewById(R.id.lv_paymoney);
        quan = findViewById(R.id.quan);
        image_jifen = findViewById(R.id.image_jifen);

        bank = findViewById(R.id.bank);

        findViewAddListener(R.id.checkImg);
        findViewAddListener(R.id.readTime);
        findViewAddListener(R.id.quan);
        findViewAddListener(R.id.image_jifen);
        findViewAddListener(R.id.tv_xiee2);
        findViewAddListener(R.id.bt_applydeal);


        // The three requests run at the same time, and their replies can arrive in any order.
        // Whichever callback calls disMissDialog first hides the progress dialog.
        GET_OPENACCOUNTBANKS2();
        // 获取当前用户 是否是点财通会员
        GET_CHECKCONTRACT();
        // 获取积分信息
        GETUSINTEGRAL();

        // Showing the dialog after starting the requests is still safe: the callbacks post to the
        // UI thread, so none of them can run before this method returns.
        showProgressDialog();


    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_applydeal:
                Log.e(TAG, "onViewClick: bt_applydeal");
                // Neither payment path can start until the agreement box is ticked.
                if (!stat) {
                    showToast("请仔细阅读风险提示");
                    break;
                }
                // The points path deducts 500 points with no password check. The card path always
                // goes through the fingerprint or password check in initDialog.
                if (way.equals("1")) {// 积分
                    if (canbuy) {
                        ADDINTEGRAL1();
                    } else {
                        showToast("积分不够，请选择银行卡支付");
                    }
                } else {
                    initDialog();
                }

                break;

            // Toggles stat and the radio image together so they always match.
            case R.id.checkImg:
                if (stat) {
                    checkImg.setImageResource(R.drawable.radio_unchecked);
                    stat = false;
                } else {
                    checkImg.setImageResource(R.drawable.radio_checked);
                    stat = true;
                }
                break;
            // Switches the display to points pricing. For example, with currpoint "320", 320 <
            // 500, so the shortfall notice appears and canbuy becomes false; with "800", canbuy
            // stays true.
            case R.id.image_jifen:
                image_jifen.setImageResource(R.drawable.radio_checked);
                quan.setImageResource(R.drawable.circular);
                paymode.setText("实付积分");
                paymoney.setText("500积分");
                preferential_money.setText("您目前共有");
                preferential_money1.setText(currpoint);
                preferential_money2.setText("积分");
                if (Double.parseDouble(currpoint) < 500) {
                    integration.setVisibility(View.VISIBLE);
                    canbuy = false;
                }
                way = "1";
                break;
            // Switches back to card pricing: 6 for members and 8 otherwise, with a saving of 2
            // shown in both cases. It also hides the points shortfall notice.
            case R.id.quan:
                quan.setImageResource(R.drawable.radio_checked);
                image_jifen.setImageResource(R.drawable.circular);
                paymode.setText("实付金额");
                paymoney.setText(ismember ? "6元" : "8元");
                integration.setVisibility(View.GONE);
                if (!ismember) {
                    preferential_money.setText("加入点财通会员，可为您节省");
                    preferential_money1.setText("2");
                    preferential_money2.setText("元");
                } else {
                    preferential_money.setText("点财通会员为您节省");
                    preferential_money1.setText("2");
                    preferential_money2.setText("元");
                }
                way = "0";
                break;
            // Opens the service agreement in a WebActivity. The holder's name is sent along with a
            // masked ID that keeps only the first and last characters around 16 asterisks; an
            // 18-character ID therefore stays 18 characters long. The ID must not be empty or
            // substring throws.
            case R.id.readTime:
                String uid = App.getContext().getIdCard();
                String url = "https://trade.example/kfit/page/weixin/zdAgreement.html" + "?userName=" + App.getContext().getDepositacctName() + "&"
                        + "uId=" + uid.substring(0, 1) + "" + "****************" + "" + uid.substring(uid.length() - 1, uid.length());
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("Url", url);
                intent.putExtra("title", "基金诊断服务协议");
                startActivity(intent);

                break;
            // The picker exists only after a non-empty card list has arrived.
            case R.id.tv_xiee2:

                if (dialog != null) {
                    dialog.show();
                }

                break;

            default:
                break;

        }
    }

    // 积分消费
    private void ADDINTEGRAL1() {
        // Posts a points change of -500 for this service. The service is recorded through
        // ADDONEISSUE only when success is true and code is "0000". Success with another code does
        // nothing visible, and success false shows the server message.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    jsonObject.put("sname", "单只基金诊断");
                    jsonObject.put("pointchg", "-500");
                    OkHttp3Util.postJson(Url.ADDINTEGRAL1, jsonObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "ADDINTEGRAL1", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String json = response.body().string();
                            Log.e("==消费积分-单支基金诊断成功返回==：", json);
                            NewIssueOnePayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewIssueOnePayActivity.this, "2"));
                                            if (object1.getBoolean("success")) {
                                                if (object1.getString("code").equals("0000")) {
                                                    RequestParams params = new RequestParams(NewIssueOnePayActivity.this);
                                                    params.put("mobile", App.getContext().getMobile());
                                                    params.put("fundcode", getIntent().getStringExtra("fundcode"));
                                                    execApi(ApiType.ADDONEISSUE, params);
                                                }
                                            } else {
                                                showToastCenter(object1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                                    "ADDINTEGRAL1", "onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                            "ADDINTEGRAL1", "error");
                }
            }
        }.start();
    }

    /**
     * 输入密码进行交易
     */
    private void initDialog() {
        // Reads the stored biometric setting for "pay": a value containing "true" tries
        // fingerprint, and anything else goes straight to the password dialog.
        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
        String biometric = TouchId.getTouchId(this, "pay");
        if (biometric.contains("true")) {
            touchId();
        } else {
            inputPassword();
        }
    }

    /**
     * No fingerprint hardware only shows a toast and offers no password fallback. Hardware with no
     * enrolled finger falls back to the password dialog. A successful match reuses the stored
     * encoded password and charges 600 for members or 800 otherwise.
     */
    private void touchId() {
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        PassWord = App.getContext().getEncodePassWord();
                        if (!ismember) {
                            // bankCardCode must already be set by showBank or the picker,
                            // otherwise trim() throws.
                            Isspay(800, depositname, bankCardCode.trim(), channelid);
                        } else {
                            Isspay(600, depositname, bankCardCode.trim(), channelid);
                        }

                    }

                    @Override
                    public void onFailed() {
                        // Failure, error and cancel only log, so the user has to tap pay again.
                        Log.e("指纹验证", "onFailed: ");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    @Override
                    public void onCancel() {
                        Log.e("指纹错误", "onCancel: ");
                    }
                });
            } else {
                inputPassword();
            }
        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    /**
     * Shows the password dialog. The typed text is DES-encrypted with the shared key, then
     * URL-encoded, so it can be compared directly with the encoded password held by App. A
     * mismatch opens the result dialog with layout customdialog3 instead of asking again; a match
     * charges 600 or 800 depending on ismember.
     */
    private void inputPassword() {
        customDialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String summary) {

                desEpt = new MyDES();

                try {
                    PassWord = MyDES.encrypt(summary, MyDES.PASSWORD_KEY);

                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                            "inputPassword", "PassWord.error");

                }
                // The comparison below is plain string equality, so this encoding must produce
                // exactly the form returned by getEncodePassWord.
                PassWord = URLEncoder.encode(PassWord);
                if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                    initDialog3(0);
                } else {
                    if (!ismember) {
                        Isspay(800, depositname, bankCardCode.trim(), channelid);
                    } else {
                        Isspay(600, depositname, bankCardCode.trim(), channelid);
                    }

                }

            }

        };
        customDialog.setListener(inputDialogListener);

        customDialog.show();

    }

    /**
     * A retry version of the password dialog. A wrong password shows a toast and opens a new
     * dialog of the same kind, repeating until the password matches or the user leaves. A match
     * charges the same way as inputPassword.
     */
    private void initDialog2() {
        customDialog2 = new CustomDialog(this, R.style.mystyle, R.layout.customdialog3);
        inputDialogListener2 = new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String summary) {

                desEpt = new MyDES();

                try {
                    PassWord2 = MyDES.encrypt(summary, MyDES.PASSWORD_KEY);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                PassWord2 = URLEncoder.encode(PassWord2);
                if (!PassWord2.equals(App.getContext().getEncodePassWord())) {
                    showToastCenter("密码不正确，请重新输入");
                    initDialog2();
                } else {
                    if (!ismember) {
                        Isspay(800, depositname, bankCardCode.trim(), channelid);
                    } else {
                        Isspay(600, depositname, bankCardCode.trim(), channelid);
                    }

                }

            }

        };
        customDialog2.setListener(inputDialogListener2);

        customDialog2.show();

    }

    /**
     * Shows a one-button result dialog: i == 0 uses the customdialog3 layout after a wrong
     * password, and any other value uses customdialog4 after ADDONEISSUE fails. OK only dismisses
     * it.
     */
    private void initDialog3(int i) {
        if (i == 0) {
            customDialog3 = new ResultDialog(this, R.style.mystyle, R.layout.customdialog3);

        } else {
            customDialog3 = new ResultDialog(this, R.style.mystyle, R.layout.customdialog4);
        }


        customDialog3.setListener(new CustomDialog.InputDialogListener() {

            @Override
            public void onOK(String summary) {
                customDialog3.dismiss();
            }
        });

        customDialog3.show();

    }

    /**
     * Sends the purchase with the session id, the integer amount from the caller (600 or 800), the
     * holder name, the card number and the channel id as branchcode. The reply returns through
     * onReceiveData as GET_BUYISSUE.
     */
    private void Isspay(int amount, String name, String cardCode, String id) {

        RequestParams params = new RequestParams(getApplication());
        params.put("sessionId", App.getContext().getSessionid());
        params.put("applicationamount", amount);
        params.put("depositacctname", name);
        params.put("depositacct", cardCode);
        params.put("branchcode", id);

        execApi(ApiType.GET_BUYISSUE, params);
    }


    @Override
    public void onReceiveData(ApiType apiType, String data) {
        super.onReceiveData(apiType, data);
        Log.e("paylog", "onReceiveData: " + apiType + " " + data);

        if (data.equals("")) {
            showToast("请求失败");
            disMissDialog();
        } else if (apiType == ApiType.GET_BUYISSUE && !data.equals("")) {
            String data1 = XMLUtils.xmlReturn(data, NewIssueOnePayActivity.this);
            JSONObject object = null;

            try {
                object = new JSONObject(data1);
                String returnstatus = object.getString("returnstatus");

                // This status text means the card needs authenticating again. The selected card's
                // details go to AgainAuthentication with limit "0"; fields never assigned are
                // passed as null.
                if (returnstatus.contains("9992未鉴权，请与管理员联系！")) {
                    showToast(returnstatus);
                    //去再次鉴权界面
                    Intent intent = new Intent(this, AgainAuthentication.class);
                    intent.putExtra("bankCard", bankCardCode);
                    intent.putExtra("channelid", channelid);
                    intent.putExtra("channelname", channelname);
                    intent.putExtra("hfsignresult", hfsignresult);
                    intent.putExtra("paycenterid", paycenterid);
                    intent.putExtra("limit", "0");
                    startActivity(intent);
                } else if (returnstatus.contains("000000")) {
                    RequestParams params = new RequestParams(NewIssueOnePayActivity.this);
                    params.put("mobile", App.getContext().getMobile());
                    params.put("fundcode", getIntent().getStringExtra("fundcode"));
                    execApi(ApiType.ADDONEISSUE, params);
                } else {
                    showToastLong(returnstatus);
                }

            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "error");

            }

        }
        // Empty data also reaches this check, so an empty ADDONEISSUE reply shows two failure
        // toasts.
        if (apiType == ApiType.ADDONEISSUE) {
            if (!data.equals("")) {
                try {

                    String data1 = XMLUtils.xmlReturn(data, NewIssueOnePayActivity.this);
                    org.json.JSONArray object = new org.json.JSONArray(data1);
                    // Success is recognised only by this exact result text. The success screen
                    // receives the fund code and this screen closes, so back does not return to
                    // payment.
                    if (object.getJSONObject(0).getString("ReturnResult").equals("添加成功")) {
                        Intent intent = new Intent(NewIssueOnePayActivity.this, IssueOneSussActivity.class);
                        intent.putExtra("status", "true");
                        intent.putExtra("fundcode", getIntent().getStringExtra("fundcode"));
                        startActivity(intent);
                        finish();
                    } else {
                        initDialog3(1);
                    }

                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "ADDONEISSUE.error");

                }
            } else {
                showToast("添加失败");


            }
        }
        // Runs for every reply type so the progress dialog is never left showing.
        disMissDialog();
    }

    /**
     * 银行卡选择对话框
     */

    public void dialogshow() {
        // Builds the card picker as a bottom sheet. It is rebuilt each time the card list arrives,
        // so the older dialog object is dropped.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);

        findViewAddListener(R.id.ly_yhk);

        banklist = (ListView) inflate.findViewById(R.id.banklist);
        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        Display wmd = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is set to the display's full width so the sheet spans the screen instead of
        // using the dialog style's default width.
        lp.width = wmd.getWidth();
        //将属性设置给窗体
        dialog.getWindow().setAttributes(lp);
        // The adapter receives the bound cards and the bank channel data. Row positions match
        // bankLists, which the item click handler below relies on.
        banklist.setAdapter(new BankCardListAdapter(NewIssueOnePayActivity.this, bankLists, banks));
        // The list sits inside the dialog layout, so its height is set from its rows so that every
        // card is shown.
        Unity.setListViewHeightBasedOnChildren(banklist);

        // Opens card management and closes the picker. The card list is not reloaded here when the
        // user returns.
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewIssueOnePayActivity.this, MyBankCard.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });


        banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Selecting a card copies its account, channel and pay-centre fields so the next
                // charge uses it. It also enables the pay button, selects the card-payment radio
                // and shows the price row.
                status = "1";
                TextView danbixiee = (TextView) view.findViewById(R.id.danbixiee);
                TextView bankname = (TextView) view.findViewById(R.id.bankname);
                tv_xiee.setText("," + danbixiee.getText().toString());
                // The bank name is taken from the tapped row with the default-card marker removed.
                tv_xiee1.setText(bankname.getText().toString().replace("【默认卡】", ""));
                NewBankList.DataBean mydata = bankLists.get(position);
                bankCardCode = mydata.getDepositacct();
                channelid = mydata.getChannelid();
                paycenterid = mydata.getPaycenterid();
                channelname = mydata.getChannelname();
                moneyaccount = mydata.getMoneyaccount();
                dialog.dismiss();
                bt_applydeal.setEnabled(true);
                Log.e("支付方式为：", status);
                if (status.equals("1")) {
                    quan.setImageResource(R.drawable.radio_checked);
                    lv_paymoney.setVisibility(View.VISIBLE);
                }


            }
        });


    }

    // 是否是会员
    private void GET_LISTMEMBER() {
        // Looks up membership by ID number. Boolean.parseBoolean treats anything other than
        // "true", ignoring case, as false. A member gets 6 pricing, ismember true and a click
        // listener on the bank view; a non-member gets 8 pricing and a bank view with no
        // background. A false success flag shows only the message and leaves the earlier pricing
        // in place.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_LISTMEMBER, jsonObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                            "GET_LISTMEMBER", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String json = response.body().string();
                            Log.e("==是否是终身会员成功返回==：", json);
                            NewIssueOnePayActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, NewIssueOnePayActivity.this, "2"));
                                            if (object1.getBoolean("success")) {
                                                JSONArray data = object1.getJSONArray("data");
                                                // An empty data array makes getJSONObject(0) throw,
                                                // and the catch only reports it.
                                                if (Boolean.parseBoolean(data.getJSONObject(0).getString("IsMember"))) {
                                                    preferential_money.setText("点财通会员为您节省");
                                                    preferential_money1.setText("2");
                                                    preferential_money2.setText("元");
                                                    paymoney.setText("6元");
                                                    flag = "1";
                                                    ismember = true;
                                                    findViewAddListener(R.id.bank);
                                                } else {
                                                    bank.setBackground(null);
                                                    preferential_money.setText("加入点财通，可为您节省");
                                                    preferential_money1.setText("2");
                                                    preferential_money2.setText("元");
                                                    paymoney.setText("8元");
                                                    ismember = false;
                                                    flag = "0";
                                                }

                                            } else {
                                                showToastCenter(object1.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                                                    "GET_LISTMEMBER", "onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(),
                            "GET_LISTMEMBER", "error");
                }
            }
        }.start();
    }

    /**
     * Chooses the card to show first. The loop stops at the first card whose flag is "1" and shows
     * it. Any entry before that, or every entry if none is flagged, fills the views from card 0
     * instead. For example, flags ["0","1"] fill from card 0 and then overwrite with card 1 before
     * stopping; flags ["0","0"] show card 0.
     */
    private void showBank() {
        for (int i = 0; i < this.bankLists.size(); i++) {
            if (bankLists.get(i).getFlag().trim().equals("1")) {

                NewBankList.DataBean mydata = bankLists.get(i);
                if (Integer.parseInt(mydata.getFlag().trim()) == 1) {
                    bankCardCode = mydata.getDepositacct();
                    moneyaccount = mydata.getMoneyaccount();
                    channelid = mydata.getChannelid();
                    paycenterid = mydata.getPaycenterid();
                    channelname = mydata.getChannelname();
                    // The label shows the bank name for the channel and the card's last four
                    // digits, so the card number needs at least four characters. A number ending
                    // in 1234 shows "(尾号1234)".
                    tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                    String singledaylimit = mydata.getChannel().get(0).getSingledaylimit();

                    String singledeallimit = mydata.getChannel().get(0).getSingledeallimit();
                    // The limits come only from the card's first channel, so the channel list must
                    // not be empty.
                    tv_xiee1.setText("," + "单笔" + singledeallimit + "," + "单日" + singledaylimit);

                    break;
                }
            } else {
                NewBankList.DataBean mydata = bankLists.get(0);
                bankCardCode = mydata.getDepositacct();
                moneyaccount = mydata.getMoneyaccount();
                channelid = mydata.getChannelid();
                paycenterid = mydata.getPaycenterid();
                channelname = mydata.getChannelname();
                tv_xiee.setText(BankInformation.getBankName(channelid) + "(尾号" + bankCardCode.substring(bankCardCode.length() - 4) + ")");
                String singledaylimit = mydata.getChannel().get(0).getSingledaylimit();

                String singledeallimit = mydata.getChannel().get(0).getSingledeallimit();
                // Same fill as above, from the first card, used when the current entry is not the
                // default card.
                tv_xiee1.setText("," + "单笔" + singledeallimit + "," + "单日" + singledaylimit);
            }
        }
    }
}
