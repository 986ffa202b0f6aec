/*
 * Shows a list of private-fund orders still in progress for the signed-in user's ID card, and lets
 * the user open an order's contract page. On creation it binds views and calls IsSign, which asks
 * the server which documents the user has signed and keeps a PDF link for each one found. Each
 * onResume clears the shared sureInfos list, shows a progress dialog and calls initData. initData
 * posts the order query and, on success, fills sureInfos and calls initDatas, which shows either
 * the list (through SureAdapter) or the empty view. Tapping a row starts
 * PrivateFundWebViewActivity with the order's details and closes this screen.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivateFundWebViewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for orders in progress; all network callbacks arrive off the main thread, so every view
 * change is posted through runOnUiThread.
 */
public class SiMuSureOne extends BaseActivity {
    private ListView smsure_lv1;
    /**
     * Holds the loaded orders and backs the adapter directly; it is cleared before each reload, so
     * rows never pile up across resumes.
     */
    private List<PrivatettdBean> sureInfos = new ArrayList<>();
    private ByteArrayInputStream tInputStringStream;
    private List<PrivatettdBean> sureInfo;
    private String idCard;
    private int flags = 1;
    private LinearLayout kong;
    /**
     * Filled with the customer number from a GET_DEALLOGINTWODES2 response in onReceiveData;
     * starts empty.
     */
    private String custNo = "";
    /**
     * Static handle to the most recently created screen, set in setContentView so other code can
     * reach it.
     */
    public static SiMuSureOne instance;
    private String type;
    private String taxStatementUrl;
    private String basicInfoUrl;
    private String riskAssessmentUrl;
    private View header;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_si_mu_sure_one);
        // Read once at creation; initData and IsSign read the ID card from App again on each call.
        idCard = App.getContext().getIdCard();
        // Optional launch extra; stays null when the launching Intent did not supply it.
        type = getIntent().getStringExtra("type");
        instance = this;
    }

    @Override
    protected void initViews() {
        setTitle("进行中");
        header = findViewById(R.id.header);
        // Lets ImmersionBar treat the header view as the title bar under the system status bar.
        ImmersionBar.with(this).titleBar(header).init();
        smsure_lv1 = (ListView) findViewById(R.id.smsure_lv1);
        ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
        kong = (LinearLayout) findViewById(R.id.kong);
        // The sign check runs once per creation, while the order list reloads on every onResume.
        IsSign();
    }

    private void IsSign() {
        Map<String, String> params = new HashMap<>();
        // The query is keyed by the user's ID card and deposit account name, both read from App.
        params.put("idcard", App.getContext().getIdCard());
        params.put("name", App.getContext().getDepositacctName());
        OkHttp3Util.doGet2(Url.ifExits1567, params, new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        // Failure only dismisses the dialog and reports the error; none of the
                        // three PDF links is set.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "IsSign", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body is read on the OkHttp thread, because reading it on the main thread
                // would block the UI.
                final String json = response.body().string();
                SiMuSureOne.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty body is ignored, so the three links keep their earlier
                        // values.
                        if (json != null && !(json.equals(""))) {
                            // XMLUtils unwraps the response into a JSON array string; only its
                            // first object is read below.
                            String returnJson = XMLUtils.xmlReturn(json, SiMuSureOne.this);
                            try {
                                JSONArray jsonArray = new JSONArray(returnJson);
                                JSONObject o2 = jsonArray.getJSONObject(0);
                                // Presence is tested on the whole returned text, but the value
                                // comes from the first object. If the key appears yet the first
                                // object lacks it, getString throws, and the catch skips every
                                // later check.
                                if (returnJson.contains("税收身份声明")) {
                                    // The PDF link is the fixed base path plus the file name the
                                    // server returns under this key.
                                    taxStatementUrl = "https://apptrade.brokerage.example:9091/appwebnew/pdf/" + o2.getString("税收身份声明");
                                    Log.e("私募购买", "onClick: 已签税收身份声明");
                                } else if (!returnJson.contains("税收身份声明")) {
                                    Log.e("私募购买", "onClick: 未签税收身份声明");

                                }
                                if (returnJson.contains("基本信息")) {
                                    basicInfoUrl = "https://apptrade.brokerage.example:9091/appwebnew/pdf/" + o2.getString("基本信息");
                                    // Sets no field; it only logs which kind of basic-info form
                                    // the text mentions.
                                    if (returnJson.contains("普通")) {
                                        Log.e("私募购买", "onClick: 普通基本信息");
                                    } else if (returnJson.contains("专业")) {
                                        Log.e("私募购买", "onClick: 专业基本信息");
                                    }
                                } else if (!returnJson.contains("基本信息")) {
                                    Log.e("私募购买", "onClick: 未签基本信息");

                                }
                                if (returnJson.contains("风险测评")) {
                                    riskAssessmentUrl = "https://apptrade.brokerage.example:9091/appwebnew/pdf/" + o2.getString("风险测评");
                                    Log.e("私募购买", "onClick: 已签风险测评");
                                } else if (!returnJson.contains("风险测评")) {
                                    Log.e("私募购买", "onClick: 未签风险测评");

                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "IsSign", "onResponse");
                            }
                        }
                    }
                });
            }
        });
    }

    private void initDatas() {
        // Reached only after sureInfos has been filled; when the list is empty it shows the empty
        // view instead.
        if (sureInfos.size() > 0) {
            // The adapter gets the same list object as sureInfos, so its count and rows match the
            // field.
            final SiMuSureOne.SureAdapter sureAdapter = new SiMuSureOne.SureAdapter(sureInfos);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smsure_lv1.setVisibility(View.VISIBLE);
                    kong.setVisibility(View.GONE);
                    smsure_lv1.setAdapter(sureAdapter);
                }
            });

            // Positions index sureInfos directly, which works because the adapter shows that list
            // in order.
            smsure_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The contract URL carries the order number, the user's ID card and the fund
                    // code. The other extras copy order fields for the next screen. custno comes
                    // from this screen's own launch Intent. The share type is fixed to "A", and
                    // several other extras are sent as empty strings.
                    startActivity(new Intent(SiMuSureOne.this, PrivateFundWebViewActivity.class).putExtra("Url",
                            "https://trade.brokerage.example/contractHistory/contractLists?appsheetserialno=" +
                                    sureInfos.get(position).getOrderNo() + "&idNo=" + App.getContext().getIdCard() + "&fundCode=" +
                                    sureInfos.get(position).getFundcode()
                    ).putExtra("fundcode",
                            sureInfos.get(position).getFundcode()).
                            putExtra("fundname", sureInfos.get(position).getProductName()).
                            putExtra("custno", getIntent().getStringExtra("custno")).
                            putExtra("applicationamount", removeLastTwoChars(sureInfos.get(position).getAmount())).
                            putExtra("channelid", sureInfos.get(position).getChannelid()).
                            putExtra("tano", sureInfos.get(position).getTano()).
                            putExtra("moneyaccount", sureInfos.get(position).getMoneyaccount()).
                            putExtra("transactionaccountid", "").
                            putExtra("fundstatus", "").
                            putExtra("sharetype", "A").
                            putExtra("fundtype", "").
                            putExtra("orderno", sureInfos.get(position).getOrderNo()));
                    // Closes this list, so going back from the contract page does not return here.
                    finish();
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    kong.setVisibility(View.VISIBLE);
                    smsure_lv1.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Drops the last two characters of the amount text, for example "500000" becomes "5000". Text
     * shorter than two characters gives an empty string.
     */
    private String removeLastTwoChars(String amount) {
        if (amount.length() < 2) {
            return "";
        } else {
            return amount.substring(0, amount.length() - 2);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog("正在加载");
        // The list is emptied and the adapter notified first, so stale rows vanish while the
        // reload runs.
        sureInfos.clear();
        if (smsure_lv1.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) smsure_lv1.getAdapter()).notifyDataSetChanged();
        }
        // The dialog shown above is dismissed in both the success and the failure callback of this
        // request.
        initData();
    }

    /**
     * 确认中前请求
     */

    private void initData() {
        // Cleared again in case initData is called outside onResume.
        sureInfos.clear();
        // The thread only builds the request body and starts the call. Results come back on
        // OkHttp's thread and are posted to the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("idCardNo", App.getContext().getIdCard());
                    // Asks for orders belonging to this ID card, with status "0" as the filter
                    // value.
                    jsonObject.put("status", "0");
                    OkHttp3Util.postJson(Url.PRIVATE_SURE_TTD, jsonObject, new okhttp3.Callback() {
                        @Override
                        public void onFailure(okhttp3.Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    // A network failure shows the empty view rather than leaving
                                    // the list blank.
                                    kong.setVisibility(View.VISIBLE);
                                    smsure_lv1.setVisibility(View.GONE);
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");

                                }
                            });
                        }

                        @Override
                        public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==确认中列表成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx response skips parsing entirely, but the dialog is
                                    // still dismissed at the end.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The extra "2" argument selects how XMLUtils unwraps
                                            // this endpoint's reply into a JSON object string.
                                            String xmlReturn = XMLUtils.xmlReturn(json, SiMuSureOne.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject2 = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                            // Only a true success flag leads to the "data" array
                                            // being parsed into order beans.
                                            if (jsonObject2.getBoolean("success")) {
                                                List<PrivatettdBean> privateOrderBeans = JSON.parseArray(jsonObject2.getJSONArray("data").toJSONString(), PrivatettdBean.class);
                                                if (privateOrderBeans != null && privateOrderBeans.size() > 0) {
                                                    try {
                                                        sureInfos.addAll(privateOrderBeans);
                                                        // Already on the main thread here, so the
                                                        // runOnUiThread calls inside initDatas run at once.
                                                        initDatas();
                                                        // Replaces the row listener just set in initDatas
                                                        // with one that builds the same Intent.
                                                        smsure_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                            @Override
                                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                                startActivity(new Intent(SiMuSureOne.this, PrivateFundWebViewActivity.class).putExtra("Url", "https://trade.brokerage.example/contractHistory/contractLists?appsheetserialno=" + sureInfos.get(position).getOrderNo() + "&idNo=" + App.getContext().getIdCard() + "&fundCode=" + sureInfos.get(position).getFundcode()).putExtra("fundcode", sureInfos.get(position).getFundcode()).putExtra("fundname", sureInfos.get(position).getProductName()).putExtra("custno", getIntent().getStringExtra("custno")).putExtra("applicationamount", removeLastTwoChars(sureInfos.get(position).getAmount())).putExtra("channelid", sureInfos.get(position).getChannelid()).putExtra("tano", sureInfos.get(position).getTano()).putExtra("moneyaccount", sureInfos.get(position).getMoneyaccount()).putExtra("transactionaccountid", "").putExtra("fundstatus", "").putExtra("sharetype", "A").putExtra("fundtype", "").putExtra("orderno", sureInfos.get(position).getOrderNo()));
                                                                finish();
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "success");
                                                        Log.e("确认中返回错误", e.toString());

                                                    }
                                                } else {

                                                    // A successful reply with no orders shows the empty
                                                    // view.
                                                    kong.setVisibility(View.VISIBLE);
                                                    smsure_lv1.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // When the server reports failure, its message is
                                                // shown as a centred toast and the list is left
                                                // unchanged.
                                                showToastCenter(jsonObject2.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                                        }
                                    }

                                    // Reached after every path inside a response, whether parsing
                                    // succeeded, failed or was skipped.
                                    disMissDialog();

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Errors here come from building the JSON body; the request is not sent and
                    // the dialog stays open.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "error");

                }
            }
        }.start();
    }

    @Override
    public void onReceiveData(ApiType api, String json) {
        super.onReceiveData(api, json);
        if (json == "" || json == null) {
            disMissDialog();
            Log.e("待划款", "请求失败");
            return;
        }
        if (api == ApiType.GET_DEALLOGINTWODES2 && json != null && !(json.equals(""))) {
            String returnJson = XMLUtils.xmlReturn(json, this);
            try {
                // A reply containing "certificateno" counts as a valid session. Its sessionid is
                // stored both in App and in the "Setting" preferences, and custno is kept in the
                // field.
                if (returnJson.contains("certificateno")) {
                    JSONObject object = new JSONObject(returnJson);
                    String sessionid = object.getString("sessionid");
                    App.getContext().setSmsessionid(sessionid);
                    SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE); //私有数据
                    SharedPreferences.Editor editor = sp.edit();
                    custNo = object.getString("custno");
                    editor.putString("smsessionid", sessionid);
                    // commit writes synchronously, so the stored session is on disk before this
                    // method goes on.
                    editor.commit();
                } else {
                    // Any other reply clears the session in both places and shows the empty view.
                    App.getContext().setSmsessionid(null);
                    SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE); //私有数据
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("smsessionid", null);
                    editor.commit();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            kong.setVisibility(View.VISIBLE);
                            smsure_lv1.setVisibility(View.GONE);

                        }
                    });
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "error");
            }
        }
        disMissDialog();
    }


    /**
     * Nothing is handled here; row taps go through the list's item listener instead.
     */
    @Override
    protected void onViewClick(View view) {

    }

    /**
     * Renders each order as one row: product name, booking time, amount and a status label.
     */
    class SureAdapter extends BaseAdapter {
        private List<PrivatettdBean> list = new ArrayList<>();

        /**
         * Caches the row's TextViews on the view tag, so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView typeText, name, time, money, statusText, stata;
        }

        public SureAdapter(List<PrivatettdBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Counts sureInfos rather than list; the two refer to the same object when the adapter
            // is built in initDatas.
            return sureInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return sureInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SiMuSureOne.SureAdapter.ViewHolder holder = null;
            if (convertView == null) {
                holder = new SiMuSureOne.SureAdapter.ViewHolder();
                // Inflated with a null parent, so the root layout parameters from the XML are not
                // applied.
                convertView = LayoutInflater.from(SiMuSureOne.this).inflate(R.layout.sure_item, null);
                holder.typeText = (TextView) convertView.findViewById(R.id.sure_lx);
                holder.name = (TextView) convertView.findViewById(R.id.sure_name);
                holder.time = (TextView) convertView.findViewById(R.id.sure_time);
                holder.money = (TextView) convertView.findViewById(R.id.sure_money);
                holder.statusText = (TextView) convertView.findViewById(R.id.sure_zt);
                holder.stata = (TextView) convertView.findViewById(R.id.sure_stata);
                convertView.setTag(holder);
            } else {
                holder = (SiMuSureOne.SureAdapter.ViewHolder) convertView.getTag();
            }
            // Reads from list, the same object as sureInfos, so the position matches getItem.
            PrivatettdBean fundOrderBean = list.get(position);
            holder.name.setText(fundOrderBean.getProductName());
            // Keeps at most the first 19 characters of the booking date; shorter values are shown
            // whole.
            if (fundOrderBean.getBookDate().length() > 19) {
                holder.time.setText(fundOrderBean.getBookDate().substring(0, 19));
            } else {
                holder.time.setText(fundOrderBean.getBookDate());
            }
            DecimalFormat df;
            df = new DecimalFormat("0.00");
            // The amount loses its last two characters, is parsed and then shown with two
            // decimals. For example, "500000" becomes "5000", which is shown as "5000.00元".
            holder.money.setText(df.format(Double.parseDouble(removeLastTwoChars(fundOrderBean.getAmount()))) + "元");
            // Each known state code maps to a fixed label; codes 10023 and 11001 share the same
            // text.
            if (fundOrderBean.getState().equals("10001")) {
                holder.statusText.setText("预约审核中");
            } else if (fundOrderBean.getState().equals("10002")) {
                holder.statusText.setText("订单信息待确认 ");
            } else if (fundOrderBean.getState().equals("10003")) {
                holder.statusText.setText("合同待投资者签署");
            } else if (fundOrderBean.getState().equals("10007")) {
                holder.statusText.setText("签约成功");
            } else if (fundOrderBean.getState().equals("10014")) {
                holder.statusText.setText("订单待双录 ");
            } else if (fundOrderBean.getState().equals("10022")) {
                holder.statusText.setText("风险揭示书待投资者签署");
            } else if (fundOrderBean.getState().equals("10023")) {
                holder.statusText.setText("补充协议待投资者签署");
            } else if (fundOrderBean.getState().equals("11001")) {
                holder.statusText.setText("补充协议待投资者签署");
            } else if (fundOrderBean.getState().equals("11002")) {
                holder.statusText.setText("终止签署");
            } else if (fundOrderBean.getState().equals("10011")) {
                holder.statusText.setText("订单取消");
            } else if (fundOrderBean.getState().equals("10024")) {
                holder.statusText.setText("风险揭示书待理财经理签署");
            } else if (fundOrderBean.getState().equals("10026")) {
                holder.statusText.setText("未生效");
            }
            return convertView;

        }
    }
}
