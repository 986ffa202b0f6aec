/*
 * Shows the outcome of a fund purchase identified by the appsheetserialno extra. setContentView
 * reads the intent extras, and initViews puts the screen into a waiting state and starts initData.
 * initData fetches the order over HTTP and fills in the fund name, amount and order number on the
 * UI thread. If that first reply parses to nothing or fails to parse, the same query is sent again
 * through execApi, and onReceiveData shows its answer with the same display rules. Button clicks
 * in onViewClick leave the screen, with the destination chosen from the className extra.
 */
package com.telratro.myfund;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealMeassageInfo;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.hengbaobao.HbbRecordActivity;
import com.telratro.myfund.myfund.mine.NewPublicFundMessage;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PayLoadResultActivity extends BaseActivity {
    public ImageView   activity_applyaccept_result_image;
    public ImageView   activity_applyaccept_result_image_top;
    public TextView    activity_applyaccept_result_text;
    public Button      activity_mrxq_button_add;
    public Button      activity_mrxq_button_notify;
    public Button      bt_applyaccept;
    public Button      tv_text_main_publish;
    public String      appsheetserialno;
    public TextView    tips;
    public TextView    activity_applyaccept_text;
    public String      className;
    private TextView   fundname;
    private TextView   moeny;
    private TextView   order;
    private View       header;
    /**
     * Last parsed order list. Only element 0 is ever shown, and each parsed reply replaces the
     * list.
     */
    private List<DealMeassageInfo> results;

    /**
     * Set to the newest instance in setContentView so other code can reach the open result screen
     * statically; nothing here clears it.
     */
    public static PayLoadResultActivity install;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_applyaccept);
        // Either extra may be absent. A null or blank className makes the done button simply
        // finish.
        appsheetserialno = getIntent().getStringExtra("appsheetserialno");
        className = getIntent().getStringExtra("className");
        install = this;
    }

    @Override
    protected void initViews() {
        setTitle("买入结果");
        activity_applyaccept_text = findViewById(R.id.activity_applyaccept_tips_text);
        bt_applyaccept = findViewById(R.id.bt_applyaccept);
        activity_mrxq_button_add = findViewById(R.id.activity_mrxq_button_add);
        activity_mrxq_button_notify = findViewById(R.id.activity_mrxq_button_notify);
        activity_applyaccept_result_text = findViewById(R.id.activity_applyaccept_result_text);
        tips = findViewById(R.id.tips);
        activity_applyaccept_result_image = findViewById(R.id.activity_applyaccept_result_image);
        activity_applyaccept_result_image_top = findViewById(R.id.activity_applyaccept_result_image_top);

        fundname = findViewById(R.id.fundname);
        moeny = findViewById(R.id.moeny);
        order = findViewById(R.id.order);
        header = findViewById(R.id.header);
        ImmersionBar.with(this).titleBar(header).init();


        // Waiting state. Nothing in this class changes this text or image after the query returns;
        // only the three detail fields are filled.
        activity_applyaccept_result_text.setText("支付结果查询中");
        activity_applyaccept_result_image.setVisibility(View.GONE);
        activity_applyaccept_result_image_top.setVisibility(View.VISIBLE);
        activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_wait);

        bt_applyaccept.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
        activity_applyaccept_text.setText("示例理财:解决基金投资一切问题");
        // Starts the asynchronous order query and returns at once, so the button setup below runs
        // before any reply arrives.
        initData();

        activity_mrxq_button_add.setVisibility(View.VISIBLE);
        activity_mrxq_button_notify.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.activity_mrxq_button_add);
        findViewAddListener(R.id.activity_mrxq_button_notify);

        tv_text_main_publish = findViewById(R.id.tv_text_main_publish);
        tv_text_main_publish.setText("完成");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.tv_text_main_publish);

        findViewById(R.id.payload_show_linear1).setVisibility(View.VISIBLE);
        findViewById(R.id.payload_show_linear2).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // Opens the search screen and closes this one; an exception while starting it is
            // reported instead of escaping the click handler.
            case R.id.activity_mrxq_button_add:
                try {
                    Intent mIntent = new Intent(PayLoadResultActivity.this, SearchActivity.class);
                    startActivity(mIntent);
                    finish();
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onVIewCLick.jjzd", "error");
                }
                break;
            case R.id.activity_mrxq_button_notify:
                finish();

                break;
            case R.id.tv_text_main_publish:
                if (!StringUtils.isTrimEmpty(className)) {
                    // Callers put getClass().getName(): the package and any inner-class part are dropped.
                    switch (className.replaceAll(".*\\.|\\$.*", "")) {
                        // For example, com.telratro.myfund.x.NewFundBuyActivity$2 reduces to
                        // NewFundBuyActivity and lands here. This route opens NewPublicFundMessage
                        // with fixed extras before closing.
                        case "NewFundBuyActivity":
                            Intent mIntent = new Intent(PayLoadResultActivity.this, NewPublicFundMessage.class);
                            mIntent.putExtra("ss", "111");
                            mIntent.putExtra("IfCheDan", "no");
                            startActivity(mIntent);
                            finish();
                            break;
                        case "NewHbbRechargeActivity":
                            Intent intent = new Intent(PayLoadResultActivity.this, HbbRecordActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        // These two names and any unmatched name only close the screen, the same
                        // as a blank className.
                        case "FundBuyInfoActivity":
                            finish();
                            break;
                        case "CompetitionRecordXqActivity":
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                } else {
                    finish();
                }

        }
    }

    /**
     * Sends sessionId and the appsheetserialno extra, read again from the intent rather than from
     * the field, which holds the same extra. Both callbacks post their view work with
     * runOnUiThread before touching any view.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("appsheetserialno", getIntent().getStringExtra("appsheetserialno"));
        OkHttp3Util.doGet2(Url.GET_CHAXUNINFOFINAL, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        // A network failure is not retried, so the screen keeps its waiting state.
                        // Inside this Runnable, getClass() names the anonymous class rather than
                        // the activity.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in the callback itself before posting, so the stream is
                // consumed there and not on the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (null != json && !json.equals("")) {
                            // The xmlReturn result is parsed as a JSON array of DealMeassageInfo
                            // rows.
                            String jsonString = XMLUtils.xmlReturn(json, PayLoadResultActivity.this, "2");
                            try {
                                System.out.println("<><><><><><><><><>" + jsonString);
                                results = JSON.parseArray(jsonString, DealMeassageInfo.class);

                                // Only row 0 is used. Codes 22 and 20 show applicationamount with
                                // 元, so 1000 becomes "1000元"; code 24 shows applicationvol with 份.
                                // Any other code leaves the three fields as the layout set them.
                                if (results != null && results.size() > 0) {
                                    if (results.get(0).getBusinesscode().equals("22")) {
                                        fundname.setText(results.get(0).getFundname());//基金名字
                                        moeny.setText(results.get(0).getApplicationamount() + "元");
                                        order.setText(results.get(0).getAppsheetserialno());//订单号
                                    } else if (results.get(0).getBusinesscode().equals("24")) {
                                        fundname.setText(results.get(0).getFundname());//基金名字
                                        moeny.setText(results.get(0).getApplicationvol() + "份");
                                        order.setText(results.get(0).getAppsheetserialno());//订单号
                                    } else if (results.get(0).getBusinesscode().equals("20")) {
                                        fundname.setText(results.get(0).getFundname());//基金名字
                                        moeny.setText(results.get(0).getApplicationamount() + "元");
                                        order.setText(results.get(0).getAppsheetserialno());//订单号
                                    }


                                } else {
                                    // 没有结果时改用接口重新查询
                                    RequestParams  params = new RequestParams(PayLoadResultActivity.this);
                                    // A null or empty list sends the same query again through
                                    // execApi, and onReceiveData handles its reply.
                                    params.put("sessionId", App.getContext().getSessionid());
                                    params.put("appsheetserialno", getIntent().getStringExtra("appsheetserialno"));
                                    execApi(ApiType.GET_CHAXUNINFOFINAL, params);
                                }
                            } catch (Exception e) {
                                // A parse failure, including a null business code throwing on
                                // equals, also sends the execApi retry and is then reported.
                                RequestParams   params = new RequestParams(PayLoadResultActivity.this);
                                params.put("sessionId", App.getContext().getSessionid());
                                params.put("appsheetserialno", getIntent().getStringExtra("appsheetserialno"));
                                execApi(ApiType.GET_CHAXUNINFOFINAL, params);

                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initDate,onResponse", "error");
                            }
                        }
                        // Called whether or not the body was empty, and right after any execApi
                        // retry has been issued.
                        disMissDialog();
                    }
                });
            }
        });

    }

    @Override
    public void onReceiveData(ApiType apiType, String data) {
        // super is called before the filtering below, so it sees every reply type.
        super.onReceiveData(apiType, data);
        // Only replies to the order query with a non-empty body are handled. Here xmlReturn is
        // called without the third argument used in initData.
        if (apiType == ApiType.GET_CHAXUNINFOFINAL && null != data && !data.equals("")) {
            String jsonString = XMLUtils.xmlReturn(data, PayLoadResultActivity.this);
            try {
                results = JSON.parseArray(jsonString, DealMeassageInfo.class);

                // Same display rules as initData, but with no further retry. An empty list leaves
                // the fields untouched, and a null list throws and is reported.
                if (results.size() > 0) {
                    if (results.get(0).getBusinesscode().equals("22")) {
                        fundname.setText(results.get(0).getFundname());//基金名字
                        moeny.setText(results.get(0).getApplicationamount() + "元");
                        order.setText(results.get(0).getAppsheetserialno());//订单号
                    } else if (results.get(0).getBusinesscode().equals("24")) {
                        fundname.setText(results.get(0).getFundname());//基金名字
                        moeny.setText(results.get(0).getApplicationvol() + "份");
                        order.setText(results.get(0).getAppsheetserialno());//订单号
                    } else if (results.get(0).getBusinesscode().equals("20")) {
                        fundname.setText(results.get(0).getFundname());//基金名字
                        moeny.setText(results.get(0).getApplicationamount() + "元");
                        order.setText(results.get(0).getAppsheetserialno());//订单号
                    }


                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveDate", "error");
            }
            // The dialog is dismissed only for replies handled above.
            disMissDialog();
        }

    }

    public void query() {

    }


}
