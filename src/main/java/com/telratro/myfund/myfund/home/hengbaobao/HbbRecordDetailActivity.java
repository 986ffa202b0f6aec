/*
 * Shows the detail screen for one transaction record and lets the user cancel it. initData copies
 * the list row's values from the Intent into fields, starts the detail request keyed by
 * appsheetserialno, and fills the header through setHeaderView. When the response reaches
 * onReceiveData, setView takes the first record and decides which panel to append to rootView: a
 * timeline, a failure panel or remittance instructions. setView also turns statusType into a
 * cancel button. The cancel button goes through touchId or inputPassword and then recall, whose
 * reply comes back to onReceiveData. setView compares against header text that setHeaderView
 * wrote, so the header must be filled before the detail is rendered.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.HbbTranctionDetailBean;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.utils.touchId.TouchId;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Activity that combines values passed in the Intent with the server's detail record; the Intent
 * values decide the header and the panel branch, and the record decides flags, dates and card
 * info.
 */
public class HbbRecordDetailActivity extends BaseActivity {

    @BindView(R.id.left)
    LinearLayout left;
    @BindView(R.id.transactionType)
    TextView transactionType;
    @BindView(R.id.valueNum)
    TextView valueNum;
    @BindView(R.id.transactionTypeName)
    TextView transactionTypeName;
    @BindView(R.id.statusType)
    TextView statusType;
    @BindView(R.id.transactionTime)
    TextView transactionTime;
    /**
     * Container that setView appends panels or plain TextViews to; it starts with no step panel,
     * so one is shown only for the branches that add one.
     */
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * Step, failure and remittance panels inflated once in initViews without a parent; setView
     * attaches at most the one matching the record, and the TextView fields below are looked up
     * from them in advance.
     */
    private View inflate1, inflate2, inflate3, header;
    /**
     * Fields up to paytype are copied from Intent extras in initData; a field stays null when its
     * extra is empty.
     */
    private String operdate;
    private String opertime;
    private String relatfundname;
    private String fundname;
    private String iodate;
    /**
     * Status code compared in setView: "00" sends rendering to the cancelled branch, "02" and "04"
     * show failure labels, and "05" together with paytype "2" marks a pending remittance.
     */
    private String transstatus;
    private String appsheetserialno;
    /**
     * Encoded password compared against the App's stored encoded value; set by the biometric
     * success path or by the password dialog before recall is called.
     */
    private String PassWord;
    private MyDES desEpt;
    private CustomDialog.InputDialogListener inputDialogListener;
    private CustomDialog customDialog;
    private View failview;
    private String transactiondate;
    private String amount;
    private String businesstype;
    private TextView threestepOneTxt, threestepTwoTxt, threestepThreeTxt;
    private TextView threestepOneTxtInfo, threestepTwoTxtInfo, threestepThreeTxtInfo;
    private TextView twostepOneTxt, twostepThreeTxt;
    private ByteArrayInputStream tInputStringStream = null;
    private TextView onestepThreeTxt, onestepThreeTxtInfo;
    private View remittanceview;
    private String paytype;
    /**
     * Rebuilt on every tap of the cancel button and then used by touchId.
     */
    private BiometricPromptManager manager;

    @Override
    protected void setContentView() {
        // ButterKnife.bind must follow setContentView, because the @BindView fields are resolved
        // from the layout just set; binding earlier would leave them null.
        setContentView(R.layout.activity_hbb_more_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("交易详情");
        header = findViewById(R.id.header);
        // Makes the header fit below the status bar when ImmersionBar applies immersive mode.
        ImmersionBar.with(this).titleBar(header).init();
        // A null parent keeps these views detached so that setView can later attach one with
        // rootView.addView; a view can have only one parent, so each is added once at most.
        inflate1 = LayoutInflater.from(this).inflate(R.layout.hbb_record_detail_threestep, null);
        inflate2 = LayoutInflater.from(this).inflate(R.layout.hbb_record_detail_twostep, null);
        inflate3 = LayoutInflater.from(this).inflate(R.layout.hbb_record_detail_onestep, null);
        failview = LayoutInflater.from(this).inflate(R.layout.hbb_record_detail_fail, null);
        remittanceview = LayoutInflater.from(this).inflate(R.layout.hbb_record_detail_remittance, null);
        threestepOneTxt = inflate1.findViewById(R.id.stepOneTxt);
        threestepTwoTxt = inflate1.findViewById(R.id.stepTwoTxt);
        threestepThreeTxt = inflate1.findViewById(R.id.stepThreeTxt);
        threestepOneTxtInfo = inflate1.findViewById(R.id.stepOneInfo);
        threestepTwoTxtInfo = inflate1.findViewById(R.id.stepTwoTxtInfo);
        threestepThreeTxtInfo = inflate1.findViewById(R.id.stepThreeTxtInfo);
        twostepOneTxt = inflate2.findViewById(R.id.stepOneTxt);
        twostepThreeTxt = inflate2.findViewById(R.id.stepThreeTxt);
        onestepThreeTxt = inflate3.findViewById(R.id.stepThreeTxtDateInfo_onestep);
        onestepThreeTxtInfo = inflate3.findViewById(R.id.stepThreeTxtInfo_onestep);
        // Runs after every view lookup, because setHeaderView writes straight into the bound
        // TextViews.
        initData();
    }

    private void initData() {
        // getStringExtra returns null for a missing extra, and calling isEmpty on it throws
        // NullPointerException, so callers must pass every extra read here, even as an empty
        // string.
        if (getIntent() != null && !getIntent().getStringExtra("appsheetserialno").isEmpty()) {
            // The progress dialog is closed in onReceiveData, whichever branch handles the reply.
            showProgressDialog();
            appsheetserialno = getIntent().getStringExtra("appsheetserialno");
            RequestParams params = new RequestParams(this);
            params.put("sessionId", App.getContext().getSessionid());
            params.put("appsheetserialno", appsheetserialno);
            Log.e("恒宝宝交易记录", "http://trade.example:8000/appwebnew/ws/webapp-cxf/hbbMessageInfo?appsheetserialno=" + appsheetserialno);
            execApi(ApiType.hbbMessageInfo, params);
        }
        // Each extra is stored only when non-empty, so an empty extra leaves its field null;
        // setHeaderView switches on businesstype, and a null String in a switch throws
        // NullPointerException.
        if (getIntent() != null) {
            if (!getIntent().getStringExtra("amount").isEmpty()) {
                amount = getIntent().getStringExtra("amount");
                Log.d("222——amount:", amount);
            }
            if (!getIntent().getStringExtra("businesscode").isEmpty()) {
                businesstype = getIntent().getStringExtra("businesscode");
            }
            if (!getIntent().getStringExtra("operdate").isEmpty()) {
                operdate = getIntent().getStringExtra("operdate");
            }
            if (!Objects.requireNonNull(getIntent().getStringExtra("opertime")).isEmpty()) {
                opertime = getIntent().getStringExtra("opertime");
            }
            if (!getIntent().getStringExtra("relatfundname").isEmpty()) {
                relatfundname = getIntent().getStringExtra("relatfundname");
            }
            if (!getIntent().getStringExtra("fundname").isEmpty()) {
                fundname = getIntent().getStringExtra("fundname");
            }
            if (!getIntent().getStringExtra("iodate").isEmpty()) {
                iodate = getIntent().getStringExtra("iodate");
            }
            if (!getIntent().getStringExtra("transactiondate").isEmpty()) {
                transactiondate = getIntent().getStringExtra("transactiondate");
            }
            if (!getIntent().getStringExtra("transstatus").isEmpty())
                transstatus = getIntent().getStringExtra("transstatus");

            if (!getIntent().getStringExtra("paytype").isEmpty()) {
                paytype = getIntent().getStringExtra("paytype");
            }

            // Fills the header straight from the Intent values, so the header appears without
            // waiting for the detail response.
            setHeaderView();
        }
    }

    /**
     * Maps businesstype to a title and a signed amount; for example, "24" with amount "100.00"
     * gives the title "转出到银行卡" and "-100.00". An unlisted code leaves the title unchanged and the
     * amount unsigned. setView later matches the exact titles written here.
     */
    private void setHeaderView() {
        valueNum.setText(amount);
        switch (businesstype) {
            case "22":
                transactionType.setText("单次转入");
                valueNum.setText("+" + amount);
                break;
            case "24":
            case "42":
                transactionType.setText("转出到银行卡");
                valueNum.setText("-" + amount);
                break;
            case "39":
                transactionType.setText("定投");
                valueNum.setText("+" + amount);
                break;
            case "124":
                // Swaps a null fund name for an empty string so the label does not read "null".
                if (relatfundname == null) relatfundname = "";
                transactionType.setText("恒宝宝");
                transactionTypeName.setVisibility(View.VISIBLE);
                transactionTypeName.setText("买入" + relatfundname);
                valueNum.setText("-" + amount);
                break;
            case "122":
                if (relatfundname == null) relatfundname = "";
                transactionType.setText(relatfundname);
                transactionTypeName.setVisibility(View.VISIBLE);
                transactionTypeName.setText("卖出到恒宝宝");
                // Treats a transactiondate of at least 8 characters that lacks the checked string
                // as dated and shows the signed amount; anything else shows the pending status
                // label and hides the amount.
                if (transactiondate.length() >= 8 && !transactiondate.contains("19900101")) {
                    statusType.setVisibility(View.GONE);
                    valueNum.setText("+" + amount);
                } else {
                    statusType.setVisibility(View.VISIBLE);
                    // The pending text is written only when transstatus is not "00"; otherwise the
                    // label keeps its layout text.
                    if (!transstatus.equals("00"))
                        statusType.setText("待确认");
                    // The share wording is set but then hidden in the next line, so only
                    // statusType is visible here.
                    valueNum.setText("卖出" + amount + "份");
                    valueNum.setVisibility(View.GONE);
                }
                break;
            case "43":
                transactionType.setText("收益");
                valueNum.setText("+" + amount);
                break;
            case "59":
                transactionType.setText("定投开通");
                valueNum.setText("开通定投" + amount);
                break;
            case "60":
                transactionType.setText("定投终止");
                valueNum.setText("定投终止" + amount);
                break;
            default:
                break;
        }
        // The cancel reply handler later splits this text on the space and then on "-" to build
        // the notification date.
        transactionTime.setText(operdate + " " + opertime);
    }

    @Override
    public void onReceiveData(ApiType apiType, String data) {
        super.onReceiveData(apiType, data);
        // A null reply only closes the progress dialog, so the header stays as filled from the
        // Intent.
        if (data == null) {
            disMissDialog();
            return;
        }
        if (apiType == ApiType.hbbMessageInfo) {
            if (data != null && !data.equals("")) {
                // The XML reply is unwrapped by XMLUtils, and its result is parsed as a JSON array
                // of detail beans.
                String s = XMLUtils.xmlReturn(data, this);
                try {
                    // Any exception, whether from parsing or from setView meeting a missing bean
                    // field, is reported through sendErrorMessageInfo, and the screen keeps only
                    // the header.
                    List<HbbTranctionDetailBean> hbbTranctionDetailBeans = JSON.parseArray(s, HbbTranctionDetailBean.class);
                    setView(hbbTranctionDetailBeans);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "hbbMessageInfo.error");
                }
            }
            disMissDialog();
        } else if (apiType == ApiType.GET_CANCELLATIONTWO) {
            if (data != null && !data.equals("")) {
                try {
                    // Cancellation replies go through the "2" variant of xmlReturn and are read as
                    // a single JSON object.
                    String xml = XMLUtils.xmlReturn(data, this, "2");
                    JSONObject jsonObject = JSONObject.parseObject(xml);
                    // Either a string containing "true" or a boolean true is accepted as success;
                    // anything else shows the server's message.
                    if (jsonObject.getString("success").contains("true") || jsonObject.getBoolean("success")) {
                        jsonObject = jsonObject.getJSONObject("data");
                        // Wrapping the data in org.json makes getString throw JSONException when
                        // appsheetserialno is absent, and the catch below handles that.
                        org.json.JSONObject data1 = new org.json.JSONObject(jsonObject);

                        String cancelSerialNo = data1.getString("appsheetserialno");
                        // A non-empty serial number in the reply is taken as proof that the
                        // cancellation was accepted.
                        if (cancelSerialNo != null && !cancelSerialNo.isEmpty()) {
                            Toast.makeText(this, "撤单成功", Toast.LENGTH_SHORT).show();
                            // finish only asks for the activity to close; the lines after it still
                            // run, so the local notification is still sent.
                            finish();

                            // Needs the header time to begin with three dash-separated parts, for
                            // example "A-B-C hh:mm", which gives {A,B,C} and the text "A年B月C日".
                            // Fewer parts throw ArrayIndexOutOfBoundsException, which the
                            // JSONException catch does not handle.
                            String todate = transactionTime.getText().toString().split(" ")[0];
                            String date[] = todate.split("-");

                            // Only codes 22 and 24 raise a local notification, and each passes its
                            // own template code to SimulateRequest.getContext; other codes just
                            // close the screen.
                            switch (businesstype) {
                                case "22":
                                    String message = date[0] + "年" + date[1] + "月" + date[2] + "日";
                                    SimulateRequest.sendLocalNotification(this, SimulateRequest.getContext(15, message, null, amount, null, null));
                                    break;
                                case "24":
                                    SimulateRequest.sendLocalNotification(this, SimulateRequest.getContext(17, date[0] + "年" + date[1] + "月" + date[2] + "日", null, amount, null, null));
                                    break;
                            }


                        } else {
                            Toast.makeText(this, "撤单失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onReceiveData", "GET_CANCELLATIONTWO.error");
                }
            }
        }
        // Closes the dialog for the cancellation reply and any other API type; in the detail
        // branch this second call follows the one above.
        disMissDialog();
    }


    /**
     * Posts a JSON body with status and applyno to UPDATECOUPONSTATUS from a fresh thread; the
     * outcome is only logged or reported, and nothing on screen changes.
     */
    private void setCouponStatus() {
        new Thread() {
            @Override
            public void run() {
                try {

                    org.json.JSONObject obj = new org.json.JSONObject();
                    obj.put("status", "未使用");
                    obj.put("applyno", appsheetserialno); // 请求申请流水号

                    OkHttp3Util.postJson(Url.UPDATECOUPONSTATUS, obj, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setCouponStatus", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body can be read only once; it is read on OkHttp's callback
                            // thread, and only the logging is moved to the UI thread.
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("==更改优惠券状态成功返回==：", json);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Catches errors thrown while building the JSON or starting the request;
                    // network failures arrive in onFailure above instead.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setCouponStatus", "error");
                }
            }
        }.start();
    }

    /**
     * 复制到剪贴板的方法
     */
    private void copyToClipboard(Context context, String content) {
        // 获取ClipboardManager对象
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建一个新的ClipData对象，并将其设置为剪贴板的内容
        ClipData clip = ClipData.newPlainText("text", content);
        // Replaces whatever the clipboard held; the "text" label is only a description attached to
        // the clip.
        clipboardManager.setPrimaryClip(clip);

    }

    /**
     * Only the first bean is used. The branches depend on the bean's cancelflag, failflag and
     * status and on the Intent's transstatus, businesstype and paytype. Many paths return early,
     * so at most one panel is added to rootView.
     */
    private void setView(List<HbbTranctionDetailBean> hbbTranctionDetailBeans) {
        // A null or empty list leaves the screen showing only the header.
        if (hbbTranctionDetailBeans != null && hbbTranctionDetailBeans.size() > 0) {
            HbbTranctionDetailBean bean = hbbTranctionDetailBeans.get(0);
            String cancelflag = bean.getCancelflag();
            String failflag = bean.getFailflag();
            String status = bean.getStatus();
            String businesscode = bean.getBusinesscode();
            String returnmsg = bean.getReturnmsg();
            String depositacct = bean.getDepositacct();
            final String channelid = bean.getChannelid();

            // Takes the last four characters of the deposit account, for example "ABCD1234" gives
            // "1234"; an account shorter than four characters throws
            // StringIndexOutOfBoundsException.
            final String fourDigits = depositacct.substring(depositacct.length() - 4);
            // These exact-text matches depend on setHeaderView having written the titles for codes
            // 124 and 122, and they add the linked card as "(bank name**1234)".
            if (transactionType.getText().toString().equals("恒宝宝") && !StringUtils.isTrimEmpty(fourDigits)) {
                transactionType.append("(关联卡:" + BankInformation.getBankName(channelid) + "**" + fourDigits + ")");
            }
            if ((transactionTypeName.getText().toString().equals("卖出到恒宝宝")) && !StringUtils.isTrimEmpty(fourDigits)) {
                transactionTypeName.append("(关联卡:" + BankInformation.getBankName(channelid) + "**" + fourDigits + ")");
            }
            // With cancelflag "N" no cancel control is shown. Any other flag makes statusType
            // visible: status "05" shows it as already cancelled, and otherwise it becomes a
            // tappable cancel button.
            if (cancelflag.equals("N")) {
                if (businesscode.equals("22")) {
                    // A code-22 remittance order with paytype "2" and transstatus "05" only gets
                    // the pending-amount label and card info, then returns before any panel is
                    // added.
                    if ("2".equals(paytype) && "05".equals(transstatus)) {
                        statusType.setVisibility(View.VISIBLE);
                        if (!transstatus.equals("00"))
                            statusType.setText("汇款金额待确认");
                        String s = transactionType.getText().toString();
                        transactionType.setText(s + appendBankInfo(channelid, depositacct));
                        return;
                    }
                }
            } else {
                statusType.setVisibility(View.VISIBLE);
                if (status.equals("05")) {
                    statusType.setText("已撤单");
                    statusType.setBackgroundResource(R.drawable.blue_bg);
                } else {
                    statusType.setText("撤单");
                    statusType.setBackgroundResource(R.drawable.blue_bg);
                    // Each tap builds a new BiometricPromptManager and uses fingerprint when the
                    // "pay" TouchId setting contains "true", otherwise the password dialog; both
                    // routes end in recall.
                    statusType.setOnClickListener((view) -> {
                        manager = BiometricPromptManager.from(this, "输入交易密码进行交易");
                        if (TouchId.getTouchId(this, "pay").contains("true"))
                            touchId();
                        else
                            inputPassword();
                    });


                }
            }
            // Runs only when the status is not "05" and transstatus is not "00"; if either holds,
            // the else branch at the end shows the cancelled layout.
            if (!status.equals("05") && !transstatus.equals("00")) {
                // A failflag of "Y" picks between remittance instructions for status "01", a
                // refund notice for status "05", both for code 22, and the generic failure panel
                // carrying the server's returnmsg.
                if (failflag.equals("Y")) {
                    if (status.contains("01") && businesscode.equals("22")) {
                        rootView.addView(remittanceview);
                        TextView message = remittanceview.findViewById(R.id.message);
                        TextView transactionId = remittanceview.findViewById(R.id.transactionId);
                        message.setText("汇款支付订单，请于下单当日15：00前将充值金额汇至示例理财监管账户。如您已完成汇款请忽略该提示\n付款银行：" + BankInformation.getBankName(channelid) + "(尾号" + fourDigits + ")\n示例理财监管账户信息\n  银行户名：示例理财公司\n  银行账号：0000000000000000\n  开户行：中国民生银行示例支行");
                        transactionId.setText("交易流水号：" + appsheetserialno);
                    } else if (status.contains("05") && businesscode.equals("22")) {
                        statusType.setVisibility(View.GONE);
                        rootView.addView(remittanceview);
                        TextView statusView = remittanceview.findViewById(R.id.status);
                        statusView.setVisibility(View.VISIBLE);
                        TextView message = remittanceview.findViewById(R.id.message);
                        TextView transactionId = remittanceview.findViewById(R.id.transactionId);
                        message.setText("如您是通过汇款方式下单并且已汇入金额，钱款将于1个工作日内退还到您的银行账户，请注意查收");
                        transactionId.setText("交易流水号：" + appsheetserialno);
                    } else {
                        statusType.setVisibility(View.GONE);
                        rootView.addView(failview);
                        TextView transactionId = failview.findViewById(R.id.transactionId);
                        TextView failType = failview.findViewById(R.id.failType);
                        TextView failReason = failview.findViewById(R.id.failReason);
                        failReason.setText(returnmsg);
                        transactionId.setText("交易流水号：" + appsheetserialno);
                        Log.e("当前状态", "setView: " + businesstype);
                        // The failure title comes from the Intent's businesstype within groups set
                        // by the bean's businesscode; for example, businesscode "24" with
                        // businesstype "124" gives "卖出失败". Unlisted pairs keep the layout's
                        // default title.
                        if (businesscode.equals("39") || businesscode.equals("22")) {
                            switch (businesstype) {
                                case "39":
                                    failType.setText("买入失败");
                                    break;
                                case "22":
                                    failType.setText("转入失败");
                                    break;
                                default:
                                    break;

                            }
                        } else if (businesscode.equals("24") || businesscode.equals("98")) {
                            switch (businesstype) {
                                case "124":
                                    failType.setText("卖出失败");
                                    break;
                                case "122":
                                    failType.setText("转出失败");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    rootView.setVisibility(View.VISIBLE);

                    // Transstatus "02" and "04" show a failure label and return, so no timeline is
                    // added.
                    switch (transstatus) {
                        case "02":
                            statusType.setVisibility(View.VISIBLE);
                            statusType.setText("确认失败");
                            return;
                        case "04":
                            statusType.setVisibility(View.VISIBLE);
                            statusType.setText("受理失败");
                            return;
                        default:
                            break;
                    }
                    // The cases fall through on purpose: 22 without a pending remittance adds card
                    // info, then meets 122's pending-date check, then 39's guard, and breaks out
                    // to the three-step timeline below. For example, a dated code-22 record ends
                    // in the timeline; an undated one returns with the pending label.
                    switch (businesstype) {
                        case "22": {
                            String s2 = transactionType.getText().toString();
                            transactionType.setText(s2 + appendBankInfo(channelid, depositacct));
                            // A pending remittance shows the transfer instructions with copy
                            // buttons and returns before the timeline is added.
                            if ("2".equals(paytype) && "05".equals(transstatus)) {
                                rootView.addView(remittanceview);
                                TextView message = remittanceview.findViewById(R.id.message);
                                TextView item_info = remittanceview.findViewById(R.id.item_info);
                                TextView company_copy_item1 = remittanceview.findViewById(R.id.company_copy_item1);
                                TextView company_copy_1 = remittanceview.findViewById(R.id.company_copy_1);
                                TextView company_copy_item2 = remittanceview.findViewById(R.id.company_copy_item2);
                                TextView company_copy_2 = remittanceview.findViewById(R.id.company_copy_2);
                                TextView company_copy_item3 = remittanceview.findViewById(R.id.company_copy_item3);
                                TextView company_copy_3 = remittanceview.findViewById(R.id.company_copy_3);
                                TextView company_copy_item4 = remittanceview.findViewById(R.id.company_copy_item4);
                                TextView company_copy_4 = remittanceview.findViewById(R.id.company_copy_4);
                                item_info.setVisibility(View.VISIBLE);
                                company_copy_item1.setVisibility(View.VISIBLE);
                                company_copy_1.setVisibility(View.VISIBLE);
                                company_copy_item2.setVisibility(View.VISIBLE);
                                company_copy_2.setVisibility(View.VISIBLE);
                                company_copy_item3.setVisibility(View.VISIBLE);
                                company_copy_3.setVisibility(View.VISIBLE);
                                company_copy_item4.setVisibility(View.VISIBLE);
                                // Each copy button copies the text of the item next to it, not its
                                // own label.
                                company_copy_1.setOnClickListener((view) -> {
                                    copyToClipboard(this, company_copy_item1.getText().toString());
                                    showToast("复制成功");
                                });
                                company_copy_2.setOnClickListener((view) -> {
                                    copyToClipboard(this, company_copy_item2.getText().toString());
                                    showToast("复制成功");
                                });
                                company_copy_3.setOnClickListener((view) -> {
                                    copyToClipboard(this, company_copy_item3.getText().toString());
                                    showToast("复制成功");
                                });
                                company_copy_4.setOnClickListener((view) -> {
                                    copyToClipboard(this, company_copy_item4.getText().toString());
                                    showToast("复制成功");
                                });
                                // 充值提示
                                message.setText("该订单为汇款支付订单，请您于" + dealTime(bean.getTransactiondate()) + " 15：00前，使用" + appendBankInfo(channelid, depositacct) + ",将申购款项汇至示例理财监管账户（汇款操作可以在手机银行、网上银行或银行柜台进行，不通过示例理财平台）。");
                                return;
                            }
                        }
                        // fall through
                        case "122":
                            // Uses the same pending test as setHeaderView; code 22 reaches it
                            // through fall-through as well.
                            if (transactiondate.length() < 8 || transactiondate.contains("19900101")) {
                                statusType.setVisibility(View.VISIBLE);

                                if (!transstatus.equals("00"))
                                    statusType.setText("待确认");
                                valueNum.setText("卖出" + amount + "份");
                                valueNum.setVisibility(View.GONE);
                                return;
                            }
                            // fall through
                        case "39":
                            // The guard is needed because codes 22 and 122 also fall into this
                            // case, and 22 has already added its card info.
                            if (businesstype.equals("39")) {
                                String s = transactionType.getText().toString();
                                transactionType.setText(s + appendBankInfo(channelid, depositacct));
                            }
                            break;
                        // "E" goes to the three-step timeline without adding card info.
                        case "E":
                            break;
                        // Code 24 uses the two-step panel, whose last step shows the first profit
                        // date and its weekday.
                        case "24": {
                            rootView.addView(inflate2);
                            String s = transactionType.getText().toString();
                            transactionType.setText(s + appendBankInfo(channelid, depositacct));
                            twostepThreeTxt.setText(bean.getFirstpftdate() + " " + bean.getFirstpftworkday());
                            return;
                        }
                        // Code 124 uses the one-step panel with the date the money reaches the
                        // account and a fixed hint.
                        case "124":
                            rootView.addView(inflate3);
                            onestepThreeTxt.setText(bean.getToaccountdate() + " " + bean.getToaccountworkday());
                            onestepThreeTxtInfo.setText("查看基金收益");
                            return;
                        // Code 59 adds the three-step panel with its layout texts unchanged, and
                        // code 60 adds the one-step panel with its layout texts unchanged.
                        case "59":
                            rootView.addView(inflate1);
                            return;
                        case "60":
                            rootView.addView(inflate3);
                            return;
                        default:
                            return;
                    }
                    // Reached only through the break from cases 22, 122, 39 and "E"; every other
                    // case returns first.
                    rootView.addView(inflate1);
                    // Step one shows the bean's transactiondate through dealTime, and the next
                    // steps show the expected confirmation date and the first profit date, each
                    // with its weekday.
                    threestepOneTxt.setText(dealTime(bean.getTransactiondate()) + " 转入");
                    threestepTwoTxt.setText(bean.getExpectcfmdate() + "  " + bean.getExpectcfmworkday());
                    threestepThreeTxt.setText(bean.getFirstpftdate() + "  " + bean.getFirstpftworkday());
                    threestepOneTxtInfo.setVisibility(View.GONE);
                    threestepTwoTxtInfo.setVisibility(View.VISIBLE);
                    threestepThreeTxtInfo.setVisibility(View.VISIBLE);
                    threestepTwoTxtInfo.setText("开始计算收益");
                    threestepThreeTxtInfo.setText("首笔收益到账");
                }
            } else {
                // Runs when the status is "05" or transstatus is "00", and replaces the amount or
                // the status with cancelled wording, plus a refund note for some codes.
                switch (businesstype) {
                    case "124": {
                        valueNum.setText("已撤单");
                        TextView t = new TextView(this);
                        t.setGravity(Gravity.CENTER);
                        t.setText("\n" + amount + "元已返回到恒宝宝");
                        t.setTextColor(Color.GRAY);
                        rootView.addView(t);
                        rootView.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Code 22 adds card info and then falls into case 39, which shares the
                    // cancelled label; the refund note is then picked by businesstype.
                    case "22":
                        if (businesstype.equals("22")) {
                            String s1 = transactionType.getText().toString();
                            transactionType.setText(s1 + appendBankInfo(channelid, depositacct));
                        }
                        // fall through
                    case "39": {
                        statusType.setVisibility(View.VISIBLE);
                        statusType.setText("已撤单");
                        TextView t = new TextView(this);
                        t.setGravity(Gravity.CENTER);
                        if (businesstype.equals("22"))
                            t.setText("\n\n充值金额将于T+1日按原支付路径退回\n未付款或付款失败订单不产生退款");
                        if (businesstype.equals("39"))
                            t.setText("\n\n已扣款金额将于T+1日按原支付路径退回\n未扣款或扣款失败订单不产生退款");
                        t.setTextColor(Color.GRAY);
                        rootView.addView(t);
                        rootView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case "24": {
                        String s3 = transactionType.getText().toString();
                        transactionType.setText(s3 + appendBankInfo(channelid, depositacct));
                        statusType.setVisibility(View.VISIBLE);
                        statusType.setText("已撤单");
                        return;
                    }
                    // Any other code only replaces the amount with the cancelled text.
                    default:
                        valueNum.setText("已撤单");
                        return;
                }
            }

        }
    }

    /**
     * Fingerprint check for cancelling. If no fingerprint is enrolled, the password dialog opens.
     * Without the hardware, only a toast is shown and there is no password fallback. Failure,
     * error and cancel only log, so the user must tap the button again.
     */
    private void touchId() {
        if (manager.isHardwareDetected()) { // 判断是否支持指纹识别
            if (manager.hasEnrolledFingerprints()) { // 判断是否录入指纹
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        inputPassword();
                        Log.e("指纹验证", "onUsePassword: ");
                    }

                    @Override
                    public void onSucceeded() {
                        Log.e("指纹验证", "onSucceeded: ");
                        // Success takes the App's stored encoded password, so PassWord ends up in
                        // the same form as on the dialog path.
                        PassWord = App.getContext().getEncodePassWord();
                        recall();
                    }

                    @Override
                    public void onFailed() {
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
     * Opens a new password dialog on each call. The listener encrypts the input with MyDES,
     * URL-encodes it and compares the result with the App's stored encoded password; only a match
     * calls recall.
     */
    private void inputPassword() {
        customDialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = inputString -> {
            desEpt = new MyDES();
            try {
                // If encryption throws, the error is reported and PassWord keeps its earlier
                // value, which the next lines still encode and compare.
                PassWord = MyDES.encrypt(inputString, MyDES.PASSWORD_KEY);
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "inputPassword", "error");
            }
            // The comparison happens in URL-encoded form to match the stored value; the
            // single-argument encode uses the platform's default charset.
            PassWord = URLEncoder.encode(PassWord);
            if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                showToast("密码不正确，请重新输入");
            } else {
                recall();// 恒宝宝撤单
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    /**
     * Asks the server to cancel the order whose serial number this screen loaded, sent under
     * originalappsheetno; the reply is handled in onReceiveData's cancellation branch.
     */
    private void recall() {
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        params.put("originalappsheetno", appsheetserialno);

        execApi(ApiType.GET_CANCELLATIONTWO.setMethod(ApiType.RequestMethod.POST), params);
    }

    /**
     * Slices a yyyyMMdd-style string into dash-separated parts; "12345678" gives "1234-56-78",
     * "12345" gives "1234--", and anything under four characters gives "--".
     */
    private String dealTime(String time) {
        String year = "";
        String month = "";
        String day = "";

        if (time.length() > 3) {
            year = time.substring(0, 4);
        }
        if (time.length() > 5) {
            month = time.substring(4, 6);
        }
        if (time.length() > 7) {
            day = time.substring(6, 8);
        }
        String timeNow = year + "-" + month + "-" + day;
        return timeNow;
    }

    /**
     * Builds the card suffix from the bank name for channelid and the last four account
     * characters, for example "ABCD1234" gives "(bank name**1234)"; an account shorter than four
     * characters throws.
     */
    private String appendBankInfo(String channelid, String depositacct) {
        String fourDigits = depositacct.substring(depositacct.length() - 4);
        String bankName = BankInformation.getBankName(channelid);
        return "(" + bankName + "**" + fourDigits + ")";
    }

    /**
     * Handles no clicks; the only click handlers on this screen are the lambdas attached in
     * setView.
     */
    @Override
    protected void onViewClick(View v) {

    }


}
