/*
 * Wraps the JAnalytics SDK: it initialises statistics and crash collection and reports page,
 * register, login, purchase, browse, count and calculate events. A lazily created singleton keeps
 * the application context, which is used for init and crash handling. Most event methods are
 * static and take the caller's context instead. getExtra builds the user-name-plus-mobile map that
 * callers can pass as extra data, and getAppKey reads the SDK key from manifest meta-data.
 */
package com.telratro.myfund.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import cn.jiguang.analytics.android.api.BrowseEvent;
import cn.jiguang.analytics.android.api.CalculateEvent;
import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.Currency;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;
import cn.jiguang.analytics.android.api.PurchaseEvent;
import cn.jiguang.analytics.android.api.RegisterEvent;

import com.telratro.myfund.App;

import java.util.HashMap;
import java.util.Map;

public class StatsConfig {

    //极光推送设置的appKey，用于统计
    public static final String KEY_APP_KEY = "JPUSH_APPKEY";

    /**
     * Captured once, when the singleton is built on the first getInstance call; later changes to
     * the App context are not seen.
     */
    private Context mContext = App.getContexts();

    /**
     * Holder idiom: the instance is created when getInstance first loads Holder, and class loading
     * guarantees that happens only once, without locking.
     */
    private static class Holder {
        private static StatsConfig instance = new StatsConfig();
    }

    private StatsConfig() {
    }

    public static StatsConfig getInstance() {
        return Holder.instance;
    }

    public void initStats() {
        //设置调试模式
        JAnalyticsInterface.setDebugMode(true);
        // Debug mode is switched on before every init, so each call to initStats runs with SDK
        // debug output.
        JAnalyticsInterface.init(mContext);
    }

    /**
     * 开启崩溃日志收集
     */
    public void openCrashLog() {
        JAnalyticsInterface.initCrashHandler(mContext);
    }

    /**
     * 关闭Crash收集
     */
    public void closeCrashLog(){
        JAnalyticsInterface.stopCrashHandler(mContext);
    }
    /**
     * 统计页面生命周期
     */
    public void onPageStart(Context mContext, String pageName) {
        // The context parameter shadows the field, so page tracking uses the caller's context;
        // onPageEnd should get the same pageName to close the matching page.
        JAnalyticsInterface.onPageStart(mContext, pageName);
    }

    public void onPageEnd(Context mContext, String pageName) {
        JAnalyticsInterface.onPageEnd(mContext, pageName);
    }

    /**
     * 数据统计：注册统计
     *
     * @param mContext       上下文
     * @param extra          注册用户其他信息
     */
    public void onRegisterEvent(Context mContext, Map<String, String> extra) {
        //注册接口
        RegisterEvent registerEvent = new RegisterEvent("testRegisterMethod", true);
        //添加注册统计的附加信息
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            // The register method name is fixed as "testRegisterMethod" with success true, so only
            // the extra pairs vary. A null extra throws NullPointerException at entrySet.
            registerEvent.addKeyValue(entry.getKey(), entry.getValue());
        }
        JAnalyticsInterface.onEvent(mContext, registerEvent);
    }

    public static void onRegisterEvent(Context mContext, String registerMethod, boolean registerSuccess, Map<String, String> extra) {
        // Unlike the instance overload, this one takes the method and success flag from its
        // arguments and hands the whole extra map to addExtMap.
        JAnalyticsInterface.onEvent(mContext, new RegisterEvent()
                .setRegisterMethod(registerMethod)
                .setRegisterSuccess(registerSuccess)
                .addExtMap(extra));
    }

    /**
     * 数据统计：登录统计
     *
     * @param mContext       上下文
     * @param extra          登录用户其他信息
     */
    public void onLoginEvent(Context mContext, Map<String, String> extra) {
        // The same fixed pattern as registration: method "testLoginMethod" with success true, and
        // each extra pair copied onto the event.
        LoginEvent loginEvent = new LoginEvent("testLoginMethod", true);
        //添加登录统计的附加信息
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            loginEvent.addKeyValue(entry.getKey(), entry.getValue());
        }
        JAnalyticsInterface.onEvent(mContext, loginEvent);
    }

    public static void onLoginEvent(Context mContext, String loginMethod, boolean loginSuccess, Map<String, String> extra) {
        JAnalyticsInterface.onEvent(mContext, new LoginEvent()
                .setLoginMethod(loginMethod)
                .setLoginSuccess(loginSuccess)
                .addExtMap(extra));
    }

    /**
     * 数据统计：购买标的统计
     */
    public static void onPurchaseEvent(Context mContext, Map<String, String> extra) {
        // Every field is fixed (goods id and name, price 300, success, CNY, type, count 1), so
        // repeated calls report an identical purchase differing only in extra.
        PurchaseEvent purchaseEvent = new PurchaseEvent
                (
                        "test_purchaseGoodsID",
                        "篮球",
                        300,
                        true,
                        Currency.CNY,
                        "sport",
                        1
                );
        //添加购买标的统计的附加信息
        for (Map.Entry<String, String> entry : extra.entrySet()) {
            purchaseEvent.addKeyValue(entry.getKey(), entry.getValue());
        }
        JAnalyticsInterface.onEvent(mContext, purchaseEvent);
    }

    public static void onPurchaseEvent(Context mContext, String purchaseGoodsid, String purchaseGoodsname, double purchasePrice, boolean purchaseSuccess, Currency purchaseCurrency, String purchaseGoodstype, int purchaseGoodsCount, Map<String, String> extra) {
        // Builds the purchase event entirely from the arguments; the price is a double and the
        // currency an SDK Currency value.
        JAnalyticsInterface.onEvent(mContext, new PurchaseEvent()
                .setPurchaseGoodsid(purchaseGoodsid)
                .setPurchaseGoodsname(purchaseGoodsname)
                .setPurchasePrice(purchasePrice)
                .setPurchaseSuccess(purchaseSuccess)
                .setPurchaseCurrency(purchaseCurrency)
                .setPurchaseGoodstype(purchaseGoodstype)
                .setPurchaseGoodsCount(purchaseGoodsCount)
                .addExtMap(extra));
    }

    /**
     * 数据统计：浏览
     *
     * @param mContext       上下文
     * @param browseId       浏览id
     * @param browseName     浏览 名字
     * @param browseType     浏览页面
     * @param browseDuration 浏览时长
     * @param extra          注册、登录用户其他信息
     */
    public static void onBrowseEvent(Context mContext, String browseId, String browseName, String browseType, float browseDuration, Map<String, String> extra) {
        // After the browse event it also reports a count event whose id is browseName and which
        // carries the same extra. Each browse therefore adds one to a counter named after the
        // page.
        JAnalyticsInterface.onEvent(mContext, new BrowseEvent()
                .setBrowseId(browseId)
                .setBrowseName(browseName)
                .setBrowseType(browseType)
                .setBrowseDuration(browseDuration)
                .addExtMap(extra));
        //        统计提供自定义事件分析，开发者可以根据需求自定义事件 ID，
        //        再选择计算方式，其中计数事件和计算事件会在上报触发前对数据进行累加，然后以累加值作为最终上报的数据进行上报
        onCountEvent(mContext, browseName, extra);
    }

    public static Map<String, String> getExtra() {
        Map<String, String> extra = new HashMap<>();

        // The account name and mobile are joined with "-": name X and mobile 123 give "X-123". A
        // null part shows up as the text "null" through string concatenation.
        String jpush_data = App.getContext().getDepositacctName() + "-" + App.getContext().getMobile();
        extra.put("姓名+手机号", jpush_data);
        return extra;
    }

    /**
     * 统计计算事件，自定义事件id和值
     *
     * @param mContext   上下文context
     * @param eventId    自定义计算型事件id
     * @param eventValue 相应事件的计算值
     * @param extra      额外统计数据
     */
    public static void onCalculateEvent(Context mContext, String eventId, double eventValue, Map<String, String> extra) {
        // A calculate event carries a numeric value that the SDK accumulates under eventId before
        // reporting.
        JAnalyticsInterface.onEvent(mContext, new CalculateEvent()
                .setEventId(eventId)
                .setEventValue(eventValue)
                .addExtMap(extra));
    }

    /**
     * 统计计数事件，自定义点击事件和值
     */
    public static void onCountEvent(Context mContext, String eventId, Map<String, String> extra) {
        // A count event carries only an id; the SDK adds up occurrences before reporting.
        JAnalyticsInterface.onEvent(mContext, new CountEvent()
                .setEventId(eventId)
                .addExtMap(extra));
    }

    /**
     * 获取清单文件中配置的AppKey，
     *
     * @param context 上下文Context
     * @return string for type String
     */
    public static String getAppKey(Context context) {
        String appkey = null;
        try {
            // GET_META_DATA is required for appInfo.metaData to be filled in; without it the
            // bundle would be absent.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = null;
            if (null != appInfo) {
                metaData = appInfo.metaData;
            }
            if (null != metaData) {
                appkey = metaData.getString(StatsConfig.KEY_APP_KEY);
                // A key is returned only when it is exactly 24 characters long; a missing or
                // differently sized key gives null. If metaData itself is null, appkey keeps its
                // initial null.
                if ((null == appkey) || appkey.length() != 24) {
                    return null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only logged, and control falls through to return the
            // still-null appkey.
            Log.e("获取key失败", "getAppKey: ===error======"+e.getMessage());
        }
        return appkey;
    }

}
