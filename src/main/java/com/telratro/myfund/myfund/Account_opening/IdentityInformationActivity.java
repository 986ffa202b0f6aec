/*
 * Shows and edits the identity part of an account-opening profile: name, gender, age, masked ID
 * number, ID photos, address, occupation, actual controller, actual beneficiary and bad-credit
 * record. On start it reads the ID number and customer number from App, fills the derived fields,
 * and fetches the rest from the server with queryAllInfo. Each editable row opens a sub-screen
 * with startActivityForResult, and onActivityResult copies the returned extras back into the
 * String fields and the labels. Those fields are the shared state that is passed into each
 * sub-screen when it is opened again. An OCR token request runs in the background and sets
 * hasGotToken, which gates the ID photo screen.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.AccountOpen.Occupation;
import com.telratro.myfund.myfund.home.privatefund.IdCard;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.AddressSubUtils;
import com.telratro.myfund.tool.Information;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class IdentityInformationActivity extends BaseActivity {

    private TextView userName;
    private TextView sex;
    private TextView age;
    private TextView idCard_number;
    private TextView zjyxq;
    private TextView zjzp;
    private LinearLayout zjzps;
    private TextView address;
    private LinearLayout addresss;
    private TextView zylx;
    private LinearLayout zylxs;
    private TextView sjkzr;
    private LinearLayout sjkzrs;
    private TextView sjsyr;
    private LinearLayout sjsyrs;
    private TextView blcxjl_tv;
    private LinearLayout blcxjl;
    private TextView qksm_tv;
    private LinearLayout qksm_lin;
    private LinearLayout blcxjl_lin;
    private LinearLayout identity2;


    /**
     * ID number read from App in initData; the gender, age and masked number shown on screen are
     * all derived from it.
     */
    private String Idcard = "";
    private String custno = "";
    private String provinces = "";
    private String citys = "";
    private String areas = "";
    private String address2 = "";
    /**
     * Actual-controller answers, filled by queryAllInfo or by request code 3. They are passed to
     * ActualControllerActivity under the keys isControl, name, identifyType, identifyNo, valid,
     * contact and content.
     */
    private String isControl = "";
    private String name = "";
    private String identifyType = "";
    private String identifyNo = "";
    private String valid = "";
    private String contact = "";
    private String content = "";
    /**
     * Actual-beneficiary answers, held apart from the controller ones by the "1" suffix. They are
     * filled by queryAllInfo or by request code 4 and sent to ActualBeneficiaryActivity under the
     * same unsuffixed keys the controller screen uses.
     */
    private String isBenefit = "";
    private String name1 = "";
    private String identifyType1 = "";
    private String identifyNo1 = "";
    private String valid1 = "";
    private String contact1 = "";
    private String content1 = "";
    private String isVip = "";
    /**
     * Bad-credit flag ("0" none, "1" present) and its explanation. They are filled by queryAllInfo
     * or by request code 5.
     */
    private String isIllegal = "";
    private String illegalContent = "";
    /**
     * ID validity date. It comes from the server's accountIdcard section or from the photo
     * screen's result, and it is passed back to that screen when it is reopened.
     */
    private String vailddate = "";

    /**
     * Written only by the OCR token callbacks. goCertificate reads it to allow the photo screen,
     * and onDestroy reads it to decide whether to release the OCR instance.
     */
    private boolean hasGotToken = false;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_identity_information);
    }

    /**
     * The views must be bound before initData runs, because initData writes into them straight
     * away. The OCR token request starts here so it has time to finish before the user taps the ID
     * photo row.
     */
    @Override
    protected void initViews() {
        setTitle("身份信息");
        userName = findViewById(R.id.userName);
        sex = findViewById(R.id.sex);
        age = findViewById(R.id.age);
        idCard_number = findViewById(R.id.idCard_number);
        zjyxq = findViewById(R.id.zjyxq);
        zjzp = findViewById(R.id.zjzp);
        zjzps = findViewById(R.id.zjzps);
        address = findViewById(R.id.address);
        addresss = findViewById(R.id.addresss);
        zylx = findViewById(R.id.zylx);
        zylxs = findViewById(R.id.zylxs);
        sjkzr = findViewById(R.id.sjkzr);
        sjkzrs = findViewById(R.id.sjkzrs);
        sjsyr = findViewById(R.id.sjsyr);
        sjsyrs = findViewById(R.id.sjsyrs);
        blcxjl_tv = findViewById(R.id.blcxjl_tv);
        blcxjl = findViewById(R.id.blcxjl);
        qksm_tv = findViewById(R.id.qksm_tv);
        qksm_lin = findViewById(R.id.qksm_lin);
        blcxjl_lin = findViewById(R.id.blcxjl_lin);
        identity2 = findViewById(R.id.identity2);
        initAccessToken();
        initData();
        initListener();
    }

    /**
     * These six ids are the same six that onViewClick switches on. A row left out here would do
     * nothing when tapped.
     */
    private void initListener() {
        findViewAddListener(R.id.zjzps);
        findViewAddListener(R.id.addresss);
        findViewAddListener(R.id.zylxs);
        findViewAddListener(R.id.sjkzrs);
        findViewAddListener(R.id.sjsyrs);
        findViewAddListener(R.id.blcxjl_lin);
    }

    /**
     * Fills what can be worked out locally before the server call. The remaining rows keep their
     * layout text until queryAllInfo answers.
     */
    private void initData() {
        Idcard = App.getContext().getIdCard();
        custno = App.getContext().getCustno();
        userName.setText(App.getContext().getDepositacctName());
        // A gender result containing "1" shows male (男). Otherwise, one containing "2" shows
        // female (女). Any other result leaves the label unchanged.
        if (IdCard.getGenderByIdCard(Idcard).contains("1")) {
            sex.setText("男");
        } else if (IdCard.getGenderByIdCard(Idcard).contains("2")) {
            sex.setText("女");
        }
        age.setText(IdCard.getAgeByIdCard2(Idcard) + "");
        // Masks all but the first four and last four characters. For example, "123456789012345678"
        // becomes "1234" + "******" + "5678". The result is always 14 characters, whatever the
        // length of the ID.
        idCard_number.setText(Idcard.substring(0, 4) + "******" + Idcard.substring(Idcard.length() - 4, Idcard.length()));
        // queryAllInfo calls disMissDialog in its failure callback and in both branches of its
        // response callback.
        showProgressDialog();
        queryAllInfo();
    }

    /**
     * Each row that leads to a sub-screen uses its own request code: 1 ID photos, 2 address, 3
     * controller, 4 beneficiary, 5 bad record. onActivityResult accepts a result only when its
     * result code equals that request code.
     */
    @Override
    protected void onViewClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.zjzps://证件照片
                // Without camera permission, an explanation dialog is shown first. The system
                // permission prompt appears only after the user taps agree (同意).
                if (PermissionsUtils.havePermission(this, Manifest.permission.CAMERA)) {
                    goCertificate();
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(IdentityInformationActivity.this);
                    builder.setMessage("\n\n查看身份证需要获取手机相机权限。\n");
                    builder.setTitle("");
                    builder.setPositiveButton("同意", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Request code 1 is the one onRequestPermissionsResult checks before
                            // it continues to the photo screen.
                            ActivityCompat.requestPermissions(IdentityInformationActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();

                }


                break;
            case R.id.addresss://通讯地址
                // The current address parts are sent so the address screen opens with the saved
                // values.
                intent = new Intent(IdentityInformationActivity.this, AddressActivity.class);
                intent.putExtra("provinces", provinces);
                intent.putExtra("citys", citys);
                intent.putExtra("areas", areas);
                intent.putExtra("address", address2);
                startActivityForResult(intent, 2);
                break;
            case R.id.zylxs://职业类别
                showPickerView();
                break;
            case R.id.sjkzrs://实际控制人
                intent = new Intent(IdentityInformationActivity.this, ActualControllerActivity.class);
                intent.putExtra("isControl", isControl);
                intent.putExtra("name", name);
                intent.putExtra("identifyType", identifyType);
                intent.putExtra("identifyNo", identifyNo);
                intent.putExtra("valid", valid);
                intent.putExtra("contact", contact);
                intent.putExtra("content", content);
                startActivityForResult(intent, 3);
                break;
            case R.id.sjsyrs://实际受益人
                // The beneficiary values travel under the unsuffixed keys, for example name1 as
                // "name", matching what onActivityResult reads back for request code 4.
                intent = new Intent(IdentityInformationActivity.this, ActualBeneficiaryActivity.class);
                intent.putExtra("isBenefit", isBenefit);
                intent.putExtra("isVip", isVip);
                intent.putExtra("name", name1);
                intent.putExtra("identifyType", identifyType1);
                intent.putExtra("identifyNo", identifyNo1);
                intent.putExtra("valid", valid1);
                intent.putExtra("contact", contact1);
                intent.putExtra("content", content1);
                startActivityForResult(intent, 4);
                break;
            case R.id.blcxjl_lin://不良诚信记录
                intent = new Intent(IdentityInformationActivity.this, BadRecordActivity.class);
                intent.putExtra("isIllegal", isIllegal);
                intent.putExtra("illegalContent", illegalContent);
                startActivityForResult(intent, 5);
                break;
        }
    }

    /*
     * 身份证上传
     * */
    private void goCertificate() {
        // Stops, with a toast, while the OCR token has not yet arrived. The user has to tap the
        // row again later.
        if (!checkTokenStatus()) {
            return;
        }
        Intent intent = new Intent(IdentityInformationActivity.this, UploadCertificateActivity.class);
        intent.putExtra("vailddate", vailddate);
        intent.putExtra("show", "1");
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant of the camera prompt raised from onViewClick continues. A denial shows a
        // toast and does nothing else.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The token is requested again, but the request completes asynchronously.
                // goCertificate on the next line goes ahead only if hasGotToken is already true,
                // for example from the request started in initViews.
                initAccessToken();
                goCertificate();
            } else {
                Toast.makeText(getApplicationContext(), "识别身份证信息需要摄像头权限", Toast.LENGTH_LONG).show();
            }
        }


    }

    /**
     * 选择职业
     */
    private void showPickerView() {
        // Only options1 is used because the picker has a single column. The chosen occupation is
        // shown at once and saved on its own, with empty isIllegal and illegalContent values.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(IdentityInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                zylx.setText(Information.getOccupation().get(options1).getPickerViewText());
                saveInfo(Information.getOccupation().get(options1).getPickerViewText(), "", "");
            }
        })
                .setTitleText("选择职业")
                .setLineSpacingMultiplier(2.5f)
                .setTitleBgColor(Color.WHITE)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .isRestoreItem(true)
                .build();


        // Passing null for the second and third lists gives a one-column picker of the occupation
        // list.
        pvOptions.setPicker(Information.getOccupation(), null, null);
        pvOptions.show();
    }


    /**
     * Loads the saved profile for custno and applies each section of the reply that is present. A
     * missing section leaves its fields and labels as they were.
     */
    private void queryAllInfo() {
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject json1 = new org.json.JSONObject();
                    json1.put("custno", custno);

                    // The callbacks wrap every view update in runOnUiThread, so views are touched
                    // only on the main thread.
                    OkHttp3Util.postJson(Url.queryAllInfo, json1, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                            // Inside the callback, this.getClass() names the anonymous Callback
                            // class, not the activity. The same holds for the other
                            // sendErrorMessageInfo calls in the callbacks.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read once, here in the callback, into a string. The
                            // Runnable then uses that captured string.
                            String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==用户完善信息查询成功返回==：", json);
                                            // The raw body is first passed through
                                            // XMLUtils.xmlReturn, and its result is parsed as JSON
                                            // with the keys success, data and message.
                                            com.alibaba.fastjson.JSONObject map = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, IdentityInformationActivity.this, "2"));
                                            if (map.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject = map.getJSONObject("data");
                                                com.alibaba.fastjson.JSONObject accountAddress = jsonObject.getJSONObject("accountAddress");
                                                com.alibaba.fastjson.JSONObject accountInfo = jsonObject.getJSONObject("accountInfo");
                                                com.alibaba.fastjson.JSONObject accountControl = jsonObject.getJSONObject("accountControl");
                                                jsonObject.getJSONObject("accountTax");
                                                com.alibaba.fastjson.JSONObject accountBenefit = jsonObject.getJSONObject("accountBenefit");
                                                com.alibaba.fastjson.JSONObject accountIdcard = jsonObject.getJSONObject("accountIdcard");
                                                if (accountAddress != null) {
                                                    provinces = accountAddress.getString("province");
                                                    citys = accountAddress.getString("city");
                                                    areas = accountAddress.getString("area");
                                                    address2 = accountAddress.getString("address");
                                                    // The display text is the four parts joined with no
                                                    // separator, as in the address branch of
                                                    // onActivityResult.
                                                    address.setText(provinces + citys + areas + address2);
                                                }
                                                if (accountInfo != null) {
                                                    String profession = accountInfo.getString("profession");
                                                    isIllegal = accountInfo.getString("isIllegal");
                                                    illegalContent = accountInfo.getString("illegalContent");
                                                    // A blank or whitespace-only profession shows "not
                                                    // filled in" (未填写).
                                                    if (StringUtils.isTrimEmpty(profession)) {
                                                        zylx.setText("未填写");
                                                    } else {
                                                        zylx.setText(profession);
                                                    }
                                                    // "0" shows none (无) and hides the explanation row.
                                                    // "1" shows present (有) and fills the explanation
                                                    // row. Any other value leaves both as they were.
                                                    if (isIllegal != null) {
                                                        switch (isIllegal) {
                                                            case "0":
                                                                blcxjl_tv.setText("无");
                                                                qksm_lin.setVisibility(View.GONE);
                                                                break;
                                                            case "1":
                                                                blcxjl_tv.setText("有");
                                                                qksm_lin.setVisibility(View.VISIBLE);
                                                                qksm_tv.setText(illegalContent);
                                                                break;
                                                        }
                                                    }

                                                }
                                                if (accountControl != null) {
                                                    isControl = accountControl.getString("isControl");
                                                    name = accountControl.getString("name");
                                                    identifyType = accountControl.getString("identifyType");
                                                    identifyNo = accountControl.getString("identifyNo");
                                                    valid = accountControl.getString("valid");
                                                    contact = accountControl.getString("contact");
                                                    content = accountControl.getString("content");
                                                    // "0" shows another person (他人) and "1" shows self
                                                    // (本人). Any other value leaves the label unchanged.
                                                    switch (isControl) {
                                                        case "0":
                                                            sjkzr.setText("他人");
                                                            break;
                                                        case "1":
                                                            sjkzr.setText("本人");
                                                            break;
                                                    }
                                                }
                                                if (accountBenefit != null) {
                                                    isBenefit = accountBenefit.getString("isBenefit");
                                                    name1 = accountBenefit.getString("name");
                                                    identifyType1 = accountBenefit.getString("identifyType");
                                                    identifyNo1 = accountBenefit.getString("identifyNo");
                                                    valid1 = accountBenefit.getString("valid");
                                                    contact1 = accountBenefit.getString("contact");
                                                    content1 = accountBenefit.getString("content");
                                                    isVip = accountBenefit.getString("isVip");
                                                    // Same mapping as the controller: "0" another
                                                    // person, "1" self.
                                                    switch (isBenefit) {
                                                        case "0":
                                                            sjsyr.setText("他人");
                                                            break;
                                                        case "1":
                                                            sjsyr.setText("本人");
                                                            break;
                                                    }
                                                }
                                                if (accountIdcard != null) {
                                                    String back = accountIdcard.getString("back");
                                                    String front = accountIdcard.getString("front");
                                                    vailddate = accountIdcard.getString("valid");
                                                    // Both the front and back images must be non-blank
                                                    // for the row to show uploaded (已上传) with the
                                                    // validity date. Otherwise it shows not uploaded
                                                    // (未上传) and a placeholder in place of the date.
                                                    if (!StringUtils.isTrimEmpty(back) && !StringUtils.isTrimEmpty(front)) {
                                                        zjzp.setText("已上传");
                                                        zjyxq.setText(vailddate);
                                                    } else {
                                                        zjzp.setText("未上传");
                                                        zjyxq.setText("上传身份证后显示");
                                                    }


                                                }
                                            } else {
                                                // When success is false, the server's message is
                                                // shown and none of the sections are applied.
                                                showToastCenter(map.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "onResponse");
                                        }
                                        // This sits after the try/catch, so the dialog is closed
                                        // even if parsing throws. A non-successful HTTP status
                                        // closes it with no message.
                                        disMissDialog();
                                    } else {
                                        disMissDialog();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryAllInfo", "error");
                }
            }
        }.start();

    }

    /**
     * The parameters isIllegal and illegalContent shadow the fields of the same name. The request
     * sends the parameter values, and the activity's fields are not changed.
     */
    private void saveInfo(final String occupationTv, final String isIllegal, final String illegalContent) {
        new Thread() {
            public void run() {
                try {
                    org.json.JSONObject json1 = new org.json.JSONObject();
                    // The customer number is read again from App here rather than taken from the
                    // custno field.
                    json1.put("custno", App.getContext().getCustno());
                    json1.put("profession", occupationTv);
                    json1.put("isIllegal", isIllegal);
                    json1.put("illegalContent", illegalContent);
                    OkHttp3Util.postJson(Url.saveInfo, json1, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A network failure is shown to the user as the exception
                                    // text.
                                    showToastCenter(e.toString());
                                }
                            });
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveInfo", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a successful HTTP status is parsed. For any other
                                    // status, no message is shown.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==完善信息2和5成功返回==：", json);
                                            com.alibaba.fastjson.JSONObject map = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, IdentityInformationActivity.this, "2"));
                                            if (map.getBoolean("success")) {
                                                // On success the reply's data is not used, since the
                                                // occupation label was already updated before the
                                                // request was sent.
                                                map.getJSONObject("data");
                                            } else {
                                                showToastCenter(map.getString("message"));

                                            }

                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveInfo", "onResponse");
                                        }
                                    }
                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveInfo", "error");
                }
            }
        }.start();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In this branch the upload status depends only on whether a validity date came back.
        // Unlike queryAllInfo, it does not check the front and back images.
        if (requestCode == 1 && resultCode == 1) {//证件照片
            vailddate = data.getStringExtra("vailddate");
            String address1 = data.getStringExtra("address1");
            if (!StringUtils.isTrimEmpty(vailddate)) {
                zjzp.setText("已上传");
                zjyxq.setText(vailddate);
            } else {
                zjzp.setText("未上传");
                zjyxq.setText("上传身份证后显示");
            }

            // An address returned by the photo screen replaces the current address. The parsed
            // province, city and county go into the address fields, and town plus village are
            // joined into address2. The raw text is what gets displayed.
            if (!StringUtils.isTrimEmpty(address1)) {
                Map<String, String> map = AddressSubUtils.addressResolution(address1);
                provinces = map.get("province");
                citys = map.get("city");
                areas = map.get("county");
                address2 = map.get("town") + map.get("village");
                address.setText(address1);
            }
        } else if (requestCode == 2 && resultCode == 2) {//通讯地址
            provinces = data.getStringExtra("provinces");
            citys = data.getStringExtra("citys");
            areas = data.getStringExtra("areas");
            address2 = data.getStringExtra("address");
            address.setText(provinces + citys + areas + address2);
        } else if (requestCode == 3 && resultCode == 3) {//实际控制人
            isControl = data.getStringExtra("isControl");
            name = data.getStringExtra("name");
            identifyType = data.getStringExtra("identifyType");
            identifyNo = data.getStringExtra("identifyNo");
            valid = data.getStringExtra("valid");
            contact = data.getStringExtra("contact");
            content = data.getStringExtra("content");
            // Uses the same label mapping as in queryAllInfo: "0" another person, "1" self.
            switch (isControl) {
                case "0":
                    sjkzr.setText("他人");
                    break;
                case "1":
                    sjkzr.setText("本人");
                    break;
            }
        } else if (requestCode == 4 && resultCode == 4) {//实际受益人
            isBenefit = data.getStringExtra("isBenefit");
            name1 = data.getStringExtra("name");
            identifyType1 = data.getStringExtra("identifyType");
            identifyNo1 = data.getStringExtra("identifyNo");
            valid1 = data.getStringExtra("valid");
            contact1 = data.getStringExtra("contact");
            content1 = data.getStringExtra("content");
            isVip = data.getStringExtra("isVip");
            Log.e("实际受益人", "onActivityResult: " + isVip);
            switch (isBenefit) {
                case "0":
                    sjsyr.setText("他人");
                    break;
                case "1":
                    sjsyr.setText("本人");
                    break;
            }
        } else if (requestCode == 5 && resultCode == 5) {//不良诚信记录
            isIllegal = data.getStringExtra("isIllegal");
            illegalContent = data.getStringExtra("illegalContent");
            // Uses the same mapping as in queryAllInfo: "0" hides the explanation row, and "1"
            // shows it with the returned content.
            switch (isIllegal) {
                case "0":
                    blcxjl_tv.setText("无");
                    qksm_lin.setVisibility(View.GONE);
                    break;
                case "1":
                    blcxjl_tv.setText("有");
                    qksm_lin.setVisibility(View.VISIBLE);
                    qksm_tv.setText(illegalContent);
                    break;
            }

        }


    }

    /**
     * 初始化OCR的token
     */

    private void initAccessToken() {
        // The token string returned by the SDK is discarded. Only the hasGotToken flag matters to
        // the rest of the class.
        OCR.getInstance(IdentityInformationActivity.this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                hasGotToken = false;
                Log.e("licence方式获取token失败", error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * Shows a toast asking the user to wait while there is no token, then returns the flag, so
     * callers only need to check the result.
     */
    private boolean checkTokenStatus() {
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取,请稍等", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    /**
     * The OCR instance is released only when a token was obtained. After a failed request it is
     * left alone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放内存资源
        if (hasGotToken) {
            OCR.getInstance(IdentityInformationActivity.this).release();
        }
    }

}
