/*
 * Asks the user to accept the service agreement and privacy policy before going on. A
 * tap-to-toggle image stands in for a checkbox. The agree button continues to GuideActivity only
 * when it is ticked, and the decline button ends the process. Both policy names are clickable
 * spans that open WebViewActivity, and a RESULT_OK returned from the privacy page ticks the box
 * automatically.
 */
package com.telratro.myfund.myfund;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.mineNew.WebViewActivity;
import com.telratro.myfund.myfund.ui.GuideActivity;

import java.io.UnsupportedEncodingException;

public class UserAgreementActivity extends BaseActivity {
    private ImageView img;
    /**
     * Tracks the tick image; both the image click and onActivityResult set it, and the agree
     * button reads it.
     */
    private boolean checked;
    private TextView agree,no_agree;
    private TextView tv1, tv2;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_user_agreement);
    }

    @Override
    protected void initViews() {
        checked = false;
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        agree = (TextView)findViewById(R.id.agree);
        no_agree = (TextView) findViewById(R.id.no_agree);
        img = (ImageView) findViewById(R.id.checkImg);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checked) {
                    img.setImageResource(R.drawable.radio_unchecked);
                    checked = false;
                } else {
                    img.setImageResource(R.drawable.radio_checked);
                    checked = true;
                }
            }
        });

        // Runs after tv1 and tv2 are looked up, since initData writes into them.
        initData();
        no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getContext().quit();
                android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
                System.exit(0);   //常规java、c#的标准退出法，返回值为0代表正常退出
            }
        });

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checked) {
                    // Stores false under User_agreement in the Setting preferences before opening
                    // the guide, and finishes so that back does not return here.
                    SharedPreferences settings = UserAgreementActivity.this.getSharedPreferences("Setting", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("User_agreement", false);
                    editor.apply();
                    UserAgreementActivity.this.startActivity(new Intent(UserAgreementActivity.this, GuideActivity.class));
                    UserAgreementActivity.this.finish();
                } else {
                    showToast("请您仔细阅读《示例基金用户服务协议》和《隐私保护政策》并勾选同意后继续！");
                }
            }
        });

    }

    private void initData() {

        SpannableStringBuilder agreementLink = new SpannableStringBuilder("《示例基金用户服务协议》");
        SpannableStringBuilder privacyLink = new SpannableStringBuilder("《隐私保护政策》");
        // The span covers indices 0 to 12, the full length of the agreement text, so the whole
        // name is clickable.
        agreementLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(UserAgreementActivity.this, WebViewActivity.class);
                intent.putExtra("Url", "https://trade.fundapp.example/kfit/page/weixin/kaihuServiceAgreement.html");
                intent.putExtra("title", "用户服务协议");
                startActivity(intent);
            }

            // Because super is not called, the default link color is not applied and the underline
            // stays off; the color comes from the ForegroundColorSpan added below.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        privacyLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(UserAgreementActivity.this, WebViewActivity.class);
                intent.putExtra("Url", "https://trade.fundapp.example/kfit/page/weixin/privacyPolicy.html");
                intent.putExtra("title", "隐私保护政策");
                // The privacy page is opened for a result; the request code is masked to its low
                // 16 bits, so it stays within 0 to 65535.
                startActivityForResult(intent,hashCode() & 0xffff);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementLink.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyLink.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps on the ClickableSpans reach their onClick.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.setText("示例基金深知个人信息对您的重要性，我们将全力保障您的隐私信息安全，您可通过阅读完整版");
        tv1.append(agreementLink);
        tv1.append("和");
        tv1.append(privacyLink);
        tv1.append("了解详情。");
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        tv2.setText("点击同意即表示您已阅读并同意");
        // The same span builders are appended to both TextViews, so both texts link to the same
        // pages.
        tv2.append(agreementLink);
        tv2.append("和");
        tv2.append(privacyLink);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any activity started for a result that returns RESULT_OK
        // ticks the box; here only the privacy link starts one.
        if (resultCode == RESULT_OK){
            img.setImageResource(R.drawable.radio_checked);
            checked = true;
        }
    }
}
