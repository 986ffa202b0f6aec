/*
 * Runs a one-second countdown of days, hours, minutes and seconds, kept in static fields shared by
 * all callers. A caller starts it through the selectTime overload for the largest unit it needs.
 * That overload borrows from larger units when the second has gone below zero, reports the values
 * through the GetDateTime listener and posts the matching Runnable one second later. The Runnable
 * decrements the second and sends a message whose handler passes the new values back to the same
 * overload, or to the next smaller one once the largest unit reaches zero. Each overload cancels
 * all four Runnables before posting.
 */
package com.telratro.myfund.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

public class CountDownUtil2 {

    private static Activity mActivity;
    private static TextView mTvTime;//需要修改的控件
    /**
     * Current values of the countdown; every Runnable reads them and every selectTime overload
     * overwrites them, so starting again replaces a running countdown.
     */
    private static int mCurrentDay;
    private static int mCurrentHour;
    private static int mCurrentMinus;
    private static int mCurrentSecond;
    /**
     * Single listener for displayed values; with none set the ticks still run but nothing is
     * reported.
     */
    private static GetDateTime getDateTime;

    /**
     * Codes for msg.what, one per overload, naming the largest unit still counting.
     */
    private static final int SECOND = 0;
    private static final int MINUS = 1;
    private static final int HORE = 2;
    private static final int DAY = 3;

    /**
     * Bound to the looper of the thread that first loads this class, so every tick runs there.
     * Each case unpacks what a Runnable sent and calls the matching overload, or the next smaller
     * one when the largest unit arrived as zero.
     */
    private static Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Bundle data = null;
            switch (msg.what) {
                case SECOND:
                    data = msg.getData();
                    int second = (int) data.get("second");
                    selectTime(mTvTime, second);
                    break;
                case MINUS:
                    data = msg.getData();
                    second = data.getInt("second");
                    int minus = data.getInt("minus");
                    // Example: 1:00 ticks to minus 1, second -1, which the minute overload borrows
                    // into 0:59; the next tick brings minus 0 and second 58, so counting continues
                    // in the seconds-only overload.
                    if (minus == 0) {
                        selectTime(mTvTime, second);
                        mHandler.removeCallbacks(minusRun);
                    } else
                        selectTime(mTvTime, minus, second);
                    break;
                case HORE:
                    data = msg.getData();
                    second = data.getInt("second");
                    minus = data.getInt("minus");
                    int hour = data.getInt("hour");
                    // Example: 1:00:00 borrows into 0:59:59; the next tick brings hour 0 and goes
                    // on as 59:58 in the minute overload.
                    if (hour == 0) {
                        selectTime(mTvTime, minus, second);
                        mHandler.removeCallbacks(hourRun);
                    } else
                        selectTime(mTvTime, hour, minus, second);
                    break;
                case DAY:
                    data = msg.getData();
                    second = data.getInt("second");
                    minus = data.getInt("minus");
                    hour = data.getInt("hour");
                    int day = data.getInt("day");
                    // A day count of zero hands the other three units to the hour overload.
                    if (day == 0) {
                        selectTime(mTvTime, hour, minus, second);
                        mHandler.removeCallbacks(dayRun);
                    } else
                        selectTime(mTvTime, day, hour, minus, second);
                    break;
            }

            // Returning false lets the Handler also call its own handleMessage, which this plain
            // Handler leaves empty.
            return false;
        }
    });

    static Runnable hourRun = new Runnable() {
        @Override
        public void run() {
            Message message = mHandler.obtainMessage();
            message.what = HORE;
            // The second is decremented before sending; the receiving selectTime borrows from the
            // larger unit once it sees a value below zero.
            mCurrentSecond--;
            Bundle bundle = new Bundle();
            bundle.putInt("second", mCurrentSecond);
            bundle.putInt("minus", mCurrentMinus);
            bundle.putInt("hour", mCurrentHour);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    };

    static Runnable minusRun = new Runnable() {
        @Override
        public void run() {
            Message message = mHandler.obtainMessage();
            message.what = MINUS;
            mCurrentSecond--;
            Bundle bundle = new Bundle();
            bundle.putInt("hour", mCurrentHour);
            bundle.putInt("second", mCurrentSecond);
            bundle.putInt("minus", mCurrentMinus);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    };

    /**
     * Unlike the other ticks this one checks for zero itself and stops without sending, which is
     * how the chain ends.
     */
    static Runnable secondRun = new Runnable() {
        @Override
        public void run() {
            Message message = mHandler.obtainMessage();
            message.what = SECOND;
            // Example: starting from 2 it sends 1, then 0; the next run finds 0 and posts nothing
            // more.
            if (mCurrentSecond <= 0) {
                mHandler.removeCallbacks(secondRun);
                return;
            }
            mCurrentSecond--;
            Bundle bundle = new Bundle();
            bundle.putInt("second", mCurrentSecond);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    };

    /**
     * Packs all four units so the DAY case can rebuild the full time.
     */
    static Runnable dayRun = new Runnable() {
        @Override
        public void run() {
            Message message = mHandler.obtainMessage();
            message.what = DAY;
            mCurrentSecond--;
            Bundle bundle = new Bundle();
            bundle.putInt("second", mCurrentSecond);
            bundle.putInt("minus", mCurrentMinus);
            bundle.putInt("hour", mCurrentHour);
            bundle.putInt("day", mCurrentDay);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    };

    public static void selectTime(TextView tvTime, int second) {
        mTvTime = tvTime;
        mCurrentSecond = second;
        // Values above 60 return before anything is shown or posted; 60 itself is accepted.
        if (second > 60) return;
        Log.e("倒计时", "count.." + second);
        // At zero setTime reports nothing, and the secondRun posted next ends the chain.
        setTime(0, 0, 0, mCurrentSecond);
        removeTime();
        mHandler.postDelayed(secondRun, 1000);
    }

    public static void selectTime(TextView tvTime, int minus, int second) {
        mTvTime = tvTime;
        mCurrentMinus = minus;
        mCurrentSecond = second;
        // A zero minute count or a second below -1 returns without posting, which ends the minute
        // countdown.
        if (mCurrentMinus <= 0 || mCurrentSecond < -1) return;
        // 60 or more in either unit also returns without showing or posting.
        if (mCurrentMinus >= 60 || mCurrentSecond >= 60) return;
        // Borrowing: minus 3 and second -1 becomes 2:59 before it is shown.
        if (mCurrentSecond < 0 && mCurrentMinus >= 1) {
            mCurrentHour = 0;
            mCurrentMinus -= 1;
            mCurrentSecond = 59;
        }
        setTime(0, 0, mCurrentMinus, mCurrentSecond);
        removeTime();
        mHandler.postDelayed(minusRun, 1000);
    }

    /**
     * Has no early return; the hour chain ends only when the HORE case hands off at hour zero.
     */
    public static void selectTime(TextView tvTime, int hour, int minus, int second) {
        mTvTime = tvTime;
        mCurrentHour = hour;
        mCurrentMinus = minus;
        mCurrentSecond = second;
        // With minutes and hours both zero and second below zero no borrow happens, yet the
        // next tick is still posted.
        if (mCurrentSecond < 0) {
            if (mCurrentMinus >= 1) {
                mCurrentMinus = mCurrentMinus - 1;
                mCurrentSecond = 59;
            } else if (mCurrentHour >= 1) {
                // Example: hour 1, minus 0, second -1 becomes 0:59:59.
                mCurrentHour = mCurrentHour - 1;
                mCurrentMinus = 59;
                mCurrentSecond = 59;
            }
        }
        setTime(0, mCurrentHour, mCurrentMinus, mCurrentSecond);
        removeTime();
        mHandler.postDelayed(hourRun, 1000);
    }

    /**
     * Like the hour overload it always posts the next tick; the DAY case is what leaves this
     * level.
     */
    public static void selectTime(TextView tvTime, int day, int hour, int minus, int second) {
        mTvTime = tvTime;
        mCurrentDay = day;
        mCurrentHour = hour;
        mCurrentMinus = minus;
        mCurrentSecond = second;
        // Borrow order is minute, then hour, then day; e.g. 1 day 0:00:00 ticks to 0 days 23:59:59.
        if (mCurrentSecond < 0) {
            if (mCurrentMinus >= 1) {//倒数第二位大于零减1
                mCurrentHour = mCurrentHour;
                mCurrentDay = mCurrentDay;
                mCurrentMinus = mCurrentMinus - 1;
                mCurrentSecond = 59;
            } else if (mCurrentMinus <= 0) {
                if (mCurrentHour >= 1 && mCurrentHour >= 1) {
                    mCurrentHour = mCurrentHour - 1;
                    mCurrentMinus = 59;
                    mCurrentSecond = 59;
                    mCurrentDay = mCurrentDay;
                } else if (mCurrentDay >= 1 && mCurrentHour <= 0) {
                    mCurrentDay = mCurrentDay - 1;
                    mCurrentHour = 23;
                    mCurrentMinus = 59;
                    mCurrentSecond = 59;
                }
            }
        }
        setTime(mCurrentDay, mCurrentHour, mCurrentMinus, mCurrentSecond);
        removeTime();
        mHandler.postDelayed(dayRun, 1000);
    }

    /**
     * Public, so code outside can stop the countdown; each overload also calls it right before
     * posting so only one tick is ever pending.
     */
    public static void removeTime() {
        mHandler.removeCallbacks(dayRun);
        mHandler.removeCallbacks(hourRun);
        mHandler.removeCallbacks(minusRun);
        mHandler.removeCallbacks(secondRun);
    }

    /**
     * Skips the listener when all four units are zero, so a finished countdown is never reported
     * as 0:00:00.
     */
    private static void setTime(int day, int hour, int minus, int second) {
        if (day == 0 && hour == 0 && minus == 0 && second == 0) {
            return;
        }
        if (getDateTime != null) {
            getDateTime.showTime(day, hour, minus, second);
        }

    }

    private static synchronized void getNetDownTime() {
    }

    /**
     * Replaces the single static listener; null stops reports while the ticks keep running.
     */
    public static void setGetDateTime(GetDateTime getDateTime) {
        CountDownUtil2.getDateTime = getDateTime;
    }

    /**
     * Called with the values after any borrow, at most once per tick.
     */
    public interface GetDateTime {
        void showTime(int day, int hour, int minus, int second);
    }
}
