/*
 * A Button that counts down 60 seconds in one-second ticks through an inner CountDownTimer.
 * TimeStart starts a new timer, and each tick disables clicks and shows the seconds left. When the
 * timer finishes on its own or through TimeStop, the button gets a retry label and can be clicked
 * again.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：开始后倒计时60秒，期间不可点击
 */
public class TimeCountButton extends Button {
	private TimeCount timeCount;

	public TimeCountButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		timeCount = new TimeCount(60 * 1000, 1000);
	}

	public TimeCountButton(Context context) {
		super(context);
		timeCount = new TimeCount(60 * 1000, 1000);
	}

	// 开始
	public void TimeStart() {
		// A new timer is made on every start, so a restart after TimeStop counts again from the
		// full 60 seconds.
		timeCount = new TimeCount(60 * 1000, 1000);
		timeCount.start();
	}

	// 停止倒计时，恢复成可点击的"重新获取"
	public void TimeStop() {
		timeCount.cancel();
		// cancel() does not call onFinish, so it is called here directly to restore the clickable
		// state.
		timeCount.onFinish();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			setText(" 重新获取 ");
			setTextColor(Color.parseColor("#FFFFFF"));
			setClickable(true);
			setBackgroundColor(Color.parseColor("#0071DA"));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			setClickable(false);
			setTextColor(Color.WHITE);
			setBackgroundColor(Color.parseColor("#0071DA"));
			// Integer division truncates, so 59,500 ms left shows as "59s".
			setText("     " + millisUntilFinished / 1000 + "s     ");
		}
	}
}
