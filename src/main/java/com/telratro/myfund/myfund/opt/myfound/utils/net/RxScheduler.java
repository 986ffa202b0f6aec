/*
 * Supplies a transformer that subscribes on the io scheduler and delivers results on the Android
 * main thread; apply it with compose before subscribing.
 */
package com.telratro.myfund.myfund.opt.myfound.utils.net;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxScheduler {

    /**
     * 子线程请求，主线程回调
     */
    public static <T> ObservableTransformer<T, T> Obs_io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
