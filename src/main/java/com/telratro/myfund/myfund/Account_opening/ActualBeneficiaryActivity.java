/*
 * Lets the user edit the account's actual beneficiary, starting from values the calling screen
 * passes in as intent extras. setContentView stores those extras, then initViews finds the views
 * and calls setData, which shows one of two panels: the "yes" panel with a yes/no radio choice, or
 * the "no" panel with a filled-in form for another person. Two fields hold the shared state:
 * Beneficiaryflag records which panel is active, and Beneficiaryflag2 records the radio choice.
 * Pressing sure either submits the radio choice, or checks the form fields in a fixed order and
 * submits them. saveBenefit posts JSON to Url.saveBenefit and, on success, returns the submitted
 * values to the caller with result code 4.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.AccountOpen.Occupation;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.Information;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ActualBeneficiaryActivity extends BaseActivity {

    /**
     * Beneficiary_yes and Beneficiary_no behave as a two-way toggle. Beneficiary_yes_info and
     * Beneficiary_no_info are the panels it switches between, and the EditText and TextView fields
     * belong to the "no" panel's form.
     */
    private TextView Beneficiary_yes, Beneficiary_no, sure, Beneficiary_zjlx, Beneficiary_zjyxq;
    private LinearLayout Beneficiary_yes_info, Beneficiary_zjyxq_lin, Beneficiary_no_info, Beneficiary_zjlx_lin, layout;
    private EditText Beneficiary_name, Beneficiary_zjhm, Beneficiary_lxfs, Beneficiary_input_content;
    private RadioGroup mRadioGroup;
    private RadioButton Beneficiary_yes_yes, Beneficiary_yes_no;

    /**
     * These eight strings keep the values the caller passed in. getStringExtra returns null for
     * any extra the caller did not put, so each may be null rather than "".
     */
    private String isBenefit = "";
    private String name = "";
    private String identifyType = "";
    private String identifyNo = "";
    private String valid = "";
    private String contact = "";
    private String content = "";
    private String isVip = "";


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_actual_beneficiary);
        // Each key read here matches a key that saveBenefit puts back into the result intent, so
        // the caller can reopen this screen with the values it got back.
        isBenefit = getIntent().getStringExtra("isBenefit");
        name = getIntent().getStringExtra("name");
        identifyType = getIntent().getStringExtra("identifyType");
        identifyNo = getIntent().getStringExtra("identifyNo");
        valid = getIntent().getStringExtra("valid");
        contact = getIntent().getStringExtra("contact");
        content = getIntent().getStringExtra("content");
        isVip = getIntent().getStringExtra("isVip");
    }

    @Override
    protected void initViews() {
        setTitle("修改账户实际受益人");
        // The views looked up through findViewAddListener are the IDs that onViewClick switches on
        // (Beneficiary_yes, Beneficiary_no, the two picker rows and sure).
        Beneficiary_yes = (TextView) findViewAddListener(R.id.Beneficiary_yes);
        Beneficiary_no = (TextView) findViewAddListener(R.id.Beneficiary_no);
        Beneficiary_yes_yes = findViewById(R.id.Beneficiary_yes_yes);
        Beneficiary_yes_no = findViewById(R.id.Beneficiary_yes_no);
        mRadioGroup = findViewById(R.id.mRadioGroup);


        Beneficiary_yes_info = findViewById(R.id.Beneficiary_yes_info);
        Beneficiary_name = findViewById(R.id.Beneficiary_name);
        Beneficiary_zjlx = findViewById(R.id.Beneficiary_zjlx);
        Beneficiary_zjlx_lin = (LinearLayout) findViewAddListener(R.id.Beneficiary_zjlx_lin);
        Beneficiary_zjhm = findViewById(R.id.Beneficiary_zjhm);
        Beneficiary_zjyxq = findViewById(R.id.Beneficiary_zjyxq);
        Beneficiary_zjyxq_lin = (LinearLayout) findViewAddListener(R.id.Beneficiary_zjyxq_lin);
        Beneficiary_lxfs = findViewById(R.id.Beneficiary_lxfs);
        Beneficiary_input_content = findViewById(R.id.Beneficiary_input_content);
        Beneficiary_no_info = findViewById(R.id.Beneficiary_no_info);

        sure = (TextView) findViewAddListener(R.id.sure);
        layout = findViewById(R.id.layout);
        // setData must run last because it writes into every view found above and registers the
        // radio listener.
        setData();
    }

    private void setData() {
        // Any isBenefit other than "0" or "1" leaves the panels as the layout defines them and
        // Beneficiaryflag at its initial true.
        if (!StringUtils.isTrimEmpty(isBenefit)) {
            switch (isBenefit) {
                // "0" means the account holder is not the beneficiary: the "no" panel is shown and
                // its form is filled from the extras.
                case "0":
                    Beneficiaryflag = false;
                    setBeneficiary(Beneficiary_no, Beneficiary_yes);
                    Beneficiary_no_info.setVisibility(View.VISIBLE);
                    Beneficiary_yes_info.setVisibility(View.GONE);
                    Beneficiary_name.setText(name);
                    Beneficiary_zjlx.setText(identifyType);
                    Beneficiary_zjhm.setText(identifyNo);
                    Beneficiary_zjyxq.setText(valid);
                    Beneficiary_lxfs.setText(contact);
                    Beneficiary_input_content.setText(content);
                    break;
                // "1" means the account holder is the beneficiary: only the radio choice is
                // restored, from isVip.
                case "1":
                    Beneficiaryflag = true;
                    setBeneficiary(Beneficiary_yes, Beneficiary_no);
                    Beneficiary_no_info.setVisibility(View.GONE);
                    Beneficiary_yes_info.setVisibility(View.VISIBLE);

                    // isVip must be a decimal integer string on this path, or Integer.parseInt
                    // throws. Any nonzero value checks the "yes" radio, but Beneficiaryflag2 keeps
                    // the raw number.
                    Beneficiaryflag2 = Integer.parseInt(isVip);
                    if (Integer.parseInt(isVip) == 0) {
                        Beneficiary_yes_no.setChecked(true);
                    } else {
                        Beneficiary_yes_yes.setChecked(true);
                    }
                    break;
            }
        }
        // The listener is registered after the initial setChecked above, so restoring the saved
        // choice does not fire it. Beneficiaryflag2 was already set directly for that case.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (Beneficiary_yes_yes.isChecked()) {
                    Log.e(TAG, "onCheckedChanged: 选择是");
                    Beneficiaryflag2 = 1;
                } else if (Beneficiary_yes_no.isChecked()) {
                    Log.e(TAG, "onCheckedChanged: 选择否");
                    Beneficiaryflag2 = 0;
                }
            }
        });
    }

    /**
     * Beneficiaryflag is true while the "yes" panel is active, and it decides which branch the
     * sure button takes. It starts true, so with no usable isBenefit the sure button submits "1".
     */
    private boolean Beneficiaryflag = true;
    /**
     * Beneficiaryflag2 is 1 for the "yes" radio and 0 for "no". It is sent as isVip only on the
     * "1" path.
     */
    private int Beneficiaryflag2 = 0;


    @Override
    protected void onViewClick(View view) {
        // All six fields are read on every click, including toggle clicks. Each has every space
        // removed, not just the ends, so "张 三" is checked and submitted as "张三".
        String name = Beneficiary_name.getText().toString().trim().replace(" ", "");
        String type = Beneficiary_zjlx.getText().toString().trim().replace(" ", "");
        String identifyNo = Beneficiary_zjhm.getText().toString().trim().replace(" ", "");
        String valid = Beneficiary_zjyxq.getText().toString().trim().replace(" ", "");
        String contact = Beneficiary_lxfs.getText().toString().trim().replace(" ", "");
        String content = Beneficiary_input_content.getText().toString().trim().replace(" ", "");

        switch (view.getId()) {
            case R.id.Beneficiary_yes:
                Beneficiaryflag = true;
                setBeneficiary(Beneficiary_yes, Beneficiary_no);
                Beneficiary_no_info.setVisibility(View.GONE);
                Beneficiary_yes_info.setVisibility(View.VISIBLE);

                // Switching to "yes" clears the form, so going back to "no" shows empty fields.
                // Switching to "no" below leaves whatever the fields already hold.
                Beneficiary_name.setText("");
                Beneficiary_zjlx.setText("");
                Beneficiary_zjhm.setText("");
                Beneficiary_zjyxq.setText("");
                Beneficiary_lxfs.setText("");
                Beneficiary_input_content.setText("");
                break;
            case R.id.Beneficiary_no:
                Beneficiaryflag = false;
                setBeneficiary(Beneficiary_no, Beneficiary_yes);
                Beneficiary_no_info.setVisibility(View.VISIBLE);
                Beneficiary_yes_info.setVisibility(View.GONE);
                break;
            case R.id.Beneficiary_zjlx_lin://证件类型
                showPickerView3();
                break;
            case R.id.Beneficiary_zjyxq_lin://证件有效期
                showPickerView4();
                break;

            case R.id.sure:
                // The "yes" path skips all validation and sends isBenefit "1", the radio value,
                // and empty strings for every person field.
                if (Beneficiaryflag) {
                    saveBenefit("1", "" + Beneficiaryflag2, "", "", "", "", "", "");
                } else {
                    //判断是否没有输入
                    if (StringUtils.isTrimEmpty(name)) {
                        showToastCenter("请输入实际受益人姓名");
                    } else if (StringUtils.isTrimEmpty(type)) {
                        showToastCenter("请选择实际受益人证件类型");
                    } else if (StringUtils.isTrimEmpty(identifyNo)) {
                        showToastCenter("请输入实际受益人证件号码");
                    } else if (StringUtils.isTrimEmpty(valid)) {
                        showToastCenter("请选择实际受益人证件有效期");
                    } else if (StringUtils.isTrimEmpty(contact)) {
                        showToastCenter("请输入实际受益人联系方式");
                    } else if (StringUtils.isTrimEmpty(content)) {
                        showToastCenter("请输入情况说明");
                    } else {
                        // The keyboard is closed before the format checks, so the keyboard is
                        // already gone when one of their toasts appears.
                        Keyclose();
                        // The ID number must first be 15 or 18 characters long and then pass
                        // BindingBankCardActivity1.personIdValidation. Both failures show the same
                        // toast.
                        if (identifyNo.length() == 18 || identifyNo.length() == 15) {
                            if (BindingBankCardActivity1.personIdValidation(identifyNo)) {
                                // The contact must be 11 digits: a 1, then 3 to 9, then nine more
                                // digits. For example, "13812345678" passes and "12812345678"
                                // fails on its second digit.
                                if (contact.matches("^((1[3-9][0-9]))\\d{8}$")) {
                                    // The length counts characters after spaces were removed. "ab
                                    // cd ef g" becomes "abcdefg", which has 7 characters and is
                                    // rejected.
                                    if (content.length() < 8) {
                                        showToastCenter("情况说明不得少于8个字");
                                    } else {
                                        // The "no" path sends isBenefit "0" with an empty isVip
                                        // and the cleaned field values.
                                        saveBenefit("0", "", name, type, identifyNo, valid, contact, content);
                                    }
                                } else {
                                    showToastCenter("手机号格式错误");
                                }
                            } else {
                                showToastCenter("证件号码格式不正确！");
                            }
                        } else {
                            showToastCenter("证件号码格式不正确！");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * 提交实际受益人信息
     */
    private void saveBenefit(final String isBenefit, final String isVip, final String name, final String identifyType, final String identifyNo, final String valid, final String contact, final String content) {
        // The progress dialog is shown on the UI thread before any network work starts. Only the
        // two callbacks below dismiss it.
        showProgressDialog();
        // The JSON is built and the request started on a separate thread. The callbacks hand all
        // view work to runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object1 = new JSONObject();
                    // custno comes from the application object, so the server applies the change
                    // to the currently signed-in customer.
                    object1.put("custno", App.getContext().getCustno());
                    object1.put("isBenefit", isBenefit);
                    object1.put("isVip", isVip);
                    object1.put("name", name);
                    object1.put("identifyType", identifyType);
                    object1.put("identifyNo", identifyNo);
                    object1.put("valid", valid);
                    object1.put("contact", contact);
                    object1.put("content", content);
                    OkHttp3Util.postJson(Url.saveBenefit, object1, new Callback() {
                        @Override
                        public void onFailure(final Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            // On a network failure the exception text is shown as the toast and
                            // the dialog is dismissed. The error is reported after that.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastCenter(e.toString());
                                    disMissDialog();
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveBenefit", "onFailure");
                        }

                        @Override
                        public void onResponse(final Call call, final Response response) throws IOException {
                            // OkHttp's ResponseBody.string() consumes the body, so it is read once
                            // here, before the UI thread runs, and the captured string is used
                            // afterwards.
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx status skips all parsing and messages. The screen
                                    // just drops the dialog at the end.
                                    if (response.isSuccessful()) {//回调成功
                                        try {
                                            Log.e("==完善信息4成功返回==：", json);
                                            // The raw body goes through XMLUtils.xmlReturn with
                                            // mode "2" before fastjson parses it. Any parsing
                                            // exception, or a missing "success" key being unboxed,
                                            // ends in the catch below and is reported.
                                            final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, ActualBeneficiaryActivity.this, "2"));
                                            boolean success = jsonObject.getBoolean("success");
                                            if (success) {
                                                jsonObject.getJSONObject("data");
                                                showToastCenter("修改成功");

                                                // setResult hands these extras to whichever activity
                                                // started this one, with result code 4. The values
                                                // are the ones actually submitted, not the original
                                                // extras.
                                                Intent intent = new Intent(ActualBeneficiaryActivity.this, IdentityInformationActivity.class);
                                                intent.putExtra("isBenefit", isBenefit);
                                                intent.putExtra("isVip", isVip);
                                                intent.putExtra("name", name);
                                                intent.putExtra("identifyType", identifyType);
                                                intent.putExtra("identifyNo", identifyNo);
                                                intent.putExtra("valid", valid);
                                                intent.putExtra("contact", contact);
                                                intent.putExtra("content", content);
                                                setResult(4, intent);
                                                finish();

                                            } else {
                                                showToastCenter(jsonObject.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveBenefit", "onResponse");
                                        }
                                    }
                                    // This runs after every UI-side outcome (success, server
                                    // refusal, non-2xx status or a caught exception), so the
                                    // dialog always closes once a response arrives.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // This catch reports exceptions thrown while building the JSON or starting the
                    // request.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveBenefit", "error");
                }
            }
        }.start();

    }

    /**
     * Styles selected as the chosen option and unselected as the other one. The callers pass them in
     * opposite order to toggle between the two.
     */
    private void setBeneficiary(TextView selected, TextView unselected) {
        selected.setTextColor(Color.parseColor("#0071D9"));
        selected.setBackgroundResource(R.drawable.sjkzr_select_yes);
        unselected.setTextColor(Color.parseColor("#333333"));
        unselected.setBackgroundResource(R.drawable.sjkzr_select_no);
    }

    /**
     * A single-column picker over Information.getType(). Closing the keyboard first keeps it from
     * covering the picker.
     */
    private void showPickerView3() {// 弹出选择器
        Keyclose();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same list given to setPicker below, so the label shown is
                // the one the user chose.
                Beneficiary_zjlx.setText(Information.getType().get(options1).getPickerViewText());
            }
        })
                .setTitleText("选择证件类型")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(Information.getType(), null, null);
        pvOptions.show();
    }

    /**
     * Builds a three-level year/month/day picker for the ID validity date. Entry 0 is the "长期"
     * (long-term) choice, and the dates start at today.
     */
    private void showPickerView4() {// 弹出选择器
        Keyclose();
        final List<Occupation> Occupations = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH) + 1;
        int day = date.get(Calendar.DATE);

        // The 101 year entries are "长期" at index 0, then the current year at index 1, and so on up
        // to the current year plus 99 at index 100.
        for (int i = 0; i < 101; i++) {
            Occupation occupation = new Occupation();
            if (i == 0) {
                occupation.setName("长期");
            } else {
                occupation.setName((year + i - 1) + "");
            }
            Occupations.add(occupation);
        }

        //月的数据对象
        final List<List<String>> lists = new ArrayList<>();
        for (int z = 0; z < Occupations.size(); z++) {
            List<String> occupations = new ArrayList<>();
            // "长期" gets a single empty month, and below a single empty day, so every index that
            // the cascading picker reaches exists.
            if (z == 0) {
                occupations.add("");
            } else if (z == 1) {
                // Calendar.MONTH is zero-based, hence the +1 above. For the current year, months
                // start at the current month: if the month is 9, index 1 lists "09" to "12".
                for (int l = month; l < 12 + 1; l++) {
                    if (l < 10) {
                        occupations.add("0" + l);
                    } else {
                        occupations.add("" + l);
                    }
                }
            } else {
                // Later years list all twelve months, zero-padded so they read as "MM".
                for (int l = 1; l < 12 + 1; l++) {
                    if (l < 10) {
                        occupations.add("0" + l);
                    } else {
                        occupations.add("" + l);
                    }
                }
            }
            lists.add(occupations);
        }


        //日的数据
        final List<List<List<String>>> dayList = new ArrayList<>();
        // Day lists mirror the month lists one-to-one, so dayList.get(year).get(month) always
        // exists for a valid month index.
        for (int q = 0; q < lists.size(); q++) {
            List<List<String>> lists1 = new ArrayList<>();
            List<String> occupations1;
            for (int e = 0; e < lists.get(q).size(); e++) {
                occupations1 = new ArrayList<>();
                if (q == 0) {
                    occupations1.add("");
                    Log.e(TAG, "showPickerView4: 0");

                } else if (q == 1) {
                    Log.e(TAG, "showPickerView4: 1");
                    // lists.get(1) is the current year's month list (q is 1 here). Parsing "09"
                    // gives 9, which DateUtil.daysOfMonth uses with the current year.
                    int days = DateUtil.daysOfMonth(year, Integer.parseInt(lists.get(1).get(e)));
                    if (e == 0) {
                        // Only the current month starts at today's day. If today is the 20th of a
                        // 30-day month, that month offers "20" to "30".
                        for (int l = day; l < days + 1; l++) {
                            if (l < 10) {
                                occupations1.add("0" + l);
                            } else {
                                occupations1.add("" + l);
                            }
                        }
                    } else {
                        for (int l = 1; l < days + 1; l++) {
                            if (l < 10) {
                                occupations1.add("0" + l);
                            } else {
                                occupations1.add("" + l);
                            }
                        }
                    }
                } else {
                    // For later years the year is parsed back from the entry's name, so
                    // DateUtil.daysOfMonth gets the real year for that entry.
                    int days = DateUtil.daysOfMonth(Integer.parseInt(Occupations.get(q).getName()), Integer.parseInt(lists.get(q).get(e)));
                    Log.e(TAG, "showPickerView4: " + Occupations.get(q).getName() + "---" + Integer.parseInt(lists.get(q).get(e)) + "---" + days);
                    for (int l = 1; l < days + 1; l++) {
                        if (l < 10) {
                            occupations1.add("0" + l);
                        } else {
                            occupations1.add("" + l);
                        }
                    }
                }
                lists1.add(occupations1);
            }
            dayList.add(lists1);
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Choosing "长期" stores just that label. Any other choice becomes "year-MM-DD"
                // built from the three zero-padded parts.
                if (options1 == 0) {
                    Beneficiary_zjyxq.setText(Occupations.get(options1).getPickerViewText());
                } else {
                    Beneficiary_zjyxq.setText(Occupations.get(options1).getPickerViewText() +
                            "-" + lists.get(options1).get(option2) + "-"
                            + dayList.get(options1).get(option2).get(options3));
                }
            }
        })
                .setTitleText("证件有效期")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(Occupations, lists, dayList);
        pvOptions.show();
    }

    //关闭键盘
    private void Keyclose() {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
        InputMethodManager inputManger = (InputMethodManager) getSystemService("input_method");
        inputManger.showSoftInput(layout, InputMethodManager.SHOW_FORCED);
        // Hiding by the root layout's window token closes the keyboard whichever field holds
        // focus.
        inputManger.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }
}
