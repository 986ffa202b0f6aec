/*
 * Runs a six-step form. The steps collect a customer's contact address, occupation, the sjkzr and
 * sjsyr answers with their identity details, an integrity-record answer, and tax-residency data,
 * showing one panel at a time according to the step field. At start it parses province/city/area
 * data from an asset file and asks the server for previously saved answers, prefilling every panel
 * from the reply. Each press of next validates only the current step and posts it on a background
 * thread, and only a successful reply advances step and redraws the panels through setStep. Steps
 * 1 to 5 post through saveAddress, saveInfo, saveControl, saveBenefit and saveInfo again. Step 6
 * posts through saveTax, whose success opens PerfectSuccessActivity and closes this screen.
 * Pickers, toggles and radio listeners write the selection state into fields, and the save methods
 * read those fields.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.AccountOpen.JsonBean;
import com.telratro.myfund.beans.AccountOpen.Occupation;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.ClickUtil;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.GetJsonDataUtil;
import com.telratro.myfund.tool.Information;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Click handling for the whole screen goes through onViewClick, whose switch covers the ids
 * registered in initViews. Answers live in fields as well as in views, so a value that is visible
 * on screen is not always the value that gets sent; for example, countries are shown by name but
 * stored and posted as codes.
 */
public class ImproveInformationActivity extends BaseActivity {
    /**
     * Current panel, from 1 to 6. It grows only inside a save callback after the server accepts
     * the step's data, and it shrinks only through the two back controls in onViewClick. setStep
     * and setUI read it to choose the prompt, the visible panel and the displayed step number.
     */
    private int step = 1;
    private TextView information_number;
    private TextView information_describe;
    private TextView Location;
    private EditText Detailed_address;
    private LinearLayout information1;
    private TextView occupation;
    private LinearLayout information2;
    private LinearLayout information3;
    private LinearLayout information4;
    private LinearLayout information5;
    private LinearLayout information6;
    private TextView Back;
    private TextView next_step;
    private TextView sjkzr_yes;
    private TextView sjkzr_no;
    private LinearLayout sjkzr_no_info;
    private EditText sjkzr_name;
    private EditText sjkzr_zjhm;
    private EditText sjkzr_lxfs;
    private EditText Input_content;
    private TextView sjsyr_yes;
    private TextView sjsyr_yes_yes_tv;
    private TextView sjsyr_yes_no_tv;
    private TextView sjsyr_no;
    private LinearLayout sjsyr_yes_info;
    private LinearLayout sjsyr_no_info;
    private EditText sjsyr_name;
    private EditText sjsyr_zjhm;
    private EditText sjsyr_lxfs;
    private EditText sjsyr_input_content;
    private TextView Bad_record_nothing;
    private TextView Bad_record_Yes;
    private LinearLayout Bad_record_Yes_describe;
    private EditText describe;
    private EditText surname;
    private EditText name;
    private RadioButton man;
    private RadioButton woman;
    private TextView Year_of_birth;
    private LinearLayout Year_of_birth_lin;
    private TextView jzd_country;
    private EditText city;
    private TextView csdz_country;
    private EditText csdz_city;
    private EditText xx_address;
    private RadioButton Available;
    private RadioButton Not_available;
    private RadioButton reason1;
    private RadioButton reason2;
    private EditText Identification;
    private EditText Specific_reasons;
    private LinearLayout jtyy;
    private TextView sjkzr_zjlx;
    private TextView sjsyr_zjlx;
    private TextView sjsyr_zjyxq;
    private TextView sjkzr_zjyxq;
    private TextView China_and_others;
    private TextView Chinese_tax_resident;
    private TextView Non_residents;
    private RadioButton sjsyr_yes_yes;
    private RadioButton sjsyr_yes_no;
    private LinearLayout Non_residents_lin;
    private TextView Tax_resident_country;
    private LinearLayout Available_lin;
    private RelativeLayout layout;
    /**
     * Three index-aligned lists that initData fills for the linked address picker.
     * options1Items[i] is a province, options2Items[i].get(c) is the name of its c-th city, and
     * options3Items[i].get(c) is that city's list of areas. Because all three share indices, the
     * picker's selected triple can be read straight back from them.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * true while the sjkzr_yes toggle is selected. In that state next posts isControl "1" with
     * empty details. When false, every sjkzr detail field must be filled and valid, and they are
     * posted with "0".
     */
    private boolean sjkzrflag = true;
    /**
     * The same yes/no state for the sjsyr toggles. true posts isBenefit "1" together with
     * sjsyrflag2, and false requires and posts the sjsyr detail fields with "0".
     */
    private boolean sjsyrflag = true;
    /**
     * true once the yes option of step 5 is chosen. It makes the describe text mandatory, at least
     * 8 characters after spaces are removed, and it is sent as isIllegal "1"; false sends "0" with
     * empty content.
     */
    private boolean BadRecord = false;
    /**
     * Sent as isVip when sjsyrflag is true. The mRadioGroup listener, the two sjsyr_yes text
     * toggles and the server's isVip value all write it, and the last of these can leave a number
     * other than 0 or 1.
     */
    private int sjsyrflag2 = 0;
    /**
     * 1, 2 or 3, matching the three identity toggles Chinese_tax_resident, Non_residents and
     * China_and_others. A value of 1 skips all tax-detail validation and posts only the status.
     */
    private int Tax_status = 1;
    /**
     * "1" while Available is checked and "0" while Not_available is; it is posted as provideTaxNo.
     * The rg_2 listener also uses the choice to show Available_lin or rg_3, never both.
     */
    private String provideTaxNos = "1";
    /**
     * Gender value posted for tax statuses 2 and 3. rg_1 rewrites it on each change, and setTaxUI
     * copies the server or default value in verbatim.
     */
    private String sex = "男";
    /**
     * "1" or "2" from rg_3. "2" reveals the jtyy row holding Specific_reasons, which next then
     * requires to be at least 8 characters long.
     */
    private String taxNoReason = "1";
    /**
     * Region codes as returned by Locale.getCountry(): country is the residence, country2 the
     * birthplace and country3 the tax residence. Each defaults to CN and is rewritten by
     * showPickerView5 or setTaxUI, while the matching TextViews hold only display names.
     */
    private String country = "CN";
    private String country2 = "CN";
    private String country3 = "CN";
    /**
     * Province, city and area names from showPickerView or from the server prefill. saveAddress
     * posts these three fields rather than parsing Location's text, so they must be kept in step
     * with what Location shows.
     */
    private String provinces = "";
    private String citys = "";
    private String areas = "";
    private RadioGroup mRadioGroup;
    private RadioGroup rg_1;
    private RadioGroup rg_2;
    private RadioGroup rg_3;
    /**
     * Initial date for the birth-date picker. It is set at the end of initViews and moved to every
     * new selection, so the picker reopens on the last chosen day.
     */
    private Calendar defaultDate;

    /**
     * Inflates the one layout that holds all six step panels; every id that initViews looks up
     * comes from it.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_improve_information);
    }


    /**
     * Binds every view, draws step 1, registers click targets, builds the address lists, starts
     * the server prefill and attaches the radio-group listeners. The order of these steps matters
     * for initData and setradioCheck, as noted at those calls below.
     */
    @Override
    protected void initViews() {
        // Screen title; the step-specific prompt is written separately into information_describe
        // by setUI.
        setTitle("完善信息");
        layout = (RelativeLayout) findViewById(R.id.layout);
        information_number = (TextView) findViewById(R.id.information_number);
        information_describe = (TextView) findViewById(R.id.information_describe);
        Location = (TextView) findViewById(R.id.Location);
        Detailed_address = (EditText) findViewById(R.id.Detailed_address);
        information1 = (LinearLayout) findViewById(R.id.information1);
        occupation = (TextView) findViewById(R.id.occupation);
        information2 = (LinearLayout) findViewById(R.id.information2);
        information3 = (LinearLayout) findViewById(R.id.information3);
        information4 = (LinearLayout) findViewById(R.id.information4);
        information5 = (LinearLayout) findViewById(R.id.information5);
        information6 = (LinearLayout) findViewById(R.id.information6);
        Back = (TextView) findViewById(R.id.Back);
        next_step = (TextView) findViewById(R.id.next_step);
        // Views fetched with findViewAddListener are also click targets dispatched to onViewClick.
        // Views fetched with findViewById alone are only read or updated, unless they are
        // registered again further down.
        sjkzr_yes = (TextView) findViewAddListener(R.id.sjkzr_yes);
        sjkzr_no = (TextView) findViewAddListener(R.id.sjkzr_no);
        sjkzr_no_info = (LinearLayout) findViewById(R.id.sjkzr_no_info);
        sjkzr_name = (EditText) findViewById(R.id.sjkzr_name);
        sjkzr_zjhm = (EditText) findViewById(R.id.sjkzr_zjhm);
        sjkzr_zjyxq = (TextView) findViewById(R.id.sjkzr_zjyxq);
        sjkzr_lxfs = (EditText) findViewById(R.id.sjkzr_lxfs);
        sjkzr_zjlx = (TextView) findViewById(R.id.sjkzr_zjlx);
        Input_content = (EditText) findViewById(R.id.Input_content);
        sjsyr_yes = (TextView) findViewById(R.id.sjsyr_yes);
        sjsyr_yes_yes_tv = (TextView) findViewById(R.id.sjsyr_yes_yes_tv);
        sjsyr_yes_no_tv = (TextView) findViewById(R.id.sjsyr_yes_no_tv);
        sjsyr_no = (TextView) findViewById(R.id.sjsyr_no);
        sjsyr_yes_info = (LinearLayout) findViewById(R.id.sjsyr_yes_info);
        sjsyr_no_info = (LinearLayout) findViewById(R.id.sjsyr_no_info);
        // mRadioGroup holds the sjsyr_yes_yes and sjsyr_yes_no buttons whose state the listener in
        // setradioCheck copies into sjsyrflag2.
        mRadioGroup = findViewById(R.id.mRadioGroup);
        sjsyr_yes_yes = findViewById(R.id.sjsyr_yes_yes);
        sjsyr_yes_no = findViewById(R.id.sjsyr_yes_no);
        sjsyr_name = (EditText) findViewById(R.id.sjsyr_name);
        sjsyr_zjlx = (TextView) findViewById(R.id.sjsyr_zjlx);
        sjsyr_zjhm = (EditText) findViewById(R.id.sjsyr_zjhm);
        sjsyr_zjyxq = (TextView) findViewById(R.id.sjsyr_zjyxq);
        sjsyr_lxfs = (EditText) findViewById(R.id.sjsyr_lxfs);
        sjsyr_input_content = (EditText) findViewById(R.id.sjsyr_input_content);
        Bad_record_nothing = (TextView) findViewAddListener(R.id.Bad_record_nothing);
        Bad_record_Yes = (TextView) findViewAddListener(R.id.Bad_record_Yes);
        Bad_record_Yes_describe = (LinearLayout) findViewById(R.id.Bad_record_Yes_describe);
        describe = (EditText) findViewById(R.id.describe);
        surname = (EditText) findViewById(R.id.surname);
        name = (EditText) findViewById(R.id.name);
        rg_1 = findViewById(R.id.rg_1);
        man = (RadioButton) findViewById(R.id.man);
        woman = (RadioButton) findViewById(R.id.woman);
        jzd_country = (TextView) findViewAddListener(R.id.jzd_country);
        city = (EditText) findViewById(R.id.city);
        csdz_country = (TextView) findViewAddListener(R.id.csdz_country);
        csdz_city = (EditText) findViewById(R.id.csdz_city);
        xx_address = (EditText) findViewById(R.id.xx_address);
        rg_2 = findViewById(R.id.rg_2);
        Available = (RadioButton) findViewById(R.id.Available);
        Available_lin = (LinearLayout) findViewById(R.id.Available_lin);
        Not_available = (RadioButton) findViewById(R.id.Not_available);
        rg_3 = findViewById(R.id.rg_3);
        reason1 = findViewById(R.id.reason1);
        reason2 = findViewById(R.id.reason2);
        Identification = (EditText) findViewById(R.id.Identification);
        Specific_reasons = (EditText) findViewById(R.id.Specific_reasons);
        jtyy = (LinearLayout) findViewById(R.id.jtyy);
        Chinese_tax_resident = (TextView) findViewAddListener(R.id.Chinese_tax_resident);
        Non_residents = (TextView) findViewAddListener(R.id.Non_residents);
        China_and_others = (TextView) findViewAddListener(R.id.China_and_others);
        Non_residents_lin = (LinearLayout) findViewById(R.id.Non_residents_lin);
        Year_of_birth = (TextView) findViewById(R.id.Year_of_birth);
        Year_of_birth_lin = (LinearLayout) findViewAddListener(R.id.Year_of_birth_lin);
        Tax_resident_country = (TextView) findViewAddListener(R.id.Tax_resident_country);
        // Drawing step 1 here hides the other five panels and the previous-step button before any
        // server data arrives.
        setStep();

        // Back and next_step are registered with this activity directly. The findViewAddListener
        // calls below register the remaining tappable rows and toggles without keeping a field for
        // the row containers.
        Back.setOnClickListener(this);
        next_step.setOnClickListener(this);
        findViewAddListener(R.id.back);
        findViewAddListener(R.id.Location_lin);
        findViewAddListener(R.id.occupation_lin);
        findViewAddListener(R.id.sjkzr_zjlx_lin);
        findViewAddListener(R.id.sjkzr_zjyxq_lin);
        findViewAddListener(R.id.sjsyr_yes);
        findViewAddListener(R.id.sjsyr_no);
        findViewAddListener(R.id.sjsyr_yes_no_tv);
        findViewAddListener(R.id.sjsyr_yes_yes_tv);
        findViewAddListener(R.id.sjsyr_zjlx_lin);
        findViewAddListener(R.id.sjsyr_zjyxq_lin);
        // initData must finish before any address picker can open, because showPickerView reads
        // the three lists it fills.
        initData();
        // Starts the asynchronous prefill. Its view updates are posted with runOnUiThread from
        // another thread, so they run after initViews returns, by which time setradioCheck has
        // attached the listeners.
        queryAllInfo();
        // With the listeners attached, the setChecked calls inside setTaxUI during prefill also
        // run them. That updates sex, provideTaxNos, taxNoReason and row visibility exactly as a
        // tap would.
        setradioCheck();
        // Starts from the current time and is then overwritten with a fixed default, so the
        // birth-date picker does not open on today.
        defaultDate = Calendar.getInstance();//系统当前时间
        defaultDate.setTime(DateUtil.stringToDate("1990-01-01", DateUtil.DatePattern.ONLY_DAY));
    }

    /**
     * Fetches the customer's saved answers for all six steps and prefills the panels and the state
     * fields. A progress dialog is shown first, and each branch of the two response callbacks
     * dismisses it. The request is built on a new thread, and every view change is posted to the
     * UI thread.
     */
    private void queryAllInfo() {
        showProgressDialog();
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    // The customer number from App is the only field in the query; the server
                    // returns every section for that customer.
                    object.put("custno", App.getContext().getCustno());
                    OkHttp3Util.postJson(Url.queryAllInfo, object, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // On a network failure only the progress dialog is closed, and the
                            // form keeps its initial defaults. The exception is also reported
                            // through SimpleUtil together with the method and callback names.
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here, off the UI thread, and the string is captured
                            // for the posted runnable; whether the response was successful is
                            // checked only afterwards.
                            String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", json);
                                            // The raw body first goes through XMLUtils.xmlReturn,
                                            // and its result is what fastjson parses. The success
                                            // flag then decides between prefilling and showing the
                                            // server's message.
                                            String s = XMLUtils.xmlReturn(json, ImproveInformationActivity.this, "2");
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                // Each of the five sections below is optional; a
                                                // missing section leaves its panel and fields as
                                                // initViews set them.
                                                com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = data.getJSONObject("accountAddress");
                                                com.alibaba.fastjson.JSONObject accountInfo = data.getJSONObject("accountInfo");
                                                com.alibaba.fastjson.JSONObject accountControl = data.getJSONObject("accountControl");
                                                com.alibaba.fastjson.JSONObject accountTax = data.getJSONObject("accountTax");
                                                com.alibaba.fastjson.JSONObject accountBenefit = data.getJSONObject("accountBenefit");
                                                if (accountAddress != null) {
                                                    // The stored names are copied into the same fields
                                                    // that saveAddress sends, so resubmitting step 1
                                                    // without reopening the picker posts them unchanged.
                                                    provinces = accountAddress.getString("province");
                                                    citys = accountAddress.getString("city");
                                                    areas = accountAddress.getString("area");
                                                    String address = accountAddress.getString("address");
                                                    // Location uses the same two-space join as a picker
                                                    // choice and is recoloured the same way, which also
                                                    // means it no longer contains the prompt text that
                                                    // next checks on step 1.
                                                    Location.setText(provinces + "  " + citys + "  " + areas);
                                                    Location.setTextColor(Color.parseColor("#333333"));
                                                    Detailed_address.setText(address);
                                                }

                                                if (accountInfo != null) {
                                                    String profession = accountInfo.getString("profession");
                                                    String isIllegal = accountInfo.getString("isIllegal");
                                                    String illegalContent = accountInfo.getString("illegalContent");
                                                    occupation.setText(profession);
                                                    // Only "0" and "1" change the integrity-record
                                                    // toggle. Any other value, or a null one, leaves
                                                    // BadRecord false and the toggle styling untouched.
                                                    if (isIllegal != null) {
                                                        switch (isIllegal) {
                                                            case "0":
                                                                BadRecord = false;
                                                                Bad_record_Yes_describe.setVisibility(View.GONE);
                                                                setsjkzr(Bad_record_nothing, Bad_record_Yes);
                                                                break;
                                                            case "1":
                                                                BadRecord = true;
                                                                Bad_record_Yes_describe.setVisibility(View.VISIBLE);
                                                                setsjkzr(Bad_record_Yes, Bad_record_nothing);
                                                                // The description box is filled only for "1", which
                                                                // matches next: it reads describe only when
                                                                // BadRecord is true.
                                                                describe.setText(illegalContent);
                                                                break;
                                                        }
                                                    }
                                                }

                                                if (accountControl != null) {
                                                    String isControl = accountControl.getString("isControl");
                                                    String name = accountControl.getString("name");
                                                    String identifyType = accountControl.getString("identifyType");
                                                    String identifyNo = accountControl.getString("identifyNo");
                                                    String valid = accountControl.getString("valid");
                                                    String contact = accountControl.getString("contact");
                                                    String content = accountControl.getString("content");
                                                    // "0" selects the sjkzr_no toggle, reveals the
                                                    // detail block and fills it from the record. "1"
                                                    // selects sjkzr_yes and hides the block. Any other
                                                    // string changes nothing here.
                                                    switch (isControl) {
                                                        case "0":
                                                            sjkzrflag = false;
                                                            setsjkzr(sjkzr_no, sjkzr_yes);
                                                            sjkzr_no_info.setVisibility(View.VISIBLE);
                                                            sjkzr_name.setText(name);
                                                            sjkzr_zjlx.setText(identifyType);
                                                            sjkzr_zjhm.setText(identifyNo);
                                                            sjkzr_zjyxq.setText(valid);
                                                            sjkzr_lxfs.setText(contact);
                                                            Input_content.setText(content);
                                                            break;
                                                        case "1":
                                                            sjkzrflag = true;
                                                            setsjkzr(sjkzr_yes, sjkzr_no);
                                                            sjkzr_no_info.setVisibility(View.GONE);
                                                            break;
                                                    }
                                                }

                                                if (accountBenefit != null) {
                                                    String isBenefit = accountBenefit.getString("isBenefit");
                                                    String name = accountBenefit.getString("name");
                                                    String identifyType = accountBenefit.getString("identifyType");
                                                    String identifyNo = accountBenefit.getString("identifyNo");
                                                    String valid = accountBenefit.getString("valid");
                                                    String contact = accountBenefit.getString("contact");
                                                    String content = accountBenefit.getString("content");
                                                    String isVip = accountBenefit.getString("isVip");
                                                    // Mirrors the control section for the sjsyr toggles.
                                                    // "0" shows and fills sjsyr_no_info, and "1" shows
                                                    // sjsyr_yes_info and restores the isVip answer.
                                                    switch (isBenefit) {
                                                        case "0":
                                                            sjsyrflag = false;
                                                            setsjkzr(sjsyr_no, sjsyr_yes);
                                                            sjsyr_no_info.setVisibility(View.VISIBLE);
                                                            sjsyr_yes_info.setVisibility(View.GONE);
                                                            sjsyr_name.setText(name);
                                                            sjsyr_zjlx.setText(identifyType);
                                                            sjsyr_zjhm.setText(identifyNo);
                                                            sjsyr_zjyxq.setText(valid);
                                                            sjsyr_lxfs.setText(contact);
                                                            sjsyr_input_content.setText(content);
                                                            break;
                                                        case "1":
                                                            sjsyrflag = true;
                                                            setsjkzr(sjsyr_yes, sjsyr_no);
                                                            sjsyr_no_info.setVisibility(View.GONE);
                                                            sjsyr_yes_info.setVisibility(View.VISIBLE);
                                                            // isVip is parsed as an int. 0 checks sjsyr_yes_no,
                                                            // and any other number checks sjsyr_yes_yes: "2"
                                                            // lands in the yes branch while sjsyrflag2 keeps 2.
                                                            // A non-numeric value throws, and the catch below
                                                            // then skips the tax section.
                                                            sjsyrflag2 = Integer.parseInt(isVip);
                                                            if (Integer.parseInt(isVip) == 0) {
                                                                sjsyr_yes_no.setChecked(true);
                                                                setsjkzr(sjsyr_yes_no_tv, sjsyr_yes_yes_tv);
                                                            } else {
                                                                sjsyr_yes_yes.setChecked(true);
                                                                setsjkzr(sjsyr_yes_yes_tv, sjsyr_yes_no_tv);
                                                            }
                                                            break;
                                                    }
                                                }

                                                if (accountTax != null) {
                                                    String taxStatus = accountTax.getString("taxStatus");
                                                    String firstName = accountTax.getString("firstName");
                                                    String lastName = accountTax.getString("lastName");
                                                    String gender = accountTax.getString("gender");
                                                    String birthday = accountTax.getString("birthday");
                                                    String liveCountry = accountTax.getString("liveCountry");
                                                    String liveCity = accountTax.getString("liveCity");
                                                    String liveAddress = accountTax.getString("liveAddress");
                                                    String birthCountry = accountTax.getString("birthCountry");
                                                    String birthCity = accountTax.getString("birthCity");
                                                    String provideTaxNo = accountTax.getString("provideTaxNo");
                                                    String taxCountry = accountTax.getString("taxCountry");
                                                    String taxNo = accountTax.getString("taxNo");
                                                    String taxNoReason = accountTax.getString("taxNoReason");
                                                    String taxNoContent = accountTax.getString("taxNoContent");
                                                    // taxStatus 1 only selects the resident toggle and
                                                    // hides the detail panel, leaving the tax form at
                                                    // its defaults. 2 and 3 show the panel and fill it
                                                    // through setTaxUI. Any other number leaves
                                                    // Tax_status at 1.
                                                    if (Integer.parseInt(taxStatus) == 1) {
                                                        Tax_status = 1;
                                                        Non_residents_lin.setVisibility(View.GONE);
                                                        setIdentityYes(Chinese_tax_resident, Non_residents, China_and_others);
                                                    } else if (Integer.parseInt(taxStatus) == 2) {
                                                        Tax_status = 2;
                                                        Non_residents_lin.setVisibility(View.VISIBLE);
                                                        setIdentityYes(Non_residents, Chinese_tax_resident, China_and_others);
                                                        setTaxUI(firstName, lastName, gender, birthday, liveCountry, liveCity, liveAddress,
                                                                birthCountry, birthCity, provideTaxNo, taxCountry, taxNo,
                                                                taxNoReason, taxNoContent);
                                                    } else if (Integer.parseInt(taxStatus) == 3) {
                                                        Tax_status = 3;
                                                        Non_residents_lin.setVisibility(View.VISIBLE);
                                                        setIdentityYes(China_and_others, Chinese_tax_resident, Non_residents);
                                                        setTaxUI(firstName, lastName, gender, birthday, liveCountry, liveCity, liveAddress,
                                                                birthCountry, birthCity, provideTaxNo, taxCountry, taxNo,
                                                                taxNoReason, taxNoContent);
                                                    }
                                                }
                                            } else {
                                                // With success false, the server's message is shown
                                                // in a dialog and no panel is prefilled.
                                                String message = jsonObject.getString("message");
                                                showDialog(message);
                                            }
                                        } catch (Exception e) {
                                            // Any parse or view error stops the remaining
                                            // prefilling, but control still reaches the dismiss
                                            // call below.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "onResponse");
                                        }
                                        disMissDialog();
                                    } else {
                                        // A response that is not successful only closes the
                                        // progress dialog; its body is not parsed.
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Only errors raised while building and sending the request land here, because
                    // failures inside the callbacks are handled within them.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "queryAllInfo", "error");
                }
            }
        }.start();
    }

    /**
     * Copies one tax record, either saved or default, into the step-6 views and into the fields
     * next later sends (sex, country, country2, country3, provideTaxNos, taxNoReason). The radio
     * buttons are checked before Identification and Specific_reasons are set. This order matters
     * because the rg_3 listener empties one of those two texts when its checked button changes,
     * and setting them last keeps the supplied values.
     */
    public void setTaxUI(String firstName, String lastName, String gender, String birthday, String liveCountry, String liveCity, String liveAddress,
                         String birthCountry, String birthCity, String provideTaxNo, String taxCountry, String taxNo,
                         String taxNoReason, String taxNoContent) {
        surname.setText(firstName);
        name.setText(lastName);
        sex = gender;
        // Matched with contains. A value holding neither character checks neither button, although
        // sex still keeps that raw value.
        if (gender.contains("男")) {
            man.setChecked(true);
        } else if (gender.contains("女")) {
            woman.setChecked(true);
        }
        // The birthday text is shown as given; defaultDate is not moved, so the picker still opens
        // on its own default.
        Year_of_birth.setText(birthday);
        country = liveCountry;
        country2 = birthCountry;
        country3 = taxCountry;
        // Each of the three loops finds the locale whose country code equals the stored code and
        // shows that locale's display name; contains combined with equal length amounts to
        // equality, so CN matches only CN. With no match, the TextView keeps its previous text.
        for (int i = 0; i < Information.getAllLocale().size(); i++) {
            Locale locale = Information.getAllLocale().get(i);
            if (locale.getCountry().contains(liveCountry) && locale.getCountry().length() == liveCountry.length()) {
                jzd_country.setText(locale.getDisplayCountry());
                break;
            }
        }
        for (int i = 0; i < Information.getAllLocale().size(); i++) {
            Locale locale = Information.getAllLocale().get(i);
            if (locale.getCountry().contains(birthCountry) && locale.getCountry().length() == birthCountry.length()) {
                csdz_country.setText(locale.getDisplayCountry());
                break;
            }
        }
        for (int i = 0; i < Information.getAllLocale().size(); i++) {
            Locale locale = Information.getAllLocale().get(i);
            if (locale.getCountry().contains(taxCountry) && locale.getCountry().length() == taxCountry.length()) {
                Tax_resident_country.setText(locale.getDisplayCountry());
                break;
            }
        }
        city.setText(liveCity);
        xx_address.setText(liveAddress);
        csdz_city.setText(birthCity);

        provideTaxNos = provideTaxNo;
        // "0" is tested before "1", so a value containing both takes the not-available branch. A
        // value containing neither checks no button and leaves the row visibility as it was, while
        // provideTaxNos keeps the raw value.
        if (provideTaxNo.contains("0")) {
            Not_available.setChecked(true);
            Available_lin.setVisibility(View.GONE);
            rg_3.setVisibility(View.VISIBLE);
        } else if (provideTaxNo.contains("1")) {
            Available.setChecked(true);
            Available_lin.setVisibility(View.VISIBLE);
            rg_3.setVisibility(View.GONE);
        }
        this.taxNoReason = taxNoReason;
        // The same ordering applies to the reason: "1" wins over "2". Checking reason2 makes the
        // rg_3 listener clear Identification, which the setText lines below then put back.
        if (taxNoReason.contains("1")) {
            reason1.setChecked(true);
            jtyy.setVisibility(View.GONE);
        } else if (taxNoReason.contains("2")) {
            reason2.setChecked(true);
            jtyy.setVisibility(View.VISIBLE);
        }
        Identification.setText(taxNo);
        Specific_reasons.setText(taxNoContent);
    }

    /**
     * Installs four radio-group listeners that mirror the checked button into the fields next
     * reads. They fire on taps and on programmatic setChecked calls, so setTaxUI and the server
     * prefill pass through them as well.
     */
    private void setradioCheck() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener reads the buttons' checked states rather than checkedId, so a
                // change that leaves neither button checked alters nothing.
                if (sjsyr_yes_yes.isChecked()) {
                    Log.e(TAG, "onCheckedChanged: 选择是");
                    sjsyrflag2 = 1;
                } else if (sjsyr_yes_no.isChecked()) {
                    Log.e(TAG, "onCheckedChanged: 选择否");
                    sjsyrflag2 = 0;
                }
            }
        });
        rg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two fixed values are ever written here; a server value such as one from
                // setTaxUI survives until the user actually changes the group.
                if (man.isChecked()) {
                    Log.e(TAG, "onCheckedChanged: 选择男");
                    sex = "男";
                } else if (woman.isChecked()) {
                    Log.e(TAG, "onCheckedChanged: 选择女");
                    sex = "女";
                }
            }
        });
        rg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rg_2 switches between the taxpayer-number row and the reason group, so exactly
                // one of them is visible once either button is checked.
                if (Available.isChecked()) {
                    provideTaxNos = "1";
                    Available_lin.setVisibility(View.VISIBLE);
                    rg_3.setVisibility(View.GONE);
                } else if (Not_available.isChecked()) {
                    provideTaxNos = "0";
                    Available_lin.setVisibility(View.GONE);
                    rg_3.setVisibility(View.VISIBLE);
                }
            }
        });
        rg_3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing a reason empties the text of the other path: reason1 clears
                // Specific_reasons and reason2 clears Identification. The field that next does not
                // need is therefore blank before it is read.
                if (reason1.isChecked()) {
                    taxNoReason = "1";
                    jtyy.setVisibility(View.GONE);
                    Specific_reasons.setText("");
                } else if (reason2.isChecked()) {
                    jtyy.setVisibility(View.VISIBLE);
                    taxNoReason = "2";
                    Identification.setText("");
                }
            }
        });
    }

    //初始化数据源
    private void initData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = XMLUtils.parseData(JsonData);//转成实体
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        // For each province this builds its list of city names and a parallel list of per-city
        // area lists, where index c in both refers to the same city. For example, cities A (areas
        // x, y) and B (no areas) give [A, B] and [[x, y], [""]].
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            // Both lists are appended in province order, so options2Items and options3Items stay
            // index-aligned with options1Items.
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Opens the three-level linked picker over the lists from initData. The callback turns the
     * selected index triple back into names, stores them in provinces, citys and areas, and shows
     * them in Location joined by two spaces.
     */
    private void showPickerView() {// 弹出选择器

        // Keyclose runs first so any open soft keyboard is hidden before the picker appears; every
        // picker method starts the same way.
        Keyclose();

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "  " + options2Items.get(options1).get(options2)
                        + "  " + options3Items.get(options1).get(options2).get(options3);

                Location.setText(tx);
                Location.setTextColor(Color.parseColor("#333333"));
                // The stored names come from the same lists and indices as the displayed text, so
                // Location and the posted fields always agree after a picker choice.
                provinces = options1Items.get(options1).getPickerViewText();
                citys = options2Items.get(options1).get(options2);
                areas = options3Items.get(options1).get(options2).get(options3);
            }
        })
                .setTitleText("选择省市区")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        // Passing all three lists makes the columns linked: changing the province column refreshes
        // the city and area columns from the same indices. setOutSideCancelable(false) above means
        // a tap outside the picker does not close it.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//联动选择器
        pvOptions.show();
    }

    /**
     * Maps step to its prompt and the single visible panel, and hides the previous-step button
     * only on step 1. A step value outside 1 to 6 matches no case and leaves the screen unchanged.
     */
    private void setStep() {
        switch (step) {
            case 1:
                Back.setVisibility(View.GONE);//上一步
                setUI("您的联系地址为：", View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 2:
                Back.setVisibility(View.VISIBLE);
                setUI("您的职业是：", View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 3:
                Back.setVisibility(View.VISIBLE);
                setUI("是否账户实际控制人：", View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                break;
            case 4:
                Back.setVisibility(View.VISIBLE);
                setUI("是否账户实际受益人：", View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                break;
            case 5:
                Back.setVisibility(View.VISIBLE);
                setUI("是否有不良诚信记录：", View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                break;
            case 6:
                Back.setVisibility(View.VISIBLE);
                setUI("税收居民身份为：", View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
        }
    }

    private void setUI(String describe, int visibility, int visibility2, int visibility3, int visibility4,
                       int visibility5, int visibility6) {
        // Shows the step number, the prompt, and one visibility per panel, information1 through
        // information6 in order. Every call from setStep passes exactly one VISIBLE.
        information_number.setText(step + "");
        information_describe.setText(describe);
        information1.setVisibility(visibility);
        information2.setVisibility(visibility2);
        information3.setVisibility(visibility3);
        information4.setVisibility(visibility4);
        information5.setVisibility(visibility5);
        information6.setVisibility(visibility6);
    }

    /**
     * Single dispatcher for every registered view id. Each answer updates both the toggle styling
     * and the field that next reads.
     */
    @Override
    protected void onViewClick(View view) {
        Year_of_birth.getText().toString().trim();
        switch (view.getId()) {
            // The top back control steps back like Back, but on step 1 it asks whether to abandon
            // the edit instead of doing nothing.
            case R.id.back:
                // Restores the default label, which next replaces with the confirm label on step
                // 5.
                next_step.setText("下一步");
                if (step != 1) {
                    step--;
                    setStep();
                } else {
                    //并提示是否放弃此次编辑
                    dialog();
                }
                break;
            case R.id.Location_lin://联系地址:省市区
                showPickerView();
                break;
            case R.id.occupation_lin://职业
                showPickerView2();
                break;
            // No reveals the detail fields and keeps whatever they already hold. Yes hides them
            // and empties them, so choosing no again starts from blank fields.
            case R.id.sjkzr_no://是否实际控制人
                sjkzrflag = false;
                setsjkzr(sjkzr_no, sjkzr_yes);
                sjkzr_no_info.setVisibility(View.VISIBLE);
                break;
            case R.id.sjkzr_yes:
                sjkzrflag = true;
                setsjkzr(sjkzr_yes, sjkzr_no);
                sjkzr_no_info.setVisibility(View.GONE);
                sjkzr_name.setText("");
                sjkzr_zjlx.setText("");
                sjkzr_zjhm.setText("");
                sjkzr_zjyxq.setText("");
                sjkzr_lxfs.setText("");
                Input_content.setText("");
                break;
            case R.id.sjkzr_zjlx_lin:
                // true targets the sjkzr id-type and validity views; the sjsyr rows below pass
                // false to the same two pickers.
                showPickerView3(true);
                break;
            case R.id.sjkzr_zjyxq_lin:
                showPickerView4(true);
                break;
            // Same pattern as sjkzr_no and sjkzr_yes, except that the yes side also shows the
            // sjsyr_yes_info block holding the isVip choice.
            case R.id.sjsyr_no://是否受益人
                sjsyrflag = false;
                setsjkzr(sjsyr_no, sjsyr_yes);
                sjsyr_no_info.setVisibility(View.VISIBLE);
                sjsyr_yes_info.setVisibility(View.GONE);
                break;
            case R.id.sjsyr_yes:
                sjsyrflag = true;
                setsjkzr(sjsyr_yes, sjsyr_no);
                sjsyr_no_info.setVisibility(View.GONE);
                sjsyr_yes_info.setVisibility(View.VISIBLE);
                sjsyr_name.setText("");
                sjsyr_zjlx.setText("");
                sjsyr_zjhm.setText("");
                sjsyr_zjyxq.setText("");
                sjsyr_lxfs.setText("");
                sjsyr_input_content.setText("");
                break;
            case R.id.sjsyr_yes_no_tv:
                // These text toggles write sjsyrflag2 and restyle, but they do not check the radio
                // buttons, whose own listener also writes sjsyrflag2.
                sjsyrflag2 = 0;
                setsjkzr(sjsyr_yes_no_tv, sjsyr_yes_yes_tv);
                break;
            case R.id.sjsyr_yes_yes_tv:
                sjsyrflag2 = 1;
                setsjkzr(sjsyr_yes_yes_tv, sjsyr_yes_no_tv);
                break;
            case R.id.sjsyr_zjlx_lin:
                showPickerView3(false);
                break;
            case R.id.sjsyr_zjyxq_lin:
                showPickerView4(false);
                break;
            // Choosing the no-record option hides the description but keeps its text. next ignores
            // it while BadRecord is false and sends empty content.
            case R.id.Bad_record_nothing:
                BadRecord = false;
                Bad_record_Yes_describe.setVisibility(View.GONE);
                setsjkzr(Bad_record_nothing, Bad_record_Yes);
                break;
            case R.id.Bad_record_Yes:
                BadRecord = true;
                Bad_record_Yes_describe.setVisibility(View.VISIBLE);
                setsjkzr(Bad_record_Yes, Bad_record_nothing);
                break;
            case R.id.jzd_country:
                // Flags 1, 2 and 3 tell showPickerView5 which field and view to update: residence,
                // birthplace or tax residence.
                showPickerView5(1);
                break;
            case R.id.csdz_country:
                showPickerView5(2);
                break;
            case R.id.Chinese_tax_resident:
                // Choosing resident status resets the hidden tax form through setTaxUI, with empty
                // texts, CN codes, provideTaxNo "1" and reason "1". Moving back to status 2 or 3
                // therefore starts from a blank form with Available and reason1 checked.
                Tax_status = 1;
                Non_residents_lin.setVisibility(View.GONE);
                setIdentityYes(Chinese_tax_resident, Non_residents, China_and_others);
                setTaxUI("", "", "男", "", "CN", "", "", "CN", "", "1", "CN", "", "1", "");
                break;
            case R.id.Non_residents:
                // Statuses 2 and 3 only reveal the form; whatever was already entered is kept.
                Tax_status = 2;
                Non_residents_lin.setVisibility(View.VISIBLE);
                setIdentityYes(Non_residents, Chinese_tax_resident, China_and_others);
                break;
            case R.id.China_and_others:
                Tax_status = 3;
                Non_residents_lin.setVisibility(View.VISIBLE);
                setIdentityYes(China_and_others, Chinese_tax_resident, Non_residents);
                break;
            case R.id.Year_of_birth_lin:
                showPickerView6(1);
                break;
            case R.id.Tax_resident_country:
                showPickerView5(3);
                break;
            case R.id.Back://上一步
                // The previous-step button decrements step without any dialog, and it is hidden on
                // step 1 anyway.
                next_step.setText("下一步");
                if (step != 1) {
                    step--;
                    setStep();
                }
                break;
            case R.id.next_step://下一步
                // ClickUtil.isFastDoubleClick decides whether this tap is dropped; next validates
                // and submits only when it returns false.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                } else {
                    next();
                }
                break;
        }
    }

    private void setsjkzr(TextView selected, TextView unselected) {
        selected.setTextColor(Color.parseColor("#0071D9"));
        selected.setBackgroundResource(R.drawable.sjkzr_select_yes);
        unselected.setTextColor(Color.parseColor("#333333"));
        unselected.setBackgroundResource(R.drawable.sjkzr_select_no);

    }

    private void setIdentityYes(TextView yes, TextView no1, TextView no2) {
        yes.setTextColor(Color.parseColor("#0071D9"));
        yes.setBackgroundResource(R.drawable.sjkzr_select_yes);
        no1.setTextColor(Color.parseColor("#333333"));
        no1.setBackgroundResource(R.drawable.sjkzr_select_no);
        no2.setTextColor(Color.parseColor("#333333"));
        no2.setBackgroundResource(R.drawable.sjkzr_select_no);
    }

    //下一步
    private void next() {
        // Every input is trimmed and then stripped of all ASCII spaces, so the length rules count
        // characters without spaces: "a b c d" becomes "abcd", which is 4 long.
        String trim_Location = Location.getText().toString().trim().replace(" ", "");
        String trim_Detailed_address = Detailed_address.getText().toString().trim().replace(" ", "");
        String trim_occupation = occupation.getText().toString().trim().replace(" ", "");
        String trim_sjkzr_name = sjkzr_name.getText().toString().trim().replace(" ", "");
        String trim_sjkzr_zjlx = sjkzr_zjlx.getText().toString().trim().replace(" ", "");
        String trim_sjkzr_zjhm = sjkzr_zjhm.getText().toString().trim().replace(" ", "");
        String trim_sjkzr_zjyxq = sjkzr_zjyxq.getText().toString().trim().replace(" ", "");
        String trim_sjkzr_lxfs = sjkzr_lxfs.getText().toString().trim().replace(" ", "");
        String trim_Input_content = Input_content.getText().toString().trim().replace(" ", "");
        String trim_sjsyr_name = sjsyr_name.getText().toString().trim().replace(" ", "");
        String trim_sjsyr_zjlx = sjsyr_zjlx.getText().toString().trim().replace(" ", "");
        String trim_sjsyr_zjhm = sjsyr_zjhm.getText().toString().trim().replace(" ", "");
        String trim_sjsyr_zjyxq = sjsyr_zjyxq.getText().toString().trim().replace(" ", "");
        String trim_sjsyr_lxfs = sjsyr_lxfs.getText().toString().trim().replace(" ", "");
        String trim_sjsyr_input_content = sjsyr_input_content.getText().toString().trim().replace(" ", "");
        String trim_describe = describe.getText().toString().trim().replace(" ", "");
        String trim_Year_of_birth = Year_of_birth.getText().toString().trim().replace(" ", "");
        String trim_surname = surname.getText().toString().trim().replace(" ", "");
        String trim_name = name.getText().toString().trim().replace(" ", "");
        String trim_city = city.getText().toString().trim().replace(" ", "");
        String trim_csdz_city = csdz_city.getText().toString().trim().replace(" ", "");
        String trim_jzd_country = jzd_country.getText().toString().trim().replace(" ", "");
        String trim_csdz_country = csdz_country.getText().toString().trim().replace(" ", "");
        String trim_xx_address = xx_address.getText().toString().trim().replace(" ", "");
        String trim_Identification = Identification.getText().toString().trim().replace(" ", "");
        String trim_Specific_reasons = Specific_reasons.getText().toString().trim().replace(" ", "");
        // Validates only the current step. The first failing rule shows its message and stops. A
        // passing step is posted, and the step advances only when the server accepts it.
        switch (step) {
            case 1://地址
                // A Location that still contains the prompt means no address was chosen. The
                // detailed address must then be non-empty and at least 8 characters after space
                // removal, so 7 characters fail.
                if (trim_Location.contains("请选择省市区")) {
                    showDialog("请选择省市区");
                } else if (StringUtils.isTrimEmpty(trim_Detailed_address)) {
                    showDialog("请输入详细地址");
                } else if (trim_Detailed_address.length() < 8) {
                    showDialog("详细地址不能少于8个字");
                } else {
                    saveAddress(trim_Detailed_address);
                }
                break;
            case 2://职业
                // Occupation only needs a picker choice. It goes to saveInfo with empty isIllegal
                // and illegalContent because step 5 uses the same endpoint for the other two
                // fields.
                if (trim_occupation.contains("请选择您的职业")) {
                    showDialog("请选择您的职业");
                } else {
                    saveInfo(trim_occupation, "", "");
                }
                break;
            case 3:
                // Yes posts isControl "1" with every detail empty. No requires each detail in the
                // order listed before any format check runs.
                if (sjkzrflag) {
                    saveControl("1", "", "", "", "", "", "");
                } else {
                    if (StringUtils.isTrimEmpty(trim_sjkzr_name)) {
                        showDialog("请输入实际控制人姓名");
                    } else if (StringUtils.isTrimEmpty(trim_sjkzr_zjlx)) {
                        showDialog("请选择实际控制人证件类型");
                    } else if (StringUtils.isTrimEmpty(trim_sjkzr_zjhm)) {
                        showDialog("请输入实际控制人证件号码");
                    } else if (StringUtils.isTrimEmpty(trim_sjkzr_zjyxq)) {
                        showDialog("请选择实际控制人证件有效期");
                    } else if (StringUtils.isTrimEmpty(trim_sjkzr_lxfs)) {
                        showDialog("请输入实际控制人联系方式");
                    } else if (StringUtils.isTrimEmpty(trim_Input_content)) {
                        showDialog("请输入情况说明");
                    } else {
                        //验证证件格式
                        Keyclose();
                        // The format checks run in order: an ID length of 15 or 18, then
                        // BindingBankCardActivity1.personIdValidation, then the phone pattern,
                        // then the 8-character minimum on the explanation. The pattern accepts
                        // exactly 11 digits starting with 1 followed by 3 to 9, so a number
                        // starting 12 fails.
                        if (trim_sjkzr_zjhm.length() == 18 || trim_sjkzr_zjhm.length() == 15) {
                            if (BindingBankCardActivity1.personIdValidation(trim_sjkzr_zjhm)) {
                                //验证手机号
                                if (trim_sjkzr_lxfs.matches("^((1[3-9][0-9]))\\d{8}$")) {
                                    if (trim_Input_content.length() < 8) {
                                        // On this step the short-explanation rule is reported with
                                        // a centred toast; step 4 reports the same rule in a
                                        // dialog.
                                        showToastCenter("情况说明不得少于8个字");
                                    } else {
                                        saveControl("0", trim_sjkzr_name, trim_sjkzr_zjlx, trim_sjkzr_zjhm, trim_sjkzr_zjyxq, trim_sjkzr_lxfs, trim_Input_content);
                                    }
                                } else {
                                    showDialog("手机号格式错误");
                                }
                            }else {
                                showDialog("证件号码格式不正确！");
                            }
                        } else {
                            showDialog("证件号码格式不正确！");
                        }
                    }
                }
                break;
            case 4://是否受益人
                // Yes posts isBenefit "1" with sjsyrflag2 as isVip. No runs the same field and
                // format checks as step 3 and sends isVip empty.
                if (sjsyrflag) {
                    saveBenefit("1", sjsyrflag2 + "", "", "", "", "", "", "");
                } else {
                    if (StringUtils.isTrimEmpty(trim_sjsyr_name)) {
                        showDialog("请输入实际受益人姓名");
                    } else if (StringUtils.isTrimEmpty(trim_sjsyr_zjlx)) {
                        showDialog("请选择实际受益人证件类型");
                    } else if (StringUtils.isTrimEmpty(trim_sjsyr_zjhm)) {
                        showDialog("请输入实际受益人证件号码");
                    } else if (StringUtils.isTrimEmpty(trim_sjsyr_zjyxq)) {
                        showDialog("请选择实际受益人证件有效期");
                    } else if (StringUtils.isTrimEmpty(trim_sjsyr_lxfs)) {
                        showDialog("请输入实际受益人联系方式");
                    } else if (StringUtils.isTrimEmpty(trim_sjsyr_input_content)) {
                        showDialog("请输入情况说明");
                    } else {
                        //验证证件格式
                        Keyclose();
                        if (trim_sjsyr_zjhm.length() == 18 || trim_sjsyr_zjhm.length() == 15) {
                            if (BindingBankCardActivity1.personIdValidation(trim_sjsyr_zjhm)) {
                                //验证手机号
                                if (trim_sjsyr_lxfs.matches("^((1[3-9][0-9]))\\d{8}$")) {
                                    if (trim_sjsyr_input_content.length() < 8) {
                                        showDialog("情况说明不得少于8个字");
                                    } else {
                                        saveBenefit("0", "", trim_sjsyr_name, trim_sjsyr_zjlx, trim_sjsyr_zjhm, trim_sjsyr_zjyxq, trim_sjsyr_lxfs, trim_sjsyr_input_content);
                                    }
                                } else {
                                    showDialog("手机号格式错误");
                                }
                            } else {
                                showDialog("证件号码格式不正确！");
                            }
                        } else {
                            showDialog("证件号码格式不正确！");
                        }
                    }
                }
                break;
            case 5://不良诚信
                // The next button shows the confirm label from here on. It is set before
                // validation, so it changes even when this step fails, and both back controls
                // restore the default.
                next_step.setText("确认");
                if (BadRecord) {
                    if (StringUtils.isTrimEmpty(trim_describe)) {
                        showDialog("请描述您的不良记录");
                    } else if (trim_describe.length() < 8) {
                        showDialog("不良记录不能少于8个字");
                    } else {
                        // Step 5 posts to the same endpoint as step 2, this time with an empty
                        // profession.
                        saveInfo("", "1", trim_describe);
                    }
                } else {
                    saveInfo("", "0", "");
                }
                break;
            case 6://税收居民
                // Resident status posts only the status with fourteen empty strings. Statuses 2
                // and 3 require the name, birth date, residence and birthplace fields. They also
                // need a taxpayer number when Available is checked, or a reason of at least 8
                // characters when Not_available and reason2 are checked; reason1 needs no extra
                // text.
                if (Tax_status == 1) {
                    saveTax(Tax_status + "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                } else {
                    if (StringUtils.isTrimEmpty(trim_surname)) {
                        showDialog("请输入您的姓");
                    } else if (StringUtils.isTrimEmpty(trim_name)) {
                        showDialog("请输入您的名");
                    } else if (StringUtils.isTrimEmpty(trim_Year_of_birth)) {
                        showDialog("请选择出生日期");
                    } else if (StringUtils.isTrimEmpty(trim_jzd_country)) {
                        showDialog("请选择居住地国家");
                    } else if (StringUtils.isTrimEmpty(trim_city)) {
                        showDialog("请输入居住地城市");
                    } else if (StringUtils.isTrimEmpty(trim_xx_address)) {
                        showDialog("请输入居住地详细地址");
                    } else if (StringUtils.isTrimEmpty(trim_csdz_country)) {
                        showDialog("请输入出生地国家");
                    } else if (StringUtils.isTrimEmpty(trim_csdz_city)) {
                        showDialog("请输入出生地城市");
                    } else if (Available.isChecked() && StringUtils.isTrimEmpty(trim_Identification)) {
                        showDialog("请输入纳税人识别号");
                    } else if (Not_available.isChecked() && reason2.isChecked() && StringUtils.isTrimEmpty(trim_Specific_reasons)) {
                        showDialog("请输入具体原因");
                    } else if (Not_available.isChecked() && reason2.isChecked() && trim_Specific_reasons.length() < 8) {
                        showDialog("具体原因不能少于8个字");
                    } else {
                        // Countries are sent as the stored codes country, country2 and country3,
                        // not as the display names checked above; gender, provideTaxNo and
                        // taxNoReason come from the fields the listeners maintain.
                        saveTax(Tax_status + "", trim_surname, trim_name, sex, trim_Year_of_birth, country, trim_city, trim_xx_address, country2,
                                trim_csdz_city, provideTaxNos, country3, trim_Identification, taxNoReason, trim_Specific_reasons);
                    }
                }
                break;
        }
    }

    /**
     * Posts the step-6 tax record, and on success the flow ends: PerfectSuccessActivity is started
     * and this activity finishes. A success=false reply shows the server's message in a dialog,
     * and a network failure shows the exception text as a toast. No progress dialog is involved.
     */
    public void saveTax(final String taxStatus, final String firstName, final String lastName, final String gender,
                         final String birthday, final String liveCountry, final String liveCity, final String liveAddress,
                         final String birthCountry, final String birthCity, final String provideTaxNo, final String taxCountry,
                         final String taxNo, final String taxNoReason, final String taxNoContent) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("taxStatus", taxStatus);//税收状态
                    object.put("firstName", firstName);//居民的名
                    object.put("lastName", lastName);//居民的姓
                    object.put("gender", gender);//居民的性别
                    object.put("birthday", birthday);//居民的生日
                    object.put("liveCountry", liveCountry);//居住地国家
                    object.put("liveCity", liveCity);//居住地城市
                    object.put("liveAddress", liveAddress);//居住地址
                    object.put("birthCountry", birthCountry);//出生地国家
                    object.put("birthCity", birthCity);//出生地城市
                    object.put("provideTaxNo", provideTaxNo);//是否能提供纳税人识别号码
                    object.put("taxCountry", taxCountry);//税收居民国/地区
                    object.put("taxNo", taxNo);//纳税人识别号码
                    object.put("taxNoReason", ImproveInformationActivity.this.taxNoReason);//未能提供纳税人识别号码原因
                    object.put("taxNoContent", taxNoContent);//未能提供纳税人识别号码原因_详细描述
                    OkHttp3Util.postJson(Url.saveTax, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastCenter(e.toString());
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveTax", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a successful HTTP response is parsed; for other
                                    // responses nothing further happens and the form stays on step
                                    // 6.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==完善信息6成功返回==：", json);
                                            String s = XMLUtils.xmlReturn(json, ImproveInformationActivity.this, "2");
                                            final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONObject("data");
                                                // This is the only place the form leaves forward;
                                                // the earlier steps only move between panels.
                                                Intent intent = new Intent(ImproveInformationActivity.this, PerfectSuccessActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                String message = jsonObject.getString("message");
                                                showDialog(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveTax", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveTax", "error");
                }
            }
        }.start();
    }

    /**
     * Posts step 4, sending the first argument under the key isBenefit. sentStep captures step
     * before the request, so the advance on success is computed from the step that was submitted
     * even if the user steps back while the request is in flight.
     */
    private void saveBenefit(final String isControl, final String isVip, final String name, final String identifyType,
                             final String identifyNo, final String valid, final String contact, final String content) {
        final int sentStep = step;
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("isBenefit", isControl);
                    object.put("isVip", isVip);
                    object.put("name", name);
                    object.put("identifyType", identifyType);
                    object.put("identifyNo", identifyNo);
                    object.put("valid", valid);
                    object.put("contact", contact);
                    object.put("content", content);
                    OkHttp3Util.postJson(Url.saveBenefit, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Network failures only show the exception text; step stays
                                    // put, so pressing next again resends the same step.
                                    showToastCenter(e.toString());
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveBenefit", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==完善信息4成功返回==：", json);
                                            String s = XMLUtils.xmlReturn(json, ImproveInformationActivity.this, "2");
                                            final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONObject("data");
                                                // Advances to the step after the submitted one and
                                                // redraws. On success=false the server's message
                                                // appears in a dialog and step is unchanged.
                                                step = sentStep + 1;
                                                setStep();
                                                Log.e("当前是", "run: " + step);
                                            } else {
                                                String message = jsonObject.getString("message");
                                                showDialog(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveBenefit", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveBenefit", "error");
                }
            }
        }.start();
    }

    /**
     * Posts step 3, isControl plus the sjkzr details, empty when the answer is yes. Like
     * saveBenefit, it advances from the captured sentStep on success, but it reports server
     * rejections as toasts rather than dialogs.
     */
    private void saveControl(final String isControl, final String name, final String identifyType, final String identifyNo,
                             final String valid, final String contact, final String content) {
        final int sentStep = step;
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("isControl", isControl);
                    object.put("name", name);
                    object.put("identifyType", identifyType);
                    object.put("identifyNo", identifyNo);
                    object.put("valid", valid);
                    object.put("contact", contact);
                    object.put("content", content);
                    OkHttp3Util.postJson(Url.saveControl, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastCenter(e.toString());
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveControl", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String s = XMLUtils.xmlReturn(json, ImproveInformationActivity.this, "2");
                                            Log.e("==完善信息3成功返回==：", json);
                                            final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONObject("data");
                                                // Same advance rule as saveBenefit: sentStep + 1,
                                                // not step + 1, so a back press during the request
                                                // cannot shift the result.
                                                step = sentStep + 1;
                                                setStep();
                                            } else {
                                                String message = jsonObject.getString("message");
                                                showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveControl", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveControl", "error");
                }
            }
        }.start();
    }

    /**
     * Posts to one endpoint for both step 2 (profession only) and step 5 (isIllegal and
     * illegalContent only), sending the unused fields as empty strings. Success advances from
     * sentStep, so the same method moves 2 to 3 and 5 to 6.
     */
    private void saveInfo(final String occupationTv, final String isIllegal, final String illegalContent) {
        final int sentStep = step;
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("profession", occupationTv);
                    object.put("isIllegal", isIllegal);
                    object.put("illegalContent", illegalContent);
                    OkHttp3Util.postJson(Url.saveInfo, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastCenter(e.toString());
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveInfo", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String s = XMLUtils.xmlReturn(json, ImproveInformationActivity.this, "2");
                                            Log.e("==完善信息2和5成功返回==：", json);
                                            final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONObject("data");
                                                step = sentStep + 1;
                                                setStep();
                                            } else {
                                                String message = jsonObject.getString("message");
                                                showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveInfo", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveInfo", "error");
                }
            }
        }.start();
    }

    /**
     * Posts step 1: the provinces, citys and areas fields plus the validated detailed address. The
     * three region fields are read on the worker thread when the request body is built, so they
     * hold whatever the picker or the prefill last wrote.
     */
    private void saveAddress(final String address) {
        final int sentStep = step;
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    object.put("custno", App.getContext().getCustno());
                    object.put("province", provinces);
                    object.put("city", citys);
                    object.put("area", areas);
                    object.put("address", address);
                    OkHttp3Util.postJson(Url.saveAddress, object, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastCenter(e.toString());
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            String s = XMLUtils.xmlReturn(json, ImproveInformationActivity.this, "2");
                                            Log.e("==完善信息1成功返回==：", json);
                                            final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
                                            if (jsonObject.getBoolean("success")) {
                                                jsonObject.getJSONObject("data");
                                                step = sentStep + 1;
                                                setStep();
                                            } else {
                                                String message = jsonObject.getString("message");
                                                showToastCenter(message);
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "onResponse");
                                        }
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "saveAddress", "error");
                }
            }
        }.start();

    }

    //职业
    private void showPickerView2() {// 弹出选择器

        Keyclose();

        // Single-column picker over Information.getOccupation(). The chosen entry's picker text
        // becomes the occupation text that step 2 validates and sends as profession.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = Information.getOccupation().get(options1).getPickerViewText();

                occupation.setText(tx);
            }
        })
                .setTitleText("选择职业")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();

        pvOptions.setPicker(Information.getOccupation(), null, null);//一级选择器
        pvOptions.show();
    }

    //证件类型
    private void showPickerView3(final boolean forController) {// 弹出选择器

        Keyclose();

        // Single-column picker over Information.getType(). forController decides whether the sjkzr
        // or the sjsyr id-type view receives the choice.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = Information.getType().get(options1).getPickerViewText();
                if (forController) {
                    sjkzr_zjlx.setText(tx);
                } else {
                    sjsyr_zjlx.setText(tx);
                }
            }
        })
                .setTitleText("选择证件类型")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(Information.getType(), null, null);//一级选择器
        pvOptions.show();

    }

    //证件有效期
    private void showPickerView4(final boolean forController) {// 弹出选择器

        Keyclose();

        // Builds the year, month and day columns for an ID validity date. Row 0 is a fixed
        // non-date label with a single empty month and day, and rows 1 to 100 are the current year
        // and the next 99.
        final List<Occupation> Occupations = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
        // Calendar months are 0-based, so adding 1 makes mMonth run from 1 to 12, matching the
        // month strings built below.
        mMonth = mMonth + 1;
        // 101 rows: i = 0 is the label, and every i of 1 or more is year mYear + i - 1, so row 1
        // is this year and row 100 is 99 years ahead.
        for (int i = 0; i < 101; i++) {
            Occupation occupation = new Occupation();
            if (i == 0) {
                occupation.setName("长期");
            } else {
                occupation.setName((mYear + i - 1) + "");
            }
            Occupations.add(occupation);
        }
        final List<List<String>> Months = new ArrayList<>();
        for (int y = 0; y < Occupations.size(); y++) {
            List<String> Month = new ArrayList<>();
            if (y == 0) {
                Month.add("");
            } else if (y == 1) {//只有当前年份才有本月和以后的时间
                for (int i = mMonth; i < 13; i++) {
                    if (i < 10) {
                        Month.add("0" + i);
                    } else {
                        Month.add("" + i);
                    }
                }
            } else {
                for (int i = 1; i < 13; i++) {
                    if (i < 10) {
                        Month.add("0" + i);
                    } else {
                        Month.add("" + i);
                    }
                }
            }
            Months.add(Month);
        }

        // Day lists mirror the month lists. Row 0 gets one empty day, this year's first month
        // starts at today's day, and every other month runs from 1 to DateUtil.daysOfMonth. On day
        // 20 of a 30-day month, the first list is 20 to 30, which is 11 entries.
        final List<List<List<String>>> datas = new ArrayList<>();
        for (int y = 0; y < Months.size(); y++) {
            List<List<String>> Month = new ArrayList<>();
            for (int i = 0; i < Months.get(y).size(); i++) {
                List<String> Day = new ArrayList<>();

                if (y == 0) {
                    Day.add("");
                    Log.e(TAG, "showPickerView4: 0");
                } else if (y == 1) {
                    Log.e(TAG, "showPickerView4: 1");
                    int dayCountMonth = DateUtil.daysOfMonth(mYear, Integer.parseInt(Months.get(1).get(i)));
                    if (i == 0) {
                        for (int j = mDay; j < dayCountMonth + 1; j++) {
                            if (j < 10) {
                                Day.add("0" + j);
                            } else {
                                Day.add("" + j);
                            }
                        }
                    } else {
                        for (int j = 1; j < dayCountMonth + 1; j++) {
                            if (j < 10) {
                                Day.add("0" + j);
                            } else {
                                Day.add("" + j);
                            }
                        }
                    }
                } else {
                    // Year and month are parsed back from the strings built above so that
                    // DateUtil.daysOfMonth can give the month length, for example 28 or 29 for
                    // month 02 depending on the year.
                    int dayCountMonth = DateUtil.daysOfMonth(Integer.parseInt(Occupations.get(y).getName()), Integer.parseInt(Months.get(y).get(i)));
                    Log.e(TAG, "showPickerView4: " + Occupations.get(y).getName() + "---" + Integer.parseInt(Months.get(y).get(i)) + "---" + dayCountMonth);
                    for (int j = 1; j < dayCountMonth + 1; j++) {
                        if (j < 10) {
                            Day.add("0" + j);
                        } else {
                            Day.add("" + j);
                        }
                    }
                }
                Month.add(Day);
            }
            datas.add(Month);
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 == 0) {
                    String tx = Occupations.get(options1).getPickerViewText();
                    if (forController) {
                        sjkzr_zjyxq.setText(tx);
                    } else {
                        sjsyr_zjyxq.setText(tx);
                    }
                } else {
                    String tx = Occupations.get(options1).getPickerViewText() + "-" + Months.get(options1).get(options2) + "-" +
                            datas.get(options1).get(options2).get(options3);
                    if (forController) {
                        sjkzr_zjyxq.setText(tx);
                    } else {
                        sjsyr_zjyxq.setText(tx);
                    }
                }
            }
        })
                .setTitleText("证件有效期")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .build();

        // Passing the three lists makes the columns linked, so each year shows its own month list
        // and each month its own day list.
        pvOptions.setPicker(Occupations, Months, datas);//联动选择器
        pvOptions.show();

    }

    private void showPickerView5(final int flag) {// 弹出选择器

        Keyclose();

        // Builds the display list from Information.getAllLocale(), rewriting three display names
        // by adding a prefix. The callback maps the chosen index back through getAllLocale(), so
        // both calls must list the locales in the same order.
        final List<Occupation> Occupations = new ArrayList<>();
        for (int i = 0; i < Information.getAllLocale().size(); i++) {
            Locale locale = Information.getAllLocale().get(i);
            String country = locale.getCountry();
            String displayCountry = locale.getDisplayCountry();
            Log.e("默认地区代码", country + "--" + i);
            Log.e("默认地区描述: ", displayCountry + "--" + i);

            Occupation occupation = new Occupation();
            occupation.setName(displayCountry.replace("台湾", "中国 台湾").replace("香港", "中国 香港").replace("澳门", "中国 澳门"));
            Occupations.add(occupation);
        }
        //默认选中第一个包含“中国”的国家，找不到时选中第一项
        int selectedIndex = 0;
        // The default search runs over the unmodified display names, so the three rewritten labels
        // play no part in choosing the starting row.
        for (int i = 0; i < Information.getAllLocale().size(); i++) {
            Locale locale = Information.getAllLocale().get(i);
            if (locale.getDisplayCountry().contains("中国")) {
                selectedIndex = i;
                break;
            }
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                Locale locale = Information.getAllLocale().get(options1);
                String country = locale.getCountry();
                String displayCountry = locale.getDisplayCountry();
                Log.e("默认地区代码", country + "--" + options1);
                Log.e("默认地区描述: ", displayCountry + "--" + options1);
                // The view gets the locale's unmodified display name, while the field gets its
                // country code. Flag 1 writes the residence, 2 the birthplace and 3 the tax
                // residence.
                if (flag == 1) {
                    jzd_country.setText(displayCountry);
                    ImproveInformationActivity.this.country = country;
                } else if (flag == 2) {
                    csdz_country.setText(displayCountry);
                    country2 = country;
                } else if (flag == 3) {
                    Tax_resident_country.setText(displayCountry);
                    country3 = country;
                }
            }
        })
                .setTitleText("选择国家")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .setSelectOptions(selectedIndex)
                .build();

        pvOptions.setPicker(Occupations, null, null);//一级选择器
        pvOptions.show();
    }

    /**
     * Date-only picker for the birth date, bounded from January 1 of the current year minus 100 up
     * to today, and opening on defaultDate.
     */
    private void showPickerView6(int flag) {//时间选择器
        Keyclose();
        int mYear = DateUtil.getNowYear() - 100;
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTime(DateUtil.stringToDate(mYear + "-01-01", DateUtil.DatePattern.ONLY_DAY));
        // The end bound is today's date, formatted and parsed back so it carries no time of day.
        endDate.setTime(DateUtil.stringToDate(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY));
        TimePickerView pwTime = new TimePickerBuilder(ImproveInformationActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The selection is stored as ONLY_DAY text, which next reads, and parsed back into
                // defaultDate so the next opening starts there.
                String str = DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_DAY);
                Log.e(TAG, "onTimeSelect: " + str);
                Year_of_birth.setText(str);
                defaultDate.setTime(DateUtil.stringToDate(str, DateUtil.DatePattern.ONLY_DAY));
            }
        })
                .setTitleText("选择出生日期")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)//设置选中项文字颜色
                .setOutSideCancelable(false)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setLabel("", "", "", "", "", "")//年月日时分秒的单位
                .setRangDate(startDate, endDate)
                .setDate(defaultDate)
                .build();
        pwTime.show();
    }

    /*
     * 关闭软键盘
     * */
    private void Keyclose() {
        // Hides the soft keyboard of the window that holds layout; every picker method calls this
        // before it opens.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(layout, InputMethodManager.SHOW_FORCED);
        im.hideSoftInputFromWindow(layout.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always asks whether to discard and consumes the event by returning
        // true, so it never steps back between panels. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two-button confirmation for abandoning the edit. Confirm finishes the activity, cancel only
     * dismisses, and nothing on the current step is saved either way.
     */
    private void dialog() {
        String neirong = "确认放弃本次编辑吗？";
        final com.telratro.myfund.utils.Dialog dialog1 = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog5);//自定义dialog样式
        dialog1.setTitle("温馨提示");//自定义dialog头部title
        dialog1.setMessage(neirong);
        dialog1.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog1.dismiss();
            }
        });
        dialog1.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * One-button message dialog used for validation errors and server messages; confirm only
     * dismisses it and never changes step.
     */
    private void showDialog(String neirong) {
        final com.telratro.myfund.utils.Dialog dialog1 = new com.telratro.myfund.utils.Dialog(this, R.style.mystyle, R.layout.customdialog_personal_data);//自定义dialog样式
        dialog1.setTitle("");//自定义dialog头部title
        dialog1.setMessage(neirong);
        dialog1.setYesOnclickListener("确认", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }
}
