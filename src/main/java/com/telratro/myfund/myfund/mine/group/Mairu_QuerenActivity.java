/*
 * Shows the detail of one portfolio purchase order passed in through Intent extras, and lets the
 * user cancel it after re-entering the trade password. setContentView copies the extras into
 * fields. initViews then fills the header, payment card, status and cancel-button visibility from
 * them, and starts two requests: GET_GROUPRESULT fills the expected date lines and POWER_XQ loads
 * the per-fund rows into MyAdapter. Tapping the cancel text opens initDialog, whose password check
 * leads to POWER_CD. Every network callback reads the body on the OkHttp thread, then hands the
 * work to the UI thread with runOnUiThread before touching views.
 */
package com.telratro.myfund.myfund.mine.group;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.PowerXQ;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui_new.HuiKuanActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.CustomDialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import com.telratro.myfund.view.ListViewForScrollView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mairu_QuerenActivity extends BaseActivity {
    private TextView hl;//时间提示
    private TextView zuhe_title;//组合名称title
    private TextView zuhename;//组合名称
    private TextView zh_all;//组合申请金额
    private TextView result;//交易结果
    private TextView cardname;//支付卡信息
    private TextView touzijine;//投资金额
    private TextView dikou;//抵扣金额
    private TextView shifu;//实付金额
    private LinearLayout ll_sf;
    private TextView data_mr;
    private TextView time_mr;
    private TextView dingdanid;
    private ListViewForScrollView fund_list;
    private TextView chexiao;
    private ImageView new_user;
    private TextView mairu_data;//买入确认时间
    private TextView queren_data;//确认份额及可用时间
    private TextView shouyi_data;//开始计息收益时间
    private LinearLayout times;
    private LinearLayout list;


    /**
     * Kept from setContentView so initViews, the click handlers and the request methods can read
     * extras such as "name", "TYPE" and "combuyappsheetno" later.
     */
    private Intent intent;
    private List<PowerXQ> results;

    private String operdate;
    private String opertime;
    private String moneyasset;
    private String depositacct;
    private String channelid;
    private String money;
    private String tomorrow;
    private String transactiondate;

    private CustomDialog.InputDialogListener inputDialogListener;
    private CustomDialog customDialog;

    private EditText mPassWord;
    private MyDES desEpt;//DES加密工具
    private String PassWord;//DES加密后的密码
    private View inflate1;//弹窗View

    ByteArrayInputStream tInputStringStream = null;

    /**
     * curr sums the "charge" field and fe sums a volume field over every row returned by POWER_XQ.
     * Both start at zero and are never reset, so they hold totals from the single POWER_XQ call
     * made in initViews.
     */
    private double curr=0.0;//手续费
    private double fe=0;//份额

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_mairu__queren);
        intent = getIntent();
        operdate = intent.getStringExtra("operdate");
        opertime = intent.getStringExtra("opertime");
        // Falls back to the "money" extra when "moneyasset" is absent or empty. The value is later
        // fed to Double.parseDouble, so at least one of the two extras must hold numeric text.
        if (TextUtils.isEmpty(intent.getStringExtra("moneyasset"))){
            moneyasset = intent.getStringExtra("money");
        }else {
            moneyasset = intent.getStringExtra("moneyasset");
        }
        Log.e("moneyasset是：", "setContentView: "+moneyasset );
        depositacct = intent.getStringExtra("depositacct");
        channelid = intent.getStringExtra("channelid");
        money = intent.getStringExtra("money");
        // Read in initViews as a yyyyMMdd string, at least 8 characters long, whenever TYPE is one
        // of the three pending states.
        transactiondate = intent.getStringExtra("transactiondate");
    }

    @Override
    protected void initViews() {
        setTitle("交易记录test");

        hl = (TextView) findViewById(R.id.hl);
        zuhe_title = (TextView) findViewById(R.id.zuhe_title);
        zuhename = (TextView) findViewById(R.id.zuhe_name);
        zh_all = (TextView) findViewById(R.id.zh_all);
        result = (TextView) findViewById(R.id.result);
        cardname = (TextView) findViewById(R.id.card_name);
        touzijine = (TextView) findViewById(R.id.touzijine);
        dikou = (TextView) findViewById(R.id.dikou);
        shifu = (TextView) findViewById(R.id.shifu);
        ll_sf = (LinearLayout) findViewById(R.id.ll_sf);
        data_mr = (TextView) findViewById(R.id.data_mr);
        time_mr = (TextView) findViewById(R.id.time_mr);
        dingdanid = (TextView) findViewById(R.id.dingdan_id);
        fund_list = (ListViewForScrollView) findViewById(R.id.fund_list);
        chexiao = (TextView) findViewById(R.id.chexiao);
        new_user = (ImageView) findViewById(R.id.new_user);
        mairu_data = (TextView) findViewById(R.id.mairu);
        queren_data = (TextView) findViewById(R.id.queren);
        shouyi_data = (TextView) findViewById(R.id.shouyi);
        times = (LinearLayout) findViewById(R.id.times);
        list = (LinearLayout) findViewById(R.id.list);



        zuhe_title.setText(intent.getStringExtra("name"));
        zuhename.setText(intent.getStringExtra("name"));
        zh_all.setText(intent.getStringExtra("money"));//申请金额（总投资金额）
        touzijine.setText(money);

        // Only a positive moneyasset fills the paid and deduction amounts. For example, money
        // "1000" and moneyasset "950" give shifu "950.00" and dikou "50.00" (money minus
        // moneyasset).
        if (Double.parseDouble(moneyasset) > 0 ){//实付金额和抵扣金额
            shifu.setText(""+doubleToString(Double.parseDouble(moneyasset)));
            dikou.setText(""+doubleToString((Double.parseDouble(money)-Double.parseDouble(moneyasset))));
        }
        // The paid-amount row is hidden whichever branch above ran, so the shifu and dikou texts
        // set above stay off screen.
        ll_sf.setVisibility(View.GONE);

        data_mr.setText(operdate);
        //支付卡信息
        if (!TextUtils.isEmpty(channelid)) {
            // Built from the bank name looked up by channelid plus the depositacct value, shown
            // after "**".
            cardname.setText("银行卡支付（" + BankInformation.getBankName(channelid) + "**" + depositacct + "）");
        }
        // A paytype containing "2" replaces the bank-card text set just above with the remittance
        // wording. It uses the same bank name and account.
        if (null!=intent.getStringExtra("paytype")&&Objects.requireNonNull(intent.getStringExtra("paytype")).contains("2")) {
            cardname.setText("汇款支付（" + BankInformation.getBankName(channelid) + "**" + depositacct + "）");
        }

        Date date;
        // operdate must be yyyyMMdd with at least 8 characters. It is cut into yyyy-MM-dd for
        // DateUtil, and substring throws on a shorter value.
        date = DateUtil.stringToDate(
                operdate.substring(0, 4) + "-" + operdate.substring(4, 6) + "-" + operdate.substring(6, 8),
                DateUtil.DatePattern.ONLY_DAY);
        String week_title = DateUtil.getWeekOfDate(date);
        String week = week_title.replace("周", "星期");//周中英文切换

        //获取时间日期
        tomorrow = DateUtil.getTomorrow(date);//获取申请时间的第二天日期（yyyyMMdd）
        // The dashes in the next-day value are removed, so tomorrow holds digits only.
        tomorrow = tomorrow.replace("-", "");

        time_mr.setText(opertime);
        dingdanid.setText(intent.getStringExtra("combuyappsheetno"));


        String year = operdate.substring(0, 4);
        String month = operdate.substring(4, 6);
        String day = operdate.substring(6, 8);
        // Built with the same ONLY_DAY pattern that is passed to isDateOneBigger below, so both
        // sides of the comparison use one format.
        String today_Sub = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY); // 系统日期
        String timenow = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_TIME); // 系统时间

        // The cancel text can only appear for orders still being confirmed, awaiting payment or
        // awaiting remittance confirmation. Every other TYPE hides it. TYPE must be present, since
        // contains is called on it directly.
        if (intent.getStringExtra("TYPE").contains("确认中") || intent.getStringExtra("TYPE").contains("待支付") || intent.getStringExtra("TYPE").contains("汇款金额待确认")) {

            String newTime = transactiondate.substring(0, 4)+"-"+ transactiondate.substring(4, 6)+"-"+ transactiondate.substring(6, 8);

            // A result containing "1" hides cancel and "2" shows it. "3" shows it only while the
            // system hour is below 15, so 14:59 shows it and 15:00 hides it. A result with none of
            // these keeps the layout's own visibility.
            if (DateUtil.isDateOneBigger(today_Sub, newTime, DateUtil.DatePattern.ONLY_DAY).contains("1")) {
                chexiao.setVisibility(View.GONE);
            } else if (DateUtil.isDateOneBigger(today_Sub, newTime, DateUtil.DatePattern.ONLY_DAY).contains("2")) {
                chexiao.setVisibility(View.VISIBLE);
            } else if (DateUtil.isDateOneBigger(today_Sub, newTime, DateUtil.DatePattern.ONLY_DAY).contains("3")) {
                // Takes the first two characters of the ONLY_TIME string as the hour.
                if (Integer.parseInt(timenow.substring(0, 2)) < 15) {
                    chexiao.setVisibility(View.VISIBLE);
                } else {
                    chexiao.setVisibility(View.GONE);
                }
            }
        } else {
            chexiao.setVisibility(View.GONE);
        }

        // Unpaid and remittance-pending orders show "--" as the paid amount. They also turn the
        // result text into a button that explains the remittance and opens HuiKuanActivity.
        if (intent.getStringExtra("TYPE").contains("待支付") || intent.getStringExtra("TYPE").contains("汇款金额待确认")) {
            shifu.setText("--");

            if (intent.getStringExtra("TYPE").contains("汇款金额待确认")) {
                result.setText("汇款金额待确认");
                hl.setVisibility(View.VISIBLE);
            } else {
                result.setText("立即汇款");
                hl.setVisibility(View.VISIBLE);
            }

            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final com.telratro.myfund.view.CustomDialog.Builder builder = new com.telratro.myfund.view.CustomDialog.Builder(Mairu_QuerenActivity.this);
                    builder.setMessage("\n该订单是汇款订单，点击确定查看汇款信息和交易说明，请尽快完成支付\n");
                    builder.setTitle("");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Passes the order name as "fundname" and the "money" extra on to the
                            // remittance screen. The inner dialog is dismissed after the new
                            // screen is started.
                            Intent intent1 = new Intent(Mairu_QuerenActivity.this, HuiKuanActivity.class);
                            intent1.putExtra("fundname", intent.getStringExtra("name"));
                            intent1.putExtra("money", intent.getStringExtra("money"));
                            startActivity(intent1);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        } else {
            // For all other states, the TYPE extra is shown unchanged as the trade result.
            result.setText(intent.getStringExtra("TYPE"));
        }


        // Registered views route their clicks to onViewClick below.
        findViewAddListener(R.id.new_user);
        findViewAddListener(R.id.chexiao);

        // Both requests start at once and do not depend on each other. Only POWER_XQ raises the
        // progress dialog.
        GET_GROUPRESULT();

        POWER_XQ();

    }

    //保留两位小数
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    //交易状态和结果
    private void GET_GROUPRESULT() {
        // Queries the order's expected timeline by the combuyappsheetno extra. A failed call, a
        // non-200 code or an empty first array all fall back to hiding the times block and giving
        // list the mairu_time background.
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("combuyappsheetno", intent.getStringExtra("combuyappsheetno"));
        OkHttp3Util.doGet2(Url.GET_GROUPRESULT, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        times.setVisibility(View.GONE);
                        list.setBackgroundResource(R.drawable.mairu_time);
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPRESULT", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because ResponseBody.string() blocks
                // and can be read only once. The result is kept in a final local for the Runnable.
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            // XMLUtils.xmlReturn converts the raw reply into the JSON text parsed
                            // below. Its outermost array is expected to hold another array as
                            // element 0.
                            String result = XMLUtils.xmlReturn(json, Mairu_QuerenActivity.this);
                            try {
                                JSONArray jsonArray = new JSONArray(result);
                                if (jsonArray.getJSONArray(0).length() > 0) {
                                    //展示三个时间解释说明
                                    times.setVisibility(View.VISIBLE);
                                    // Only the first record of the inner array is used. Each of
                                    // the three labels shows a date followed by its work-day text:
                                    // mairu_data shows the expect2acct pair, queren_data the
                                    // expectcfm pair and shouyi_data the expectpft pair.
                                    JSONObject jsonObject = jsonArray.getJSONArray(0).getJSONObject(0);
                                    String expectcfmdate = jsonObject.getString("expectcfmdate");
                                    String expectcfmworkday = jsonObject.getString("expectcfmworkday");
                                    String expectpftdate = jsonObject.getString("expectpftdate");
                                    String expectpftworkday = jsonObject.getString("expectpftworkday");
                                    String expect2acctdate = jsonObject.getString("expect2acctdate");
                                    String expect2acctworkday = jsonObject.getString("expect2acctworkday");
                                    mairu_data.setText(expect2acctdate + " " + expect2acctworkday);
                                    queren_data.setText(expectcfmdate + " " + expectcfmworkday);
                                    shouyi_data.setText(expectpftdate + " " + expectpftworkday);
                                } else {
                                    times.setVisibility(View.GONE);
                                    list.setBackgroundResource(R.drawable.mairu_time);
                                }
                            } catch (Exception e) {
                                // A parse failure is only reported. The times block stays as it
                                // was, because the visibility calls sit inside the try.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_GROUPRESULT", "onResponse");
                            }
                        } else {
                            times.setVisibility(View.GONE);
                            list.setBackgroundResource(R.drawable.mairu_time);
                        }
                    }
                });
            }
        });
    }


    //组合明细（购买产品列表）
    private void POWER_XQ() {
        // Paired with disMissDialog in onFailure and at the end of onResponse, so the dialog
        // closes whether the request fails, the body is empty or parsing throws.
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("combuyappsheetno", intent.getStringExtra("combuyappsheetno"));
        OkHttp3Util.doGet2(Url.POWER_XQ, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.d("买入详情返回:", json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike GET_GROUPRESULT, the HTTP code is not checked here. Any non-empty
                        // body is parsed.
                        if (json != null && !json.equals("")) {
                            String result = XMLUtils.xmlReturn(json, Mairu_QuerenActivity.this);
                            try {
                                System.out.println("<><><><><><><><><>交易记录" + result);
                                // The same text is parsed twice. fastjson builds the PowerXQ list
                                // for the adapter, and org.json walks the raw rows to sum the
                                // totals.
                                results = JSON.parseArray(result, PowerXQ.class);

                                JSONArray jsonArray = new JSONArray(result);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    DecimalFormat format = new DecimalFormat("#0.##");
                                    // Sums every row's charge into curr. For example, rows with
                                    // charge "1.5" and "0.5" add 2.0. A non-numeric value throws
                                    // and skips the adapter setup below.
                                    curr =curr+ Double.parseDouble(jsonObject.getString("charge"));
                                    // Orders still being confirmed sum applicationvol into fe. All
                                    // others sum confirmedvol.
                                    if (intent.getStringExtra("TYPE").contains("确认中")) {
                                        fe = fe + Double.parseDouble(jsonObject.getString("applicationvol"));
                                    }else {
                                        fe = fe + Double.parseDouble(jsonObject.getString("confirmedvol"));
                                    }
                                }

                                Log.e(TAG, "run: ");
                                // The adapter is attached only after both loops succeed.
                                // Unity.setListViewHeightBasedOnChildren is called after
                                // setAdapter, so it sees the adapter's rows.
                                MyAdapter adapter = new MyAdapter(results);
                                fund_list.setAdapter(adapter);
                                Unity.setListViewHeightBasedOnChildren(fund_list);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    //组合list适配器
    private class MyAdapter extends BaseAdapter {

        /**
         * This field shadows the activity's LinearLayout named list. Inside the adapter, list
         * always means the PowerXQ rows.
         */
        private List<PowerXQ> list;

        /**
         * Keeps the reference it is given rather than a copy, and getCount calls size() on it, so
         * the list must not be null.
         */
        public MyAdapter(List<PowerXQ> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // A new row view is inflated only when there is none to recycle. Its child views are
            // cached in a ViewHolder stored as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(Mairu_QuerenActivity.this).inflate(R.layout.item_mairu_queren, null);
                viewHolder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                viewHolder.data_queren = (TextView) convertView.findViewById(R.id.data_queren);
                viewHolder.data_zijin = (TextView) convertView.findViewById(R.id.data_zijin);
                viewHolder.linear = (LinearLayout) convertView.findViewById(R.id.linear);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PowerXQ powerXQ = list.get(position);

            viewHolder.fundname.setText(powerXQ.getFundname());

            // An empty applicationamount is shown as "0.0".
            if (powerXQ.getApplicationamount().length() > 0) {
                viewHolder.data_queren.setText(powerXQ.getApplicationamount());
            } else {
                viewHolder.data_queren.setText("0.0");
            }


            // The status text is written only when confirmedvol is non-empty. Status codes outside
            // 0 to 7 leave data_zijin untouched.
            if (powerXQ.getConfirmedvol().length() > 0) {
                // Integer.parseInt turns "05" into 5, so the numeric test already covers the
                // zero-padded form. A non-numeric transstatus throws NumberFormatException from
                // getView.
                if (Integer.parseInt(powerXQ.getTransstatus()) == 5 || powerXQ.getTransstatus().equals("05")) {
                    viewHolder.data_zijin.setText("待支付");
                } else if (Integer.parseInt(powerXQ.getTransstatus()) == 6 || powerXQ.getTransstatus().equals("06")) {
                    viewHolder.data_zijin.setText("交易关闭");
                } else if (Integer.parseInt(powerXQ.getTransstatus()) == 2 || powerXQ.getTransstatus().equals("02")) {
                    viewHolder.data_zijin.setText("确认失败");
                } else if (Integer.parseInt(powerXQ.getTransstatus()) == 0 || powerXQ.getTransstatus().equals("00")) {
                    viewHolder.data_zijin.setText("已撤单");
                } else if (Integer.parseInt(powerXQ.getTransstatus()) == 3 || powerXQ.getTransstatus().equals("03")) {
                    viewHolder.data_zijin.setText("确认中");
                } else if (Integer.parseInt(powerXQ.getTransstatus()) == 4 || powerXQ.getTransstatus().equals("04")) {
                    viewHolder.data_zijin.setText("受理失败");
                } else if (Integer.parseInt(powerXQ.getTransstatus()) == 7 || powerXQ.getTransstatus().equals("07")) {
                    viewHolder.data_zijin.setText("异常");
                } else if (Integer.parseInt(powerXQ.getTransstatus()) == 1 || powerXQ.getTransstatus().equals("01")) {
                    // A confirmed row shows its volume with a "份" suffix, for example "100.5份". A
                    // zero or negative volume is shown as still confirming.
                    if (powerXQ.getConfirmedvol()!=null&&Double.parseDouble(powerXQ.getConfirmedvol()) > 0) {
                        viewHolder.data_zijin.setText(powerXQ.getConfirmedvol() + "份");
                    }else {
                        viewHolder.data_zijin.setText("确认中");
                    }
                }
            }

            // result here is the activity's trade-result TextView. While it reads "立即汇款", set in
            // initViews for orders awaiting payment, every row shows "--", overriding the status
            // above.
            if (result.getText().toString().equals("立即汇款")) {
                viewHolder.data_zijin.setText("--");
            }

            // Rows alternate in colour: even positions white, odd positions light grey.
            if (position % 2 == 0) {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.linear.setBackgroundColor(Color.parseColor("#F5F5F9"));
            }

            return convertView;

        }

        class ViewHolder {
            TextView fundname;
            TextView data_queren;
            TextView data_zijin;
            LinearLayout linear;
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.new_user:
                finish();
                break;
            case R.id.chexiao:
                initDialog();
                break;
            default:
                break;
        }
    }

    //交易密码输入弹窗，密码正确后撤单
    private void initDialog() {
        // Builds a new dialog on every tap, and reassigns inflate1 and mPassWord to it.
        // showKeyboard and the listeners therefore always work on the latest dialog.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //加载自定义布局类
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);

        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        TextView sure = (TextView) inflate1.findViewById(R.id.sure);

        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        // The dialog is pinned to the bottom of the screen and stretched to the display width.
        dialogWindow.setGravity(Gravity.BOTTOM);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = display.getWidth();

        dialog.getWindow().setAttributes(attributes);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText interact with the soft
        // keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); // 清除FLAG

        // Hides the soft keyboard for the dialog view's window before dismissing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        // Forgotten password: closes the dialog, opens ConfirmInformationActivity with "tar" set
        // to "true", and finishes this screen.
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Mairu_QuerenActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
                finish();
            }
        });

        // Each of the three callbacks applies the same rule: the confirm button turns blue when
        // the field has text and grey when it is empty.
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
            @Override
            public void onClick(View v) {

                // An empty field only shows a toast. Otherwise the typed password is DES-encrypted
                // with MyDES.PASSWORD_KEY and URL-encoded. The result is compared with the encoded
                // password kept in App.
                if (mPassWord.getText().toString().length() > 0) {

                    desEpt = new MyDES();
                    try {
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                        PassWord = URLEncoder.encode(PassWord);
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDialog", "PassWord.error");
                    }

                    // A mismatch keeps the dialog open for another attempt. Only a match continues
                    // to the cancel request.
                    if (!PassWord.equals(App.getContext().getEncodePassWord())) {
                        showToastCenter("密码不正确，请重新输入");
                        return;
                    }

                    //关闭密码输入框
                    dialog.dismiss();
                    showProgressDialog("正在加载");
                    POWER_CD();

                } else {
                    showToastCenter("请输入密码");
                }
            }
        });
        dialog.show();
        // Focus and keyboard are requested after dialog.show(), once mPassWord belongs to a shown
        // window.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }


    /**
     * 显示键盘
     */
    public void showKeyboard() {
        // mPassWord stays null until initDialog has run at least once. The check keeps an early
        // call from failing.
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            mPassWord.requestFocus();
            //请求获得焦点
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext().getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);
        }
    }


    //撤单
    private void POWER_CD() {
        // Resets the app-wide apply code to "0000" before sending the cancel request.
        App.getContext().setApplyCode("0000");
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        // The cancel request names the order to cancel as originalappsheetno, using this order's
        // combuyappsheetno. It is sent as a POST, while the two lookups above use doGet2.
        map.put("originalappsheetno", getIntent().getStringExtra("combuyappsheetno"));

        OkHttp3Util.doPost(Url.POWER_CD, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: "+e.getMessage() );
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.e("扯淡返回数据22", "run: "+json );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                try {
                                    // This call uses the "2" variant of xmlReturn. Its output is
                                    // read as a JSON object whose "data" member carries the reply
                                    // code.
                                    String result = XMLUtils.xmlReturn(json, Mairu_QuerenActivity.this, "2");
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result).getJSONObject("data");
                                    JSONObject jsonObject1 = null;
                                    try {
                                        // fastjson's JSONObject is a Map, so org.json's Map
                                        // constructor copies its entries, allowing
                                        // getString("code") below.
                                        jsonObject1 = new JSONObject(jsonObject);
                                        // Code "0000" means the cancel succeeded. The screen shows
                                        // a success toast, posts a local notification and closes.
                                        if (jsonObject1.getString("code").equals("0000")) {
                                            disMissDialog();
                                            showToast("撤单成功！！");
                                            // The notification text is built from type 23, today's
                                            // date in the ONLY_DAY4 pattern, the order name and
                                            // the money extra.
                                            String content = SimulateRequest.getContext(23,
                                                    DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), intent.getStringExtra("name"), money, null, null);
                                            SimulateRequest.sendLocalNotification(Mairu_QuerenActivity.this, content);
                                            finish();

                                        } else {
                                            disMissDialog();
                                            showToast("撤单失败！！");
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onResponse");
                                    }

                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                        // Closes the progress dialog on every path, including a non-200 code, an
                        // empty body or a parse error, where the branches above never reach their
                        // own disMissDialog call.
                        disMissDialog();
                    }
                });
            }
        });
    }


}
