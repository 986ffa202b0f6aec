/*
 * Base activity for MVP pages. onCreate sets the layout from getContentResId, binds views with
 * ButterKnife, then calls initView and then initPresenter, so views are bound before either hook
 * runs. It implements BaseView, so presenters can open pages, show toasts or clear login data
 * through it. In onDestroy a PublishSubject emits once, ending every stream composed with
 * bindAutoDispose. The presenter is then detached and the bindings released, all before the
 * superclass teardown.
 */
package com.telratro.myfund.myfund.opt.myfound.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telratro.myfund.App;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * MVP 页面基类：setContentView(getContentResId()) -> ButterKnife 绑定 -> initView() -> initPresenter()
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {
    protected T mPresenter;
    private Unbinder unbinder;
    /**
     * A PublishSubject does not replay, so a stream bound after the single onDestroy emission is
     * never cut by it.
     */
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentResId());
        unbinder = ButterKnife.bind(this);
        initView();
        initPresenter();
    }

    public abstract int getContentResId();

    public abstract void initView();

    public abstract void initPresenter();

    @Override
    protected void onDestroy() {
        // Emitted first, so bound streams stop before the presenter loses its view.
        destroyed.onNext(this);
        // mPresenter stays null unless a subclass assigns it, hence the check.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openPage(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    public void openPage(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    /**
     * 清除本地保存的登录信息（同 WelcomeActivity.isFinish）
     */
    @Override
    public void isFinish() {
        // Resets the in-memory login state on the App singleton; eye goes back to "true" rather
        // than null, and userLevel to -1.
        App app = App.getContext();
        app.setIdCard(null);
        app.setSessionid(null);
        app.setRisklevel(null);
        app.setGesturespass(null);
        app.setDepositacctName(null);
        app.setEye("true");
        app.setCustno(null);
        app.userLevel = -1;
        // The same data is cleared in the "Setting" preferences file; putString with null removes
        // the key, and apply writes asynchronously.
        SharedPreferences.Editor edit = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
        edit.putString("EncodePassWord", null);
        edit.putString("password", null);
        edit.putString("UserName", null);
        edit.putString("sessionid", null);
        edit.putString("IDCard", null);
        edit.putBoolean("renzheng", false);
        edit.putString("eye", "true");
        edit.putString("DepositacctName", null);
        edit.putString("Mobile", null);
        edit.apply();
    }

    @Override
    public <R> ObservableConverter<R, Observable<R>> bindAutoDispose() {
        // takeUntil completes the upstream as soon as destroyed emits, which disposes its work for
        // this page.
        return upstream -> upstream.takeUntil(destroyed);
    }

    /**
     * 点击位置不在输入框内时需要隐藏软键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only EditText views qualify; for any other view the result is false and the keyboard is
        // left as it is.
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int right = left + v.getWidth(), bottom = top + v.getHeight();
            // Bounds are strict. For example, a field at left 100 with width 200 counts x 150 as
            // inside, but x 100 or x 300 as outside, so a tap there asks to hide the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public boolean hideInputMethod(Context context, View v) {
        // Returns false when the input service or the view is missing; otherwise it reports
        // whether the keyboard was actually hidden.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && v != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
}
