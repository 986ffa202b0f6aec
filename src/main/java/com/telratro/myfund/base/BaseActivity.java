/*
 * Base for the app's pages: it registers itself with App while it lives, fixes the creation order
 * of layout, title-bar lookup and subclass setup, and routes clicks and network results into
 * overridable hooks. Subclasses fill setContentView() and initViews(), register clickable views
 * with findViewAddListener and get their clicks in onViewClick, and call execApi to get results in
 * onReceiveData. Toast and dialog work goes through runOnMain, so it can be started from any
 * thread: on the main thread it runs at once, otherwise it is posted.
 */
package com.telratro.myfund.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;

import java.io.UnsupportedEncodingException;

/**
 * 所有页面的基类。
 * onCreate 里先调用 setContentView()（页面设置布局、读取 Intent 参数），再取标题栏控件，最后调用 initViews()（查找控件、
 * 发起首次请求）。点击通过 findViewAddListener 注册，统一交给 onViewClick；execApi 发起的请求结果
 * 在主线程交给 onReceiveData（失败时为 null）。
 */
public abstract class BaseActivity extends AppCompatActivity
        implements View.OnClickListener, OnDataReceivedListener {

    /** 日志标签：页面类名 */
    protected final String TAG = getClass().getSimpleName();

    /** 标题栏：左侧返回区、右侧按钮区、左侧图标、标题文字（setContentView() 之后、initViews() 之前取得，布局里没有时为 null） */
    protected LinearLayout ll_top_layout_left_view;
    protected LinearLayout ll_top_layout_right_view;
    protected ImageView iv_mainactivity_top_left;
    protected TextView tv_title;

    /** 当前的对话框：showProgressDialog 放入等待框，子类也可放入自己的对话框；disMissDialog 关闭它 */
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null App context the page is not registered; removal in onDestroy has the same
        // check, so the two stay paired.
        if (App.getContext() != null) {
            App.getContext().addActivity(this);
        }
        try {
            setContentView();
        } catch (UnsupportedEncodingException e) {
            // The checked exception that subclasses may declare is rethrown unchecked, so creation
            // stops instead of going on without a layout.
            throw new IllegalStateException(e);
        }
        initHeader();
        // Runs after initHeader, so a setTitle call inside initViews already reaches tv_title.
        initViews();
    }

    /** 取得标题栏控件；左侧返回区点击关闭页面（页面可再设置自己的点击） */
    private void initHeader() {
        View left = findViewById(R.id.ll_top_layout_left_view);
        // Each header view is kept only if it exists and has the expected type; on other layouts
        // the field stays null and callers must check it.
        if (left instanceof LinearLayout) {
            ll_top_layout_left_view = (LinearLayout) left;
        }
        if (left != null) {
            // A view has one click listener, so a page that sets its own on this view replaces the
            // default finish().
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        View right = findViewById(R.id.ll_top_layout_right_view);
        if (right instanceof LinearLayout) {
            ll_top_layout_right_view = (LinearLayout) right;
        }
        View icon = findViewById(R.id.iv_mainactivity_top_left);
        if (icon instanceof ImageView) {
            iv_mainactivity_top_left = (ImageView) icon;
        }
        View title = findViewById(R.id.tv_mainactivity_top_center);
        if (title instanceof TextView) {
            tv_title = (TextView) title;
        }
    }

    /** 标题同时显示在标题栏 */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // tv_title is null before initHeader runs and on layouts without the bar; a title set then
        // only reaches the activity.
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before removal and super.onDestroy(); on the main thread runOnMain does this
        // at once, not later.
        disMissDialog();
        if (App.getContext() != null) {
            App.getContext().removeActivity(this);
        }
        super.onDestroy();
    }

    /** 设置布局（第一步） */
    protected void setContentView() throws UnsupportedEncodingException {
    }

    /** 初始化控件（第二步，布局已设置） */
    protected void initViews() {
    }

    /** 处理推送点击带来的参数（由页面在需要时调用） */
    public void dealPushResponse(Intent intent) {
    }

    /** findViewAddListener 注册过的控件被点击 */
    protected void onViewClick(View v) {
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /** execApi 的结果；data 为 null 表示请求失败，此时关闭等待框 */
    @Override
    public void onReceiveData(ApiType type, String data) {
        // Success does nothing here: pages override this to read data, and an override that skips
        // super loses this dismissal.
        if (data == null) {
            disMissDialog();
        }
    }

    /** 找到控件并把点击交给 onViewClick */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewAddListener(int id) {
        // A missing id returns null with nothing registered; the cast is unchecked, so a wrong T
        // fails with ClassCastException where the caller assigns it.
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return (T) view;
    }

    // ---------------- 网络请求 ----------------

    /** 发起请求，结果交给本页面的 onReceiveData */
    public void execApi(ApiType type, RequestParams params) {
        RndDataApi.executeNetworkApi(type, params, this);
    }

    /** 发起请求，结果交给 listener */
    public void execApi(ApiType type, RequestParams params, OnDataReceivedListener listener) {
        RndDataApi.executeNetworkApi(type, params, listener);
    }

    /** 以 POST 方式发起请求，结果交给本页面的 onReceiveData */
    public void execApiPost(ApiType type, RequestParams params) {
        RndDataApi.executeNetworkApi(type, params, this, ApiType.RequestMethod.POST);
    }

    public boolean isNetworkConnected(Context context) {
        // A null context, a missing ConnectivityManager or no active network all count as offline.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---------------- 提示 ----------------

    public void showToast(String msg) {
        toast(msg, Toast.LENGTH_SHORT, false);
    }

    public void showToastLong(String msg) {
        toast(msg, Toast.LENGTH_LONG, false);
    }

    public void showToastCenter(String msg) {
        toast(msg, Toast.LENGTH_SHORT, true);
    }

    /** 居中提示，duration 为 Toast 的时长常量 */
    public void showToastCenterLong(String msg, int duration) {
        toast(msg, duration, true);
    }

    private void toast(final String msg, final int duration, final boolean center) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getApplicationContext(), msg, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // The field is reused: an existing ProgressDialog only gets the new message, while
                // null or another kind of dialog is replaced by a new one that a tap outside can't
                // cancel. A second call while it shows just changes the text.
                if (!(dialog instanceof ProgressDialog)) {
                    ProgressDialog progress = new ProgressDialog(BaseActivity.this);
                    progress.setCanceledOnTouchOutside(false);
                    dialog = progress;
                }
                ((ProgressDialog) dialog).setMessage(msg);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    public void disMissDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // With no dialog, or one already hidden, nothing happens; the dialog object stays
                // in the field for reuse.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    // ---------------- 键盘 ----------------

    /** 收起本页面的软键盘 */
    public void hideKeyboard() {
        hideSoftKeyboard(this);
    }

    /** 收起指定页面的软键盘 */
    public void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // ---------------- 网页 ----------------

    /** 链接不在 pageUrl 所在的网站时交给系统打开并返回 true；同站链接返回 false，由页面自己加载 */
    public boolean openOtherSite(String url, String pageUrl) {
        String host = Uri.parse(url).getHost();
        if (host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost())) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void runOnMain(Runnable r) {
        // On the main thread the runnable finishes before this method returns; from other threads
        // it is queued on the UI thread and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            runOnUiThread(r);
        }
    }
}
