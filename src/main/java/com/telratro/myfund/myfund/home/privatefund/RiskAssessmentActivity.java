/*
 * Shows a risk disclosure that must be read for 30 seconds before it can be accepted. A countdown
 * timer shows the remaining seconds, and when it finishes it enables the check row. Checking
 * enables the confirm button, which returns result code 206 with "confirm" set to true and closes
 * the screen.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class RiskAssessmentActivity extends BaseActivity {
    @BindView(R.id.checkImg)
    ImageView checkImg;
    @BindView(R.id.readTxt)
    TextView readTxt;
    @BindView(R.id.readTime)
    TextView readTime;
    @BindView(R.id.clickCheck)
    LinearLayout clickCheck;
    @BindView(R.id.confirm)
    TextView confirm;
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_risk_assessment);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("风险揭示书—投资者说明");
        // Counts 30000 ms in 1000 ms steps, which makes a 30-second countdown.
        myCountDownTimer = new MyCountDownTimer(30000, 1000);
        myCountDownTimer.start();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.clickCheck:
                checkImg.setImageResource(R.drawable.radio_checked);
                confirm.setBackgroundColor(getResources().getColor(R.color.text_blue));
                // The confirm button gets its click listener only after the box is checked, so it
                // cannot be used before then.
                confirm.setOnClickListener(this);
                break;
            case R.id.confirm:
                Intent intent = new Intent(this, PrivateBuyFlowActivity.class);
                intent.putExtra("confirm", true);
                // Result code 206 and the "confirm" extra are what the calling screen receives in
                // its activity result.
                setResult(206, intent);
                finish();
                break;
        }
    }

    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Integer division floors the remaining time: 29500 ms shows "(29s)".
            readTime.setText("(" + (l / 1000) + "s)");
        }

        @Override
        public void onFinish() {
            readTime.setVisibility(View.GONE);
            readTxt.setTextColor(getResources().getColor(R.color.text_blue));
            // The check row becomes clickable only once the countdown ends.
            clickCheck.setOnClickListener(RiskAssessmentActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            // Cancelling stops ticks and onFinish from reaching views after the activity is
            // destroyed.
            myCountDownTimer.cancel();
        }
    }
}
