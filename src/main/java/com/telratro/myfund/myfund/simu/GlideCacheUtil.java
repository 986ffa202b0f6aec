/*
 * Clears Glide's image caches through the application context. Disk clearing moves to a new thread
 * when called on the main thread. Memory clearing runs only on the main thread and is skipped
 * elsewhere, so clearImageAllCache called off the main thread clears only the disk cache.
 */
package com.telratro.myfund.myfund.simu;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Glide 图片缓存清理（合同、凭证图片每次重新加载用）
 */
public class GlideCacheUtil {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GlideCacheUtil inst;

    public static GlideCacheUtil getInstance() {
        if (inst == null) {
            inst = new GlideCacheUtil();
        }
        return inst;
    }

    /**
     * 清除磁盘缓存：Glide 要求在子线程执行
     */
    public void clearImageDiskCache(final Context context) {
        // The application context is captured so the spawned thread does not hold the caller's
        // activity.
        final Context app = context.getApplicationContext();
        // Any exception is only logged, and the caller gets no signal of failure.
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(app).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(app).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除内存缓存：Glide 要求在主线程执行
     */
    public void clearImageMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context.getApplicationContext()).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除全部图片缓存
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
    }
}
