/*
 * Shows the About Us screen. On creation it displays the installed version name and asks the
 * server for the latest published version, then shows or hides new_icon depending on whether the
 * two match. Every clickable row uses this activity as its listener, and onViewClick dispatches by
 * view id to open web pages, dial the hotline, copy to the clipboard, send a feedback broadcast or
 * wipe local data on a background thread. The update check and the dial action each need a runtime
 * permission; when it is missing they request it with codes 2 and 1, and
 * onRequestPermissionsResult resumes the same action once it is granted. initViews reads vu, which
 * setContentView creates, so setContentView must run first.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.GetVersionUpdate;
import com.telratro.myfund.myfund.home.VersionsUpdateActivity;
import com.telratro.myfund.myfund.simu.GlideCacheUtil;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.DataCleanManager;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 关于我们
 */
public class AboutUsActivity extends  BaseActivity{
    private TextView dqbb_new;
    private RelativeLayout Hotline, Website,Public_number,statement,policy,fankui,qcsj_new;
    private LinearLayout version_update;
    private TextView tv_beian;
    /**
     * Version helper built in setContentView. It supplies the installed version name and runs the
     * update check through getVersion, both from the version row click and from the permission
     * result for code 2.
     */
    private VersionsUpdateActivity vu;
    private boolean isNew;
    private TextView new_icon;

    /**
     * These three paths are passed together to DataCleanManager.cleanApplicationData when the
     * clear-data row is clicked.
     */
    private String filepath="/data/data/com.telratro.myfund";
    private String filepath1="/data/data/com.telratro.myfund/cache/webviewCacheChromium";
    private String filepath2="/data/data/com.telratro.myfund/cache/volley";

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_about_us2);
        // Built here rather than in initViews, because initViews calls vu.getVersionName() before
        // anything else.
        vu=new VersionsUpdateActivity(false,this);
    }

    @Override
    protected void initViews() {
        setTitle("关于我们");
        dqbb_new = (TextView) findViewById(R.id.dqbb_new);
        new_icon = (TextView) findViewById(R.id.new_icon);
        Hotline = (RelativeLayout) findViewById(R.id.Hotline);
        Website = (RelativeLayout) findViewById(R.id.Website);
        tv_beian = (TextView) findViewById(R.id.app_beian);
        Public_number = (RelativeLayout) findViewById(R.id.Public_number);
        version_update= (LinearLayout) findViewById(R.id.version_update);
        statement = (RelativeLayout) findViewById(R.id.statement);
        policy= (RelativeLayout) findViewById(R.id.policy);
        fankui= (RelativeLayout) findViewById(R.id.fankui);
        qcsj_new= (RelativeLayout) findViewById(R.id.qcsj_new);

        // This try only guards starting the request. Parsing errors inside the callback are caught
        // separately in the response runnable.
        try {
            dqbb_new.setText(vu.getVersionName());
            // The progress dialog opened here is dismissed on every path: in onFailure, and
            // unconditionally at the end of the response runnable, even when the response is not
            // successful.
            showProgressDialog();
            OkHttp3Util.doGet(Url_8484.GET_VERSIONS, new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // OkHttp delivers its callbacks off the main thread, so the dialog has to be
                    // dismissed through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disMissDialog();
                        }
                    });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                    // The body is read once here, on the callback thread, before switching to the
                    // UI thread. An OkHttp body cannot be read a second time.
                    final String json = response.body().string();
                    Log.e("发送验证码请求数据为", "onResponse: "+json );
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-2xx response skips all parsing and only reaches the final
                            // disMissDialog, leaving new_icon as it was.
                            if (response.isSuccessful()){
                                disMissDialog();

                                if (!StringUtils.isTrimEmpty(json)) {//返回的数据如果不是空
                                    try {
                                        // The raw body goes through XMLUtils.xmlReturn to obtain a
                                        // JSON array string, which fastjson maps to
                                        // GetVersionUpdate objects, and only the first element is
                                        // read. An empty list, a null version or malformed JSON
                                        // throws here and is caught below, leaving new_icon
                                        // unchanged.
                                        List<GetVersionUpdate> versions = JSON.parseArray(XMLUtils.xmlReturn(json,AboutUsActivity.this), GetVersionUpdate.class);
                                        GetVersionUpdate versionUpdate = versions.get(0);
                                        String appMyfundVersion=versionUpdate.getAppMyfundVersion();
                                        // An exact match with this version string returns from the
                                        // runnable at once, so new_icon keeps its layout
                                        // visibility. The dialog was already dismissed above.
                                        if(appMyfundVersion.equals("5.5.8"))return;
                                        // The server version only has to contain the local name.
                                        // For example, a local "5.6" is treated as current against
                                        // a server "5.6.1", so the new-version marker is hidden.
                                        if(appMyfundVersion.contains(vu.getVersionName())){
                                            new_icon.setVisibility(View.GONE);
                                        }else{
                                            new_icon.setVisibility(View.VISIBLE);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    disMissDialog();
                                }else{//空
                                    // An empty or blank body is treated as meaning there is no
                                    // update, so the marker is hidden.
                                    new_icon.setVisibility(View.GONE);
                                    disMissDialog();
                                }
                            }
                            disMissDialog();
                        }
                    });

                }
            });

        }catch (Exception e){
            e.printStackTrace();
            Log.e("返回错误", "initViews: "+e.getMessage() );
        }


        // Each row's listener is this activity, and clicks arrive in onViewClick keyed by view id.
        version_update.setOnClickListener(this);
        Hotline.setOnClickListener(this);
        Website.setOnClickListener(this);
        Public_number.setOnClickListener(this);
        statement.setOnClickListener(this);
        policy.setOnClickListener(this);
        qcsj_new.setOnClickListener(this);
        fankui.setOnClickListener(this);
        tv_beian.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()){
            case R.id.app_beian:
                // The address travels in the "Url" extra and the page title in "title", the same
                // pair of keys the other web rows use.
                Intent self_intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                self_intent.putExtra("Url", "https://beian.miit.gov.cn");
                self_intent.putExtra("title", "示例平台");
                startActivity(self_intent);
                break;
            case R.id.fankui:
                // Feedback is not opened on this screen. A broadcast with action "openwindow" goes
                // to whichever receiver listens for it, and the toast tells the user to go back to
                // see the result.
                Intent intent1 = new Intent();
                intent1.setAction("openwindow");
                showToast("意见反馈按钮已经打开，请返回上一页查看。");
                sendBroadcast(intent1);
                break;
            case R.id.qcsj_new:
               // Clearing runs on a new thread so that file deletion and cache clearing stay off
               // the main thread. The success toast below is shown right away, without waiting for
               // the thread to finish.
               new Thread(){
                   public void run(){
                       DataCleanManager.cleanApplicationData(getApplicationContext(), filepath,filepath1,filepath2);
                       GlideCacheUtil.getInstance().clearImageAllCache(getApplicationContext());//同时，清除缓存
                       GlideCacheUtil.getInstance().clearImageDiskCache(getApplicationContext());
                       GlideCacheUtil.getInstance().clearImageMemoryCache(getApplicationContext());
                       try {
                           // Cookies and web storage of the web SDK are wiped after the app files
                           // and Glide caches. CookieSyncManager is created first so that its
                           // getInstance call in the pre-Lollipop branch has an instance. Lollipop
                           // and later flush the cookie store instead.
                           CookieSyncManager.createInstance(getApplication());
                           CookieManager cookieManager = CookieManager.getInstance();
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                               cookieManager.removeSessionCookies(null);
                               cookieManager.removeAllCookie();
                               cookieManager.flush();
                           } else {
                               cookieManager.removeSessionCookies(null);
                               cookieManager.removeAllCookie();
                               CookieSyncManager.getInstance().sync();

                           }
                           WebStorage.getInstance().deleteAllData();
                       } catch (Exception e) {
                           showToast("数据清除成功");
                       }
                   }
               }.start();
                showToast("数据清除成功");
                break;
            case R.id.policy:
                // The privacy policy and legal statement open in WebActivity, while the website
                // and registration links use WebViewActivity.
                Intent privacyIntent = new Intent(this, WebActivity.class);
                privacyIntent.putExtra("Url", "https://trade.sample.example/kfit/page/weixin/privacyPolicy.html");
                privacyIntent.putExtra("title", "隐私政策");
                startActivity(privacyIntent);
                break;
            case R.id.statement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("Url", "https://trade.sample.example/kfit/page/weixin/appStatement.html");
                intent.putExtra("title", "App法律声明");
                startActivity(intent);
                break;
            case R.id.version_update:
                // The update check runs at once if storage permission is already held. Otherwise
                // it is requested with code 2, and onRequestPermissionsResult resumes the check
                // when it is granted.
                if (PermissionsUtils.havePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    vu.getVersion();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }



                break;
            case R.id.Hotline:
                // On this dialog the positive button is labelled cancel and only dismisses; the
                // negative button places the call.
                CustomDialog.Builder builder2 = new CustomDialog.Builder(this);
                builder2.setTitle("服务时间");
                builder2.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder2.setNegativeButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Dialing requires READ_PHONE_STATE. Without it, the permission is
                        // requested with code 1, and onRequestPermissionsResult starts the same
                        // dial intent once it is granted. ACTION_DIAL only opens the dialer with
                        // the number filled in.
                        if (PermissionsUtils.havePermission(AboutUsActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + "400-000-0000");
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions(AboutUsActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                        }
                    }
                });

                builder2.create().show();
                break;
            case R.id.Website:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("Url", "https://www.sample.example");
                intent2.putExtra("title", "示例平台");
                startActivity(intent2);
                break;
            case R.id.Public_number:
                    // The account name is copied to the clipboard first, then a dialog built from
                    // mine_dialog with style mystyle is shown.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setText("sampleplatform");
                    customDialog2 myDialog = new customDialog2(AboutUsActivity.this, R.style.mystyle, R.layout.mine_dialog);
                    myDialog.show();



                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request codes match those passed to requestPermissions: 1 for the dial action and 2
        // for the update check. Only the first result is checked, because each request asks for a
        // single permission. An empty results array, as on a cancelled request, counts as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if( requestCode == 1 ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + "400-000-0000");
                intent.setData(data);
                startActivity(intent);
            } else {
                // A denied dial permission shows a long toast. A denied storage permission under
                // code 2 is ignored without any message.
                Toast.makeText(getApplicationContext(), "拨打电话需要打电话权限", Toast.LENGTH_LONG).show();
            }

        }else if( requestCode == 2 ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                vu.getVersion();
            }

        }




    }
}
