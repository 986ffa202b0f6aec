/*
 * Keeps MobPush delivery running inside a started Android service and turns it on or off from a
 * stored switch. onCreate registers a receiver for the service's own broadcast action and, on
 * Android O and later, binds AssistService so both services can briefly enter and leave foreground
 * state. Each onStartCommand rereads the switch and then starts push, stops it, or leaves it as it
 * is. Starting is a callback chain: policy grant, registration ID lookup, notification monitoring,
 * then MobSetting, which restarts push, syncs default tags with the system notification setting
 * and installs a receiver that routes notification taps to screens. The fields
 * isMobPushInitialized and pushOpen are shared by these callbacks and the lifecycle methods, and
 * they decide whether a later start repeats the setup.
 */
package com.telratro.myfund;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.home.fundmember.DCTvipHomeActivity;
import com.telratro.myfund.myfund.issue.MyIssueActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.mineNew.MessageListActivity;
import com.telratro.myfund.myfund.precisefinace.JzlcActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.ForumActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.util.HashMap;

/**
 * Works only as a started service, because onBind returns null. Every start intent re-evaluates
 * the stored push switch, so after the switch changes, starting the service again is what applies
 * the new value.
 */
public class MyService extends Service {

    /**
     * SharedPreferences文件名
     */
    private static final String SP_FILE_NAME = "pushsetting";
    /**
     * 首次创建的键（标识是否已配置推送标签）
     */
    private static final String SP_KEY_FIRST_INIT = "first";
    /**
     * 组件连接接口实现类
     */
    private AssistServiceConnection mConnection;
    /**
     * 通知ID（固定为当前进程ID，保证唯一）
     */
    private final int NotificationID = android.os.Process.myPid();
    /**
     * 通知渠道ID
     */
    private final String CHANEL_ID_STRING = "111";
    /**
     * 辅助服务及前台通知对象
     */
    Service assistService;
    /**
     * Created lazily by getNotification. A non-null builder also means the channel was created and
     * the notification was posted, and onDestroy relies on that to decide whether to cancel the
     * notification.
     */
    NotificationCompat.Builder builder;
    private Notification notification = null;
    /**
     * MobPush接收器
     */
    MobPushReceiver receiver;
    /**
     * 推送开关状态（默认空）
     */
    private String pushOpen;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * MobPush是否已初始化
     */
    private boolean isMobPushInitialized = false;

    // 跳转参数
    private String className;
    /**
     * These jump fields, together with className, are overwritten from the pushData JSON of each
     * tapped notification, so they only ever hold the values of the most recent tap.
     */
    private String title;
    private String fundcode;
    private String fundname;
    private String alert;

    /**
     * 自定义广播接收器（用于响应推送事件）
     */
    MyReceiver mScreenStatusReceiver;

    /**
     * 服务创建：初始化配置
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before setForeground runs, because the binding Intent and the notification
        // builder both take mContext as their context.
        mContext = this;
        Log.d("PushLogic", "服务创建：初始化基础配置");

        // 1. 初始化自定义广播接收器
        initMyReceiver();

        // 2. 高版本系统（Android O+）：配置前台服务
        try {
            // Below O no foreground setup happens in onCreate. The catch lets onCreate complete
            // even when the binding or the notification setup throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d("PushLogic", "系统版本>=O，配置前台服务");
                setForeground();
            }
        } catch (Exception e) {
            Log.e("PushLogic", "前台服务初始化异常", e);
        }
    }

    /**
     * 服务启动：处理推送初始化逻辑
     * @param intent 启动Intent
     * @param flags 启动标志
     * @param startId 启动ID
     * @return 服务模式（START_STICKY：被杀后自动重启）
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("PushLogic", "服务启动：处理推送逻辑");

        // 1. 读取推送开关状态
        String pushSwitchStatus = UserAccounts.getAccount(this, "setting", "push_open");
        // A missing or blank value counts as on. For example, "" and "   " both enable push,
        // "true" enables it, and "false" or any other text disables it.
        Log.d("PushLogic", "当前推送开关状态：" + (StringUtils.isTrimEmpty(pushSwitchStatus) ? "未设置（默认开启）" : pushSwitchStatus));

        try {
            // 2. 判断开关状态（空值默认开启，"true"开启，其他关闭）
            boolean isPushOpen = StringUtils.isTrimEmpty(pushSwitchStatus) || "true".equals(pushSwitchStatus);

            // 3. 推送逻辑：开关开启且未初始化 → 启动推送
            if (isPushOpen && (!isMobPushInitialized || "false".equals(pushOpen))) {
                Log.d("PushLogic", "推送开关开启且未初始化，启动推送功能");
                MobPush();
                pushOpen = pushSwitchStatus;
            }
            // 4. 推送逻辑：开关关闭 → 停止推送
            else if (!isPushOpen) {
                Log.d("PushLogic", "推送开关关闭，停止推送功能");
                // Clearing the flag makes the next switch-on run MobSetting's restart and tag sync
                // again. The MobPush receiver stays registered, and because receiver is non-null,
                // MobSetting will not add a second one.
                stopMobPush();
                isMobPushInitialized = false;
                pushOpen = pushSwitchStatus;
            }
            // 5. 推送逻辑：开关开启且已初始化 → 无需重复启动
            else {
                Log.d("PushLogic", "推送已正常运行，跳过初始化");
            }
        } catch (Exception e) {
            // 6. 异常兜底：强制启动推送
            Log.e("PushLogic", "推送开关判断异常，强制启动推送", e);
            // If anything in the switch check throws, push is started regardless of the stored
            // value.
            MobPush();
            isMobPushInitialized = false;
        }

        // 7. 被系统杀后自动重启（START_STICKY）
        return START_STICKY;
    }

    /**
     * 初始化自定义广播接收器（监听“myfund.MyService”广播）
     */
    private void initMyReceiver() {
        // The guard registers the receiver once per service instance. onDestroy unregisters it and
        // nulls the field. The action matches the one sendCustomBroadcast sends, so this service's
        // own push event broadcasts reach MyReceiver while the service is alive.
        if (mScreenStatusReceiver == null) {
            mScreenStatusReceiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("myfund.MyService"); // 自定义广播Action
            registerReceiver(mScreenStatusReceiver, filter);
            Log.d("PushLogic", "自定义广播接收器注册完成（Action=myfund.MyService）");
        }
    }

    /**
     * 启动MobPush推送核心逻辑（含隐私授权、配置、接收器注册）
     */
    public void MobPush() {
        // 1. 提交隐私政策授权
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            // Nothing in the setup runs until the policy grant completes. Configuration,
            // registration ID lookup, monitoring and MobSetting all hang off this callback.
            @Override
            public void onComplete(Void data) {
                // Exceptions thrown in this callback are only logged, so push may stay
                // uninitialized until the next onStartCommand finds the flag still false and tries
                // again.
                try {
                    Log.d("PushLogic", "隐私政策授权成功");

                    // 2. 推送基础配置：点击通知不自动启动主Activity
                    MobPush.setClickNotificationToLaunchMainActivity(false);
                    Log.d("PushLogic", "推送配置：点击通知不自动启动主Activity");

                    // 3. 获取设备唯一标识
                    MobPush.getRegistrationId(registrationId -> {
                        // An empty registration ID is only logged. Monitoring, tag setup and the
                        // foreground switch still go ahead.
                        if (!StringUtils.isTrimEmpty(registrationId)) {
                            Log.i("PushLogic", "设备唯一标识(RegistrationId)：" + registrationId);
                        } else {
                            Log.w("PushLogic", "获取RegistrationId失败（返回为空）");
                        }

                        // 4. 启动推送通知监听（开始接收服务器推送）
                        Log.d("PushLogic", "启动MobPush通知监听");
                        MobPush.startNotificationMonitor();

                        // 5. 配置推送标签
                        MobSetting();

                        // 6. 切换前台服务为无通知模式（隐藏默认通知）
                        if (assistService != null) {
                            try {
                                // Each service enters foreground with the same NotificationID and
                                // notification, then each leaves it with the notification removed.
                                // assistService is only non-null after the binding in
                                // setForeground has connected and before a disconnect, so on older
                                // versions, or before connection, this step is skipped.
                                startForeground(NotificationID, getNotification());
                                assistService.startForeground(NotificationID, getNotification());
                                assistService.stopForeground(true); // 清除assistService通知
                                stopForeground(true); // 清除当前服务通知
                                Log.d("PushLogic", "前台服务无通知配置完成（隐藏通知栏显示）");
                            } catch (Exception e) {
                                Log.e("PushLogic", "前台服务切换异常", e);
                            }
                        } else {
                            Log.w("PushLogic", "assistService未初始化，跳过前台服务切换");
                        }
                    });
                } catch (Exception e) {
                    Log.e("PushLogic", "推送初始化流程异常", e);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed grant leaves isMobPushInitialized false, so the next start with the
                // switch on runs MobPush() again.
                Log.e("PushLogic", "隐私政策授权失败，推送功能可能受限", t);
            }
        });
    }

    /**
     * 配置MobPush推送标签（首次启动校验通知权限，设置默认标签）
     */
    private void MobSetting() {
        // Guards the restart, tag sync and receiver setup. Only a stop in onStartCommand or
        // onDestroy resets the flag.
        if (!isMobPushInitialized) {
            // 1. 重启推送服务
            MobPush.restartPush();
            Log.d("PushLogic", "MobPush服务已重启（首次/异常后重启）");
            // The flag is set before the tag and receiver work, so later calls skip the whole
            // block even if that work throws.
            isMobPushInitialized = true;

            // 2. 检查系统通知是否开启
            boolean isNotificationOpen = NotificationManagerCompat.from(App.getContexts()).areNotificationsEnabled();
            Log.d("PushLogic", "系统通知开关状态：" + (isNotificationOpen ? "已开启" : "已关闭"));

            // 3. 配置推送标签（避免重复配置）
            if (isNotificationOpen) {
                // 首次启动 → 添加4个推送标签
                if (!SPUtils.contains(App.getContexts(), SP_FILE_NAME, SP_KEY_FIRST_INIT)) {
                    // Runs only while the "first" key is absent. It adds the four tags and records
                    // each as true alongside the marker, so later runs with notifications on do
                    // not re-add them.
                    MobPush.addTags(new String[]{"remind", "notice", "information", "transaction"});
                    SPUtils.put(App.getContexts(), SP_FILE_NAME, SP_KEY_FIRST_INIT, true);
                    SPUtils.put(App.getContexts(), SP_FILE_NAME, "transaction", true);
                    SPUtils.put(App.getContexts(), SP_FILE_NAME, "remind", true);
                    SPUtils.put(App.getContexts(), SP_FILE_NAME, "information", true);
                    SPUtils.put(App.getContexts(), SP_FILE_NAME, "notice", true);
                    Log.d("PushLogic", "首次初始化：添加默认推送标签（remind/notice/information/transaction）");
                }
            } else {
                // 通知关闭 → 清空所有标签，记录状态
                MobPush.cleanTags();
                // This branch runs whenever notifications are off and also writes the marker.
                // Example: the first run with notifications off clears the tags and sets "first";
                // a later run with notifications on finds "first" present and adds no tags.
                SPUtils.put(App.getContexts(), SP_FILE_NAME, SP_KEY_FIRST_INIT, true);
                SPUtils.put(App.getContexts(), SP_FILE_NAME, "transaction", false);
                SPUtils.put(App.getContexts(), SP_FILE_NAME, "remind", false);
                SPUtils.put(App.getContexts(), SP_FILE_NAME, "information", false);
                SPUtils.put(App.getContexts(), SP_FILE_NAME, "notice", false);
                Log.d("PushLogic", "系统通知关闭：清空所有推送标签");
            }

            // 4. 注册推送接收器（监听消息/点击/标签/别名回调）
            if (receiver == null) {
                // Built once and kept until onDestroy. Restarts after a stop reuse this same
                // instance instead of registering another.
                receiver = new MobPushReceiver() {
                    /**
                     * 收到自定义消息（透传消息）
                     */
                    @Override
                    public void onCustomMessageReceive(Context context, MobPushCustomMessage customMsg) {
                        // Custom messages are only logged and re-announced through the service's
                        // broadcast action.
                        Log.i("PushLogic", "收到自定义消息：内容=" + customMsg.getContent() + "，消息ID=" + customMsg.getMessageId());
                        sendCustomBroadcast(); // 发送自定义广播通知其他组件
                    }

                    /**
                     * 收到通知消息
                     */
                    @Override
                    public void onNotifyMessageReceive(Context context, MobPushNotifyMessage notifyMsg) {
                        Log.i("PushLogic", "收到通知消息：标题=" + notifyMsg.getTitle() + "，内容=" + notifyMsg.getContent());
                        sendCustomBroadcast();
                    }

                    /**
                     * 通知被点击（核心跳转逻辑）
                     */
                    @Override
                    public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage notifyMsg) {
                        Log.i("PushLogic", "通知被点击：消息ID=" + notifyMsg.getMessageId() + "，完整信息=" + com.alibaba.fastjson.JSONObject.toJSONString(notifyMsg));
                        try {
                            // 本地通知直接显示文字对话框
                            if (notifyMsg.getMessageId().contains("DEFAULT_LOCAL_NOTIFICATION_TAG")) {
                                Log.d("PushLogic", "点击本地通知，显示文字对话框");
                                MyReceiver.showDialog("示例财富", notifyMsg.getContent(), context, "文字通知");
                                return;
                            }

                            // 1. 解析推送携带的参数
                            HashMap<String, String> extrasMap = notifyMsg.getExtrasMap();
                            String mobpushLink = extrasMap.get("mobpush_link_k");
                            String pushData = extrasMap.get("pushData"); // 核心跳转参数
                            Log.d("PushLogic", "远程推送参数：链接=" + mobpushLink + "，schemeData=" + pushData + "，pushData=" + extrasMap.get("schemeData"));

                            // Without pushData, the notification body is shown in a dialog and the
                            // broadcast is sent.
                            if (!StringUtils.isTrimEmpty(pushData)) {
                                // 2. 解析pushData中的JSON参数（跳转目标、基金信息等）
                                org.json.JSONObject json = new org.json.JSONObject(pushData);
                                // A missing className becomes "", which matches no branch and
                                // falls through to the default dialog. title falls back to
                                // className and alert to the notification body. Example:
                                // {"className":"网页","urlStr":"…"} gives title "网页" and opens
                                // WebActivity. Malformed JSON makes the constructor throw and
                                // lands in the catch.
                                className = json.optString("className", "");
                                title = json.optString("title", className);
                                fundcode = json.optString("fundcode", "");
                                fundname = json.optString("fundname", "");
                                alert = json.optString("alert", notifyMsg.getContent());
                                Log.d("PushLogic", "解析跳转参数：目标类=" + className + "，标题=" + title + "，基金代码=" + fundcode + "，提示内容=" + alert);

                                // 3. 根据className执行不同跳转逻辑
                                if (className.contains("文字通知")) {
                                    Log.d("PushLogic", "跳转类型：文字通知，显示对话框");
                                    MyReceiver.showDialog("示例财富", alert, context, className);
                                } else if (className.contains("网页")) {
                                    Log.d("PushLogic", "跳转类型：网页，打开WebActivity");
                                    String urlStr = json.optString("urlStr", "");
                                    if (!StringUtils.isTrimEmpty(urlStr)) {
                                        Intent intent = new Intent(context, WebActivity.class);
                                        intent.putExtra("title", title);
                                        intent.putExtra("Url", urlStr);
                                        intent.putExtra("service", "MyService");
                                        // FLAG_ACTIVITY_NEW_TASK is required because the context
                                        // here is not an Activity. CLEAR_TOP reuses an existing
                                        // instance of the target that is already in the stack.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    } else {
                                        Log.w("PushLogic", "网页地址为空，默认显示文字对话框");
                                        MyReceiver.showDialog("示例财富", alert, context, "文字通知");
                                    }
                                } else if (className.contains("单页") && !className.contains("新发基金")) {
                                    Log.d("PushLogic", "跳转类型：普通单页，显示基金对话框");
                                    MyReceiver.showDialogs(context, alert, fundcode, fundname);
                                } else if (className.contains("新发基金")) {
                                    Log.d("PushLogic", "跳转类型：新发基金，判断登录状态");
                                    // Login is judged only by a non-null session id, so an empty
                                    // session string still counts as logged in.
                                    boolean isLogin = App.getContext().getSessionid() != null;
                                    if (isLogin) {
                                        Log.d("PushLogic", "用户已登录，打开FundSingleRePageActivity");
                                        Intent intent = new Intent(context, FundSingleRePageActivity.class);
                                        intent.putExtra("sessionId", App.getContext().getSessionid());
                                        intent.putExtra("fundcode", fundcode);
                                        intent.putExtra("service", "MyService");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    } else {
                                        Log.d("PushLogic", "用户未登录，跳转LoginActivity");
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                } else if (className.contains("基金诊断")) {
                                    Log.d("PushLogic", "跳转类型：基金诊断，判断登录与实名状态");
                                    boolean isLogin = App.getContext().getSessionid() != null;
                                    // The login check comes first, so getIdCard is not consulted
                                    // without a session. Users who fail either check are sent to
                                    // LoginActivity.
                                    boolean isRealNameAuth = isLogin && !App.getContext().getIdCard().contains("123456");
                                    Log.d("PushLogic", "用户资格：" + (isRealNameAuth ? "已登录且实名" : "未登录/未实名"));
                                    if (isRealNameAuth) {
                                        Intent intent = new Intent(context, MyIssueActivity.class);
                                        intent.putExtra("service", "MyService");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                } else if (className.contains("精准理财")) {
                                    Log.d("PushLogic", "跳转类型：精准理财，判断登录状态");
                                    if (App.getContext().getSessionid() != null) {
                                        Intent intent = new Intent(context, JzlcActivity.class);
                                        intent.putExtra("service", "MyService");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                } else if (className.contains("视频")) {
                                    Log.d("PushLogic", "跳转类型：视频，打开ForumActivity");
                                    Intent intent = new Intent(context, ForumActivity.class);
                                    intent.putExtra("service", "MyService");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                } else if (className.contains("点财通")) {
                                    Log.d("PushLogic", "跳转类型：点财通，判断登录状态");
                                    if (App.getContext().getSessionid() != null) {
                                        Intent intent = new Intent(context, DCTvipHomeActivity.class);
                                        intent.putExtra("service", "MyService");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                    }
                                } else if (className.contains("优选50")) {
                                    Log.d("PushLogic", "跳转类型：优选50，打开MyActivityGroup");
                                    Intent intent = new Intent(context, MyActivityGroup.class);
                                    // Unlike the other targets, this one receives a "Flag" extra
                                    // instead of the "service" marker.
                                    intent.putExtra("Flag", "1");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                } else if (className.contains("赎回")) {
                                    Log.d("PushLogic", "跳转类型：赎回，打开MessageListActivity（交易类型）");
                                    Intent intent = new Intent(context, MessageListActivity.class);
                                    intent.putExtra("service", "MyService");
                                    // The "type" extra opens the message list on its trading
                                    // category.
                                    intent.putExtra("type", "交易");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                } else {
                                    // An unmatched className only shows the dialog with alert.
                                    // Unlike the empty-pushData path, it sends no broadcast.
                                    Log.w("PushLogic", "未匹配跳转类型（className=" + className + "），默认显示对话框");
                                    MyReceiver.showDialog("示例财富", alert, context, "文字通知");
                                }
                            } else {
                                Log.w("PushLogic", "schemeData为空，默认显示文字对话框");
                                MyReceiver.showDialog("示例财富", notifyMsg.getContent(), context, "文字通知");
                                sendCustomBroadcast();
                            }
                        } catch (Exception e) {
                            Log.e("PushLogic", "通知点击处理异常", e);
                            // Any failure while handling the tap, including invalid pushData JSON,
                            // shows the body with an empty title and still broadcasts.
                            MyReceiver.showDialog("", notifyMsg.getContent(), context, "文字通知");
                            sendCustomBroadcast();
                        }
                    }

                    /**
                     * 标签操作回调（添加/删除/查询标签）
                     */
                    @Override
                    public void onTagsCallback(Context context, String[] tags, int operation, int resultCode) {
                        // A resultCode of 0 is logged as success and anything else as failure. The
                        // operation code is mapped by getTagOpDesc.
                        Log.d("PushLogic", "标签操作回调：操作类型=" + getTagOpDesc(operation) + "，结果=" + (resultCode == 0 ? "成功" : "失败"));
                        if (tags != null && tags.length > 0) {
                            StringBuilder tagStr = new StringBuilder();
                            for (String tag : tags) {
                                tagStr.append(tag).append(",");
                            }
                            // A non-empty array guarantees at least one trailing comma to strip.
                            // Example: {"remind","notice"} builds "remind,notice," and logs
                            // "remind,notice".
                            Log.d("PushLogic", "当前标签列表：" + tagStr.substring(0, tagStr.length() - 1));
                        }
                        sendCustomBroadcast();
                    }

                    /**
                     * 别名操作回调（设置/删除/查询别名）
                     */
                    @Override
                    public void onAliasCallback(Context context, String alias, int operation, int resultCode) {
                        // Alias results are only logged, then rebroadcast like every other
                        // callback.
                        Log.d("PushLogic", "别名操作回调：别名=" + alias + "，操作类型=" + getAliasOpDesc(operation) + "，结果=" + (resultCode == 0 ? "成功" : "失败"));
                        sendCustomBroadcast();
                    }
                };
                MobPush.addPushReceiver(receiver);
                Log.d("PushLogic", "MobPush接收器注册完成（已监听消息接收/点击/标签/别名回调）");
            }
        } else {
            Log.d("PushLogic", "MobPush已初始化，跳过重启");
        }
    }

    /**
     * 发送自定义广播（通知其他组件推送事件）
     */
    private void sendCustomBroadcast() {
        // The same action that initMyReceiver filters on, so this service's own receiver gets it
        // whenever it is registered.
        Intent intent = new Intent("myfund.MyService");
        sendBroadcast(intent);
        Log.d("PushLogic", "已发送自定义广播（Action=myfund.MyService）");
    }

    /**
     * 获取标签操作类型描述（用于日志输出）
     */
    private String getTagOpDesc(int operation) {
        // Only codes 1 to 3 get a label. Any other value is logged with its raw number, for
        // example "未知操作（7）".
        switch (operation) {
            case 1: return "添加标签";
            case 2: return "删除标签";
            case 3: return "查询标签";
            default: return "未知操作（" + operation + "）";
        }
    }

    /**
     * 获取别名操作类型描述（用于日志输出）
     */
    private String getAliasOpDesc(int operation) {
        // Uses the same 1-to-3 mapping as getTagOpDesc, worded for aliases.
        switch (operation) {
            case 1: return "设置别名";
            case 2: return "删除别名";
            case 3: return "查询别名";
            default: return "未知操作（" + operation + "）";
        }
    }

    /**
     * 停止MobPush服务（关闭通知监听+停止推送）
     */
    private void stopMobPush() {
        // Monitoring stops before push itself. Exceptions are only logged, so onDestroy and the
        // switch-off path carry on.
        try {
            MobPush.stopNotificationMonitor();
            MobPush.stopPush();
            Log.d("PushLogic", "MobPush服务已停止（通知监听关闭+推送停止）");
        } catch (Exception e) {
            Log.e("PushLogic", "停止MobPush服务异常", e);
        }
    }

    /**
     * 配置前台服务（兼容不同Android版本）
     */
    public void setForeground() {
        // Android 4.3以下：直接启动前台服务
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // On this path the notification stays visible, because nothing later calls
            // stopForeground for it.
            startForeground(NotificationID, getNotification());
            Log.d("PushLogic", "低版本系统（<18）：直接启动前台服务");
            return;
        }

        // Android 4.3及以上：绑定AssistService
        if (mConnection == null) {
            mConnection = new AssistServiceConnection();
        }
        Intent intent = new Intent(mContext, AssistService.class);
        // BIND_AUTO_CREATE creates AssistService if it is not already running. The foreground
        // handling happens later, in onServiceConnected.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        Log.d("PushLogic", "高版本系统（>=18）：开始绑定AssistService");
    }

    /**
     * 构建前台服务通知
     */
    private Notification getNotification() {
        // Channel creation and the direct notify run once per service instance. Later calls only
        // build a new Notification from the cached builder.
        if (builder == null) {
            // 创建通知渠道
            NotificationChannel channel = new NotificationChannel(
                    CHANEL_ID_STRING,
                    "PushLogic",
                    NotificationManager.IMPORTANCE_LOW // 低优先级
            );
            channel.setDescription("维持PushLogic运行，用于接收基金推送消息");
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Log.d("PushLogic", "通知渠道创建完成：ID=" + CHANEL_ID_STRING + "，名称=PushLogic");

            // 构建通知对象
            builder = new NotificationCompat.Builder(mContext, CHANEL_ID_STRING)
                    .setContentTitle("PushLogic运行中") // 通知标题
                    .setContentText("正在接收最新基金推送消息") // 通知内容
                    .setChannelId(CHANEL_ID_STRING) // 关联渠道
                    .setDefaults(NotificationCompat.DEFAULT_SOUND) // 默认声音
                    .setAutoCancel(false) // 点击后不自动消失
                    .setShowWhen(true) // 显示通知时间
                    .setSmallIcon(R.drawable.ic_launcher); // 通知图标

            // 显示通知
            NotificationManagerCompat managerCompat = NotificationManagerCompat.from(mContext);
            // Posted under NotificationID, the same ID passed to startForeground, so the direct
            // post and the foreground notification share one notification slot.
            managerCompat.notify(NotificationID, builder.build());
            Log.d("PushLogic", "前台服务通知已显示：ID=" + NotificationID);
        }
        return builder.build();
    }

    /**
     * 服务绑定（不实现，仅启动服务）
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service. It only runs through
        // startService.
        return null;
    }

    /**
     * 服务销毁：释放所有资源（接收器、连接、通知）
     */
    @Override
    public void onDestroy() {
        Log.d("PushLogic", "服务销毁：开始释放所有资源");
        // Reset first, so nothing left running reports push as set up once teardown starts.
        isMobPushInitialized = false;

        // 1. 移除MobPush接收器
        if (receiver != null) {
            // Removing and nulling the receiver keeps a later MobSetting in another run from
            // finding a stale instance.
            MobPush.removePushReceiver(receiver);
            receiver = null;
            Log.d("PushLogic", "MobPush接收器已移除");
        }

        // 2. 销毁自定义广播接收器
        if (mScreenStatusReceiver != null) {
            // Pairs with initMyReceiver. Nulling the field prevents a second unregister, which
            // would throw.
            unregisterReceiver(mScreenStatusReceiver);
            mScreenStatusReceiver = null;
            Log.d("PushLogic", "自定义广播接收器已注销");
        }

        // 3. 停止MobPush推送
        stopMobPush();

        // 4. 解绑AssistService
        if (mConnection != null) {
            try {
                // mConnection is usually null already, because onServiceConnected unbinds. This
                // covers destruction before the connection arrives, and the catch absorbs an
                // unbind of a connection that is not bound.
                unbindService(mConnection);
                mConnection = null;
                Log.d("PushLogic", "AssistService已解绑");
            } catch (Exception e) {
                Log.e("PushLogic", "解绑AssistService异常（可能已解绑）", e);
            }
        }

        // 5. 取消前台服务通知
        if (builder != null) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
            // Removes the notification posted directly in getNotification, which stopForeground
            // may not have cleared on every path.
            manager.cancel(NotificationID);
            Log.d("PushLogic", "前台服务通知已取消：ID=" + NotificationID);
        }

        // 6. 记录推送开关状态
        pushOpen = UserAccounts.getAccount(this, "setting", "push_open");
        Log.d("PushLogic", "服务销毁时推送开关状态：" + pushOpen);

        // 7. 根据开关状态发送自定义广播
        try {
            // Applies the same empty-or-"true" rule as onStartCommand. The service's own receiver
            // was unregistered above, so this broadcast goes only to other receivers of the
            // action.
            if (StringUtils.isTrimEmpty(pushOpen) || "true".equals(pushOpen)) {
                sendCustomBroadcast();
            }
        } catch (Exception e) {
            Log.e("PushLogic", "服务销毁时发送广播异常", e);
            sendCustomBroadcast();
        }

        // Called only after all teardown steps, so the service context stays usable for the
        // unregister, unbind and broadcast calls above.
        super.onDestroy();
        Log.d("PushLogic", "服务销毁完成：所有资源已释放");
    }

    /**
     * AssistService连接实现类
     */
    private class AssistServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing assistService makes the registration ID callback in MobPush skip its
            // foreground switch.
            Log.d("PushLogic", "AssistService断开连接：" + name.getClassName());
            assistService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d("PushLogic", "AssistService连接成功：" + name.getClassName());
            try {
                // 1. 获取AssistService实例
                assistService = ((AssistService.LocalBinder) binder).getService();

                // 2. 同步前台服务（两个服务均显示通知）
                startForeground(NotificationID, getNotification());
                assistService.startForeground(NotificationID, getNotification());

                // 3. 停止两个服务的前台状态
                assistService.stopForeground(true);
                stopForeground(true);

                // 4. 解绑连接
                unbindService(mConnection);
                mConnection = null;
                Log.d("PushLogic", "AssistService绑定逻辑完成，已解绑");
            } catch (Exception e) {
                Log.e("PushLogic", "AssistService连接后处理异常", e);
            }
        }
    }
}
