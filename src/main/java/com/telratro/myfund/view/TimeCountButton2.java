/*
 * A button that counts down 90 seconds once per second, showing the remaining seconds and blocking
 * clicks. When the countdown finishes it becomes clickable again with retry text. TimeStop cancels
 * the running count and starts a zero-length one, so the same finish path restores the idle look.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 调用者可主动关闭计时器
 */
public class TimeCountButton2 extends Button {
	private TimeCount timeCount;

	public TimeCountButton2(Context context, AttributeSet attrs) {
		super(context, attrs);
		timeCount = new TimeCount(90*1000, 1000);
	}

	public TimeCountButton2(Context context) {
		super(context);
		timeCount = new TimeCount(90*1000, 1000);
	}

	// 开始
	public void TimeStart() {
		// Each start stores a new 90-second timer, so TimeStop cancels the latest one.
		timeCount = new TimeCount(90*1000, 1000);
		timeCount.start();
	}

	// 倒计时停止,主动调用
	public void TimeStop() {
		timeCount.cancel();
		// A zero-length timer finishes without ticking, so starting it runs onFinish.
		timeCount = new TimeCount(0, 1000);
		timeCount.start();
	}

	// 重写CountDownTimer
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
			// Integer division truncates the value, so 89500 ms left shows as 89s.
			setText("     " + millisUntilFinished / 1000 + "s     ");
		}
	}
}
