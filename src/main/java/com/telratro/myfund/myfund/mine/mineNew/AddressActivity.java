/*
 * Edits the contact address of a record whose other fields arrive as Intent extras and are
 * resubmitted unchanged. The extras are read in setContentView, initViews prefills the editor, and
 * Save rebuilds the full record as JSON and passes it to OkHttp3Util.doGet. The reply is handled
 * on the UI thread. Only a code containing 0000 together with a message containing the success
 * text returns result code 2 with the new address. Back and the finish button both open the same
 * discard prompt, and its confirm button closes the screen without setting a result.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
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

public class AddressActivity extends BaseActivity {
    private EditText update_et;
    /**
     * Holds the address extra until Save, which overwrites it with the trimmed editor text before
     * the request is built.
     */
    private String address;
    private String vocationcode;
    private String vailddate;
    private String email;
    /**
     * Passed through untouched as the amlexplain value of the submitted record.
     */
    private String flag1;
    private LinearLayout layout;
    private String syrname;   // beneficiary name
    private String syrIdcard; // beneficiary ID card number

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_address);
        address = getIntent().getStringExtra("address");
        vocationcode=getIntent().getStringExtra("vocationcode");
        vailddate = getIntent().getStringExtra("vailddate");
        email=getIntent().getStringExtra("Email");
        flag1=getIntent().getStringExtra("flag");
        syrname = getIntent().getStringExtra("syrname");
        syrIdcard = getIntent().getStringExtra("syrIdcard");
    }

    @Override
    protected void initViews() {
        setTitle("\u4fee\u6539\u901a\u8baf\u5730\u5740");
        layout = (LinearLayout) findViewById(R.id.layout);
        update_et = (EditText) findViewById(R.id.update_et);
        // The address extra must be non-null. When it contains the not-filled marker text, the
        // field starts empty with a hint. Otherwise it is prefilled and the cursor is placed after
        // the last character, so a 12-character address gives setSelection(12).
        if (address.contains("\u672a\u586b\u5199")){
            update_et.setHint("\u8bf7\u8f93\u5165\u4f60\u7684\u901a\u8baf\u5730\u5740");
        }else {
            update_et.setText(address);
            update_et.setSelection(address.length());
        }

        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.save);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the discard prompt and consumes the event, so the activity closes
        // only when the answer is confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
            case R.id.save: // save
                // Stored before the empty check so that save() sends the trimmed text, and leading
                // or trailing spaces never reach the server.
                address = update_et.getText().toString().trim();
                InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // show the soft keyboard for the layout
                inputMethodManager.showSoftInput(layout, InputMethodManager.SHOW_FORCED);

                // then hide the soft keyboard
                inputMethodManager.hideSoftInputFromWindow(layout.getWindowToken(), 0);
                // A blank or all-space entry stops here with a centered toast, and no request is
                // made.
                if (TextUtils.isEmpty(update_et.getText().toString().trim())){
                    showToastCenter("\u8bf7\u8f93\u5165\u4f60\u7684\u901a\u8baf\u5730\u5740");
                }else {
                    // Exceptions from building or encoding the request are only printed, and the
                    // user sees no message.
                    try {
                        save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Builds a new discard prompt on each call. The negative button only dismisses it. The
     * positive one finishes without setResult, so the caller gets the default cancelled result.
     */
    private void dialog() {
        final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
        dialog.setTitle("\u6e29\u99a8\u63d0\u793a");
        dialog.setMessage("\u786e\u8ba4\u653e\u5f03\u672c\u6b21\u7f16\u8f91\u5417\uff1f");
        dialog.setNoOnclickListener("\u53d6\u6d88", new Dialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("\u786e\u8ba4", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
            }
        });
        dialog.show();
    }

    /*
     * Uploads the edited information
     */
    private void save() throws Exception {
        showProgressDialog();
        // The request carries the whole record, not just the address: custno from the app context,
        // the pass-through extras and the edited address.
        JSONObject json = new JSONObject();
        json.put("custno", App.getContext().getCustno());
        json.put("amlexplain",flag1); //1/0
        // Joins the two parts with a plus sign, so Li and 110 give Li+110. String concatenation
        // writes a null extra as the text null.
        json.put("beneficiary", syrname + "+" + syrIdcard); // beneficiary name + ID card number
        json.put("email", email); // e-mail address
        json.put("address", address);
        json.put("vocationcode", vocationcode);
        json.put("vailddate", vailddate);

        String paramJson = json.toString();
        // The JSON text is URL-encoded as UTF-8 and handed to doGet as the value named paramMap.
        // OkHttp callbacks may run off the UI thread, so all view work below is posted with
        // runOnUiThread.
        OkHttp3Util.doGet(Url.getAntiMoneyLaunder, "paramMap", URLEncoder.encode(paramJson, "UTF-8"), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        Log.e("\u8fd4\u56de\u6570\u636e\u9519\u8bef22","onResponse: " + e.getMessage());
                    }
                });
                // Error reporting runs on the network thread, after the dialog dismissal has been
                // posted.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the network thread because string() blocks and can be
                // consumed only once; the runnable captures only the resulting text and status.
                final String json = response.body().string();
                final int code = response.code();
                Log.e("\u8fd4\u56de\u6570\u636e\u6210\u529f22","onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only HTTP 200 is parsed. Any other status skips to the dismissal below
                        // with no message.
                        if (code == 200){
                            // xmlReturn turns the raw reply into the JSON text parsed next. A
                            // reply without a code or msg key throws JSONException.
                            String jsonStr = XMLUtils.xmlReturn(json,AddressActivity.this);
                            try {
                                JSONObject json2 = new JSONObject(jsonStr);
                                String returnCode = json2.getString("code");
                                String returnMsg = json2.getString("msg");
                                disMissDialog();
                                // Both tests use contains, so the success code and the success
                                // text may sit inside longer values.
                                if (returnCode.contains("0000") && returnMsg.contains("\u4fe1\u606f\u4fee\u6539\u6210\u529f")){
                                    Intent toManage = new Intent(AddressActivity.this,AccountManagementActivity.class);
                                    toManage.putExtra("address",update_et.getText().toString().trim());
                                    // Result code 2 plus the trimmed editor text tell the caller
                                    // which field changed and what it now holds.
                                    setResult(2,toManage);
                                    finish();
                                }else {
                                    showToast(returnMsg);
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only reported: no toast appears, and the
                                // dismissal below still runs.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","error");
                            }

                        }
                            disMissDialog();
                    }
                });
            }
        });

    }

}
