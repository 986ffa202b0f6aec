/*
 * Shows the result details of a group order. setContentView stores the intent extras, and
 * initViews binds the views, sends a GET_GROUPRESULT request for the extra appsheetserialno and
 * shows a loading dialog. onReceiveData converts the XML reply to JSON and reads the date fields
 * from the first object of the first nested array. It then fills the text views for a "buy" or a
 * "sell", depending on the extra "type". The dialog is dismissed when the data is null and after
 * any GET_GROUPRESULT reply is handled.
 */
package com.telratro.myfund.myfund.ui_new;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealMeassageInfo;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMrxqActivity extends BaseActivity {

    private TextView shouyidate, fundname, moeny, chakandate, order, muji;
    private Button btn;
    Bundle bundle;
    private ImageView yuan;
    ByteArrayInputStream tInputStringStream = null;
    private List<DealMeassageInfo> results;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hbbbug_successa);
        // initViews and onReceiveData both read these extras, so they are kept in the bundle
        // field.
        bundle = getIntent().getExtras();

    }

    @Override
    protected void initViews() {
        setTitle("结果详情");
        yuan = (ImageView) findViewById(R.id.yuan);
        shouyidate = (TextView) findViewById(R.id.shouyidate);
        chakandate = (TextView) findViewById(R.id.chakandate);
        muji = (TextView) findViewById(R.id.muji);
        fundname = (TextView) findViewById(R.id.fundname);
        moeny = (TextView) findViewById(R.id.moeny);
        order = (TextView) findViewById(R.id.order);
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        // The order serial number from the extras is sent as combuyappsheetno; the reply comes
        // back through onReceiveData as GET_GROUPRESULT.
        params.put("combuyappsheetno", bundle.getString("appsheetserialno"));
        execApi(ApiType.GET_GROUPRESULT, params);
        showProgressDialog("正在加载");
    }


    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            // A click on tv_text_main_publish closes this screen.
            case R.id.tv_text_main_publish:
                finish();
                break;
        }
    }


    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        // A null reply means the request failed: a toast is shown, the dialog is closed and no
        // fields are filled.
        if (data == null) {
            showToast("请求失败");
            disMissDialog();

            return;
        }
        if (type == ApiType.GET_GROUPRESULT) {
            if (data!=null&&!data.equals("")){
                String json = XMLUtils.xmlReturn(data, this);
                try{
                    // An empty array means there is no result, so the views keep their layout
                    // defaults.
                    if (!json.equals("[]")) {
                        try{
                            // The expected shape is an array whose first element is itself an
                            // array, whose first object holds the fields, e.g.
                            // [[{"expectcfmdate":…}]].
                            JSONArray jsonArray=new JSONArray(json);
                            JSONArray jsonArray1=jsonArray.getJSONArray(0);
                            JSONObject object=jsonArray1.getJSONObject(0);
                            String expectcfmdate=object.getString("expectcfmdate");
                            String expectcfmworkday=object.getString("expectcfmworkday");
                            String expectpftdate=object.getString("expectpftdate");
                            String expectpftworkday=object.getString("expectpftworkday");
                            String expect2acctdate=object.getString("expect2acctdate");
                            String expect2acctworkday=object.getString("expect2acctworkday");
                            // A missing "type" extra makes equals throw a NullPointerException;
                            // the inner catch handles only JSONException, so the outer catch takes
                            // it and the dialog below is still dismissed.
                            if (bundle.getString("type").equals("buy")) {
                                shouyidate.setText("预计" + expectcfmdate + expectcfmworkday + "确认份额，开始计算收益");
                                chakandate.setText("预计" + expectpftdate + expectpftworkday + "查看收益");
                                yuan.setImageResource(R.drawable.shuangyuan);
                                fundname.setText(bundle.getString("fundName"));
                                moeny.setText(bundle.getString("JinE") + "元");
                                order.setText(bundle.getString("appsheetserialno"));
                            } else if (bundle.getString("type").equals("sell")) {
                                shouyidate.setText("预计" + expectcfmdate + expectcfmworkday + "24：00前确认金额");
                                chakandate.setText("预计" + expect2acctdate + expect2acctworkday + "金额到账");
                                yuan.setImageResource(R.drawable.shuangyuan);
                                fundname.setText("组合名称");
                                moeny.setText(bundle.getString("fundName"));
                                order.setText(bundle.getString("appsheetserialno"));
                            }


                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Reached after every GET_GROUPRESULT reply, whether it was empty, filled the views or
            // failed to parse, since those exceptions are caught above.
            disMissDialog();
        }
    }
}
