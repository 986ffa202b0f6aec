/*
 * Shows toast-like popups by adding a view directly to the WindowManager, each for a duration in
 * milliseconds. All instances share one static queue: show() enqueues and, if the loop is idle,
 * posts activeQueue on the shared handler. activeQueue shows the head, then after its duration
 * hides it, which polls it from the queue, and runs itself again. As a result popups appear one at
 * a time in the order shown. mAtomicInteger is 1 while that loop runs and drops back to 0 once it
 * finds the queue empty.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomToast implements IToast{

    private Context                          mContext;
    private View                             mView;
    private long                             mDurationMillis;
    private WindowManager.LayoutParams       mParams;
    private WindowManager                    mWindowManager;
    // 铺放Toast的队列
    private static BlockingQueue<CustomToast> mQueue        = new LinkedBlockingDeque<>();
    /**
     * Bound to the looper of the thread that first loads this class; every show and hide runs
     * there.
     */
    private static Handler                    mHandler      = new Handler();
    // 激活队列的Runnable
    private static final Runnable             mActivite     = new Runnable() {
        public void run() {
            activeQueue();
        }
    };
    private static AtomicInteger              mAtomicInteger= new AtomicInteger(0);

    /**
     * Defaults are wrap-content size, centred placement, the toast animation, and a window that
     * takes neither focus nor touches, so input reaches what lies below; makeText and makeTextShow
     * then move it to the bottom.
     */
    public CustomToast(Context context) {
        mContext        = context;
        mWindowManager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams         = new WindowManager.LayoutParams();
        mParams.height  = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.width   = ViewGroup.LayoutParams.WRAP_CONTENT;

        mParams.format  = PixelFormat.TRANSLUCENT;
        mParams.windowAnimations = android.R.style.Animation_Toast;
        mParams.type    = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.setTitle("Toast");
        mParams.flags   = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mParams.gravity = Gravity.CENTER;
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        // Resolves relative gravity such as START against the layout direction of the context.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            gravity = Gravity.getAbsoluteGravity(
                    gravity,
                    mContext.getResources().getConfiguration().getLayoutDirection());
        }
        mParams.gravity = gravity;
        // A FILL gravity needs a weight of 1 for the window to stretch along that axis.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {//水平位置
            mParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {//垂直位置
            mParams.verticalWeight = 1.0f;
        }
        mParams.y = yOffset;
        mParams.x = xOffset;
        return this;
    }

    @Override
    public IToast setDuration(long durationMillis) {
        //异常值
        if(durationMillis<0){
            mDurationMillis = 0;
        }
        //默认
        if(durationMillis==0){
            // 0 and 1 act as the short and long presets, 2000 and 3500 ms; values above 1 are used
            // directly as milliseconds.
            mDurationMillis = 2000;
        }else if(durationMillis==1){//长
            mDurationMillis = 3500;
        }else{//自定义时长
            mDurationMillis = durationMillis;
        }
        return this;
    }

    @Override
    public IToast setView(View view) {
        mView = view;
        return this;
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        mParams.horizontalMargin= horizontalMargin;
        mParams.verticalMargin = verticalMargin;
        return this;
    }

    @Override
    public IToast setText(String text) {
        // Borrows the system toast layout so the text keeps its look; if getView returns null the
        // earlier view stays.
        View view = Toast.makeText(mContext, text, Toast.LENGTH_SHORT).getView();
        if (view != null) {
            TextView message = view.findViewById(android.R.id.message);//获取toast的原始文字控件
            message.setText(text);//将需要显示的文字放到toast中
            setView(view);//修改toast的view
        }
        return this;
    }

    @Override
    public void show() {
        mQueue.offer(this);//把Toast加入队列
        // Only a show made while idle starts the loop; later ones wait in the queue until the
        // running loop reaches them.
        if (mAtomicInteger.get() == 0) {//加使用计数器
            mAtomicInteger.incrementAndGet();
            mHandler.post(mActivite);//激活队列
        }
    }

    /**
     * Acts only when this toast is the queue head: the pending activation is dropped, the toast is
     * hidden and polled, and the next one starts at once. A toast further back stays queued.
     */
    @Override
    public void cancel() {
        //队列未执行
        if( mAtomicInteger.get() == 0 && mQueue.isEmpty()){
            return;
        }
        //待取消的为队列头部
        if(equals(mQueue.peek())){
            //清除延时待执行Runnable
            mHandler.removeCallbacks(mActivite);
            //隐藏待取消的队列头部Toast
            mHandler.post(mHide);
            //进行下一个Toast显示加载
            mHandler.post(mActivite);
        }
    }

    private final Runnable mShow      =  new Runnable() {
        public void run() {
            handleShow();
        }
    };

    private final Runnable mHide      =  new Runnable() {
        public void run() {
            handleHide();
        }
    };

    private void        handleShow(){
        if(mView!=null){
            if (mView.getParent() != null) {
                // Removing first avoids re-adding a view that is still attached.
                mWindowManager.removeView(mView);
            }
            mWindowManager.addView(mView, mParams);
        }
    }
    private void        handleHide(){
        if(mView!=null){//隐藏显示中的视图
            // The view is removed only if it was actually attached; the toast leaves the queue
            // head either way.
            if (mView.getParent() != null) {
                mWindowManager.removeView(mView);
            }
            // A hidden toast has no view left, so showing it again displays nothing unless setView
            // is called.
            mView = null;
        }
        //从队列中中移除
        if (equals(mQueue.peek())) {
            mQueue.poll();
        }
    }

    //激活Toast队列进行显示循环
    private static void activeQueue(){
        //如果还有元素，那么就从头部获取一个元素，没有就直接将队列停止
        CustomToast toast = mQueue.peek();
        if (toast == null) {//即如果为null，说明完毕
            mAtomicInteger.decrementAndGet();//标识位置-1
        } else {//显示toast，到时隐藏，并再次激活队列
            mHandler.post(toast.mShow);
            // Hide and the next activation get the same delay and are posted in this order, so the
            // head is polled before activeQueue looks again; e.g. A at 2000 ms is removed at 2000
            // ms and B shows right after.
            mHandler.postDelayed(toast.mHide, toast.mDurationMillis);
            mHandler.postDelayed(mActivite, toast.mDurationMillis);
        }
    }

    /**
     * Text in the system layout, placed at the bottom 30 px up from the edge.
     */
    public static  IToast   makeText(Context context, String text, long durationMillis){
        return new CustomToast(context).setText(text).setDuration(durationMillis).setGravity(Gravity.BOTTOM, 0, 30);
    }

    @Override
    public void makeTextShow(String value, long durationMillis) {
        IToast toast = new CustomToast(mContext).setText(value).setDuration(durationMillis).setGravity(
                Gravity.BOTTOM, 0, 30);
        toast.show();
    }
}
