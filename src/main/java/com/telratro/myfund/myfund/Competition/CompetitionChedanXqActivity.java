/*
 * Shows the detail of one pending fund order and lets the user cancel it. setContentView reads the
 * session, stored encrypted password and order data from SharedPreferences and the launching
 * extras. initViews then fills the screen through buy() or sell(), chosen by the "Type" extra, and
 * that choice also sets Money. Tapping the publish button opens a password dialog; after a local
 * password match, a buy or sell cancel request goes through execApi. onReceiveData turns the XML
 * reply into JSON and shows a result dialog, which closes the activity on success.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Competition.CancelOrder;
import com.telratro.myfund.beans.UnpaidInfo;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.ReboundScrollView;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 撤单详情
* */
public class CompetitionChedanXqActivity extends BaseActivity {
    private String FundName;//基金名称
    private TextView money;//金额
    private TextView querendate;//确认日期
    private TextView moneydate;//资金到账日期
    private TextView product;//产品名称
    private TextView purmoney;//购买金额
    private TextView paydate;//支付日期
    private TextView date;//日期
    private TextView order;
    private TextView fundname;//基金名称
    private TextView fundstatus;//基金状态
    private LinearLayout lymoney;
    private LinearLayout lvapply;
    private LinearLayout lv_pay;
    private TextView apply;
    private TextView pay;
    private TextView paytype;
    private TextView moneypur;
    private TextView productname;
    private ImageView yuan;
    private Button btn;
    /**
     * Extras bundle of the launching intent; setContentView reads FundName, Date,
     * Appsheetserialno, Type and the serialized CancelOrder from it.
     */
    private Bundle intent;
    private String Date;
    private ReboundScrollView scroll;
    private List<UnpaidInfo> results1;
    private SharedPreferences preferences;
    private String sessionid;
    /**
     * Password as kept in preferences, already DES-encrypted and URL-encoded; the typed password
     * is compared against it, and it is the value sent as tpasswd.
     */
    private String EncodePassWord;//加密密码
    private String PassWord;//输入密码
    MyDES desEpt;
    private String type;
    private String Appsheetserialno;
    /**
     * Set by buy() to the application amount or by sell() to the application volume, then sent as
     * applicationamount in either cancel request.
     */
    private String Money;
    /**
     * Text shown by dialogfh or dialogfh2: the server's infoMap msg, or a fixed success text.
     */
    private String msg;
    private CancelOrder cancelOrder;
    private String tv_tomorrow;
    private String tv_aftertomorrow;

    private CustomDialog customDialog;//密码弹窗
    private UUID deviceUuid;
    private String localHostIp;

    final DecimalFormat dft = new DecimalFormat("######0.00");

    ByteArrayInputStream tInputStringStream = null;
    private String Typ;
    private String paymethod;
    private CustomDialog.InputDialogListener inputDialogListener;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_competition_chedan_xq);
        // Both values are null when the "Setting2" preferences hold no such key; both are later
        // sent as request parameters.
        preferences = getSharedPreferences("Setting2", MODE_PRIVATE);
        sessionid = preferences.getString("sessionid", null);
        EncodePassWord = preferences.getString("EncodePassWord", null);
        intent = getIntent().getExtras();
        FundName = intent.getString("FundName");
        Date = intent.getString("Date");
        Appsheetserialno = intent.getString("Appsheetserialno");
        type = intent.getString("Type");
        // Supplies the amounts and transaction date that buy() and sell() show; initViews
        // dereferences it, so the extra must be present.
        cancelOrder = (CancelOrder) intent.getSerializable("CancelOrder");
        Log.e("订单号为", "setContentView: 订单号为"+Appsheetserialno);
        Log.e("类型为", "setContentView: 类型为"+type);

    }

    @Override
    protected void initViews() {
        setTitle("记录详情");
        scroll = (ReboundScrollView) findViewById(R.id.scroll);


        // The top-bar publish button is relabelled as the cancel action; its click goes to
        // onViewClick and opens the password dialog.
        btn = (Button) findViewById(R.id.tv_text_main_publish);
        btn.setText("撤销");
        btn.setBackground(null);
        btn.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.tv_text_main_publish);

        yuan = (ImageView) findViewById(R.id.yuan);
        fundname = (TextView) findViewById(R.id.fundname);
        money = (TextView) findViewById(R.id.money);
        fundstatus = (TextView) findViewById(R.id.fundstatus);
        querendate = (TextView) findViewById(R.id.querendate);
        lvapply = (LinearLayout) findViewById(R.id.lvapply);
        moneydate = (TextView) findViewById(R.id.moneydate);
        apply = (TextView) findViewById(R.id.apply);
        product = (TextView) findViewById(R.id.product);
        productname = (TextView) findViewById(R.id.productname);
        moneypur = (TextView) findViewById(R.id.moneypur);
        purmoney = (TextView) findViewById(R.id.purmoney);
        lymoney = (LinearLayout) findViewById(R.id.lymoney);
        paydate = (TextView) findViewById(R.id.paydate);
        date = (TextView) findViewById(R.id.date);
        order = (TextView) findViewById(R.id.order);
        // The serial number from the extras is shown here and also sent as originalappsheetno.
        order.setText(Appsheetserialno);
        lv_pay = (LinearLayout) findViewById(R.id.lv_pay);
        deviceUuid = Url.getDeviceUuid();

        // Stored in a field; no request built in this class reads it.
        localHostIp = getLocalHostIp();

        scroll.scrollTo(0, 0);

        // Any Type other than exactly "买入" is treated as a sell order; a missing Type extra throws
        // here.
        if (type.equals("买入")) {
            buy();
        }else {
            sell();
        }


    }


    /**
     * Walks every network interface and each of its addresses, and returns the first non-loopback
     * IPv4 text form it finds. Returns "" if none matches or if listing interfaces throws
     * SocketException.
     */
    public String getLocalHostIp() {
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
                    if (!ip.isLoopbackAddress()
                            && InetAddressUtils.isIPv4Address(ip
                            .getHostAddress())) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Log.e("feige", "获取本地ip地址失败");
            e.printStackTrace();
        }
        return ipaddress;
    }

    @Override
    protected void onViewClick(View v) {
        // Back arrow closes the screen; the publish button starts the password check before any
        // cancel request.
        switch (v.getId()) {
            case R.id.iv_mainactivity_top_left:
                finish();
                break;
            case R.id.tv_text_main_publish:
                initDialog1();
                break;


        }

    }

    //定义dialog
    private void initDialog1() {
        // A new dialog and listener are built on every tap, so each tap shows a fresh input.
        customDialog = new CustomDialog(this, R.style.mystyle, R.layout.customdialog);
        inputDialogListener = new CustomDialog.InputDialogListener() {
            @Override
            public void onOK(String text) {

                desEpt = new MyDES();
                try {
                    // Encrypting the typed text with the same key and then URL-encoding it puts it
                    // in the form kept under EncodePassWord, so two equal strings mean the
                    // password matches.
                    PassWord = desEpt.encrypt(text, MyDES.PASSWORD_KEY);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PassWord = URLEncoder.encode(PassWord);

                // On a mismatch only a toast is shown and no request is sent.
                if (!(PassWord.equals(EncodePassWord))) {
                    showToast("密码不正确，请重新输入");
                    return;
                }
                // Uses the same Type test as initViews, so the request always matches the layout
                // shown.
                if (type.equals("买入")) {
                    applyCancellationBuy();
                }else {
                    applyCancellation();
                }

            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    //申请撤单(买入)、
    void applyCancellationBuy() {
        // Builds the buy cancel request. Unlike the sell request, it sends the serial number both
        // as the original and as appsheetserialno; the transactor fields are sent empty.
        showProgressDialog("正在确认...");
        RequestParams params = new RequestParams(this);
        params.put("sessionId", sessionid);
        params.put("tpasswd", EncodePassWord);
        params.put("originalappsheetno", Appsheetserialno);
        params.put("appsheetserialno", Appsheetserialno);
        params.put("applicationamount", Money);
        params.put("transactorname", "");
        params.put("transactorcerttype", "");
        params.put("transactorcertno", "");
        // The reply arrives asynchronously in onReceiveData under this ApiType.
        execApi(ApiType.GET_DSdeleteMyTradesxn, params);
    }
    //申请撤单(卖出)、
    void applyCancellation() {
        // Builds the sell cancel request. Money here holds a share volume from sell(), though the
        // key is still applicationamount.
        showProgressDialog("正在确认...");
        RequestParams params = new RequestParams(this);
        params.put("sessionId", sessionid);
        params.put("tpasswd", EncodePassWord);
        params.put("originalappsheetno", Appsheetserialno);
        params.put("applicationamount", Money);
        params.put("transactorname", "");
        params.put("transactorcerttype", "");
        params.put("transactorcertno", "");
        execApi(ApiType.GET_DSdeleteMyTradesxn1, params);
    }

    @Override
    public void onReceiveData(ApiType apiType, String data) {
        // A null reply only hides the progress dialog, with no message to the user.
        super.onReceiveData(apiType, data);
        if (data == null) {
            disMissDialog();
            return;
        }
        // Only the two cancel ApiTypes are handled here; replies of other types fall through to
        // the final dismiss.
        if (apiType == ApiType.GET_DSdeleteMyTradesxn || apiType == ApiType.GET_DSdeleteMyTradesxn1) {

            if (data != null && !data.equals("")) {

                // XMLUtils.xmlReturn turns the XML reply into a JSON string; the branch below is
                // picked by a plain substring search on it.
                String xmlReturn = XMLUtils.xmlReturn(data, CompetitionChedanXqActivity.this);
                try {
                    // If the reply names an appsheetserialno, it is read from requestMap.appno[0].
                    // A reply without that key is read as an infoMap message instead.
                    if (xmlReturn.contains("appsheetserialno")) {
                        try {
                            JSONObject jsonObject = new JSONObject(xmlReturn);
                            JSONObject object = jsonObject.getJSONObject("requestMap");
                            JSONArray jsonArray = object.getJSONArray("appno");
                            if (jsonObject.length() > 0) {
                                String serialNo = jsonArray.getJSONObject(0).getString("appsheetserialno");
                                // A null serial number shows the infoMap message in dialogfh2,
                                // which keeps the screen open. Any other value shows success
                                // through dialogfh, which closes the activity.
                                if (serialNo == null) {
                                    disMissDialog();
                                    JSONObject object3 = jsonObject.getJSONObject("infoMap");
                                    msg = object3.getString("msg");
                                    dialogfh2();
                                    showToast("撤单失败！！");
                                } else {
                                    disMissDialog();
                                    msg = "撤单成功！！";
                                     dialogfh();
                                    showToast("撤单成功！！");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 解析
                        JSONObject json = null;
                        try {
                            // Replies without a serial number still pass their infoMap msg to
                            // dialogfh, so confirming that message also closes the screen.
                            json = new JSONObject(xmlReturn);
                            JSONObject requestMap = json.getJSONObject("infoMap");
                            msg = requestMap.getString("msg");
                            dialogfh();
                            disMissDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }
        // Runs on every path through this method, so the progress dialog is hidden even after a
        // JSON error is caught above.
        disMissDialog();
    }

    private void dialogfh() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(CompetitionChedanXqActivity.this);
        builder.setMessage(msg);
        builder.setTitle("提示");

        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Closing the activity after the user confirms returns them to the
                        // previous screen once the result is shown.
                        finish();


                    }
                });
        builder.create().show();
    }

    private void dialogfh2() {
        com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(CompetitionChedanXqActivity.this);
        builder.setMessage(msg);
        builder.setTitle("提示");

        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only dismisses, so the user stays on the detail screen after a failed
                        // cancel and can try again.
                        dialog.dismiss();
                    }
                });


        builder.create().show();
    }

    //买入
    private void buy() {
        // Buy orders show the application amount in 元; both confirmation lines are filled in but
        // hidden.
        Money = cancelOrder.getApplicationamount();
        fundname.setText(FundName);
        money.setText(Money + "元");
        fundstatus.setText("份额待确认");
        querendate.setVisibility(View.GONE);
        moneydate.setVisibility(View.GONE);
        // Assumes an eight-character YYYYMMDD transaction date: characters 4–5 and 6–7 joined by a
        // hyphen give "MM-DD". A shorter string throws StringIndexOutOfBoundsException here.
        querendate.setText(cancelOrder.getTransactiondate().substring(4, 6) + "-" + cancelOrder.getTransactiondate().substring(6, 8) + "份额确认,开始计算收益");
        moneydate.setText("查看收益");
        yuan.setImageResource(R.drawable.shuangyuan);
        apply.setText("买入申请");
        product.setText("基金名称");
        productname.setText(FundName);
        moneypur.setText("买入金额");
        purmoney.setText(Money + "元");
        paydate.setText("买入时间");
        date.setText(Date);
    }

    //卖出
    private void sell() {
        // Sell orders show the application volume in 份 (shares) rather than an amount.
        Money = cancelOrder.getApplicationvol();
        fundname.setText(FundName);
        money.setText(Money + "份");
        fundstatus.setText("金额待确认");
        querendate.setVisibility(View.GONE);
        moneydate.setVisibility(View.GONE);
        querendate.setText(cancelOrder.getTransactiondate().substring(4, 6) + "-" + cancelOrder.getTransactiondate().substring(6, 8) + "金额确认");
        moneydate.setText("资金到账");
        yuan.setImageResource(R.drawable.danyuan);
        // Repeats the hiding done two lines earlier, so both confirmation lines stay hidden.
        moneydate.setVisibility(View.GONE);
        apply.setText("卖出申请");
        product.setText("基金名称");
        productname.setText(FundName);
        moneypur.setText("卖出份额");
        purmoney.setText(Money + "份");
        paydate.setText("卖出时间");
        date.setText(Date);
    }

    /**
     * Builds today's date as a YYYYMMDD string by zero-padding month and day below 10. For month 3
     * and day 7, the first branch gives year + "0" + 3 + "0" + 7, which is "YYYY0307".
     */
    private String getTodayData() {
        String[] month31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] month30 = {"2", "4", "6", "9", "11"};
        List<String> thisList31 = Arrays.asList(month31);
        List<String> thisList30 = Arrays.asList(month30);
        String time = "";
        //获取当前的年月日
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, so 1 is added to get the calendar month.
        int month = calendar.get(Calendar.MONTH) + 1;    //月份是从零开始计算的，所以要加1
        int day = calendar.get(Calendar.DATE);
        if (month < 10) {
            if (day < 10) {
                time = year + "0" + month + "0" + day;
            } else {
                time = year + "0" + month + day;
            }
        } else {
            if (day < 10) {
                // The leading "" makes + join text; without it, year + month would be added as
                // integers before the day is appended.
                time = "" + year + month + "0" + day;
            } else {
                time = "" + year + month + day;
            }
        }
        return time;
    }

}
