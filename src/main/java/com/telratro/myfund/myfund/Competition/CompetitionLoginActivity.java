/*
 * Runs the login screen for the fund competition. On creation it requests the competition banner,
 * whose first entry supplies the sign-up web link and a status saved to the "Setting2"
 * preferences. It also requests a scrolling notice shown in a marquee. Logging in takes two server
 * calls in order: a check by account number of whether the account has been eliminated, then, only
 * if that check answers "0", the login itself with the DES-encrypted account and password. A
 * successful login writes the customer data to "Setting2" and hands off to the competition's
 * personal page.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Competition.AppIndexJiJinDaSaiBanner;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基金大赛登录
 */
public class CompetitionLoginActivity extends BaseActivity {
    private ScrollView mScrollView;
    private Button butt_register_on;
    private EditText editt_id_number,editt_pwd;
    private LinearLayout enroll;
    private TextView enroll2, forget,enroll3;
    /**
     * sessionid and custname come from the login reply; encodePassWord is set on the login click
     * and reused when the elimination check answers.
     */
    private String sessionid,custname,encodePassWord;
    private String resultCode;
    private TextView content;
    private ByteArrayInputStream tInputStringStream = null;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private String userName, pwd, id, mobile;
    private String custno,moneyaccount,certificatetype,depositacct,countfund,totalfundmarketvalue,risklevel;
    private String DasaiStatus,expiredflag,lastdate,signdate,Mobile,certificateno,date,idCard,custnames;
    private String encrypt,depositacctname,channelid;
    /**
     * Created on the thread that builds the activity, so the posted scroll runnables run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    private Dialog3 dialog1;
    private Boolean CompetitionIsLogin=false;
    private List<AppIndexJiJinDaSaiBanner> appIndexJiJinDaSaiBanners;
    /**
     * Taken from the first banner entry and passed to the sign-up web page.
     */
    private String jumpWebUrl;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_login);
        // initViews reads the saved account through this same preferences field, so it depends on
        // this being set.
        preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
        editor = preferences.edit();




        //获取首页Banner图
        RequestParams params0 = new RequestParams(this);
        // The banner reply sets jumpWebUrl for the enroll link; until that reply is handled, the
        // link carries null.
        execApi(ApiType.AppIndexJiJinDaSaiBanner, params0);

        // 获取滚动消息
        RequestParams params = new RequestParams(this);
        // This reply is parsed as raw JSON in onReceiveData, unlike the other replies, which go
        // through XMLUtils.xmlReturn first.
        execApi(ApiType.GetFundRacePush, params);
    }

    @Override
    protected void initViews() {
        editt_id_number = (EditText) findViewById(R.id.editt_id_number);
        butt_register_on = (Button) findViewById(R.id.butt_register_on);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        enroll = (LinearLayout) findViewById(R.id.enroll);
        enroll2 = (TextView) findViewById(R.id.enroll2);
        forget = (TextView) findViewById(R.id.forget);
        enroll3=(TextView)findViewById(R.id.enroll3);
        editt_pwd = (EditText) findViewById(R.id.editt_pwd);
        content=(TextView)findViewById(R.id.content);

        mScrollView.setOnClickListener(this);
        findViewAddListener(R.id.close);
        butt_register_on.setOnClickListener(this);
        enroll.setOnClickListener(this);
        findViewAddListener(R.id.editt_id_number);
        findViewAddListener(R.id.forget);

        // Prefills the account saved under "id" by the last successful login; null leaves the
        // field empty.
        String id=preferences.getString("id",null);
        editt_id_number.setText(id);

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {


            case R.id.butt_register_on:
                String IDCard = editt_id_number.getText().toString().trim();
                // Only the length is checked: exactly 11 characters after trimming passes, so
                // "12345678901" goes on, while a 10-character entry stops here with a toast.
                if(IDCard.length()!=11){
                    showToast("请输入正确的比赛账号");
                    return;
                }

                MyDES myDES=new MyDES();
                // Both encrypted values are kept in fields because they are not sent yet; they are
                // used only once the elimination check answers.
                try {
                    encodePassWord = URLEncoder.encode(MyDES.encrypt(editt_pwd.getText().toString().trim(), MyDES.PASSWORD_KEY));
                    encrypt = URLEncoder.encode(MyDES.encrypt(editt_id_number.getText().toString(), "<DES_KEY>"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // First step: ask the server whether this account has been eliminated. The login
                // request itself is sent from onReceiveData after that answer arrives.
                RequestParams params2=new RequestParams(this);
                params2.put("mobile",editt_id_number.getText().toString().trim());
                execApi(ApiType.GET_DSverifyEliminate,params2);
                showProgressDialog();

                break;
            case R.id.textv_dealphone:
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:400-000-0000"));
                startActivity(intent);
                break;

            case R.id.editt_id_number:
                // Posted with a 100 ms delay on the main-thread handler, then scrolls the form
                // down to y = 250.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //将ScrollView向下滚动
                        mScrollView.scrollTo(0, 250);
                    }
                }, 100);
                break;
            case R.id.editt_pwd:
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //将ScrollView向下滚动
                        mScrollView.scrollTo(0, 250);
                    }
                }, 100);
                break;
            case R.id.forget:
                // The reset screen is opened with flag "1" and this screen is finished, so going
                // back does not return here.
                Intent intent1=new Intent(this,CompetitionResetPWDActivity.class);
                intent1.putExtra("flag","1");
                startActivity(intent1);
                finish();
                break;
            case R.id.enroll:
                Intent intent2=new Intent(this,CompetitionWebActivity.class);
                // Null if the banner reply has not been handled yet or its parsing failed.
                intent2.putExtra("jumpWebUrl",jumpWebUrl);
                startActivity(intent2);
                break;
            case R.id.close:
                // Opened with a "flags" extra, the screen just closes back to its caller;
                // otherwise it opens MyActivityGroup with Flag 0 before closing.
                if(getIntent().getStringExtra("flags")!=null){
                    finish();
                }else {
                    Intent intent3 = new Intent(this, MyActivityGroup.class);
                    intent3.putExtra("Flag", 0);
                    startActivity(intent3);
                    finish();
                }
                break;
        }

    }

    @Override
    public void onReceiveData(ApiType type, String response) {
        super.onReceiveData(type, response);

        // Second login step, reached only after the elimination check answered "0".
        if(type==ApiType.GET_DEALLOGINTWODESDS){
            if (response != null && !response.equals("")) {
                String decrypString = XMLUtils.xmlReturn(response, CompetitionLoginActivity.this);
                try {
                    JSONObject jsonObject = new JSONObject(decrypString);
                    // A reply without "certificateno" counts as a failed login. If "loginflag" is
                    // also absent, that getString throws, which skips the toast and lands in the
                    // catch; either way nothing is saved.
                    if(!decrypString.contains("certificateno")){
                        new JSONObject(decrypString).getString("loginflag");
                        showToast("用户不存在或密码输入错误");
                        disMissDialog();
                        return;
                    }
                    risklevel=jsonObject.getString("risklevel");
                    depositacctname=jsonObject.getString("depositacctname");
                    totalfundmarketvalue=jsonObject.getString("totalfundmarketvalue");
                    countfund=jsonObject.getString("countfund");
                    certificateno=jsonObject.getString("certificateno");
                    depositacct=jsonObject.getString("depositacct");
                    certificatetype=jsonObject.getString("certificatetype");
                    moneyaccount=jsonObject.getString("moneyaccount");
                    custno=jsonObject.getString("custno");
                    expiredflag=jsonObject.getString("expiredflag");

                    sessionid=jsonObject.getString("sessionid");
                    custname=jsonObject.getString("custname");

                    System.out.println("custname=====>"+custname);
                    // "id" keeps the typed account so initViews can prefill it next time, and
                    // "CompetitionLogin" marks the competition session as logged in.
                    editor.putString("EncodePassWord", encodePassWord);
                    editor.putString("IDCard", certificateno);
                    editor.putString("CustomRiskLevel", risklevel);
                    editor.putString("DepositacctName", depositacctname);
                    editor.putString("sessionid", sessionid);
                    editor.putString("signdate", signdate);
                    editor.putString("lastdate", lastdate);
                    editor.putString("custname", custname);
                    editor.putString("custno", custno);
                    editor.putString("id", editt_id_number.getText().toString());

                    editor.putBoolean("CompetitionLogin", true);

                    editor.apply();
                    Log.e("测试数据是：", "onReceiveData: "+custno+"------------"+custname );
                    Intent intent=new Intent(this,CompetitionMineActivity.class);
                    intent.putExtra("sessionid",sessionid);
                    intent.putExtra("custno",custno);
                    intent.putExtra("custname",custname);
                    // The "flags" extra is forwarded so the next screen gets the same launch
                    // marker this one received.
                    intent.putExtra("flags",getIntent().getStringExtra("flags"));
                    startActivity(intent);
                    finish();
                    showToast("登录成功！");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if(type==ApiType.AppIndexJiJinDaSaiBanner){
            if (response != null && !response.equals("")) {
                String decryptString = null;
                try {
                    decryptString = XMLUtils.xmlReturn(response, CompetitionLoginActivity.this);
                    appIndexJiJinDaSaiBanners = JSON.parseArray(decryptString, AppIndexJiJinDaSaiBanner.class);
                    // Only the first banner entry is read; an empty list throws here, and the
                    // empty catch leaves jumpWebUrl and DasaiStatus unchanged.
                    jumpWebUrl=appIndexJiJinDaSaiBanners.get(0).getJumpWebUrl();
                    String Status=appIndexJiJinDaSaiBanners.get(0).getStatus();
                    DasaiStatus=Status;
                    // These locals shadow the fields but open the same "Setting2" file, so the
                    // status is stored beside the login data.
                    SharedPreferences preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("DasaiStatus", DasaiStatus);
                    editor.apply();


                } catch (Exception e) {
                }
            }
        } else if(type ==ApiType.GET_DSverifyEliminate){
            if (response != null && !response.equals("")) {
                String tractResult = XMLUtils.xmlReturn(response, CompetitionLoginActivity.this);
                try {
                    JSONArray jsonArray = new JSONArray(tractResult);
                    // An empty array sends nothing and shows nothing; the progress dialog is still
                    // closed at the end of this method.
                    if (jsonArray.length() > 0) {
                        String mobileFlag = jsonArray.getJSONObject(0).getString("mobiletelno");
                        // "0" in mobiletelno lets the login go ahead with the encrypted values
                        // stored by the click; any other value shows the elimination dialog
                        // instead.
                        if (mobileFlag.equals("0")) {
                            RequestParams params3 = new RequestParams(this);

                            params3.put("id", encrypt.trim());
                            params3.put("passwd", encodePassWord.trim());
                            Log.i("TAG", "登录上传的数据");
                            execApi(ApiType.GET_DEALLOGINTWODESDS, params3);

                        } else {
                            dialogfh2();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if(type==ApiType.GetFundRacePush){
            if (response != null && !response.equals("")) {
                JSONObject jsonObject = null;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    jsonObject = jsonArray.getJSONObject(0);
                    date = jsonObject.getString("End_date");
                    String value = jsonObject.getString("Value");
                    // The notice shows only when End_date is neither "2000" nor empty; for
                    // End_date "2000" the text is still set but the view is hidden.
                    // setSelected(true) is what lets a marquee-ellipsized TextView scroll.
                    if (!date.equals("2000")&&!date.equals("")){
                        content.setText(value);
                        content.setSelected(true);
                        content.setVisibility(View.VISIBLE);
                    }else {
                        content.setText(value);
                        content.setSelected(true);
                        content.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        // Runs after whichever branch handled the reply, so the dialog shown by the login click
        // closes once the elimination check answers, even while the login request may still be in
        // flight.
        disMissDialog();
    }
    /**
     * Shows the elimination notice; the "no" button's handler does nothing, and only the close
     * button dismisses the dialog.
     */
    private void dialogfh2() {

        dialog1 = new Dialog3(CompetitionLoginActivity.this, R.style.mystyle, R.layout.customdialog12);
        dialog1.setTitle("");
        dialog1.setMessage("您的账号跌幅超过10%，\n 根据大赛规则，您已被淘汰！");
        dialog1.setNoOnclickListener("", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

            }
        });
        dialog1.setCloseOnclickListener(new Dialog3.onCloseOnclickListener() {
            @Override
            public void onCloseClick() {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }
}
