/*
 * Lets the user declare whether they have an integrity bad record and, if so, describe it. The
 * starting state comes from the "isIllegal" extra, where "0" means none and "1" means yes, and
 * from "illegalContent". Two toggle views flip the BadRecord flag, show or hide the description
 * panel, and restyle themselves through setBadRecord. Confirming calls saveInfo, which posts the
 * customer number, an empty profession, the flag and the description. A reported success returns
 * the flag and text with result code 5 and finishes.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class BadRecordActivity extends BaseActivity {

    private TextView Bad_record_nothing;
    private TextView Bad_record_Yes;
    private EditText describe;
    private LinearLayout Bad_record_Yes_describe;
    private TextView sure;
    /**
     * Values passed in by the caller. A null or any value other than "0" or "1" leaves BadRecord
     * false and the views as laid out.
     */
    private String isIllegal,illegalContent;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_bad_record);
        isIllegal = getIntent().getStringExtra("isIllegal");
        illegalContent = getIntent().getStringExtra("illegalContent");
    }

    @Override
    protected void initViews() {
        setTitle("诚信不良记录");
        Bad_record_nothing = (TextView) findViewAddListener(R.id.Bad_record_nothing);
        Bad_record_Yes = (TextView) findViewAddListener(R.id.Bad_record_Yes);
        describe = findViewById(R.id.describe);
        Bad_record_Yes_describe = findViewById(R.id.Bad_record_Yes_describe);
        sure = (TextView) findViewAddListener(R.id.sure);
        // The null check is required because a switch on a null String throws
        // NullPointerException.
        if (isIllegal != null) {
            switch (isIllegal) {
                case "0":
                    BadRecord = false;
                    Bad_record_Yes_describe.setVisibility(View.GONE);
                    setBadRecord(Bad_record_nothing, Bad_record_Yes);
                    break;
                case "1":
                    BadRecord = true;
                    Bad_record_Yes_describe.setVisibility(View.VISIBLE);
                    setBadRecord(Bad_record_Yes, Bad_record_nothing);
                    describe.setText(illegalContent);
                    break;
            }
        }
    }
    /**
     * Decides what the sure button sends. Field initializers run at construction, before
     * initViews, so this default does not override the intent-based value set there.
     */
    private boolean BadRecord = false;
    @Override
    protected void onViewClick(View view) {
        // Read on every click; spaces are removed, so the 8-character minimum counts only
        // non-space characters.
        String str = describe.getText().toString().trim().replace(" ","");
        switch(view.getId())
        {
            case R.id.Bad_record_nothing:
                BadRecord = false;
                Bad_record_Yes_describe.setVisibility(View.GONE);
                setBadRecord(Bad_record_nothing, Bad_record_Yes);
                break;
            case R.id.Bad_record_Yes:
                BadRecord = true;
                Bad_record_Yes_describe.setVisibility(View.VISIBLE);
                setBadRecord(Bad_record_Yes, Bad_record_nothing);
                break;
            case R.id.sure:
                // With no record selected, any typed description is discarded and "0" is sent with
                // empty content.
                if(!BadRecord){
                    saveInfo("","0","");
                }else{
                    if(StringUtils.isTrimEmpty(str)){
                        showToastCenter("请描述您的不良记录");
                    }else if(str.length()<8){
                        showToastCenter("不良记录不能少于8个字");
                    }else{
                        saveInfo("","1",str);
                    }
                }
                break;
        }
    }

    /**
     * Both callers pass "" as the first argument, so this screen always sends an empty profession.
     */
    private void saveInfo(final String occupationTv, final String isIllegal,final String illegalContent) {
        // This flow shows no progress dialog; the UI is updated only through toasts and finish().
        new Thread() {
            @Override
            public void run() {
                try {

                    JSONObject obj = new JSONObject();
                    obj.put("custno", App.getContext().getCustno());
                    obj.put("profession", occupationTv);
                    obj.put("isIllegal", isIllegal);
                    obj.put("illegalContent", illegalContent);
                    OkHttp3Util.postJson(Url.saveInfo, obj,
                            new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    Log.e("==失败返回==：", "" + e.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToastCenter(e.toString());
                                        }
                                    });
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "saveInfo", "onFailure");
                                }


                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    final String json = response.body().string();
                                    // Inside the callbacks, isIllegal and illegalContent refer to
                                    // saveInfo's parameters, which shadow the fields of the same
                                    // name.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // For a non-successful HTTP status nothing is shown
                                            // and the screen stays open.
                                            if (response.isSuccessful()) {
                                                try {
                                                    Log.e("==完善信息2或5成功返回==：", json);
                                                    // Same handling as AddressActivity:
                                                    // XMLUtils.xmlReturn with mode "2", then a required
                                                    // boolean "success".
                                                    com.alibaba.fastjson.JSONObject jsonobj = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, BadRecordActivity.this, "2"));
                                                    if (jsonobj.getBoolean("success")) {
                                                        jsonobj.getJSONObject("data");
                                                        showToastCenter("修改成功");
                                                        Intent intent = new Intent(BadRecordActivity.this, IdentityInformationActivity.class);
                                                        intent.putExtra("isIllegal", isIllegal);
                                                        intent.putExtra("illegalContent", illegalContent);
                                                        // Result code 5 tells the caller which screen
                                                        // returned; the extras echo what was sent.
                                                        setResult(5, intent);
                                                        finish();
                                                    } else {
                                                        showToastCenter(jsonobj.getString("message"));
                                                    }
                                                } catch (Exception e) {
                                                    // this is the anonymous Runnable here, so its class
                                                    // name is what gets reported.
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

    /**
     * Styles the first view as chosen (blue text, sjkzr_select_yes background) and the second as
     * unchosen; callers pass the selected option first.
     */
    private void setBadRecord(TextView selects, TextView no) {
        selects.setTextColor(Color.parseColor("#0071D9"));
        selects.setBackgroundResource(R.drawable.sjkzr_select_yes);
        no.setTextColor(Color.parseColor("#333333"));
        no.setBackgroundResource(R.drawable.sjkzr_select_no);
    }
}
