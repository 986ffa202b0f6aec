/*
 * Login screen that wires an ID-number field, a privacy-policy checkbox and a notice dialog to a
 * LoginPresenter under the MVP contract. initPresenter uses the presenter that initView creates
 * and attaches, so initView must run first. initPresenter then installs the field listeners,
 * restores the checkbox state and asks the presenter for saved text. The presenter answers through
 * getEditTextDataResult and showDropDownView. The tick state lives in isClick; the policy row
 * flips it, and it is forced on when a started screen returns RESULT_OK. Touches outside the input
 * and the back key get custom handling.
 */
package com.telratro.myfund.myfund.opt.myfound.project.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.opt.myfound.app.Setting;
import com.telratro.myfund.myfund.opt.myfound.base.BaseMvpActivity;
import com.telratro.myfund.myfund.opt.myfound.project.login.contract.LoginContract;
import com.telratro.myfund.myfund.opt.myfound.project.login.presenter.LoginPresenter;
import com.telratro.myfund.view.CustomDialog;

import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.editt_id_number)
    EditText editt_id_number;

    @BindView(R.id.butt_register_on)
    Button butt_register_on;

    @BindView(R.id.mScrollView)
    ScrollView mScrollView;

    @BindView(R.id.delete)
    LinearLayout delete;

    @BindView(R.id.drop_down)
    LinearLayout drop_down;

    @BindView(R.id.drop_down_img)
    ImageView drop_down_img;

    @BindView(R.id.list_account)
    ListView list_account;

    @BindView(R.id.activity_login_privacy_policy_linear)
    RelativeLayout rlClickItem;

    @BindView(R.id.activity_login_privacy_policy_text_show)
    TextView tvPrivacyPolicy;

    @BindView(R.id.activity_login_privacy_policy_text_refuse)
    TextView tvRefuse;

    @BindView(R.id.activity_login_privacy_policy_image_show)
    ImageView ivClickShow;

    private List<Map<String, String>> info;
    private Handler mHandler = new Handler();

    /**
     * Count of delete-key events seen by the field's key listener; its parity picks which of the
     * two events deletes a character, and nothing in this class resets it.
     */
    private long num;
    /**
     * Static, so shared by every LoginActivity instance; onPause sets it true and nothing here
     * clears it.
     */
    public static boolean flag;
    /**
     * The back-key finish only happens when this differs from its initial 1.
     */
    int flags = 1;
    private boolean drops = true;

    /**
     * Current tick state of the privacy checkbox, seeded from the app context and flipped by
     * initPrivacyPolicy.
     */
    private boolean isClick;
    private String resultCode;

    @Override
    public void initView() {
        setTitle("登录");
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        tvPrivacyPolicy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Listeners are installed before the presenter is asked for saved text, so text it sets
     * afterwards passes through the TextWatcher.
     */
    @Override
    public void initPresenter() {
        resultCode = getIntent().getStringExtra("resultCode");

        setEditTextListener();
        initPrivacyPolicySetting();
        mPresenter.getEditTextData();
    }

    /**
     * Copies the stored privacy flag into isClick and the checkbox image without flipping it,
     * unlike initPrivacyPolicy.
     */
    private void initPrivacyPolicySetting() {
        isClick = App.getContext().isPrivacyPolicy();
        if (isClick) {
            ivClickShow.setBackgroundResource(R.drawable.check_click);
        } else {
            ivClickShow.setBackgroundResource(R.drawable.check_no_click);
        }
    }

    private void setEditTextListener() {
        CharSequence text = editt_id_number.getText();
        // Puts the cursor after the last character when the field already holds spannable text.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        // 删除键按下与抬起各触发一次，只在其中一次删掉末尾字符
        editt_id_number.setOnKeyListener((v, keyCode, event) -> {
            // Returning true consumes both events, so the EditText's own deletion never runs and
            // this code always removes the final character wherever the cursor is. Example: a
            // press gives num 1 (odd, deletes) and its release num 2 (skipped). On empty text the
            // counter still advances.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                num++;
                if (num % 2 != 0) {
                    String content = editt_id_number.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        editt_id_number.setText("" + content.substring(0, content.length() - 1));
                        // Keeps the cursor at the end after the text is replaced.
                        editt_id_number.setSelection(editt_id_number.getText().length());
                    }
                }
                return true;
            }
            return false;
        });
        editt_id_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear control for any non-empty text; this also runs for programmatic
                // setText calls such as the key listener's and getEditTextDataResult's.
                if (s.length() >= 1) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Flips the tick and redraws the checkbox; only isClick and the image change here.
     */
    private void initPrivacyPolicy() {
        isClick = !isClick;
        if (isClick) {
            ivClickShow.setBackgroundResource(R.drawable.check_click);
        } else {
            ivClickShow.setBackgroundResource(R.drawable.check_no_click);
        }
    }

    /**
     * Shows a one-button notice asking the user to read the privacy policy and tick agreement; the
     * button just dismisses it and isClick is left unchanged.
     */
    private void initDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(LoginActivity.this);
        builder.setMessage("请先阅读《示例公司隐私政策》，同意后请点选我同意。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Writes the flag under isPrivacyPolicy in the Setting store, the same store onDestroy writes
     * mainIsStart to.
     */
    private void savePrivacyPolicyType(boolean isPrivacyPolicy) {
        Setting opt = new Setting(this, "Setting");
        opt.saveBoolean("isPrivacyPolicy", isPrivacyPolicy);
    }

    @Override
    public int getContentResId() {
        return R.layout.login_activity;
    }

    @OnClick(R.id.drop_down)
    public void tvDropOnClick(View view) {
    }

    @OnClick(R.id.ljzc)
    public void tvLjzcOnClick(View view) {
    }

    @OnClick(R.id.close)
    public void tvCloseOnClick(View view) {
    }

    @OnClick(R.id.delete)
    public void tvDeleteOnClick(View view) {
    }

    @OnClick(R.id.editt_id_number)
    public void etNumberOnClick(View view) {
        // The scroll to y=250 is posted to run 100 ms after the tap, on the handler created with
        // the activity, rather than inside the click itself.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 250);
            }
        }, 100);

    }

    @OnClick(R.id.mScrollView)
    public void slScrollViewOnClick(View view) {
    }

    @OnClick(R.id.butt_register_on)
    public void tvRegisterOnClick(View view) {
    }


    @OnClick(R.id.activity_login_privacy_policy_text_show)
    public void tvPrivacyPolicyOnClick(View view) {
    }

    @OnClick(R.id.activity_login_privacy_policy_linear)
    public void tvPrivacyOnClick(View view) {
        // Tapping anywhere on the policy row toggles the tick.
        initPrivacyPolicy();
    }

    @OnClick(R.id.activity_login_privacy_policy_text_refuse)
    public void tvRefuseOnClick(View view) {
        // Refusing only shows the notice dialog; it neither unticks nor closes the screen.
        initDialog();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled specially, and in every branch the event still falls
        // through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A flag extra equal to the string false sends the user to MyActivityGroup with Flag 0
            // before closing; the null check keeps a missing extra on the else branch.
            if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("false")) {
                Intent intent = new Intent(this, MyActivityGroup.class);
                intent.putExtra("Flag", 0);
                openPage(intent);
                close();
            } else {
                // With flags at its initial 1 nothing is finished here and the outcome rests on
                // super.onKeyDown.
                if (flags != 1) {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {               // 将mainIsStart置为false
        Setting opt = new Setting(this, "Setting");
        opt.saveBoolean("mainIsStart", false);
        super.onDestroy();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a touch-down is examined. When isShouldHideInput accepts the focused view and this
        // touch, and hideInputMethod reports success, the scroll view jumps to the top and the
        // touch is consumed, so the tapped view never receives it; otherwise dispatch proceeds
        // normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                if (hideInputMethod(this, v)) {
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records in the static flag that a LoginActivity has been paused.
        flag = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {                       // 返回成功时勾选隐私政策，否则关闭页面
            // The isClick check makes a success leave the box ticked rather than toggling it off.
            if (!isClick) {
                initPrivacyPolicy();
            }
        } else {
            finish();
        }
    }

    @Override
    public void getEditTextDataResult(String editTextData) {
        // Fills the field with the presenter's text and applies the same clear-control rule as the
        // TextWatcher, so empty text hides it.
        editt_id_number.setText(editTextData);
        if (editt_id_number.getText().toString().length() >= 1) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDropDownView(boolean result) {
        // The presenter decides whether the account drop-down control is shown.
        drop_down.setVisibility(result ? View.VISIBLE : View.GONE);
    }

}
