/*
 * Shows the account-security screen and routes each row or switch to an action, depending on the
 * login status read once in initViews. With status 2, the phone and password rows open their edit
 * screens. The gesture switch posts its new on/off state to the server through Gestures, and the
 * fingerprint switch is turned off after a confirm dialog or on after a biometric prompt. With
 * status 1, both switches are forced off and a dialog offers to open the account-binding screen.
 * onResume redraws the gesture switch from the gesture state held in App, which Gestures updates
 * after a successful reply, and queryUserInfo fills in the bound email when the screen opens.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.BindEmailDialog;
import com.telratro.myfund.myfund.ui.ConfirmInformationActivity;
import com.telratro.myfund.myfund.ui.UpdataPhoneAcitivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.gesturespassword.GestureEditActivity;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示设置界面
 */
public class SetingActivity extends BaseActivity {
    private TextView phone, gesture;
    private RelativeLayout rl_mobile, rl_mima, rl_mima_xiugai,Cancellation_of_email;
    private TextView Cancellation_of_email_id;
    private Switch img_toggle;
    private Switch touchId;
    private LinearLayout layout_shoushipassword2;
    private ImageView jiantou, jiantou2;
    /**
     * Biometric helper, built in initViews only when status is 2; every use of it in onViewClick
     * and initDialog sits behind a status 2 check, so that order must be kept.
     */
    private BiometricPromptManager mManager;
    /**
     * Holds the layout of the dial dialog most recently built by zxzh; each call replaces it.
     */
    private View callPhoneView;
    private String Idcard;

    /**
     * Login status read once in initViews; onViewClick acts on 1 and 2 only, so any other value
     * leaves both switches without an action and wires neither the phone, password nor jssz rows.
     */
    private int status;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_seting);
    }

    @Override
    protected void initViews() {
        setTitle("账户安全");
        // Read before any listener is wired, because the branches below and every later click
        // decide on this value.
        status = LoginStatus.getLoginStatus(this);
        Idcard = App.getContext().getIdCard();
        phone = (TextView) findViewById(R.id.phonenumber);
        rl_mobile = (RelativeLayout) findViewById(R.id.rl_mobile);
        rl_mima = (RelativeLayout) findViewById(R.id.rl_mima);
        gesture = (TextView) findViewById(R.id.gesture2);
        img_toggle = (Switch) findViewById(R.id.img_setting_toggle2);
        touchId = (Switch) findViewById(R.id.touchId);
        layout_shoushipassword2 = (LinearLayout) findViewById(R.id.layout_shoushipassword2);
        rl_mima_xiugai = (RelativeLayout) findViewById(R.id.rl_mima_xiugai);
        jiantou = (ImageView) findViewById(R.id.jiantou);
        jiantou2 = (ImageView) findViewById(R.id.jiantou2);
        Cancellation_of_email = findViewById(R.id.Cancellation_of_email);
        Cancellation_of_email_id = findViewById(R.id.Cancellation_of_email_id);
        // These five views are wired under every status; rl_mobile, rl_mima and jssz are added
        // below only for a matching status.
        findViewAddListener(R.id.rl_mima_xiugai);
        findViewAddListener(R.id.img_setting_toggle2);
        findViewAddListener(R.id.touchId);
        findViewAddListener(R.id.Cancellation_of_account);
        findViewAddListener(R.id.Cancellation_of_email);

        phone.setText(App.getContext().getMobile());

        // Status 1 hides the arrows and wires only jssz, so the phone and password rows stay
        // inert; status 2 shows the arrows and wires both rows.
        if (status == 1) {
            jiantou.setVisibility(View.INVISIBLE);
            jiantou2.setVisibility(View.INVISIBLE);
            findViewAddListener(R.id.jssz);
        } else if (status == 2) {
            jiantou.setVisibility(View.VISIBLE);
            jiantou2.setVisibility(View.VISIBLE);
            findViewAddListener(R.id.rl_mobile);
            findViewAddListener(R.id.rl_mima);
            mManager = BiometricPromptManager.from(this, "取消");
            if (mManager.isHardwareDetected()) {
                // The switch mirrors the saved login fingerprint flag using contains, so any
                // stored text holding true turns it on; without fingerprint hardware the switch
                // keeps its layout default.
                if (TouchId.getTouchId(this, "login").contains("true")) {
                    touchId.setChecked(true);
                } else {
                    touchId.setChecked(false);
                }
            }
        }
        // Runs whatever the status, after the views it fills have been found.
        queryUserInfo();
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_mima_xiugai:
                //改变设置手势密码的界面
                Intent intent1 = new Intent(this, GestureEditActivity.class);
                startActivity(intent1);
                break;

            case R.id.rl_mobile:
                //更换手机号
                Intent intent2 = new Intent(this, UpdataPhoneAcitivity.class);
                // The extra keyed IDCard carries the mobile number.
                intent2.putExtra("IDCard", App.getContext().getMobile());
                startActivity(intent2);
                break;
            case R.id.rl_mima:
                //修改密码
                Intent intent3 = new Intent(this, ConfirmInformationActivity.class);
                intent3.putExtra("tar", "false");
                startActivity(intent3);
                break;
            case R.id.img_setting_toggle2:
                //设置手势密码的开关
                if (status == 2) {
                    Log.e("手势密码--", "onViewClick: " + App.getContext().getGestureStatus());
                    if (App.getContext().getGestureStatus() != null) {
                        if (App.getContext().getGestureStatus().equals("1")) {
                            Gestures("0");
                            img_toggle.setChecked(false);
                            layout_shoushipassword2.setVisibility(View.VISIBLE);
                        } else {
                            Gestures("1");
                            img_toggle.setChecked(true);
                            layout_shoushipassword2.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (status == 1) {
                    // Under status 1 the switch is forced back off and the binding dialog is shown
                    // instead of changing any setting.
                    img_toggle.setChecked(false);
                    isKH();
                }
                break;
            case R.id.touchId:
                // Every branch resets the switch, since the click already toggled it. When the
                // saved flag is on, the switch goes back on until the user confirms in the dialog.
                // When it is off, the switch stays off until the biometric prompt succeeds.
                // Missing hardware or enrolled fingerprints show a toast and leave it off.
                if (status == 2) {//是否激活
                    if (mManager.isHardwareDetected()) {
                        if (mManager.hasEnrolledFingerprints()) {
                            if (TouchId.getTouchId(this, "login").contains("true")) {
                                touchId.setChecked(true);
                                //初始化Diaolog
                                final Dialog dialog = new Dialog(this, R.style.mystyle, R.layout.customdialog5);
                                dialog.setTitle(null);
                                dialog.setMessage("是否关闭指纹解锁");
                                dialog.setNoOnclickListener("取消", new Dialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        touchId.setChecked(true);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.setYesOnclickListener("关闭", new Dialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                        touchId.setChecked(false);
                                        // Turning off writes false for all four flags under the
                                        // login key, so initViews will show the switch off next
                                        // time.
                                        TouchId.SetTouchId(SetingActivity.this, "login", "false", "false", "false", "false");
                                        showToastCenter("关闭成功");
                                    }
                                });
                                dialog.show();
                            } else {
                                // The switch is put back off here, and only the onSucceeded
                                // callback in initDialog turns it on.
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
                } else if (status == 1) {
                    touchId.setChecked(false);
                    isKH();
                }
                break;
            case R.id.jssz:
                isKH();
                break;

            case R.id.Cancellation_of_account:
                zxzh();
                break;
            case R.id.Cancellation_of_email:
                BindEmailDialog.getInstance().showDialog(this);
                break;
        }
    }

    /**
     * Shows a centred, full-width dialog from iskh. The view with id cancel only dismisses, while
     * the one with id sure dismisses and opens NewBindingAccountActivity with type 3. The local
     * names camera and cancel are the reverse of those ids.
     */
    private void isKH() {
        final android.app.Dialog mCameraDialog = new android.app.Dialog(SetingActivity.this, R.style.ActionSheetDialogStyle);
        View root = LayoutInflater.from(
                SetingActivity.this).inflate(R.layout.iskh, null);
        final TextView camera = (TextView) root
                .findViewById(R.id.cancel);
        final TextView cancel = (TextView) root
                .findViewById(R.id.sure);
        mCameraDialog.setContentView(root);
        mCameraDialog.getWindow().setGravity(Gravity.CENTER);

        //处理Dialog大小。
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mCameraDialog.getWindow().getAttributes();
        // Setting the width to the display width makes the dialog span the screen instead of
        // taking the style's default width.
        lp.width = display.getWidth(); //设置宽度
        mCameraDialog.getWindow().setAttributes(lp);

        //和输入框组合使用必须设置 清空默认的FLAG
        mCameraDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mCameraDialog.show();
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                Intent intent = new Intent(SetingActivity.this, NewBindingAccountActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a confirm dialog from call_phone. Confirming opens the dialer with the service number,
     * or first asks for READ_PHONE_STATE with request code 1, which onRequestPermissionsResult
     * handles.
     */
    private void zxzh() {
        final android.app.Dialog mCameraDialog = new android.app.Dialog(SetingActivity.this, R.style.ActionSheetDialogStyle);
        // Kept in the field, so each call overwrites the view of the previous dialog.
        callPhoneView = LayoutInflater.from(
                SetingActivity.this).inflate(R.layout.call_phone, null);
        final TextView cancel = (TextView) callPhoneView
                .findViewById(R.id.cancel);
        final TextView sure = (TextView) callPhoneView
                .findViewById(R.id.sure);
        mCameraDialog.setContentView(callPhoneView);
        mCameraDialog.getWindow().setGravity(Gravity.CENTER);

        //处理Dialog大小。
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mCameraDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mCameraDialog.getWindow().setAttributes(lp);

        //和输入框组合使用必须设置 清空默认的FLAG
        mCameraDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mCameraDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                mCameraDialog.dismiss();

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
                //Android 6.0权限要求
                if (PermissionsUtils.havePermission(SetingActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    // ACTION_DIAL only fills in the dialer; the user still has to place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + "400-000-0000");
                    intent.setData(data);
                    startActivity(intent);
                } else {
                    // Request code 1 must match the check in onRequestPermissionsResult, which
                    // opens the dialer once the permission is granted.
                    ActivityCompat.requestPermissions(SetingActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty results array, as when the request is interrupted, falls to the else branch and
        // shows the toast.
        if (requestCode == 1) {//拨打电话申请的权限回调
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "拨打电话需要打电话权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initDialog() {
        // When the manager reports the prompt as unavailable, nothing happens and the switch stays
        // off from the click handler. Of the callbacks, only onSucceeded changes state; failure,
        // error, cancel and use-password only log or toast.
        if (mManager.isBiometricPromptEnable()) {
            mManager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {
                    Log.e("指纹验证", "onUsePassword: ");
                }

                @Override
                public void onSucceeded() {
                    // The flags are saved before the switch is checked, so the stored value and
                    // the switch agree once the prompt passes.
                    TouchId.SetTouchId(SetingActivity.this, "login", "false", "true", "false", "false");
                    touchId.setChecked(true);
                    showToastCenter("设置成功");
                }

                @Override
                public void onFailed() {
                    Toast.makeText(SetingActivity.this, "onFailed", Toast.LENGTH_SHORT).show();
                    Log.e("指纹验证", "onFailed: ");
                }

                @Override
                public void onError(int code, String reason) {
                    Log.e("指纹验证", "onError: " + reason);
                }

                @Override
                public void onCancel() {
                    Log.e("指纹验证", "onCancel: ");
                }
            });
        }
    }


    //设置手势密码的开关
    public void Gestures(final String PwdStatus) {
        // The request is built and sent on a new thread. Mobile and the gesture password are
        // DES-encrypted with MyDES, and each plus sign in the result is replaced by %2b so it is
        // not read as a space when the value is decoded; PwdStatus goes out unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String mobile = App.getContext().getMobile();
                final String gesturespass = App.getContext().getGesturespass();
                System.out.println("Mobile=======>" + mobile);
                RequestParams params = new RequestParams(SetingActivity.this);
                try {
                    // If encryption throws, the exception is swallowed and the request is sent
                    // with whatever fields were already put.
                    params.put("Mobile", MyDES.encrypt(mobile, "YOUR_KEY").replace("+", "%2b").trim());
                    params.put("gesturePassWord", MyDES.encrypt(gesturespass, "YOUR_KEY").replace("+", "%2b").trim());
                    params.put("gesturePwdStatus", PwdStatus);
                } catch (Exception e) {
                }
                // request network
                RndDataApi.executeNetworkApi(ApiType.GET_SETGET_GESTURESPASS, params, new OnDataReceivedListener() {
                    @Override
                    public void onReceiveData(ApiType apiType, String json) {
                        System.out.println("json=========>" + json);
                        // A null or empty reply is ignored, leaving the switch in the state
                        // onViewClick already set.
                        if (json == null || json.equals("")) {
                        } else {
                            try {
                                String xml = XMLUtils.xmlReturn(json, SetingActivity.this);
                                JSONObject jo = new JSONObject(xml);
                                String code = jo.getString("Code");
                                String hint = jo.getString("Hint");
                                String info = jo.getString("Info");
                                // Code 0000 is success. Turning on opens GestureEditActivity and
                                // shows the edit row, and turning off hides it. Either way, App's
                                // gesture status is updated, so the next click and onResume read
                                // the new value.
                                if (code.equals("0000")) {

                                    if (PwdStatus.contains("1")) {
                                        Intent intent = new Intent(SetingActivity.this, GestureEditActivity.class);
                                        startActivity(intent);
                                        rl_mima_xiugai.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_mima_xiugai.setVisibility(View.GONE);
                                    }

                                    App.getContext().setGestureStatus(PwdStatus);
                                    Toast.makeText(SetingActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    // On any other code App's status is left as it was, so the
                                    // next onResume redraws the switch to the old state.
                                    Toast.makeText(SetingActivity.this, "设置失败", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Parse errors, including a missing Code, Hint or Info key that
                                // makes getString throw, are only reported through SimpleUtil.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "Gestures", "error");
                            }
                        }
                    }
                });
            }
        }).start();
    }

    //初始化手势密码开关
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after GestureEditActivity closes. With a
        // gesture password present, status 1 shows the switch on with the edit row, 0 shows it off
        // without the row, and any other value leaves the views as they were. With no password,
        // the switch is off and the row hidden.
        if (App.getContext().getGesturespass() != null) {
            if (App.getContext().getGestureStatus().equals("1")) {
                img_toggle.setChecked(true);
                // The gesture block is made visible in every branch; only the switch and the edit
                // row differ.
                layout_shoushipassword2.setVisibility(View.VISIBLE);
                rl_mima_xiugai.setVisibility(View.VISIBLE);
            } else if (App.getContext().getGestureStatus().equals("0")) {
                img_toggle.setChecked(false);
                layout_shoushipassword2.setVisibility(View.VISIBLE);
                rl_mima_xiugai.setVisibility(View.GONE);
            }
        } else {
            img_toggle.setChecked(false);
            layout_shoushipassword2.setVisibility(View.VISIBLE);
            rl_mima_xiugai.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the customer number to queryAllInfo. The body is read on the OkHttp thread and parsed
     * on the UI thread, because the label can only be changed there. Only a success reply with a
     * non-blank noticeemail updates the email label.
     */
    private void queryUserInfo() {
        JSONObject params = new JSONObject();
        try {
            // If putting custno fails, the request still goes out with an empty object.
            params.put("custno", App.getContext().getCustno());
        } catch (JSONException e) {
        }
        OkHttp3Util.postJson(Url.queryAllInfo, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure is only reported, and the label keeps its layout text.
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryUserInfo", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so it is turned into a string here before
                // the UI thread parses it.
                String result = response.body().string();
                runOnUiThread(() -> {
                    try {
                        String xmlReturn = XMLUtils.xmlReturn(result, SetingActivity.this, "2");
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                            com.alibaba.fastjson.JSONObject account = data.getJSONObject("account");
                            String isEmail = account.getString("isemail");//是否已绑定邮箱
                            String noticeEmail = account.getString("noticeemail");//已经绑定的邮箱
                            // A blank or missing email leaves the label with its layout text.
                            if (!StringUtils.isTrimEmpty(noticeEmail)) {
                                Cancellation_of_email_id.setText(noticeEmail);
                            }
                        }
                    } catch (Exception e) {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "queryUserInfo", "onResponse");
                    }
                });
            }
        });
    }
}
