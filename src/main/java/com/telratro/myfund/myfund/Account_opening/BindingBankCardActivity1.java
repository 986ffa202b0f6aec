/*
 * First step of binding a bank card: collects a name and an ID number, checks the number's shape
 * locally, then asks the server for that ID's account-opening status. A status of unopened or
 * frozen moves on to SelectAccountBankActivity with the name and ID. An already opened account
 * offers to go to LoginActivity. Any other status shows the server's "backmsg". showDialog is the
 * shared one-button message box used for validation errors.
 */
package com.telratro.myfund.myfund.Account_opening;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class BindingBankCardActivity1 extends BaseActivity {

    private EditText et_name,et_idcard;
    private TextView next;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_binding_bank_card1);
    }

    @Override
    protected void initViews() {
        setTitle("绑定银行卡");
        et_name = findViewById(R.id.et_name);
        et_idcard = findViewById(R.id.et_idcard);
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        String Str_name = et_name.getText().toString().trim();
        String Str_idcard = et_idcard.getText().toString().trim();
        switch (view.getId()){
            case R.id.next:
                if(StringUtils.isTrimEmpty(Str_name)){
                    showDialog("请输入姓名");
                }else if(StringUtils.isTrimEmpty(Str_idcard)){
                    showDialog("请输入身份证号");
                }else if(Str_idcard.length()==18||Str_idcard.length()==15){
                    KeyClose();
                    if(personIdValidation(Str_idcard)){
                        // A lowercase x is made uppercase before the query, so a 17-digit number
                        // ending in x is sent ending in X.
                        GET_OPENACCOUNTSTATUS(Str_idcard.replace("x","X"));
                    }else {
                        showDialog("身份证号格式不正确！");
                    }
                }else {
                    showDialog("身份证号格式不正确！");
                }
                break;
        }
    }

    /**
     * Accepts exactly 17 digits followed by x or X, exactly 15 digits, or exactly 18 digits; only
     * the character pattern is checked.
     */
    public static boolean personIdValidation(String str) {
        return str.matches("[0-9]{17}x") || str.matches("[0-9]{17}X") ||
                str.matches("[0-9]{15}") || str.matches("[0-9]{18}");
    }

    private void GET_OPENACCOUNTSTATUS(final String idcard) {
        showProgressDialog();
        // Query parameters: the ID number, an empty deposit account, and certificate type "0".
        Map<String,String> map = new HashMap<>();
        map.put("certificateno",idcard);
        map.put("depositacct","");
        map.put("certificatetype","0");  //证件类型
        OkHttp3Util.doGet2(Url.GET_OPENACCOUNTSTATUS, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("==失败返回==：", "" + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                // this is the anonymous Callback, so its class name is what gets reported.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_OPENACCOUNTSTATUS","onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            Log.e("查询开户信息", "run: " + json);
                            try {
                                // This uses the two-argument xmlReturn and then org.json.
                                // getString throws if "openstat" or "backmsg" is missing; the
                                // catch below logs and reports that, and the dismiss after it
                                // still runs.
                                String jsonReturn = XMLUtils.xmlReturn(json, BindingBankCardActivity1.this);
                                JSONObject jsonObject = new JSONObject(jsonReturn);
                                // This is a substring match on "openstat" and is checked first.
                                // Any value containing "w", such as one that also contains
                                // "already", goes to bank selection.
                                if(jsonObject.getString("openstat").contains("w")||jsonObject.getString("openstat").contains("freeze")){
                                    Intent intent = new Intent(BindingBankCardActivity1.this,SelectAccountBankActivity.class);
                                    intent.putExtra("name",et_name.getText().toString().trim());
                                    intent.putExtra("idcard",idcard);
                                    startActivity(intent);
                                    finish();
                                    disMissDialog();
                                }else if(jsonObject.getString("openstat").contains("already")){
                                    disMissDialog();
                                    Dialog dialog = new Dialog(BindingBankCardActivity1.this, R.style.mystyle, R.layout.customdialog_personal_data);
                                    dialog.setTitle("");
                                    dialog.setMessage("您的身份证号已开户，请使用该身份证号登录");
                                    dialog.setNoOnclickListener("", new Dialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(BindingBankCardActivity1.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }else{
                                    showDialog(jsonObject.getString("backmsg"));
                                }
                            } catch (Exception e) {
                                Log.e("查询开户信息", "run: "+e.getMessage() );
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"GET_OPENACCOUNTSTATUS","onResponse");
                            }
                        }
                        // Runs on every path, including a non-successful status and a caught
                        // exception, so the progress dialog never stays up after a response.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * The no-button label is left unset and only the confirm button is wired; it just closes the
     * dialog.
     */
    private void showDialog(String msg){
        Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog_personal_data);
        dialog.setTitle("");
        dialog.setMessage(msg);
        dialog.setYesOnclickListener("确认", new Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same keyboard-closing sequence as in AddressActivity, using the ID field's window token.
     */
    private void KeyClose() {
        InputMethodManager inputMethodmanager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodmanager.showSoftInput(et_idcard, InputMethodManager. SHOW_FORCED);
        inputMethodmanager.hideSoftInputFromWindow (et_idcard.getWindowToken(),0);
    }
}
