/*
 * Collects an investor's basic details, sends them to a preview endpoint and opens InfoActivity2
 * with the result. initViews looks up the views, fills the name and ID number from the App
 * context, and calls Checked(), which derives gender and age from the ID number and locks most
 * radio groups. Text watchers and radio listeners copy the fields into shared string fields and
 * recolour the yl button blue or grey. A click on yl checks consent, postcode and phone number,
 * then either finishes or calls initData. initData posts JSON on a worker thread and handles the
 * reply on the UI thread.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Info;
import com.telratro.myfund.myfund.home.privatefund.IdCard;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * BaseActivity calls setContentView and initViews; initViews must finish before any listener
 * fires, because it looks up every view and fills the cached strings that the listeners read.
 */
public class InfoActivity extends BaseActivity {
    private TextView name;
    private RadioButton man, woman;//性别男，女
    private RadioButton china, another_country; //国籍：中国,其他国家
    private RadioButton card, card_another;//证件类型:身份证,其他
    private RadioButton pt, zy;//机构投资者类型:普通，专业
    private RadioButton sjkz_no, sjkz_yes;//实际控制:否，是
    private RadioButton blcx_no, blcx_yes;//不良诚信
    private RadioButton sjsyr_me, sjsyr_other;//受益人
    /**
     * Listeners are attached to rg_2 and rg_4 to rg_7 only. Checked() disables every group except
     * rg_4, so rg_4 is the only one the user can change.
     */
    private RadioGroup rg_1, rg_2, rg_3, rg_4, rg_5, rg_6, rg_7;
    /**
     * Copy of the ID number from the App context. Checked() parses it for gender, age and the
     * birth year, so it must be at least 10 characters long.
     */
    private String idCard;

    //传输数据
    private EditText age;
    private EditText idcard;
    private EditText e_mail;
    private EditText pho_number;
    private EditText phone_gd;
    private EditText post;
    private EditText yb;
    private EditText address;
    private TextView yl;
    /**
     * Trimmed copies of the EditTexts, shared by the watchers, the radio listeners, the click
     * handler and the worker thread in initData. The radio listeners read them without reading the
     * views again.
     */
    private String ages;//年龄
    private String idcards;
    private String e_mails;
    private String pho_numbers;
    private String posts;
    private String ybs;
    private String addresss;

    //默认值
    private int rg_11 = 1;
    private int rg_22 = 1;
    private int rg_33 = 2;
    private int rg_44 = 2;
    private int rg_55 = 2;
    private int rg_66 = 2;
    private int rg_77 = 2;
    //选中值
    private int rg_111 = 0;//选中的值 male为0，woman为1
    private int rg_222 = 0;//选中的值 中国为0，其他国家为1
    private int rg_333 = 0;//选中的值 证件类型
    private int rg_444 = 0;//选中的值 机构投资者类型 普通0,专业1
    private int rg_555 = 0;//选中的值 是否是实际控制人 0：否，1：是
    private int rg_666 = 0;//选中的值 否有不良诚信记录 0：否，1：是
    private int rg_777 = 0;//选中的值 实际受益人 0：本人，1：其他

    private CheckBox brqb;
    private ByteArrayInputStream tInputStringStream;//输入的暂时没用

    /**
     * Static handle to the screen that ran initViews most recently; each new instance replaces it.
     */
    public static InfoActivity instance = null;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_info);
    }

    @Override
    protected void initViews() {
        setTitle("完善投资者基本信息表");
        // Read before Checked() runs, because Checked() parses this value straight away.
        idCard = App.getContext().getIdCard();
        instance = this;
        name = (TextView) findViewById(R.id.name);

        man = (RadioButton) findViewById(R.id.man);
        woman = (RadioButton) findViewById(R.id.woman);

        age = (EditText) findViewById(R.id.age);
        //国籍：中国，其他国家
        china = (RadioButton) findViewById(R.id.china);
        another_country = (RadioButton) findViewById(R.id.another_country);

        card = (RadioButton) findViewById(R.id.card);
        card_another = (RadioButton) findViewById(R.id.card_another);

        idcard = (EditText) findViewById(R.id.idcard);

        e_mail = (EditText) findViewById(R.id.e_mail);
        pho_number = (EditText) findViewById(R.id.pho_number);
        phone_gd = (EditText) findViewById(R.id.phone_gd);
        post = (EditText) findViewById(R.id.post);
        yb = (EditText) findViewById(R.id.yb);
        address = (EditText) findViewById(R.id.address);

        pt = (RadioButton) findViewById(R.id.pt);
        zy = (RadioButton) findViewById(R.id.zy);

        sjkz_no = (RadioButton) findViewById(R.id.sjkz_no);
        sjkz_yes = (RadioButton) findViewById(R.id.sjkz_yes);

        blcx_no = (RadioButton) findViewById(R.id.blcx_no);
        blcx_yes = (RadioButton) findViewById(R.id.blcx_yes);

        sjsyr_me = (RadioButton) findViewById(R.id.sjsyr_me);
        sjsyr_other = (RadioButton) findViewById(R.id.sjsyr_other);

        brqb = (CheckBox) findViewById(R.id.brqb);
        yl = (TextView) findViewById(R.id.yl);

        rg_1 = (RadioGroup) findViewById(R.id.rg_1);
        rg_2 = (RadioGroup) findViewById(R.id.rg_2);
        rg_3 = (RadioGroup) findViewById(R.id.rg_3);
        rg_4 = (RadioGroup) findViewById(R.id.rg_4);
        rg_5 = (RadioGroup) findViewById(R.id.rg_5);
        rg_6 = (RadioGroup) findViewById(R.id.rg_6);
        rg_7 = (RadioGroup) findViewById(R.id.rg_7);

        // The ID text is set before any watcher is attached, so this setText does not trigger a
        // readiness check.
        name.setText(App.getContext().getDepositacctName());
        idcard.setText(App.getContext().getIdCard());
        // Making the ID field unfocusable stops the user from editing it, so idcards always holds
        // the value from the App context.
        idcard.setFocusable(false);
        // One watcher goes on each of the seven required fields. Every watcher reads all seven, so
        // it does not matter which field fired.
        TextChange(age);
        TextChange(idcard);
        TextChange(e_mail);
        TextChange(pho_number);
        TextChange(post);
        TextChange(yb);
        TextChange(address);

        // Must run after all findViewById calls, because it writes to the age field and attaches
        // listeners to the groups.
        Checked();

    }

    /**
     * Each child is disabled on its own, because disabling a RadioGroup does not disable its
     * buttons. Buttons keep their checked state, so the codes chosen in Checked() still apply.
     */
    public void disableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     * Re-enables each child button, the reverse of disableRadioGroup.
     */
    public void enableRadioGroup(RadioGroup radioGroup) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * The parameter hides the name field, but the watcher body only uses the seven EditText fields
     * directly.
     */
    private void TextChange(EditText name) {
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // All seven fields are read again on each keystroke, so the cached strings always
                // match the screen for the next radio event or submit.
                ages = age.getText().toString().trim();
                idcards = idcard.getText().toString().trim();
                e_mails = e_mail.getText().toString().trim();
                pho_numbers = pho_number.getText().toString().trim();
                posts = post.getText().toString().trim();
                ybs = yb.getText().toString().trim();
                addresss = address.getText().toString().trim();
                // For example, if all seven fields are filled, the button turns blue (#0071DA). If
                // the email is cleared, e_mails.length() is 0 and it turns grey. The colour is
                // only a hint, because onViewClick runs the same test again.
                if (ages.length() != 0 && idcards.length() != 0 && e_mails.length() != 0 && pho_numbers.length() != 0 && posts.length() != 0
                        && ybs.length() != 0 && addresss.length() != 0 && rg_11 == 1 && rg_22 == 1 && rg_33 == 2 && rg_44 == 2
                        && rg_55 == 2 && rg_66 == 2 && rg_77 == 2
                        ) {
                    yl.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    yl.setBackgroundColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void Checked() {
        // 性别
        if (IdCard.getGenderByIdCard(idCard).contains("1")) {
            man.setChecked(true);
            rg_111 = 0;
        } else if (IdCard.getGenderByIdCard(idCard).contains("2")) {
            woman.setChecked(true);
            rg_111 = 1;
        }
        // These groups are locked after they are filled, so the values sent to the server come
        // from the ID number or from the defaults in the layout.
        disableRadioGroup(rg_1);
        disableRadioGroup(rg_2);
        disableRadioGroup(rg_3);
        disableRadioGroup(rg_5);
        disableRadioGroup(rg_6);
        disableRadioGroup(rg_7);
        // 取出年
        Integer.parseInt(idCard.substring(6, 10));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Integer.parseInt(formatter.format(curDate));
        //取身份证年龄
        age.setText(IdCard.getAgeByIdCard2(idCard) + "");
        // Age comes only from the ID number and cannot be edited by the user.
        age.setFocusable(false);

        // The radio listeners below call length() on these strings, so they must hold values
        // before any group fires.
        ages = age.getText().toString().trim();
        idcards = idcard.getText().toString().trim();
        e_mails = e_mail.getText().toString().trim();
        pho_numbers = pho_number.getText().toString().trim();
        posts = post.getText().toString().trim();
        ybs = yb.getText().toString().trim();
        addresss = address.getText().toString().trim();

        // Only recolours the checkbox text. Consent is checked again from brqb.isChecked() when
        // the button is clicked.
        brqb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    brqb.setTextColor(Color.parseColor("#0071DA"));
                } else {
                    brqb.setTextColor(Color.parseColor("#999999"));
                }
            }
        });

        // Stores the nationality code, 0 for China and 1 otherwise, then runs the shared readiness
        // test on the cached strings.
        rg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //国籍：中国,其他国家
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (china.isChecked()) {
                    Log.e("选择的只", "initViews: 中国");
                    rg_222 = 0;
                } else if (another_country.isChecked()) {
                    Log.e("选择的只", "initViews: 其他国家");
                    rg_222 = 1;
                }
                // Same test as the text watcher, but it uses the cached strings without reading
                // the views, so it relies on the last watcher update.
                if (ages.length() != 0 && idcards.length() != 0 && e_mails.length() != 0 && pho_numbers.length() != 0 && posts.length() != 0
                        && ybs.length() != 0 && addresss.length() != 0 && rg_11 == 1 && rg_22 == 1 && rg_33 == 2 && rg_44 == 2
                        && rg_55 == 2 && rg_66 == 2 && rg_77 == 2
                        ) {
                    yl.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    yl.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        // getCheckedRadioButtonId() returns -1 when nothing in rg_3 is checked.
        Log.e("性别选中几个", "Checked: " + rg_3.getCheckedRadioButtonId() + "------------------------" + rg_3.getChildCount());

        // Investor type, 0 for ordinary and 1 for professional. This is the only group Checked()
        // leaves enabled.
        rg_4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //机构投资者类型:普通，专业
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Sets the flag back to its starting value, so the readiness test still passes on
                // it.
                rg_44 = 2;
                if (pt.isChecked()) {
                    rg_444 = 0;
                    Log.e("选择的只", "initViews: 普通");
                } else if (zy.isChecked()) {
                    rg_444 = 1;
                    Log.e("选择的只", "initViews: 专业");
                }
                if (ages.length() != 0 && idcards.length() != 0 && e_mails.length() != 0 && pho_numbers.length() != 0 && posts.length() != 0
                        && ybs.length() != 0 && addresss.length() != 0 && rg_11 == 1 && rg_22 == 1 && rg_33 == 2 && rg_44 == 2
                        && rg_55 == 2 && rg_66 == 2 && rg_77 == 2
                        ) {
                    yl.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    yl.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        // Controller question, 0 for no and 1 for yes. The group is disabled, so this runs only if
        // the checked state changes in code.
        rg_5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //是否属于实际控制人：否，是
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                rg_55 = 2;
                if (sjkz_no.isChecked()) {
                    rg_555 = 0;
                    Log.e("选择的只", "实际控制关系: 否");
                } else if (sjkz_yes.isChecked()) {
                    rg_555 = 1;
                    Log.e("选择的只", "initViews: 实际控制关系：是");
                }
                if (ages.length() != 0 && idcards.length() != 0 && e_mails.length() != 0 && pho_numbers.length() != 0 && posts.length() != 0
                        && ybs.length() != 0 && addresss.length() != 0 && rg_11 == 1 && rg_22 == 1 && rg_33 == 2 && rg_44 == 2
                        && rg_55 == 2 && rg_66 == 2 && rg_77 == 2
                        ) {
                    yl.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    yl.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        // Poor credit record, 0 for no and 1 for yes, handled the same way as rg_5.
        rg_6.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //不良诚信记录：否，是
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                rg_66 = 2;
                if (blcx_no.isChecked()) {
                    rg_666 = 0;
                    Log.e("选择的只", "initViews: 不良诚信记录:否");
                } else if (blcx_yes.isChecked()) {
                    rg_666 = 1;
                    Log.e("选择的只", "initViews: 不良诚信记录：是");
                }
                if (ages.length() != 0 && idcards.length() != 0 && e_mails.length() != 0 && pho_numbers.length() != 0 && posts.length() != 0
                        && ybs.length() != 0 && addresss.length() != 0 && rg_11 == 1 && rg_22 == 1 && rg_33 == 2 && rg_44 == 2
                        && rg_55 == 2 && rg_66 == 2 && rg_77 == 2
                        ) {
                    yl.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    yl.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        // Beneficiary, 0 for self and 1 for other, handled the same way as rg_5.
        rg_7.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            //实际受益人：本人，其他
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                rg_77 = 2;
                if (sjsyr_me.isChecked()) {
                    rg_777 = 0;
                    Log.e("选择的只", "initViews: 实际受益人:本人");
                } else if (sjsyr_other.isChecked()) {
                    rg_777 = 1;
                    Log.e("选择的只", "initViews: 实际受益人：其他");
                }
                if (ages.length() != 0 && idcards.length() != 0 && e_mails.length() != 0 && pho_numbers.length() != 0 && posts.length() != 0
                        && ybs.length() != 0 && addresss.length() != 0 && rg_11 == 1 && rg_22 == 1 && rg_33 == 2 && rg_44 == 2
                        && rg_55 == 2 && rg_66 == 2 && rg_77 == 2
                        ) {
                    yl.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    yl.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });
        // The activity itself is registered as the click listener, and onViewClick only acts on
        // R.id.yl.
        yl.setOnClickListener(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: consent checkbox,
     * postcode length, phone length, phone pattern, then the required fields. Only after all of
     * them pass does the button text pick the action.
     */
    @Override
    protected void onViewClick(View view) {
        // The values are read again here instead of trusting the watchers, so the checks and
        // initData use exactly what is on screen at the click.
        ages = age.getText().toString().trim();
        idcards = idcard.getText().toString().trim();
        e_mails = e_mail.getText().toString().trim();
        pho_numbers = pho_number.getText().toString().trim();
        posts = post.getText().toString().trim();
        ybs = yb.getText().toString().trim();
        addresss = address.getText().toString().trim();
        if (view.getId() == R.id.yl) {
            // Nothing is sent unless the confirmation checkbox is ticked.
            if (brqb.isChecked()) {
                // Only the length is checked. For example, "10000a" passes here because it has six
                // characters.
                if (ybs.length() == 6) {
                    String strPattern;
                    // Catches wrong lengths early. For example, a 10-digit number gets the format
                    // toast without reaching the regex.
                    if (pho_numbers.length() != 11) {
                        {
                            showToast("你输入的手机号格式不正确，请重新输入");
                        }
                    } else {
                        try {
                            // The number is encoded as ISO-8859-1 and the first line is read back,
                            // so the pattern is tested against that converted text.
                            ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(pho_number.getText().toString().getBytes("ISO-8859-1"));
                            BufferedReader br = new BufferedReader(new InputStreamReader(tInputStringStream));
                            String temp1 = null;
                            try {
                                temp1 = br.readLine();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // 非 ISO-8859-1 字符会变成 '?'，因此中文输入无法通过手机号校验
                            strPattern = "^((1[3-9][0-9]))\\d{8}$";
                            // One, then a digit from 3 to 9, then eight more digits: 11 digits in
                            // all. For example, "13812345678" matches, while "12812345678" fails
                            // because its second digit is 2.
                            Pattern p = Pattern.compile(strPattern);
                            Matcher m = p.matcher(temp1);
                            if (m.matches()) {
                                // The length test here is the same as in the watchers. Its else
                                // branch is the only path that shows the required-field toast.
                                if (ages.length() != 0 && idcards.length() != 0 && e_mails.length() != 0 && pho_numbers.length() != 0 && posts.length() != 0
                                        && ybs.length() != 0 && addresss.length() != 0 && rg_11 == 1 && rg_22 == 1 && rg_33 == 2 && rg_44 == 2
                                        && rg_55 == 2 && rg_66 == 2 && rg_77 == 2
                                        ) {
                                    yl.setBackgroundColor(Color.parseColor("#0071DA"));
                                    // The button text chooses the action: "预览" sends the preview
                                    // request and "返回购买流程" closes the screen. Any other text does
                                    // nothing.
                                    if (yl.getText().toString().trim().equals("预览")) {
                                        showProgressDialog();
                                        initData();
                                    } else if (yl.getText().toString().trim().equals("返回购买流程")) {
                                        finish();
                                    }
                                } else {
                                    yl.setBackgroundColor(Color.parseColor("#999999"));
                                    showToast("以上带*号均为必填或必选项");
                                    return;
                                }

                            } else {
                                //输入手机号格式不正确，请重新输入
                                showToast("你输入的手机号格式不正确，请重新输入");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    showToast("你输入的邮编不正确，请重新输入");
                }
            } else {
                showToast("请确认以上信息准确性");
            }
        }
    }

    /**
     * The request is built and sent on a new thread. The progress dialog opened in onViewClick is
     * closed in each callback, or stays open if building the JSON throws.
     */
    private void initData() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Cached strings are read on this worker thread, so they hold whatever the
                    // last UI update stored.
                    JSONObject jsonObject = new JSONObject();
                    // Request type code expected by the preview endpoint.
                    jsonObject.put("type", "5");
                    jsonObject.put("name", name.getText().toString().trim());
                    jsonObject.put("sex", rg_111 + "");
                    jsonObject.put("age", ages);
                    jsonObject.put("country", rg_222 + "");
                    //idtype固定为0 身份证
                    jsonObject.put("idtype", rg_333 + "");
                    jsonObject.put("idno", idcards);
                    jsonObject.put("email", e_mails);
                    jsonObject.put("mobilephone", pho_numbers);
                    // The fixed-line phone is always sent as "--"; the text in phone_gd is not
                    // read.
                    jsonObject.put("fixedphone", "--");
                    jsonObject.put("job", posts);
                    jsonObject.put("postcode", ybs);
                    jsonObject.put("address", addresss);
                    jsonObject.put("box1", rg_444 + "");
                    jsonObject.put("box2", rg_555 + "");
                    jsonObject.put("box3", rg_666 + "");
                    jsonObject.put("box4", rg_777 + "");
                    // The risk and product fields are sent as "--" because this screen does not
                    // collect them.
                    jsonObject.put("riskPoint", "--");
                    jsonObject.put("riskAnswer", "--");
                    jsonObject.put("riskType", "--");
                    jsonObject.put("custRiskLevel", "--");
                    jsonObject.put("productName", "--");

                    // OkHttp invokes these callbacks off the main thread, so each one moves to the
                    // UI thread before touching views or dialogs.
                    OkHttp3Util.postJson(Url.PreView, jsonObject, new Callback() {

                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", e.toString() + "");
                            // The dialog must be closed on the UI thread, otherwise the progress
                            // spinner stays open after a network error.
                            InfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    // Inside the Runnable, getClass() names the anonymous class,
                                    // not InfoActivity, in the error report.
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read on the callback thread before switching threads.
                            // OkHttp lets a body be read only once, so the UI code uses this
                            // string.
                            final String json = response.body().string();
                            Log.e("==私募预览成功返回==：", json);
                            InfoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The dialog is dismissed first, so it closes whether or not
                                    // the response is successful.
                                    disMissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            // The raw reply is converted by XMLUtils and then
                                            // parsed as JSON, which must have a boolean success
                                            // and, when true, a data object.
                                            String xml = XMLUtils.xmlReturn(json, InfoActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(xml);
                                            // A missing success key makes getBoolean return null,
                                            // and unboxing it throws into the catch below instead
                                            // of showing a toast.
                                            if (object.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject1 = object.getJSONObject("data");
                                                // For example, a result of "0000" opens the next
                                                // screen. Any other code shows the top-level message
                                                // to the user.
                                                if (jsonObject1.getString("result").contains("0000")) {
                                                    // The bean is built from the same cached values sent
                                                    // in the request, so the next screen shows what the
                                                    // server previewed.
                                                    Info user = new Info();
                                                    user.setName(name.getText().toString().trim());
                                                    user.setSex(rg_111 + "");
                                                    user.setAge(ages);
                                                    user.setCountry(rg_222 + "");
                                                    user.setCard(rg_333 + "");
                                                    user.setCardnum(idcards);
                                                    user.setE_mail(e_mails);
                                                    user.setPho_number(pho_numbers);
                                                    user.setPhone_gd("--");
                                                    user.setPost(posts);
                                                    user.setYb(ybs);
                                                    user.setAddress(addresss);
                                                    user.setTzzlx(rg_444 + "");
                                                    user.setShjk(rg_555 + "");
                                                    user.setBlcx(rg_666 + "");
                                                    user.setSyr(rg_777 + "");
                                                    // InfoActivity2 receives the bean, an update flag of
                                                    // true and the image URL taken from the data object.
                                                    Intent intent = new Intent(InfoActivity.this, InfoActivity2.class);
                                                    intent.putExtra("info", user);
                                                    intent.putExtra("update", true);
                                                    intent.putExtra("imageUrl", jsonObject1.getString("imgurl"));
                                                    startActivity(intent);
                                                } else {
                                                    showToastCenter(object.getString("message"));
                                                }
                                            } else {
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            // Parsing or extraction failures are reported instead
                                            // of crashing, and the user gets no toast.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                                        }
                                    } else {
                                        // isSuccessful() is false for HTTP codes outside 200 to
                                        // 299, and the body is then ignored.
                                        showToastCenter("请求失败，请稍后重试");
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Catches failures while building the JSON or starting the request. The
                    // progress dialog is not closed on this path.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "error");
                }
            }
        }.start();
    }
}
