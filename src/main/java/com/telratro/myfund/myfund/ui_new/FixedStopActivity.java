/*
 * Shows one existing periodic-investment plan, passed in the intent extras as a
 * DTManageSearchResult, and lets the user edit or stop it. setContentView loads that record and
 * the session values that initViews then writes into the detail fields. initViews also sends a
 * fund search by fund code, whose reply fills results. Edit is allowed only after results holds
 * something; it forwards both records with flag "1" to FreshNewFundDingTouActivity. Stop sends
 * GET_DTSTOPTWO, whose XML reply is pull-parsed: success opens MinePublicAssetsActivity with the
 * original extras, and failure shows the server's message in a dialog.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.beans.DTSearchResult;
import com.telratro.myfund.myfund.buys.FreshNewFundDingTouActivity;
import com.telratro.myfund.myfund.mine.publicassets.MinePublicAssetsActivity;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FixedStopActivity extends BaseActivity {
    private RelativeLayout update,//修改
            stop;//终止

    /**
     * Assigned in setContentView and used by the edit click to finish this screen.
     */
    public static FixedStopActivity instance = null;
    private TextView stop_fundname,// 基金名称
        je_stop_number,//交易金额
        zq_stop,//周期
        qyrq_dat_stop,//签约日期
        next_stop,//下一扣款时间
        ytqs_stop,//已投期数
        lj_stop,//累计金额
            xia_next_stop,//下一周期
            xia_koukuan_stop;//扣款金额
    private TextView stop_bank, // 银行卡
                    stop_bank_number;// 银行卡后四位
    Bundle bundle;
    private DTManageSearchResult res;
    private List<DTSearchResult> results;
    private DTSearchResult ress;
    private String sessionId,customrisklevel;
    Button bt_confirmdeal;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fixed_stop);
        instance = this;
        // The extras bundle is kept because dtStop reads its sessionId and a successful stop
        // forwards it unchanged to the assets screen.
        bundle = getIntent().getExtras();
        res = (DTManageSearchResult) bundle.getSerializable("DTManageSearchResult");

        sessionId = App.getContext().getSessionid();
        customrisklevel = App.getContext().getRisklevel();


    }

    @Override
    protected void initViews() {
        setTitle("定投详情");

        update = (RelativeLayout) findViewById(R.id.fixed_update);//修改
        stop = (RelativeLayout) findViewById(R.id.fixed_zhongzhi);//终止
        findViewAddListener(R.id.fixed_update);//修改
        findViewAddListener(R.id.fixed_zhongzhi);//终止

        stop_fundname = (TextView) findViewById(R.id.stop_fundname);// 基金名称
        stop_bank = (TextView) findViewById(R.id.stop_bank);// 银行卡
        stop_bank_number = (TextView) findViewById(R.id.stop_bank_number);// 银行卡号后四位
        je_stop_number = (TextView) findViewById(R.id.je_stop_number);// 交易金额
        zq_stop = (TextView) findViewById(R.id.zq_stop);// 周期
        qyrq_dat_stop = (TextView) findViewById(R.id.qyrq_dat_stop);// 交易日期
        next_stop = (TextView) findViewById(R.id.next_stop);// 下一扣款时间
        ytqs_stop = (TextView) findViewById(R.id.ytqs_stop);// 已投期数
        lj_stop = (TextView) findViewById(R.id.lj_stop);// 累计金额

        xia_next_stop = (TextView) findViewById(R.id.xia_next_stop);// 下一周期
        xia_koukuan_stop = (TextView) findViewById(R.id.xia_koukuan_stop);// 扣款金额

        stop_fundname.setText(res.getFundname());
        // Drops the first three characters of the channel name: a name of length n shows its last
        // n − 3 characters, and a name shorter than three characters throws
        // StringIndexOutOfBoundsException.
        stop_bank.setText(res.getChannelname().substring(3,res.getChannelname().length()));
        String depositacct = res.getDepositacct();
        // Shows only the last four characters in brackets, e.g. "00001234" becomes "(1234)"; an
        // account string under four characters throws StringIndexOutOfBoundsException.
        stop_bank_number.setText("("+depositacct.substring(depositacct.length() - 4,depositacct.length())+")");//获取后四位
        je_stop_number.setText(res.getContinueinvestamount()+"元");
        zq_stop.setText(res.getPeriodremark());
        qyrq_dat_stop.setText(res.getOperdate());
        next_stop.setText(res.getNextinvestdate());
        ytqs_stop.setText(res.getTotalexecutetimes());
        // The accumulated amount is derived as per-period amount times periods run, not read from
        // the record.
        showAccumulatedAmount(res.getContinueinvestamount(),res.getTotalexecutetimes());
        xia_next_stop.setText(res.getNextinvestdate());
        xia_koukuan_stop.setText(res.getContinueinvestamount());
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        execApi(ApiType.GET_ONLINEBANKINFORTWO, params);

        //根据基金代码查询基金详情
        RequestParams params_search = new RequestParams(getApplicationContext());
        // The reply fills results, which the edit click needs, and closes the progress dialog
        // opened below.
        params_search.put("condition", res.getFundcode());
        params_search.put("sessionId", App.getContext().getSessionid());
        execApi(ApiType.GET_DTSEARCHTWO, params_search);
        showProgressDialog("正在加载");
    }
    //计算金额总和
    private void showAccumulatedAmount(String amount, String times) {
        // Both strings must parse as numbers or parseDouble throws NumberFormatException. Example:
        // amount "500" and times "3" give 1500.0, shown as "1500.0元" because a double is
        // concatenated as text.
        double i = Double.parseDouble(amount);
        Log.i("TAG",i+"i");
        double j = Double.parseDouble(times);
        Log.i("TAG",j+"ii");
        double  k = i*j;
        Log.i("TAG",k+"iii");
        lj_stop.setText(k+""+"元");
    }

    /**
     * Builds the stop request from the plan record. The session id comes from the incoming extras
     * rather than from App, and "direction" is always the fixed value "B"; the reply is handled in
     * the GET_DTSTOPTWO branch.
     */
    void dtStop(){
        showProgressDialog("正在确认...");
        RequestParams params = new RequestParams(this);
        params.put("sessionId", bundle.getString("sessionId"));//1.会话编号；必输
        params.put("saveplanno", res.getBuyplanno());//2.定投订单号；必输
        params.put("transactionaccountid", res.getTransactionaccountid());//3.交易账户；必输
        params.put("depositacct", res.getDepositacct());//4.银行账号；必输
        params.put("direction", "B");//5.操作类型；必输
        params.put("branchcode", res.getBranchcode());
        params.put("channelid", res.getChannelid());//6.渠道代码；必输
        execApi(ApiType.GET_DTSTOPTWO, params);
    }

    private int pageNum;
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            case R.id.fixed_update://修改定投
                // results stays null until the GET_DTSEARCHTWO reply parses, and also stays null
                // if that parse fails.
                if (results == null || results.isEmpty()) {
                    showToast("基金信息尚未加载，请稍后再试");
                    break;
                }
                Intent intent_update = new Intent(this,FreshNewFundDingTouActivity.class);
                Bundle b = new Bundle();
                b.putString("sessionId",sessionId);
                b.putSerializable("DTManageSearchResult", res);
                // Edit only proceeds once the search reply has returned a non-empty result list.
                b.putSerializable("DTSearchResult", results.get(0));
                b.putString("CustomRiskLevel",customrisklevel);
                b.putString("flag","1");
                intent_update.putExtras(b);
                startActivity(intent_update);
                // The detail screen closes once the edit screen is started.
                instance.finish();
                break;
            case R.id.fixed_zhongzhi:// 终止定投
                dtStop();
                break;
        }
    }

    private String msg;
    private Dialog dialog1;
    ByteArrayInputStream tInputStringStream = null;

    @Override
    public void onReceiveData(ApiType type, String result) {
        // Only a null reply is caught here; an empty string falls through to branches that each
        // skip it.
        if (result == null) {
            showToast("请求失败!");
            disMissDialog();
            return;
        }

        if (type == ApiType.GET_DTSTOPTWO) {//定投终止
            if (result != null && !result.equals("")) {
                tInputStringStream = new ByteArrayInputStream(result.getBytes());
                XmlPullParser xmlPullParser = Xml.newPullParser();
                try {
                    xmlPullParser.setInput(tInputStringStream, "UTF-8");
                    //判断是否到文档结束
                    int event = xmlPullParser.getEventType();
                    while (event != XmlPullParser.END_DOCUMENT) {
                        Log.i("start_document", "start_document");
                        switch (event) {
                            case XmlPullParser.START_TAG:
                                // The test is reversed: it matches any tag whose name is a
                                // substring of "return", such as "return" itself or "ret", not
                                // tags containing "return".
                                if ("return".contains(xmlPullParser.getName())) {
                                    try {
                                        // nextText reads the element's text content. A reply
                                        // containing "appsheetserialno" counts as a successful
                                        // stop; anything else is treated as a JSON error object.
                                        String StrValue = xmlPullParser.nextText();
                                        System.out.println("<><><><><><><><><>"+StrValue);
                                        if (StrValue.contains("appsheetserialno")){
                                            disMissDialog();
                                            showToast("定投终止成功！！");
                                            bundle.putString("IDCard",bundle.getString("IDCard"));
                                            bundle.putString("PassWord",bundle.getString("PassWord"));
                                            bundle.putString("sessionId",bundle.getString("sessionId"));
                                            // The original extras, including the plan record, are
                                            // forwarded to the assets screen, and this screen
                                            // finishes so it is not left in the back stack.
                                            Intent intent1 = new Intent(this,MinePublicAssetsActivity.class);
                                            intent1.putExtras(bundle);
                                            startActivity(intent1);
                                            finish();
                                        }else {
                                            disMissDialog();
                                            JSONObject jsonObject1 = null;
                                            try {
                                                // If the text is not JSON or lacks "msg", the
                                                // exception is logged and msg keeps its earlier
                                                // value, which is null on the first failure.
                                                jsonObject1 = new JSONObject(StrValue);
                                                msg = jsonObject1.getString("msg");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            // The "no" button has an empty label and an empty
                                            // handler; only "确定" closes the dialog.
                                            dialog1 = new Dialog(this, R.style.mystyle, R.layout.customdialog2);
                                            dialog1.setTitle("申请失败");
                                            dialog1.setMessage(msg);
                                            dialog1.setNoOnclickListener("", new Dialog.onNoOnclickListener() {
                                                @Override
                                                public void onNoClick() {
                                                }
                                            });
                                            dialog1.setYesOnclickListener("确定", new Dialog.onYesOnclickListener() {
                                                @Override
                                                public void onYesClick() {
                                                    dialog1.dismiss();
                                                }
                                            });
                                            dialog1.show();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                break;
                        }
                        try {
                            // The loop ends only when the parser reaches END_DOCUMENT.
                            event = xmlPullParser.next();//继续下一个事件
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        tInputStringStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            }
        }else  if (type == ApiType.GET_DTSEARCHTWO){//查询定投之后的返回
            if (result != null && !result.equals("")){
                // The reply is passed through XMLUtils.xmlReturn and then parsed as a JSON array
                // of DTSearchResult. If parsing throws, results keeps its previous value and edit
                // stays blocked while that value is null.
                result = XMLUtils.xmlReturn(result, this);
                try {
                    System.out.println("<><><><><><><><><>"+result);
                    results = JSON.parseArray(result,DTSearchResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                disMissDialog();
            }
        }
    }

}
