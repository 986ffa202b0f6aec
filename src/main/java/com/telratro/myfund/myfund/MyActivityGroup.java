/*
 * Hosts the app's bottom-tab shell as an ActivityGroup. showView(flag) starts a child activity
 * through the local activity manager, puts its decor view into the body layout and recolors the
 * five tab icons and labels. The flag comes from the "Flag" intent extra or from a tab click. On
 * creation it refreshes the login session on a background thread when a session id was saved, and
 * it fetches the account open date. An "openwindow" broadcast adds a floating button that opens a
 * feedback dialog, and picked screenshots collect in a shared Uri list that is uploaded with the
 * text. The ruixuan100 tab passes login, account, risk-test and investor-status checks first, and
 * its follow-up chain runs addInverstor, signFile and getRiskFile strictly in order, each step
 * only after the previous reply reports success.
 */
package com.telratro.myfund.myfund;

import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.home.VersionsUpdateActivity;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.home.privatefund.Ruixuan100Activity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.mine.mineNew.NewMineAllAssetsActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.myselect.NewMySelectActivity;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.youxuan50.PublicOfferingActivity;
import com.telratro.myfund.tool.GlideEngine;
import com.telratro.myfund.tool.LoginStatus;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.Dialog1;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.PermissionsUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.UploadUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.YjDialog;
import com.telratro.myfund.view.CustomDialog;
import com.umeng.commonsdk.UMConfigure;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class MyActivityGroup extends ActivityGroup {
    /**
     * Set in onCreate. The add-picture handler passes it to PermissionsUtils.havePermission, so it
     * must be assigned before the feedback dialog can be used.
     */
    public static MyActivityGroup instance;//静态实例
    /**
     * Picked screenshot Uris, shared with the feedback dialog. clearDialogData resets it to a
     * single null entry at index 0. Both upload paths drop that entry before sending, so only real
     * Uris are uploaded.
     */
    private List<Uri> list = new ArrayList<>();
    /**
     * Storage permissions requested when the user agrees in the add-picture consent dialog.
     */
    private String[] permissions = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Request code passed to Matisse.forResult and matched in onActivityResult to recognize a
     * returned picture selection.
     */
    private final int REQUEST_CODE_CHOOSE_PHOTO_ALBUM = 1;
    /**
     * Time of the previous back press in milliseconds. Because it starts at 0, the first press is
     * always treated as the first of a pair.
     */
    private long lastBack;//退出键上次按下时的时间
    /**
     * Tab selector fed to showView: 0 home, 1 public offering, 2 assets, 3 the ruixuan100 tab, 4
     * login, 6 the selection list. Any other value matches no case and leaves the screen
     * unchanged.
     */
    private int flag = 0;
    private int isfirst = 1;
    private View topbar;
    private LinearLayout bodyView;
    private ImageView imag_info, imag_finac, imag_fund, imag_news, ruixuan100Img;
    private TextView sy, sc, zx, znlc, ruixuan100txt;
    private RelativeLayout news_a, fund_a, finac_a, info_a, ruixuan100;
    /**
     * Session id handed to the home child activity. It is seeded from App in onCreate and replaced
     * when Thread() receives a fresh one.
     */
    private String sessionid;
    private String risklevel;
    private VersionsUpdateActivity vu;
    private Dialog dialog;
    /**
     * Static, so it can be read outside this class. Thread() stores "0" here when the server sends
     * a blank lastdate.
     */
    public static String lastdate;
    public static String signdate;
    private LinearLayout zwtk;
    private ByteArrayInputStream tInputStringStream;
    /**
     * Static login activity reference; Thread() passes it to RequestParams and this class never
     * assigns it.
     */
    public static LoginActivity activity;
    /**
     * Dialog asking whether customer service may call back. Its message, plus a suffix for the
     * chosen answer, is sent with the uploaded feedback.
     */
    private Dialog1 followUpDialog;
    /**
     * Holds the last investor-status error toast so that a new one cancels it instead of stacking.
     */
    private Toast toast;
    /**
     * Value of the "stau" extra from the launching intent. "1" makes initMainView open the login
     * screen, and the value is forwarded to it.
     */
    private String stau;
    /**
     * Callback for the storage permission request. Grant and refusal both clear the same App flag,
     * so neither outcome opens the picker by itself.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            App.getContext().setFirst2(false);
        }

        @Override
        public void forbitPermissons() {
            App.getContext().setFirst2(false);
        }
    };
    /**
     * Feedback dialog, rebuilt on every floating-button click. clearDialogData and
     * onActivityResult always act on the most recent instance.
     */
    private YjDialog feedbackDialog;
    private Button closezhen;
    private ImageView zhenduan;

    /** 生命周期 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before initMainView looks up views, and stau
        // must be read before initMainView checks it. setonClik must run after initMainView has
        // filled the tab fields, or the listeners would be attached to null references.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group1);
        instance = this;
        // Keeps the soft keyboard hidden on entry and pans the window instead of resizing it when
        // an input gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The update helper is built with false and the home activity's static reference, which
        // may not be set yet when this group starts first.
        this.vu = new VersionsUpdateActivity(false, NewHomePageActivityTest.activity);
        String deviceId = App.getContext().getDeviceid();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Setting scaledDensity equal to density makes sp units render like dp, so the system
        // font-size setting no longer scales text. onRestart applies the same override again.
        dm.scaledDensity = dm.density;
        SharedPreferences pre = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        String session = pre.getString("sessionid", "");
        // The login refresh only runs when a session id was saved earlier. With an empty
        // preference the user is treated as logged out and no request is made.
        if (!session.isEmpty()) {
            Thread();
        }

        Intent intent = getIntent();
        // First-run default: when App has no eye value yet, "true" is written both to the Setting
        // preferences and to App so later reads agree.
        if (App.getContext().getEye() == null) {
            SharedPreferences.Editor editor = getSharedPreferences("Setting",
                    Context.MODE_PRIVATE).edit();
            editor.putString("eye", "true");
            editor.commit();
            App.getContext().setEye("true");
        }

        this.sessionid = App.getContext().getSessionid();
        String string = intent.getStringExtra("Flag");

        stau = intent.getStringExtra("stau");

        // A missing "Flag" extra selects the home tab. The extra must be a decimal integer string
        // such as "2"; any other text makes Integer.valueOf throw NumberFormatException during
        // creation.
        if (string != null) {
            this.flag = Integer.valueOf(string);
        } else {
            this.flag = 0;
        }
        initMainView();
        setonClik();
        Log.d("masimade", App.getContext().getDeviceid());
        // Registered here and unregistered in onDestroy. Each "openwindow" broadcast calls
        // yijianfankui.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("openwindow");
        registerReceiver(receiver, localIntentFilter);
        DynamicLinkUtil.getInstance();
        BindEmailDialog.getInstance().verificationBindEmail(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");//一般在主Activity中,在onCreate中调用如下初始化代码：

        // Runs after initMainView. With stau equal to "1", the login screen has already been
        // started and the flagged tab is still loaded behind it.
        showView(flag);
        getOpenDate();
    }

    /**
     * Posts the customer number to the open-info endpoint and stores the returned opendate in App
     * and in the Setting preferences. A network failure is ignored and parse errors fall into the
     * empty catch, so the previously stored value stays in place.
     */
    void getOpenDate() {
        Map<String, String> map = new HashMap<>();
        map.put("custno", App.getContext().getCustno());
        OkHttp3Util.doPost(Url.openInfo, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    // The raw body is unwrapped by XMLUtils.xmlReturn before JSON parsing, and the
                    // opendate field is read from the "data" object.
                    String s = XMLUtils.xmlReturn(json, MyActivityGroup.this, "2");
                    JSONObject jsonObject = JSON.parseObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    App.getContext().setOpenDate(data.getString("opendate"));
                    SharedPreferences.Editor editor = getSharedPreferences("Setting",
                            Context.MODE_PRIVATE).edit();
                    editor.putString("opendate", data.getString("opendate"));//存储数据
                    editor.apply();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Re-reads only "Flag" when the group is brought to the front again. Unlike onCreate it does
     * not read "stau", so a new stau value has no effect here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String string = intent.getStringExtra("Flag");


        if (string != null) {
            this.flag = Integer.valueOf(string);
        } else {
            this.flag = 0;
        }
        showView(flag);
    }

    /**
     * Resets the picture list to a single null at index 0 and calls feedbackDialog.setstr. Both
     * upload replies call this, on success and on failure alike, so a rejected submission also
     * loses its pictures.
     */
    private void clearDialogData() {
        list.clear();
        list.add(0, null);
        feedbackDialog.setstr();
    }

    /**
     * Shows the floating feedback icon and wires its click. Each click creates the feedback dialog
     * over the shared picture list, sets up the submit, add-picture and two close handlers, then
     * shows it.
     */
    private void yijianfankui() {
        Log.d("OkHttpException", "yijianfankui: ");
        FloatingView.get().icon(R.drawable.yijian);
        FloatingView.get().add();

        FloatingView.get()
                .listener(new MagnetViewListener() {
                    @Override
                    public void onRemove(FloatingMagnetView magnetView) {
                    }

                    @Override
                    public void onClick(FloatingMagnetView magnetView) {

                        Log.d("OkHttpException", "onClick: ");
                        // The dialog receives the shared list itself, so pictures picked before a
                        // close are still in that list when it reopens.
                        feedbackDialog = YjDialog.getInstance(MyActivityGroup.this, R.style.bind_email, R.layout.customdialog7, list);
                        feedbackDialog.setYesOnclickListener("提交", new YjDialog.onYesOnclickListener() {


                            @Override
                            public void onYesClick() {


                                // Submission only continues when the dialog reports non-empty
                                // text. Otherwise a toast asks for input and nothing is sent.
                                if (!feedbackDialog.isempty()) {
                                    // The two buttons of the follow-up dialog differ only in the
                                    // suffix added to its message ("不接受回访" or "接受回访") and in the
                                    // labels passed to the error reporter.
                                    followUpDialog = new Dialog1(MyActivityGroup.this, R.style.mystyle, R.layout.customdialog8);
                                    followUpDialog.setTitle("是否接受客服回访");
                                    followUpDialog.setNoOnclickListener("不接受直接提交", new Dialog1.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            // The upload starts on a new thread. Toasts from its
                                            // callback are posted back to the main thread before
                                            // they are shown.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        List<Uri> uploadUris = new ArrayList<>();
                                                        // Example: after clearDialogData and two picks the
                                                        // list is [null, a, b]. The copy drops index 0 and
                                                        // uploads [a, b]. A list without a leading null is
                                                        // sent unchanged.
                                                        if (list.size() > 0 && list.get(0) == null) {
                                                            uploadUris.addAll(list);
                                                            uploadUris.remove(0);
                                                        } else {
                                                            uploadUris.addAll(list);
                                                        }
                                                        // Sends the feedback text from feedbackDialog.getstr
                                                        // together with the follow-up message plus the
                                                        // refusal suffix.
                                                        UploadUtil.getInstance().uploadgg(MyActivityGroup.this, Url.POSTFEEDBACK, uploadUris, feedbackDialog.getstr(), followUpDialog.getMessage() + "不接受回访", new Callback() {
                                                            @Override
                                                            public void onFailure(Call call, IOException e) {
                                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onYesClick", "Url.POSTFEEDBACK.onFailure");
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(MyActivityGroup.this, "反馈失败，请检查网络，或稍后再试", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onResponse(Call call, Response response) throws IOException {
                                                                String string = response.body().string();
                                                                String s = XMLUtils.xmlReturn(string, MyActivityGroup.this, "2");
                                                                JSONObject jsonObject = JSONObject.parseObject(s);

                                                                Object code = jsonObject.get("code");
                                                                // Success requires the parsed code to equal the
                                                                // string "200". Every other reply shows the failure
                                                                // toast, and both outcomes clear the dialog data.
                                                                if (code.equals("200")) {
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            clearDialogData();
                                                                            Toast.makeText(MyActivityGroup.this, "我们已接受到您的反馈，相关意见和建议会尽快处理。祝您投资愉快！", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                                } else {
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            clearDialogData();
                                                                            Toast.makeText(MyActivityGroup.this, "反馈失败，请用其他方式进行反馈！谢谢", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                                }

                                                            }
                                                        });
                                                    } catch (IOException e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onYesClick", "Url.POSTFEEDBACK.error");
                                                    }
                                                    followUpDialog.dismiss();
                                                    feedbackDialog.dismiss();
                                                }


                                            }).start();

                                        }
                                    });

                                    followUpDialog.setYesOnclickListener("接受回访", new Dialog1.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        List<Uri> uploadUris = new ArrayList<>();
                                                        if (list.size() > 0 && list.get(0) == null) {
                                                            uploadUris.addAll(list);
                                                            uploadUris.remove(0);
                                                        } else {
                                                            uploadUris.addAll(list);
                                                        }
                                                        // Same upload as the refusal branch, but the
                                                        // follow-up message carries the acceptance suffix.
                                                        UploadUtil.getInstance().uploadgg(MyActivityGroup.this, Url.POSTFEEDBACK, uploadUris, feedbackDialog.getstr(), followUpDialog.getMessage() + "接受回访", new Callback() {
                                                            @Override
                                                            public void onFailure(Call call, IOException e) {
                                                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onYesClick", "dialog2.onFailure");
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(MyActivityGroup.this, "反馈失败，请检查网络，或稍后再试", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onResponse(Call call, Response response) throws IOException {

                                                                String string = response.body().string();
                                                                Log.d("wdnmd", string);
                                                                String s = XMLUtils.xmlReturn(string, MyActivityGroup.this, "2");
                                                                JSONObject jsonObject = JSONObject.parseObject(s);

                                                                Object code = jsonObject.get("code");
                                                                if (code.equals("200")) {
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            clearDialogData();
                                                                            Toast.makeText(MyActivityGroup.this, "我们已接受到您的反馈，相关意见和建议会尽快处理。祝您投资愉快！", Toast.LENGTH_SHORT).show();

                                                                        }
                                                                    });
                                                                } else {
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            clearDialogData();
                                                                            Toast.makeText(MyActivityGroup.this, "反馈失败，请用其他方式进行反馈！谢谢", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });
                                                                }

                                                            }
                                                        });
                                                    } catch (IOException e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "onYesClick", "dialog2.error");
                                                    }
                                                }
                                            }).start();
                                            // This branch dismisses both dialogs on the UI thread
                                            // right after starting the upload thread, without
                                            // waiting for the reply.
                                            followUpDialog.dismiss();
                                            feedbackDialog.dismiss();
                                        }
                                    });

                                    // Only logs. Whatever LoginStatus returns, the follow-up
                                    // dialog is shown next.
                                    if (LoginStatus.getLoginStatus(MyActivityGroup.this) == 2) {
                                        Log.d("wdnmd", App.getContext().getUserName() + App.getContext().getMobile());
                                    }
                                    followUpDialog.show();
                                } else {
                                    Toast.makeText(MyActivityGroup.this, "请填写意见后再提交！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        feedbackDialog.setOnAddListener(new YjDialog.onAddListener() {
                            @Override
                            public void onAddClick() {
                                // Without read-storage permission a consent dialog appears first.
                                // Agreeing starts the permission request but does not open the
                                // picker, so the user taps add again after granting.
                                if (!PermissionsUtils.havePermission(instance, "android.permission.READ_EXTERNAL_STORAGE")) {
                                    CustomDialog.Builder builder = new CustomDialog.Builder(MyActivityGroup.this);
                                    builder.setMessage("\n\n上传截图需要获取手机存储权限。\n");
                                    builder.setTitle("");

                                    builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PermissionsUtils.getInstance().chekPermissions(MyActivityGroup.this, permissions, permissionsResult);
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                } else {
                                    selectPic();
                                }
                            }
                        });
                        // Both close listeners only dismiss the dialog. The shared picture list is
                        // left as it is.
                        feedbackDialog.setOnCloseListener(new YjDialog.onCloseListener() {
                            @Override
                            public void onCloseClick() {
                                feedbackDialog.dismiss();
                            }
                        });
                        feedbackDialog.setOnClose1Listener(new YjDialog.onClose1Listener() {
                            @Override
                            public void onClose1Click() {
                                feedbackDialog.dismiss();
                            }
                        });
                        feedbackDialog.show();
                        feedbackDialog.displaytitle();
                    }

                });
    }

    /**
     * Only request code 1 with a first grant triggers
     * NewHomePageActivityTest.checkCanVersionUpdate. A denial or any other request code does
     * nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("AAABBBCCC", "onRequestPermissionsResult: " + requestCode);
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //同意权限申请
                NewHomePageActivityTest.checkCanVersionUpdate();
            }
        }
    }

    /** 底部菜单栏点击事件 */
    public void setonClik() {
        // Each tab writes the flag field and calls showView with it, so the field always names the
        // last tab tapped: fund_a 1, info_a 0, finac_a 2, news_a 6, ruixuan100 3.
        fund_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                flag = 1;

                showView(flag);
            }
        });
        info_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                flag = 0;
                showView(flag);
            }

        });

        finac_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                flag = 2;
                showView(flag);
            }

        });

        news_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                flag = 6;
                showView(flag);

            }

        });
        ruixuan100.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                flag = 3;
                showView(flag);

            }

        });
    }

    /** 初始化主界面 */
    public void initMainView() {
        // Caches every tab container, icon and label, which showView and setonClik rely on. With
        // stau equal to "1" it calls showView(4) at once; that case only starts LoginActivity and
        // touches none of these views.
        ImmersionBar.with(this).init();
        bodyView = (LinearLayout) findViewById(R.id.body);
        fund_a = (RelativeLayout) findViewById(R.id.fund_a);
        imag_fund = (ImageView) findViewById(R.id.imag_fund);
        info_a = (RelativeLayout) findViewById(R.id.info_a);
        imag_info = (ImageView) findViewById(R.id.imag_info);

        finac_a = (RelativeLayout) findViewById(R.id.finac_a);
        imag_finac = (ImageView) findViewById(R.id.imag_finac);

        news_a = (RelativeLayout) findViewById(R.id.news_a);
        imag_news = (ImageView) findViewById(R.id.imag_news);
        ruixuan100 = (RelativeLayout) findViewById(R.id.ruixuan100);
        ruixuan100Img = (ImageView) findViewById(R.id.ruixuan100Img);
        ruixuan100txt = (TextView) findViewById(R.id.ruixuan100txt);
        zwtk = findViewById(R.id.zwtk);
        sy = (TextView) findViewById(R.id.sytv);
        sc = (TextView) findViewById(R.id.sctv);
        zx = (TextView) findViewById(R.id.zxtv);
        znlc = (TextView) findViewById(R.id.znlctv);
        if(stau!=null && stau.equals("1")){
            showView(4);
        }

    }

    /** 根据flag显示不同的页面 */
    public void showView(int flag) {

        // Each tab case clears the body, starts the child under a fixed id ("info_a", "fund_a",
        // "finac_a", "ruixuan100", "news_a") and adds its decor view. It then highlights one icon
        // and label in #1f78d4 and resets the rest to default.
        switch (flag) {
            case 0:
                bodyView.removeAllViews();
                Intent homeIntent = new Intent(this, NewHomePageActivityTest.class);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                homeIntent.putExtra("sessionId", sessionid);
                View v = getLocalActivityManager()
                        .startActivity("info_a", homeIntent).getDecorView();
                // bgAlpha(1f) puts the window back to full opacity on every tab switch.
                bgAlpha(1f);

                imag_info.setImageResource(R.drawable.tab_icon_sel_shouye);
                imag_finac.setImageResource(R.drawable.tab_icon_default_wode);
                imag_fund.setImageResource(R.drawable.tab_icon_default_xuanji);
                imag_news.setImageResource(R.drawable.tab_icon_default_zixuan);
                ruixuan100Img.setImageResource(R.drawable.tab_icon_default_simu);
                sy.setTextColor(Color.parseColor("#1f78d4"));
                sc.setTextColor(Color.BLACK);
                zx.setTextColor(Color.BLACK);
                znlc.setTextColor(Color.BLACK);
                ruixuan100txt.setTextColor(Color.BLACK);

                bodyView.addView(v);
                break;
            case 1:
                bodyView.removeAllViews();

                bodyView.addView(getLocalActivityManager()
                        .startActivity("fund_a",
                                new Intent(this, PublicOfferingActivity.class))
                        .getDecorView());
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                bgAlpha(1f);
                // Sends the "close" broadcast when switching to this tab. The home case (0) does
                // not send it.
                dismisspopwindow();

                imag_info.setImageResource(R.drawable.tab_icon_default_shouye);
                imag_finac.setImageResource(R.drawable.tab_icon_default_wode);
                imag_fund.setImageResource(R.drawable.tab_icon_sel_xuanji);
                imag_news.setImageResource(R.drawable.tab_icon_default_zixuan);
                ruixuan100Img.setImageResource(R.drawable.tab_icon_default_simu);
                sy.setTextColor(Color.BLACK);
                sc.setTextColor(Color.parseColor("#1f78d4"));
                zx.setTextColor(Color.BLACK);
                znlc.setTextColor(Color.BLACK);
                ruixuan100txt.setTextColor(Color.BLACK);


                break;

            case 2:
                bodyView.removeAllViews();
                Intent overintent = new Intent(this, NewMineAllAssetsActivity.class);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                View v2 = getLocalActivityManager()
                        .startActivity("finac_a", overintent).getDecorView();
                bodyView.addView(v2);
                bgAlpha(1f);
                dismisspopwindow();

                imag_info.setImageResource(R.drawable.tab_icon_default_shouye);
                imag_finac.setImageResource(R.drawable.tab_icon_sel_wode);
                imag_fund.setImageResource(R.drawable.tab_icon_default_xuanji);
                imag_news.setImageResource(R.drawable.tab_icon_default_zixuan);
                ruixuan100Img.setImageResource(R.drawable.tab_icon_default_simu);
                sy.setTextColor(Color.BLACK);
                sc.setTextColor(Color.BLACK);
                zx.setTextColor(Color.parseColor("#1f78d4"));
                znlc.setTextColor(Color.BLACK);
                ruixuan100txt.setTextColor(Color.BLACK);
                // Only the assets tab hides the zwtk layout, and no other case makes it visible
                // again.
                zwtk.setVisibility(View.GONE);

                break;
            case 3:
                bodyView.removeAllViews();
                // editor1 is final so that the response handler below can store the "renzheng"
                // flag once the network reply arrives.
                final SharedPreferences prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor1 = prefs.edit();
                // Gates are checked in order: no saved session goes to login, an ID card
                // containing the checked digits asks the user to open an account, and an empty
                // risk level offers the risk test. Only after all three is the investor status
                // requested. The body was already cleared above, so in the first three branches it
                // stays empty.
                if (prefs.getString("sessionid", "").isEmpty()) {

                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("flag", "false");
                    startActivity(intent);
                } else if (App.getContext().getIdCard().contains("123456")) {

                    final CustomDialog.Builder builder = new CustomDialog.Builder(this);

                    builder.setMessage("\n\n请先开户，再继续操作。\n");
                    builder.setTitle("");

                    builder.setPositiveButton("开户", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MyActivityGroup.this, NewBindingAccountActivity.class);
                            intent.putExtra("type", "3");
                            startActivity(intent);
                        }

                    });

                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel relaunches this group on the home tab with Flag "0" and
                            // finishes the current instance.
                            Intent intent =  new Intent(MyActivityGroup.this,  MyActivityGroup.class);
                            intent.putExtra("Flag","0");
                            startActivity(intent);
                            finish();
                            builder.create().dismiss();
                        }
                    });

                    android.app.Dialog alertDialog = builder.create();
                    alertDialog.show();
                } else if (App.getContext().getRisklevel().equals("")) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(this);

                    builder.setMessage("\n您还没有进行风险承受能力测评，请先进行测评吧。\n");
                    builder.setTitle("尊敬的投资者");

                    // Here the positive button is labelled cancel and only dismisses. The negative
                    // button opens PersonalRiskTestFirstActivity.
                    builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });

                    builder.setNegativeButton("前往测评", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MyActivityGroup.this, PersonalRiskTestFirstActivity.class);
                            intent.putExtra("name", "");
                            startActivity(intent);
                            dialog.dismiss();
                            builder.create().dismiss();
                        }
                    });

                    android.app.Dialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    // 判断是否为合格投资者
                    new Thread() {
                        public void run() {
                            try {
                                // The ID card is sent under the key "certificteno". The reply
                                // handler switches to the UI thread before it touches views or
                                // shows dialogs.
                                org.json.JSONObject jsonObject = new org.json.JSONObject();
                                jsonObject.put("certificteno", App.getContext().getIdCard());
                                OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, jsonObject, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "showView", "Url.GET_VERIFY.onFailure");
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        String result = response.body().string();
                                        Log.e("==验证是否为合格投资者成功返回==：", result);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Replies without a successful HTTP status are
                                                // dropped without feedback; only successful
                                                // responses are parsed.
                                                if (response.isSuccessful()) {
                                                    try {
                                                        JSONObject jsonObject = JSONObject.parseObject(XMLUtils.xmlReturn(result, MyActivityGroup.this, "2"));
                                                        boolean success = jsonObject.getBoolean("success");
                                                        if (success) {
                                                            JSONObject jsonData = jsonObject.getJSONObject("data");
                                                            String accreditedflag = jsonData.getString("accreditedflag");
                                                            // The reply is routed by accreditedflag. Empty or
                                                            // "0" embeds Ruixuan100Activity and shows a dialog
                                                            // whose positive button starts addInverstor. "1" or
                                                            // "2" stores renzheng as true and embeds the
                                                            // activity without a dialog. Any other value opens
                                                            // NewQualifiedInvestorActivity instead.
                                                            if (TextUtils.isEmpty(accreditedflag)) {
                                                                bodyView.removeAllViews();
                                                                Intent fnd = new Intent(MyActivityGroup.this, Ruixuan100Activity.class);
                                                                fnd.putExtra("Flag", "0");
                                                                fnd.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                View v = getLocalActivityManager()
                                                                        .startActivity("ruixuan100", fnd).getDecorView();
                                                                // The decor view is added 100 ms later through a
                                                                // Handler, not immediately.
                                                                new Handler().postDelayed(() -> MyActivityGroup.this.bodyView.addView(v), 100);

                                                                dialog = DialogUtil.myDialogIfDismiss(MyActivityGroup.this, new View.OnClickListener() {

                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        switch (v.getId()) {
                                                                            case R.id.positiveButton:
                                                                                // The click continues only when
                                                                                // ButtonDelayUtil.isFastClick returns true;
                                                                                // otherwise it is ignored.
                                                                                if (!ButtonDelayUtil.isFastClick()) {
                                                                                    return;
                                                                                }
                                                                                addInverstor();
                                                                                break;
                                                                        }
                                                                    }
                                                                }, false);
                                                            } else {
                                                                String string = accreditedflag;
                                                                Log.e("获取到的accreditedflag:", string);
                                                                if (string.equals("1") || string.equals("2")) {
                                                                    Log.e("获取到的accreditedflag——1", string);
                                                                    editor1.putBoolean("renzheng", true);


                                                                    bodyView.removeAllViews();
                                                                    Intent fnd = new Intent(MyActivityGroup.this, Ruixuan100Activity.class);
                                                                    fnd.putExtra("Flag", "0");
                                                                    fnd.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    View v = getLocalActivityManager()
                                                                            .startActivity("ruixuan100", fnd).getDecorView();
                                                                    new Handler().postDelayed(() -> MyActivityGroup.this.bodyView.addView(v), 100);


                                                                } else if (string.equals("0")) {
                                                                    bodyView.removeAllViews();
                                                                    Intent fnd = new Intent(MyActivityGroup.this, Ruixuan100Activity.class);
                                                                    fnd.putExtra("Flag", "0");
                                                                    fnd.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                    View v = getLocalActivityManager()
                                                                            .startActivity("ruixuan100", fnd).getDecorView();
                                                                    new Handler().postDelayed(() -> MyActivityGroup.this.bodyView.addView(v), 100);

                                                                    Log.e("获取到的accreditedflag——0", string);
                                                                    dialog = DialogUtil.myDialogIfDismiss(MyActivityGroup.this, new View.OnClickListener() {

                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            switch (v.getId()) {
                                                                                case R.id.positiveButton:
                                                                                    if (!ButtonDelayUtil.isFastClick()) {
                                                                                        return;
                                                                                    }
                                                                                    addInverstor();
                                                                                    break;
                                                                            }
                                                                        }
                                                                    }, false);
                                                                } else {
                                                                    Intent springdaovip = new Intent(MyActivityGroup.this, NewQualifiedInvestorActivity.class);
                                                                    startActivity(springdaovip);
                                                                }

                                                                // apply runs for every non-empty flag, but only the
                                                                // "1" or "2" branch has put a value to write.
                                                                editor1.apply();
                                                            }
                                                        } else {
                                                            // An unsuccessful reply shows the server's message
                                                            // centered, after cancelling any earlier toast of
                                                            // this kind.
                                                            if (toast != null) {
                                                                toast.cancel();
                                                            }
                                                            toast = Toast.makeText(MyActivityGroup.this, jsonObject.getString("message"), 1000);
                                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                                            toast.show();
                                                        }
                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "showView", "Url.GET_VERIFY.onResponse");
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "showView", "Url.GET_VERIFY.error");
                            }
                        }
                    }.start();

                }
                // The highlight and the "close" broadcast happen right away in every branch,
                // before the status reply arrives. The tab therefore looks selected even when a
                // gate dialog or the login screen was shown instead.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                bgAlpha(1f);
                imag_info.setImageResource(R.drawable.tab_icon_default_shouye);
                imag_finac.setImageResource(R.drawable.tab_icon_default_wode);
                imag_fund.setImageResource(R.drawable.tab_icon_default_xuanji);
                imag_news.setImageResource(R.drawable.tab_icon_default_zixuan);
                ruixuan100Img.setImageResource(R.drawable.tab_icon_sel_simu);
                ruixuan100txt.setTextColor(Color.parseColor("#1f78d4"));
                sy.setTextColor(Color.BLACK);
                sc.setTextColor(Color.BLACK);
                zx.setTextColor(Color.BLACK);
                znlc.setTextColor(Color.BLACK);
                dismisspopwindow();
                break;
            case 4:

                // Case 4 only starts LoginActivity, forwarding stau when present. The body and the
                // tab highlight are left as they were.
                Intent logintent = new Intent(this, LoginActivity.class);
                if (stau != null) {
                    logintent.putExtra("stau", stau);
                }

                startActivity(logintent);

                break;
            case 6:
                bgAlpha(1f);
                // This tab checks the saved session itself. Without one it shows a toast and opens
                // login with flag "false", leaving the current tab content in place.
                SharedPreferences pre = getSharedPreferences("Setting", Context.MODE_PRIVATE);
                String session = pre.getString("sessionid", "");
                if (session.isEmpty()) {
                    Toast.makeText(MyActivityGroup.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MyActivityGroup.this, LoginActivity.class);
                    intent.putExtra("flag", "false");
                    startActivity(intent);
                } else {

                    bodyView.removeAllViews();
                    Intent intent = new Intent(this, NewMySelectActivity.class);
                    // The embedded selection list is started with "show" set to false.
                    intent.putExtra("show", false);
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    View splview = getLocalActivityManager()
                            .startActivity("news_a", intent).getDecorView();

                    imag_info.setImageResource(R.drawable.tab_icon_default_shouye);
                    imag_finac.setImageResource(R.drawable.tab_icon_default_wode);
                    imag_fund.setImageResource(R.drawable.tab_icon_default_xuanji);
                    imag_news.setImageResource(R.drawable.tab_icon_sel_zixuan);
                    ruixuan100Img.setImageResource(R.drawable.tab_icon_default_simu);
                    ruixuan100txt.setTextColor(Color.BLACK);
                    sy.setTextColor(Color.BLACK);
                    sc.setTextColor(Color.BLACK);
                    zx.setTextColor(Color.BLACK);
                    znlc.setTextColor(Color.parseColor("#1f78d4"));

                    bodyView.addView(splview);
                    dismisspopwindow();
                    break;
                }
        }
    }

    /** 双击back键退出 */
    @Override
    public void onBackPressed() {
        // Example: the first press at time t stores t and shows the toast. A second press within
        // 2000 ms, say at t+1500, sends the task to the home screen instead of finishing it. A
        // press at t+2500 just restarts the window.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBack) > 2 * 1000) {
            lastBack = currentTime;
            Toast.makeText(this, "再按一次退出示例理财", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                finishAffinity();
            }
        }
    }

    /**
     * First step of the investor confirmation chain: posts type "1" with the ID card and the user
     * name. A successful reply whose success field is true calls signFile; otherwise the server
     * message is shown. Network failures are only logged and reported.
     */
    private void addInverstor() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "1");
        paramsMap.put("idCardNo", App.getContext().getIdCard());
        paramsMap.put("userName", App.getContext().getUserName());
        OkHttp3Util.doPost(Url.ADD_INVESTOR, paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyActivityGroup.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("扯淡返回数据25", "run: " + result);
                MyActivityGroup.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String s = XMLUtils.xmlReturn(result, MyActivityGroup.this, "2");
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                if (jsonObject.getBoolean("success")) {
                                    signFile();
                                } else {
                                    Toast.makeText(MyActivityGroup.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Second step: posts the ID card, an empty orderNo, typeCode "QZSQ" and an empty JSON object
     * as dataStr. A reply with success true moves on to getRiskFile. It is called from
     * addInverstor's UI-thread handler, whose catch absorbs the declared JSONException.
     */
    private void signFile() throws JSONException {
        org.json.JSONObject paramsMap = new org.json.JSONObject();
        paramsMap.put("certificateno", App.getContext().getIdCard());
        paramsMap.put("orderNo", "");
        paramsMap.put("typeCode", "QZSQ");
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        //传空值
        paramsMap.put("dataStr", jsonObject);
        OkHttp3Util.postJson(Url.SIGN_FILE, paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyActivityGroup.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("扯淡返回数据25", "run: " + result);
                MyActivityGroup.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String s = XMLUtils.xmlReturn(result, MyActivityGroup.this, "2");
                                JSONObject jsonObject = JSONObject.parseObject(s);
                                if (jsonObject.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    Toast.makeText(MyActivityGroup.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Last step: asks for the user's risk files. When data.allState is "0" it opens
     * HeGeWebActivity on the contract history page with the ID card and the SMS session id; any
     * other state opens InvestorIdentityActivity. Both paths then dismiss the investor dialog
     * created in showView, so this chain relies on that dialog having been shown first.
     */
    private void getRiskFile() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyActivityGroup.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                Log.e("扯淡返回数据22", "run: " + result);
                MyActivityGroup.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // An empty body is ignored and the dialog stays open.
                            if (result != null && !result.equals("")) {
                                try {

                                    String s = XMLUtils.xmlReturn(result, MyActivityGroup.this, "2");
                                    JSONObject jsonObject = JSONObject.parseObject(s);
                                    JSONObject jsonData = jsonObject.getJSONObject("data");
                                    if (jsonData.getString("allState").equals("0")) {
                                        //有文件
                                        Intent intent = new Intent(MyActivityGroup.this, HeGeWebActivity.class);
                                        intent.putExtra("Url", "https://trade.sample-host.example/contractHistory/HTpactList?cer" +
                                                "tificateno=" + App.getContext().getIdCard() + "&schedule=1&sessionId=" + App.getContext().getSmsessionid());
                                        startActivity(intent);
                                    } else {
                                        //无文件
                                        Intent intent = new Intent(MyActivityGroup.this, InvestorIdentityActivity.class);
                                        startActivity(intent);
                                    }
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Refreshes the login session in the background. The DES-encrypted ID card and the encoded
     * password go to GET_DEALLOGINTWODES through RndDataApi. The reply either logs the user out or
     * updates the session id, risk level, signdate and lastdate.
     */
    public void Thread() {
        new Thread(new Runnable() {
            public void run() {
                RequestParams params = new RequestParams(activity);
                try {
                    String escape = MyDES.encrypt(App.getContext().getIdCard(), "YOUR_KEY");
                    // Each "+" in the encrypted text becomes "%2b", the percent-encoded plus, so
                    // it is not read as a space. If encryption throws, the error is only printed
                    // and the request is still sent with whatever params were set.
                    params.put("id", escape.replace("+", "%2b").trim());
                    params.put("passwd", App.getContext().getEncodePassWord());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OnDataReceivedListener ondata = new OnDataReceivedListener() {

                    @Override
                    public void onReceiveData(ApiType api, String data) {
                        // Null or empty data is ignored. Otherwise the reply is unwrapped by
                        // XMLUtils.xmlReturn before JSON parsing, and any parse error is reported
                        // and leaves all state unchanged.
                        if (data != null && !data.equals("")) {
                            String xmlreturn = XMLUtils.xmlReturn(data,
                                    MyActivityGroup.this);
                            try {
                                org.json.JSONObject jsonobject = new org.json.JSONObject(xmlreturn);

                                // loginflag "false" shows the expiry toast and removes the account
                                // through AccountManagementActivity.deleteAccount with "no". No
                                // session values are updated in that case.
                                if (jsonobject.has("loginflag") && jsonobject.getString("loginflag").equals("false")){
                                    Toast.makeText(MyActivityGroup.this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                                    AccountManagementActivity.deleteAccount(MyActivityGroup.this, "no");
                                } else {
                                    sessionid = jsonobject.getString("sessionid");
                                    App.getContext().setSessionid(sessionid);
                                    risklevel = jsonobject.getString("risklevel");
                                    signdate = jsonobject.getString("signdate");
                                    // Example: a lastdate of "   " trims to empty and becomes "0".
                                    // A non-blank value is stored exactly as received, untrimmed.
                                    if (jsonobject.getString("lastdate").trim().equals("")) {
                                        lastdate = "0";
                                    } else {
                                        lastdate = jsonobject.getString("lastdate");
                                    }
                                    App.getContext().setLastdatem(lastdate);
                                    App.getContext().setSigndate(signdate);
                                    SharedPreferences.Editor editor = getSharedPreferences("Setting", Context.MODE_PRIVATE).edit();
                                    // The risk level goes to preferences with commit, which writes
                                    // synchronously, and to App. showView case 3 reads it from App
                                    // to decide whether to offer the risk test.
                                    editor.putString("CustomRiskLevel", risklevel);
                                    editor.commit();
                                    App.getContext().setRisklevel(risklevel);
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "Thread", "onReceiveData");
                            }
                        }

                    }
                };
                RndDataApi.executeNetworkApi(ApiType.GET_DEALLOGINTWODES, params,
                        ondata);

            }

        }).start();

    }

    /**
     * Sends the "myfund.MyService" broadcast when the window detaches; onDestroy sends the same
     * broadcast again.
     */
    @Override
    public void onDetachedFromWindow() {
        sendBroadcast(new Intent("myfund.MyService"));
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDestroy() {
        try {
            // The try means an exception while unregistering is only printed, and the broadcast
            // and super call still run.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent("myfund.MyService"));
        super.onDestroy();
    }

    /** 页面停留响应 */
    @Override
    protected void onResume() {
        Log.d("onBackPressed", "onBackPressed: ");
        super.onResume();
    }

    /** 页面重新打开响应 */
    @Override
    protected void onRestart() {
        // Re-applies the scaledDensity override from onCreate when the activity comes back from
        // the stopped state.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        dm.scaledDensity = dm.density;
        super.onRestart();
    }

    /**
     * A final field initialized at construction, so it already exists when onCreate registers it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action throws NullPointerException here, which is caught and printed.
                if (intent.getAction().equals("openwindow")) {
                    MyActivityGroup.this.yijianfankui();
                }
            } catch (NullPointerException n) {
                n.printStackTrace();
            }
        }

    };

    /**
     * Only results carrying REQUEST_CODE_CHOOSE_PHOTO_ALBUM and RESULT_OK are handled, so a
     * cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //图片
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_ALBUM && resultCode == RESULT_OK) {
            List<Uri> pickedUris = Matisse.obtainResult(data);
            Log.d("wdnmd", "nimna" + pickedUris.size());
            // The list may hold at most seven entries; with the null placeholder at index 0 that
            // leaves six pictures. Example: [null, a, b, c] has size 4, so picking three reaches 7
            // and is accepted. Picking four would give 8, so the limit toast is shown and nothing
            // is added.
            if (list.size() <= 7 && pickedUris.size() <= 6 && (list.size() + pickedUris.size()) <= 7) {
                list.addAll(pickedUris);
                Log.d("wdnmd", "nimna" + list.size());
                // After a successful merge the dialog receives the whole merged list, not just the
                // new picks.
                feedbackDialog.add(list);


            } else {
                Toast.makeText(this, "最多添加6张图片", Toast.LENGTH_LONG).show();
            }


        }
    }

    @Override
    protected void onStart() {
        // The floating button is attached on every start and detached on every stop, so it follows
        // the visible lifetime of this activity.
        super.onStart();
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    /**
     * Opens the Matisse picker with numbered selection, at most six items, portrait orientation, a
     * 0.87 thumbnail scale and Glide thumbnails. The chosen Uris come back through
     * onActivityResult under REQUEST_CODE_CHOOSE_PHOTO_ALBUM.
     */
    void selectPic() {

        Matisse.from(MyActivityGroup.this)
                .choose(MimeType.ofAll(), false)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(6)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        // The filter applies to PNG, JPEG and MP4 items.
                        return new HashSet<MimeType>() {{
                            add(MimeType.PNG);
                            add(MimeType.JPEG);
                            add(MimeType.MP4);
                        }};
                    }


                    // Always returns null, so no item is ever rejected. With inJustDecodeBounds
                    // set, decoding reads only the size, not the pixels.
                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        BitmapFactory.Options options;
                        try {
                            InputStream stream = getContentResolver().openInputStream(item.getContentUri());
                            options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(stream, null, options);
                            int width = options.outWidth;
                            int height = options.outHeight;
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }


                }).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.87f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE_PHOTO_ALBUM);


    }

    /**
     * Sets the alpha of the whole window. 1f is fully opaque, and it is the only value passed in
     * this class.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Broadcasts the "close" action. showView sends it when switching to tabs 1, 2, 3 and 6.
     */
    private void dismisspopwindow() {
        Intent intent = new Intent("close");
        sendBroadcast(intent);
    }
}
