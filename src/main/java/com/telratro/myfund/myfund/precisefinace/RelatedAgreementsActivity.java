/*
 * Shows five agreement entries for one fund and sends each tap to the matching document screen.
 * initViews takes the fund code and name from the launching intent and writes the name on every
 * entry. It then starts two requests: getFullName fills profiles with the fund's profile list, and
 * RiskHints sets Msg, which later decides how the risk disclosure opens. Fund contract and
 * prospectus taps hide the entry list and show one shared GonggaoFragment in the same screen, with
 * status recording which document is open; the system back key and the top-left view both use
 * status to either close that fragment or finish the activity. Network callbacks read the response
 * body on the callback thread and do all view work through runOnUiThread.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.FundProfile;
import com.telratro.myfund.beans.publics.Disclosure;
import com.telratro.myfund.myfund.buys.NewWebActivity;
import com.telratro.myfund.myfund.home.publicfund.DisclosureActivity;
import com.telratro.myfund.myfund.ui_new.FundFileActivity;
import com.telratro.myfund.myfund.ui_new.GonggaoFragment;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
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

import org.json.JSONObject;

//相关协议的界面
public class RelatedAgreementsActivity extends BaseActivity {

    private LinearLayout activity_related_agreements_linear_fund_contract, activity_related_agreements_linear_prospectus,
            activity_related_agreements_linear_product_kfs,activity_related_agreements_linear_risk_reminder,activity_related_agreements_linear_maintain_disclosure;
    /**
     * activity_related_agreements_linear_visible_gone wraps the entry list that is hidden while a
     * document fragment is shown; ll_top_layout_left_view gets its click listener only once a
     * document has been opened.
     */
    private LinearLayout activity_related_agreements_linear_visible_gone,ll_top_layout_left_view;
    private TextView activity_related_agreements_text_view_fund_contract_fund_name;
    private TextView activity_related_agreements_text_view_prospectus_fund_name;
    private TextView activity_related_agreements_text_view_product_kfs_fund_name;
    private TextView activity_related_agreements_text_view_risk_reminder_fund_name;
    private TextView activity_related_agreements_text_view_maintain_disclosure_fund_name;
    /**
     * Both are set to non-null values in initViews, so later requests and extras never carry null
     * for them.
     */
    private String fundcode, fundname;
    /**
     * status is "" until a document is opened, "基金合同" or "招募说明书" while one is shown, and "退出"
     * after it has been closed; "" and "退出" both mean the next back action finishes the activity.
     */
    private String status="";

    /**
     * One fragment and one Bundle are created lazily and reused for every document open, with the
     * bundle's values overwritten each time.
     */
    private GonggaoFragment gonggaoFragment;
    private Bundle bundle;

    /**
     * Starts at "0", so a risk reminder tap before RiskHints answers opens the local
     * RiskReminderActivity; RiskHints replaces it with the server's value.
     */
    private String Msg="0";
    /**
     * Stays null until getFullName parses a response, and stays null if that request or its parse
     * fails.
     */
    private List<FundProfile> profiles;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_related_agreements);

    }

    @Override
    protected void initViews() {
        setTitle("相关协议");

        activity_related_agreements_linear_fund_contract = (LinearLayout) findViewById(R.id.activity_related_agreements_linear_fund_contract);
        activity_related_agreements_linear_prospectus = (LinearLayout) findViewById(R.id.activity_related_agreements_linear_prospectus);
        activity_related_agreements_linear_product_kfs = (LinearLayout) findViewById(R.id.activity_related_agreements_linear_product_kfs);
        activity_related_agreements_linear_risk_reminder = (LinearLayout) findViewById(R.id.activity_related_agreements_linear_risk_reminder);
        activity_related_agreements_linear_maintain_disclosure = (LinearLayout) findViewById(R.id.activity_related_agreements_linear_maintain_disclosure);

        activity_related_agreements_linear_visible_gone = (LinearLayout) findViewById(R.id.activity_related_agreements_linear_visible_gone);
        ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);

        activity_related_agreements_text_view_fund_contract_fund_name = (TextView) findViewById(R.id.activity_related_agreements_text_view_fund_contract_fund_name);
        activity_related_agreements_text_view_prospectus_fund_name = (TextView) findViewById(R.id.activity_related_agreements_text_view_prospectus_fund_name);
        activity_related_agreements_text_view_product_kfs_fund_name = (TextView) findViewById(R.id.activity_related_agreements_text_view_product_kfs_fund_name);
        activity_related_agreements_text_view_risk_reminder_fund_name = (TextView) findViewById(R.id.activity_related_agreements_text_view_risk_reminder_fund_name);
        activity_related_agreements_text_view_maintain_disclosure_fund_name = (TextView) findViewById(R.id.activity_related_agreements_text_view_maintain_disclosure_fund_name);

        findViewAddListener(R.id.activity_related_agreements_linear_fund_contract);
        findViewAddListener(R.id.activity_related_agreements_linear_prospectus);
        findViewAddListener(R.id.activity_related_agreements_linear_product_kfs);
        findViewAddListener(R.id.activity_related_agreements_linear_risk_reminder);
        findViewAddListener(R.id.activity_related_agreements_linear_maintain_disclosure);


        // --------------------功能--------------------
        // 显示基金代码和名称
        // --------------------变量--------------------
        // 获取意图信息
        Intent intent = getIntent();
        // 获取项的基金代码
        fundcode = intent.getStringExtra("fundcode");
        // 获取项的基金名称
        fundname = intent.getStringExtra("fundname");
        // 空值
        if(fundcode == null){
            // The empty fallbacks keep the setText calls and the request parameters below from
            // receiving null.
            fundcode = "";
        }
        if(fundname == null){
            fundname = "";
        }
        // 设置界面中基金名称
        activity_related_agreements_text_view_fund_contract_fund_name.setText(fundname);
        activity_related_agreements_text_view_prospectus_fund_name.setText(fundname);
        activity_related_agreements_text_view_product_kfs_fund_name.setText(fundname);
        activity_related_agreements_text_view_risk_reminder_fund_name.setText(fundname);
        activity_related_agreements_text_view_maintain_disclosure_fund_name.setText(fundname);
        // Both requests run asynchronously, so profiles and Msg may still hold their initial
        // values when the user first taps an entry.
        getFullName();
        RiskHints();
    }

    private void getFullName() {
        String path = Url_8484.GET_FUND_PROFILE;
        Map<String, String> map=new HashMap<>();
        map.put("InputFundValue",fundcode);
        OkHttp3Util.doGet2(path, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("==基金概况onFailure返回==：", e.getMessage());
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getFullName","onFailure");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("获取数据有误 错误原因:" + e.getMessage());

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the OkHttp callback thread, before switching to the UI
                // thread; the body string can be read only once.
                String result = response.body().string();
                Log.e("==基金概况成功返回==：", result);

                runOnUiThread(() -> {
                    // A non-successful HTTP status leaves profiles untouched with no message
                    // shown; parse errors are only reported.
                    if (response.isSuccessful()) {
                        try {
                            String content = XMLUtils.xmlReturn(result, RelatedAgreementsActivity.this);
                            // XMLUtils.xmlReturn unwraps the response into JSON text, which is
                            // parsed as an array of FundProfile.
                            profiles = JSON.parseArray(content, FundProfile.class);

                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getFullName","onResponse");
                        }

                    }
                });


            }
        });
    }


    /**
     * Removes the fragment only when asked to hide it while status still names an open document;
     * every other call, including "hide" once status is "退出", replaces the contents of the
     * R.id.fragment container instead. For example, back while status is "招募说明书" removes the
     * fragment, and callers set status to "退出" only after this call so that the removal still
     * happens.
     */
    private void replaceFragment(Fragment fragment, String isShow) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if ((isShow.contains("hide") && status.equals("基金合同")) || (isShow.contains("hide") && status.equals("招募说明书"))) {
            transaction.remove(fragment);
        } else {
            transaction.replace(R.id.fragment, fragment);
        }

        transaction.commit();
    }

    @Override
    protected void onViewClick(View v) {
        Intent intent = new Intent();

        switch (v.getId()) {
            // No break here: the fund contract case sets status and falls into the prospectus
            // case, which holds all the shared fragment setup.
            case R.id.activity_related_agreements_linear_fund_contract:
                status = "基金合同";
            case R.id.activity_related_agreements_linear_prospectus:
                // Keeps "基金合同" when falling through; a direct prospectus tap from any other
                // status, including "" or "退出", sets "招募说明书".
                if (!status.equals("基金合同")) {
                    status = "招募说明书";
                }
                if (gonggaoFragment == null) {
                    gonggaoFragment = new GonggaoFragment();
                }
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The fragment reads fund code, name and status from these arguments, so status
                // must be settled before this point.
                bundle.putString("fundCode", fundcode);
                bundle.putString("fundName", fundname);
                bundle.putString("status", status);
                setTitle(status);
                gonggaoFragment.setArguments(bundle);
                activity_related_agreements_linear_visible_gone.setVisibility(View.GONE);
                replaceFragment(gonggaoFragment, "show");
                // Overrides the top-left view so it behaves like onBackPressed while a document
                // may be open.
                ll_top_layout_left_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (status.equals("退出") || status.equals("")) {
                            finish();
                        } else {
                            activity_related_agreements_linear_visible_gone.setVisibility(View.VISIBLE);
                            setTitle("相关协议");
                            replaceFragment(gonggaoFragment, "hide");
                            status = "退出";
                        }
                    }
                });
                break;
            case R.id.activity_related_agreements_linear_product_kfs:
                // Returns at once; navigation happens later in the request callbacks.
                getProductKFS();
                return;

            case R.id.activity_related_agreements_linear_risk_reminder:
                // When Msg contains "0", including the default before RiskHints answers, the local
                // screen receives the profile list, which may still be null; any other value opens
                // a web page whose address ends with the fund code and ".html".
                if (Msg.contains("0")) {
                    intent.setClass(this, RiskReminderActivity.class);
                    intent.putParcelableArrayListExtra("profiles", (ArrayList<? extends Parcelable>) profiles);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent(this, NewWebActivity.class);
                    intent1.putExtra("Url", "https://trade.portal.example/kfit/page/weixin/riskHintsNew_" + fundcode + ".html");
                    intent1.putExtra("title", "风险揭示书");
                    startActivity(intent1);

                }
                break;
            case R.id.activity_related_agreements_linear_maintain_disclosure:
                if (R.id.activity_related_agreements_linear_maintain_disclosure == v.getId()) {
                    intent.setClass(this, MaintainDisclosureActivity.class);
                }
                // Without a loaded profile list the tap does nothing, so this entry only works
                // after getFullName has succeeded.
                if (profiles == null) {
                    return;
                }
                intent.putParcelableArrayListExtra("profiles", (ArrayList<? extends Parcelable>) profiles);
                startActivity(intent);
                break;
        }
    }

    private void getProductKFS() {
        // The dialog is dismissed on every path below: success, failure or parse error.
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        param.put("fundcode", fundcode);
        OkHttp3Util.doGet2(Url.selectPdf, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22", "onFailure: " + e.getMessage());
                        Intent intent = new Intent(RelatedAgreementsActivity.this, FundFileActivity.class);
                        intent.putExtra("fundName", fundname);
                        intent.putExtra("fundCode", fundcode);

                        startActivity(intent);

                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("信息披露22", "onResponse: " + string);
                        try {
                            if (response.isSuccessful()) {
                                String xml = XMLUtils.xmlReturn(string, RelatedAgreementsActivity.this);
                                List<Disclosure> disclosures = JSON.parseArray(xml, Disclosure.class);
                                // A non-empty disclosure list is passed on as the raw JSON text
                                // under "xxpl_json"; an empty list or a non-successful status
                                // falls back to FundFileActivity.
                                if (disclosures.size() > 0) {
                                    Intent intent = new Intent(RelatedAgreementsActivity.this, DisclosureActivity.class);
                                    intent.putExtra("xxpl_json", xml);
                                    intent.putExtra("flag", true);
                                    intent.putExtra("fundcode", fundcode);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(RelatedAgreementsActivity.this, FundFileActivity.class);
                                    intent.putExtra("fundName", fundname);
                                    intent.putExtra("fundCode", fundcode);

                                    startActivity(intent);
                                }

                            } else {
                                Intent intent = new Intent(RelatedAgreementsActivity.this, FundFileActivity.class);
                                intent.putExtra("fundName", fundname);
                                intent.putExtra("fundCode", fundcode);

                                startActivity(intent);
                            }
                            disMissDialog();
                        } catch (Exception e) {
                            // On a parse error only the dialog is dismissed and no screen opens.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "xxpl", "error");
                            disMissDialog();
                        }


                    }
                });
            }
        });
    }

    private void RiskHints() {
        // The thread only builds the JSON body and enqueues the request; the result comes back
        // through the callbacks, which switch to the UI thread.
        new Thread() {
            @Override
            public void run() {

                try {
                    JSONObject json = new JSONObject();

                    json.put("FundCode", fundcode);
                    OkHttp3Util.postJson(Url.RiskHints, json, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"RiskHints","onFailure");
                                }
                            });

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String string = response.body().string();

                            Log.e("==是否是特定基金风险揭示书成功返回==：", string);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // Uses the xmlReturn overload taking "2" and reads the
                                            // result as an object with success, data and message
                                            // fields.
                                            String xml = XMLUtils.xmlReturn(string, RelatedAgreementsActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(xml);

                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                // Msg changes only when the server reports success;
                                                // on a failure message or a parse error it keeps its
                                                // previous value.
                                                Msg = data.getString("Msg");


                                            } else {
                                                showToastCenter(jsonObject.getString("message"));

                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"RiskHints","onResponse");
                                        }


                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"RiskHints","error");
                }
            }
        }.start();
    }


    @Override
    public void onBackPressed() {

        Log.d("onBackPressed", "onBackPressed: "+status);
        // Mirrors the top-left view handler: with no document open the activity finishes;
        // otherwise the list returns, the title resets, and the fragment is removed before status
        // becomes "退出", so a second back closes the screen.
        if (status.equals("退出") || status.equals("")) {

            finish();
        } else {
            activity_related_agreements_linear_visible_gone.setVisibility(View.VISIBLE);
            setTitle("相关协议");
            replaceFragment(gonggaoFragment, "hide");
            status = "退出";
        }

    }
}
