/*
 * Shows the user's points screen: current and cumulative points, a daily share counter and two
 * redeemable coupon lists, with actions that depend on login state. initViews loads the coupon
 * lists once. onResume runs each time the screen returns: it re-reads the session, sets flag and,
 * when flag becomes 3, starts the points and membership requests behind a progress dialog. Each
 * network callback reads the response body as a string, then posts parsing and view updates with
 * runOnUiThread. The shared fields flag, isvip and enddate are written by those callbacks and
 * decide where the click handlers and coupon row buttons send the user.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.CommonAdapter1;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DCTvipinfo;
import com.telratro.myfund.beans.ExCoupon;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.consultation.ConsultationActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.RulesActivity;
import com.telratro.myfund.myfund.mine.mineNew.SignInPage;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen logic is driven through BaseActivity hooks: setContentView and initViews set up the
 * layout and listeners, and onViewClick receives clicks from every view registered with
 * findViewAddListener.
 */
public class IntegralShopActivity extends BaseActivity {
    private TextView tv_pointchg, tv_currpoint, Share_number;
    private RecyclerView rv_vip, rv_manjian;
    private LinearLayout login, unlogin;
    private Button tv_text_main_publish;
    private CommonAdapter1 adapter, adapter1;
    private Dialog dialog;
    /**
     * Login state set by login(): 1 means there is no session or no id card, 2 means the id card
     * value contains the literal tested there, and 3 means any other id card. It starts at 1, so
     * clicks made before onResume act as logged out.
     */
    private int flag = 1;
    /**
     * Collects one entry each time GET_LISTMEMBER reports IsMember as true; entries are appended
     * and never removed.
     */
    private List<DCTvipinfo> lt1 = new ArrayList<>();
    /**
     * Display strings filled by GETUSINTEGRAL; enddate comes from GET_LISTMEMBER and is only
     * passed on when a coupon in the second list is redeemed.
     */
    private String currpoint, pointchg, enddate;
    private List<ExCoupon> vip = new ArrayList<>();
    private List<ExCoupon> manjian = new ArrayList<>();
    private List<ExCoupon> list = new ArrayList<ExCoupon>();
    /**
     * Becomes "1" only after GET_LISTMEMBER sees IsMember true; the first coupon list's redeem
     * button checks it with contains("1").
     */
    private String isvip = "0"; //当前是否是会员

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_integral_shop);
    }

    /**
     * Binds views, shows the header button as the rules entry and registers click targets. The
     * coupon request is sent here, so it runs once per activity instance rather than on every
     * resume.
     */
    @Override
    protected void initViews() {
        setTitle("我的积分");
        tv_pointchg = (TextView) findViewById(R.id.tv_pointchg);
        tv_currpoint = (TextView) findViewById(R.id.tv_currpoint);
        rv_vip = (RecyclerView) findViewById(R.id.rv_vip);
        rv_manjian = (RecyclerView) findViewById(R.id.rv_manjian);
        login = (LinearLayout) findViewById(R.id.login);
        unlogin = (LinearLayout) findViewById(R.id.unlogin);
        Share_number = (TextView) findViewById(R.id.Share_number);
        rv_manjian = (RecyclerView) findViewById(R.id.rv_manjian);
        rv_vip.setNestedScrollingEnabled(false);
        rv_manjian.setNestedScrollingEnabled(false);
        tv_text_main_publish = (Button) findViewById(R.id.tv_text_main_publish);
        tv_text_main_publish.setText("规则");
        tv_text_main_publish.setVisibility(View.VISIBLE);
        findViewAddListener(R.id.Integral_details);
        findViewAddListener(R.id.gotologin);
        findViewAddListener(R.id.tv_text_main_publish);
        findViewAddListener(R.id.Share_immediately);
        findViewAddListener(R.id.Immediate_registration);
        findViewAddListener(R.id.Sign_in_immediately);
        // The coupon request needs no login, so it is sent before any session check; the rows it
        // builds read flag and isvip at click time, not at build time.
        getCouponLists();
    }

    /**
     * Login state and the share counter are refreshed on every return to this screen, so signing
     * in or sharing elsewhere shows up without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        login();
        shareDay();
    }

    /**
     * 每日分享判断
     */
    private void shareDay() {
        // The id card is sent even when nobody is logged in. The counter label changes only when
        // the reply's code contains "0000"; otherwise it keeps its layout text.
        Map<String, String> map = new HashMap<String, String>();
        map.put("sdzjNumber", App.getContext().getIdCard());
        OkHttp3Util.doGet2(Url.shareDay, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"shareDay","onFailure");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is read here and only the resulting string
                // is captured by the runnable that touches views.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("分享次数", "run: "+json );
                        String s = XMLUtils.xmlReturn(json, IntegralShopActivity.this,"2");
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // With integral "1" the label reads "(1/2) +10积分". A reply without a
                            // code or integral field throws JSONException, which is reported in
                            // the catch.
                            if (jsonObject.getString("code").contains("0000")){
                                String integral = jsonObject.getString("integral");
                                Share_number.setText("("+integral+"/2) +10积分");
                            }
                        } catch (JSONException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"shareDay","onResponse");
                        }
                    }
                });
            }
        });
    }

    /**
     * 判断是否登录
     */
    private void login() {
        // A missing or empty sessionid gives flag 1. A session with a null id card also gives flag
        // 1. Only flag 3 shows the logged-in panel and loads data.
        SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
        String sessionid = sp.getString("sessionid", "");
        if (!sessionid.isEmpty()) {
            if (App.getContext().getIdCard()!=null){
                // An id card containing this literal gets flag 2; the click handlers then send the
                // user to NewBindingAccountActivity with type "3" instead of the feature.
                if (App.getContext().getIdCard().contains("123456")) {
                    flag = 2;
                    login.setVisibility(View.GONE);
                    unlogin.setVisibility(View.VISIBLE);
                } else {
                    flag = 3;
                    login.setVisibility(View.VISIBLE);
                    unlogin.setVisibility(View.GONE);
                    // The dialog is shown once for two parallel requests. Both requests call
                    // disMissDialog when they finish, on success and on failure, so the dialog
                    // goes away when the first one completes.
                    showProgressDialog();
                    GETUSINTEGRAL();
                    GET_LISTMEMBER();
                }
            }else{
                flag = 1;
                login.setVisibility(View.GONE);
                unlogin.setVisibility(View.VISIBLE);
            }
        } else {
            flag = 1;
            login.setVisibility(View.GONE);
            unlogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否是终身会员
     */
    private void GET_LISTMEMBER() {
        // The request is built and sent from a new thread. The reply is applied on the UI thread,
        // where isvip, enddate and lt1 are written.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsondata = new JSONObject();
                    jsondata.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_LISTMEMBER, jsondata, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_LISTMEMBER","onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String body = response.body().string();
                            Log.e("==是否是终身会员成功返回==：", body);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String result = XMLUtils.xmlReturn(body, IntegralShopActivity.this, "2");
                                            // A reply without a success field gives a null
                                            // Boolean, and the if below throws when unboxing it;
                                            // the catch reports the error and the dialog is still
                                            // dismissed after it.
                                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
                                            Boolean success = json.getBoolean("success");
                                            if (success) {
                                                // Only the first element of the data array is read.
                                                // An empty or missing array throws and ends in the
                                                // catch.
                                                com.alibaba.fastjson.JSONObject json1 = json.getJSONArray("data").getJSONObject(0);
                                                // Boolean.parseBoolean is true only for "true" in
                                                // any letter case; "1", null or any other text
                                                // counts as not a member and leaves isvip unchanged.
                                                boolean ismember = Boolean.parseBoolean(json1.getString("IsMember"));
                                                if (ismember) {
                                                    DCTvipinfo dc = new DCTvipinfo();
                                                    dc.setSname(json1.getString("sname"));
                                                    dc.setDbegin(json1.getString("dbegin"));
                                                    dc.setDend(json1.getString("dend"));
                                                    // Kept for the second coupon list, whose redeem
                                                    // button passes it as the enddate extra; it stays
                                                    // null until a member reply arrives.
                                                    enddate = json1.getString("dend");
                                                    lt1.add(dc);
                                                    isvip = "1";
                                                }
                                            } else {
                                                showToastCenter(json.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_LISTMEMBER","onResponse");
                                        }
                                    }
                                    // Runs after both branches and after the catch, so a failed
                                    // parse still clears the progress dialog; a non-2xx response
                                    // skips parsing but also reaches here.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_LISTMEMBER","error");
                }
            }
        }.start();
    }

    /**
     * 获取当前持有的积分
     */
    private void GETUSINTEGRAL() {
        // Same thread-and-callback layout as GET_LISTMEMBER. type "0" is sent with the id card,
        // and the reply's data object must hold currpoint and pointchg.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsondata = new JSONObject();
                    jsondata.put("identify", App.getContext().getIdCard());
                    jsondata.put("type", "0");
                    OkHttp3Util.postJson(Url.GETUSINTEGRAL, jsondata, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GETUSINTEGRAL","onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String body = response.body().string();
                            Log.e("==当前持有的积分查询成功返回成功返回==：", body);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String result = XMLUtils.xmlReturn(body, IntegralShopActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
                                            Boolean success = json.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject json1 = json.getJSONObject("data");
                                                String currpoint1 = json1.getString("currpoint");
                                                String pointchg1 = json1.getString("pointchg");
                                                // Any value whose first character is '0' becomes
                                                // "0": "0.75" shows 0 and "05" shows 0. A null or
                                                // empty value also gives "0".
                                                if (currpoint1 != null && currpoint1.length() > 0) {
                                                    String substring = currpoint1.substring(0, 1);
                                                    if (substring.contains("0")) {
                                                        currpoint = "0";
                                                    } else {
                                                        // The part before any "." is kept: "250.00" and
                                                        // "250" both give "250".
                                                        currpoint = currpoint1.split("\\.")[0];
                                                    }
                                                } else {
                                                    currpoint = "0";
                                                }
                                                if (pointchg1 != null && pointchg1.length() > 0) {
                                                    String substring1 = pointchg1.substring(0, 1);
                                                    if (substring1.contains("0")) {
                                                        pointchg = "0";
                                                    } else {
                                                        // Truncates rather than rounds, so "99.90" shows as
                                                        // 99; a value with no "." is kept whole.
                                                        pointchg = pointchg1.split("\\.")[0];
                                                    }
                                                } else {
                                                    pointchg = "0";
                                                }

                                                // Both labels are set together, only after both
                                                // values are normalised. MyIntegralActivity later
                                                // reads the current points back from tv_currpoint's
                                                // text.
                                                tv_pointchg.setText("累计积分：" + pointchg);
                                                tv_currpoint.setText(currpoint + "积分");

                                            } else {
                                                showToastCenter(json.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GETUSINTEGRAL","onResponse");
                                        }
                                    }
                                    // Reached on success, on a rejected reply and after any parse
                                    // error, matching the dismiss in onFailure so the dialog never
                                    // waits on this request.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GETUSINTEGRAL","error");
                }
            }
        }.start();
    }

    /**
     * Each action gated by flag follows the same routing: flag 1 opens LoginActivity, flag 2 opens
     * NewBindingAccountActivity with type "3", and flag 3 opens the feature itself.
     */
    @Override
    protected void onViewClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.Integral_details:
                //积分明细
                intent = new Intent(this, MyIntegralActivity.class);
                // The points are passed by stripping the suffix from the label: "250积分" becomes
                // "250". Before GETUSINTEGRAL answers, whatever text the layout holds is passed.
                intent.putExtra("currpoint", tv_currpoint.getText().toString().replace("积分", ""));
                startActivity(intent);

                break;
            case R.id.gotologin:
                //去登录
                if (flag == 1) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (flag == 2) {
                    intent = new Intent(this, NewBindingAccountActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);

                }
                break;
            case R.id.Immediate_registration:
                //立即注册
                if (flag == 1) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (flag == 2) {
                    intent = new Intent(this, NewBindingAccountActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);

                } else {
                    show("您已注册开户");
                }
                break;
            case R.id.tv_text_main_publish:
                intent = new Intent(this, RulesActivity.class);
                startActivity(intent);
                break;
            case R.id.Sign_in_immediately:
                //立即签到
                if (flag == 1) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (flag == 2) {
                    intent = new Intent(this, NewBindingAccountActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, SignInPage.class));
                }
                break;
            case R.id.Share_immediately:
                //立即分享
                if (flag == 1) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (flag == 2) {
                    intent = new Intent(this, NewBindingAccountActivity.class);
                    intent.putExtra("type", "3");
                    startActivity(intent);
                } else {
                    intent = new Intent(this, ConsultationActivity.class);
                    startActivity(intent);
                }
                break;

        }

    }

    /**
     * Builds a new dialog on every call and keeps it in the dialog field so the confirm listener
     * can dismiss that same instance.
     */
    private void show(String s) {
        dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog2);
        dialog.setTitle("温馨提示");
        dialog.setMessage(s);
        // The negative button gets an empty label and an empty handler, leaving "确定" as the only
        // way to close the dialog.
        dialog.setNoOnclickListener("", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

            }
        });
        dialog.setYesOnclickListener("确定", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Fetches every exchangeable coupon and splits it by fund type into vip and manjian. Each list
     * gets its own RecyclerView and adapter, whose rows read flag, isvip and enddate when a button
     * is tapped.
     */
    private void getCouponLists() {
        RequestParams params = new RequestParams(this);
        OkHttp3Util.doPost(Url.GETEXCOUPON, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"getCouponLists","onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String data = XMLUtils.xmlReturn(json, IntegralShopActivity.this, "2");
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                                Log.d("优惠卷列表返回：", json);
                                JSONArray array = jsonObject.getJSONArray("data");
                                // The list is replaced, but vip and manjian are appended to. With
                                // fund types "1", "2", "1", vip receives two coupons and manjian
                                // one. A null fund type throws, and the catch stops the lists from
                                // being shown.
                                list = JSON.parseArray(array.toString(), ExCoupon.class);
                                for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getFundType().equals("1")) {
                                            vip.add(list.get(i));
                                        } else {
                                            manjian.add(list.get(i));
                                        }

                                }
                                LinearLayoutManager manager1 = new LinearLayoutManager(IntegralShopActivity.this);
                                rv_vip.setLayoutManager(manager1);
                                // The rows bind price and points from vip by position. The redeem
                                // button opens IntegralInfoActivity with flag "1" and the je
                                // extra.
                                adapter = new CommonAdapter1(App.getContexts(), R.layout.lijianvip_item, vip){

                                    @Override
                                    public void convert(MyViewHolder holder, Object o, final int position) {
                                        TextView mTextView, mTextView1, duihuan;
                                        mTextView = (TextView) holder.getViewById(R.id.je);
                                        mTextView1 = (TextView) holder.getViewById(R.id.jifen);
                                        duihuan = (TextView) holder.getViewById(R.id.duihuan);
                                            mTextView.setText(vip.get(position).getPrice());
                                            mTextView1.setText(vip.get(position).getIntegral() + "积分");

                                        duihuan.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Membership is checked at tap time, so if a tap
                                                // comes before GET_LISTMEMBER answers, the
                                                // non-member toast is shown.
                                                if (isvip.contains("1")) {
                                                    Intent intent = new Intent(IntegralShopActivity.this, IntegralInfoActivity.class);
                                                    intent.putExtra("jifen", vip.get(position).getIntegral());
                                                    intent.putExtra("name", vip.get(position).getSname());
                                                    intent.putExtra("id", vip.get(position).getId());
                                                    intent.putExtra("flag", "1");
                                                    intent.putExtra("je", vip.get(position).getPrice());
                                                    intent.putExtra("monetary", vip.get(position).getMonetary());
                                                    startActivity(intent);
                                                } else {
                                                    showToast("您还不是会员，此优惠卷仅限会员兑换。");
                                                }
                                            }
                                        });

                                    }

                                };

                                rv_vip.setAdapter(adapter);

                                LinearLayoutManager manager = new LinearLayoutManager(IntegralShopActivity.this);
                                rv_manjian.setLayoutManager(manager);
                                adapter1 = new CommonAdapter1(IntegralShopActivity.this, R.layout.manjian_item, manjian){

                                    @Override
                                    public void convert(MyViewHolder holder, Object o, final int position) {
                                        TextView mTextView, mTextView1, duihuan, tv_num, tv_num_y;
                                        mTextView = (TextView) holder.getViewById(R.id.je);
                                        mTextView1 = (TextView) holder.getViewById(R.id.jifen);
                                        duihuan = (TextView) holder.getViewById(R.id.duihuan);
                                        tv_num = (TextView) holder.getViewById(R.id.text);
                                        tv_num_y = (TextView) holder.getViewById(R.id.yuan);
                                        // The two coupons matched here by name are shown without
                                        // an amount: the threshold text is hidden and the name
                                        // takes the price slot. The other coupons show price,
                                        // points and the "满…可用" threshold.
                                        if (manjian.get(position).getSname().equals("点财通会员卡")||manjian.get(position).getSname().equals("基金诊断卡")){
                                            tv_num.setVisibility(View.GONE);
                                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv_num_y.getLayoutParams();
                                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                                            // Layout parameter margins are in pixels, so this 40
                                            // is not scaled to screen density.
                                            params.leftMargin = 40;
                                            tv_num_y.setLayoutParams(params);
                                            tv_num_y.setText(manjian.get(position).getSname());
                                            mTextView1.setText(manjian.get(position).getIntegral() + "积分");
                                            mTextView.setVisibility(View.GONE);
                                        }else{
                                            mTextView.setText(manjian.get(position).getPrice());
                                            mTextView1.setText(manjian.get(position).getIntegral() + "积分");
                                            tv_num.setText("满" + manjian.get(position).getApplicationamount() + "可用");
                                        }

                                        duihuan.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Uses the same flag routing as onViewClick, so
                                                // redeeming from this list needs a full login, not
                                                // membership.
                                                if (flag == 1) {
                                                    startActivity(new Intent(IntegralShopActivity.this, LoginActivity.class));
                                                } else if (flag == 2) {
                                                    Intent intent = new Intent(IntegralShopActivity.this, NewBindingAccountActivity.class);
                                                    intent.putExtra("type", "3");
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(IntegralShopActivity.this, IntegralInfoActivity.class);
                                                    intent.putExtra("jifen", manjian.get(position).getIntegral());
                                                    intent.putExtra("name", manjian.get(position).getSname());
                                                    intent.putExtra("id", manjian.get(position).getId());
                                                    intent.putExtra("enddate", enddate);
                                                    intent.putExtra("monetary", manjian.get(position).getMonetary());
                                                    // The flag extra tells IntegralInfoActivity which
                                                    // kind of item is being redeemed: "4" and "3" for
                                                    // the two named cards, "2" for any other coupon.
                                                    // Only the "2" case carries the je price extra.
                                                    if (manjian.get(position).getSname().equals("点财通会员卡")) {
                                                        intent.putExtra("flag", "4");
                                                    } else if (manjian.get(position).getSname().equals("基金诊断卡")) {
                                                        intent.putExtra("flag", "3");
                                                    } else {
                                                        intent.putExtra("je", manjian.get(position).getPrice());
                                                        intent.putExtra("flag", "2");
                                                    }
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                };
                                // Both adapters are attached inside this one callback. If parsing
                                // fails, neither list is shown, because the catch skips both
                                // setAdapter calls.
                                rv_manjian.setAdapter(adapter1);
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"getCouponLists","error");
                            }
                        }
                    }
                });
            }
        });
    }
}
