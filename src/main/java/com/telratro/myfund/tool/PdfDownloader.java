/*
 * Downloads one URL from a list into files/pdf with OkHttp and streams the body to disk on
 * OkHttp's worker thread. Every listener callback is posted to the main-thread handler, so UI code
 * can touch views directly. The instance keeps only the latest Call; destroy cancels it and drops
 * any posted callbacks that have not run yet.
 */
package com.telratro.myfund.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载PDF文件到应用的 files/pdf 目录，结果在主线程回调
 */
public class PdfDownloader {

    /**
     * onProgress gets a whole percentage from 0 to 100. It is sent only when the server reports a
     * content length.
     */
    public interface OnDownloadListener {
        void onSuccess(File outFile);

        void onProgress(int progress);

        void onError(String error);
    }

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper so that callbacks raised on OkHttp threads run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Overwritten by every download call, so destroy can reach only the most recent request.
     */
    private Call call;

    public PdfDownloader(Context context) {
        this.context = context;
    }

    /**
     * 下载 urls 中第 position 个地址
     */
    public void download(int position, List<String> urls, final OnDownloadListener listener) {
        // A bad index or a null list fails at once, synchronously on the caller's thread and not
        // through the handler.
        if (urls == null || position < 0 || position >= urls.size()) {
            listener.onError("没有可下载的文件");
            return;
        }
        final String url = urls.get(position);
        File dir = new File(context.getFilesDir(), "pdf");
        dir.mkdirs();
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.isEmpty() || name.contains("?")) {
            name = "report_" + position + ".pdf";
        }
        final File outFile = new File(dir, name);
        try {
            // OkHttp's Request.Builder.url rejects a malformed URL with IllegalArgumentException,
            // which is reported as 地址无效.
            call = client.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            listener.onError("地址无效");
            return;
        }
        // enqueue runs the request on OkHttp's thread pool. Both callbacks below therefore post to
        // the handler instead of calling the listener directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    handler.post(() -> listener.onError("下载失败：" + response.code()));
                    return;
                }
                // contentLength is -1 when the size is unknown; the total > 0 check below then
                // suppresses progress updates.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(outFile)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // done is multiplied before dividing to keep precision in long
                            // arithmetic. 4096 of 8192 bytes gives 409600 / 8192 = 50.
                            final int progress = (int) (done * 100 / total);
                            handler.post(() -> listener.onProgress(progress));
                        }
                    }
                    // Posted only after the whole stream is written. The file itself is closed by
                    // try-with-resources after this post is queued, but before the main thread can
                    // run it.
                    handler.post(() -> listener.onSuccess(outFile));
                } catch (IOException e) {
                    handler.post(() -> listener.onError(String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** 取消未完成的下载 */
    public void destroy() {
        // Cancelling makes an in-flight read fail, which would queue onError. Clearing the
        // handler's queue next removes callbacks that are already posted.
        if (call != null) {
            call.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
