/*
 * Guards app start with the saved gesture. Each drawn gesture is compared with the one held by
 * App. A match clears the stored error count and moves on. A mismatch raises a count kept in the
 * "Setting" preferences, so the count survives the screen being closed and reopened. At MAX_ERRORS
 * failures, or when the user taps forget, relogin wipes the session from App and from the
 * preferences and opens LoginActivity. When the touchId extra is true, a fingerprint prompt also
 * starts at once and can be reopened from its button; only its success leads on.
 */
package com.telratro.myfund.view.gesturespassword;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nestia.biometriclib.BiometricPromptManager;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.UserAgreementActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;

/**
 * 启动时验证手势密码（WelcomeActivity 在已开启手势密码时打开）
 * extras：pwdGestureSetTime 手势密码设置时间；touchId 是否同时开启了指纹登录
 * 手势与 App 中保存的手势密码一致则进入首页；连续错误5次则退出登录、转到登录页
 */
public class GestureVerifyActivity extends BaseActivity {

    /**
     * Failures allowed before a forced re-login. With 5, the tip after the third miss reads
     * 还可以再输入2次, and the fifth miss triggers relogin.
     */
    private static final int MAX_ERRORS = 5;

    private TextView tipText;
    private GestureLockView gestureLock;
    private int errorCount;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gesture_verify);
    }

    @Override
    protected void initViews() {
        tipText = findViewById(R.id.gesture_tip);
        // The count is read back from preferences rather than starting at zero, so quitting and
        // relaunching part-way does not restore the full number of tries.
        errorCount = getSharedPreferences("Setting", Context.MODE_PRIVATE).getInt("gestureErrorCount", 0);
        gestureLock = findViewById(R.id.gesture_lock);
        TextView setTime = findViewById(R.id.gesture_set_time);
        findViewAddListener(R.id.gesture_forget);
        View touch = findViewAddListener(R.id.gesture_touch_id);

        String pwdGestureSetTime = getIntent().getStringExtra("pwdGestureSetTime");
        if (!TextUtils.isEmpty(pwdGestureSetTime)) {
            setTime.setText("手势密码设置于 " + pwdGestureSetTime);
        }
        boolean touchId = getIntent().getBooleanExtra("touchId", false);
        touch.setVisibility(touchId ? View.VISIBLE : View.GONE);

        gestureLock.setOnGestureListener(code -> {
            // String.equals returns false for a null argument, so a null saved gesture counts as
            // an error here rather than throwing.
            if (code.equals(App.getContext().getGesturespass())) {
                goToHome();
                return;
            }
            errorCount++;
            // The count is written before the limit check, so it is stored even if the screen is
            // left straight after this miss.
            getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putInt("gestureErrorCount", errorCount).apply();
            gestureLock.clear(true);
            // Using >= rather than == means a count read from preferences at or above the limit
            // still ends in re-login on the next miss.
            if (errorCount >= MAX_ERRORS) {
                showToast("手势密码错误次数过多，请重新登录");
                relogin();
            } else {
                tipText.setText("密码错误，还可以再输入" + (MAX_ERRORS - errorCount) + "次");
            }
        });
        // The prompt opens straight away only when the caller enabled fingerprint login; without
        // it the button is also hidden, so the gesture pad is the only way in.
        if (touchId) {
            touchId();
        }
    }

    @Override
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.gesture_forget) {
            // 忘记手势密码：重新登录
            relogin();
        } else if (id == R.id.gesture_touch_id) {
            touchId();
        }
    }

    /** 指纹验证，成功即进入首页；设备没有指纹时仍用手势 */
    private void touchId() {
        BiometricPromptManager manager = BiometricPromptManager.from(this, "使用手势密码");
        // Without fingerprint hardware or an enrolled fingerprint, nothing is shown and the
        // gesture pad stays the only way in.
        if (!manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            return;
        }
        manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            // Every outcome except success is left empty, so the gesture pad stays usable after a
            // cancel, an error or a failed match.
            @Override
            public void onUsePassword() {
            }

            @Override
            public void onSucceeded() {
                goToHome();
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onError(int code, String reason) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** 与 WelcomeActivity 相同：未同意用户协议时先到协议页，否则到首页 */
    private void goToHome() {
        // Clearing the count here means the next launch starts with all five tries again.
        getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putInt("gestureErrorCount", 0).apply();
        // When isUser_agreement() returns true, the user goes to UserAgreementActivity first;
        // otherwise straight to MyActivityGroup. finish() keeps this screen out of the back stack
        // either way.
        if (App.getContext().isUser_agreement()) {
            startActivity(new Intent(this, UserAgreementActivity.class));
        } else {
            startActivity(new Intent(this, MyActivityGroup.class));
        }
        finish();
    }

    /** 清除登录信息并打开登录页（同 WelcomeActivity 指纹失败时的处理） */
    private void relogin() {
        // Both the in-memory App fields and their stored copies in "Setting" are cleared, so no
        // later screen finds the old session in either place; the saved gesture is dropped as
        // well.
        App app = App.getContext();
        app.setIdCard(null);
        app.setSessionid(null);
        app.setRisklevel(null);
        app.setGesturespass(null);
        app.setDepositacctName(null);
        app.setEye("true");
        app.setCustno(null);
        app.userLevel = -1;
        SharedPreferences.Editor edit = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
        // With SharedPreferences.Editor, putString with a null value removes the key instead of
        // storing an empty entry.
        edit.putString("EncodePassWord", null);
        edit.putString("password", null);
        edit.putString("UserName", null);
        edit.putString("sessionid", null);
        edit.putString("IDCard", null);
        edit.putBoolean("renzheng", false);
        edit.putString("eye", "true");
        edit.putString("DepositacctName", null);
        edit.putString("Mobile", null);
        // The error count goes back to zero, so the next sign-in starts with the full number of
        // tries.
        edit.putInt("gestureErrorCount", 0);
        edit.apply();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("flag", "false");
        startActivity(intent);
        finish();
    }
}
