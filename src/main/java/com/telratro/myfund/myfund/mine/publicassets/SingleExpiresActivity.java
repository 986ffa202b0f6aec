/*
 * Shows one fund's maturity schedule as a list, one row per maturing lot, and lets the user redeem
 * or convert lots whose window is open. Each time the screen resumes it calls remindSingleDetails,
 * which loads the maturity rows into list for MyAdapter. It then calls getSingle, which loads the
 * fund's holding accounts into searchResults and rebuilds tradeAccount for the next load. A tap on
 * an open row sets flag and depositacct first. The redeem button then goes through initBuy's
 * fund-status check, while the convert button goes straight to gotoRedeem. gotoRedeem, or
 * bankDialog when there are several holdings, picks the holding and starts the redeem or
 * conversion screen.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.mine.FundExpires;
import com.telratro.myfund.myfund.buys.NewFundRedeemActivity;
import com.telratro.myfund.myfund.buys.FundChangeOrRedeemActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.ScreenUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SingleExpiresActivity extends BaseActivity {
    private ListView listview;
    /**
     * Starts as the intent extra; each getSingle response replaces it with a comma-prefixed list
     * of transaction account ids, which the next remindSingleDetails call sends.
     */
    private String tradeAccount;
    private String fundcode;
    private String fundname;
    /**
     * Backing data for MyAdapter. It is cleared at the start of every remindSingleDetails call and
     * refilled only on a successful response.
     */
    private List<FundExpires> list = new ArrayList<FundExpires>();
    private List<FundExpires> list1;
    private String day;
    private String month;
    private String year;
    /**
     * Passed in by the caller and shown after each row's share count, as the part after the slash.
     */
    private String kyfe;
    //true：点击赎回，false：点击转换
    private boolean flag;
    /**
     * First inner array of the getSingle response: one JSON object per holding account, used for
     * tradeAccount and searchResults.
     */
    private JSONArray jsonArray;
    private JSONArray jsonArray1;
    private JSONObject object;
    private String tradeDate;
    private String backOutNum;
    /**
     * Holdings parsed from getSingle. It stays null until the first successful response, and
     * gotoRedeem does nothing while it is null or empty.
     */
    private List<RedeemSearchResult> searchResults;
    /**
     * Deposit account of the row whose button was last tapped, set just before gotoRedeem or
     * initBuy; bankDialog matches holdings against it.
     */
    private String depositacct;
    private String[] transactionaccountid;
    private String[] bankArray;
    private String isBackOut;

    /**
     * Reads the four intent extras before any view work, because initViews uses fundname for the
     * title and MyAdapter uses kyfe.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        //状态栏颜色
        ScreenUtil.setWindowStatusBarColor(this, Color.parseColor("#0071DA"));
        setContentView(R.layout.activity_single_expires);
        tradeAccount = getIntent().getStringExtra("tradeAccount");
        fundcode = getIntent().getStringExtra("fundcode");
        fundname = getIntent().getStringExtra("fundname");
        kyfe = getIntent().getStringExtra("kyfe");

    }

    /**
     * The progress dialog opened here is not closed by this method. getSingle's callback closes it
     * whether that call succeeds or fails.
     */
    @Override
    protected void initViews() {
        setTitle(fundname + " - 到期日一览");
        listview = (ListView) findViewById(R.id.listview);
        findViewById(R.id.iv_mainactivity_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showProgressDialog();

    }


    @Override
    protected void onViewClick(View view) {

    }

    //到期一览接口数据
    private void remindSingleDetails() {
        // Emptying the list and notifying the current adapter right away removes stale rows while
        // the new request is in flight. On the first call there is no adapter yet, so the
        // instanceof check skips the notify.
        list.clear();
        if (listview.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
        }
        // getSingle builds tradeAccount as "," followed by each account id joined by commas, so
        // substring(1) drops the leading comma. Example: ids A1 and B2 give ",A1,B2", which is
        // sent as "A1,B2". If the value is empty, no request is sent.
        if (tradeAccount.isEmpty()) {
            return;
        }
        Log.e(TAG, "remindSingleDetails: " + tradeAccount.substring(1));
        // The substring is taken on the calling thread, before onResume goes on to getSingle.
        // getSingle's reset of tradeAccount to an empty string therefore cannot affect this
        // request.
        final String substring = tradeAccount.substring(1);
        // The request is built and posted off the UI thread. Each response branch hops back
        // through runOnUiThread because it touches list, the ListView and toasts.
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("tradeAccount", substring);
                    jsonObject.put("fundCode", fundcode);
                    OkHttp3Util.postJson(Url.remindSingleDetails, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindSingleDetails", "onFailure");
                        }
                        @Override
                        public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                            // The body is read on the callback thread before the hop, so the UI
                            // runnable only works on the finished string.
                            final String json = response.body().string();
                            SingleExpiresActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx response is ignored without a toast, which leaves
                                    // the list empty. Parsing errors are only reported through
                                    // SimpleUtil.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==到期日详情-单只基金成功返回==：", json);
                                            // The body goes through XMLUtils.xmlReturn first, and
                                            // its result is parsed as a JSON object with a success
                                            // flag, a data array and a message.
                                            JSONObject jsonObj = JSONObject.parseObject(XMLUtils.xmlReturn(json, SingleExpiresActivity.this,"2"));
                                            boolean success = jsonObj.getBoolean("success");
                                            if (success) {
                                                String value = jsonObj.getJSONArray("data").toJSONString();
                                                list1 = JSON.parseArray(value, FundExpires.class);
                                                list.addAll(list1);
                                                // A new adapter is set on every successful load
                                                // instead of notifying the old one. Either way the
                                                // ListView reads the refilled list.
                                                MyAdapter adapter = new MyAdapter();
                                                listview.setAdapter(adapter);
                                            } else {
                                                showToastCenter(jsonObj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindSingleDetails", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "remindSingleDetails", "error");
                }
            }
        }.start();
    }

    /**
     * Reads list and kyfe straight from the activity, so every change to list must happen on the
     * UI thread.
     */
    private class MyAdapter extends BaseAdapter {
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
            ViewHolder viewHolder;
            // Standard holder reuse: a recycled row keeps its looked-up TextViews in its tag.
            // Every field and listener is set again below, so no state leaks between rows.
            if (convertView == null) {
                convertView = View.inflate(SingleExpiresActivity.this, R.layout.expires_item2, null);
                viewHolder = new ViewHolder();
                viewHolder.status = convertView.findViewById(R.id.status);
                viewHolder.Redemption_time = convertView.findViewById(R.id.Redemption_time);
                viewHolder.share = convertView.findViewById(R.id.share);
                viewHolder.redeem = convertView.findViewById(R.id.redeem);
                viewHolder.transformation = convertView.findViewById(R.id.transformation);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FundExpires expires = list.get(position);
            // Share count is rounded to two decimals and followed by kyfe. For example, shareNUM
            // 1234.5 and kyfe 2000 display as 1234.50/2000. A non-numeric shareNUM throws from
            // parseDouble.
            viewHolder.share.setText(String.format("%.2f", Double.parseDouble(expires.getShareNUM())) + "/" + kyfe);
            //判断此条数据是否在当前时间
            final String date = DateUtil.dateToString(DateUtil.stringToDate(expires.getTradeDate(), DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY3) + " 15:00";
            // Both bounds are the reformatted day string plus a fixed 15:00. date comes from the
            // trade date, quantity from the day after it.
            String quantity = DateUtil.dateToString(DateUtil.stringToDate(expires.getTradeDateNextDay(), DateUtil.DatePattern.ONLY_DAY2), DateUtil.DatePattern.ONLY_DAY3) + " 15:00";
            // The result picks the row state: true gives an open row with working buttons, false
            // gives a locked row whose buttons only show a toast.
            boolean inSpecificTime = DateUtil.inSpecificTime(quantity, date);
            Log.e(position + "是否在特定日期", "getView: " + inSpecificTime);
            // Open row: both buttons get the active background, the label reads as redeemable
            // before date, and the status shows as matured.
            if (inSpecificTime) {
                viewHolder.redeem.setBackgroundResource(R.drawable.expires_bt_bg);
                viewHolder.transformation.setBackgroundResource(R.drawable.expires_bt_bg);
                viewHolder.Redemption_time.setText(date + "前可赎回");
                viewHolder.status.setText("已到期");
                viewHolder.status.setTextColor(Color.parseColor("#0071DA"));
                viewHolder.status.setBackgroundResource(R.drawable.expires_bg_0071da);
                // Conversion skips the fund-status check and goes straight to gotoRedeem with flag
                // false.
                viewHolder.transformation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = false;
                        depositacct = expires.getDepositacct();
                        gotoRedeem(expires);
                    }
                });
                // Redemption sets flag true and first asks the server about the fund's status
                // through initBuy, which calls gotoRedeem only for allowed codes.
                viewHolder.redeem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        flag = true;
                        depositacct = expires.getDepositacct();
                        initBuy(expires);
                    }
                });
            } else {
                // Locked row: grey buttons, the label shows the range from quantity to date, and
                // taps only explain the lock.
                viewHolder.redeem.setBackgroundResource(R.drawable.expires_bt_bg2);
                viewHolder.transformation.setBackgroundResource(R.drawable.expires_bt_bg2);
                viewHolder.Redemption_time.setText(quantity + " ~ " + date);
                viewHolder.status.setText("未到期");
                viewHolder.status.setTextColor(Color.parseColor("#666666"));
                viewHolder.status.setBackgroundResource(R.drawable.expires_bg_666666);
                viewHolder.transformation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing slashes and slicing by position assumes the formatted date
                        // starts with a four-digit year, then two-digit month and day. For
                        // example, a value shaped 2030/06/09 15:00 becomes 20300609 15:00 and
                        // yields 2030, 06 and 09.
                        String replace = date.replace("/", "");
                        String year = replace.substring(0, 4);
                        String month = replace.substring(4, 6);
                        String day = replace.substring(6, 8);
                        showToastLong("此基金为理财型产品，目前处于锁定期，最近可转换的日期为"
                                + year + "年" + month + "月" + day + "日");
                    }
                });
                // Same date slicing as the convert button; only the toast wording differs.
                viewHolder.redeem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String replace = date.replace("/", "");
                        String year = replace.substring(0, 4);
                        String month = replace.substring(4, 6);
                        String day = replace.substring(6, 8);
                        showToastLong("此基金为理财型产品，目前处于锁定期，最近可赎回的日期为"
                                + year + "年" + month + "月" + day + "日");
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            TextView status;
            TextView Redemption_time;
            TextView share;
            TextView redeem;
            TextView transformation;
        }

    }
    /**
     * Checks the fund's status before redemption. It shows the progress dialog, posts fundcode,
     * and on the UI thread decides whether gotoRedeem may run.
     */
    private void initBuy(final FundExpires expires) {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject();
                    jsonObject.put("fundcode", fundcode);

                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SingleExpiresActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBuy", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==判断基金状态成功返回==：", json);
                            SingleExpiresActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject jsonObj = JSONObject.parseObject(XMLUtils.xmlReturn(json, SingleExpiresActivity.this,"2"));
                                            boolean success = jsonObj.getBoolean("success");
                                            if (success) {
                                                JSONObject datajo = jsonObj.getJSONObject("data");
                                                String code = datajo.getString("code");
                                                // The status code is compared as a string. Codes 0,
                                                // 5, 7, 8 and b, and any code not listed, continue
                                                // to gotoRedeem. Codes 1, 2, 3, 4, 6, 9 and a only
                                                // show the redemption-suspended toast.
                                                switch (code) {
                                                    case "0":
                                                    case "5":
                                                    case "7":
                                                    case "8":
                                                    case "b":

                                                        gotoRedeem(expires);
                                                        break;
                                                    case "6":
                                                    case "1":
                                                    case "2":
                                                    case "3":
                                                    case "4":
                                                    case "9":
                                                    case "a":
                                                        showToast("此基金暂停赎回！");

                                                        break;
                                                    default:
                                                        gotoRedeem(expires);
                                                        break;
                                                }
                                            } else {
                                                showToastCenter(jsonObj.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBuy", "onResponse");
                                        }
                                    }
                                    // Runs after every response, including non-2xx ones and parse
                                    // errors, so the dialog from initBuy always closes. Network
                                    // failures close it in onFailure instead.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initBuy", "error");
                }
            }
        }.start();
    }
    //查询分几只基金接口
    private void getSingle() {
        // Cleared first so the loop below builds the id list from scratch. A failed or non-2xx
        // response leaves it empty, and the next remindSingleDetails then sends nothing.
        tradeAccount = "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", App.getContext().getSessionid());
        params.put("fundcode", fundcode);
        OkHttp3Util.doGet2(Url.getSingle, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                SingleExpiresActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getSingle", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("单只持仓为", "onResponse: " + json);
                SingleExpiresActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // The converted body must be an array of arrays. Element 0 holds
                                // the holding accounts, and an optional element 1 supplies object
                                // from its first entry.
                                JSONArray jsonarray = JSONArray.parseArray(XMLUtils.xmlReturn(json,SingleExpiresActivity.this));
                                jsonArray = jsonarray.getJSONArray(0);
                                // With only one inner array, object falls back to the first
                                // holding account.
                                if (jsonarray.size()>=2){
                                    jsonArray1 = jsonarray.getJSONArray(1);
                                    object = jsonArray1.getJSONObject(0);
                                }else {
                                    object = jsonArray.getJSONObject(0);
                                }
                                // 账户信息
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    // Appends each id with a leading comma. For example, accounts
                                    // A1 and B2 give ",A1,B2"; remindSingleDetails later strips
                                    // the first comma.
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    tradeAccount += ("," + jsonObj.getString("transactionaccountid"));
                                }
                                // The same account array is parsed again into typed holdings for
                                // gotoRedeem and bankDialog.
                                searchResults = JSONObject.parseArray(jsonArray.toJSONString(), RedeemSearchResult.class);
                                Log.e("返回单只数据", "run: " + searchResults.size());
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getSingle", "error");
                            }
                        }
                        // Closes the dialog opened in initViews, whatever the response status.
                        disMissDialog();
                    }
                });
            }
        });
    }
    private void gotoRedeem(final FundExpires expires) {
        // 判断单只还是多只
        // 单只
        Log.e("当前数据返回时", "gotoRedeem: "+JSONObject.toJSONString(searchResults));
        // With more than one holding account, the row's deposit account picks the match. With one,
        // that single holding is used. If searchResults is still null because getSingle has not
        // returned or failed, or if it is empty, nothing happens.
        if (searchResults == null || searchResults.isEmpty()) {
            return;
        }
        // Several holdings mean the tapped row's deposit account must pick one; bankDialog does
        // that lookup.
        if (searchResults.size() > 1) {
            bankDialog(expires);
        } else {
            RedeemSearchResult redeemSearchResult = searchResults.get(0);
            // flag was set by the tapped button: true opens the redeem screen, false opens the
            // conversion screen.
            if (flag) {
                //点击的赎回按钮，调用赎回界面
                fileAnalysisJudge(redeemSearchResult, expires);
            } else {
                // The conversion screen gets the holding plus the row's share count as
                // availablevol, so it offers only that lot rather than the whole holding.
                Intent intent = new Intent(this, FundChangeOrRedeemActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "1");
                bundle.putString("fundcode", fundcode);
                bundle.putString("fundname", fundname);
                bundle.putString("newzh", "1");
                bundle.putSerializable("RedeemSearchResultv", redeemSearchResult);
                bundle.putString("availablevol", expires.getShareNUM());
                intent.putExtras(bundle);
                startActivity(intent);
                disMissDialog();
            }
        }
    }

    //多只时按银行账户找到对应的持仓
    private void bankDialog(final FundExpires expires) {
        // Scans holdings in order and acts on the first match only. If none matches, nothing opens
        // and no message is shown.
        RedeemSearchResult result = null;
        for (int i = 0; i < searchResults.size(); i++) {
            result = searchResults.get(i);
            // Containment plus equal length amounts to string equality. For example, 6222 matches
            // 6222, but 16222 contains 6222 and is skipped because the lengths differ.
            if (depositacct.contains(result.getDepositaccount()) && (depositacct.length() == result.getDepositaccount().length())) {
                if (flag) {
                    //点击的赎回按钮，调用赎回界面
                    fileAnalysisJudge(result, expires);
                } else {
                    Intent intent = new Intent(this, FundChangeOrRedeemActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "1");
                    bundle.putString("fundcode", fundcode);
                    bundle.putString("fundname", fundname);
                    bundle.putString("newzh", "1");
                    bundle.putSerializable("RedeemSearchResultv", result);
                    bundle.putString("availablevol", expires.getShareNUM());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    disMissDialog();
                }
                // Returning here stops the scan, so a duplicate deposit account later in the list
                // is never used.
                return;
            }
        }
    }

    private void fileAnalysisJudge(RedeemSearchResult redeemSearchResult, final FundExpires expires) {
        // Opens the redeem screen for one holding and passes the row's share count as Availbal. It
        // does not close the progress dialog; initBuy's callback does that afterwards.
        Intent intent = new Intent(SingleExpiresActivity.this, NewFundRedeemActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("flag", "1");
        bundle.putString("biaoshi", "1");
        bundle.putSerializable("RedeemSearchResultv", redeemSearchResult);
        bundle.putString("Availbal", expires.getShareNUM());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters here. remindSingleDetails reads tradeAccount before getSingle clears and
        // rebuilds it. The first resume therefore sends the intent extra, and later resumes send
        // the ids from the previous getSingle response.
        remindSingleDetails();
        getSingle();

    }

}
