/*
 * Runs the app's splash screen and decides where the user goes next. onCreate reads first-launch
 * and agreement flags from the "Setting" preferences. After 500 ms it posts message 1 (agreement
 * or guide page) or message 3 (fetch a splash ad) to the shared handler. The ad flow either shows
 * an image with a skippable 5-second countdown or falls back to a 3-second one. When a countdown
 * ends, message 2 looks for a saved login and, if one exists, chains a user-info lookup, a
 * gesture-password lookup and an optional fingerprint prompt. The volatile isAdClicked flag is
 * read by every callback and cuts each later step short to goToHome once the user skips or taps
 * the ad.
 */
package com.telratro.myfund.myfund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.GuideActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.gesturespassword.GestureVerifyActivity;
import com.nestia.biometriclib.BiometricPromptManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {
    private Context mContext;
    private Button bt_welcome;
    private ImageView wel;
    /**
     * Defaults to true but is overwritten in onCreate from the stored isFirst preference. It picks
     * message 1 over message 2 when a countdown ends or when the default ad image comes back.
     */
    private boolean isFirst = true;
    private boolean User_agreement;
    private boolean isFirstTouch;
    private TimeCount timeCount;
    /**
     * Set only by the skip button or an ad tap. It is read from network callbacks and from the
     * timer, and each of those then routes to goToHome instead of carrying on.
     */
    volatile boolean isAdClicked = false;
    /**
     * Assigned only after a successful user-info lookup. touchId() dereferences it, so touchId()
     * must not run before GETFINDUSERINFO has set it.
     */
    BiometricPromptManager manager;
    /**
     * Holds the result of TouchId.getTouchIdLogin. Only the exact string "true" turns on
     * fingerprint handling.
     */
    String touchId;
    /**
     * Runs the three routing steps on the main thread. Message 1 leads to the agreement or guide
     * page, 2 checks for a saved login, and 3 starts the ad request.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!isFinishing() && !isDestroyed()) {
                if (isAdClicked) {
                    goToHome();
                    return;
                }
                switch (msg.what) {
                    case 1:
                        if (App.getContext().isUser_agreement()) {
                            startActivity(new Intent(WelcomeActivity.this, UserAgreementActivity.class));
                        } else {
                            startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                        }
                        finish();
                        break;

                    case 2:
                        checkCanVersionUpdate();
                        // The login chain is skipped only when both the stored ID card and the
                        // encoded password are null. If either one is present, the user-info
                        // lookup runs.
                        if (App.getContext().getIdCard() == null
                                && App.getContext().getEncodePassWord() == null) {
                            goToHome();
                        } else {
                            GETFINDUSERINFO();
                        }
                        break;
                    case 3:
                        initData();
                        break;
                }
            } else {
                // When the activity is already finishing, this call starts nothing, because
                // goToHome repeats the same guard.
                goToHome();
            }
        }
    };

    /**
     * Shared exit for every path, and a pending user agreement takes priority over the main
     * screen. The guard makes repeated calls harmless: after the first call runs finish(), later
     * calls from timers or callbacks do nothing.
     */
    final void goToHome() {
        if (!isFinishing() && !isDestroyed()) {
            if (App.getContext().isUser_agreement()) {
                startActivity(new Intent(WelcomeActivity.this, UserAgreementActivity.class));
            } else {
                startActivity(new Intent(WelcomeActivity.this, MyActivityGroup.class));
            }
            finish();
        }
    }

    //首先获取用户信息
    private void GETFINDUSERINFO() {
        new Thread(() -> {
            try {
                String customerId = App.getContext().getIdCard();
                // Encryption runs on a worker thread. Any exception here, including one from the
                // JSON put, is caught below and sends the user to goToHome on the UI thread.
                String encodeIdCard = MyDES.encrypt(customerId, "YOUR_DES_KEY");
                org.json.JSONObject jsonObject2 = new org.json.JSONObject();
                jsonObject2.put("encryptID", encodeIdCard);
                OkHttp3Util.postJson(Url.GET_FINDUSERINFO, jsonObject2, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> {
                            if (!isFinishing() && !isDestroyed()) {
                                if (isAdClicked) {
                                    goToHome();
                                    return;
                                }
                                goToHome();
                            } else {
                                goToHome();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read on OkHttp's callback thread before switching to the UI
                        // thread, because string() does I/O and can be consumed only once.
                        String data = response.body().string();
                        runOnUiThread(() -> {
                            if (!isFinishing() && !isDestroyed()) {
                                if (isAdClicked) {
                                    goToHome();
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    try {
                                        // The extra "2" argument goes to XMLUtils.xmlReturn to
                                        // unwrap the reply, which fastjson then parses. A missing
                                        // success key unboxes null and throws, so it ends in the
                                        // catch and goes home.
                                        String json = XMLUtils.xmlReturn(data, WelcomeActivity.this, "2");
                                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba
                                                .fastjson.JSONObject.parseObject(json);
                                        if (jsonObject.getBoolean("success")) {
                                            com.alibaba.fastjson.JSONObject object = jsonObject
                                                    .getJSONObject("data");
                                            // manager and touchId are filled here, before Gestures
                                            // runs, because the gesture callback may call
                                            // touchId(), which needs both.
                                            manager = BiometricPromptManager.from(
                                                    WelcomeActivity.this, "输入密码");
                                            touchId = TouchId.getTouchIdLogin(WelcomeActivity.this,
                                                    "login", App.getContext().getIdCard());
                                            // An empty data object means no user record came back,
                                            // so the gesture and fingerprint checks are skipped.
                                            if (object.size() > 0)
                                                Gestures();
                                            else
                                                goToHome();
                                        } else {
                                            goToHome();
                                        }
                                    } catch (Exception e) {//解析错误
                                        goToHome();
                                    }
                                } else {
                                    goToHome();
                                }
                            } else {
                                goToHome();
                            }
                        });
                    }
                });
            }catch (Exception e){
                // Covers failures before the request is sent, such as encryption errors, so
                // startup never stalls on the splash.
                runOnUiThread(() -> goToHome());
            }
        }).start();
    }

    //api 8484 获取广告
    private void initData() {
        // flag=3 is the only query parameter sent. Every failure path below shows the skip button
        // and falls back to the 3-second countdown.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("flag", "3");
        OkHttp3Util.doGet2(Url_8484.SHGetBanner, parmas, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    bt_welcome.setVisibility(View.VISIBLE);
                    startDefaultCountDown();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                int responseCode = response.code();
                runOnUiThread(() -> {
                    if (responseCode == 200 && responseData != null) {
                        try {
                            String data = XMLUtils.xmlReturn(responseData, WelcomeActivity.this);
                            JSONArray jsonArray = new JSONArray(data);
                            if (jsonArray.length() > 0) {
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                // Only the first banner is used. The image URL is the fixed host
                                // followed by BannerPic with every '@' removed; for example,
                                // "@/upload/a.png" becomes "/upload/a.png" after the host.
                                String path = "http://www.media-host.example" + jsonObject.optString("BannerPic").replace("@", "");
                                String bannerURL = jsonObject.optString("BannerURL", "");
                                String shareTitle = jsonObject.optString("ShareTitle", "");
                                String bannerDetail = jsonObject.optString("BannerDetail", "");
                                // optString supplies these defaults, so the strings are empty
                                // rather than null when a key is missing. Title falls back to a
                                // fixed splash-ad label.
                                String title = jsonObject.optString("Title", "开屏广告");
                                String shareURL = jsonObject.optString("ShareURL", "");
                                bt_welcome.setVisibility(View.VISIBLE);
                                // Matching the fixed default image path means there is no real ad.
                                // The skip button is hidden and routing happens at once through
                                // message 1 or 2, with no countdown.
                                if (path.contains("/upload/images/2018/2/20180222.png")) {
                                    // 如果是默认的（app自带的图片），不需要显示倒计时，直接去首页或者第一次加载显示引导页
                                    bt_welcome.setVisibility(View.GONE);
                                    if (isFirst) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    // 如果有广告，则显示广告，并启动5秒倒计时
                                    RequestOptions options = new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .centerCrop();
                                    // Glide loads the image asynchronously with full disk caching
                                    // and a center crop. The countdown therefore starts right away
                                    // instead of waiting for the image.
                                    Glide.with(WelcomeActivity.this)
                                            .load(path)
                                            .apply(options)
                                            .into(wel);
                                    startAdCountDown();
                                }

                                // The listener is attached even for the default image, so a tap
                                // still goes through the branches below. The flag check plus
                                // cancelTimer make the first tap win and stop the countdown from
                                // routing as well.
                                wel.setOnClickListener(v -> {
                                    if (isAdClicked) return;
                                    isAdClicked = true;
                                    cancelTimer();
                                    try {
                                        // 处理广告点击跳转
                                        if (bannerURL.contains("myfund://privateFundNew")) {
                                            Intent intent = new Intent(WelcomeActivity.this, PrivateFundNewActivity.class);
                                            if (bannerURL.contains("?")) {
                                                String[] parts = bannerURL.split("\\?");
                                                String[] params = parts[1].split("&");
                                                for (String param : params) {
                                                    String[] kv = param.split("=");
                                                    if (kv.length == 2) {
                                                        intent.putExtra(kv[0], kv[1]);
                                                    }
                                                }
                                            }
                                            Log.d("跳转的页面:", bannerURL);
                                            // This branch does not call finish(). When the user
                                            // comes back, onResume sees isAdClicked and calls
                                            // goToHome.
                                            startActivity(intent);
                                        } else if (bannerDetail != null && !bannerDetail.isEmpty() && bannerURL != null && !bannerURL.isEmpty()) {
                                            Intent intent = new Intent(WelcomeActivity.this, WebActivity.class);
                                            intent.putExtra("title", title);
                                            intent.putExtra("Url", bannerURL);
                                            intent.putExtra("ShareURL", shareURL);
                                            intent.putExtra("flag", "true");
                                            startActivity(intent);
                                            finish();
                                        } else if (shareTitle != null && !shareTitle.isEmpty()) {
                                            // ShareTitle is treated as a fully qualified class
                                            // name. An unknown name throws ClassNotFoundException,
                                            // which is caught below so the user still reaches
                                            // home.
                                            Class<?> clazz = Class.forName(shareTitle);
                                            Intent intent = new Intent(WelcomeActivity.this, clazz);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            goToHome();
                                        }
                                    } catch (Exception e) {
                                        goToHome();
                                    }
                                });

                            } else {
                                bt_welcome.setVisibility(View.VISIBLE);
                                startDefaultCountDown();
                            }
                        } catch (JSONException e) {
                            bt_welcome.setVisibility(View.VISIBLE);
                            startDefaultCountDown();
                        }
                    } else {
                        bt_welcome.setVisibility(View.VISIBLE);
                        startDefaultCountDown();
                    }
                });
            }
        });
    }
    //开屏默认的3S跳转
    private void startDefaultCountDown() {
        // Ticks about once a second to update the skip label, then calls onFinish after three
        // seconds.
        timeCount = new TimeCount(3000, 1000);
        timeCount.start();
    }
    //开屏广告的5S跳转。有开屏广告时
    private void startAdCountDown() {
        timeCount = new TimeCount(5000, 1000);
        timeCount.start();
    }
    /**
     * Nulling the field after cancel makes a second call a no-op, for example the call from
     * onDestroy after a skip.
     */
    private void cancelTimer() {
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    // 检查移动网络的接入点是否为 cmnet（结果未使用）
    private void checkCanVersionUpdate() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE
                && info.getExtraInfo() != null) {
            String apn = info.getExtraInfo().toLowerCase();
            apn.contains("cmnet");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        mContext = this;
        bt_welcome = findViewById(R.id.bt_welcome);
        wel = findViewById(R.id.wel);
        //状态栏设置透明
        ImmersionBar.with(this).init();
        try {
            // Copies the launcher icon into internal storage as icon_test.png. The quality value
            // has no effect for lossless PNG. Any failure, such as the drawable not being a
            // BitmapDrawable, is only logged, so startup continues.
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
            String path = getFilesDir() + File.separator + "icon_test.png";
            OutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            Log.e("TAG", "", e);
        }
        SharedPreferences settings = getSharedPreferences("Setting", MODE_PRIVATE);
        // All three flags default to true when never saved, so a fresh install takes the
        // first-launch path. They are copied into App because goToHome and the handler read the
        // agreement flag from there.
        isFirst = settings.getBoolean("isFirst", true);
        isFirstTouch = settings.getBoolean("isFirstTouch", true);
        User_agreement = settings.getBoolean("User_agreement", true);
        SharedPreferences.Editor edit = settings.edit();
        // mainIsStart is reset to false on every launch of this screen.
        edit.putBoolean("mainIsStart", false);
        edit.apply();
        App.getContext().setFirst(isFirst);
        App.getContext().setFirstTouch(isFirstTouch);
        App.getContext().setUser_agreement(User_agreement);

        // 跳过按钮
        bt_welcome.setOnClickListener(v -> {
            if (isAdClicked) return;
            isAdClicked = true;
            cancelTimer();
            goToHome();
        });

        // 首次启动进入引导页，否则请求广告接口
        if (isFirst) {
            // The 500 ms delay keeps the splash visible briefly. onDestroy removes this pending
            // message if the activity closes first.
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            handler.sendEmptyMessageDelayed(3, 500);
        }
    }

    //是否开启手势密码
    public void Gestures() {
        // Runs the gesture-password lookup off the UI thread with the encrypted mobile number. If
        // encryption fails, the error is only printed and the request goes out without Mobile.
        new Thread(() -> {
            String mobile = App.getContext().getMobile();
            RequestParams parmas = new RequestParams(this);
            try {
                // Each '+' in the cipher text is sent percent-encoded as "%2b", since a bare '+'
                // reads as a space in form-encoded data.
                parmas.put("Mobile",
                        MyDES.encrypt(mobile, "YOUR_DES_KEY").replace(
                                "+", "%2b").trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

            RndDataApi.executeNetworkApi(
                    ApiType.GET_GESTURESPASS, parmas,
                    new OnDataReceivedListener() {

                        @Override
                        public void onReceiveData(ApiType type, String data) {
                            if (isAdClicked) {
                                goToHome();
                                return;
                            }
                            // A null payload counts as a failed lookup and goes home.
                            if (data == null) {
                                goToHome();
                                return;
                            }
                            try {
                                String json = XMLUtils.xmlReturn(data,
                                        WelcomeActivity.this);
                                JSONArray jsonArray = new JSONArray(json);
                                if (jsonArray.length() == 0) {
                                    goToHome();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject gesture = jsonArray.getJSONObject(i);
                                    // getString throws JSONException when a key is missing, which
                                    // lands in the catch and goes home. Each element overwrites
                                    // the gesture password and status held in App.
                                    String pass = gesture.getString("GesturePass");
                                    String PwdGestureSetTime = gesture.getString(
                                            "PwdGestureSetTime");
                                    String PwdGestureStatus = gesture.getString("PwdGestureStatus");
                                    App app = App.getContext();
                                    app.setGesturespass(pass);
                                    app.setGestureStatus(PwdGestureStatus);
                                    // A status containing "1" with a non-empty password opens
                                    // gesture verification, passing the set time and whether
                                    // fingerprint login is also on. Otherwise a fingerprint prompt
                                    // is tried only when touchId is exactly "true".
                                    if (PwdGestureStatus.contains("1")) {
                                        if (pass != null && !pass.isEmpty()) {
                                            Intent intent = new Intent(
                                                    WelcomeActivity.this,
                                                    GestureVerifyActivity.class);
                                            intent.putExtra("pwdGestureSetTime",
                                                    PwdGestureSetTime);
                                            if ("true".equals(touchId))
                                                intent.putExtra("touchId", true);
                                            else intent.putExtra("touchId", false);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            goToHome();
                                        }
                                    } else {
                                        if ("true".equals(touchId)) {
                                            touchId();
                                        } else {
                                            goToHome();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                goToHome();
                            }
                        }

                    });
        }).start();
    }

    /**
     * 指纹验证
     */
    final void touchId() {
        // Missing hardware shows a toast and goes home. Hardware with no enrolled fingerprint goes
        // home silently.
        if (manager.isHardwareDetected()) {// 是否有指纹识别硬件
            if (manager.hasEnrolledFingerprints()) {// 是否录入指纹
                // Only a successful match opens home. Choosing the password, an error or a cancel
                // all log the user out through isFinish.
                manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
                    @Override
                    public void onUsePassword() {
                        isFinish();

                    }

                    @Override
                    public void onSucceeded() {
                        goToHome();

                    }

                    // A single failed match takes no action in this class.
                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onError(int code, String reason) {
                        isFinish();

                    }

                    @Override
                    public void onCancel() {
                        isFinish();
                    }
                });
            } else {
                goToHome();
            }
        } else {
            Toast.makeText(mContext, "您的手机不支持指纹识别", Toast.LENGTH_SHORT).show();
            goToHome();
        }
    }

    /**
     * Logs the user out. It clears session and account fields in App and the matching "Setting"
     * keys, resets eye to "true", renzheng to false and userLevel to -1. It then opens
     * LoginActivity with flag "false" and closes the splash.
     */
    private void isFinish() {
        App app = App.getContext();
        app.setIdCard(null);
        app.setSessionid(null);
        app.setRisklevel(null);
        app.setGesturespass(null);
        app.setDepositacctName(null);
        app.setEye("true");
        app.setCustno(null);
        app.userLevel = -1;
        SharedPreferences setting = getSharedPreferences("Setting",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = setting.edit();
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
        Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
        intent.putExtra("flag", "false");
        startActivity(intent);
        finish();
    }

    /**
     * 手势密码过期提示对话框
     */
    protected void Gesturedialog() {
        // Confirming re-login clears less than isFinish does: the App ID card, encoded password,
        // session and user level, plus five stored keys. It then opens MyActivityGroup rather than
        // the login page. The positive button only dismisses the dialog.
        final CustomDialog.Builder builder = new CustomDialog.Builder(
                WelcomeActivity.this);
        builder.setTitle("温馨小提示");
        builder.setMessage("手势密码过期,需要重新登录！");

        builder.setPositiveButton("取消",
                (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("重新登录",
                (dialog, which) -> {
                    dialog.dismiss();
                    App app = App.getContext();
                    app.setIdCard(null);
                    app.setEncodePassWord(null);
                    app.setSessionid(null);
                    app.userLevel = -1;
                    SharedPreferences setting = getSharedPreferences("Setting",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = setting.edit();
                    edit.putString("EncodePassWord", null);
                    edit.putString("password", null);
                    edit.putString("UserName", null);
                    edit.putString("sessionid", null);
                    edit.putString("Mobile", null);
                    edit.apply();
                    startActivity(new Intent(WelcomeActivity.this,
                            MyActivityGroup.class));
                    finish();
                });
        builder.create().show();
    }

    // 将yyyy/MM/dd格式的日期字符串转化为秒数
    public static long getSecondsFromDate(String str) {
        // Null or blank input returns 0, and so does an unparseable string after its stack trace
        // is printed. Parsing uses the device's default time zone, so the result is local midnight
        // of that day.
        if (str == null || str.trim().isEmpty()) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        long secondsFeomDate = 0;
        try {
            Date d = format.parse(str);
            // Milliseconds become whole seconds by integer division; for example, 86,400,000 ms
            // returns 86,400.
            secondsFeomDate = d.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return secondsFeomDate;
    }

    // 将秒转换为yyyy-MM-dd格式的日期字符串
    public static String getDateFromSeconds(String seconds) {
        // Null returns a single space, while a non-numeric value returns an empty string. The
        // seconds are multiplied by 1000 first, so "86400" becomes 86,400,000 ms, which is then
        // formatted in the default time zone.
        if (seconds == null) {
            return " ";
        }
        try {
            Date date = new Date(Long.parseLong(seconds) * 1000L);//单位毫秒
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            return sdf.format(date);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers coming back from PrivateFundNewActivity, which the ad tap starts without
        // finishing this activity.
        if (isAdClicked) {
            goToHome();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and clearing the handler's queue keeps a countdown or the delayed
        // startup message from routing after destruction.
        cancelTimer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Inner class so it can read isFirst, isAdClicked, bt_welcome and the handler. It serves both
     * the 3-second default path and the 5-second ad path.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {                       // 计时完毕时触发
            if (isAdClicked) {
                goToHome();
                return;
            }
            // Ends the same way as the default-image case: message 1 on first launch, otherwise
            // message 2 to check for a saved login.
            if (isFirst) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        }
        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            if (isAdClicked) return;
            if (bt_welcome != null) {
                // Integer division shows whole seconds left; for example, 4200 ms remaining
                // displays 4.
                bt_welcome.setText("跳过  " + millisUntilFinished / 1000);
            }
        }
    }

}
