/*
 * Lets the user buy a private fund: it reads the fund's purchase limits from the launching Intent,
 * checks the amount as it is typed, previews the subscription fee and total, and submits an order.
 * Each onResume fires three independent requests whose results land in shared fields: fee-rate
 * tiers used by dcthy, the product name and serial number used by createPrivateFundOrder, and the
 * bank cards whose selected entry supplies channelid, moneyaccount and transactionaccountid.
 * Pressing confirm validates the amount, creates the order, then signFile runs a signing request
 * and on success opens PrivateFundWebViewActivity with the order details. Network callbacks read
 * the response body first, then post to the UI thread before touching fields or views.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.simu.PrivateBankResult;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.NumberToCNUtils;
import com.telratro.myfund.utils.NumericUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class PrivateFundNewBuyActivity extends BaseActivity {


    /**
     * Bank cards parsed by initBank; cleared and refilled on every successful load, then read by
     * replace() and by picker clicks through their list position.
     */
    List<PrivateBankResult> list = new ArrayList<>();

    /**
     * Filled by getPrivateFundFeeRate. dcthy takes the first tier whose range contains the amount,
     * so overlapping tiers resolve in server order; while the list is still empty every fee
     * preview is zero.
     */
    private List<FeeRateItem> feeRateList = new ArrayList<>(); // 货币费率梯度列表

    /**
     * Assigned in setContentView to the most recently created instance; nothing in this class
     * clears it.
     */
    public static PrivateFundNewBuyActivity instance = null;

    /**
     * Card picker built by replace() only after cards load; it is null before that, which is why
     * the hk click checks it.
     */
    private Dialog dialog;
    private View inflate;
    private LinearLayout selectbank;
    private TextView tv_xiee;

    /**
     * Last parsed bank-card array from initBank, kept alongside the raw text in xmlReturns.
     */
    private JSONArray array;

    private TextView hk;
    private String xmlReturns;
    // 银行卡信息
    private String depositacct;
    /**
     * Together with depositacct these describe the currently selected card: initBank sets them
     * while loading and a picker click overwrites them. createPrivateFundOrder sends moneyaccount
     * and channelid, and signFile forwards channelid, moneyaccount and transactionaccountid; all
     * stay null until a card list has loaded.
     */
    private String channelname;
    private String channelid;
    private String transactionaccountid;
    private String moneyaccount;

    private EditText mEditText; // 交易金额
    private String productName; // 产品名称
    private String productNo; // 产品编号
    private TextView minimumFee, additionalFee; // 首次最低申购金额，申购递增金额
    /**
     * Raw limit strings from the Intent. The first-purchase minimum and maximum are divided by
     * 10000 before display and comparison, and con_per_min_22 divided by 10000 becomes the
     * increment shown in additionalFee.
     */
    private String first_per_min_22, first_per_max_22, con_per_min_22, con_per_max_22;
    private TextView fundName, fundcode; // 产品名、代码
    private TextView payFee,subscriptionFee,wordsAmountFee; // 申购费用
    private TextView confirm; // 确认提交

    private View header;
    private DecimalFormat df; // 格式化数字，保留两位小数
    private String fundRate;
    private int account;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_simu_buy);
        // Exposes this instance through the static field as soon as the layout is set.
        instance = this;
    }

    @Override
    protected void initViews() {

        setTitle("基金买入");
        header = findViewById(R.id.header);
        // ImmersionBar treats header as the title bar so it is laid out clear of the status bar.
        ImmersionBar.with(this)
                .titleBar(header)
                .init();

        mEditText = findViewById(R.id.ed_deal_jine);
        payFee = findViewById(R.id.paymoney);
        fundcode = findViewById(R.id.fundcode);
        subscriptionFee = findViewById(R.id.count);
        wordsAmountFee = findViewById(R.id.chinese);
        confirm = findViewById(R.id.bt_applydeal);
        minimumFee = findViewById(R.id.shouxufei);
        additionalFee = findViewById(R.id.zhehoufei);
        fundName = findViewById(R.id.fundname);
        tv_xiee = findViewById(R.id.tv_xiee);
        hk = findViewById(R.id.hk);
        // Only hk and the confirm button are registered, so onViewClick handles just these two
        // ids.
        findViewAddListener(R.id.hk);
        findViewAddListener(R.id.bt_applydeal);

        fundName.setText(getIntent().getStringExtra("fundname"));
        fundcode.setText(getIntent().getStringExtra("fundcode"));

        // Defaults to 1 when the extra is absent; it is only logged here and forwarded to the web
        // view screen in signFile.
        flags = getIntent().getIntExtra("flags", 1);
        Log.d("buyflag——2", String.valueOf(flags));
        // first_per_min_22 and con_per_min_22 must arrive as numeric strings, because parseDouble
        // below throws on null or non-numeric text and initViews would fail; first_per_max_22 is
        // parsed later, on confirm.
        first_per_min_22 = getIntent().getStringExtra("first_per_min_22");
        first_per_max_22 = getIntent().getStringExtra("first_per_max_22");
        con_per_min_22 = getIntent().getStringExtra("con_per_min_22");
        con_per_max_22 = getIntent().getStringExtra("con_per_max_22");

        df = new DecimalFormat("0.00");
        // Example: "1000000" / 10000 shows "100.00". These two labels are read back as minCash and
        // gap in onViewClick, so their two-decimal format feeds the validation.
        minimumFee.setText(String.valueOf(df.format(Double.parseDouble(first_per_min_22) / 10000)));
        additionalFee.setText(String.valueOf(df.format(Double.parseDouble(con_per_min_22) / 10000)));

        // Filters input and refreshes the fee preview after every edit; any edit made inside
        // afterTextChanged fires the watcher again with the new text.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString().trim();
                // Accepts only digits with at most one point and up to two decimals; the empty
                // string also matches. A rejected edit drops the final character, e.g. typing
                // "1.234" leaves "1.23"; if the bad character was inserted mid-text, the last
                // character is removed instead.
                if (!temp.matches("^[0-9]*(\\.[0-9]{0,2})?$")) {
                    if (editable.length() > 0) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                } else if (temp.startsWith(".")) {
                    // ".5" becomes "0.5"; setText re-runs the watcher, which then passes the regex
                    // and reaches dcthy. The cursor is moved to the end because setText resets the
                    // selection.
                    temp = 0 + temp;
                    mEditText.setText(temp);
                    mEditText.setSelection(temp.length());
                } else if (temp.indexOf(".") != temp.lastIndexOf(".")) {
                    // Keeps only the first two dot-separated pieces, e.g. "1.2.3" becomes "1.2",
                    // again re-entering the watcher.
                    String[] split = temp.split("\\.");
                    temp = split[0] + "." + split[1];
                    mEditText.setText(temp);
                    mEditText.setSelection(temp.length());
                } else if (!TextUtils.isEmpty(temp)) {
                    // A valid, non-empty amount recomputes the fee; clearing the field resets the
                    // three labels to their empty placeholders.
                    dcthy();
                } else {
                    subscriptionFee.setText("0.0000");
                    payFee.setText("0.0000");
                    wordsAmountFee.setText("");
                }
            }
        });
    }


    // 获取当前产品名和产品编号（productName productNo）的接口
    private void queryProduct() {
        // The fund code is sent as productNo. The reply fills productName and productNo for
        // createPrivateFundOrder; both stay null until it returns, and empty values never
        // overwrite ones already set.
        Map<String, String> params = new HashMap<>();
        params.put("productNo", getIntent().getStringExtra("fundcode"));
        OkHttp3Util.doPost(Url.QUERY_PRODUCT, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // OkHttp lets a body be read only once, so it is read here on the callback thread
                // and captured for the UI runnable.
                final String json = response.body().string();
                Log.e("扯淡返回数据28", "run: " + json);
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {

                                    // The unwrapped reply must be a JSON object holding a data
                                    // object; a missing data object throws inside the try, is
                                    // reported, and leaves the earlier product fields in place.
                                    com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewBuyActivity.this, "2"));
                                    com.alibaba.fastjson.JSONObject dataObj = data.getJSONObject("data");

                                    if (!TextUtils.isEmpty(dataObj.getString("productName"))) {
                                        productName = dataObj.getString("productName");
                                    }

                                    if (!TextUtils.isEmpty(dataObj.getString("productSerialNo"))) {
                                        productNo = dataObj.getString("productSerialNo");
                                    }
                                    Log.e("拿到的产品信息", "run: " + productNo +productName);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                        // Runs for every response, successful or not, so a progress dialog never
                        // outlives this request.
                        disMissDialog();
                    }
                });
            }
        });
    }



    // 获取货币费率梯度
    private void getPrivateFundFeeRate() {
        // Tiers are looked up by fund code and tano, both taken from the launching Intent.
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        params.put("tano", getIntent().getStringExtra("tano"));
        OkHttp3Util.doGet2(Url.getFundFeeRatesm, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getPrivateFundFeeRate", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String result = XMLUtils.xmlReturn(json, PrivateFundNewBuyActivity.this);
                        try {
                            // Cleared before parsing, so a parse error partway leaves only the
                            // tiers read before it. A fee preview already on screen is not
                            // recomputed when tiers arrive, since dcthy runs only on text edits.
                            feeRateList.clear();
                            JSONArray jsonArray = new JSONArray(result);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                org.json.JSONObject obj = jsonArray.getJSONObject(i);
                                FeeRateItem item = new FeeRateItem();
                                // getString throws when any key is missing, which aborts the loop
                                // and skips every later tier.
                                item.feerate = obj.getString("feerate");
                                item.upamount = obj.getString("upamount");
                                item.downamount = obj.getString("downamount");
                                item.rateStr = obj.getString("rateStr");
                                item.feepolicy = obj.getString("feepolicy");
                                feeRateList.add(item);
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getPrivateFundFeeRate", "onResponse");
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.hk) {
            // 银行卡列表加载完成后才会创建选择对话框
            if (dialog != null) {
                dialog.show();
            }
        } else if (id == R.id.bt_applydeal) {
            // If the text is empty or not numeric, the click does nothing and shows no message.
            String buyCashStr = mEditText.getText().toString();
            String minimumFeeStr = minimumFee.getText().toString();
            if (mEditText.getText() != null && !buyCashStr.isEmpty() && NumericUtils.isNumeric(buyCashStr)) {
                // All amounts are compared at two decimals with HALF_UP, in the same units as the
                // "万元" messages.
                BigDecimal buyCash = new BigDecimal(buyCashStr.trim()).setScale(2, RoundingMode.HALF_UP);
                BigDecimal minCash = new BigDecimal(minimumFeeStr.trim()).setScale(2, RoundingMode.HALF_UP);
                BigDecimal gap = new BigDecimal(additionalFee.getText().toString().trim()).setScale(2, RoundingMode.HALF_UP);
                // The limits are recomputed from the raw Intent strings rather than the labels;
                // first_per_max_22 must be numeric or this constructor throws.
                BigDecimal firstMin = new BigDecimal(first_per_min_22).divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP);
                BigDecimal firstMax = new BigDecimal(first_per_max_22).divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP);
                // 判断递增金额
                boolean fitsIncrement = gap.compareTo(BigDecimal.ZERO) == 0
                        || buyCash.subtract(minCash).remainder(gap).abs().compareTo(new BigDecimal("0.001")) <= 0;
                // Checks run in order: below the minimum, above the maximum, off the increment,
                // else submit. Example with minimum 100, increment 10: 95 fails the minimum; 125
                // gives 25 remainder 10 = 5 > 0.001 and fails the increment; 130 leaves remainder
                // 0 and creates the order.
                if (buyCash.compareTo(firstMin) >= 0) {
                    if (buyCash.compareTo(firstMax) > 0) {
                        new CustomDialog.Builder(PrivateFundNewBuyActivity.this)
                                .setTitle("")
                                .setMessage("请输入" + firstMax.toPlainString() + "万元以下金额")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else if (!fitsIncrement && buyCash.compareTo(minCash) != 0 && gap.compareTo(BigDecimal.ZERO) != 0) {
                        new CustomDialog.Builder(PrivateFundNewBuyActivity.this)
                                .setTitle("")
                                .setMessage("递增金额为" + additionalFee.getText().toString().trim() + "万元，请输入正确的购买金额")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        // The order uses the text as it stands now and whichever card is currently
                        // selected.
                        createPrivateFundOrder();
                    }
                } else {
                    new CustomDialog.Builder(PrivateFundNewBuyActivity.this)
                            .setTitle("")
                            .setMessage("请输入" + firstMin.toPlainString() + "万元以上金额")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        }
    }

    // 点击确定购买按钮后调用该方法（调用接口）
    private void createPrivateFundOrder() {
        // The progress dialog is dismissed in both callbacks below.
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("idCardNo", App.getContext().getIdCard());
        params.put("productNo", productNo);
        params.put("productName", productName);
        // Entered value times 1,000,000, rounded to a whole number, e.g. "1.5" becomes "1500000";
        // signFile instead forwards the same input times 10000 as applicationamount.
        params.put("amount", new BigDecimal(mEditText.getText().toString().trim()).multiply(new BigDecimal("1000000")).setScale(0, RoundingMode.HALF_UP).toPlainString());
        params.put("fundcode", getIntent().getStringExtra("fundcode"));
        // These are null if no card list has loaded yet.
        params.put("moneyaccount", moneyaccount);
        params.put("channelid", channelid);
        params.put("tano", getIntent().getStringExtra("tano"));
        OkHttp3Util.doPost(Url.TTD_CREATE_ORDER, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据30", "run: " + json);
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewBuyActivity.this,"2"));
                                com.alibaba.fastjson.JSONObject obj = dataObj.getJSONObject("data");
                                // Boolean.TRUE.equals treats a missing or null success flag as
                                // failure; orderNo is read from the data object only on success.
                                if (Boolean.TRUE.equals(dataObj.getBoolean("success"))) {
                                    disMissDialog();
                                    String orderNo = obj.getString("orderNo");
                                    try {
                                        // signFile throws JSONException only while building its
                                        // request body; that is printed and the purchase flow
                                        // stops there.
                                        signFile(orderNo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    disMissDialog();
                                    // Shows the server's own failure message.
                                    showToastCenter(dataObj.getString("message"));
                                    Log.e("创建订单失败", "");
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                        // Dismisses again whatever happened, including non-successful HTTP
                        // statuses that report nothing else.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * One fee tier as returned by the server, all values kept as strings and parsed in dcthy.
     * feepolicy "2" selects a fixed fee taken from rateStr; any other policy uses feerate as a
     * percentage.
     */
    public static class FeeRateItem {
        public String feerate;
        public String upamount;
        public String downamount;
        public String rateStr;
        public String feepolicy;
    }


    // 申购费用计算
    private void dcthy() {
        try {
            // Re-reads the field rather than taking the watcher's text, so it can also be called
            // on its own.
            String moneyStr = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(moneyStr)) {
                subscriptionFee.setText("0.0000");
                payFee.setText("0.0000");
                wordsAmountFee.setText("");
                return;
            }

            // The amount is rounded to two decimals and scaled by 10000 only for tier matching,
            // e.g. 100.5 becomes 1005000.00; downamount is inclusive and upamount exclusive.
            BigDecimal applyMoney = new BigDecimal(moneyStr).setScale(2, RoundingMode.HALF_UP);
            BigDecimal applyMoneyUnit = applyMoney.multiply(new BigDecimal("10000"));
            BigDecimal fee = BigDecimal.ZERO;

            for (FeeRateItem item : feeRateList) {
                BigDecimal down = new BigDecimal(item.downamount);
                BigDecimal up = new BigDecimal(item.upamount);
                if (applyMoneyUnit.compareTo(down) >= 0 && applyMoneyUnit.compareTo(up) < 0) {
                    if ("2".equals(item.feepolicy)) {
                        // Fixed fee: rateStr / 10000 at four decimals, e.g. "1000" gives 0.1000.
                        fee = new BigDecimal(item.rateStr)
                                .divide(new BigDecimal("10000"), 4, RoundingMode.HALF_UP);
                    } else {
                        // Percentage fee: the rate is divided by 100 and rounded to four decimals
                        // before multiplying, e.g. 1.2 gives 0.0120 and 100.00 × 0.0120 = 1.2000;
                        // a rate of 0.125 first rounds from 0.00125 to 0.0013.
                        fee = applyMoney.multiply(new BigDecimal(item.feerate)
                                        .divide(new BigDecimal("100"), 4, RoundingMode.HALF_UP))
                                .setScale(4, RoundingMode.HALF_UP);
                    }
                    // The first matching tier wins; with no match the fee stays zero.
                    break;
                }
            }

            // Total is amount plus fee at four decimals, e.g. 100.00 + 1.2000 = 101.2000, and the
            // words label is built by NumberToCNUtils.number2CNMontrayUnit from that total.
            BigDecimal total = applyMoney.add(fee).setScale(4, RoundingMode.HALF_UP);
            subscriptionFee.setText(fee.toPlainString());
            payFee.setText(total.toPlainString());
            wordsAmountFee.setText(NumberToCNUtils.number2CNMontrayUnit(total));
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric tier bound, resets all three labels instead
            // of showing a partial result.
            subscriptionFee.setText("0.0000");
            payFee.setText("0.0000");
            wordsAmountFee.setText("");
        }
    }



    /**
     * 签署文件
     *
     * @param orderNo 订单号码
     * @throws JSONException
     */
    private void signFile(final String orderNo) throws JSONException {
        // The request body carries certificateno, orderNo, fundCode, typeCode "FXGZ" and an empty
        // dataStr object.
        org.json.JSONObject paramObj = new org.json.JSONObject();
        paramObj.put("certificateno", App.getContext().getIdCard());
        paramObj.put("orderNo", orderNo);
        paramObj.put("fundCode", getIntent().getStringExtra("fundcode"));
        paramObj.put("typeCode", "FXGZ");
        org.json.JSONObject dataObj = new org.json.JSONObject();
        paramObj.put("dataStr", dataObj);
        OkHttp3Util.postJson(Url.SIGN_FILE, paramObj, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, PrivateFundNewBuyActivity.this,"2"));
                                // getBoolean yields a Boolean; a missing success key makes the
                                // unboxing throw, which the catch below reports.
                                if (dataObj.getBoolean("success")) {
                                    Intent intent = new Intent(PrivateFundNewBuyActivity.this, PrivateFundWebViewActivity.class);
                                    // The web view page address is built from the order number,
                                    // the ID card number and the fund code.
                                    intent.putExtra("Url", "https://trade.portal.example/contractHistory/contractLists?appsheetserialno=" + orderNo +
                                            "&idNo=" + App.getContext().getIdCard() +
                                            "&fundCode=" + getIntent().getStringExtra("fundcode"));
                                    intent.putExtra("fundcode", getIntent().getStringExtra("fundcode"));
                                    intent.putExtra("fundname", getIntent().getStringExtra("fundname"));
                                    // Entered value times 10000, rounded to a whole number, e.g.
                                    // "1.5" becomes "15000".
                                    intent.putExtra("applicationamount", new BigDecimal(mEditText.getText().toString().trim()).multiply(new BigDecimal("10000")).setScale(0, RoundingMode.HALF_UP).toPlainString());
                                    intent.putExtra("channelid", channelid);
                                    intent.putExtra("tano", getIntent().getStringExtra("tano"));
                                    intent.putExtra("custno", getIntent().getStringExtra("custno"));
                                    intent.putExtra("sharetype", getIntent().getStringExtra("sharetype"));
                                    intent.putExtra("fundtype", getIntent().getStringExtra("fundtype"));
                                    intent.putExtra("fundstatus", getIntent().getStringExtra("fundstatus"));
                                    intent.putExtra("moneyaccount", moneyaccount);
                                    intent.putExtra("transactionaccountid", transactionaccountid);
                                    intent.putExtra("orderno", orderNo);
                                    // Forwards the flags value read from the launching Intent in
                                    // initViews.
                                    intent.putExtra("flags", flags);
                                    startActivity(intent);
                                } else {
                                    // Shows the server's failure message; the user stays on this
                                    // screen.
                                    Toast.makeText(PrivateFundNewBuyActivity.this, dataObj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Read in initViews and passed on to the web view screen.
     */
    private int flags;

    @Override
    protected void onResume() {
        // All three requests rerun on every resume and in parallel, with no ordering between them;
        // returning from MyBankCard therefore reloads the card list and rebuilds the picker.
        super.onResume();
        getPrivateFundFeeRate();
        queryProduct();
        initBank();
    }

    /**
     * Below 10000 the number is returned as plain text, e.g. 5000 gives "5000". Otherwise it is
     * divided by 10000 to two decimals (DecimalFormat rounds HALF_EVEN), trailing zeros are
     * trimmed and "万元" appended: 20000 gives "2万元", 15000 gives "1.5万元", 12345 gives "1.23万元". A
     * null argument throws on unboxing.
     */
    public static String getTenThousandOfNumber(Integer num) {
        Integer unit = 10000;
        if (num < unit) {
            return String.valueOf(num);
        } else {
            DecimalFormat df = new DecimalFormat("#.00");
            String ave = df.format(num / (unit * 1.0));
            String[] split = ave.split("\\.");
            if ("00".equals(split[1])) {
                return split[0] + "万元";
            } else if ('0' == (split[1].charAt(1))) {
                return split[0] + "." + split[1].charAt(0) + "万元";
            } else {
                return ave + "万元";
            }
        }
    }


    /**
     * 开户
     */
    public void Open_an_account() {
        // dismiss requires dialog to exist, so this must only run after replace() has built it.
        Intent intent = new Intent(PrivateFundNewBuyActivity.this, MyBankCard.class);
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * 获取银行卡 api
     */
    private void initBank() {
        Map<String, String> params = new HashMap<>();
        // The request is keyed by the session id stored in App.
        params.put("sessionId", App.getContext().getSmsessionid());
        OkHttp3Util.doGet2(Url.GET_ONLINEBANKINFORTHREE, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBank", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                PrivateFundNewBuyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String result = XMLUtils.xmlReturn(json, PrivateFundNewBuyActivity.this);
                        try {
                            // An exact login-false reply means the session has expired. The app
                            // logs in again through execApi with the DES-encrypted ID card and the
                            // stored encoded password; onReceiveData then saves the new session
                            // and calls initBank again.
                            if (result.equals("{\"loginflag\":\"false\"}")) {
                                RequestParams params = new RequestParams(PrivateFundNewBuyActivity.this);
                                try {
                                    // '+' is replaced with "%2b" so the encrypted text keeps its
                                    // plus signs rather than having them read as spaces in a query
                                    // string.
                                    params.put("id", MyDES.encrypt(App.getContext().getIdCard(), "YOUR_DES_KEY").replace("+", "%2b").trim());
                                    params.put("passwd", App.getContext().getEncodePassWord());
                                    execApi(ApiType.GET_DEALLOGINTWODES2, params);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBank", "onResponse.RequestParams");
                                }
                            } else {
                                JSONArray jsonArray;
                                try {
                                    // Cleared before parsing so cards from an earlier load are not
                                    // duplicated.
                                    list.clear();
                                    jsonArray = new JSONArray(result);
                                    array = jsonArray;
                                    xmlReturns = result;
                                    try {
                                        JSONArray jsonArray1 = new JSONArray(xmlReturns);
                                        if (xmlReturns.length() > 0) {
                                            for (int i = 0; i < jsonArray1.length(); i++) {
                                                org.json.JSONObject jsonObject = jsonArray1.getJSONObject(i);

                                                // Each pass overwrites the selection fields, so
                                                // after the loop they hold the last card in the
                                                // array until the user picks another.
                                                depositacct = jsonObject.getString("depositacct");
                                                channelname = jsonObject.getString("channelname");
                                                channelid = jsonObject.getString("channelid");
                                                transactionaccountid = jsonObject.getString("transactionaccountid");
                                                moneyaccount = jsonObject.getString("moneyaccount");
                                                PrivateBankResult pbr = new PrivateBankResult();
                                                pbr.setDepositacct(depositacct);
                                                pbr.setChannelname(channelname);
                                                pbr.setChannelid(channelid);
                                                pbr.setTransactionaccountid(transactionaccountid);
                                                pbr.setMoneyaccount(moneyaccount);
                                                list.add(pbr);
                                            }
                                            Log.e("拿到的channelid", list.size() + "");
                                            // Label shows the bank name from
                                            // BankInformation.getBankName and the last four
                                            // characters of depositacct. An empty array makes
                                            // get(0) throw, and an account shorter than four
                                            // characters makes substring throw; either reaches the
                                            // outer catch, skipping replace().
                                            tv_xiee.setText(BankInformation.getBankName(list.get(0).getChannelid()) + "(尾号" + list.get(0).getDepositacct().substring(list.get(0).getDepositacct().length() - 4, list.get(0).getDepositacct().length()) + ")");
                                            // Rebuilds the picker from the freshly loaded list.
                                            replace();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBank", "onResponse.JSONArray");
                                }
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBank", "onResponse.error");
                        }
                        // Runs for every handled reply, including the re-login branch.
                        disMissDialog();
                    }
                });
            }
        });
    }


    @Override
    public void onReceiveData(ApiType api, String json) {
        super.onReceiveData(api, json);
        // Only the re-login reply is handled here. A reply containing "certificateno" counts as a
        // successful login: the new sessionid is stored in App and in the "Setting" preferences
        // under "smsessionid" (commit writes synchronously), then the card list is requested
        // again. Any other reply ends the retry.
        if (api == ApiType.GET_DEALLOGINTWODES2) {
            if (json != null && !json.equals("")) {
                String result = XMLUtils.xmlReturn(json, PrivateFundNewBuyActivity.this);
                try {
                    if (result.contains("certificateno")) {
                        org.json.JSONObject loginReply = new org.json.JSONObject(result);
                        String sessionid = loginReply.getString("sessionid");
                        App.getContext().setSmsessionid(sessionid);
                        SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("smsessionid", sessionid);
                        editor.commit();
                        initBank();
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES2.error");
                }
            }
        }
    }


    /**
     * 更换银行卡
     */
    private void replace() {
        // Builds a new Dialog on every call, replacing the previous one in the field.
        dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        inflate = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
        ListView banklist = inflate.findViewById(R.id.banklist);
        selectbank = inflate.findViewById(R.id.selectbank);
        dialog.setContentView(inflate);
        // Shown as a bottom sheet stretched to the display width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        PrivateBankCardListAdapter adapter = new PrivateBankCardListAdapter(this, list);
        // With an empty list no adapter or click listener is set, but selectbank below still leads
        // to MyBankCard.
        if (list.size() > 0) {
            banklist.setAdapter(adapter);
            banklist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a card updates the label and all five selection fields, so the next
                    // order and signing request use that card.
                    dialog.dismiss();
                    tv_xiee.setText(BankInformation.getBankName(list.get(position).getChannelid()) + "(尾号" + list.get(position).getDepositacct().substring(list.get(position).getDepositacct().length() - 4, list.get(position).getDepositacct().length()) + ")");
                    channelname = list.get(position).getChannelname();
                    depositacct = list.get(position).getDepositacct();
                    channelid = list.get(position).getChannelid();
                    transactionaccountid = list.get(position).getTransactionaccountid();
                    moneyaccount = list.get(position).getMoneyaccount();
                }
            });
        }

        // Opens MyBankCard; coming back triggers onResume, which reloads the cards and rebuilds
        // this dialog.
        selectbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(PrivateFundNewBuyActivity.this, MyBankCard.class);
                startActivity(intent);
            }
        });
    }
}
