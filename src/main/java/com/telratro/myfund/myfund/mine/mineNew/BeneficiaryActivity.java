/*
 * Lets the user set the record's beneficiary, either the account holder (flag 1) or another person
 * whose name and ID are typed in (flag 0). The flag field is the shared state: it comes from the
 * Intent, the two choice rows flip it, and it decides both the visible inputs, through setsyr, and
 * the save path. save2 submits the holder's own name and ID from the app context, while save
 * validates and submits the typed pair. Both resend the other record fields they received and
 * return result code 4 with the flag, name and ID.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class BeneficiaryActivity extends BaseActivity {
    private EditText syr_name, syr_idcard;// beneficiary name and ID card inputs
    private ImageView br_iv, tr_iv;// "self" / "other person" selection marks
    /**
     * Container of the two inputs; setsyr shows it only when another person is chosen.
     */
    private LinearLayout tr_syr;
    private String address;
    private String vocationcode;
    private String vailddate;
    private String email;
    private String syrname;   // beneficiary name passed in
    private String syrIdcard; // beneficiary ID card number passed in
    private String flag; // 0/1
    /**
     * Read from the app context rather than the Intent. save2 submits it, and the other-person
     * check compares the typed ID against it.
     */
    private String depositacctName; // account holder's name
    private String idCard; // account holder's ID card number
    /**
     * Snapshot of the inputs taken at the start of every click; save() sends these values, not the
     * live fields.
     */
    private String name; // entered beneficiary name
    private String idcardidcard; // entered beneficiary ID card number

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_beneficiary);
        flag = getIntent().getStringExtra("flag");
        syrname = getIntent().getStringExtra("syrname");
        syrIdcard = getIntent().getStringExtra("syrIdcard");
        depositacctName = App.getContext().getDepositacctName();
        idCard = App.getContext().getIdCard();
        vocationcode = getIntent().getStringExtra("vocationcode");
        vailddate = getIntent().getStringExtra("vailddate");
        address = getIntent().getStringExtra("address");
        email = getIntent().getStringExtra("Email");
    }

    @Override
    protected void initViews() {
        br_iv = (ImageView) findViewById(R.id.br_iv);
        tr_iv = (ImageView) findViewById(R.id.tr_iv);
        syr_name = (EditText) findViewById(R.id.syr_name);
        syr_idcard = (EditText) findViewById(R.id.syr_idcard);
        tr_syr = (LinearLayout) findViewById(R.id.tr_syr);
        findViewAddListener(R.id.finish);
        findViewAddListener(R.id.br);
        findViewAddListener(R.id.tr);
        findViewAddListener(R.id.syr_name_close);
        findViewAddListener(R.id.syr_idcard_close);
        findViewAddListener(R.id.save);
        // Icons and the input block are set before any prefill, so the screen matches the incoming
        // flag from the start.
        setsyr(flag);

        // The flag extra must be non-null. Prefill happens only on the other-person path; for flag
        // 1 the inputs stay empty and hidden, and syrname and syrIdcard are not read.
        if (flag.contains("0")){
            // A value containing the not-filled marker text leaves the field empty with a hint.
            // Otherwise it is shown with the cursor after its last character.
            if (syrname.contains("\u672a\u586b\u5199")){
                syr_name.setHint("\u53d7\u76ca\u4eba\u59d3\u540d");
            }else {
                syr_name.setText(syrname);
                syr_name.setSelection(syrname.length());
            }
            if (syrIdcard.contains("\u672a\u586b\u5199")){
                syr_idcard.setHint("\u53d7\u76ca\u4eba\u8eab\u4efd\u8bc1\u53f7");
            }else {
                syr_idcard.setText(syrIdcard);
                syr_idcard.setSelection(syrIdcard.length());
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        // Taken before the switch so the Save click works with exactly what is on screen at that
        // moment.
        name = syr_name.getText().toString().trim();
        idcardidcard = syr_idcard.getText().toString().trim();
        switch (v.getId()) {
            case R.id.finish:
                dialog();
                break;
            case R.id.br:
                // The field and setsyr get the same value, so the save branch agrees with what is
                // displayed. Typed text is kept and reappears if the user switches back.
                flag = "1";
                setsyr("1");
                break;
            case R.id.tr:
                flag = "0";
                setsyr("0");
                break;
            case R.id.syr_name_close:
                // Empties the input and sets the same hint that initViews uses for a not-filled
                // value.
                syr_name.setText("");
                syr_name.setHint("\u53d7\u76ca\u4eba\u59d3\u540d");
                break;
            case R.id.syr_idcard_close:
                syr_idcard.setText("");
                syr_idcard.setHint("\u53d7\u76ca\u4eba\u8eab\u4efd\u8bc1\u53f7");
                break;
            case R.id.save:
                // On the self path no input is validated, because the submitted name and ID come
                // from the app context.
                if (flag.contains("1")){   // the account holder is the beneficiary
                    try {
                        save2();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // Checks run in order and stop at the first failure: empty name, then empty
                    // ID, then an ID identical to the holder's.
                    if (TextUtils.isEmpty(name)){
                        showToast("\u8bf7\u8f93\u5165\u53d7\u76ca\u4eba\u59d3\u540d");
                    }else if (TextUtils.isEmpty(idcardidcard)){
                        showToast("\u8bf7\u8f93\u5165\u53d7\u76ca\u4eba\u8eab\u4efd\u8bc1\u53f7");
                    }else if (idcardidcard.contains(idCard) && idcardidcard.length() == idCard.length()){
                        showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u53d7\u76ca\u4eba\u8eab\u4efd\u8bc1\u53f7");
                    }else {
                        try {
                            save();
                        } catch (Exception e) {
                            // Unlike save2's exceptions, which are only printed, failures here are
                            // reported through SimpleUtil.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onViewClick","error");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Submits the account holder as beneficiary. amlexplain is fixed at 1, and the beneficiary is
     * built from the app-context name and ID, so Wang and 1234 give Wang+1234.
     */
    private void save2() throws Exception {
        showProgressDialog();
        JSONObject json = new JSONObject();
        json.put("custno", App.getContext().getCustno());
        json.put("amlexplain","1"); //1/0
        json.put("beneficiary", depositacctName + "+" + idCard); // beneficiary name + ID card number
        json.put("email", email); // e-mail address
        json.put("address", address);
        json.put("vocationcode", vocationcode);
        json.put("vailddate", vailddate);

        String paramJson = json.toString();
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
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save2","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread because string() blocks and can be
                // consumed once; only the captured text and status cross to the UI thread.
                final String json = response.body().string();
                final int code = response.code();
                Log.e("\u8fd4\u56de\u6570\u636e\u6210\u529f22","onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-200 replies skip parsing and end at the dismissal below without a
                        // message.
                        if (code == 200){
                            String jsonStr = XMLUtils.xmlReturn(json,BeneficiaryActivity.this);
                            try {
                                JSONObject json2 = new JSONObject(jsonStr);
                                String returnCode = json2.getString("code");
                                String returnMsg = json2.getString("msg");
                                disMissDialog();
                                // Code and message are both matched with contains. Any other reply
                                // shows the server message as a toast.
                                if (returnCode.contains("0000") && returnMsg.contains("\u4fe1\u606f\u4fee\u6539\u6210\u529f")){
                                    Intent toManage = new Intent(BeneficiaryActivity.this,AccountManagementActivity.class);
                                    // Prefixing an empty string turns the flag into text, so the
                                    // caller receives a String extra, here 1.
                                    toManage.putExtra("flag",""+flag);
                                    // The caller gets back the holder's own name and ID, the same
                                    // values that were submitted.
                                    toManage.putExtra("syrname",depositacctName);
                                    toManage.putExtra("syrIdcard",idCard);
                                    setResult(4,toManage);
                                    finish();
                                }else {
                                    showToast(returnMsg);
                                }

                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save2","onResponse");
                            }

                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /*
     * Uploads the edited beneficiary information
     */
    private void save() throws Exception {
        // Called only when flag lacks 1, so amlexplain carries the other-person flag.
        showProgressDialog();
        JSONObject json = new JSONObject();
        json.put("custno", App.getContext().getCustno());
        json.put("amlexplain",flag); //1/0
        // Joins the validated snapshot, so the name Li and the ID X1 give Li+X1.
        json.put("beneficiary", name + "+" + idcardidcard); // beneficiary name + ID card number
        json.put("email", email); // e-mail address
        json.put("address", address);
        json.put("vocationcode", vocationcode);
        json.put("vailddate", vailddate);

        String paramJson = json.toString();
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
                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.e("\u8fd4\u56de\u6570\u636e\u6210\u529f22","onResponse: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // As in save2, only HTTP 200 is parsed, and the final dismissal runs for
                        // every status.
                        if (code == 200){
                            String jsonStr = XMLUtils.xmlReturn(json,BeneficiaryActivity.this);
                            try {
                                JSONObject json2 = new JSONObject(jsonStr);
                                String returnCode = json2.getString("code");
                                String returnMsg = json2.getString("msg");
                                disMissDialog();
                                if (returnCode.contains("0000") && returnMsg.contains("\u4fe1\u606f\u4fee\u6539\u6210\u529f")) {
                                    Intent toManage = new Intent(BeneficiaryActivity.this, AccountManagementActivity.class);
                                    toManage.putExtra("flag", "" + flag);
                                    // Returns the submitted snapshot, the same values sent as the
                                    // beneficiary.
                                    toManage.putExtra("syrname", name);
                                    toManage.putExtra("syrIdcard", idcardidcard);
                                    setResult(4, toManage);
                                    finish();

                                }else {
                                    showToast(returnMsg);
                                }

                            } catch (JSONException e) {
                                // A reply without code or msg is only reported, and the screen
                                // stays open.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"save","onResponse");
                            }

                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Visibility follows contains, so any flag text that includes 1 counts as the self choice and
     * everything else as another person.
     */
    private void setsyr(String flag) {
        // "1": the account holder is the beneficiary
        if (flag.contains("1")){
            br_iv.setVisibility(View.VISIBLE);
            tr_iv.setVisibility(View.GONE);
            tr_syr.setVisibility(View.GONE);
        }else {
            br_iv.setVisibility(View.GONE);
            tr_iv.setVisibility(View.VISIBLE);
            tr_syr.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the discard prompt, so the key never closes the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Confirm finishes without setResult, leaving the caller with the default cancelled result and
     * no changed fields. Cancel only dismisses the prompt.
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

}
