/*
 * Login screen that accepts a mobile number or an ID card number, checks its format locally, then
 * asks the server whether the account exists before opening PwdActivity for the password step.
 * initViews fills the input from intent extras, the last entry of the saved account list, or the
 * app-wide mobile number, and onViewClick routes taps by view id. Both server lookups start an
 * OkHttp call from a new thread, switch back with runOnUiThread, unwrap the reply through XMLUtils
 * and parse it with fastjson. Login is refused while the privacy-policy box (isClick) is unticked,
 * and its state is written to the "Setting" preferences before moving on. A dropdown backed by
 * MyAdapter lists saved accounts so one can be picked or removed.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.mine.mineNew.WebViewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.tool.Validator;
import com.telratro.myfund.utils.Accounts;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    private EditText editt_id_number;
    private ScrollView mScrollView;
    private LinearLayout delete;
    private Button butt_register_on;
    private ByteArrayInputStream tInputStringStream = null;
    /**
     * Created during field initialisation on the UI thread, so runnables posted here run on the
     * main thread; it is used only for the delayed scroll when the input is tapped.
     */
    private Handler mHandler = new Handler();
    /**
     * Static, so it is shared by every instance; onPause sets it to true and nothing in this class
     * sets it back to false.
     */
    public static boolean flag;//登陆页判断
    private String IdNumber;// 记录身份证号
    private LinearLayout drop_down;
    private ImageView drop_down_img;
    private ListView list_account;
    /**
     * Static pointer to the most recently created instance, assigned in setContentView.
     */
    public static LoginActivity instance = null;//主activity，用来被结束
    private RelativeLayout rlClickItem;//隐私政策勾选
    private ImageView ivClickShow;//是否同意
    private TextView tvPrivacyPolicy;//登录协议
    private boolean isClick;//记录是否已勾选
    private TextView tvRefuse;
    /**
     * onKeyDown only calls finish itself when this differs from 1; it starts at 1.
     */
    int flags = 1;
    /**
     * True while the saved-account list is collapsed; each tap on drop_down flips it.
     */
    private boolean drops = true;
    /**
     * Taken from the launching intent; judge forwards it to PwdActivity when it is not null.
     */
    private String resultCode;
    private long num;

    /**
     * Sets the layout, records this instance in the static field and copies the "resultCode" and
     * "IdNumber" extras into fields that initViews and judge read later.
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.login_activity);
        instance=this;
        resultCode = getIntent().getStringExtra("resultCode");
        IdNumber = getIntent().getStringExtra("IdNumber");// 记录身份证号

    }

    /**
     * Looks up views, wires listeners, picks the starting text for the account field and restores
     * the checkbox from the app-wide flag.
     */
    @Override
    protected void initViews() {
        setTitle("登录");

        editt_id_number = (EditText) findViewById(R.id.editt_id_number);
        // 记录身份证号
        if (!StringUtils.isTrimEmpty(IdNumber)) {
            editt_id_number.setText(IdNumber);
        }
        butt_register_on = (Button) findViewById(R.id.butt_register_on);
        mScrollView = (ScrollView) findViewById(R.id.mScrollView);
        delete = (LinearLayout) findViewById(R.id.delete);
        drop_down = (LinearLayout) findViewById(R.id.drop_down);
        drop_down_img = (ImageView) findViewById(R.id.drop_down_img);

        rlClickItem = findViewById(R.id.activity_login_privacy_policy_linear);
        tvPrivacyPolicy = findViewById(R.id.activity_login_privacy_policy_text_show);
        tvRefuse = findViewById(R.id.activity_login_privacy_policy_text_refuse);
        ivClickShow = findViewById(R.id.activity_login_privacy_policy_image_show);
        list_account = (ListView) findViewById(R.id.list_account);

        //下划线
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tvPrivacyPolicy.setOnClickListener(v -> {

            // Opens the policy page with a request code that onActivityResult recomputes to
            // recognise the reply.
            Intent tIntent = new Intent(this, WebViewActivity.class);
            tIntent.putExtra("title", "隐私保护政策");
            tIntent.putExtra("Url", "https://trade.company.example/kfit/page/weixin/privacyPolicy.html");
            // hashCode is masked to its low 16 bits, so the request code lies in 0..65535 and is
            // never negative; for example a hash of 0x12345678 gives 0x5678.
            startActivityForResult(tIntent,hashCode() & 0xffff);
        });

        tvRefuse.setOnClickListener(v -> {
            initDialog();
        });

        rlClickItem.setOnClickListener(v -> {
            initPrivacyPolicy();
        });

        // These views pass this activity as the listener; their ids are handled in the switch of
        // onViewClick.
        delete.setOnClickListener(this);
        mScrollView.setOnClickListener(this);
        butt_register_on.setOnClickListener(this);
        drop_down.setOnClickListener(this);

        findViewAddListener(R.id.close);
        findViewAddListener(R.id.ljzc);

        /*交易帐号输入栏显示的初始状态*/
        Editable etext = editt_id_number.getText();
        // Puts the cursor after any text already set from the IdNumber extra.
        if (etext instanceof Spannable) {
            Selection.setSelection(etext, etext.length());
        }
        editt_id_number.setOnClickListener(this);
        // Saved accounts as maps read below by the keys "moblie" and "Idcard"; the last element is
        // treated as the most recent login.
        info = SPUtils.getInfo(this, "accounts", "user");
        /*有输入内容时显示清除按钮*/
        editt_id_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear button is shown only while the field holds at least one character.
                if (s.length() >= 1) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }

            }
        });

        // Starting text by priority: a "moblies" extra wins, otherwise the latest saved account,
        // otherwise the mobile held by App.
        if (getIntent().getStringExtra("moblies") != null) {// 判断是交易、基金首页登录还是下拉切换的登录

            editt_id_number.setText(getIntent().getStringExtra("moblies"));

        } else {

            // The dropdown arrow appears only when at least one saved account exists.
            if (info.size() > 0) {
                drop_down.setVisibility(View.VISIBLE);

                Map<String, String> map = info.get(info.size() - 1);
                Log.e(TAG, "initViews: "+map.get("Idcard"));
                /**
                 * 最近的账号与当前身份证号一致时显示该账号，否则显示当前手机号
                 */
                if (App.getContext().getIdCard() != null) {
                    // If the app's ID card text contains "null", or the latest saved entry has no
                    // Idcard, the app-wide mobile is shown instead of the saved one.
                    if (App.getContext().getIdCard().contains("null") || map.get("Idcard") == null) {
                        editt_id_number.setText(App.getContext().getMobile());

                    } else {
                        // contains plus equal length means the two strings are equal; "ABC"
                        // against "ABCD" fails on length even though one contains the other. On
                        // any mismatch the app-wide mobile is shown.
                        if (!map.get("Idcard").contains(App.getContext().getIdCard() ) || map.get("Idcard").length() != App.getContext().getIdCard().length()) {
                            editt_id_number.setText(App.getContext().getMobile());
                        } else {
                            editt_id_number.setText(info.get(info.size() - 1).get("moblie"));
                        }

                    }
                } else {// 把最近的账号放在编辑框
                    // With no ID card held by App, the latest saved account is shown without any
                    // check.
                    editt_id_number.setText(info.get(info.size() - 1).get("moblie"));
                }
            } else {
                drop_down.setVisibility(View.GONE);
                editt_id_number.setText(App.getContext().getMobile());
            }
        }
        // Covers text set before the TextWatcher was attached, such as the IdNumber prefill, which
        // never triggered afterTextChanged.
        if (editt_id_number.getText().toString().length() >= 1) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }

        // Checkbox state starts from the app-wide flag and is persisted again only by
        // savePrivacyPolicyType or a successful judge reply.
        isClick = App.getContext().isPrivacyPolicy();

        if(isClick){
            ivClickShow.setBackgroundResource(R.drawable.check_click);
        }else {
            ivClickShow.setBackgroundResource(R.drawable.check_no_click);
        }

    }

    /**
     * 切换勾选状态
     */
    private void initPrivacyPolicy() {
        // Only flips the in-memory flag and the icon; nothing is written to preferences here.
        isClick = !isClick;
        if(isClick){
            ivClickShow.setBackgroundResource(R.drawable.check_click);
        }else {
            ivClickShow.setBackgroundResource(R.drawable.check_no_click);
        }
    }

    /**
     * Reloaded from SPUtils every time the dropdown is opened, so entries removed elsewhere are
     * not shown.
     */
    private List<Map<String, String>> info;

    /**
     * 控件点击的监听
     */
    @Override
    protected void onViewClick(View view) {
        // Every branch works on the current text of editt_id_number or on intent extras; the login
        // branch is the only one that reaches the server.
        switch (view.getId()) {
            case R.id.close:
                // Launched with flag "false", closing opens MyActivityGroup with "Flag" set to the
                // string "0" before finishing; otherwise it just finishes.
                if (getIntent().getStringExtra("flag") != null&&getIntent().getStringExtra("flag").equals("false")) {// 有flag=false，跳转到首页
                    Intent intent = new Intent(LoginActivity.this, MyActivityGroup.class);
                    intent.putExtra("Flag", "0");
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.butt_register_on:// 登录
                // Unticked: show the reminder, store false and stop before any validation or
                // progress dialog.
                if(!isClick){//判断是否同意
                    initDialog();
                    savePrivacyPolicyType(isClick);
                    return;
                }
                String trim_account = editt_id_number.getText().toString().trim();
                // The progress dialog is shown before validation, so each local rejection below
                // dismisses it itself.
                showProgressDialog("加载中");
                /**
                 * 判断交易账号的格式
                 */
                if (trim_account.length() == 11) {
                    boolean mobile = Validator.isMobile(trim_account);
                    if (mobile) {
                        judge(trim_account);
                    } else {
                        showToast("手机号格式不正确！");
                        disMissDialog();
                    }
                } else if (trim_account.length() == 18 || trim_account.length() == 15) {
                    // Rewrites a trailing lowercase x in the field to uppercase; the local
                    // trim_account keeps the text it was read with.
                    if (trim_account.substring(trim_account.length() - 1, trim_account.length()).equals("x")) {
                        editt_id_number.setText(editt_id_number.getText().toString().replace("x", "X"));
                    }
                    boolean idcard = Validator.isIDCard(trim_account);
                    if (idcard) {
                        try {
                            // Only the DES-encrypted form of the ID card is sent to the server.
                            String idcard_jiami = MyDES.encrypt(trim_account.trim(),"YOUR_KEY");

                            GETFINDUSERINFO(idcard_jiami);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("身份证号格式不正确！");
                        disMissDialog();
                    }
                } else {
                    showToast("交易帐号位数不正确!");
                    disMissDialog();
                }

                break;
            case R.id.ljzc:
                // 立即注册
                Intent intent1 = new Intent(LoginActivity.this, NewBindingAccountActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);
                break;
            case R.id.delete:
                // Clearing the field fires the TextWatcher, which hides this button again.
                editt_id_number.setText("");
                break;
            case R.id.drop_down:
                /*
                 * 下拉账号（最近登陆的账号）
                 */

                info = SPUtils.getInfo(this, "accounts", "user");

                // Opening builds a new adapter over the freshly loaded list each time; closing
                // only hides the list and resets the arrow.
                if (drops == true) {
                    drops = false;
                    drop_down_img.setImageResource(R.drawable.pullup);
                    list_account.setVisibility(View.VISIBLE);
                    MyAdapter myAdapter = new MyAdapter(info);
                    list_account.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                } else {
                    drops = true;
                    drop_down_img.setImageResource(R.drawable.dropdown);
                    list_account.setVisibility(View.GONE);
                }

                break;
            case R.id.textv_dealphone:
                // 交易专线咨询
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_DIAL);
                // Opens the dialler with the number prefilled; the call is not placed
                // automatically.
                intent2.setData(Uri.parse("tel:400-000-0000"));
                startActivity(intent2);
                break;


            case R.id.editt_id_number:

                // Runs 100 ms later on the main thread and scrolls the form to y = 250 pixels.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mScrollView.scrollTo(0, 250);

                    }
                }, 100);
                break;

        }

    }

    /**
     * 根据身份证号查询用户是否已开户
     *
     * @param idcard 加密后的身份证号
     */
    private void GETFINDUSERINFO(String idcard) {

        // Checks an encrypted ID card with the server; a non-empty data object means an account
        // exists and leads to PwdActivity.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Request body is {"encryptID": <encrypted id>} posted as JSON.
                    JSONObject map = new JSONObject();
                    map.put("encryptID", idcard);
                    String post = Url.GET_FINDUSERINFO;
                    OkHttp3Util.postJson(post, map, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());

                            // OkHttp callbacks run on a background thread, so dialog and UI work
                            // is moved to the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETFINDUSERINFO", "onFailure");

                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read here on the callback thread, before the switch to
                            // the UI thread, because the stream can only be consumed once.
                            final String json = response.body().string();
                            Log.e("==身份证判断用户是否存在成功返回==：", json);
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Non-2xx replies skip parsing and only reach the dismissal at
                                    // the end of this runnable.
                                    if (response.isSuccessful()) {
                                        try {
                                            // The reply is unwrapped from XML by XMLUtils and the
                                            // inner text is parsed as a fastjson object with
                                            // "success", "data" and "message".
                                            String xmlResult = XMLUtils.xmlReturn(json,LoginActivity.this,"2");
                                            com.alibaba.fastjson.JSONObject fromObject = com.alibaba.fastjson.JSONObject.parseObject(xmlResult);
                                            Boolean success = fromObject.getBoolean("success");
                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = fromObject.getJSONObject("data");
                                                // Any non-empty data object counts as an opened
                                                // account; its contents are not read.
                                                if(data.size()>0){
                                                    disMissDialog();
                                                    //查询开户成功
                                                    savePrivacyPolicyType(isClick);
                                                    Intent intent = new Intent(LoginActivity.this,PwdActivity.class);
                                                    // The field text is passed under "Mobbile" even
                                                    // though it holds an ID card here, and the status is
                                                    // fixed to the "already opened" text.
                                                    intent.putExtra("Mobbile",editt_id_number.getText().toString());
                                                    intent.putExtra("status","该手机号已开户");
                                                    startActivity(intent);

                                                }else {
                                                    showToast("该身份证号未开户，如您已通过手机号注册请使用手机号登录后进行开户，未注册请点击“立即注册”去注册");

                                                }
                                            } else {
                                                showToast(fromObject.getString("message"));
                                                disMissDialog();
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETFINDUSERINFO", "onResponse");

                                        }


                                    }
                                    // Runs for every reply that reaches the UI thread, including
                                    // non-2xx and parse failures, so the progress dialog never
                                    // stays open after a response.
                                    disMissDialog();
                                }
                            });

                        }
                    });

                } catch (Exception e) {
                    // Catches errors raised while building or sending the request on this thread.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GETFINDUSERINFO", "error");

                }

            }

        }.start();

    }

    /**
     * 判断此手机号是否已注册、已开户
     */
    private void judge(final String phone) {
        // Asks the server about a mobile number and acts on the returned status text:
        // unregistered, registered but not opened, opened, or anything else.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    // Request body is {"Phonenumber": <phone>} posted as JSON.
                    obj.put("Phonenumber", phone);
                    String json = Url.judge;
                    OkHttp3Util.postJson(json, obj, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Network failures show the exception text in a centred toast
                                    // and also report it through SimpleUtil.
                                    showToastCenter("请联系开发人员：" + e.toString());
                                    disMissDialog();
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "jude", "onFailure");

                                }
                            });
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // Dismissed first so every branch below starts with
                                            // the progress dialog closed.
                                            disMissDialog();
                                            Log.e("==judge成功返回==：", json);
                                            String xmlResult = XMLUtils.xmlReturn(json,LoginActivity.this,"2");
                                            com.alibaba.fastjson.JSONObject fromObject = com.alibaba.fastjson.JSONObject.parseObject(xmlResult);
                                            Boolean success = fromObject.getBoolean("success");

                                            if (success) {
                                                com.alibaba.fastjson.JSONObject data = fromObject.getJSONObject("data");
                                                // A missing returnstatus makes the string switch
                                                // throw, which lands in the catch below and shows
                                                // the error toast.
                                                String returnstatus = data.getString("returnstatus");
                                                switch (returnstatus) {
                                                    case "该手机号未注册及开户":
                                                        showToastCenter("该手机号未注册，请点击“立即注册”去注册");
                                                        break;
                                                    // Both the registered-but-not-opened and the opened
                                                    // status go on to PwdActivity, carrying the status
                                                    // text so that screen can tell them apart.
                                                    case "该手机号已注册未开户":
                                                    case "该手机号已开户":
                                                        SharedPreferences preferences2 = getSharedPreferences("Setting", MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = preferences2.edit();
                                                        //存入是否同意隐私政策
                                                        edit.putBoolean("isPrivacyPolicy", isClick);
                                                        edit.apply();

                                                        Intent intent = new Intent(LoginActivity.this, PwdActivity.class);
                                                        intent.putExtra("Mobbile", phone);
                                                        intent.putExtra("status", returnstatus);
                                                        if (resultCode != null) {
                                                            intent.putExtra("resultCode", resultCode);
                                                            // When the launching intent carried "001", result
                                                            // code 1 is set on this activity before the password
                                                            // screen starts.
                                                            if (getIntent().getStringExtra("resultCode").equals("001")) {
                                                                setResult(1, null);
                                                            }
                                                        }
                                                        disMissDialog();
                                                        startActivity(intent);
                                                        break;
                                                    default:
                                                        // Any other status text from the server is shown to
                                                        // the user as it stands.
                                                        showToastCenter(returnstatus);
                                                        disMissDialog();
                                                        break;
                                                }
                                            } else {
                                                showToastCenter(fromObject.getString("message"));

                                            }
                                        } catch (Exception e) {
                                            disMissDialog();
                                            showToastCenter("请联系开发人员：" + e.toString());
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "jude", "onResponse");

                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    disMissDialog();
                    showToastCenter("请联系开发人员：" + e.toString());
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "jude", "error");

                }

            }

        }.

                start();
    }

    /**
     * Adapter over the saved-account maps, showing each "moblie" value with a delete icon; it
     * keeps the list it was given and does not reload it.
     */
    class MyAdapter extends BaseAdapter {
        List<Map<String, String>> infos;

        public MyAdapter(List<Map<String, String>> info) {
            this.infos = info;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return infos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view;
            // Rows are inflated once and their child views cached in a ViewHolder tag; recycled
            // rows reuse them.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(LoginActivity.this, R.layout.accounts_item2, null);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.delete = (ImageView) view.findViewById(R.id.delete);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            final Map<String, String> map = infos.get(position);
            viewHolder.name.setText(map.get("moblie"));
            // The listener is re-set on every bind, so it always captures this row's current
            // position and map.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (App.getContext().getIdCard() != null) {
                       // 如果删的是当前正在使用的账号，清空登录信息
                        if (map.get("Idcard") != null && map.get("Idcard").contains(App.getContext().getIdCard()) &&  map.get("Idcard").length() == App.getContext().getIdCard().length()) {
                            isFinish();
                        }
                    }
                    // Accounts.remove deletes by position and returns the remaining list, which
                    // replaces the adapter so positions stay consistent.
                    List<Map<String, String>> info = Accounts.remove(LoginActivity.this, position);
                    MyAdapter myAdapter = new MyAdapter(info);
                    list_account.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                    // With no accounts left the dropdown arrow is hidden.
                    if (info.size() > 0) {
                        drop_down.setVisibility(View.VISIBLE);
                    }else {
                        drop_down.setVisibility(View.GONE);
                    }
                }
            });

            viewHolder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    list_account.setVisibility(View.GONE);
                    // Copies the picked number into the input and collapses the list.
                    editt_id_number.setText(viewHolder.name.getText().toString().trim());
                    drop_down_img.setImageResource(R.drawable.dropdown);
                    list_account.setVisibility(View.GONE);
                }
            });
            return view;
        }

        class ViewHolder {
            TextView name;
            ImageView delete;
        }

    }



    /**
     * 点击返回按钮，有flag=false时回到首页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back: a "flag" of "false" opens MyActivityGroup with an int Flag of 0 and finishes;
        // otherwise finish is called here only when flags differs from 1.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (getIntent().getStringExtra("flag") != null&&getIntent().getStringExtra("flag").equals("false")) {// 有flag=false，跳转到首页

                Intent intent = new Intent(LoginActivity.this, MyActivityGroup.class);
                intent.putExtra("Flag", 0);
                startActivity(intent);
                finish();
            } else {
                if (flags != 1) {
                    finish();
                }
            }

        }
        // super still receives the back key, which by default finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Records in the "Setting" preferences that this screen is no longer running.
        SharedPreferences preferences = getSharedPreferences("Setting", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("mainIsStart", false);// 标记为未开启
        edit.apply();

        super.onDestroy();
    }

    /**
     * 登录页面，点击空白处使键盘消失
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true when a tap falls outside the focused EditText's box, which extends 300
        // pixels below the field; a null or non-EditText focus always gives false.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // For a field at left 40, top 500, width 600, height 100, the box is x in (40, 640)
            // and y in (500, 900); a tap at y = 950 counts as outside.
            int bottom = top + v.getHeight() + 300;
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 登录页面，点击空白处使键盘消失
     */
    public static Boolean hideInputMethod(Context context, View v) {
        // Returns whether the keyboard was actually hidden, and false when the input service is
        // unavailable.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Boolean hideSoftInputFromWindow = false;


        if (imm != null) {
            hideSoftInputFromWindow = imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return hideSoftInputFromWindow;
    }

    /**
     * 登录页面，点击空白处使键盘消失
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a single tap outside the field is enough.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                // 隐藏软键盘
                if (hideInputMethod(this, v)) {
                    // When the keyboard did close, the form scrolls back to the top and the event
                    // is consumed, so that tap does not reach the view beneath it.
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Resets the in-memory login state in App and clears the stored credentials and session keys
     * in the "Setting" preferences; user level becomes -1.
     */
    private void isFinish() {
        App.getContext().setIdCard("123456");
        App.getContext().setSessionid(null);
        App.getContext().setRisklevel(null);
        App.getContext().setGesturespass(null);
        App.getContext().setDepositacctName(null);
        App.getContext().setEye("true");
        App.getContext().setCustno(null);
        App.getContext().userLevel = -1;// 账户等级为-1
        //读取Setting.xml中的文件
        SharedPreferences preferences = getSharedPreferences("Setting", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("EncodePassWord", null);
        edit.putString("password", null);
        edit.putString("UserName", null);
        edit.putString("sessionid", null);
        edit.putString("IDCard", null);
        edit.putBoolean("renzheng", false);
        edit.putString("eye", "true");
        edit.putString("DepositacctName", null);
        edit.putString("Mobile", null);
        // apply writes the preferences asynchronously; the in-memory values in App are already
        // reset above.
        edit.apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause, including when PwdActivity or the policy page is opened.
        flag = true;
    }

    /**
     * 获取隐私政策条款返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply carrying the masked request code ticks the box, and only if it is not
        // ticked already.
        if(resultCode==RESULT_OK && requestCode==(this.hashCode() & 0xffff)){
            if(!isClick){
                initPrivacyPolicy();
            }

        }else {
            // Any other result, such as leaving the policy page with back (RESULT_CANCELED) or a
            // reply to another request code, finishes this activity.
            finish();
        }
    }

    /**
     * 隐私政策提示信息
     */
    private void initDialog() {
        // Single-button reminder asking the user to read and accept the policy; the button only
        // dismisses it.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("请先阅读《云帆理财隐私政策》，同意后请点选我同意。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", (dialog, which) -> {

            dialog.dismiss();
        });

        builder.create().show();
    }

    /**
     * 存放是否同意隐私政策
     * @param isPrivacy 是否同意
     */
    private void savePrivacyPolicyType(boolean isPrivacy){
        // apply saves in the background, so a later read of "isPrivacyPolicy" in this process sees
        // the new value at once.
        SharedPreferences preferences = getSharedPreferences("Setting", MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("isPrivacyPolicy",isPrivacy);
        edit.apply();
    }

    /**
     * 重新进入时更新身份证号
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent); //must store the new intent unless getIntent() will return the old one
        // Only IdNumber is refreshed from the new intent; the resultCode field keeps the value
        // read at creation.
        IdNumber = getIntent().getStringExtra("IdNumber");

        if (!StringUtils.isTrimEmpty(IdNumber)) {
            // An empty or blank IdNumber leaves the current field text unchanged.
            editt_id_number.setText(IdNumber);
        }
    }


}
