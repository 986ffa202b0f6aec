/*
 * Collects a name and an ID card number, checks the ID locally, then asks the server whether that
 * ID can still open an account. setContentView inflates the layout and, when the launching intent
 * carries a "bindbank" extra, sends a SELECTADDBANK request with the session id; initViews sets
 * the title and wires the clear, dial and next buttons. Replies arrive in onReceiveData: an
 * openstat containing "w" forwards the name and ID to BankTypeActivity, and any other value turns
 * the next button into a jump to LoginActivity. The if_zhichi_this_bank row and the tishi text
 * form one message area shared by local validation and server replies.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.funddiagnosis.IssuseHomeActivity;
import com.telratro.myfund.myfund.home.fundmember.DCTinfoActivity;
import com.telratro.myfund.myfund.ui.BankTypeActivity;
import com.telratro.myfund.myfund.ui_new.FundSelectActivity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OpenBankActivity extends BaseActivity {
    private LinearLayout if_zhichi_this_bank;
    private RelativeLayout next_bank;
    private EditText bank_number_et, bank_person_name_et, bank_sfz;
    private TextView tishi;
    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.open_bank_activity);
        // Only the presence of the extra matters here; its value is never read.
        String bindbank1 = getIntent().getStringExtra("bindbank");
        if (bindbank1 != null) {
            RequestParams params = new RequestParams(OpenBankActivity.this);
            params.put("sessionId", App.getContext().getSessionid());
            // The reply comes back through onReceiveData, whose SELECTADDBANK branch adds nothing
            // beyond the superclass handling.
            execApi(ApiType.SELECTADDBANK, params);
        }
    }

    @Override
    protected void initViews() {
        // The title depends on a static flag in FundSelectActivity; a "name" extra containing the
        // real-name-verification text then overrides whichever title was chosen.
        if (FundSelectActivity.sm != null && FundSelectActivity.sm.contains("false")) {
            setTitle("特定对象确认");
        } else {
            setTitle("开户绑卡");
        }
        if (getIntent().getStringExtra("name") != null) {
            if (getIntent().getStringExtra("name").contains("实名认证")) {
                setTitle("实名认证");
            }
        }
        findViewAddListener(R.id.clean_bank);
        findViewAddListener(R.id.clean_bank1);
        findViewAddListener(R.id.clean_bank2);
        tishi = (TextView) findViewById(R.id.tishi);
        bank_number_et = (EditText) findViewById(R.id.bank_number_et);
        if_zhichi_this_bank = (LinearLayout) findViewById(R.id.if_zhichi_this_bank);
        next_bank = (RelativeLayout) findViewById(R.id.next_bank);
        bank_person_name_et = (EditText) findViewById(R.id.name);
        bank_sfz = (EditText) findViewById(R.id.idcard);

        findViewAddListener(R.id.next_bank);
        findViewAddListener(R.id.if_zhichi_this_bank);
        findViewAddListener(R.id.textv_dealphone);
        // This listener checks the fields in a fixed order: empty name, then empty ID, then ID
        // length, then the ID pattern. The first failure writes its message into tishi and stops,
        // so only one error shows at a time.
        next_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bank_person_name_et.getText().toString().trim().length() == 0) {
                    if_zhichi_this_bank.setVisibility(View.VISIBLE);
                    tishi.setText("姓名不能为空");
                } else {
                    if (bank_sfz.getText().toString().trim().length() == 0) {
                        if_zhichi_this_bank.setVisibility(View.VISIBLE);
                        tishi.setText("身份证号码不能为空");
                    } else {
                        // The length is taken after trimming, so for example a 15- or 17-character
                        // entry goes straight to the format error.
                        if (bank_sfz.getText().toString().trim().length() == 18) {
                            // Compares the final character with a lowercase x. replace then
                            // changes every x to X and the text is stored trimmed, because the
                            // pattern below accepts only an uppercase X and only as the 18th
                            // character.
                            if (bank_sfz.getText().toString().substring((bank_sfz.getText().toString().trim().length() - 1), bank_sfz.getText().toString().length()).contains("x")) {
                                bank_sfz.setText(bank_sfz.getText().toString().trim().toString()
                                        .replace("x", "X"));
                            }
                            String idcard = null;
                            try {
                                // The text is encoded as ISO-8859-1 and read back through a
                                // reader; for digits and X the result is unchanged, and readLine
                                // keeps only the text before the first line break.
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(bank_sfz.getText().toString().getBytes("ISO-8859-1"));
                                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                                try {
                                    idcard = reader.readLine();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // Accepts 15 digits, or 17 digits followed by a digit or X; for
                            // example "12345678901234567X" matches, while "1234567890123456XX"
                            // does not.
                            Pattern p = Pattern.compile("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
                            Matcher m = p.matcher(idcard);
                            if (m.matches() == true) {
                                try {
                                    RequestParams params = new RequestParams(OpenBankActivity.this);
                                    // certificatetype is sent as the fixed string "0" and
                                    // depositacct as an empty string; only the ID number comes
                                    // from the user.
                                    params.put("certificateno", bank_sfz.getText().toString());
                                    params.put("depositacct", "");
                                    params.put("certificatetype", "0");
                                    execApi(ApiType.GET_OPENACCOUNTSTATUS, params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast("身份证号格式不正确！");
                                if_zhichi_this_bank.setVisibility(View.VISIBLE);
                                tishi.setText("身份证号格式不正确");
                            }
                        } else {
                            showToast("身份证号格式不正确！");
                            if_zhichi_this_bank.setVisibility(View.VISIBLE);
                            tishi.setText("身份证号格式不正确");
                        }

                    }
                }
            }
        });

    }

    @Override
    protected void onViewClick(View v) {
        // Clicks on the next button never reach this switch, because initViews gives that button
        // its own listener.
        switch (v.getId()) {

            case R.id.clean_bank1://清空姓名
                bank_person_name_et.setText("");
                break;
            case R.id.clean_bank2://清空
                bank_sfz.setText("");
                break;

            case R.id.textv_dealphone:// 拨打客服电话
                Intent phoneIntent = new Intent();
                phoneIntent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone
                // permission is needed and the user must still press call.
                phoneIntent.setData(Uri.parse("tel:" + "400-000-0000"));// 填写电话
                startActivity(phoneIntent);
                break;
        }
    }

    @Override
    public void onReceiveData(ApiType apiType, String strResultJson) {
        // The base class handles the reply first; the checks below then run on the same string.
        super.onReceiveData(apiType, strResultJson);
        // An empty or null reply only shows a failure toast and closes the progress dialog.
        if (strResultJson == "" || strResultJson == null) {
            showToast("请求失败");
            disMissDialog();
        } else {
            if (apiType == ApiType.GET_OPENACCOUNTSTATUS) {
                if (strResultJson != null && !strResultJson.equals("")) {
                    // The raw reply goes through XMLUtils.xmlReturn, and the string it returns is
                    // parsed as JSON.
                    String xmlReturn = XMLUtils.xmlReturn(strResultJson, OpenBankActivity.this);
                    try {
                        JSONObject obj = new JSONObject(xmlReturn);
                        // getString throws if openstat is missing; the catch below only prints the
                        // stack trace.
                        String openstat = obj.getString("openstat");
                        // The value only has to contain "w" somewhere, not equal it.
                        if (openstat.contains("w")) {// 可开户(未开户)
                            if_zhichi_this_bank.setVisibility(View.GONE);
                            tishi.setText("");
                            Intent intent = new Intent(OpenBankActivity.this, BankTypeActivity.class);
                            intent.putExtra("name", bank_person_name_et.getText().toString().trim());
                            intent.putExtra("idcard", bank_sfz.getText().toString().trim());
                            startActivity(intent);
                            // finish removes this screen, so pressing back from BankTypeActivity
                            // does not return here.
                            finish();
                            disMissDialog();
                        } else {
                            disMissDialog();
                            if_zhichi_this_bank.setVisibility(View.VISIBLE);
                            tishi.setText("您的身份证号已开户，请直接点击下一步使用该身份证号登录");
                            // The blue background marks the button's new role as a login button.
                            next_bank.setBackgroundResource(R.drawable.txt_bg_blue);
                            if (tishi.getText().equals("您的身份证号已开户，请直接点击下一步使用该身份证号登录")) {
                                // This replaces the validating listener, so from now on a tap goes
                                // to login without checking the fields again, even if they were
                                // edited.
                                next_bank.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent1 = new Intent(OpenBankActivity.this, LoginActivity.class);
                                        startActivity(intent1);
                                        // Each flag is changed to "true" only when it currently
                                        // contains "false"; other screens read these static
                                        // fields.
                                        if (DCTinfoActivity.dct.contains("false")) {
                                            DCTinfoActivity.dct = "true";
                                        }
                                        if (IssuseHomeActivity.issue.contains("false")) {
                                            IssuseHomeActivity.issue = "true";
                                        }
                                        if (FundSelectActivity.sm.contains("false")) {

                                            FundSelectActivity.sm = "true";
                                        }
                                        finish();
                                    }
                                });
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (apiType == ApiType.SELECTADDBANK) {


            }
        }

    }


}
