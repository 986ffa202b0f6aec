/*
 * Lists the page actions a presenter may call on its screen: navigation, messages, clearing login
 * data and tying streams to the page's lifetime. BaseMvpActivity implements each of them.
 */
package com.telratro.myfund.myfund.opt.myfound.base;

import android.content.Context;
import android.content.Intent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * MVP 的 View 层公共接口，由 BaseMvpActivity 实现
 */
public interface BaseView {

    Context getContext();

    void openPage(Class<?> cls);

    void openPage(Intent intent);

    void close();

    void showToast(String msg);

    void onError(String msg);

    //清除登录信息
    void isFinish();

    //页面销毁时结束请求
    <T> ObservableConverter<T, Observable<T>> bindAutoDispose();
}
