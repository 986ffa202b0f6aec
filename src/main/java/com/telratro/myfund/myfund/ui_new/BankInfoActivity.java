/*
 * Shows the detail screen of one bank card: the masked number and the bank name and icon come from
 * intent extras, and the payment channel with its limits comes from the server. Each onResume
 * posts the customer number and the account to fetch the card's channel records, refills the
 * payList and notPayList fields in place, and caches the raw response. The top button shows the lv
 * panel, whose actions delete the card after a fingerprint or trade-password check, set it as
 * default, raise its limit, sign a new channel, or open a bottom dialog to pick another default
 * channel. OkHttp callbacks arrive off the UI thread and hand their work to runOnUiThread before
 * touching views or fields.
 */
package com.telratro.myfund.myfund.ui_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.NewBankList;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.ui.BankInfoPaymentAdapter;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui.NewChannelsActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.GloableConfig;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡信息
 */
public class BankInfoActivity extends BaseActivity {
    private TextView tv_card_number;
    private TextView tv_card_name;
    private TextView tv_payment;
    private TextView uplimit;
    private TextView new_hf_bank;
    /**
     * Records parsed from the last successful fetch; only element 0 is ever read.
     */
    private List<NewBankList.DataBean> bankLists;
    /**
     * Channels not yet signed; starts as the "notPaymentList" extra and is cleared and refilled by
     * each fetch; new_hf_bank refuses to continue while it is empty.
     */
    private List<NewBankList.DataBean.ChannelNotBean> notPayList;
    /**
     * Signed channels; starts as the "paymentList" extra and is cleared and refilled in place, so
     * the picker dialog always lists the latest fetch. Both list extras must be present, because
     * size() and clear() are called on them without a null check.
     */
    private List<NewBankList.DataBean.ChannelBean> payList;
    private ListView qudaoList;
    private Dialog dialog1;
    private View inflate;
    private String channelname;
    /**
     * paycenterid, channelid and moneyaccount are first filled from record 0 of the fetch and
     * later overwritten by a picker selection; delete, change-default and the limit screen all
     * send whatever they hold at that moment.
     */
    private String paycenterid;
    private String channelid;
    private String moneyaccount;
    /**
     * The two limits are set only by a picker selection and are shown only after the server
     * accepts the change.
     */
    private String singledaylimit;
    private String singledeallimit;
    private TextView tv_xiee;
    /**
     * Read by the top button to choose between hiding and showing the lv panel; the other panel
     * actions reset it to false.
     */
    private boolean flag = false;
    private LinearLayout lv;
    private TextView date;
    private TextView status;
    private String textStatus;
    private LinearLayout bank;
    private String bankCode;
    private Button tv_text_main_publish;
    /**
     * Starts at 1; any fingerprint failure, error or cancel sets it to 2, so later delete taps go
     * straight to the password dialog for the rest of this activity's life.
     */
    private int flagss = 1;
    private BiometricPromptManager manager;
    /**
     * PassWord holds the URL-encoded DES form of the entered password, the same form as the value
     * App stores; nPassWord holds the form without URL encoding.
     */
    private String PassWord;
    private String nPassWord;
    private EditText mPassWord;
    private View inflate1;
    /**
     * Taken from the extras and passed on unchanged to the limit screen.
     */
    private String hfsignresult;
    /**
     * The "Channelid" extra, passed unchanged to NewChannelsActivity; it is separate from the
     * lowercase channelid field, which follows the server and the picker.
     */
    private String Channelid;

    /**
     * Reads the extras and binds the views before initViews runs, then fills the channel name and
     * limits from the first channel passed in, so the screen has text before the fetch replaces
     * it.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bank_info);
        hfsignresult = getIntent().getStringExtra("hfsignresult");
        payList = (List<NewBankList.DataBean.ChannelBean>) getIntent().getSerializableExtra("paymentList");
        notPayList = (List<NewBankList.DataBean.ChannelNotBean>) getIntent().getSerializableExtra("notPaymentList");
        Channelid = getIntent().getStringExtra("Channelid");
        tv_text_main_publish = (Button) findViewById(R.id.tv_text_main_publish);
        tv_text_main_publish.setText("操作");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.tv_text_main_publish);
        bank = (LinearLayout) findViewById(R.id.bank);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_card_number = (TextView) findViewById(R.id.tv_card_number);
        status = (TextView) findViewById(R.id.status);
        tv_xiee = (TextView) findViewById(R.id.xiee);
        date = (TextView) findViewById(R.id.date);
        uplimit = (TextView) findViewById(R.id.uplimit);
        new_hf_bank = (TextView) findViewById(R.id.new_hf_bank);
        tv_payment = (TextView) findViewById(R.id.Payment);
        lv = (LinearLayout) findViewById(R.id.lv);
        findViewAddListener(R.id.canle);
        findViewAddListener(R.id.delete);
        findViewAddListener(R.id.set_default);
        findViewAddListener(R.id.uplimit);
        findViewAddListener(R.id.tv_change);
        new_hf_bank.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.new_hf_bank);
        // With an empty list the channel name and limit text keep their layout defaults.
        if (payList.size() != 0) {
            tv_payment.setText(payList.get(0).getPaycentername());
            // Limits "50000" and "200000" give the text 单笔50000，单日累计200000.
            tv_xiee.setText("单笔" + payList.get(0).getSingledeallimit() + "，" + "单日累计" + payList.get(0).getSingledaylimit());
        }

    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        // Fetching on every resume means that coming back from NewChannelsActivity, which does not
        // finish this screen, shows the newly signed channels.
        super.onResume();
        BankQuota();
    }

    /**
     * 获取银行卡信息
     */
    private void GetMyActiveBankListnew(Map<String, String> params) {
        // Both lists are emptied before the request is sent, so after a failed request they stay
        // empty until a later fetch succeeds.
        payList.clear();
        notPayList.clear();
        showProgressDialog();
        // doPost delivers its callbacks on an OkHttp worker thread, which is why each branch below
        // moves to the UI thread.
        OkHttp3Util.doPost(Url.GetNewMyActiveBankListnew, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"GetMyActiveBankListnew","onFailure");
                    }
                });
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //获取服务器返回的结果
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw body is passed through XMLUtils.xmlReturn, and its result s2 is
                        // parsed as a JSON array of DataBean records; the raw json string is kept
                        // for logging and caching.
                        String s2 = XMLUtils.xmlReturn(json, GloableConfig.getContext());
                        try {
                            // Any HTTP status other than 200 skips parsing and only dismisses the
                            // progress dialog.
                            if (response.code() == 200) {
                                Log.e("银行卡信息", "run: 7" + json);
                                try {
                                    bankLists = JSON.parseArray(s2, NewBankList.DataBean.class);
                                    // An empty array leaves the lists empty and every field as it
                                    // was.
                                    if (bankLists.size() > 0) {
                                        payList.addAll(bankLists.get(0).getChannel());
                                        notPayList.addAll(bankLists.get(0).getChannelNot());
                                        tv_xiee.setVisibility(View.VISIBLE);
                                        date.setText(bankLists.get(0).getModidate());
                                        // The channel name is taken from the intent extra, not
                                        // from the server record.
                                        channelname = getIntent().getStringExtra("channelname");
                                        moneyaccount = bankLists.get(0).getMoneyaccount();
                                        paycenterid = bankLists.get(0).getPaycenterid();
                                        channelid = bankLists.get(0).getChannelid();
                                        bankCode = bankLists.get(0).getDepositacct();
                                        // The limit text uses the first channel of record 0; if
                                        // that record has no channels, get(0) throws and the catch
                                        // below reports it.
                                        tv_xiee.setText("单笔" + bankLists.get(0).getChannel().get(0).getSingledeallimit() + "，" + "单日累计" + bankLists.get(0).getChannel().get(0).getSingledaylimit());
                                        String depositacct = bankCode;
                                        String idcode = App.getContext().getIdCard();
                                        // DES-encrypts the ID number and the account with a fixed
                                        // key; an encryption failure is rethrown as
                                        // RuntimeException and then reported by the enclosing
                                        // catch (Exception), so the cache below is skipped.
                                        try {
                                            idcode = MyDES.encrypt(idcode, "MyFund0k").trim();
                                            depositacct = MyDES.encrypt(bankCode, "MyFund0k").trim();


                                        } catch (Exception e) {
                                            throw new RuntimeException(e);
                                        }
                                        Log.d("BankInfoActivity", " DES加密: " + "idcode：  " + idcode);
                                        Log.d("BankInfoActivity", " DES加密: " + "bankCode：  " + depositacct);

                                        // Caches the raw response both in App and in the private
                                        // "Setting" preferences under "banklistnew"; apply()
                                        // writes to disk in the background.
                                        App.getContext().setBanklistnew(json);
                                        SharedPreferences setting = getSharedPreferences("Setting",
                                                Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = setting.edit();
                                        editor.putString("banklistnew", json);
                                        editor.apply();

                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "onResponse");
                                }
                            }
                        } catch (NullPointerException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetMyActiveBankListnew", "error");
                            showToast("请求失败,网络错误");
                        }
                        // Reached on every path through this runnable, so the progress dialog
                        // shown before the request is always closed.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Builds the fetch parameters from App's customer number and the "account" extra, then starts
     * the fetch; onResume and a rejected channel change both call it.
     */
    private void BankQuota() {
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        map.put("depositacct", getIntent().getStringExtra("account"));
        GetMyActiveBankListnew(map);

    }

    @Override
    protected void initViews() {
        setTitle("银行卡详情");
        tv_card_name.setText(BankInformation.getBankName(getIntent().getStringExtra("channelid")));
        tv_card_number.setText("**** **** **** **** " + getIntent().getStringExtra("bankcard").substring(getIntent().getStringExtra("bankcard").length() - 4));
        bank.setBackgroundResource(BankInformation.getBankIcon(getIntent().getStringExtra("channelid")));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // Deleting requires an identity check first; initDialog chooses between fingerprint
            // and password.
            case R.id.delete:
                initDialog();
                break;
            case R.id.canle:
                lv.setVisibility(View.GONE);
                flag = false;
                break;
            case R.id.uplimit:
                lv.setVisibility(View.GONE);
                flag = false;
                // Opens the limit screen with limit "1" and finishes this one, so the card is not
                // refreshed here afterwards.
                Intent pay = new Intent(this, AgainAuthentication.class);
                pay.putExtra("bankCard", getIntent().getStringExtra("Depositacct"));
                pay.putExtra("channelid", channelid);
                pay.putExtra("hfsignresult", hfsignresult);
                pay.putExtra("paycenterid", paycenterid);
                pay.putExtra("channelname", channelname);
                pay.putExtra("limit", "1");
                startActivity(pay);
                finish();
                break;
            case R.id.tv_text_main_publish:
                // flag chooses whether the top button hides or shows the panel.
                if (flag) {
                    lv.setVisibility(View.GONE);
                } else {
                    lv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_change:
                lv.setVisibility(View.GONE);
                // Hides the panel and opens the channel picker, which can start a change-default
                // request.
                dialogshow();

                break;
            case R.id.set_default:
                updDdefault();
                break;
            case R.id.new_hf_bank:
                lv.setVisibility(View.GONE);
                // Signing a new channel needs at least one unsigned channel; otherwise only a
                // toast is shown.
                if (notPayList.size() == 0) {
                    showToast("暂无可签约渠道");
                } else {
                    flag = false;
                    Intent pay1 = new Intent(this, NewChannelsActivity.class);
                    // bankCode is replaced with the "account" extra so the new-channel screen gets
                    // the full account, not the deposit account of the last fetch.
                    bankCode = getIntent().getStringExtra("account");
                    pay1.putExtra("hf", true);
                    pay1.putExtra("channelid", Channelid);
                    // The unsigned list is passed as Serializable; with hfsignresult "0" and limit
                    // "0" the target screen runs in its new-signing mode rather than the limit
                    // mode used above.
                    pay1.putExtra("notPayList", (Serializable) notPayList);
                    pay1.putExtra("paycenterid", paycenterid);
                    pay1.putExtra("channelname", channelname);
                    pay1.putExtra("bankCard", bankCode);
                    pay1.putExtra("hfsignresult", "0");
                    pay1.putExtra("limit", "0");
                    startActivity(pay1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置默认银行卡，连接后台
     */
    private void updDdefault() {
        // Sends the certificate number and deposit account from the extras as a JSON body;
        // building the JSON runs on a new plain thread, and a JSONException from put() is reported
        // by the outer catch.
        new Thread() {
            @Override
            public void run() {

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("certificateno", getIntent().getStringExtra("Certificateno"));
                    jsonObject.put("depositaccount", getIntent().getStringExtra("Depositacct"));
                    OkHttp3Util.postJson(Url.updDdefault, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"updDdefault","onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String result = response.body().string();
                            Log.e("==设置或修改默认银行卡成功返回==：", result);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a successful HTTP status is parsed; the body must give
                                    // a JSON object with a boolean "success", otherwise the
                                    // exception is reported.
                                    if (response.isSuccessful()) {
                                        try {
                                            String data = XMLUtils.xmlReturn(result, BankInfoActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(data);
                                            // A successful result hides the panel only when
                                            // data.returnstatus contains 修改成功; any other text
                                            // shows no message, and a false "success" shows the
                                            // server's "message".
                                            if (object.getBoolean("success")) {
                                                String returnstatus = object.getJSONObject("data").getString("returnstatus");
                                                if (returnstatus.contains("修改成功")) {
                                                    lv.setVisibility(View.GONE);
                                                    showToastCenter("设置成功");
                                                }
                                            } else {
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"updDdefault","onResponse");
                                        }
                                    }
                                    disMissDialog();

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"updDdefault","error");
                }
            }
        }.start();
    }

    private void initDialog() {
        // A new prompt manager is built for each delete tap, carrying the prompt text shown to the
        // user.
        manager = BiometricPromptManager.from(BankInfoActivity.this, "为了您的账户安全，需要确认是本人操作。");
        // Fingerprint is tried only when the stored "pay" TouchId setting contains "true" and no
        // earlier attempt in this activity has failed.
        if (TouchId.getTouchId(this, "pay").contains("true") && flagss == 1) {
            touchId();
        } else {
            inputPassword();
        }
    }

    /**
     * 指纹识别
     */
    private void touchId() {

        // Without fingerprint hardware only a toast is shown and no password dialog opens; without
        // enrolled fingers it falls back to the password dialog.
        if (manager.isHardwareDetected()) {
            if (manager.hasEnrolledFingerprints()) {
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        //改用输入交易密码
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        //指纹验证成功
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(PassWord);
                        deleteBankCard();
                        Log.e("指纹验证", "onSucceeded: ");
                    }

                    @Override
                    public void onFailed() {
                        // A failed match only marks flagss, so the next delete tap skips
                        // fingerprint.
                        flagss = 2;
                        //指纹验证失败
                        Log.e("指纹验证", "onFailed: ");
                    }

                    @Override
                    public void onError(int code, String reason) {
                        // An error also marks flagss but opens no password dialog; the user has to
                        // tap delete again.
                        flagss = 2;
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    @Override
                    public void onCancel() {
                        //取消指纹验证后，改用输入交易密码
                        inputPassword();
                        Log.e("指纹错误", "onCancel: ");
                        flagss = 2;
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
     * 输入支付密码
     */
    private void inputPassword() {
        // Builds a bottom-sheet dialog as wide as the screen; inflate1 and mPassWord are kept in
        // fields so KeyClose and showKeyboard can reach them.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        TextView title = (TextView) inflate1.findViewById(R.id.title);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        final TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        title.setText("请输入密码");
        mPassWord.setHint("为了您的账户安全，需要确认是本人操作。");
        //将布局设置给Dialog
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        //获取屏幕宽高
        WindowManager windowManager = getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        dialog.getWindow().setAttributes(attributes);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the password field in the dialog open the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        /**
         * 点击监听
         */
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                dialog.dismiss();
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Forgot password" closes the dialog, opens ConfirmInformationActivity with tar
                // "true" and finishes this screen.
                dialog.dismiss();
                Intent intent = new Intent(BankInfoActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });
        // All three callbacks apply the same rule: the confirm view turns blue when the field has
        // text and grey when empty. beforeTextChanged still sees the old text, and
        // afterTextChanged sets the final colour.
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
        sure.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                KeyClose();
                // Empty input does nothing beyond hiding the keyboard, and the dialog stays open.
                if (mPassWord.getText().toString().length() > 0) {
                    //校验交易密码
                    try {
                        // The typed password is DES-encrypted with MyDES.PASSWORD_KEY and then
                        // URL-encoded, so it can be compared with App's stored encoded form; a
                        // mismatch shows a toast and keeps the dialog open for another try.
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                        return;
                    }
                    Log.e("支付方式", "onOK: ");
                    // On a match the delete request starts before the dialog closes.
                    deleteBankCard();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        // Called on the UI thread, so the runnable runs right away, after show() has attached the
        // dialog window the keyboard needs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    /**
     * 关闭键盘事件
     */
    private void KeyClose() {
        // Uses the dialog root's window token, so inputPassword must have run first; the forced
        // show followed by hide leaves the keyboard hidden.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 弹出软键盘
     */
    public void showKeyboard() {
        // mPassWord is null until inputPassword has built the dialog at least once.
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            // Focus must be enabled and taken before showSoftInput, or the keyboard does not
            // attach to the field.
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);
        }
    }

    /**
     * 删除银行卡
     */
    void deleteBankCard() {
        // channelid and the deposit account come from the intent, while moneyaccount and
        // paycenterid come from the fields, which hold either the fetched record or the last
        // picker selection.
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("channelid", getIntent().getStringExtra("channelid"));
        map.put("depositacct", getIntent().getStringExtra("Depositacct"));
        map.put("moneyaccount", moneyaccount);
        map.put("certificateno", App.getContext().getIdCard());
        map.put("paycenterid", paycenterid);
        Log.d("删除银行卡", getIntent().getStringExtra("Depositacct"));
        DeleteBankCards(map);
    }

    /**
     * 请求删除银行卡
     */
    private void DeleteBankCards(Map<String, String> params) {
        // Sends the parameters with doGet2. Only HTTP 200 with a non-empty body is examined: a
        // returnstatus containing "0000" closes this screen, and any other status is shown in a
        // long toast and hides the panel.
        showProgressDialog();
        OkHttp3Util.doGet2(Url.DELETEBANK, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"DeleteBankCards","onFailure");
                    }
                });
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取服务器返回的结果
                final String json = response.body().string();
                Log.e("删除银行卡", "onResponse: " + json);
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            // An empty or null body skips parsing and goes straight to dismissing
                            // the progress dialog.
                            if (json != null && !json.equals("")) {
                                String s1 = XMLUtils.xmlReturn(json, BankInfoActivity.this);
                                try {
                                    // The xmlReturn result must be a JSON object holding
                                    // "returnstatus", or the JSONException is reported and nothing
                                    // else changes.
                                    JSONObject jsonObject = new JSONObject(s1);
                                    String returnstatus = jsonObject.getString("returnstatus");
                                    if (returnstatus.contains("0000")) {
                                        showToast("删除银行卡成功");
                                        finish();
                                    } else {
                                        showToastCenterLong(returnstatus, 1);
                                        lv.setVisibility(View.GONE);
                                        flag = false;
                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"DeleteBankCards","onResponse");
                                }
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * 支付渠道列表
     */
    public void dialogshow() {
        // Builds a bottom-sheet list of payList, passing the currently shown channel name to
        // BankInfoPaymentAdapter; the list height is set from its children so it fits inside the
        // dialog.
        dialog1 = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_qudao, null);
        qudaoList = (ListView) inflate.findViewById(R.id.qudaoList);
        Log.d("dialog2show", "dialogshow: 3");
        //将布局设置给Dialog
        dialog1.setContentView(inflate);

        Log.d("dialog2show", "dialogshow: 4");
        //获得dialog的window窗口
        dialog1.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        Log.d("dialog2show", "dialogshow: 5");
        //获取屏幕宽高
        WindowManager windowManager = getWindowManager();
        Log.d("dialog2show", "dialogshow: 6");
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Log.d("dialog2show", "dialogshow: 7");
        WindowManager.LayoutParams attributes = dialog1.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        dialog1.getWindow().setAttributes(attributes);
        Log.d("dialog2show", "dialogshow: 8");
        BankInfoPaymentAdapter bankInfoPaymentAdapter = new BankInfoPaymentAdapter(BankInfoActivity.this, payList, tv_payment.getText().toString());
        qudaoList.setAdapter(bankInfoPaymentAdapter);
        // Sized after the adapter is set, because the height is measured from the rows the adapter
        // creates.
        Unity.setListViewHeightBasedOnChildren(qudaoList);
        Log.d("dialog2show", "dialogshow: 9");
        qudaoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the shown name in shown before overwriting it, so changeDefault can
                // restore it if the server refuses.
                NewBankList.DataBean.ChannelBean channelBean = payList.get(position);
                String shown = tv_payment.getText().toString();
                tv_payment.setText(channelBean.getPaycentername());
                // The selection is copied into the fields before the request, so changeDefault
                // sends it; after a refusal the fields keep it until BankQuota's fetch resets them
                // from record 0.
                paycenterid = channelBean.getPaycenterid();
                channelid = channelBean.getChannelid();
                moneyaccount = channelBean.getMoneyaccount();
                singledaylimit = channelBean.getSingledaylimit();
                singledeallimit = channelBean.getSingledeallimit();
                changeDefault(shown);
                dialog1.dismiss();
            }
        });
        dialog1.show();
        Log.d("dialog2show", "dialogshow: 10");
    }

    /**
     * 更改默认渠道；服务器拒绝时显示它的 message，渠道名回到 shown，额度和渠道重新读取
     */
    private void changeDefault(final String shown) {
        // Posts session, device and the selected channel fields. A body code of "200" means the
        // change was accepted, and the limit text is then taken from the selected channel.
        // Example: the screen shows A, the user picks B and the server refuses, so the label goes
        // back to A and a fresh fetch reloads the lists and fields.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("paycenterid", paycenterid);
        params.put("moneyaccount", moneyaccount);
        params.put("channelid", channelid);
        params.put("deviceId", App.getContext().getDeviceid());
        OkHttp3Util.doPost(Url.CHANGEDEFAULTCHANELL, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"bankInfo","onFailure");
                    }
                });
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                disMissDialog();
                //读取服务器返回的结果
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            try {
                                JSONObject object = new JSONObject(XMLUtils.xmlReturn(json, BankInfoActivity.this, "2"));
                                // Success is judged by the "code" inside the body, not by the HTTP
                                // status; a missing "message" falls back to 修改失败.
                                if ("200".equals(object.optString("code"))) {
                                    tv_xiee.setText("单笔" + singledeallimit + "，" + "单日累计" + singledaylimit);
                                    showToast("修改成功");
                                } else {
                                    showToastCenter(object.optString("message", "修改失败"));
                                    tv_payment.setText(shown);
                                    // The refetch is needed because the fields still hold the
                                    // refused selection.
                                    BankQuota();
                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "changeDefault", "onResponse");
                            }
                        } else {
                            // A non-200 HTTP status changes nothing on screen; the label keeps the
                            // picked name.
                            disMissDialog();
                        }
                    }
                });
            }
        });

    }
}
