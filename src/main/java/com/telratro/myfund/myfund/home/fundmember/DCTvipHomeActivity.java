/*
 * Shows a member-privileges screen whose panels depend on the current user's id card, membership
 * record and points balance, and routes taps to purchase, renewal, forum, points-shop and
 * certification screens. For a real id card, onResume starts two independent background requests:
 * renzheng() stores a certification flag and a status string, while member() checks for a contract
 * and, on success, triggers Membership_information() for the end date and getUsIntegral() for the
 * points total. The four lookups each post JSON through OkHttp3Util and apply their results on the
 * UI thread via runOnUiThread. Results are kept in the enddate text, lt1, currpoint and
 * returnstatus, which later taps read, so a tap before a request finishes sees the earlier values.
 */
package com.telratro.myfund.myfund.home.fundmember;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DCTvipinfo;
import com.telratro.myfund.myfund.Account_opening.BindingAccountActivity;
import com.telratro.myfund.myfund.buys.NewMemberBuyActivity;
import com.telratro.myfund.myfund.home.privatefund.Ruixuan100Activity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.CertificationActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.ForumActivity;
import com.telratro.myfund.myfund.ui_new.ForumPaginActivity;
import com.telratro.myfund.myfund.ui_new.IssuePaginActivity;
import com.telratro.myfund.myfund.ui_new.IntegralShopActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Overrides BaseActivity hooks for the layout, view lookup, click routing and the results of
 * execApi calls.
 */
public class DCTvipHomeActivity extends BaseActivity {
    private LinearLayout hxsm;
    private RelativeLayout tv_buy;
    private ImageView xufei;
    private LinearLayout lv_vip ;
    private RelativeLayout img ;
    private LinearLayout lv_vipinfo  ;
    private LinearLayout lv_noinfo  ;
    private TextView name ;
    private TextView enddate ;
    /**
     * Holds at most one membership record, replaced on each successful Membership_information()
     * response; both points-shop taps read its end date only when element 0 and its dend are
     * present, so an empty list just omits the memberExitDate extra.
     */
    private List<DCTvipinfo> lt1 = new ArrayList<>();
    /**
     * Status text from renzheng(); it stays null until that response arrives, and the hxsm tap
     * acts only on the two exact strings compared there.
     */
    private String returnstatus;
    int memberLevel = 0;
    //点财通会员积分	
    private ImageView jf_img ;
    private TextView no_jf,yes_jf2 ;
    /**
     * currpoint keeps a whole-number string because getUsIntegral() and the tv_integral1 tap pass
     * it to Integer.parseInt; it starts at "0", so a tap before the points query finishes opens
     * the shop as non-vip. pointchg is filled the same way from the pointchg field.
     */
    private String currpoint  = "0",pointchg;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dctvip_home);
    }


    /**
     * Asks GET_CHECKCONTRACT whether the id card has a contract record. An IsMember value of
     * exactly "true" or "false" counts as a record and hands over to Membership_information() for
     * the dates, while no data, another value, a failed call or success=false show the not-member
     * text. The plain Thread only wraps building the request; all UI changes happen inside
     * runOnUiThread.
     */
    private void member() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_CHECKCONTRACT, jo, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    // Network failure closes the dialog opened in onResume and
                                    // falls back to the not-member panels; the points query is not
                                    // started on this path.
                                    noVip(enddate, "您还不是点财通会员", View.VISIBLE,View.GONE);
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"member","onFailure");
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here, outside the UI runnable, because string()
                            // consumes the response stream; only the resulting text is handed to
                            // the UI thread.
                            final String str = response.body().string();
                            Log.e("==是否是点财通会员成功返回==：", str + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()){
                                        try {
                                            // The raw body goes through XMLUtils.xmlReturn before
                                            // fastjson parses it; a missing success field makes
                                            // the Boolean unboxing below throw, which lands in the
                                            // catch.
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(str,DCTvipHomeActivity.this,"2"));
                                            if (object.getBoolean("success")){
                                                JSONArray jsonArray = object.getJSONArray("data");
                                                if (jsonArray.size()>0){
                                                    String isMember = jsonArray.getJSONObject(0).getString("IsMember");
                                                    // Only the first element is checked; a missing
                                                    // IsMember makes equals throw, and the catch closes
                                                    // the dialog and reports the error.
                                                    if (isMember.equals("true") ||isMember.equals("false") ){
                                                        Membership_information();
                                                    }else {
                                                        noVip(enddate, "您还不是点财通会员", View.VISIBLE,View.GONE);
                                                    }
                                                }else {
                                                    noVip(enddate, "您还不是点财通会员", View.VISIBLE,View.GONE);
                                                }
                                                // Runs after both branches, so the points balance is
                                                // fetched for members and non-members alike; it is
                                                // the call that closes the progress dialog on this
                                                // success path.
                                                getUsIntegral();
                                            }else {
                                                // With success=false the server message is shown in
                                                // a centered toast and the points query is skipped.
                                                disMissDialog();
                                                showToastCenter(object.getString("message"));
                                                noVip(enddate, "您还不是点财通会员", View.VISIBLE,View.GONE);
                                            }
                                        } catch (Exception e) {
                                            disMissDialog();
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"member","onResponse");
                                        }
                                    }else {
                                        // A non-2xx status is treated like a network failure.
                                        disMissDialog();
                                        noVip(enddate, "您还不是点财通会员", View.VISIBLE,View.GONE);
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                    // Only exceptions from building or posting the request reach here; they are
                    // reported and the progress dialog is not closed by this path.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "member", "error");
                }
            }
        }.start();
    }


    /**
     * Switches between the two layouts in one call: the third argument sets img and lv_noinfo, the
     * fourth sets lv_vip and lv_vipinfo, so (VISIBLE, GONE) shows the not-member view and (GONE,
     * VISIBLE) the member view. The text goes to whichever TextView is passed in.
     */
    public void  noVip(TextView enddate,String content,int img_10  ,int vipinfo_10){
        enddate.setText(content);
        img.setVisibility(img_10);
        lv_vip.setVisibility(vipinfo_10);
        lv_vipinfo.setVisibility(vipinfo_10);
        lv_noinfo.setVisibility(img_10);
        // tv_buy is hidden on every call; within this class only the null id-card branch of
        // initViews sets it visible.
        tv_buy.setVisibility(View.GONE);
    }

    /**
     * 是否是终身会员
     */
    private void Membership_information() {
        // Fetches GET_LISTMEMBER for the id card and reads only the first data entry: a non-true
        // IsMember marks the membership expired, otherwise its dbegin and dend are stored in lt1
        // and dend becomes the enddate text. It never closes the progress dialog; getUsIntegral()
        // does that.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("identify", App.getContext().getIdCard());
                    OkHttp3Util.postJson(Url.GET_LISTMEMBER, jo, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            // Failure only reports the error; the screen keeps whatever member()
                            // last showed.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"Membership_information","onFailure");
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String str = response.body().string();
                            Log.e("==是否是终身会员成功返回==：", str + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()){
                                        try {
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(str,DCTvipHomeActivity.this,"2"));
                                            if (object.getBoolean("success")){
                                                JSONArray jsonArray = object.getJSONArray("data");
                                                // Boolean.parseBoolean yields true only for "true"
                                                // ignoring case, so null or any other text counts as
                                                // expired. An empty data array throws here and is
                                                // reported by the outer catch.
                                                boolean isMember = Boolean.parseBoolean(jsonArray.getJSONObject(0).getString("IsMember"));
                                                if (!isMember){
                                                    // Writes the expired marker into enddate; the
                                                    // renewal tap compares against this exact text to
                                                    // open the purchase page without a date.
                                                    noVip(enddate, "会员已过期", View.VISIBLE,View.GONE);
                                                }else {
                                                    try {
                                                        com.alibaba.fastjson.JSONObject jsonObject = jsonArray.getJSONObject(0);
                                                        DCTvipinfo dcTvipinfo = new DCTvipinfo();
                                                        dcTvipinfo.setDbegin(jsonObject.getString("dbegin"));
                                                        dcTvipinfo.setDend(jsonObject.getString("dend"));
                                                        // The list is cleared first, so element 0 read by
                                                        // the display and both points-shop intents is the
                                                        // latest record.
                                                        lt1.clear();
                                                        lt1.add(dcTvipinfo);
                                                        // Shows the member panels with the end date as text;
                                                        // that same text is later sent as the renewal "data"
                                                        // extra.
                                                        noVip(enddate, lt1.get(0).getDend(), View.GONE,View.VISIBLE);
                                                        // name shows the deposit account name held by App,
                                                        // not a value from this response.
                                                        name.setText(App.getContext().getDepositacctName());
                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"Membership_information","dcTvipinfo");
                                                    }
                                                }

                                            }else {
                                                showToastCenter(object.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"Membership_information","onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"Membership_information","error");
                }
            }
        }.start();
    }
    /**
     * Looks up the views and registers click listeners. A null id card shows the not-member panels
     * plus the buy button, the guest value 123456 gets the not-member panels with a greeting in
     * name, and an empty or real id card leaves the layout as inflated until onResume's queries
     * answer.
     */
    @Override
    protected void initViews() {
        setTitle("会员特权");
        img = (RelativeLayout) findViewById(R.id.img);
        lv_vip = (LinearLayout) findViewById(R.id.lv_vip);
        lv_vipinfo = (LinearLayout) findViewById(R.id.lv_vipinfo);
        lv_noinfo =  (LinearLayout) findViewById(R.id.lv_noinfo);
        tv_buy =  (RelativeLayout) findViewById(R.id.tv_buy);
        name =(TextView) findViewById(R.id.name);
        enddate =(TextView) findViewById(R.id.enddate);
        xufei = (ImageView) findViewById(R.id.xufei);
        hxsm = (LinearLayout) findViewById(R.id.hxsm);
        //点财通会员积分
        jf_img = (ImageView) findViewById(R.id.jf_img);
        no_jf = (TextView) findViewById(R.id.no_jf);
        yes_jf2 = (TextView) findViewById(R.id.yes_jf2);
        findViewAddListener(R.id.tv_buy1);
        findViewAddListener(R.id.xufei);
        //判断是否进行过实名认证了
        if (App.getContext().getIdCard()==null){
            // No id card: show the not-member panels and also the buy button, which noVip() would
            // hide.
            img.setVisibility(View.VISIBLE);
            lv_vip.setVisibility(View.GONE);
            lv_vipinfo.setVisibility(View.GONE);
            lv_noinfo.setVisibility(View.VISIBLE);
            tv_buy.setVisibility(View.VISIBLE);
        }else if (App.getContext().getIdCard().equals("123456")){
            // Guest id: noVip writes the greeting into name rather than enddate, so enddate is
            // left untouched.
            noVip(name, "你好", View.VISIBLE,View.GONE);
        }

        //积分商城
        findViewAddListener(R.id.lv_integral);
        //第一个ll
        findViewAddListener(R.id.tv_issue);
        findViewAddListener(R.id.tv_jiangtang);
        findViewAddListener(R.id.tv_group);
        //第二个ll
        findViewAddListener(R.id.tv_integral1);
        findViewAddListener(R.id.tv_issue1);
        findViewAddListener(R.id.tv_jiangtang1);
        findViewAddListener(R.id.tv_group1);
        findViewAddListener(R.id.hxsm);
    }

    private String title1;
    /**
     * Routes taps by view id. Several targets open other screens directly, tv_issue waits for an
     * execApi reply in onReceiveData(), and xufei, hxsm and tv_integral1 decide from fields filled
     * by the background lookups.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group1:
            case R.id.tv_group:
                // Scans the H5 config array for the entry titled 智能投顾H5入口 and builds title1 from
                // its ConfigUrl: backslashes are stripped, then ifapp=1 is appended with & if a
                // query is already present, else with ?, so a/b becomes a/b?ifapp=1 and a/b?x=1
                // becomes a/b?x=1&ifapp=1.
                JSONArray IPupdatejsonArray = JSONArray.parseArray(App.getContext().getH5config());
                for (int i = 0; i <IPupdatejsonArray.size() ; i++) {
                    com.alibaba.fastjson.JSONObject jo = IPupdatejsonArray.getJSONObject(i);
                    if (jo.getString("Title").equals("智能投顾H5入口")){
                        title1 = jo.getString("ConfigUrl");
                        title1 = title1.replaceAll("\\\\","");
                        if (title1.contains("?")) {
                            title1 = title1+"&ifapp=1";
                        }else {
                            title1 = title1+"?ifapp=1";
                        }
                    }
                }
                Intent intent = new Intent(this, WebActivity.class);
                // The URL sent is index 4 of DynamicLinkUtil's URL names, with a fixed page title.
                intent.putExtra("Url",DynamicLinkUtil.getInstance().getUrlNames()[4]);
                intent.putExtra("title","精准理财");
                startActivity(intent);
                break;
            case R.id.tv_integral1://积分商城
                Intent i = new Intent(DCTvipHomeActivity.this, IntegralShopActivity.class );
                // vip is "true" only for a positive stored balance: currpoint "250" gives true,
                // and the initial "0" gives false.
                if (Integer.parseInt(currpoint) > 0){
                    i.putExtra("vip","true");
                }else {
                    i.putExtra("vip","false");
                }
                if (lt1!=null&&lt1.size()>0&&lt1.get(0)!=null&&lt1.get(0).getDend()!=null){
                    i.putExtra("memberExitDate",lt1.get(0).getDend());
                }
                startActivity(i);
                break;

            case R.id.xufei://续费

                // The enddate text doubles as membership state: empty does nothing, either
                // not-member marker opens the purchase page with no extra, and anything else is
                // treated as an end date.
                if (enddate.getText().length() > 0) {
                        if(enddate.getText().toString().equals("会员已过期")||enddate.getText().toString().equals("您还不是点财通会员")){
                            startActivity(new Intent(this,NewMemberBuyActivity.class));
                        }else {
                            // Level 5 stops renewal with a toast and returns before any screen
                            // opens.
                            if (memberLevel == 5) {
                                showToast("你已是终身会员");
                                return;
                            }
                            Intent i1 = new Intent(this, NewMemberBuyActivity.class);
                            // Passes the trimmed end date so the purchase page receives the
                            // current expiry.
                            i1.putExtra("data", enddate.getText().toString().trim());
                            startActivity(i1);
                        }
                }
                break;
            case R.id.hxsm:
                // An existing user opens Ruixuan100Activity with Flag 1, a missing user is sent to
                // certification with a toast, and any other value, including null before
                // renzheng() replies, does nothing.
                if("用户已存在！".equals(returnstatus)){
                    Intent i2 = new Intent(DCTvipHomeActivity.this, Ruixuan100Activity.class);
                    i2.putExtra("Flag",1);
                    startActivity(i2);
                }else if (("用户不存在！".equals(returnstatus))){
                    showToast("请进行合格投资者认证");
                    Intent intent1 = new Intent(this, CertificationActivity.class);
                    intent1.putExtra("Flag",1);
                    startActivity(intent1);

                }

                break;

            //点财通会员积分
            case R.id.lv_integral:
                Intent i3 = new Intent(this,IntegralShopActivity.class );
                if (lt1!=null&&lt1.size()>0&&lt1.get(0)!=null&&lt1.get(0).getDend()!=null){
                    i3.putExtra("memberExitDate",lt1.get(0).getDend());
                }
                // Unlike the tv_integral1 tap, this entry always sends vip "true" whatever the
                // points total.
                i3.putExtra("vip","true");
                startActivity(i3);
                break;
            //第一个ll
            case R.id.tv_issue:
                // Sends the customer number under the mobile key to the IsDctVip API; the screen
                // to open is chosen in onReceiveData().
                RequestParams params = new RequestParams(this);
                params.put("mobile", App.getContext().getCustno());
                execApi(ApiType.IsDctVip, params, this);
                break;

            case R.id.tv_jiangtang:
                Intent i1 = new Intent(this, ForumActivity.class);
                startActivity(i1);
                break;
            //第二个ll
            case R.id.tv_issue1:
                Intent i2 = new Intent(this, IssuePaginActivity.class);
                startActivity(i2);
                break;
            case R.id.tv_jiangtang1:
                Intent i4 = new Intent(this, ForumPaginActivity.class);
                startActivity(i4);
                break;
            // Checks run in order: no session id opens login, the guest id card opens a bind-card
            // dialog, and only then does the purchase page open; each early exit returns so only
            // one screen starts.
            case R.id.tv_buy1://马上开通
                //首先判断是否登录
                if (App.getContext().getSessionid()==null){
                    startActivity(new Intent(this,LoginActivity.class));
                    return;
                }
                //红线，判断是否是游客身份
                if ("123456".equals(App.getContext().getIdCard())){
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setMessage("\n\n请先绑定银行卡，再继续操作。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("绑卡", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(DCTvipHomeActivity.this,BindingAccountActivity.class);
                            intent.putExtra("sj","true");
                            intent.putExtra("name","实名认证"   );
                            intent.putExtra("Phone",App.getContext().getMobile());
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    return;
                }
                startActivity(new Intent(this,NewMemberBuyActivity.class));
                break;

        }
    }


    /**
     * 当前持有的积分参与查询
     */
    private void getUsIntegral() {
        // Queries GETUSINTEGRAL with type 0 for the current and changed points, truncates both to
        // whole numbers and switches the points icon and the two balance labels. A failed call
        // resets currpoint to "0" with the grey icon and hidden labels.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("identify", App.getContext().getIdCard());
                    jo.put("type", "0");
                    OkHttp3Util.postJson(Url.GETUSINTEGRAL, jo, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    currpoint = "0";
                                    jf_img.setImageResource(R.drawable.member_points_grey);
                                    no_jf.setVisibility(View.GONE);
                                    yes_jf2.setVisibility(View.GONE);
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getUsIntegral","onFailure");
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String str = response.body().string();
                            Log.e("==当前持有的积分查询成功返回==：", str + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()){
                                        try {
                                            com.alibaba.fastjson.JSONObject newObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(str,DCTvipHomeActivity.this,"2"));
                                            if (newObject.getBoolean("success")){
                                                com.alibaba.fastjson.JSONObject dataObject = newObject.getJSONObject("data");
                                                String currpoint1 = dataObject.getString("currpoint");
                                                String pointchg1 = dataObject.getString("pointchg");
                                                // Keeps only the integer part: "1250.00" becomes
                                                // "1250", a value starting with 0 such as "0.00"
                                                // becomes "0", and null or empty also gives "0".
                                                if (currpoint1!=null&&currpoint1.length()>0){
                                                    if (currpoint1.substring(0,1).equals("0")){
                                                        currpoint = "0";
                                                    }else {
                                                        currpoint = currpoint1.substring(0,currpoint1.indexOf("."));
                                                    }
                                                }else {
                                                    currpoint = "0";
                                                }
                                                // pointchg follows the same rule, so "30.50" gives
                                                // "30".
                                                if (pointchg1!=null&&pointchg1.length()>0){
                                                    if (pointchg1.substring(0,1).equals("0")){
                                                        pointchg = "0";
                                                    }else {
                                                        pointchg = pointchg1.substring(0,pointchg1.indexOf("."));
                                                    }
                                                }else {
                                                    pointchg = "0";
                                                }

                                                // A positive balance shows the alternate icon and
                                                // the count in both labels, so currpoint "250" shows
                                                // （您当前有250积分）; zero hides both labels.
                                                if (Integer.parseInt(currpoint)>0){
                                                    jf_img.setImageResource(R.drawable.member_points_grey2);
                                                    no_jf.setVisibility(View.VISIBLE);
                                                    yes_jf2.setVisibility(View.VISIBLE);
                                                    no_jf.setText("（您当前有" + currpoint + "积分）");
                                                    yes_jf2.setText("（您当前有"+ currpoint + "积分）");
                                                }else {
                                                    jf_img.setImageResource(R.drawable.member_points_grey);
                                                    no_jf.setVisibility(View.GONE);
                                                    yes_jf2.setVisibility(View.GONE);
                                                }

                                            }else {
                                                showToastCenter(newObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getUsIntegral","onResponse");
                                        }
                                    }
                                    // Runs for every response the callback receives, successful or
                                    // not and even after a parse error, so the dialog from
                                    // onResume closes once this query completes.
                                    disMissDialog();
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"getUsIntegral","error");
                }
            }
        }.start();
    }

    /**
     * Asks GET_VERIFY, by mobile number, whether the user is a qualified investor, stores the
     * answer under "renzheng" in the Setting preferences and keeps the status text in returnstatus
     * for the hxsm tap. The editor is taken on the calling thread and committed from the UI
     * callback; a failed call changes nothing.
     */
    private void renzheng() {
        SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
        final SharedPreferences.Editor edit = sp.edit();
        new Thread() {
            @Override
            public void run() {
                try {
                    final JSONObject jo = new JSONObject();
                    jo.put("phone", App.getContext().getMobile());
                    OkHttp3Util.postJson(Url.GET_VERIFY, jo, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"rezheng","onFailure");
                        }
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String str = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", str + "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()){
                                        try {
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(str,DCTvipHomeActivity.this,"2"));
                                            if (object.getBoolean("success")){
                                                com.alibaba.fastjson.JSONObject jsonObject = object.getJSONObject("data");
                                                returnstatus =  jsonObject.getString("returnstatus");
                                                // An existing user counts as certified except for
                                                // the guest id card; a missing user is stored false,
                                                // and any other status leaves the key as it was,
                                                // though commit still runs.
                                                if (returnstatus.equals("用户已存在！")){
                                                    if (App.getContext().getIdCard().equals("123456")){
                                                        edit.putBoolean("renzheng",false);
                                                    }else {
                                                        edit.putBoolean("renzheng",true);
                                                    }
                                                }else  if ((returnstatus.equals("用户不存在！"))){
                                                    edit.putBoolean("renzheng",false);
                                                }
                                                edit.commit();
                                            }else {
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"rezheng","onResponse");
                                        }
                                    }

                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"rezheng","error");
                }
            }
        }.start();

    }
    /**
     * Handles execApi replies after the base class; a null or empty result shows a failure toast
     * and closes the dialog. For IsDctVip, ReturnResult "0" opens the diagnose-card screen, any
     * other non-null value the exchange screen, and null opens nothing.
     */
    @Override
    public void onReceiveData(ApiType apiType, String result) {
        super.onReceiveData(apiType, result);
        if (result == null || result.isEmpty()) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (apiType == ApiType.IsDctVip) {
            if (!result.isEmpty()){
                try {
                    // An empty array makes getJSONObject(0) throw, and the catch reports it
                    // without opening a screen.
                    JSONArray jsonArray = JSON.parseArray( XMLUtils.xmlReturn(result,DCTvipHomeActivity.this));
                    com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(0) ;
                    String ReturnResult  = object.getString("ReturnResult");
                    if (ReturnResult != null) {
                        if (ReturnResult.equals("0")) {
                            startActivity(new Intent(DCTvipHomeActivity.this, DCTDiagnoseCardActivity.class));
                        }else {
                            startActivity(new Intent(DCTvipHomeActivity.this, DCTExchangeActivity.class));
                        }
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","IsDctVip");
                }
            }
            // The dialog is closed for every IsDctVip reply, whether or not parsing succeeded.
            disMissDialog();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Network lookups run only for a non-blank id card that is not the guest value 123456. The
        // progress dialog shown here is dismissed by member()'s failure and unsuccessful paths or by
        // the points query, not by renzheng().
        if (!StringUtils.isTrimEmpty(App.getContext().getIdCard())) {
            if (!App.getContext().getIdCard().equals("123456")){
                showProgressDialog();
                renzheng();
                member();
            }
        }
    }
}
