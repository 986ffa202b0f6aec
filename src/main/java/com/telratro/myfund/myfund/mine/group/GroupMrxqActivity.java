/*
 * Shows the outcome of a group buy or sell order after it is placed. setContentView keeps the
 * launching Intent, and initViews binds the views, wires the back button and then starts
 * GET_GROUPRESULT. That method sends a GET with the session id and the "appsheetserialno" extra,
 * converts the reply through XMLUtils.xmlReturn into a JSON array string and reads its first
 * nested object. The "type" extra then picks buy wording (share confirmation and earnings dates)
 * or sell wording (amount confirmation and arrival dates). All view updates run on the UI thread
 * through runOnUiThread, and both the failure callback and the response runnable dismiss the
 * progress dialog shown before the request.
 */
package com.telratro.myfund.myfund.mine.group;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMrxqActivity extends BaseActivity {
    private ImageView yuan;
    private TextView shouyidate;
    private TextView chakandate;
    private TextView muji;
    private TextView fundname;
    private TextView moeny;
    private TextView order;
    private Button btn;
    /**
     * Launching Intent set in setContentView; the response handler reads its type, fundName, JinE
     * and appsheetserialno extras, so it must be assigned before the reply arrives.
     */
    Intent bundle;

    ByteArrayInputStream tInputStringStream = null;

    protected void setContentView() throws UnsupportedEncodingException{
        setContentView(R.layout.activity_group_mrxq);
        bundle=getIntent();
    }
    protected void initViews() {
        setTitle("结果详情");
        yuan=findViewById(R.id.yuan);
        shouyidate=findViewById(R.id.shouyidate);
        chakandate=findViewById(R.id.chakandate);
        muji=findViewById(R.id.muji);
        fundname=findViewById(R.id.fundname);
        moeny=findViewById(R.id.moeny);
        order=findViewById(R.id.order);
        // Registers the publish button through the base class so onViewClick receives its taps.
        findViewAddListener(R.id.tv_text_main_publish);
        // Fired only after every view is bound, because the response runnable writes straight into
        // those fields.
        GET_GROUPRESULT();
    }
    /**
     * 订单结果
     */
    private void GET_GROUPRESULT() {
        showProgressDialog();
        Map<String,String> params=new HashMap<>();
        params.put("sessionId", App.getContext().getSessionid());
        // The same serial number is shown later in the order field, so the query and the display
        // refer to one order.
        params.put("combuyappsheetno",getIntent().getStringExtra("appsheetserialno"));
        OkHttp3Util.doGet2(Url.GET_GROUPRESULT, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                // Runs on the OkHttp callback thread, and this.getClass() here is the anonymous
                // Callback class, not the activity.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_GROUPRESULT","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, and captured as a final local so the
                // runnable can use it; OkHttp lets a body be read as a string only once.
                final String json = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 code or an empty body skips all parsing and falls through to
                        // the dismissal at the end of the runnable.
                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                String xml = XMLUtils.xmlReturn(json, GroupMrxqActivity.this);
                                try {
                                    System.out.println("<><><><><><><><><>" + xml);
                                    // The literal "[]" means no result, so the views keep their
                                    // layout defaults.
                                    if (!xml.equals("[]")) {
                                        try {
                                            JSONArray jsonArray = new JSONArray(xml);
                                            // Expects a shape like [[{...}]] and uses only the
                                            // first object of the first inner array; a missing
                                            // index throws JSONException, which the inner catch
                                            // reports.
                                            JSONArray jsonArray1 = jsonArray.getJSONArray(0);
                                            JSONObject obj = jsonArray1.getJSONObject(0);
                                            String expectcfmdate = obj.getString("expectcfmdate");
                                            String expectcfmworkday = obj.getString("expectcfmworkday");
                                            String expectpftdate = obj.getString("expectpftdate");
                                            String expectpftworkday = obj.getString("expectpftworkday");
                                            String expect2acctdate = obj.getString("expect2acctdate");
                                            String expect2acctworkday = obj.getString("expect2acctworkday");
                                            // A missing "type" extra makes equals throw a
                                            // NullPointerException, which the outer catch reports.
                                            // Any value other than buy or sell leaves the views
                                            // untouched.
                                            if (bundle.getStringExtra("type").equals("buy")){
                                                // Concatenates with no separator, so a date D and a
                                                // workday label W give "预计DW确认份额，开始计算收益".
                                                shouyidate.setText("预计"+obj.getString("expectcfmdate")+obj.getString("expectcfmworkday")+"确认份额，开始计算收益");
                                                chakandate.setText("预计"+obj.getString("expectpftdate")+obj.getString("expectpftworkday")+"查看收益");
                                                yuan.setImageResource(R.drawable.shuangyuan);
                                                fundname.setText(bundle.getStringExtra("fundName"));
                                                moeny.setText(bundle.getStringExtra("JinE")+"元");
                                                order.setText(bundle.getStringExtra("appsheetserialno"));
                                            }else if (bundle.getStringExtra("type").equals("sell")) {
                                                shouyidate.setText("预计"+obj.getString("expectcfmdate")+obj.getString("expectcfmworkday")+"24：00前确认金额");
                                                chakandate.setText("预计"+obj.getString("expect2acctdate")+obj.getString("expect2acctworkday")+"金额到账");
                                                yuan.setImageResource(R.drawable.shuangyuan);
                                                fundname.setText("组合名称");
                                                moeny.setText(bundle.getStringExtra("fundName"));
                                                order.setText(bundle.getStringExtra("appsheetserialno"));
                                            }
                                        } catch (JSONException e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_GROUPRESULT","onResponse");
                                        }
                                    }
                                } catch (Exception ex) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(ex,this.getClass().toString(),"GET_GROUPRESULT","error");
                                }
                                disMissDialog();
                            }
                        }
                        // Reached on every path through the runnable, including a non-200 code and
                        // an empty body, so the dialog never stays open after a reply.
                        disMissDialog();
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        // Only the back button is handled; every other id is ignored.
        switch (v.getId()){
            case R.id.tv_text_main_publish:
                finish();
                break;
            default:
                break;
        }
    }

}
