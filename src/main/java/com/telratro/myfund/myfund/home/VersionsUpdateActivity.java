/*
 * Checks whether a newer app version is available. getVersion fetches the server's version
 * asynchronously and, on the UI thread, compares it segment by segment with the local value from
 * getVersionName. When the server's version is newer, it shows a dialog that opens the app market.
 * The auto flag only controls whether the "up to date" and failure toasts appear. A network
 * failure is always silent.
 */
package com.telratro.myfund.myfund.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.beans.GetVersionUpdate;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 版本更新检查（不是页面）：取本机版本名，向 GET_VERSIONS 查询服务器版本，有新版本时提示去下载。
 * auto 为 true 时是首页的自动检查，已是最新版本时不提示。
 */
public class VersionsUpdateActivity {
    private final boolean auto;
    private final Activity activity;

    public VersionsUpdateActivity(boolean auto, Activity activity) {
        this.auto = auto;
        this.activity = activity;
    }

    private Context context() {
        // Falls back to the application context when no activity was given, so getVersionName
        // still works without one.
        return activity != null ? activity : App.getContexts();
    }

    /**
     * 本机版本名，如 "5.6.1"
     */
    public String getVersionName() {
        try {
            Context context = context();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name makes compare throw, which getVersion turns into the failure toast for
            // manual checks.
            return "";
        }
    }

    /**
     * 查询服务器版本，比本机新时弹出更新提示
     */
    public void getVersion() {
        OkHttp3Util.doGet(Url_8484.GET_VERSIONS, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String xml = response.body().string();
                // Without a live activity nothing can be shown, so the reply is dropped. This also
                // covers a null activity.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    try {
                        List<GetVersionUpdate> list = JSON.parseArray(XMLUtils.xmlReturn(xml, activity), GetVersionUpdate.class);
                        // Only the first entry is read. An empty list throws and lands in the
                        // catch below.
                        String server = list.get(0).getAppMyfundVersion();
                        // The dialog appears only when the server's version is strictly newer; an
                        // equal or older version counts as current.
                        if (compare(server, getVersionName()) > 0) {
                            showUpdateDialog(server);
                        } else if (!auto) {
                            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        if (!auto) {
                            Toast.makeText(activity, "获取版本信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    // 按 "." 分段逐段比较版本号
    private static int compare(String a, String b) {
        // Splits on a literal dot, and missing segments count as 0. So 5.6 equals 5.6.0, and 5.10
        // beats 5.9.1 because 10 > 9 in the second segment. A non-numeric or empty segment throws
        // NumberFormatException.
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }

    private void showUpdateDialog(String version) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle("发现新版本");
        builder.setMessage("\n最新版本 " + version + "，是否前往更新？\n");
        // The positive button is the "later" choice and only dismisses the dialog; the negative
        // button starts the update.
        builder.setPositiveButton("以后再说", (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("立即更新", (dialog, which) -> {
            dialog.dismiss();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                // NEW_TASK lets the market open in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity, "未找到应用市场", Toast.LENGTH_SHORT).show();
            }
        });
        builder.create().show();
    }
}
