/*
 * Keeps one process-wide instance that every page reaches through static getters, and holds login,
 * account, trade and switch state in plain fields that all pages share. At startup, onCreate fills
 * seventeen string fields and three flags from the private "Setting" preferences, then initializes
 * the image loader. Every other field starts empty on each launch. Setters change only memory, so
 * a value meant to survive a restart must also be written to "Setting" by the caller, under the
 * key loadSetting reads. Pages register in a list that quit() finishes all at once.
 */
package com.telratro.myfund;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telratro.myfund.beans.optimization.DealDate;
import com.telratro.myfund.beans.optimization.YouXuanPeriodYield;
import com.telratro.myfund.myfund.url.Url;

import java.util.ArrayList;
import java.util.List;

/**
 * 真正的应用类：SampleApplication（Tinker 入口）按类名创建本类并转交生命周期。
 * 保存会话与用户状态（登录信息、风险等级、开关等），启动时从 "Setting" 偏好里读回上次保存的值；
 * 写回偏好由各页面自己完成（它们在设置本类的同时写 "Setting"）。只由页面写入偏好的几项
 * （隐私政策、开户补充资料）每次从偏好读取。
 */
public class App extends Application {

    /**
     * Assigned in the constructor, in attachBaseContext and in onCreate, so the static getters
     * return this object from construction onward. Before onCreate has run, the fields still hold
     * their initial values rather than the saved ones.
     */
    private static App instance;

    /** 账户等级，退出登录时置为 -1 */
    public int userLevel = -1;

    /** 已打开的页面，quit() 时逐个关闭 */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Each string field is null until a setter or loadSetting gives it a value. The ones not read
     * in loadSetting, such as applyCode, buyFee and cardNum, are null again after every process
     * restart.
     */
    private String applyCode;
    private String appsheetserialno;
    private String banklist;
    private String banklistnew;
    private String buyFee;
    private String cardNum;
    private String custno;
    private String depositacctName;
    private String dtr;
    private String encodePassWord;
    private String eye;
    private String fxcpaddress;
    private String fxppaddress;
    private String gestureStatus;
    private String gesturespass;
    private String h5config;
    private String idCard;
    private String imageUrl;
    private String isFirstlimit;
    private String jjzd_h5;
    private String jyjgt;
    private String lastdatem;
    private String mobile;
    private String mrr;
    private String openDate;
    private String password;
    private String payFeeNum;
    private String risklevel;
    private String sessionid;
    private String signdate;
    private String smsessionid;
    private String subscriptionFee;
    private String tzlx;
    private String userName;
    private String xjzn_h5;
    private String znzdt;
    private String ztxj;
    /**
     * Filled lazily by getDeviceid and then kept for the life of the process; it is never read
     * from or written to "Setting".
     */
    private String deviceid;

    /**
     * first, firstTouch and user_agreement default to true and are overwritten from saved values.
     * first2 is never loaded, so it is true on every start. The flags below it start false.
     */
    private boolean first = true;
    private boolean first2 = true;
    private boolean firstTouch = true;
    private boolean user_agreement = true;
    private boolean fxcp;
    private boolean isFxpp;
    private boolean isQian;
    private boolean isbuy;
    private boolean shsm;
    private boolean iszzzm;
    private boolean zzpz;

    /**
     * The setters keep the caller's list object itself and the getters hand back that same object,
     * so a change made through any reference is seen by every page. Each list is null until set.
     */
    private List<YouXuanPeriodYield> yields;
    private List<YouXuanPeriodYield> yields2;
    private List<YouXuanPeriodYield> yields3;
    private List<DealDate> dealDates;
    private List<DealDate> dealDates2;
    private List<DealDate> dealDates3;

    /**
     * Sets the static reference as soon as the object exists, so App.getContext() works even for
     * code that runs before attachBaseContext.
     */
    public App() {
        instance = this;
    }

    /** 应用对象本身（会话与用户状态） */
    public static App getContext() {
        // Returns null only if no App object has been created yet; JavaScriptInterface checks for
        // that case.
        return instance;
    }

    /** 应用的 Context */
    public static Context getContexts() {
        // Same object as getContext(), typed as Context for callers that need only Android
        // services.
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Loads saved state first, so any page created after the application already sees the
        // stored session and flags.
        loadSetting();
        // The image loader must be initialized before any page loads images through it; the
        // default configuration built from this context is used.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** 从 "Setting" 偏好读回上次保存的登录与开关状态 */
    private void loadSetting() {
        // Keys do not always match field names, for example "IDCard", "CustomRiskLevel", and
        // "lastdate" for lastdatem, so code writing "Setting" must use exactly these keys. A
        // missing string key gives null. A missing flag gives true, so a fresh install counts as a
        // first run with the agreement flag set.
        SharedPreferences sp = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        banklistnew = sp.getString("banklistnew", null);
        custno = sp.getString("custno", null);
        depositacctName = sp.getString("DepositacctName", null);
        encodePassWord = sp.getString("EncodePassWord", null);
        eye = sp.getString("eye", null);
        h5config = sp.getString("h5config", null);
        idCard = sp.getString("IDCard", null);
        lastdatem = sp.getString("lastdate", null);
        mobile = sp.getString("Mobile", null);
        openDate = sp.getString("opendate", null);
        password = sp.getString("password", null);
        risklevel = sp.getString("CustomRiskLevel", null);
        sessionid = sp.getString("sessionid", null);
        signdate = sp.getString("signdate", null);
        smsessionid = sp.getString("smsessionid", null);
        userName = sp.getString("UserName", null);
        ztxj = sp.getString("ztxj", null);
        first = sp.getBoolean("isFirst", true);
        firstTouch = sp.getBoolean("isFirstTouch", true);
        user_agreement = sp.getBoolean("User_agreement", true);
    }

    /** 由页面在创建时登记 */
    public void addActivity(Activity activity) {
        // The contains check keeps each page in the list once, so one removeActivity call fully
        // unregisters it and quit() finishes it only once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** 由页面在销毁时注销 */
    public void removeActivity(Activity activity) {
        // Removing a page that was never added, or null, leaves the list unchanged.
        activities.remove(activity);
    }

    /** 关闭所有已打开的页面 */
    public void quit() {
        // Works on a copy and empties the list first. A page that calls removeActivity while being
        // finished therefore cannot disturb the loop, and the list is empty when quit() returns.
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            // Null entries and pages that are already finishing are skipped, so finish() is not
            // called on them a second time.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public String getDeviceid() {
        // Computed on the first call only; the same string is returned afterwards until the
        // process ends.
        if (deviceid == null) {
            deviceid = Url.getDeviceUuid().toString();
        }
        return deviceid;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public String getAppsheetserialno() {
        return appsheetserialno;
    }

    public void setAppsheetserialno(String appsheetserialno) {
        this.appsheetserialno = appsheetserialno;
    }

    public String getBanklist() {
        return banklist;
    }

    public void setBanklist(String banklist) {
        this.banklist = banklist;
    }

    public String getBanklistnew() {
        return banklistnew;
    }

    public void setBanklistnew(String banklistnew) {
        this.banklistnew = banklistnew;
    }

    public String getBuyFee() {
        return buyFee;
    }

    public void setBuyFee(String buyFee) {
        this.buyFee = buyFee;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCustno() {
        return custno;
    }

    public void setCustno(String custno) {
        this.custno = custno;
    }

    public String getDepositacctName() {
        return depositacctName;
    }

    public void setDepositacctName(String depositacctName) {
        this.depositacctName = depositacctName;
    }

    public String getDtr() {
        return dtr;
    }

    public void setDtr(String dtr) {
        this.dtr = dtr;
    }

    public String getEncodePassWord() {
        return encodePassWord;
    }

    public void setEncodePassWord(String encodePassWord) {
        this.encodePassWord = encodePassWord;
    }

    public String getEye() {
        return eye;
    }

    public void setEye(String eye) {
        this.eye = eye;
    }

    public String getFxcpaddress() {
        return fxcpaddress;
    }

    public void setFxcpaddress(String fxcpaddress) {
        this.fxcpaddress = fxcpaddress;
    }

    public String getFxppaddress() {
        return fxppaddress;
    }

    public void setFxppaddress(String fxppaddress) {
        this.fxppaddress = fxppaddress;
    }

    public String getGestureStatus() {
        return gestureStatus;
    }

    public void setGestureStatus(String gestureStatus) {
        this.gestureStatus = gestureStatus;
    }

    public String getGesturespass() {
        return gesturespass;
    }

    public void setGesturespass(String gesturespass) {
        this.gesturespass = gesturespass;
    }

    public String getH5config() {
        return h5config;
    }

    public void setH5config(String h5config) {
        this.h5config = h5config;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIsFirstlimit() {
        return isFirstlimit;
    }

    public void setIsFirstlimit(String isFirstlimit) {
        this.isFirstlimit = isFirstlimit;
    }

    public String getJjzd_h5() {
        return jjzd_h5;
    }

    public void setJjzd_h5(String jjzd_h5) {
        this.jjzd_h5 = jjzd_h5;
    }

    public String getJyjgt() {
        return jyjgt;
    }

    public void setJyjgt(String jyjgt) {
        this.jyjgt = jyjgt;
    }

    public String getLastdatem() {
        return lastdatem;
    }

    public void setLastdatem(String lastdatem) {
        this.lastdatem = lastdatem;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMrr() {
        return mrr;
    }

    public void setMrr(String mrr) {
        this.mrr = mrr;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPayFeeNum() {
        return payFeeNum;
    }

    public void setPayFeeNum(String payFeeNum) {
        this.payFeeNum = payFeeNum;
    }

    public String getRisklevel() {
        return risklevel;
    }

    public void setRisklevel(String risklevel) {
        this.risklevel = risklevel;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSigndate() {
        return signdate;
    }

    public void setSigndate(String signdate) {
        this.signdate = signdate;
    }

    public String getSmsessionid() {
        return smsessionid;
    }

    public void setSmsessionid(String smsessionid) {
        this.smsessionid = smsessionid;
    }

    public String getSubscriptionFee() {
        return subscriptionFee;
    }

    public void setSubscriptionFee(String subscriptionFee) {
        this.subscriptionFee = subscriptionFee;
    }

    public String getTzlx() {
        return tzlx;
    }

    public void setTzlx(String tzlx) {
        this.tzlx = tzlx;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getXjzn_h5() {
        return xjzn_h5;
    }

    public void setXjzn_h5(String xjzn_h5) {
        this.xjzn_h5 = xjzn_h5;
    }

    public String getZnzdt() {
        return znzdt;
    }

    public void setZnzdt(String znzdt) {
        this.znzdt = znzdt;
    }

    public String getZtxj() {
        return ztxj;
    }

    public void setZtxj(String ztxj) {
        this.ztxj = ztxj;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isFirst2() {
        return first2;
    }

    public void setFirst2(boolean first2) {
        this.first2 = first2;
    }

    public boolean isFirstTouch() {
        return firstTouch;
    }

    public void setFirstTouch(boolean firstTouch) {
        this.firstTouch = firstTouch;
    }

    // ---- 以下各项由页面直接写入 "Setting"，这里每次从偏好读取 ----

    private SharedPreferences setting() {
        // Opens the same private "Setting" file that loadSetting reads. The framework hands back
        // one cached preferences object per file name, so repeated calls are cheap.
        return getSharedPreferences("Setting", Context.MODE_PRIVATE);
    }

    /** 是否已同意隐私政策 */
    public boolean isPrivacyPolicy() {
        // Defaults to false when the key was never written, unlike the cached flags, which default
        // to true.
        return setting().getBoolean("isPrivacyPolicy", false);
    }

    public void setPrivacyPolicy(boolean privacyPolicy) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next isPrivacyPolicy call already sees the new value.
        setting().edit().putBoolean("isPrivacyPolicy", privacyPolicy).apply();
    }

    /** 开户补充资料（地址、证件、职业、控制人、受益人、税收居民）是否已查询并保存 */
    public boolean isSaveduserinfo() {
        return setting().getBoolean("saveduserinfo", false);
    }

    public void setSaveduserinfo(boolean saveduserinfo) {
        setting().edit().putBoolean("saveduserinfo", saveduserinfo).apply();
    }

    public String getAccountAddress() {
        // These account getters have no setters here. Each returns whatever string a page stored
        // under its key, or null if nothing has been stored.
        return setting().getString("accountAddress", null);
    }

    public String getAccountIdcard() {
        return setting().getString("accountIdcard", null);
    }

    public String getAccountInfo() {
        return setting().getString("accountInfo", null);
    }

    public String getAccountControl() {
        return setting().getString("accountControl", null);
    }

    public String getAccountBenefit() {
        return setting().getString("accountBenefit", null);
    }

    public String getAccountTax() {
        return setting().getString("accountTax", null);
    }

    public boolean isUser_agreement() {
        return user_agreement;
    }

    public void setUser_agreement(boolean user_agreement) {
        // Changes only the cached flag; the value read on the next launch comes from
        // "User_agreement" in "Setting".
        this.user_agreement = user_agreement;
    }

    public boolean isFxcp() {
        return fxcp;
    }

    public void setFxcp(boolean fxcp) {
        this.fxcp = fxcp;
    }

    /**
     * The getter is isFxpp but the setter is setIsFxpp; callers must use these exact names.
     */
    public boolean isFxpp() {
        return isFxpp;
    }

    public void setIsFxpp(boolean isFxpp) {
        this.isFxpp = isFxpp;
    }

    /**
     * This flag and isbuy use get... names for their getters rather than is... forms.
     */
    public boolean getIsQian() {
        return isQian;
    }

    public void setIsQian(boolean isQian) {
        this.isQian = isQian;
    }

    public boolean getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(boolean isbuy) {
        this.isbuy = isbuy;
    }

    public boolean isShsm() {
        return shsm;
    }

    public void setShsm(boolean shsm) {
        this.shsm = shsm;
    }

    public boolean isIszzzm() {
        return iszzzm;
    }

    public void setIszzzm(boolean iszzzm) {
        this.iszzzm = iszzzm;
    }

    public boolean isZzpz() {
        return zzpz;
    }

    public void setZzpz(boolean zzpz) {
        this.zzpz = zzpz;
    }

    public List<YouXuanPeriodYield> getYields() {
        return yields;
    }

    public void setYields(List<YouXuanPeriodYield> yields) {
        this.yields = yields;
    }

    public List<YouXuanPeriodYield> getYields2() {
        return yields2;
    }

    public void setYields2(List<YouXuanPeriodYield> yields2) {
        this.yields2 = yields2;
    }

    public List<YouXuanPeriodYield> getYields3() {
        return yields3;
    }

    public void setYields3(List<YouXuanPeriodYield> yields3) {
        this.yields3 = yields3;
    }

    public List<DealDate> getDealDates() {
        return dealDates;
    }

    public void setDealDates(List<DealDate> dealDates) {
        this.dealDates = dealDates;
    }

    public List<DealDate> getDealDates2() {
        return dealDates2;
    }

    public void setDealDates2(List<DealDate> dealDates2) {
        this.dealDates2 = dealDates2;
    }

    public List<DealDate> getDealDates3() {
        return dealDates3;
    }

    public void setDealDates3(List<DealDate> dealDates3) {
        this.dealDates3 = dealDates3;
    }
}
