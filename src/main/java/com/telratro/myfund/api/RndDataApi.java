/*
 * Runs one server call per request off the main thread and hands back the response text on the
 * main thread, or null on any failure. executeNetworkApi submits a task to a shared cached thread
 * pool. The task calls ServerInterface.call synchronously and turns every exception into a null
 * result. It then posts delivery to a Handler bound to the main looper. Listeners that implement
 * OnDataReceivedListener2 also receive the request params; other listeners get only the type and
 * data.
 */
package com.telratro.myfund.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telratro.myfund.OnDataReceivedListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程执行一次接口调用，再在主线程把响应文本交给 OnDataReceivedListener.onReceiveData；
 * 请求失败（网络错误、非 2xx 状态）时交给它 null。
 */
public class RndDataApi {

    /**
     * A cached pool creates a thread when none is idle and reuses idle ones, so concurrent
     * requests don't wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so that listener callbacks run on the UI thread and may touch
     * views.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RndDataApi() {
    }

    /** 按 type 当前的请求方式调用 */
    public static void executeNetworkApi(ApiType type, RequestParams params,
                                         OnDataReceivedListener listener) {
        // Uses the method the type declares; the four-argument overload lets a caller override it
        // for a single call.
        executeNetworkApi(type, params, listener, type.getMethod());
    }

    /** 按指定的请求方式调用 */
    public static void executeNetworkApi(final ApiType type, final RequestParams params,
                                         final OnDataReceivedListener listener,
                                         final ApiType.RequestMethod method) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result;
                // Catching Exception rather than only IOException means a runtime failure inside
                // the call also ends as a null delivery, and the pool thread survives.
                try {
                    result = new ServerInterface().call(type, params, method);
                } catch (Exception e) {
                    Log.e("RndDataApi", type + " failed: " + e);
                    result = null;
                }
                // Copied into a final local because the anonymous Runnable below can capture only
                // effectively final variables, and result is assigned in two branches.
                final String data = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the request still runs, but its result is dropped.
                        if (listener == null) {
                            return;
                        }
                        // Only one overload is invoked per result: a listener of the subtype gets
                        // the three-argument call and never the two-argument one.
                        if (listener instanceof OnDataReceivedListener.OnDataReceivedListener2) {
                            ((OnDataReceivedListener.OnDataReceivedListener2) listener)
                                    .onReceiveData(type, params, data);
                        } else {
                            listener.onReceiveData(type, data);
                        }
                    }
                });
            }
        });
    }
}
