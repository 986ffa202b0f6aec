/*
 * Runs a withdrawal screen that moves money from a cash account to a bank card. initViews requests
 * the card list (GETHBBBANK) and, on a background thread, the expected arrival date (GET_DATA);
 * onReceiveData picks a default card and builds the card-picker sheet. The apply button checks the
 * amount against moneyin, then initDialog chooses fingerprint or password entry, and both lead to
 * gopay. gopay hands the request parameters to DynamicLinkUtil.sync, whose success/error callbacks
 * choose the redeem API by flag. onReceiveData then either opens the success screen or shows the
 * server message through diadefh. The steps share moneyin, transactionaccountid,
 * PassWord/nPassWord, flag and flagss.
 */
package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.myfund.home.hengbaobao.HbbRedommSucessActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CashierInputFilter;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONObject;

public class NewHbbRedeemActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener{

    /**
     * Cards parsed from the GETHBBBANK response; null until that response arrives, and read by
     * showBank1, the picker's click listener and BankSearchAdapter.
     */
    private List<RedeemSearchResult> results;

    private ListView banklist;

    private LinearLayout selectbank;
    private TextView all_redeem;

    private ImageView quan;

    private ScrollView scoll;
    private TextView time;

    /**
     * Set in setContentView so other screens can reach the live instance; it keeps pointing at the
     * last created one.
     */
    public static NewHbbRedeemActivity instance;

    private ByteArrayInputStream tInputStringStream;
    private UUID deviceUuid;
    private String localHostIp;
    private TextView show;
    private Button bt_applydeal;
    private EditText editText1;
    private LinearLayout ly_yhk;
    private TextView yhk_replace;
    private TextView tv_xiee;
    private TextView tv_xiee1;
    private LinearLayout lv_yhk;
    private LinearLayout lv_select;
    private Dialog dialog;
    private Dialog payDialog;
    private TextView bank;
    private CustomDialog customDialog2;
    /**
     * String switch, "false" or "true", that picks the normal or fast redeem API and whether an
     * arrival date is shown; within this class it is only read, so it stays "false".
     */
    private String flag = "false";
    private String year;
    private String month;
    private String day;
    /**
     * Available balance of the selected card as the server's string; starts as the "moneyin"
     * intent extra and is replaced by showBank1 or a picker click, then used as the upper bound
     * for the entered amount.
     */
    private String moneyin;
    /**
     * Arrival date string ("afterData") from the GET_DATA response.
     */
    private String data;
    EditText mPassWord;
    /**
     * Counts every DEL key event seen by the password field's key listener; only its parity
     * matters.
     */
    private long num;
    private View inflate1;
    /**
     * DES-encrypted trade password, normally URL-encoded so it can be compared with App's stored
     * encoded password.
     */
    private String PassWord;
    private String PassWord2;
    private MyDES desEpt;
    private CustomDialog.InputDialogListener inputDialogListener2;
    private View inflate;
    private String transactionaccountid;
    /**
     * Card-selection marker; the apply button refuses to proceed only when it equals "选择银行卡", and
     * every assignment here sets "银行卡".
     */
    private String tishi = "银行卡";

    private String msg;
    /**
     * 1 until a redeem attempt fails, then 2, after which initDialog always asks for the typed
     * password instead of fingerprint.
     */
    private int flagss = 1;
    private BiometricPromptManager manager;
    /**
     * The encrypted password before URL encoding, used by gopay when the opt code branch needs the
     * raw form.
     */
    private String nPassWord;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // instance is assigned after the layout is set, so anything reading it sees a screen whose
        // views are at least inflated.
        setContentView(R.layout.activity_new_hbb_redeem);
        instance = this;
    }


    /**
     * Builds a year/month/day JSON body from the fields set in initViews and posts it, updating
     * the "time" label with the returned arrival date; it must run after those fields are filled.
     */
    private void GET_DATA() {

        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("year", year);
                    jsonObject.put("month", month);
                    jsonObject.put("day", day);

                    OkHttp3Util.postJson(Url.GET_DATA, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_DATA", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here in the OkHttp callback so the UI runnable only
                            // handles the finished string; the body can be consumed just once.
                            final String json = response.body().string();
                            // The label and toast touch views, so the handling is posted to the UI
                            // thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==获取后天日期成功返回==：", json + "");
                                            // XMLUtils unwraps the raw reply into a JSON string
                                            // before fastjson parses it; any parse error lands in
                                            // the catch below and is only reported.
                                            String s = XMLUtils.xmlReturn(json, NewHbbRedeemActivity.this, "2");
                                            // 转为fastjson 解析

                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                NewHbbRedeemActivity.this.data = data.getString("afterData");
                                                // In fast mode the arrival line is cleared;
                                                // otherwise it reads "预计 <date> 到账".
                                                if (flag.equals("true")) {
                                                    time.setText("");
                                                } else {
                                                    time.setText("预计 " + NewHbbRedeemActivity.this.data + " 到账");
                                                }

                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_DATA", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "GET_DATA", "error");
                }
            }
        }.start();
    }


    @Override
    protected void initViews() {
        setTitle("恒宝宝提现");
        editText1 = (EditText) findViewById(R.id.editText1);
        // Caps what the user can type at 9999999.99 through the cashier filter, so the amount
        // field only holds numeric money text.
        CashierInputFilter cashierInputFilter = new CashierInputFilter(Double.parseDouble("9999999.99"));

        InputFilter[] filters = {cashierInputFilter};
        editText1.setFilters(filters);
        editText1.addTextChangedListener(textWatcher);


        all_redeem = (TextView) findViewById(R.id.all_redeem);
        show = (TextView) findViewById(R.id.show);
        bank = (TextView) findViewById(R.id.bank);
        quan = (ImageView) findViewById(R.id.quan);

        tv_xiee = (TextView) findViewById(R.id.tv_xiee);
        tv_xiee1 = (TextView) findViewById(R.id.tv_xiee1);
        yhk_replace = (TextView) findViewById(R.id.yhk_replace);
        lv_yhk = (LinearLayout) findViewById(R.id.lv_yhk);
        lv_select = (LinearLayout) findViewById(R.id.lv_select);
        ly_yhk = (LinearLayout) findViewById(R.id.ly_yhk);


        time = (TextView) findViewById(R.id.time);
        scoll = (ScrollView) findViewById(R.id.scoll);


        bt_applydeal = (Button) findViewById(R.id.bt_applydeal);
        // The device UUID and local IPv4 are captured once here and later sent as groupId and
        // address in the post-withdrawal SMS request.
        deviceUuid = Url.getDeviceUuid();
        localHostIp = getLocalHostIp();
        bt_applydeal.setEnabled(true);
        findViewAddListener(R.id.bt_applydeal);
        findViewAddListener(R.id.quan);
        findViewAddListener(R.id.all_redeem);
        findViewAddListener(R.id.yhk_replace);


        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        moneyin = getIntent().getStringExtra("moneyin");

        // Starts the card-list request; its reply in onReceiveData fills results and dismisses the
        // progress dialog shown at the end of this method.
        execApi(ApiType.GETHBBBANK, params);

        // Between 0:00 and 15:00 the date sent to GET_DATA is today; from 15:00 on it is tomorrow,
        // e.g. at 16:30 the next day's parts are used.
        if (DateUtil.isCurrentInTimeScope(0, 0, 15, 0)) {
            // 0点之后~15点之前，取当天日期
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR) + "";
            // Calendar months are zero-based, hence +1.
            month = (calendar.get(Calendar.MONTH) + 1) + "";
            day = calendar.get(Calendar.DATE) + "";

        } else {
            // 取明天日期
            String afterDate = DateUtil.getTomorrow(DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_DAY));
            // The tomorrow string is split on "-" into year, month and day; if a part is missing,
            // month or day falls back to "1".
            String array[] = afterDate.split("-");
            year = array[0];
            try {
                month = array[1];
            } catch (Exception e) {
                month = "1";
            }
            try {
                day = array[2];
            } catch (Exception e) {
                day = "1";
            }

        }
        // Called only after year/month/day are set, since GET_DATA reads them on its thread.
        GET_DATA();

        // Registers this screen for the success/error callbacks that DynamicLinkUtil.sync in gopay
        // later triggers.
        DynamicLinkUtil.getInstance().setDynamicLinkListener(this);
        showProgressDialog("正在加载");
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.all_redeem:
                // Fills the amount with the whole available balance of the selected card.
                editText1.setText(moneyin);
                break;
            case R.id.bt_applydeal:
                // Blocks submission only when tishi holds "选择银行卡"; otherwise the amount is
                // validated.
                if (tishi.equals("选择银行卡")) {
                    showToast("请选择银行卡");
                } else {
                    if (editText1.getText().length() > 0) {
                        // Zero or negative amounts get the same prompt as an empty field; e.g. "0"
                        // shows "请输入提现金额".
                        if (Double.parseDouble(editText1.getText().toString()) > 0) {
                            double money = Double.parseDouble(editText1.getText().toString());
                            double moneys = Double.parseDouble(moneyin);
                            // Compares against the selected card's balance: typing 500 with
                            // moneyin "300.00" shows the over-balance message and stops.
                            if (money > moneys) {
                                show.setVisibility(View.VISIBLE);
                                show.setText("大于该账户余额，请重新输入");
                            } else {
                                show.setVisibility(View.GONE);

                                // Only a positive amount not above the balance reaches
                                // authentication.
                                initDialog();
                            }
                        } else {
                            show.setVisibility(View.VISIBLE);
                            show.setText("请输入提现金额");
                        }
                    } else {
                        show.setVisibility(View.VISIBLE);
                        show.setText("请输入提现金额");
                    }
                }
                break;
            case R.id.quan:
                tishi = "银行卡";
                quan.setImageResource(R.drawable.queren1);

                break;
            case R.id.yhk_replace:
                // The picker sheet exists only after the card list has loaded, so a tap before
                // that just updates the icon.
                if (dialog != null) {
                    dialog.show();
                }

                quan.setImageResource(R.drawable.queren1);

                break;
            default:
                break;
        }
    }

    /**
     * Hides the inline error under the amount field as soon as the text changes, so a stale
     * message never stays after editing.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (editText1.getText().length() > 0) {

                show.setVisibility(View.GONE);


            }

        }


        @Override
        public void afterTextChanged(Editable s) {

            show.setVisibility(View.GONE);


        }

    };

    //获取本机IP地址
    public String getLocalHostIp() {
        // Returns the first non-loopback IPv4 address found across all network interfaces, or ""
        // when none exists or interface lookup throws SocketException.
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Loopback and IPv6 addresses are skipped, so only an address like 192.168.x.x
                    // form is returned.
                    if (!ip.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(ip
                            .getHostAddress())) {
                        return ip.getHostAddress();
                    }
                }


            }
        } catch (SocketException e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getLocalHostIp", "error");
        }
        return ipaddress;
    }


    @Override
    public void onReceiveData(ApiType methodType, final String result) {

        // A null result means the request produced nothing; both the progress dialog and the
        // countdown dialog are closed so the screen is not left blocked.
        if (result == null) {
            disMissDialog();
            if (payDialog != null) {
                payDialog.dismiss();
            }
            return;
        }
        // 恒宝宝银行卡列表
        if (methodType == ApiType.GETHBBBANK) {
            if (result != null && !result.equals("")) {
                String s = XMLUtils.xmlReturn(result, NewHbbRedeemActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // bankList is mapped by fastjson into RedeemSearchResult objects; a missing
                    // key throws and is only reported, leaving results and the picker unset.
                    results = JSON.parseArray(jsonObject.getJSONArray("bankList").toString(), RedeemSearchResult.class);

                    if (results.size() > 0) {
                        tv_xiee.setVisibility(View.VISIBLE);
                        int i = 0;
                        // Chooses the first card with a positive balance; balances 0, 0, 120 give
                        // i = 2, and if every card is 0 the loop ends at i == size and falls back
                        // to card 0.
                        for (i = 0; i < results.size(); i++) {
                            double m = Double.parseDouble(results.get(i).getAvailbal());
                            if (m > 0) {
                                break;
                            }
                        }
                        // 没有余额大于0的卡时显示第一张
                        if (i == results.size()) {
                            i = 0;
                        }

                        showBank1(i);
                        // The picker is a bottom sheet stretched to the full screen width; it is
                        // rebuilt each time a card list arrives.
                        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
                        findViewAddListener(R.id.lv_select);
                        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
                        findViewAddListener(R.id.lv_select);
                        banklist = (ListView) inflate.findViewById(R.id.banklist);
                        selectbank = (LinearLayout) inflate.findViewById(R.id.selectbank);
                        selectbank.setVisibility(View.GONE);

                        dialog.setContentView(inflate);
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
                        lp.width = d.getWidth(); // 宽度
                        dialog.getWindow().setAttributes(lp);// 将属性设置给窗体

                        banklist.setAdapter(new BankSearchAdapter());
                        // Sets the ListView height from its rows so the whole list shows inside
                        // the sheet.
                        Unity.setListViewHeightBasedOnChildren(banklist);
                        banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Mirrors showBank1 for the tapped card and also stores its
                                // account id and balance, so the next validation and gopay use
                                // that card.
                                SpannableStringBuilder sb = new SpannableStringBuilder("可用余额" + results.get(position).getAvailbal() + "元");
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ED0000"));
                                // "可用余额" is four characters, so the red span starts at index 4 and
                                // covers only the amount; for "可用余额120.5元" it colours characters 4
                                // to 9.
                                sb.setSpan(foregroundColorSpan, 4, 4 + results.get(position).getAvailbal().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_xiee1.setText(sb);
                                // Takes the last four digits of the deposit account, which needs
                                // an account string of at least four characters.
                                String banks = "(尾号" + results.get(position).getDepositaccount().substring(results.get(position).getDepositaccount().length() - 4, results.get(position).getDepositaccount().length()) + ")";
                                SpannableStringBuilder sb1 = new SpannableStringBuilder(BankInformation.getBankName(results.get(position).getChannelid()) + "(尾号" + results.get(position).getDepositaccount().substring(results.get(position).getDepositaccount().length() - 4, results.get(position).getDepositaccount().length()) + ")");

                                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0071DA"));
                                // The blue span starts right after the bank name and covers the
                                // "(尾号xxxx)" suffix.
                                sb1.setSpan(foregroundColorSpan1, BankInformation.getBankName(results.get(position).getChannelid()).length(), BankInformation.getBankName(results.get(position).getChannelid()).length() + banks.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_xiee.setText(sb1);


                                double money = Double.parseDouble(results.get(position).getAvailbal());
                                if (money > 0) {

                                    editText1.setHint("可用金额" + results.get(position).getAvailbal() + "元");
                                } else {
                                    editText1.setHint("无可提现金额！");
                                }


                                tishi = "银行卡";
                                transactionaccountid = results.get(position).getTransactionaccountid();
                                moneyin = results.get(position).getAvailbal();
                                dialog.dismiss();

                            }
                        });

                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GETHBBBANK.error");
                }

            }
            // Closes the progress dialog opened at the end of initViews, whether or not parsing
            // succeeded.
            disMissDialog();
        }
        // 普通提现, 快速提现
        if (methodType == ApiType.GET_DEALREDEEMTWODES || methodType == ApiType.GET_DEALREDEEMTWOFAST || methodType == ApiType.SELLFUNDNEW) {
            if (result != null && !result.equals("")) {
                String s = XMLUtils.xmlReturn(result, NewHbbRedeemActivity.this);
                try {
                    // Success is recognised by an "appsheetserialno" key in the unwrapped reply;
                    // any other reply is handled as a failure message.
                    if (s.contains("appsheetserialno")) {
                        JSONObject jsonObject1 = new JSONObject(s);
                        String appsheetserialno = jsonObject1.getString("appsheetserialno");
                        System.out.println("appsheetserialno" + appsheetserialno);
                        if (appsheetserialno != null) {
                            Log.e("TAG", "恒宝宝普通提现");
                            RequestParams requestParams = new RequestParams(NewHbbRedeemActivity.this);
                            try {
                                // The user's mobile number is DES-encrypted and URL-encoded before
                                // going into the SMS request; if that fails the request is still
                                // sent without a phone.
                                String phone = URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "CHANGEME"));
                                requestParams.put("phone", phone);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DEALREDEEMTWODES.mobile.error");
                            }
                            requestParams.put("tempid", "sellHengbb_msg");
                            requestParams.put("source", "Android恒宝宝普通提现");
                            requestParams.put("groupId", deviceUuid.toString());
                            requestParams.put("address", localHostIp.toString());
                            // Sends the SMS request (GET_HBB_TXDX) with step "4", the amount and
                            // the device data gathered in initViews.
                            requestParams.put("step", "4");
                            requestParams.put("payAmount", editText1.getText().toString());
                            execApi(ApiType.GET_HBB_TXDX, requestParams);

                            disMissDialog();
                            // payDialog was created by showDialog inside gopay before the redeem
                            // request, so it exists on this path.
                            payDialog.dismiss();
                            Intent it = new Intent(NewHbbRedeemActivity.this, HbbRedommSucessActivity.class);
                            System.out.println("flag++++++++++++++" + flag);
                            // The success screen receives the same flag and date parts that drove
                            // the arrival-date request.
                            it.putExtra("flag", flag);
                            it.putExtra("appsheetserialno", appsheetserialno);
                            it.putExtra("year", year);
                            it.putExtra("month", month);
                            it.putExtra("day", day);
                            startActivity(it);
                            // Posts a local notification built from the current day and the
                            // withdrawn amount.
                            SimulateRequest.sendLocalNotification(NewHbbRedeemActivity.this, SimulateRequest.getContext(16, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), null, editText1.getText().toString(), null, null));
                        } else {
                            // Marks the failure so the next attempt skips fingerprint and asks for
                            // the typed password.
                            flagss = 2;
                            disMissDialog();
                            payDialog.dismiss();
                            showToast("提现失败！！");
                            return;
                        }

                    } else {
                        flagss = 2;
                        payDialog.dismiss();
                        JSONObject jsonObject = new JSONObject(s);
                        // Server error text may come as "msg" or "message"; whichever is present
                        // is kept in msg for diadefh.
                        if (jsonObject.has("msg")) {
                            msg = jsonObject.getString("msg");
                        } else {
                            msg = jsonObject.getString("message");
                        }
                        diadefh();
                        disMissDialog();
                        return;
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_DEALREDEEMTWODES.error");
                }


            }
            // Runs after the success path or a caught exception; the failure branches return
            // earlier after closing the dialog themselves.
            disMissDialog();
        }


    }


    /**
     * Uses fingerprint only when the stored "pay" setting contains "true" and no redeem attempt
     * has failed yet (flagss == 1); otherwise opens the password sheet.
     */
    private void initDialog() {
        manager = BiometricPromptManager.from(NewHbbRedeemActivity.this, "输入交易密码进行交易");
        if (TouchId.getTouchId(NewHbbRedeemActivity.this, "pay").contains("true") && flagss == 1) {
            touchId();
        } else {
            inputPassword();
        }

    }

    private void touchId() {
        // Without fingerprint hardware only a toast is shown; with hardware but no enrolled finger
        // the password sheet opens instead.
        if (manager.isHardwareDetected()) {
            //拥有指纹识别模块且已经录入指纹
            if (manager.hasEnrolledFingerprints()) {
                //开启指纹识别
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    //识别成功
                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        // On a match the stored encoded password becomes PassWord and its
                        // URL-decoded form nPassWord, giving gopay both shapes it may send.
                        PassWord = App.getContext().getEncodePassWord();
                        nPassWord = URLDecoder.decode(App.getContext().getEncodePassWord());
                        gopay();
                    }

                    //识别失败
                    @Override
                    public void onFailed() {
                        // Failure, error and cancel only log; the user must tap the apply button
                        // again to retry.
                        Log.e("指纹验证", "onFailed: ");
                    }

                    //识别出错
                    @Override
                    public void onError(int code, String reason) {
                        Log.e("指纹错误", "onError: " + reason);
                    }

                    //点下取消按钮
                    @Override
                    public void onCancel() {
                        Log.e("指纹错误", "onCancel: ");
                    }

                    //点击使用密码按钮
                    @Override
                    public void onUsePassword() {
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }
                });
            } else {
                inputPassword();
            }

        } else {
            showToast("您的手机不支持指纹识别");
        }
    }

    private void inputPassword() {
        // A local Dialog, separate from the bank-picker field of the same name, dismissed by
        // close, forget or a correct password.
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        TextView sure = (TextView) inflate1.findViewById(R.id.sure);
        dialog.setContentView(inflate1);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值

        lp.width = d.getWidth(); // 宽度
        dialog.getWindow().setAttributes(lp);// 将属性设置给窗体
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
                dialog.dismiss();
                Intent intent = new Intent(NewHbbRedeemActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
            }
        });
        // Turns the confirm button blue while the field has text and grey when it is empty.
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

        mPassWord.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The key listener sees both the press and the release of DEL, so deleting only on
                // odd counts removes one character per press; e.g. press gives num = 1 and
                // deletes, release gives 2 and is skipped.
                if (keyCode == KeyEvent.KEYCODE_DEL) { //监听删除键
                    num++;
                    if (num % 2 != 0) {
                        String str = mPassWord.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            mPassWord.setText("" + str.substring(0, str.length() - 1));

                            mPassWord.setSelection(mPassWord.getText().length());
                        }
                    }
                    // Returning true consumes DEL, so the manual substring is the only deletion
                    // that happens.
                    return true;
                }

                return false;
            }
        });


        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyClose();
                if (mPassWord.getText().toString().length() > 0) {
                    desEpt = new MyDES();
                    try {
                        // Encrypts the typed password with MyDES.PASSWORD_KEY, keeps the raw
                        // cipher in nPassWord, and URL-encodes PassWord so it matches the stored
                        // format before comparing.
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    nPassWord = PassWord;
                    PassWord = URLEncoder.encode(PassWord);
                    if (PassWord.equals(App.getContext().getEncodePassWord())) {
                        dialog.dismiss();
                        // Only a matching password closes the sheet and submits; a mismatch keeps
                        // it open with a toast.
                        gopay();
                    } else {
                        showToastCenter("密码不正确，请重新输入");
                    }
                }

            }
        });

        dialog.show();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Focuses the password field and raises the keyboard right after the sheet
                // appears.
                showKeyboard(mPassWord);
            }
        });
    }

    private void gopay() {
        // Shows the countdown dialog first; it stays up until onReceiveData dismisses it.
        showDialog();
        RequestParams requestParams = new RequestParams(this);
        requestParams.put("sessionId", App.getContext().getSessionid());

        try {
            // With flag "false" and a GET_DEALREDEEMTWODES opt containing "7103", the un-encoded
            // cipher is sent with "%2b" turned back into "+"; otherwise the encoded form is sent
            // with "+" as "%2b".
            if (flag.equals("false") && ApiType.GET_DEALREDEEMTWODES.getOpt().contains("7103")) {
                requestParams.put("passwd", nPassWord.replace("%2b", "+").trim());
            } else {
                requestParams.put("passwd", PassWord.replace("+", "%2b"));
            }
        } catch (Exception e) {
            //空密码
            requestParams.put("passwd", App.getContext().getPassword());
        }
        // The fund code, type, status, tano and redeem flag are fixed for this screen; only
        // amount, account id and password vary.
        requestParams.put("fundcode", "162206");
        requestParams.put("applicationamount", editText1.getText().toString());
        requestParams.put("fundtype", "2");
        requestParams.put("fundstatus", "0");
        requestParams.put("tano", "22");
        requestParams.put("transactionaccountid", transactionaccountid);
        requestParams.put("vastredeemflag", "0");

        // The request is not sent here; DynamicLinkUtil answers through success or error below,
        // and both forward it to the redeem API.
        DynamicLinkUtil.getInstance().sync(true, "NewSellFundSiwtch", requestParams);
    }

    /**
     * Hides the keyboard using the window token of inflate1, the view most recently inflated by
     * inputPassword or showDialog.
     */
    private void KeyClose() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0); //强制隐藏键盘
    }


    /**
     * 显示软键盘
     * @param editText 输入框
     */
    public void showKeyboard(EditText editText) {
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
     * Builds the full-width centred waiting dialog and stores it in payDialog so onReceiveData can
     * close it.
     */
    public void showDialog() {
        payDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_dialog2, null);

        payDialog.setContentView(inflate1);
        payDialog.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = payDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度
        payDialog.getWindow().setAttributes(lp);// 将属性设置给窗体
        payDialog.show();
        final TextView message = inflate1.findViewById(R.id.custom_message);
        final TextView title = inflate1.findViewById(R.id.custom_title);
        // Runs 13 s with ticks every 1.3 s; the number shown is millisUntilFinished / 1300, so it
        // starts near 10 and counts down by one per tick.
        CountDownTimer timer = new CountDownTimer(13 * 1000, 1300) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1300;
                Log.e("倒计时为", "还剩" + second + "秒");
                message.setText("倒计时(" + second + "s)");
            }

            @Override
            public void onFinish() {
                Log.e("倒计时为", "倒计时完毕了");
                // When the timer ends before a reply, the title is hidden and a "nearly done"
                // message replaces the count.
                message.setText("交易即将完成");
                title.setVisibility(View.GONE);
            }
        };
        timer.start();

    }

    /**
     * Called from initDialog2 with PassWord holding the un-encoded cipher; it URL-encodes it,
     * rejects an empty password or a mismatch by reopening initDialog2, and otherwise calls gopay.
     */
    void applyRedeem() {
        try {
            PassWord = URLEncoder.encode(PassWord);
            if (PassWord.equals(MyDES.encrypt("", MyDES.PASSWORD_KEY)) || PassWord == MyDES.encrypt("", MyDES.PASSWORD_KEY)) {
                showToast("密码不能为空，请输入密码！");
                initDialog2();

            } else if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                showToastCenter("密码不正确，请重新输入");
                initDialog2();
            } else {
                gopay();

            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "applyRedeem", "error");
        }
    }

    /**
     * A server message containing "密码" is replaced by a fixed "wrong password" text; any other
     * message is shown as sent.
     */
    protected void diadefh() {
        final com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(this);
        if (msg.contains("密码")) {
            builder.setMessage("密码错误，请重新输入。");
        } else {
            builder.setMessage(msg);
        }
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // For errors other than the password one, OK calls initDialog again, which now
                // goes straight to the password sheet because flagss is 2.
                if (msg.contains("密码")) {
                    builder.create().dismiss();
                } else {
                    builder.create().dismiss();
                    initDialog();
                }

            }
        });
        builder.create().show();
    }



    /**
     * Adapter over results for the picker sheet; each row shows bank name, last four account
     * digits and available balance.
     */
    class BankSearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return results.size();
        }

        @Override
        public Object getItem(int position) {
            return results.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row for each call and fills it from the card at position.
            View inflate = LayoutInflater.from(getApplication()).inflate(R.layout.item_selectbank, null, false);
            ViewHolder tag = new ViewHolder();
            tag.bankname = (TextView) inflate.findViewById(R.id.bankname);
            tag.danbixiee = (TextView) inflate.findViewById(R.id.danbixiee);
            tag.bankico = (TextView) inflate.findViewById(R.id.bankico);
            inflate.setTag(tag);
            tag.bankname.setText(BankInformation.getBankName(results.get(position).getChannelid()) + "(尾号" + results.get(position).getDepositaccount().substring(results.get(position).getDepositaccount().length() - 4, results.get(position).getDepositaccount().length()) + ")");
            tag.danbixiee.setText("可用余额" + results.get(position).getAvailbal() + "元");
            tag.bankico.setBackgroundResource(R.drawable.moneyicon);
            return inflate;
        }

        class ViewHolder {
            TextView bankname;
            TextView danbixiee;
            TextView bankico;
        }
    }


    /**
     * Makes card i the selected one: its balance becomes moneyin and its account id
     * transactionaccountid, which the apply check and gopay then use.
     */
    private void showBank1(int i) {
        moneyin = results.get(i).getAvailbal();
        transactionaccountid = results.get(i).getTransactionaccountid();
        SpannableStringBuilder sb = new SpannableStringBuilder("可用余额" + results.get(i).getAvailbal() + "元");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ED0000"));
        sb.setSpan(foregroundColorSpan, 4, 4 + results.get(i).getAvailbal().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_xiee1.setText(sb);

        // A zero or negative balance switches the hint to "no amount to withdraw".
        double money = Double.parseDouble(results.get(i).getAvailbal());
        if (money > 0) {

            editText1.setHint("可用金额" + results.get(i).getAvailbal() + "元");
        } else {
            editText1.setHint("无可提现金额！");
        }
        // Same last-four-digit suffix and blue span as the picker click handler, built for card i.
        String banks = "(尾号" + results.get(i).getDepositaccount().substring(results.get(i).getDepositaccount().length() - 4, results.get(i).getDepositaccount().length()) + ")";
        SpannableStringBuilder sb1 = new SpannableStringBuilder(BankInformation.getBankName(results.get(i).getChannelid()) + "(尾号" + results.get(i).getDepositaccount().substring(results.get(i).getDepositaccount().length() - 4, results.get(i).getDepositaccount().length()) + ")");

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0071DA"));
        sb1.setSpan(foregroundColorSpan1, BankInformation.getBankName(results.get(i).getChannelid()).length(), BankInformation.getBankName(results.get(i).getChannelid()).length() + banks.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_xiee.setText(sb1);
    }

    @Override
    public void success(String key, RequestParams requestParams) {
        // Only the key sent by gopay is handled; flag "false" picks the normal redeem API, "true"
        // the fast one, and any other value sends nothing.
        if (key.equals("NewSellFundSiwtch")) {
            if (flag.equals("false")) {
                execApi(ApiType.GET_DEALREDEEMTWODES, requestParams);
            } else if (flag.equals("true")) {
                execApi(ApiType.GET_DEALREDEEMTWOFAST, requestParams);
            }
        }
    }

    @Override
    public void error(String key, RequestParams requestParams) {
        // Handled the same way as success, so the redeem request goes out whichever callback
        // DynamicLinkUtil fires.
        if (key.equals("NewSellFundSiwtch")) {
            if (flag.equals("false")) {
                execApi(ApiType.GET_DEALREDEEMTWODES, requestParams);
            } else if (flag.equals("true")) {
                execApi(ApiType.GET_DEALREDEEMTWOFAST, requestParams);
            }
        }
    }

    /**
     * Opens the custom password dialog; onOK encrypts the input, stores the cipher in both
     * nPassWord and PassWord, and compares its URL-encoded form with the stored password.
     */
    private void initDialog2() {
        customDialog2 = new CustomDialog(NewHbbRedeemActivity.this, R.style.mystyle, R.layout.customdialog4);//创建Dialog并设置样式主题
        inputDialogListener2 = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String PassWord2s) {

                desEpt = new MyDES();
                try {
                    PassWord2 = MyDES.encrypt(PassWord2s, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initDialog2", "error");
                }
                nPassWord = PassWord2;
                PassWord = PassWord2;
                PassWord2 = URLEncoder.encode(PassWord2);
                if (PassWord2.equals(App.getContext().getEncodePassWord())) {

                    // On a match applyRedeem re-checks the password before calling gopay; on a
                    // mismatch a toast is shown and the dialog is reopened.
                    applyRedeem();
                } else {
                    showToastCenter("密码不正确，请重新输入");
                    initDialog2();
                }
            }
        };
        customDialog2.setListener(inputDialogListener2);

        customDialog2.show();
    }
}
