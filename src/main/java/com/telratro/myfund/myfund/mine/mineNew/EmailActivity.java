/*
 * Lets the user edit the customer's email address and submit it along with the other customer
 * details that the launching screen passed in. The extras read in setContentView are kept in
 * fields: initViews uses the email one to fill the input, and save sends all of them together with
 * the typed address. Leaving by the back key or the finish button goes through a confirmation
 * dialog. Save sends one GET request, and a success reply sends the trimmed address back to the
 * caller with result code 3 and closes the screen.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.EmailAutoCompleteTextView;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * E_mail输入框
 */

public class EmailActivity extends BaseActivity {

    private EmailAutoCompleteTextView e_mail;
    /**
     * Values from the launching intent, kept unchanged for the lifetime of the screen and only
     * read again when save builds the request; email is just the starting text of the input.
     */
    private String email, vocationcode, vailddate, address, flag1, syrname, syrIdcard;
    private LinearLayout layout;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_email);
        // initViews calls contains on email, so the fields must be set here before initViews runs.
        email = getIntent().getStringExtra("Email");
        vocationcode = getIntent().getStringExtra("vocationcode");
        vailddate = getIntent().getStringExtra("vailddate");
        flag1 = getIntent().getStringExtra("flag");
        syrname = getIntent().getStringExtra("syrname");
        syrIdcard = getIntent().getStringExtra("syrIdcard");
        address = getIntent().getStringExtra("address");
    }

    @Override
    protected void initViews() {
        e_mail = findViewById(R.id.e_mail);
        layout = findViewById(R.id.layout);
        // A stored value containing the not-filled marker leaves the field empty and shows the
        // hint instead. Otherwise the text is prefilled and the cursor is placed after its last
        // character, so typing appends to it.
        if (email.contains("未填写")) {
            e_mail.setHint("请输入电子邮箱地址");
        } else {
            e_mail.setText(email);
            e_mail.setSelection(email.length());
        }
        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.delete);
        findViewAddListener(R.id.save);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key asks for confirmation; the event is consumed here, so the default back
            // handling does not run.
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                dialog();
                break;
            case R.id.delete:
                // Clearing the text makes the hint visible again; unlike finish, no confirmation
                // is asked.
                e_mail.setText("");
                e_mail.setHint("请输入电子邮箱地址");
                break;
            case R.id.save:
                InputMethodManager manager = ((InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE));
                // The keyboard is shown and then immediately hidden on the window of layout, so it
                // is out of the way before the check and the request below.
                manager.showSoftInput(layout, InputMethodManager.SHOW_FORCED);
                //收起系统的虚拟键盘
                manager.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                // Whitespace-only input counts as empty, so no request is sent. The same trimmed
                // text is what save sends and what is handed back to the caller.
                if (TextUtils.isEmpty(e_mail.getText().toString().trim())) {
                    showToastCenter("请输入电子邮箱地址");
                } else {
                    try {
                        // An exception thrown while building the JSON or URL-encoding it is
                        // reported through SimpleUtil rather than crashing the activity, and in
                        // that case no request goes out.
                        save();
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onViewClick", "error");
                    }
                }

                break;
        }
    }

    /**
     * Shared by the back key and the finish button. Cancel only dismisses the dialog and keeps the
     * edit. Confirm calls finish without setResult, so the caller gets no new address.
     */
    private void dialog() {
        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("温馨提示");
        dialog.setMessage("确认放弃本次编辑吗？");
        dialog.setNoOnclickListener("取消",
                new Dialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
        dialog.setYesOnclickListener("确认",
                new Dialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        finish();
                    }
                });
        dialog.show();
    }

    private void save() throws Exception {
        showProgressDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("custno", App.getContext().getCustno());
        jsonObject.put("amlexplain", flag1);
        // The beneficiary is sent as one string, with name and ID number joined by a plus sign;
        // for example, name "A" and ID "123" become "A+123".
        jsonObject.put("beneficiary", syrname + "+" + syrIdcard);
        jsonObject.put("email", e_mail.getText().toString().trim());
        jsonObject.put("address", address);
        jsonObject.put("vocationcode", vocationcode);
        jsonObject.put("vailddate", vailddate);
        String json = jsonObject.toString();
        // The whole JSON text is URL-encoded and passed as the value of the single parameter named
        // paramMap.
        OkHttp3Util.doGet(Url.getAntiMoneyLaunder, "paramMap", URLEncoder.encode(json, "UTF-8"), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // UI work such as dismissing the progress dialog is posted with runOnUiThread, and
                // the error is then reported through SimpleUtil.
                EmailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        Log.e("返回数据错误22", "onResponse: " + e.getMessage());

                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "save", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body string is read here, before posting to the UI thread, and captured in a
                // final local for the Runnable.
                final String json = response.body().string();
                final int code = response.code();
                Log.e("返回数据成功22", "onResponse: " + json);
                EmailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A status other than 200 skips parsing, and the only visible effect is
                        // that the progress dialog is dismissed at the end of run.
                        if (code == 200) {
                            String result = XMLUtils.xmlReturn(json,EmailActivity.this);
                            JSONObject o;
                            try {
                                o = new JSONObject(result);
                                String code = o.getString("code");
                                String message = o.getString("msg");
                                disMissDialog();
                                // Success needs both checks: the code contains "0000" and the
                                // message contains the success text. Any other reply shows the
                                // server's message as a toast and keeps the screen open so the
                                // user can save again.
                                if (code.contains("0000") && message.contains("信息修改成功")) {
                                    Intent intent = new Intent(EmailActivity.this, AccountManagementActivity.class);
                                    intent.putExtra("Email", e_mail.getText().toString().trim());
                                    // Result code 3 with the "Email" extra is how the new address
                                    // reaches the screen that started this one.
                                    setResult(3, intent);
                                    finish();
                                } else {
                                    showToast(message);
                                }
                            } catch (JSONException e1) {
                                // If the reply is not JSON or lacks code or msg, the error is
                                // reported here; the dismiss call after the if still closes the
                                // progress dialog.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e1, getClass().toString(), "save", "onResponse");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }
}
