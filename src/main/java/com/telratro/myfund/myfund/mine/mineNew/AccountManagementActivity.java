/*
 * Shows and edits the signed-in user's account profile. Each onResume reads identity, mobile and
 * risk level from App, masks them for display, and starts two requests: getData for the
 * private-fund risk level and qualification flag, and getAntiMoneySel for the
 * anti-money-laundering record. That record is held in the fields flag, syrname, syrIdcard,
 * vocationcode, expiryDate, address2 and emails; every edit screen receives them as extras,
 * onActivityResult updates them, and save resends them whole. When the ID card equals 123456, the
 * value deleteAccount stores on logout, most rows open the isKH account-opening prompt instead.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.MyService;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.Account_opening.IdentityInformationActivity;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.home.privatefund.IdCard;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.MyBankCard;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestShowActivity;
import com.telratro.myfund.myfund.simu.RiskWebActivity;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui.UpdataPhoneAcitivity;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;
import com.nestia.biometriclib.BiometricPromptManager;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * Account screen whose registered clicks all arrive in onViewClick. The network callbacks read
 * response bodies on the OkHttp thread and touch views only inside runOnUiThread.
 */
public class AccountManagementActivity extends BaseActivity {
    private ImageView identity_iv;
    private LinearLayout ll_top_layout_left_view;
    /**
     * Labels filled by onResume, getData and getAntiMoneySel. riskTest and riskTestType show the
     * risk level held in App, while smriskTest and smriskTestType show the level returned by
     * getData.
     */
    private TextView userName, idCard_number, smriskTestType,smriskTest, person_tuichu, zylx, sjsyr, Email, address, zjyxq, zjzp, phonenumber, sex, age, switching_accounts, riskTestType, riskTest, qualified_tv, Resident_tv, sbfwxy;
    private BiometricPromptManager mManager;
    private Switch touchId,push_open_switch;
    private RelativeLayout identity, rl_mobile, security, rl_yhk, fundRiskTest, qualified, push_open_re;
    /**
     * Set to 2 by getAntiMoneySel when the certificate validity date is not counted as uploaded.
     */
    int num = 1;
    /**
     * The anti-money-laundering fields start at these defaults and keep them until getAntiMoneySel
     * returns non-blank values or an edit screen hands back a result. expiryDate starts at the
     * value getAntiMoneySel treats as no uploaded certificate. PassWord holds the encrypted,
     * URL-encoded payment password typed in initDialog.
     */
    private String PassWord, syrIdcard, Idcard, smType, flag1 = "1", vocationcode = "7", mobile1, flag = "1", address2 = "未填写", expiryDate = "20591231", emails = "未填写", syrname;
    /**
     * isHeGe is set by getData. It becomes true for accreditedflag 1 or 2, false for an empty flag
     * or 0, and is left unchanged for any other value.
     */
    private boolean renzheng, isHeGe = false;
    private ImageView jiantous;
    private View inflate1, header;
    String pushOpen;
    private EditText mPassWord;
    /**
     * Holds the dialog shown for the qualification step when ZIGE is 0, so getRiskFile can dismiss
     * it at the end of the addInverstor, signFile, getRiskFile chain. initDialog and zysz_lin use
     * local variables of the same name instead.
     */
    private Dialog dialog;
    /**
     * Qualification state taken from getData's accreditedflag: 0 for not applied, 1 for already
     * qualified, 2 for any other non-empty flag. It stays 0 until the first getData response, so
     * tapping the qualified row before then shows the application dialog.
     */
    private int ZIGE = 0;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_account_management);
    }

    /**
     * Binds the views and sets the initial switch states. Account data is loaded in onResume,
     * which runs after this and again on every return to the screen.
     */
    @Override
    protected void initViews() {
        setTitle("账户管理");

        // Only a starting value; onResume reads the ID card again before setData uses it.
        Idcard = App.getContext().getIdCard();
        header = findViewById(R.id.title_home);
        // Tells ImmersionBar which view is the title bar so it can pad that view for the status
        // bar.
        ImmersionBar.with(this)
                .titleBar(header)
                .init();
        identity_iv = findViewById(R.id.identity_iv);
        identity = findViewById(R.id.identity);
        identity2 = findViewById(R.id.identity2);
        ll_top_layout_left_view = findViewById(R.id.ll_top_layout_left_view);
        userName = findViewById(R.id.userName);
        idCard_number = findViewById(R.id.idCard_number);
        smriskTestType=findViewById(R.id.smriskTestType);
        smriskTest = findViewById(R.id.smriskTest);
        phonenumber = findViewById(R.id.phonenumber);
        rl_mobile = findViewById(R.id.rl_mobile);
        security = findViewById(R.id.security);
        rl_yhk = findViewById(R.id.rl_yhk);
        riskTestType = findViewById(R.id.riskTestType);
        riskTest = findViewById(R.id.riskTest);
        fundRiskTest = findViewById(R.id.fundRiskTest);
        qualified_tv = findViewById(R.id.qualified_tv);
        qualified = findViewById(R.id.qualified);
        push_open_re=findViewById(R.id.push_open_re);
        Resident_tv = findViewById(R.id.Resident_tv);
        person_tuichu = findViewById(R.id.person_tuichu);
        jiantous = findViewById(R.id.jiantous);
        sex = findViewById(R.id.sex);
        age = findViewById(R.id.age);
        zjyxq = findViewById(R.id.zjyxq);
        address = findViewById(R.id.address);
        Email = findViewById(R.id.Email);
        zylx = findViewById(R.id.zylx);
        sjsyr = findViewById(R.id.sjsyr);
        zjzp = findViewById(R.id.zjzp);
        sbfwxy = findViewById(R.id.sbfwxy);
        touchId = findViewById(R.id.touchId);
        push_open_switch = findViewById(R.id.push_open_switch);
        // The push switch reflects the push_open entry in the setting store; startOrStopPush reads
        // the same entry again before every toggle.
        pushOpen = UserAccounts.getAccount(AccountManagementActivity.this, "setting", "push_open");
        // 未设置过时默认显示为开启
        if (StringUtils.isTrimEmpty(pushOpen)) {
            push_open_switch.setChecked(true);
        } else if ("true".equals(pushOpen)) {
            push_open_switch.setChecked(true);
        } else {
            push_open_switch.setChecked(false);
        }
        switching_accounts = findViewById(R.id.switching_accounts);
        // Every view registered here has a matching case in onViewClick. The qualified row is
        // registered later, in onResume or getData, and smriskTest only in getData once the user
        // is qualified.
        identity.setOnClickListener(AccountManagementActivity.this);
        rl_mobile.setOnClickListener(AccountManagementActivity.this);
        security.setOnClickListener(AccountManagementActivity.this);
        rl_yhk.setOnClickListener(AccountManagementActivity.this);
        fundRiskTest.setOnClickListener(AccountManagementActivity.this);
        riskTest.setOnClickListener(AccountManagementActivity.this);
        person_tuichu.setOnClickListener(AccountManagementActivity.this);
        // Same dispatch for views that need no field. push_open_re and push_open_switch both lead
        // to startOrStopPush.
        findViewAddListener(R.id.zjzps);
        findViewAddListener(R.id.addresss);
        findViewAddListener(R.id.Emails);
        findViewAddListener(R.id.zylxs);
        findViewAddListener(R.id.sjsyrs);
        findViewAddListener(R.id.ll_top_layout_left_view);
        findViewAddListener(R.id.touchId);
        findViewAddListener(R.id.push_open_switch);
        findViewAddListener(R.id.switching_accounts);
        findViewAddListener(R.id.push_open_re);
        Log.e("身份证是", "initViews: " + App.getContext().getIdCard());
        // Built once and reused: initDialog uses it for the biometric prompt, and the touchId case
        // uses it for the hardware and enrolment checks.
        mManager = BiometricPromptManager.from(this, "取消");
        // Without fingerprint hardware the switch keeps its layout state; tapping it then shows
        // the unsupported-device toast and turns it off.
        if (mManager.isHardwareDetected()) {
            // The stored pay entry counts as on when it contains "true", the same test the touchId
            // case applies before offering to turn it off.
            if (TouchId.getTouchId(AccountManagementActivity.this, "pay").contains("true")) {
                touchId.setChecked(true);
            } else {
                touchId.setChecked(false);
            }
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder("开通即代表同意《示例理财用户生物特征识别服务协议》");
        // The first seven characters are the lead-in sentence, so the colour starts at the opening
        // bracket of the agreement title and runs to the end of the text.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbfwxy.setText(spannableString);
        sbfwxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AccountManagementActivity.this, AgreementActivity.class));
            }
        });

    }

    /**
     * 支付密码框
     */
    private void initDialog() {
        // Payment-password sheet used to turn fingerprint payment on: the typed password must
        // match the stored one before the biometric prompt runs. The dialog is a local of the same
        // name as the field, so it never replaces the qualification dialog that getRiskFile
        // dismisses.
        Dialog dialog = new Dialog(AccountManagementActivity.this, R.style.ActionSheetDialogStyle);
        // inflate1 and mPassWord are fields so KeyClose and showKeyboard can reach the sheet. Each
        // call replaces them with the newest sheet.
        inflate1 = LayoutInflater.from(this).inflate(R.layout.pay_edit_password, null);
        ImageView close = (ImageView) inflate1.findViewById(R.id.close);
        TextView forget = (TextView) inflate1.findViewById(R.id.forget);
        mPassWord = (EditText) inflate1.findViewById(R.id.mPassWord);
        TextView sure = inflate1.findViewById(R.id.sure);

        dialog.setContentView(inflate1);
        Window dialogWindow = dialog.getWindow();
        // Bottom gravity plus a width equal to the screen width makes the dialog sit across the
        // full width at the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the password field inside the dialog bring up the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyClose();
                dialog.dismiss();
            }
        });
        // The sheet is dismissed before navigating, so on return from the recovery screen the
        // switch is still off.
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(AccountManagementActivity.this, ConfirmInformationActivity.class);
                intent.putExtra("tar", "true");
                startActivity(intent);
            }
        });

        // All three callbacks apply the same rule: blue confirm button when the field holds text,
        // grey when it is empty. beforeTextChanged still sees the text from before the edit, but
        // afterTextChanged runs last, so its colour is the one that stays.
        mPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (mPassWord.getText().toString().length() > 0) {
                    sure.setBackgroundColor(Color.parseColor("#0071DA"));
                } else {
                    sure.setBackgroundColor(Color.parseColor("#D6D6D6"));
                }
            }
        });
        // The confirm button is never disabled; the length check below is what ignores a tap on an
        // empty field.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyClose();
                // An empty field leaves the sheet open and does nothing, with no message.
                if (mPassWord.getText().toString().length() > 0) {
                    try {
                        // The password is compared only in its transformed form. It is
                        // DES-encrypted with MyDES.PASSWORD_KEY and then URL-encoded, and the
                        // result must equal getEncodePassWord from App. Changing either step, or
                        // their order, makes every correct password fail.
                        PassWord = MyDES.encrypt(mPassWord.getText().toString(), MyDES.PASSWORD_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PassWord = URLEncoder.encode(PassWord);
                    if (PassWord.equals(App.getContext().getEncodePassWord())) {
                        // A matching password leads to enrolment only when the biometric prompt is
                        // available. Otherwise the sheet closes and the switch stays off, as the
                        // touchId case already set it.
                        if (mManager.isBiometricPromptEnable()) {
                            mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                                @Override
                                public void onUsePassword() {
                                    Log.e("指纹验证", "onUsePassword: ");
                                }

                                @Override
                                public void onSucceeded() {
                                    // Persists the pay entry so that initViews and the touchId
                                    // case read it as on. This success callback is the only place
                                    // that turns fingerprint payment on.
                                    TouchId.SetTouchId(AccountManagementActivity.this, "pay", "true", "false", "false", "false");
                                    touchId.setChecked(true);
                                    showToastCenter("设置成功");
                                }

                                @Override
                                public void onFailed() {
                                    Toast.makeText(AccountManagementActivity.this, "onFailed", Toast.LENGTH_SHORT).show();
                                    Log.e("指纹验证", "onFailed: ");
                                }

                                @Override
                                public void onError(int code, String error) {
                                    Log.e("指纹验证", "onError: " + error);
                                }

                                @Override
                                public void onCancel() {
                                    Log.e("指纹验证", "onCancel: ");
                                }
                            });
                        }
                        // Runs as soon as authentication starts, so the sheet is gone while the
                        // biometric prompt shows, and the callbacks above arrive later.
                        dialog.dismiss();
                    } else {
                        // A wrong password keeps the sheet open for another try; mPassWord is not
                        // cleared.
                        showToastCenter("密码不正确，请重新输入");
                    }
                }

            }
        });
        dialog.show();
        // initDialog runs on the main thread from a click, so runOnUiThread calls showKeyboard at
        // once, right after show.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    /**
     * Hides the soft keyboard using the window token of the current sheet's view. It relies on
     * inflate1 having been set by initDialog, which holds because only that sheet's buttons call
     * it.
     */
    private void KeyClose() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inflate1, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
    }

    /**
     * 打开键盘
     */
    public void showKeyboard() {
        // Does nothing before the first initDialog call. After that it makes the field focusable,
        // focuses it and asks the input method to show.
        if (mPassWord != null) {
            //设置可获得焦点
            mPassWord.setFocusable(true);
            mPassWord.setFocusableInTouchMode(true);
            //请求获得焦点
            mPassWord.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mPassWord.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassWord, 0);
        }
    }

    /**
     * Gender and age are derived from the ID card number through IdCard, not loaded from the
     * server. Idcard must be set first, which onResume does just before calling this.
     */
    private void setData() {
        // A gender code that contains neither 1 nor 2 leaves the sex label as it was.
        if (IdCard.getGenderByIdCard(Idcard).contains("1")) {
            sex.setText("男");
        } else if (IdCard.getGenderByIdCard(Idcard).contains("2")) {
            sex.setText("女");
        }
        // Appending an empty string turns the numeric age into text for setText.
        age.setText(IdCard.getAgeByIdCard(Idcard) + "");


    }


    /**
     * Routes each registered click by view id. Rows that need an opened account first compare the
     * ID card with 123456 and show isKH. Rows that need a session send the user to LoginActivity
     * when App has no session id.
     */
    @Override
    protected void onViewClick(View v) {
        // Built up front for the two risk-test cases, which use it when App has no session id.
        Intent intent = new Intent(AccountManagementActivity.this, LoginActivity.class);
        Intent intent1 = null;
        switch (v.getId()) {
            case R.id.ll_top_layout_left_view:
                finish();
                break;
            case R.id.identity:
                if (App.getContext().getIdCard().equals("123456")) {
                    isKH();
                } else {
                    startActivity(new Intent(AccountManagementActivity.this, IdentityInformationActivity.class));
                }
                break;
            // The beneficiary, email and address screens all receive the full current
            // anti-money-laundering record. Their request codes are 4, 3 and 2, and
            // onActivityResult accepts a result only when the result code equals the request code.
            case R.id.sjsyrs:
                intent1 = new Intent(AccountManagementActivity.this, BeneficiaryActivity.class);
                intent1.putExtra("flag", flag);
                intent1.putExtra("syrname", syrname);
                intent1.putExtra("syrIdcard", syrIdcard);
                intent1.putExtra("vocationcode", vocationcode);
                intent1.putExtra("vailddate", expiryDate);
                intent1.putExtra("address", address2);
                intent1.putExtra("Email", emails);
                startActivityForResult(intent1, 4);
                break;
            case R.id.zylxs:
                zysz_lin();
                break;
            case R.id.person_tuichu:
                isFinish();
                break;
            case R.id.Emails:
                intent1 = new Intent(AccountManagementActivity.this, EmailActivity.class);
                intent1.putExtra("Email", emails);
                intent1.putExtra("vocationcode", vocationcode);
                intent1.putExtra("vailddate", expiryDate);
                intent1.putExtra("address", address2);
                intent1.putExtra("flag", flag);
                intent1.putExtra("syrname", syrname);
                intent1.putExtra("syrIdcard", syrIdcard);
                startActivityForResult(intent1, 3);
                break;
            case R.id.addresss:
                intent1 = new Intent(AccountManagementActivity.this, AddressActivity.class);
                intent1.putExtra("address", address2);
                intent1.putExtra("vocationcode", vocationcode);
                intent1.putExtra("vailddate", expiryDate);
                intent1.putExtra("Email", emails);
                intent1.putExtra("flag", flag);
                intent1.putExtra("syrname", syrname);
                intent1.putExtra("syrIdcard", syrIdcard);
                startActivityForResult(intent1, 2);
                break;
            case R.id.rl_mobile:

                if (App.getContext().getIdCard().equals("123456")) {
                    isKH();
                } else {
                    Intent intent2 = new Intent(AccountManagementActivity.this, UpdataPhoneAcitivity.class);
                    // The extra key is IDCard, but the value is the mobile number from App.
                    intent2.putExtra("IDCard", App.getContext().getMobile());
                    startActivity(intent2);
                }
                break;
            case R.id.security:
                startActivity(new Intent(AccountManagementActivity.this, SetingActivity.class));
                break;
            case R.id.rl_yhk:
                if (App.getContext().getIdCard().equals("123456")) {
                    isKH();
                } else {
                    startActivity(new Intent(AccountManagementActivity.this, MyBankCard.class));
                }
                break;
            case R.id.fundRiskTest:
                // Checks run in this order: no session goes to login, an ID card of 123456 opens
                // isKH, a null or "0" risk level starts a new test, and any other level shows the
                // existing result.
                if (App.getContext().getSessionid() != null) {
                    if (App.getContext().getIdCard().equals("123456")) {
                        isKH();
                    } else {
                        String risklevel = App.getContext().getRisklevel();
                        if (risklevel == null || "0".equals(risklevel)) {
                            startActivity(new Intent(AccountManagementActivity.this, StartTestNewActivity.class));
                        } else {
                            startActivity(new Intent(AccountManagementActivity.this, StartTestShowActivity.class));
                        }
                    }
                } else {
                    startActivity(intent);
                }
                break;
            // Same session and account checks, but an unopened account gets a CustomDialog that
            // opens NewBindingAccountActivity with type "3", the same target isKH uses. An opened
            // account always starts a new test here.
            case R.id.riskTest:
                if (App.getContext().getSessionid() != null) {
                    if (App.getContext().getIdCard().equals("123456")) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(AccountManagementActivity.this);
                        builder.setMessage("\n\n请先开户，再继续操作。\n");
                        builder.setTitle("");
                        builder.setPositiveButton("开户",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(AccountManagementActivity.this, NewBindingAccountActivity.class);
                                        intent.putExtra("type", "3");
                                        startActivity(intent);
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    } else {
                        startActivity(new Intent(AccountManagementActivity.this, StartTestNewActivity.class));
                    }
                } else {
                    startActivity(intent);
                }
                break;
            case R.id.smriskTest:
                intent1 = new Intent(AccountManagementActivity.this, RiskWebActivity.class);
                // Opens the web risk page with the private-fund session id and the ID card number
                // as query parameters.
                intent1.putExtra("Url", "https://trade.fundportal.example/contractHistory/riskAppraisal?sessionId=" + App.getContext().getSmsessionid() + "&certificateno=" + App.getContext().getIdCard());
                startActivity(intent1);
                break;
            // ZIGE picks the route: 0 shows the application dialog whose positive button starts
            // addInverstor, 2 opens NewQualifiedInvestorActivity, and 1 calls getHtFile. For
            // example, an accreditedflag of "2" in getData gives ZIGE 1, so this tap goes to
            // getHtFile.
            case R.id.qualified:
                if (App.getContext().getIdCard().equals("123456")) {
                    isKH();
                } else {
                    if (ZIGE == 0) {
                        // The returned dialog is stored in the field so getRiskFile can close it
                        // when the chain ends.
                        dialog = DialogUtil.myDialogIfDismiss(AccountManagementActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = v.getId();
                                if (id == R.id.positiveButton) {
                                    // addInverstor starts only when ButtonDelayUtil.isFastClick()
                                    // returns true, which limits repeated taps on the positive
                                    // button.
                                    if (ButtonDelayUtil.isFastClick()) {
                                        addInverstor();
                                    }
                                }
                            }
                        }, false);
                    } else if (ZIGE == 2) {
                        startActivity(new Intent(this, NewQualifiedInvestorActivity.class));
                    } else {
                        getHtFile();
                    }
                }
                break;
            case R.id.switching_accounts:
                startActivity(new Intent(this, AccountsActivity.class));
                break;
            // A Switch flips its own checked state before this click is handled, so every branch
            // below sets it explicitly. It stays on while the close confirmation is open, and it
            // is off while the password sheet is open or when fingerprints are missing.
            case R.id.touchId:
                if (mManager.isHardwareDetected()) {
                    if (mManager.hasEnrolledFingerprints()) {
                        if (TouchId.getTouchId(AccountManagementActivity.this, "pay").contains("true")) {
                            touchId.setChecked(true);
                            // A dialog class from the project's utils package, distinct from the
                            // android.app.Dialog used elsewhere in this class.
                            final com.telratro.myfund.utils.Dialog dialog = new com.telratro.myfund.utils.Dialog(AccountManagementActivity.this, R.style.mystyle, R.layout.customdialog5);
                            dialog.setTitle("");
                            dialog.setMessage("是否关闭指纹支付");
                            dialog.setNoOnclickListener("取消", new com.telratro.myfund.utils.Dialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    // Cancel restores the on state that the click may have
                                    // cleared.
                                    touchId.setChecked(true);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setYesOnclickListener("关闭", new com.telratro.myfund.utils.Dialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    dialog.dismiss();
                                    touchId.setChecked(false);
                                    // Writes pay as "false", which no longer contains "true", so
                                    // the switch reads as off from now on.
                                    TouchId.SetTouchId(AccountManagementActivity.this, "pay", "false", "false", "false", "false");
                                    showToastCenter("关闭成功");
                                }
                            });
                            dialog.show();
                        } else {
                            // Turning the feature on needs the payment password first; the switch
                            // stays off until the biometric prompt started from initDialog
                            // succeeds.
                            initDialog();
                            touchId.setChecked(false);
                        }
                    } else {
                        showToast("您的手机暂未设置指纹，请前去设置");
                        touchId.setChecked(false);
                    }
                } else {
                    showToast("您的手机不支持指纹识别");
                    touchId.setChecked(false);
                }
                break;
            case R.id.zjzps:
                // Request code 1 pairs with onRequestPermissionsResult, which calls
                // initAccessToken once the camera permission is granted.
                if (PermissionsUtils.havePermission(this, Manifest.permission.CAMERA)) {
                    initAccessToken();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                }
                break;
            // The row and the switch share one handler, so a tap on either toggles push once.
            case R.id.push_open_re:
            case R.id.push_open_switch:
                startOrStopPush();
                break;
        }

    }

    /**
     * Toggles push from the stored value, not from the switch's checked state. Empty becomes
     * false, false becomes true, true becomes false, and any other stored text changes nothing.
     * Each change saves the value, sets the switch, starts or stops MyService, and broadcasts
     * myfund.PUSH_STATE_CHANGED with a boolean state extra.
     */
    private void startOrStopPush() {
        pushOpen = UserAccounts.getAccount(AccountManagementActivity.this, "setting", "push_open");
        Log.d("PushLogic", "Current pushOpen value: " + pushOpen);
        // initViews shows an empty value as on, so the first tap on a never-set switch turns push
        // off and saves "false".
        if (StringUtils.isTrimEmpty(pushOpen)) {
            pushOpen = "false";
            try {
                UserAccounts.SaveAccount(AccountManagementActivity.this, "setting", "push_open", "false");
            } catch (Exception e) {
                Log.e("PushLogic", "Failed to save default state", e);
            }
            push_open_switch.setChecked(false);
            stopService(new Intent(this, MyService.class));
            sendBroadcast(new Intent("myfund.PUSH_STATE_CHANGED").putExtra("state", false));
        } else if ("false".equals(pushOpen)) {
            try {
                // Saving comes first inside the try, so if it throws, the switch, the service and
                // the broadcast all stay unchanged.
                UserAccounts.SaveAccount(AccountManagementActivity.this, "setting", "push_open", "true");
                push_open_switch.setChecked(true);
                startService(new Intent(this, MyService.class));
                sendBroadcast(new Intent("myfund.PUSH_STATE_CHANGED").putExtra("state", true));
            } catch (Exception e) {
                Log.e("PushLogic", "Failed to switch to open state", e);
            }
        } else if ("true".equals(pushOpen)) {
            try {
                UserAccounts.SaveAccount(AccountManagementActivity.this, "setting", "push_open", "false");
                push_open_switch.setChecked(false);
                stopService(new Intent(this, MyService.class));
                sendBroadcast(new Intent("myfund.PUSH_STATE_CHANGED").putExtra("state", false));
            } catch (Exception e) {
                Log.e("PushLogic", "Failed to switch to close state", e);
            }
        }
    }

    /**
     * Posts the ID card to GET_USERRISK and opens a web contract list. An allState of "0" gives
     * schedule 1 with the private-fund session id; any other value gives schedule 3 without it.
     * disMissDialog runs on every path, including HTTP errors, empty bodies and parse failures.
     */
    private void getHtFile() {
        final Map<String, String> map = new HashMap<>();
        map.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp callback thread, exactly once, and passed to
                // the main thread as a final string. A response body can be consumed only once.
                final String json = response.body().string();
                Log.e("查询合投文件结果", "run: " + json);
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    // Responses pass through XMLUtils.xmlReturn with mode "2"
                                    // before fastjson parses them, the same as in every POST
                                    // handler in this class.
                                    JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, AccountManagementActivity.this, "2"));
                                    // A missing data object or allState throws inside the try and
                                    // is only reported, so the tap ends without navigation.
                                    if (jsonObject.getJSONObject("data").getString("allState").equals("0")) {
                                        Intent intent = new Intent(AccountManagementActivity.this, HeGeWebActivity.class);
                                        intent.putExtra("Url", "https://trade.fundportal.example/contractHistory/HTpactList?certificateno=" + App.getContext().getIdCard() + "&schedule=1&sessionId=" + App.getContext().getSmsessionid());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(AccountManagementActivity.this, HeGeWebActivity.class);
                                        intent.putExtra("Url", "https://trade.fundportal.example/contractHistory/HTpactList?certificateno=" + App.getContext().getIdCard() + "&schedule=3");
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * First step of the qualification chain: registers the investor with type "1", the ID card and
     * the user name. A success flag moves on to signFile; a false flag shows the server message
     * and stops.
     */
    private void addInverstor() {
        final Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("idCardNo", App.getContext().getIdCard());
        map.put("userName", App.getContext().getUserName());
        OkHttp3Util.doPost(Url.ADD_INVESTOR, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, AccountManagementActivity.this, "2"));
                                if (object.getBoolean("success")) {
                                    // signFile can throw JSONException while building its body;
                                    // the surrounding catch reports it like a parse failure.
                                    signFile();
                                } else {
                                    Toast.makeText(AccountManagementActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Second step: asks SIGN_FILE for document type QZSQ with an empty order number and an empty
     * data object, and on success continues to getRiskFile. Unlike the other requests, its
     * handlers do not call disMissDialog.
     */
    private void signFile() throws JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("certificateno", App.getContext().getIdCard());
        json.put("orderNo", "");
        json.put("typeCode", "QZSQ");
        json.put("dataStr", new org.json.JSONObject());
        OkHttp3Util.postJson(Url.SIGN_FILE, json, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, AccountManagementActivity.this, "2"));
                                if (object.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    Toast.makeText(AccountManagementActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Last step of the chain, using the same GET_USERRISK endpoint as getHtFile. An allState of
     * "0" opens the contract list with schedule 1; anything else opens InvestorIdentityActivity.
     * It then closes the dialog held in the field, which the ZIGE 0 branch of onViewClick set
     * before the chain began.
     */
    private void getRiskFile() {
        final Map<String, String> map = new HashMap<>();
        map.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, AccountManagementActivity.this, "2"));
                                    if (jsonObject.getJSONObject("data").getString("allState").equals("0")) {
                                        Intent intent = new Intent(AccountManagementActivity.this, HeGeWebActivity.class);
                                        intent.putExtra("Url", "https://trade.fundportal.example/contractHistory/HTpactList?certificateno=" + App.getContext().getIdCard() + "&schedule=1&sessionId=" + App.getContext().getSmsessionid());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(AccountManagementActivity.this, InvestorIdentityActivity.class);
                                        startActivity(intent);
                                    }
                                    // Runs only after a parsed response. On HTTP errors, empty
                                    // bodies or parse failures the qualification dialog stays
                                    // open.
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Set by the callbacks in initAccessToken and read by checkTokenStatus. Once true, it stays
     * true for this activity unless a later token request fails.
     */
    private boolean hasGotToken = false;

    /**
     * Opens the certificate upload screen with request code 1 and the current record.
     * onActivityResult takes the expiry date and address back from it.
     */
    private void goCertificate() {
        if (!checkTokenStatus()) {
            return;
        }
        Intent intent = new Intent(this, UploadCertificateActivity.class);
        intent.putExtra("flag", flag1);
        intent.putExtra("vocationcode", vocationcode);
        intent.putExtra("vailddate", expiryDate);
        intent.putExtra("address", address2);
        intent.putExtra("Email", emails);
        // The second putExtra for flag replaces the first, so the upload screen receives flag, not
        // flag1.
        intent.putExtra("flag", flag);
        intent.putExtra("syrname", syrname);
        intent.putExtra("syrIdcard", syrIdcard);
        startActivityForResult(intent, 1);
    }

    /**
     * Loads the anti-money-laundering record for the customer number from App and copies each
     * non-blank selInfo field into its field and label. Blank values keep the defaults or earlier
     * values. HTTP codes other than 200 change nothing and only call disMissDialog.
     */
    private void getAntiMoneySel() {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url.getAntiMoneySel, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("获取信息失败--", e.getMessage());
                        disMissDialog();
                    }
                });
                // Reported from the OkHttp thread, outside the runnable.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getAntiMoneySel", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.e("获取信息成功--", json);
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            // Uses the two-argument xmlReturn, unlike the POST handlers, which
                            // pass mode "2".
                            String result = XMLUtils.xmlReturn(json, AccountManagementActivity.this);
                            try {
                                //反洗钱信息
                                org.json.JSONObject selInfo = new org.json.JSONObject(result).getJSONObject("selInfo");
                                if (!TextUtils.isEmpty(selInfo.getString("amlexplain").trim())) {
                                    // Stored whatever its value, but only "0" and "1" change the
                                    // label.
                                    flag = selInfo.getString("amlexplain");
                                    switch (flag) {
                                        case "0":
                                            sjsyr.setText("他人");
                                            break;
                                        case "1":
                                            sjsyr.setText("本人");
                                            break;
                                    }
                                }
                                if (!TextUtils.isEmpty(selInfo.getString("beneficiary").trim())) {
                                    // "name+id" splits into syrname "name" and syrIdcard "id". For
                                    // "name+", split drops the trailing empty part, index 1 is
                                    // missing, and syrIdcard becomes empty. A value without "+"
                                    // leaves both fields untouched.
                                    if (selInfo.getString("beneficiary").contains("+")) {
                                        String sjsyrIdCard[] = selInfo.getString("beneficiary").split("\\+");
                                        syrname = sjsyrIdCard[0];
                                        try {
                                            syrIdcard = sjsyrIdCard[1];
                                        } catch (Exception e) {
                                            syrIdcard = "";
                                        }
                                    }

                                }
                                if (!TextUtils.isEmpty(selInfo.getString("vailddate").trim())) {
                                    expiryDate = selInfo.getString("vailddate");

                                    // The certificate counts as uploaded when the date is eight
                                    // characters long and is not the default expiryDate value, or
                                    // when it contains the long-term text. The default value
                                    // itself, or a date of any other length such as ten characters
                                    // with separators, shows the identity2 row instead.
                                    if ((!selInfo.getString("vailddate").contains("20591231") && selInfo.getString("vailddate").length() == 8) || selInfo.getString("vailddate").contains("长期")) {
                                        zjyxq.setText(expiryDate.trim());
                                        zjzp.setText("已上传");
                                        zjzp.setTextColor(Color.parseColor("#0071DA"));
                                    } else {
                                        // An ID card of 123456 skips the warning row; onResume
                                        // hides that row for this case anyway.
                                        if (!App.getContext().getIdCard().equals("123456")) {
                                            identity_iv.setImageResource(R.drawable.morenew);
                                            identity2.setVisibility(View.VISIBLE);
                                            num = 2;
                                        }

                                    }
                                }
                                if (!TextUtils.isEmpty(selInfo.getString("address").trim())) {
                                    address2 = selInfo.getString("address");
                                    address.setText(address2);
                                }
                                if (!TextUtils.isEmpty(selInfo.getString("email").trim())) {
                                    emails = selInfo.getString("email");
                                    Email.setText(emails);
                                }
                                if (!TextUtils.isEmpty(selInfo.getString("vocationcode").trim())) {
                                    // Trimmed, unlike the other fields, so the switch below also
                                    // matches codes that arrive with spaces.
                                    vocationcode = selInfo.getString("vocationcode").trim();
                                    switch (vocationcode) {
                                        case "1":
                                            zylx.setText("党政机关、事业单位");
                                            break;
                                        case "4":
                                            zylx.setText("企业单位");
                                            break;
                                        case "7":
                                            zylx.setText("自由职业");
                                            break;
                                        case "9":
                                            zylx.setText("学生");
                                            break;
                                        case "2":
                                            zylx.setText("军人");
                                            break;
                                        case "8":
                                            zylx.setText("其他");
                                            break;
                                        // An unknown code shows the fallback label, but
                                        // vocationcode keeps the unknown value, and save will send
                                        // it back.
                                        default:
                                            zylx.setText("未选择");
                                            break;
                                    }
                                }

                                disMissDialog();
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getAntiMoneySel", "onResponse");
                            }
                        }
                        // Called again after the success path's call, so disMissDialog also runs
                        // after non-200 codes and JSON errors.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Index-aligned with the labels in zysz_lin: position 0 stores "1" and position 2 stores "7",
     * the default vocationcode. The order also matches the cases in getAntiMoneySel.
     */
    String[] vocationcodes = {"1", "4", "7", "9", "2", "8"};

    /**
     * 职业设置
     */
    private void zysz_lin() {
        // Labels in display order; position i maps to vocationcodes[i], so both arrays must change
        // together.
        String[] Occupation = {"党政机关、事业单位", "企业单位", "自由职业", "学生", "军人", "其他"};
        final List<String> Occupations = new ArrayList<>();
        for (int i = 0; i < Occupation.length; i++) {
            Occupations.add(Occupation[i]);
        }
        // A local dialog, so the field that getRiskFile dismisses is not touched.
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.info_zylx, null);
        ListView zyxe = (ListView) inflate.findViewById(R.id.zyxe);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        zyxe.setAdapter(new CommonAdapter<String>(AccountManagementActivity.this, R.layout.info_zylx_item, Occupations) {
            @Override
            protected void convert(ViewHolder viewHolder, final String item, int position) {
                viewHolder.setText(R.id.item, item);
            }
        });
        zyxe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The label and vocationcode change before the save request, whatever the
                // request's outcome.
                dialog.dismiss();
                zylx.setText(Occupations.get(position));
                vocationcode = vocationcodes[position];
                //上传至网站
                try {
                    save(position);
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "zysz_lin", "error");
                }
            }
        });
    }

    /**
     * Sends the whole record, not only the changed field: flag, beneficiary, email, address,
     * expiry date and the chosen code, as UTF-8 URL-encoded JSON in the paramMap query value. The
     * beneficiary is rebuilt as syrname, "+", syrIdcard, the format getAntiMoneySel splits. If
     * neither was ever set, Java concatenation sends "null+null".
     */
    private void save(final int position) throws Exception {
        org.json.JSONObject object2 = new org.json.JSONObject();
        object2.put("custno", App.getContext().getCustno());
        object2.put("amlexplain", flag);
        object2.put("beneficiary", syrname + "+" + syrIdcard);
        object2.put("email", emails);
        object2.put("address", address2);
        // Reads the code from vocationcodes by position; zysz_lin has just set the field to the
        // same value.
        object2.put("vocationcode", vocationcodes[position]);
        object2.put("vailddate", expiryDate);
        String jsonString = object2.toString();
        OkHttp3Util.doGet(Url.getAntiMoneyLaunder, "paramMap", URLEncoder.encode(jsonString, "UTF-8"), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("返回数据错误22", "onResponse: " + e.getMessage());
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "save", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                final int code = response.code();
                Log.e("返回数据成功22", "onResponse: " + json);
                // The main-thread runnable is empty, so neither success nor a server-side failure
                // is shown to the user.
                AccountManagementActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Each branch needs the result code to equal the request code: 1 for certificate upload, 2 for
     * address, 3 for email, 4 for beneficiary. onResume runs after this and fetches the record
     * again through getAntiMoneySel, whose non-blank values then replace what came back here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These branches read extras from data without a null check, so they depend on the
        // returning screen supplying data with that result code.
        if (requestCode == 1 && resultCode == 1) {
            expiryDate = data.getStringExtra("expiryDate");
            address2 = data.getStringExtra("address");
            zjyxq.setText(expiryDate);
            zjzp.setText("已上传");
            zjzp.setTextColor(Color.parseColor("#0071DA"));
            address.setText(address2);
        } else if (requestCode == 2 && resultCode == 2) {
            address2 = data.getStringExtra("address");
            address.setText(address2);
        } else if (requestCode == 3 && resultCode == 3) {
            emails = data.getStringExtra("Email");
            Email.setText(emails);
        } else if (requestCode == 4 && resultCode == 4) {
            flag = data.getStringExtra("flag");
            syrname = data.getStringExtra("syrname");
            syrIdcard = data.getStringExtra("syrIdcard");
            // Here any flag containing "1" counts as self, while getAntiMoneySel maps only the
            // exact values "0" and "1".
            if (flag.contains("1")) {
                sjsyr.setText("本人");
            } else {
                sjsyr.setText("他人");
            }
        }


    }

    /**
     * Logout confirmation: cancel only closes the dialog, and confirm clears the stored account
     * through deleteAccount and then finishes this screen.
     */
    protected void isFinish() {
        Dialog dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.islogin, null);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        dialog2.setContentView(inflate);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog2.getWindow().setAttributes(p);
        dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog2.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                deleteAccount(AccountManagementActivity.this, "login");
                // deleteAccount has already started LoginActivity, so finishing leaves the login
                // screen on top.
                finish();
            }
        });
    }


    /**
     * Resets App to the logged-out state, including the ID card 123456 that the checks throughout
     * this class compare against, and clears the login keys in the Setting preferences. Only the
     * argument "login" also opens LoginActivity with flag "false"; any other value only clears. It
     * is static, so any caller with a Context can run the same logout.
     */
    public static void deleteAccount(Context context, String login) {
        App.getContext().setIdCard("123456");
        App.getContext().setSessionid(null);
        App.getContext().setRisklevel(null);
        App.getContext().setGesturespass(null);
        App.getContext().setDepositacctName(null);
        App.getContext().setEye("true");
        App.getContext().setCustno(null);
        App.getContext().userLevel = -1;
        SharedPreferences.Editor sharedPreferenceEdit = context.getSharedPreferences(
                "Setting", MODE_PRIVATE).edit();
        // Putting null for a key removes it from SharedPreferences, so later reads get their
        // default value.
        sharedPreferenceEdit.putString("EncodePassWord", null);
        sharedPreferenceEdit.putString("password", null);
        sharedPreferenceEdit.putString("UserName", null);
        sharedPreferenceEdit.putString("sessionid", null);
        sharedPreferenceEdit.putString("IDCard", null);
        sharedPreferenceEdit.putBoolean("renzheng", false);
        sharedPreferenceEdit.putString("eye", "true");
        sharedPreferenceEdit.putString("DepositacctName", null);
        sharedPreferenceEdit.putString("Mobile", null);
        // commit writes synchronously, so the cleared values are stored before LoginActivity
        // starts. The push and fingerprint entries read through UserAccounts and TouchId are not
        // touched here.
        sharedPreferenceEdit.commit();
        if (login.equals("login")) {
            final Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("flag", "false");
            context.startActivity(intent);
        }
    }

    /**
     * Account-opening prompt shown for an ID card of 123456. Confirm opens
     * NewBindingAccountActivity with type "3", the same target the riskTest case uses.
     */
    private void isKH() {
        Dialog dialog2 = new Dialog(this, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(this).inflate(R.layout.iskh, null);
        TextView cancel = (TextView) inflate.findViewById(R.id.cancel);
        TextView sure = (TextView) inflate.findViewById(R.id.sure);
        dialog2.setContentView(inflate);
        Window dialogWindow = dialog2.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕宽度
        dialog2.getWindow().setAttributes(p);
        dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog2.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                Intent intent = new Intent(AccountManagementActivity.this, NewBindingAccountActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
    }

    /**
     * Warning row shown by getAntiMoneySel when the certificate date is not counted as uploaded,
     * and hidden by onResume for an ID card of 123456.
     */
    private LinearLayout identity2;

    /**
     * Refreshes everything on each return, so results from the sub-screens are reloaded from the
     * server. A null ID card skips the refresh, and 123456 clears the labels and shows the
     * unqualified state. Any other ID starts getData and getAntiMoneySel, which finish
     * asynchronously, and fills the masked fields from App right away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.getContext().getIdCard() != null) {
            if (App.getContext().getIdCard().equals("123456")) {
                riskTest.setText("");
                riskTestType.setText("");
                smriskTest.setText("");
                smriskTestType.setText("");
                Resident_tv.setText("未认证");
                qualified_tv.setText("未认证");
                jiantous.setVisibility(View.VISIBLE);
                identity2.setVisibility(View.GONE);
                identity_iv.setImageResource(R.drawable.rightnew);
                // The qualified row is registered in both branches; with an ID card of 123456 its
                // click goes to isKH.
                qualified.setOnClickListener(AccountManagementActivity.this);
            } else {
                getData();
                getAntiMoneySel();
                Idcard = App.getContext().getIdCard();
                String risklevel = App.getContext().getRisklevel();

                // A risk level of "0" relabels the button but matches no case below, so
                // riskTestType keeps its previous text.
                if (risklevel == null || "0".equals(risklevel)) {
                    riskTest.setText("开始测评");
                } else {
                    riskTest.setText("重新测评");
                }
                //在风险等级不为空的时候才切分
                if (risklevel != null && !StringUtils.isTrimEmpty(risklevel)) {
                    // For example, "3" parses to 3 and picks the third label; values outside 1 to
                    // 5 leave the label unchanged.
                    int risk = Integer.parseInt(risklevel.trim());
                    switch (risk) {
                        case 1:
                            riskTestType.setText("保守型");
                            break;
                        case 2:
                            riskTestType.setText("稳健型");
                            break;
                        case 3:
                            riskTestType.setText("平衡型");
                            break;
                        case 4:
                            riskTestType.setText("成长型");
                            break;
                        case 5:
                            riskTestType.setText("进取型");
                            break;
                    }
                }

                if (App.getContext().getIdCard().equals("123456")) {
                    phonenumber.setText("");
                    idCard_number.setText("");
                    userName.setText("");
                } else {
                    // replace swaps every occurrence of the first character, not only the first
                    // position, so a name whose first character appears again gets more than one
                    // star.
                    userName.setText(App.getContext().getDepositacctName().replace(App.getContext().getDepositacctName().substring(0, 1), "*"));
                    // Keeps the first and last four characters with six stars between them; an
                    // 18-character ID card gives 4 + 6 + 4 = 14 characters.
                    idCard_number.setText(Idcard.substring(0, 4) + "******" + Idcard.substring(Idcard.length() - 4, Idcard.length()));
                    mobile1 = App.getContext().getMobile();
                    if (mobile1 != null) {
                        // Keeps the first three characters and everything from index 7 on; an
                        // 11-digit number gives 3 + 4 stars + the last 4 = 11 characters. The
                        // number needs at least seven characters.
                        String mobile2 = mobile1.substring(0, 3) + "****" + mobile1.substring(7, mobile1.length());
                        phonenumber.setText(mobile2);
                    } else {
                        phonenumber.setText("");
                    }
                    setData();
                }
                qualified.setOnClickListener(AccountManagementActivity.this);
            }
        }
    }

    //获取私募风险等级及合格投资者认证状态
    private void getData() {
        // A JSONException from building the body goes to the outer catch. A failed request is only
        // reported, so the labels and ZIGE keep the values from the previous response.
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("certificteno", App.getContext().getIdCard());
            OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, json, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.onFailure");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String json = response.body().string();
                    Log.e("==验证是否为合格投资者成功返回==：", json);
                    AccountManagementActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {
                                try {
                                    final JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(json, AccountManagementActivity.this, "2"));
                                    if (jsonObject.getBoolean("success")) {
                                        JSONObject dataObject = jsonObject.getJSONObject("data");

                                        // An empty risklevel only relabels smriskTest;
                                        // smriskTestType keeps whatever it showed before.
                                        if (TextUtils.isEmpty(dataObject.getString("risklevel"))) {
                                            //空的话 不用转化数据
                                            smriskTest.setText("开始测评");
                                        } else {
                                            smriskTest.setText("重新测评");
                                            smType = dataObject.getString("risklevel");
                                            int risk = Integer.parseInt(smType.trim());
                                            switch (risk) {
                                                case 1:
                                                    smriskTestType.setText("保守型");
                                                    break;
                                                case 2:
                                                    smriskTestType.setText("稳健型");
                                                    break;
                                                case 3:
                                                    smriskTestType.setText("平衡型");
                                                    break;
                                                case 4:
                                                    smriskTestType.setText("成长型");
                                                    break;
                                                case 5:
                                                    smriskTestType.setText("进取型");
                                                    break;
                                            }
                                        }

                                        //資格認證
                                        if (TextUtils.isEmpty(dataObject.getString("accreditedflag"))) {
                                            isHeGe = false;
                                            ZIGE = 0;
                                        } else {
                                            // "1" or "2" means qualified with ZIGE 1, and "0"
                                            // means not qualified with ZIGE 0. Any other value
                                            // sets ZIGE 2 and leaves isHeGe as the earlier
                                            // response left it.
                                            String iscorpnoCity = dataObject.getString("accreditedflag");
                                            if (iscorpnoCity.equals("1") || iscorpnoCity.equals("2")) {
                                                isHeGe = true;
                                                ZIGE = 1;
                                            } else if (iscorpnoCity.equals("0")) {
                                                isHeGe = false;
                                                ZIGE = 0;
                                            } else {
                                                ZIGE = 2;
                                            }
                                        }

                                        // smriskTest gets a click handler, which opens the web
                                        // risk page, only once the user is qualified; until then
                                        // that row does nothing.
                                        if (isHeGe) {
                                            qualified_tv.setText("已认证");
                                            jiantous.setVisibility(View.GONE);
                                            qualified.setOnClickListener(AccountManagementActivity.this);
                                            smriskTest.setOnClickListener(AccountManagementActivity.this);
                                        } else {
                                            qualified_tv.setText("未认证");
                                            jiantous.setVisibility(View.VISIBLE);
                                            qualified.setOnClickListener(AccountManagementActivity.this);
                                        }
                                    }
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.onResponse");
                                }
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {

            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.error");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAccessToken();
            } else {
                Toast.makeText(getApplicationContext(), "识别身份证信息需要摄像头权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 以licence方式初始化OCR的token
     */
    private void initAccessToken() {
        // Requests an OCR access token on every certificate tap. Success sets hasGotToken and
        // continues to goCertificate; an error only logs and clears the flag, so the tap has no
        // visible effect.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                String token = accessToken.getAccessToken();
                hasGotToken = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // goCertificate starts an activity and may show a toast, so it is run on
                        // the main thread.
                        goCertificate();
                    }
                });
            }

            @Override
            public void onError(OCRError error) {
                hasGotToken = false;
                Log.e("licence方式获取token失败", error.getMessage());
            }
        }, getApplicationContext());
    }

    /**
     * 检查token状态，并给出提示
     */
    private boolean checkTokenStatus() {
        // Guard for goCertificate: shows a toast and returns false until a token has arrived.
        if (!hasGotToken) {
            Toast.makeText(getApplicationContext(), "token还未成功获取", Toast.LENGTH_LONG).show();
        }
        return hasGotToken;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
