/*
 * Shows a contract screen whose rows open signed documents in ContractActivity2. initViews starts
 * two requests that run in parallel with no order between them. The bank-account query goes
 * through execApi and comes back in onReceiveData, which fills the account holder name,
 * certificate number and channel fields. GETSMSEAL posts on its own thread and stores the notice
 * numbers. A row click joins these shared fields into a document address, so it relies on both
 * replies having arrived; before then the fields are still null.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Times;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.BankInformation;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractActivity extends BaseActivity {

    private TextView signFile1;
    private TextView signFile2;
    private TextView signFile3;
    private TextView signFile4;
    private TextView signFile5;
    private TextView signFile6;

    /**
     * Read from intent extras in initViews: names is shown on the first row, and OrderNum and
     * Fundcode go into the notice-number request.
     */
    private String names;
    private String OrderNum;
    private String Fundcode;
    /**
     * Set by onReceiveData from the bank-account reply; userNameTxt and certificateno open every
     * image document address built in onViewClick.
     */
    private String userNameTxt;
    private String bankName;
    private String certificateno;
    private String depositacctByConfusion;
    private String channelname;
    private String channelid;
    /**
     * Written only on the main thread by the GETSMSEAL callbacks; noticeBook1 to noticeBook3 each
     * feed one document address, and all four are reset to empty on failure.
     */
    private String noticeBook1;
    private String noticeBook2;
    private String noticeBook3;
    private String noticeBook4;

    private ByteArrayInputStream tInputStringStream;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_contract);
    }

    @Override
    protected void initViews() {
        setTitle("查看合同");

        // Any extra the caller did not supply comes back as null.
        names = getIntent().getStringExtra("names");
        OrderNum = getIntent().getStringExtra("OrderNum");
        Fundcode = getIntent().getStringExtra("Fundcode");

        signFile1 = (TextView) findViewById(R.id.signFile1);
        signFile2 = (TextView) findViewById(R.id.signFile2);
        signFile3 = (TextView) findViewById(R.id.signFile3);
        signFile4 = (TextView) findViewById(R.id.signFile4);
        signFile5 = (TextView) findViewById(R.id.signFile5);
        signFile6 = (TextView) findViewById(R.id.signFile6);

        signFile1.setText(names);

        //请求网络查询银行卡信息
        RequestParams params = new RequestParams(ContractActivity.this);
        params.put("sessionId", App.getContext().getSessionid());
        // The reply is delivered to onReceiveData tagged with GET_ONLINEBANKINFORTWO.
        execApi(ApiType.GET_ONLINEBANKINFORTWO, params);

        //请求网络查询通知书编号
        GETSMSEAL();

        findViewAddListener(R.id.signFile1);
        findViewAddListener(R.id.signFile2);
        findViewAddListener(R.id.signFile3);
        findViewAddListener(R.id.signFile4);
        findViewAddListener(R.id.signFile5);
        findViewAddListener(R.id.signFile6);

    }

    /**
     * Builds a JSON body and posts it on a new thread; OkHttp callbacks run off the main thread,
     * so every field update and UI call is queued with runOnUiThread.
     */
    private void GETSMSEAL() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("fundcode", Fundcode);
                    json.put("custno", App.getContext().getCustno());
                    // A blank order number is sent as an explicit empty string, so the orderNum
                    // key is always present in the body.
                    if (StringUtils.isTrimEmpty(OrderNum)) {
                        json.put("orderNum", "");
                    } else {
                        json.put("orderNum", OrderNum);
                    }
                    OkHttp3Util.postJson(Url.GETSMSEAL, json, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the numbers on failure makes later clicks build
                                    // addresses with empty segments instead of values from an
                                    // earlier reply.
                                    noticeBook1 = "";
                                    noticeBook2 = "";
                                    noticeBook3 = "";
                                    noticeBook4 = "";

                                    disMissDialog();

                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(), "GETSMSEAL", "onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response)  throws IOException {
                            // The body is read here on the network thread, because reading it
                            // blocks, and it can be consumed only once.
                            final String json = response.body().string();
                            Log.e("==查看私募合同成功返回==：", json);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The reply is first passed through XMLUtils.xmlReturn
                                            // in mode "2", then parsed as an object carrying
                                            // success, data and message keys.
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, ContractActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                List<Times> timeslist = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(), Times.class);
                                                if (timeslist.size() > 0) {
                                                    // Only the first record is used, and only when all
                                                    // four numbers are non-empty; otherwise the fields
                                                    // keep their old values. A null number makes equals
                                                    // throw, which the catch below reports.
                                                    if (!timeslist.get(0).getNoticeBook1().equals("") && !timeslist.get(0).getNoticeBook2().equals("") && !timeslist.get(0).getNoticeBook3().equals("") && !timeslist.get(0).getNoticeBook4().equals("")) {
                                                        noticeBook1 = timeslist.get(0).getNoticeBook1();
                                                        noticeBook2 = timeslist.get(0).getNoticeBook2();
                                                        noticeBook3 = timeslist.get(0).getNoticeBook3();
                                                        noticeBook4 = timeslist.get(0).getNoticeBook4();
                                                    }
                                                } else {
                                                    // An empty data list clears all four numbers.
                                                    noticeBook1 = "";
                                                    noticeBook2 = "";
                                                    noticeBook3 = "";
                                                    noticeBook4 = "";
                                                }
                                            } else {
                                                // When success is false, the server message is shown
                                                // and the fields stay as they were.
                                                showToastCenter(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(), "GETSMSEAL", "onResponse");
                                        }
                                    }
                                }
                            });
                            disMissDialog();
                        }
                    });
                } catch (Exception e) {
                    // Catches errors raised while building the body or starting the post, before
                    // any callback runs.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(), "GETSMSEAL", "error");
                }
            }
        }.start();
    }

    @Override
    protected void onViewClick(View view) {

        // Rows 2 to 4 open a PNG whose address is the base path, then userNameTxt, certificateno,
        // a notice number and that number's index digit. For example, name A, certificate 123 and
        // noticeBook1 N9 give ".../A123N91.png". Row 4 uses noticeBook2 and row 3 uses
        // noticeBook3. Rows 1 and 6 have listeners but no case, so clicking them does nothing.
        switch (view.getId()) {
            case R.id.signFile2://电子签名约定书
                String contractImgUrl1 = "https://files.demo-broker.example:9091/appwebnew/pdf/" + userNameTxt + certificateno + noticeBook1 + "1.png";
                Intent intent1 = new Intent(ContractActivity.this, ContractActivity2.class);
                intent1.putExtra("Url", contractImgUrl1);
                intent1.putExtra("title", "电子签名约定书");
                // Each document passes its own transNum, from 202 to 205, along with its address
                // and title.
                intent1.putExtra("transNum", 202);
                startActivity(intent1);
                break;
            case R.id.signFile3://普通投资者告知书
                String contractImgUrl2 = "https://files.demo-broker.example:9091/appwebnew/pdf/" + userNameTxt + certificateno + noticeBook3 + "3.png";
                Intent intent2 = new Intent(ContractActivity.this, ContractActivity2.class);
                intent2.putExtra("Url", contractImgUrl2);
                intent2.putExtra("title", "普通投资者告知书");
                intent2.putExtra("transNum", 203);
                startActivity(intent2);
                break;
            case R.id.signFile4:
                String contractImgUrl3 = "https://files.demo-broker.example:9091/appwebnew/pdf/" + userNameTxt + certificateno + noticeBook2 + "2.png";
                Intent intent3 = new Intent(ContractActivity.this, ContractActivity2.class);
                intent3.putExtra("Url", contractImgUrl3);
                intent3.putExtra("title", "基金风险揭示书");
                intent3.putExtra("transNum", 204);
                startActivity(intent3);
                break;

            case R.id.signFile5:
                // This row does not depend on the notice numbers; it needs only the holder name,
                // added as a query parameter.
                String contractImgUrl4 = "https://web.demo-broker.example/kfit/page/weixin/agreementElectronicSever.html?userName=" + userNameTxt;
                Intent intent4 = new Intent(ContractActivity.this, ContractActivity2.class);
                intent4.putExtra("Url", contractImgUrl4);
                intent4.putExtra("title", "电子交易服务协议");
                intent4.putExtra("transNum", 205);
                startActivity(intent4);
                break;

        }
    }

    //银行卡信息请求结果
    @Override
    public void onReceiveData(ApiType apiType, String data) {
        super.onReceiveData(apiType, data);
        // Null or empty data is ignored for every ApiType, and the account fields stay unset.
        if (data == null || data.isEmpty()) {
            return;
        }

        if (apiType == ApiType.GET_ONLINEBANKINFORTWO) {
            String gethaveData = XMLUtils.xmlReturn(data, ContractActivity.this);
            try {
                // A reply equal to the loginflag-false object is skipped, so the account fields
                // stay unchanged.
                if (!gethaveData.equals("{\"loginflag\":\"false\"}")) {
                    try {
                        // Text that is not a JSON array throws JSONException, which the inner
                        // catch reports.
                        JSONArray jsonArray = new JSONArray(gethaveData);
                        if (gethaveData.length() > 0) {

                            // Each element overwrites the same fields, so with several accounts
                            // the last one wins. A missing key makes getString throw and ends the
                            // loop, keeping the values already written.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                depositacctByConfusion = jsonObject.getString("depositacct");
                                channelname = jsonObject.getString("channelname");
                                userNameTxt = jsonObject.getString("depositacctname");
                                channelid = jsonObject.getString("channelid");
                                // The bank name is looked up from channelid rather than read from
                                // the reply.
                                bankName = BankInformation.getBankName(channelid);
                                certificateno = jsonObject.getString("certificateno");

                            }

                        }

                    } catch (JSONException e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(), "onReceiveData", "GET_ONLINEBANKINFORTWO.error");
                    }
                }
            } catch (Exception e) {
                // The outer catch reports everything else, such as a null result from xmlReturn
                // making equals throw.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(), "onReceiveData", "xmlReturn.error");
            }
        }
    }
}
