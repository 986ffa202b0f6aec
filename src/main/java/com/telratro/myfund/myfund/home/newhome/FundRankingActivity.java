/*
 * Hosts two ranking tabs inside an ActivityGroup. showView embeds either FundSuperMarket (flag 1)
 * or PrivatePlacementRankActivity (flag 2) as a child window in the body layout and recolors the
 * tab labels. On create, the activity reads LOGIN and Flag from the Intent and asks the server for
 * the investor status, which fills zige asynchronously. Opening the second tab, or searching from
 * it, depends on login and zige. An unverified user can start the chain addInverstor, signFile,
 * getRiskFile, where each step starts only from the previous step's successful response, and the
 * chain ends on either a web agreement page or an identity screen. Each network callback that
 * touches fields or views first moves to the UI thread with runOnUiThread.
 */
package com.telratro.myfund.myfund.home.newhome;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telratro.myfund.App;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivatePlacementRankActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivatePlacementRankSearchActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui_new.FundSuperMarket;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FundRankingActivity extends ActivityGroup implements View.OnClickListener {
    private LinearLayout finish;
    private LinearLayout search;
    private TextView gmph_tv;
    private TextView gmph_tv2;
    private LinearLayout gmph_lin;
    private TextView smph_tv;
    private TextView smph_tv2;
    private LinearLayout smph_lin;
    private LinearLayout bodyView;
    /**
     * Holds the current tab. The search button uses it to choose which search screen or which
     * checks apply.
     */
    private int flag = 1;//1公募排行 2私募排行
    /**
     * Set only from the LOGIN extra in onCreate, so it keeps that value for as long as this
     * activity lives.
     */
    private int login;//0未登录  1登录
    /**
     * Holds the dialog built by DialogUtil so that getRiskFile can dismiss it at the end of the
     * chain. The local variables named dialog in onClick shadow this field and are a different
     * kind of dialog.
     */
    private Dialog dialog;
    /**
     * Starts at 0 and is set only by getData's response. Until that reply arrives, a logged-in
     * user takes the zige 0 path.
     */
    private int zige;//合格投资者标准  0不合格 2到期  1合格

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_ranking);
        // Defaults to 0 (not logged in) when the extra is missing.
        login = getIntent().getIntExtra("LOGIN", 0);
        //初始化数据
        initView();
        //初始化对应的监听
        initListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        finish = (LinearLayout) findViewById(R.id.finish);
        search = (LinearLayout) findViewById(R.id.search);
        gmph_tv = (TextView) findViewById(R.id.gmph_tv);
        gmph_tv2 = (TextView) findViewById(R.id.gmph_tv2);
        gmph_lin = (LinearLayout) findViewById(R.id.gmph_lin);
        smph_tv = (TextView) findViewById(R.id.smph_tv);
        smph_tv2 = (TextView) findViewById(R.id.smph_tv2);
        smph_lin = (LinearLayout) findViewById(R.id.smph_lin);
        bodyView = (LinearLayout) findViewById(R.id.body);

        // A missing Flag falls back to 1. The requested tab is shown directly, without the login
        // and zige checks that onClick applies to the second tab.
        flag = getIntent().getIntExtra("Flag", 1);
        //显示View
        showView(flag);
        //获取投资者状态
        getData();
    }

    /**
     * 监听
     */
    private void initListener() {

        // The activity itself handles all four clicks in onClick, telling them apart by view id.
        finish.setOnClickListener(this);
        search.setOnClickListener(this);
        gmph_lin.setOnClickListener(this);
        smph_lin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.search:
                // Searching on the first tab needs no login or qualification.
                if (flag == 1) {
                    startActivity(new Intent(this, SearchActivity.class));

                } else {
                    // The checks run in this order: logged in and qualified, then not logged in,
                    // then zige 0, then zige 2. If none matches, the click does nothing.
                    if (login == 1 && zige == 1) {
                        startActivity(new Intent(this, PrivatePlacementRankSearchActivity.class));
                    } else if (login == 0) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, LoginActivity.class));
                    } else if (zige == 0) {
                        //未认证
                        if (App.getContext().getIdCard().contains("123456")) {
                            // When the stored ID card value contains the literal on the line
                            // above, the user is asked to bind a bank card instead of being shown
                            // the investor-registration dialog.
                            final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog5);
                            dialog.setTitle("");
                            dialog.setMessage("请先绑定银行卡，再继续操作。");
                            dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // Confirming passes type "3" to NewBindingAccountActivity and
                                    // closes this ranking screen along with the dialog.
                                    Intent intent = new Intent(FundRankingActivity.this, NewBindingAccountActivity.class);
                                    intent.putExtra("type", "3");
                                    startActivity(intent);
                                    finish();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {
                            // The result is stored in the field so getRiskFile can dismiss it
                            // after the chain succeeds. The cancel branch does nothing inside this
                            // listener.
                            dialog = DialogUtil.myDialogIfDismiss(this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.positiveButton:
                                            if (ButtonDelayUtil.isFastClick()) {
                                                addInverstor();
                                            }
                                            break;
                                        case R.id.cancelButton:
                                            break;
                                    }
                                }
                            }, false);
                        }

                    } else if (zige == 2) {
                        //到期
                        Intent intent = new Intent(this, NewQualifiedInvestorActivity.class);
                        // Status 2 opens NewQualifiedInvestorActivity directly, with no dialog.
                        startActivity(intent);
                    }
                }
                break;
            case R.id.gmph_lin:

                // The first tab has no checks and rebuilds its embedded screen on every tap, even
                // when it is already showing.
                flag = 1;
                showView(flag);
                break;
            case R.id.smph_lin:
                // Uses the same order of checks as the search button, except that the
                // not-logged-in case also finishes this activity.
                if (login == 1 && zige == 1) {
                    flag = 2;
                    showView(flag);
                } else if (login == 0) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();

                } else if (zige == 0) {
                    //未认证
                    if (App.getContext().getIdCard().contains("123456")) {
                        final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog5);
                        dialog.setTitle("");
                        dialog.setMessage("请先绑定银行卡，再继续操作。");
                        dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        dialog.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent = new Intent(FundRankingActivity.this, NewBindingAccountActivity.class);
                                intent.putExtra("type", "3");
                                startActivity(intent);
                                finish();
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        dialog = DialogUtil.myDialogIfDismiss(this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.positiveButton:
                                        if (ButtonDelayUtil.isFastClick()) {
                                            addInverstor();
                                        }
                                        break;
                                    case R.id.cancelButton:
                                        break;
                                }
                            }
                        }, false);
                    }

                } else if (zige == 2) {
                    //到期
                    Intent intent = new Intent(this, NewQualifiedInvestorActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts the ID card number to GET_INVESTOR_STATUS and maps accreditedflag to zige: empty or
     * "0" gives 0, "1" or "2" gives 1, and any other text gives 2. Example: a flag of "3" sets
     * zige to 2, so tapping the second tab then opens NewQualifiedInvestorActivity. A failed
     * request, a non-success reply or success=false leaves zige unchanged.
     */
    private void getData() {
        try {
            JSONObject jsonObject = new JSONObject();
            //身份证
            jsonObject.put("certificteno", App.getContext().getIdCard());
            OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, jsonObject, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.onFailure");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read on the OkHttp callback thread before moving to the UI
                    // thread, because an OkHttp response body can be consumed only once and
                    // reading it is blocking I/O.
                    final String json = response.body().string();
                    Log.e("==验证是否为合格投资者成功返回==：", json);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-2xx reply is dropped without any message.
                            if (response.isSuccessful()) {
                                try {
                                    // The reply is unwrapped by XMLUtils and then parsed with
                                    // fastjson, not with the org.json classes used to build the
                                    // request.
                                    String xmlReturn = XMLUtils.xmlReturn(json, FundRankingActivity.this, "2");
                                    com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                    // getBoolean returns a Boolean, so a missing success key
                                    // unboxes null and throws; the catch below then reports the
                                    // error.
                                    if (jsonObject1.getBoolean("success")) {
                                        com.alibaba.fastjson.JSONObject returnJson = jsonObject1.getJSONObject("data");
                                        if (TextUtils.isEmpty(returnJson.getString("accreditedflag"))) {
                                            zige = 0;
                                        } else {
                                            String accreditedflag = returnJson.getString("accreditedflag");
                                            if (accreditedflag.equals("1") || accreditedflag.equals("2")) {
                                                zige = 1;
                                            } else if (accreditedflag.equals("0")) {
                                                zige = 0;
                                            } else {
                                                zige = 2;
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    // Errors are reported through SimpleUtil under the "showView"
                                    // label, and zige keeps its previous value.
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.onResponse");
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.error");
        }
    }

    /**
     * 添加投资者
     */
    private void addInverstor() {
        // First step of the chain. It registers the user as an investor by sending type "1" plus
        // the ID card and user name as form fields. Success moves on to signFile, and a
        // success=false reply shows the server's message.
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("idCardNo", App.getContext().getIdCard());
        map.put("userName", App.getContext().getUserName());

        OkHttp3Util.doPost(Url.ADD_INVESTOR, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, FundRankingActivity.this, "2");
                                com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                if (jsonObject1.getBoolean("success")) {
                                    // signFile declares JSONException for building its request. If
                                    // that is thrown, the catch below reports it and the chain
                                    // stops.
                                    signFile();
                                } else {
                                    Toast.makeText(FundRankingActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 签署协议
     */
    private void signFile() throws JSONException {
        // Second step. It posts a JSON body with typeCode QZSQ, an empty orderNo and an empty
        // dataStr object, and a successful reply calls getRiskFile.
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("certificateno", App.getContext().getIdCard());
        jsonParam.put("orderNo", "");
        jsonParam.put("typeCode", "QZSQ");
        jsonParam.put("dataStr", new JSONObject());
        OkHttp3Util.postJson(Url.SIGN_FILE, jsonParam, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, FundRankingActivity.this, "2");
                                com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                if (jsonObject1.getBoolean("success")) {

                                    getRiskFile();
                                } else {
                                    Toast.makeText(FundRankingActivity.this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 跳转签署确认页面
     */
    private void getRiskFile() {
        // Last step. It asks GET_USERRISK for the user's state. An allState of "0" opens
        // HeGeWebActivity with a contract-list address built from the ID card and SMS session id,
        // and any other value opens InvestorIdentityActivity.
        final Map<String, String> map = new HashMap<>();
        map.put("certificateno", App.getContext().getIdCard());

        OkHttp3Util.doPost(Url.GET_USERRISK, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {

                            // An empty body is skipped, so no screen opens and the dialog stays
                            // up.
                            if (json != null && !json.equals("")) {
                                try {
                                    String xmlReturn = XMLUtils.xmlReturn(json, FundRankingActivity.this, "2");
                                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                    com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                    String allState = jsonObject1.getString("allState");
                                    // A missing allState makes equals throw on null. That is
                                    // caught below, so neither screen opens and the dialog stays
                                    // up.
                                    if (allState.equals("0")) {
                                        Intent intent = new Intent(FundRankingActivity.this, HeGeWebActivity.class);
                                        intent.putExtra("Url", "https://portal.example/" +
                                                "contractHistory/HTpactList?certificateno=" + App.getContext().getIdCard() + "&schedule=1"
                                                + "&sessionId=" + App.getContext().getSmsessionid()


                                        );

                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(FundRankingActivity.this, InvestorIdentityActivity.class);
                                        startActivity(intent);
                                    }
                                    // The chain starts only from the positive button of the
                                    // DialogUtil dialog, and that dialog is stored in the field
                                    // before it can be clicked, so the field is already set by the
                                    // time this line runs.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");

                                }

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 展示对应的View
     *
     * @param flag 1公募排行 2私募排行
     */
    private void showView(int flag) {
        // Highlights the chosen tab by coloring its label and underline #0071DA and resetting the
        // other tab, then clears the body and embeds the child activity's decor view through the
        // LocalActivityManager. Any flag other than 1 or 2 changes nothing.
        switch (flag) {
            case 1:
                gmph_tv.setTextColor(Color.parseColor("#0071DA"));
                smph_tv.setTextColor(Color.parseColor("#333333"));
                gmph_tv2.setBackgroundColor(Color.parseColor("#0071DA"));
                smph_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bodyView.removeAllViews();
                Intent intent = new Intent(this, FundSuperMarket.class);
                // Every rebuild of the first tab passes index "0" and the current value of
                // FundSuperMarket's static postion field.
                intent.putExtra("postion", FundSuperMarket.postion);
                intent.putExtra("index", "0");

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                // The id "gmph" names this child in the LocalActivityManager, and the second tab
                // uses "smph", so each tab refers to its own child window whenever it is shown
                // again.
                View view = getLocalActivityManager().startActivity("gmph", intent).getDecorView();

                bodyView.addView(view);
                break;


            case 2:
                gmph_tv.setTextColor(Color.parseColor("#333333"));
                smph_tv.setTextColor(Color.parseColor("#0071DA"));
                gmph_tv2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                smph_tv2.setBackgroundColor(Color.parseColor("#0071DA"));
                bodyView.removeAllViews();
                Intent intent2 = new Intent(this, PrivatePlacementRankActivity.class);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                View view2 = getLocalActivityManager().startActivity("smph", intent2).getDecorView();
                bodyView.addView(view2);
                break;
        }
    }

}
