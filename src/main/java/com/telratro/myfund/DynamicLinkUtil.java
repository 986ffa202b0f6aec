/*
 * Keeps the app's server endpoints and feature settings in step with a configuration served over
 * HTTP, and caches that configuration in shared preferences. The first getInstance call runs the
 * constructor, which asks only for the configuration's MD5; when it matches the stored one the
 * cached LinkUtilBean is applied, otherwise getSyncDynaData downloads the full configuration. Both
 * paths end in setDynamicData, which rewrites ApiType opts and Url static fields, fills urlNames,
 * the video beans and configMap, and saves a fresh copy when getFileTimeOut asks for it.
 * Separately, sync queries named trading switches and repoints single ApiType entries. Results
 * reach the one registered DynamicLinkListener, and because loading starts inside the constructor,
 * a listener set after getInstance can miss the first callbacks.
 */
package com.telratro.myfund;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.ServerInterface;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Lazily created singleton whose fields are written from OkHttp callbacks and read by UI code
 * through the public fields and getters.
 */
public class DynamicLinkUtil {

    /**
     * Each endpoint is resolved through Url.setting with a key and a default; baseUrl returns the
     * full configuration, baseUrlMd5 only its hash.
     */
    private static String baseUrl = Url.setting("DynamicLinkUtil.baseUrl", "http://app.vendor.example:8484/Service/AppDemo.svc/GetDynamicConfig");
    private static String baseUrlMd5 = Url.setting("DynamicLinkUtil.baseUrlMd5", "http://app.vendor.example:8484/Service/AppDemo.svc/GetDynamicConfig1");
    /**
     * Every sync case queries this one address and tells the switches apart by the switchName
     * parameter.
     */
    private static String NewOrderSwicth = Url.setting("DynamicLinkUtil.NewOrderSwicth", "https://apptrade.vendor.example:7103/appnew/info/querySwitch");
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static DynamicLinkUtil mInstance;
    /**
     * Null until setDynamicLinkOtherConfig sees a non-empty otherConfig section, so getConfigMap
     * can return null.
     */
    private Map<String, ConfigBean> configMap;
    /**
     * FILE_NAME names the preference file and is also the key under which the serialized
     * LinkUtilBean is stored in it.
     */
    private String FILE_NAME = "base";
    /**
     * KEYMD5 holds the hash of the last saved configuration, and KEYTIME the day it was saved.
     */
    private String KEYMD5 = "BASEMD5";
    private String KEYTIME = "BASETIME";
    private String TAG = "DynamicLinkUtil";
    /**
     * Hash of the bean most recently applied; setDynamicData sets it before
     * oldEqualsNewUrlInOperation compares it with the stored hash.
     */
    private String MD5 = "";
    /**
     * OLDURL and NEWURL hold the JSON text of the cached and the newly received configuration;
     * when both are the same text no URL diff is computed.
     */
    public String OLDURL = "";
    public String NEWURL = "";
    /**
     * Allows getSyncDynaData to retry only once when both the downloaded and the cached data fail
     * to parse; it is never reset.
     */
    public boolean FLAG = false;
    /**
     * Last diff built by oldEqualsNewUrlInOperation; it is replaced only when a new diff is
     * computed and is read through oldEqualsNewUrl.
     */
    JSONObject jsonUpData;
    private Context context;
    /**
     * Five slots filled by setDynamicLinkH5Data; getUrlNames substitutes a default for each slot
     * that is still null.
     */
    public String[] urlNames = new String[5];
    /**
     * Both beans stay null until the functionConfig section supplies them, and getVideoBean falls
     * back to defaults until both are set.
     */
    public HomeVideoConfigBean showVideo;
    public HomeVideoConfigBean vipVideo;


    /**
     * Runs once, on the first getInstance call, and only starts a request; configuration arrives
     * later through the callback.
     */
    private DynamicLinkUtil() {
        context = App.getContexts();
        Map<String, String> map = new HashMap<>();
        // The same empty "canshu" parameter is sent with both configuration requests.
        map.put("canshu", "");
        OkHttp3Util.doGet2(baseUrlMd5, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With the hash unavailable, a full download is the only way to get fresh data.
                getSyncDynaData();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    getSyncDynaData();
                    return;
                }
                // The body can be read only once, so it is kept here; a blank body is treated like
                // a failed request.
                String results = response.body().string().trim();
                if (StringUtils.isTrimEmpty(results)) {
                    getSyncDynaData();
                } else {
                    // A missing "MD5" field gives null, and the equals check below is then false,
                    // which forces the full download.
                    JSONObject jsonObject = JSON.parseObject(results);
                    String md5 = jsonObject.getString("MD5");
                    // A matching hash means the cached configuration is current, so the cached
                    // bean is applied without a full download.
                    if (UserAccounts.getAccount(context, FILE_NAME, KEYMD5).equals(md5)) {
                        LinkUtilBean bean = null;
                        try {
                            // The cached configuration is stored as Gson JSON under the key
                            // FILE_NAME; a parse error leaves bean null.
                            bean = new Gson().newBuilder().create().fromJson(UserAccounts.getAccount(context, FILE_NAME, FILE_NAME), LinkUtilBean.class);
                        } catch (JsonSyntaxException e) {
                            getSyncDynaData();
                        }
                        if (bean == null) {
                            getSyncDynaData();
                            return;
                        } else {
                            // Setting both texts equal makes oldEqualsNewUrlInOperation report no
                            // changed URLs when the cache is reused.
                            OLDURL = JSON.toJSONString(bean);
                            NEWURL = OLDURL;
                            setDynamicData(bean);
                        }
                        return;
                    } else {
                        //MD5 不一致
                        getSyncDynaData();
                    }
                }
            }
        });
    }

    public String getMD5() {
        return MD5;
    }

    /**
     * Returns the name of the preference key, not the stored date.
     */
    public String getKEYTIME() {
        return KEYTIME;
    }


    /**
     * Returns the preference file name, which is also the key of the cached configuration.
     */
    public String getFILE_NAME() {
        return FILE_NAME;
    }

    /**
     * 查询交易开关，并按结果切换对应接口
     */
    public void sync(boolean whetherToNotify, String type, RequestParams requestParams) {
        // Each supported type queries its own switch and then repoints, or only reports on, a
        // route; an unknown type sends no request and gives no callback. whetherToNotify decides
        // whether the listener hears the outcome, and requestParams is handed back unchanged so
        // the caller can resume its original request.
        switch (type) {
            case "NewOrderSwicth":
                Map<String, String> map = new HashMap<>();
                map.put("switchName", "NewOrderSwicth");
                OkHttp3Util.doGet2(NewOrderSwicth, map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure the buy route falls back to the DES2 path before
                        // the error is reported.
                        ApiType.GET_ORDERTWODES4.setOpt("/appnew/member/buyFundStepnewDES2");
                        if (dynamicLinkListener != null && whetherToNotify) {
                            dynamicLinkListener.error(type, requestParams);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            // A non-2xx reply goes through onFailure with a synthetic IOException,
                            // so the same fallback route and error callback apply.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String results = response.body().string().trim();
                        JSONObject object = JSON.parseObject(results);
                        String code = object.getString("code");
                        // Only code "200" can change the route, and this case reads no status
                        // field: any 200 reply naming this switch selects the trade path. Any
                        // other code keeps the current opt but still reports success.
                        if (code.equals("200")) {
                            JSONObject data = JSON.parseObject(object.getString("data"));
                            String switchName = data.getString("switchName");
                            if (switchName.equals("NewOrderSwicth")) {
                                ApiType.GET_ORDERTWODES4.setOpt("/appnew/trade/buyFundStepnewDES");
                            }
                        }
                        if (dynamicLinkListener != null && whetherToNotify) {
                            dynamicLinkListener.success(type, requestParams);
                        }
                    }
                });
                break;
            case "NewSellFundSiwtch":
                Map<String, String> map2 = new HashMap<>();
                map2.put("switchName", "NewSellFundSiwtch");
                // Same endpoint and handling pattern, but here both the route and the HTTP method
                // follow the switch.
                OkHttp3Util.doGet2(NewOrderSwicth, map2, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure restores the older GET route, so a POST chosen by an earlier
                        // successful call is undone.
                        ApiType.GET_DEALREDEEMTWODES.setOpt("/appwebnew/ws/webapp-cxf/sellFundnewDES");
                        ApiType.GET_DEALREDEEMTWODES.setMethod(ApiType.RequestMethod.GET);
                        if (dynamicLinkListener != null && whetherToNotify) {
                            dynamicLinkListener.error(type, requestParams);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            // Non-2xx replies reuse the failure path, which resets the route to
                            // GET.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String results = response.body().string().trim();
                        JSONObject object = JSON.parseObject(results);
                        String code = object.getString("code");
                        if (code.equals("200")) {
                            JSONObject data = JSON.parseObject(object.getString("data"));
                            String switchName = data.getString("switchName");
                            if (switchName.equals("NewSellFundSiwtch")) {
                                // Status "1" selects POST to a full address taken from
                                // Url.setting; any other status, for example "0", restores the
                                // relative GET path.
                                if (data.getString("status").equals("1")) {
                                    ApiType.GET_DEALREDEEMTWODES.setOpt(Url.setting("DynamicLinkUtil.sellFundnew", "https://apptrade.vendor.example:7103/appnew/trade/sellFundnew"));
                                    ApiType.GET_DEALREDEEMTWODES.setMethod(ApiType.RequestMethod.POST);
                                } else {
                                    ApiType.GET_DEALREDEEMTWODES.setOpt("/appwebnew/ws/webapp-cxf/sellFundnewDES");
                                    ApiType.GET_DEALREDEEMTWODES.setMethod(ApiType.RequestMethod.GET);
                                }
                            }
                        }
                        if (dynamicLinkListener != null && whetherToNotify) {
                            dynamicLinkListener.success(type, requestParams);
                        }
                    }
                });
                break;
            case "NewSellChangeBuySiwtch":
                Map<String, String> map3 = new HashMap<>();
                map3.put("switchName", "NewSellChangeBuySiwtch");
                OkHttp3Util.doGet2(NewOrderSwicth, map3, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure restores the older sellChangeBuy path.
                        ApiType.GET_SELLCHANGEBUY.setOpt("/appnew/trade/sellChangeBuy");
                        if (dynamicLinkListener != null && whetherToNotify) {
                            dynamicLinkListener.error(type, requestParams);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String results = response.body().string().trim();
                        JSONObject object = JSON.parseObject(results);
                        String code = object.getString("code");
                        if (code.equals("200")) {
                            JSONObject data = JSON.parseObject(object.getString("data"));
                            String switchName = data.getString("switchName");
                            if (switchName.equals("NewSellChangeBuySiwtch")) {
                                // Status "1" selects sellChangeBuynew; any other value keeps or
                                // restores sellChangeBuy.
                                if (data.getString("status").equals("1")) {
                                    ApiType.GET_SELLCHANGEBUY.setOpt("/appnew/trade/sellChangeBuynew");
                                } else {
                                    ApiType.GET_SELLCHANGEBUY.setOpt("/appnew/trade/sellChangeBuy");
                                }
                            }
                        }
                        if (dynamicLinkListener != null && whetherToNotify) {
                            dynamicLinkListener.success(type, requestParams);
                        }
                    }
                });
                break;
            case "FundGroup":
                // Changes no route; the switch is reported only to the listener, where status "1"
                // gives error and any other status gives success. A non-200 code or a different
                // switchName in the reply gives no callback at all.
                Map<String, String> map4 = new HashMap<>();
                map4.put("switchName", "FundGroup");
                OkHttp3Util.doGet2(NewOrderSwicth, map4, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // For this type a network failure is reported the same way as status "1".
                        if (dynamicLinkListener != null && whetherToNotify) {
                            dynamicLinkListener.error(type, requestParams);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            // As in the other cases, a non-2xx reply takes the error path.
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String results = response.body().string().trim();
                        JSONObject object = JSON.parseObject(results);
                        String code = object.getString("code");
                        if (code.equals("200")) {
                            JSONObject data = JSON.parseObject(object.getString("data"));
                            String switchName = data.getString("switchName");
                            if (switchName.equals("FundGroup")) {
                                String status = data.getString("status");
                                if (status.equals("1")) {
                                    if (dynamicLinkListener != null && whetherToNotify) {
                                        dynamicLinkListener.error(type, requestParams);
                                    }
                                } else {
                                    if (dynamicLinkListener != null && whetherToNotify) {
                                        dynamicLinkListener.success(type, requestParams);
                                    }
                                }
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Downloads the full configuration and applies it, or falls back to the cached copy when the
     * reply cannot be used.
     */
    private void getSyncDynaData() {
        Map<String, String> map = new HashMap<>();
        map.put("canshu", "");
        OkHttp3Util.doGet2(baseUrl, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With the network unavailable, the cached bean is applied instead; a cache parse
                // error starts another download.
                LinkUtilBean bean = null;
                try {
                    bean = new Gson().newBuilder().create().fromJson(UserAccounts.getAccount(context, FILE_NAME, FILE_NAME), LinkUtilBean.class);
                } catch (JsonSyntaxException e1) {
                    getSyncDynaData();
                }
                if (bean == null) {
                    // Without a usable cache nothing is applied and the listener is not told.
                    return;
                } else {
                    OLDURL = JSON.toJSONString(bean);
                    NEWURL = OLDURL;
                    setDynamicData(bean);
                }
                // setDynamicData has already sent success for the cached data, so the listener
                // then also receives this error carrying the exception message.
                if (dynamicLinkListener != null) {
                    dynamicLinkListener.error(e.getMessage(), null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // A non-2xx reply is dropped without a cache fallback or a callback.
                    return;
                }
                String results = response.body().string().trim();
                LinkUtilBean bean = null;
                try {
                    // NEWURL takes the downloaded text and OLDURL the stored text, or NEWURL when
                    // nothing is stored, so a first install yields no diff.
                    bean = new Gson().newBuilder().create().fromJson(results, LinkUtilBean.class);
                    NEWURL = results;
                    OLDURL = UserAccounts.getAccount(context, FILE_NAME, FILE_NAME);
                    if (StringUtils.isTrimEmpty(OLDURL)) {
                        OLDURL = NEWURL;
                    }
                    // An empty body makes Gson return null, so this call throws and control moves
                    // to the cache fallback below.
                    Log.d(TAG, "onResponse: 1 ===>" + bean.getMD5());
                } catch (Exception e) {
                    // 新数据不可用时回退到本地缓存
                    try {
                        // Cached data replaces the unusable reply; OLDURL and NEWURL are set equal
                        // so no diff is reported.
                        bean = new Gson().newBuilder().create().fromJson(UserAccounts.getAccount(context, FILE_NAME, FILE_NAME), LinkUtilBean.class);
                        OLDURL = JSON.toJSONString(bean);
                        NEWURL = OLDURL;
                        Log.d(TAG, "onResponse: 1 error ===>" + bean.getMD5());

                    } catch (Exception e1) {
                        // When the cache also fails, a single extra download is attempted for the
                        // life of the instance.
                        if (!FLAG) {
                            FLAG = true;
                            getSyncDynaData();
                        }
                    }
                }
                if (bean == null) {
                    return;
                }
                setDynamicData(bean);
            }
        });
    }

    /**
     * Parses the four JSON-text sections of the bean, refreshes the stored copy when needed, then
     * applies every section; a section that fails to parse becomes an empty object, and its setter
     * then returns at once.
     */
    private void setDynamicData(LinkUtilBean bean) {
        String urlJs = bean.getUrl();
        JSONObject object;
        try {
            // A null or malformed url section ends up as an empty object, because the size call in
            // the log throws and the catch replaces it.
            object = JSON.parseObject(urlJs);
            Log.d(TAG, "onResponse: 2  ===>" + object.size());
        } catch (Exception e1) {
            object = new JSONObject();
            Log.d(TAG, "onResponse: 2  error" + object.size());
        }
        // MD5 must be set before the diff below, which compares it with the stored hash, and that
        // stored hash is overwritten only afterwards.
        MD5 = bean.getMD5();

        // The return value is unused; the call matters for filling jsonUpData, and it has to run
        // before KEYMD5 is rewritten or it would always see equal hashes.
        oldEqualsNewUrlInOperation();
        // The hash, today's date and the bean JSON are saved together, and OLDURL is reloaded so
        // later diffs start from what was stored.
        if (getFileTimeOut(bean.getMD5())) {
            UserAccounts.SaveAccount(context, FILE_NAME, KEYMD5, bean.getMD5());
            Log.d(TAG, "onResponse: 4  SaveAccount--KEYTIME >" + DateUtil.dateToString(DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY));
            UserAccounts.SaveAccount(context, FILE_NAME, KEYTIME, DateUtil.dateToString(DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY));
            UserAccounts.SaveAccount(context, FILE_NAME, FILE_NAME, new Gson().newBuilder().create().toJson(bean));
            OLDURL = UserAccounts.getAccount(context, FILE_NAME, FILE_NAME);
            Log.d(TAG, "onResponse: 4  SaveAccount-->");
        }

        String functionConfig = bean.getFunctionConfig();
        JSONObject vvideoJs;
        try {
            // Malformed functionConfig text falls back to an empty object, which makes
            // setDynamicVideoAddData keep the current video beans.
            vvideoJs = JSON.parseObject(functionConfig);
            Log.d(TAG, "onResponse: 2.vvideoJs  ===>" + object.size());
        } catch (Exception e1) {
            vvideoJs = new JSONObject();
            Log.d(TAG, "onResponse: 2.v  error" + object.size());
        }

        String h5 = bean.getH5();
        JSONObject h5Json;
        try {
            // The h5 section feeds urlNames; malformed text leaves the existing slots untouched.
            h5Json = JSON.parseObject(h5);
            Log.d(TAG, "onResponse: 2.vh5Json  ===>" + object.size());
        } catch (Exception e1) {
            h5Json = new JSONObject();
            Log.d(TAG, "onResponse: 2.v  error" + object.size());
        }

        String otherConfig = bean.getOtherConfig();
        JSONObject configJs;
        try {
            // The otherConfig section feeds configMap; a parse failure keeps the previous map.
            configJs = JSON.parseObject(otherConfig);
        } catch (Exception e1) {
            configJs = new JSONObject();
        }

        // The sections are applied in this order, and the route section goes before the h5 and
        // otherConfig sections.
        setDynamicVideoAddData(vvideoJs);
        setDynamicLinkAddData(object);
        setDynamicLinkH5Data(h5Json);
        setDynamicLinkOtherConfig(configJs);
        Log.d(TAG, "onResponse: 6  setUrlData success-->");
        // Success is sent with a fixed message after every application, whether the data came from
        // the network or the cache.
        if (dynamicLinkListener != null) {
            dynamicLinkListener.success("Updated data cache", null);
        }
    }

    /**
     * An empty section returns early and keeps the old map; otherwise the map is rebuilt, so keys
     * missing from the new data disappear.
     */
    private void setDynamicLinkOtherConfig(JSONObject jsonObject) {
        if (jsonObject.size() == 0) {
            return;
        }
        Set<String> objects = jsonObject.keySet();
        configMap = new HashMap<>();
        for (String key : objects) {
            try {
                JSONObject configJson = jsonObject.getJSONObject(key);
                // Each key's object becomes a ConfigBean; an entry Gson rejects is skipped and the
                // rest are still loaded.
                ConfigBean configBean = new Gson().newBuilder().create().fromJson(configJson.toJSONString(), ConfigBean.class);
                configMap.put(key, configBean);
            } catch (JsonSyntaxException e) {
            }
        }
        // After the loop a fixed "banklist" entry is added, replacing any server entry under that
        // key, but only when the section was not empty.
        ConfigBean configBean = new ConfigBean();
        configBean.setShareTitle("show");
        String remarks = "平台已切换新支付渠道，额度较之前有所提升。为了不影响定投正常扣款，请点击此迁移新支付渠道，已迁请忽略。";
        configBean.setRemarks(remarks);
        configMap.put("banklist", configBean);
    }

    /**
     * Only the five known keys are read, each into its own urlNames slot; other keys are ignored,
     * and a slot whose key is absent keeps its earlier value.
     */
    private void setDynamicLinkH5Data(JSONObject h5Json) {
        if (h5Json.size() == 0) {
            return;
        }
        Set<String> set = h5Json.keySet();

        for (String key : set) {
            JSONObject H5 = h5Json.getJSONObject(key);

            switch (key) {
                case "001理财顾问功能页":
                    urlNames[0] = H5.getString("urlname");
                    break;
                case "002诊断报告样例":
                    urlNames[1] = H5.getString("urlname");
                    break;
                case "003Beta版下载说明":
                    urlNames[2] = H5.getString("urlname");
                    break;
                case "004基金诊断H5入口":
                    urlNames[3] = H5.getString("urlname");
                    break;
                case "005精准理财H5入口":
                    urlNames[4] = H5.getString("urlname");
                    break;
            }
        }
    }

    /**
     * The first check skips locking once the instance exists, and the second prevents two threads
     * from both constructing it.
     */
    public static DynamicLinkUtil getInstance() {
        if (mInstance == null) {
            synchronized (DynamicLinkUtil.class) {
                if (mInstance == null) {
                    mInstance = new DynamicLinkUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * responseBody carries a switch type or a status message, and api is the RequestParams given
     * to sync, or null for configuration loads.
     */
    public interface DynamicLinkListener {
        /**
         * 成功
         */
        void success(String responseBody, RequestParams api);

        /**
         * 失败
         */
        void error(String info, RequestParams api);
    }

    /**
     * Only one listener is held; each set replaces the previous one, and it is read from network
     * callbacks.
     */
    private DynamicLinkListener dynamicLinkListener;

    public void setDynamicLinkListener(DynamicLinkListener dynamicLinkListener) {
        this.dynamicLinkListener = dynamicLinkListener;
    }


    /**
     * Returns true when the stored hash differs from md5 or the saved day is at least three days
     * back; any exception, such as a missing or unparsable saved date, also gives true. Example:
     * same hash and day 2 gives false, while day 3 gives true.
     */
    public boolean getFileTimeOut(String md5) {
        try {
            String md5_OLD = UserAccounts.getAccount(context, FILE_NAME, KEYMD5);
            Date date_NEW = DateUtil.getNowDateData(DateUtil.DatePattern.ONLY_DAY);
            String date_str_OLD = UserAccounts.getAccount(context, FILE_NAME, KEYTIME);
            Date date_OLD = DateUtil.stringToDate(date_str_OLD, DateUtil.DatePattern.ONLY_DAY);
            // The day count comes from DateUtil between the saved date and today, both truncated
            // to the day pattern.
            int day = DateUtil.differentDaysByMillisecond(date_OLD, date_NEW);
            Log.d(TAG, "onResponse: 3  day-->" + day);
            Log.d(TAG, "onResponse: 3  md5-->" + md5_OLD);
            Log.d(TAG, "onResponse: 3  MD5-->" + md5);
            // The logged expression is the same as the return value, written in negated form.
            Log.d(TAG, "onResponse: 3  return-->" + (!(day < 3 && md5_OLD.equals(md5))));
            return day >= 3 || !md5_OLD.equals(md5);
        } catch (Exception e) {
            Log.d(TAG, "onResponse: 3  error" + e.getMessage());
            return true;
        }
    }

    /**
     * Each numbered key points an ApiType opt, a Url or Url_8484 static field, or both at the
     * entry's urlname. Keys with an empty case are still parsed and saved, and unknown keys are
     * only saved.
     */
    private void setDynamicLinkAddData(JSONObject jsonObject) {
        if (jsonObject.size() == 0) {
            return;
        }
        Set<String> set = jsonObject.keySet();
        for (String key : set) {
            // Each value must be a JSON object with a urlname; the value is parsed again for every
            // key.
            UrlBean urlBean = new Gson().newBuilder().create().fromJson(jsonObject.getJSONObject(key).toString(), UrlBean.class);
            switch (key) {
                case "001公募基金资产列表":
                    ApiType.GET_FUND_NEW_LIEBIAO.setOpt(urlBean.getUrlname());
                    Url.GET_FUND_NEW_LIEBIAO = urlBean.getUrlname();
                    break;
                case "002单只公募基金资产":
                    Url.getSingle = urlBean.getUrlname();
                    break;
                case "003优惠券返还接口":
                    Url.BANKCOUPON = urlBean.getUrlname();
                    break;
                case "004公募总资产":
                    ApiType.GETALLASSET.setOpt(urlBean.getUrlname());
                    Url.GETALLASSET = urlBean.getUrlname();
                    break;
                case "005恒宝宝总资产":
                // Two keys feed the same targets here and in the 020/046 case; whichever the
                // key-set iteration reaches later wins.
                case "008获取恒宝宝资产信息":
                    ApiType.GET_HOLD_DETAILFAST.setOpt(urlBean.getUrlname());
                    Url.GET_HOLD_DETAILFAST = urlBean.getUrlname();
                    break;
                case "006基金组合总资产":
                    ApiType.GETGROUPASSET.setOpt(urlBean.getUrlname());
                    Url.GETGROUPASSET = urlBean.getUrlname();
                    break;
                case "007累计收益":
                    Url.GetfundTotalProfit = urlBean.getUrlname();
                    break;
                case "009基金组合持有列表":
                    ApiType.FUNDPORTFOLIO.setOpt(urlBean.getUrlname());
                    Url.FUNDPORTFOLIO = urlBean.getUrlname();
                    break;
                case "010私募登录":
                    Url.GET_DEALLOGINTWODES2 = urlBean.getUrlname();
                    ApiType.GET_DEALLOGINTWODES2.setOpt(urlBean.getUrlname());
                    break;
                case "011我的页面推送小红点展示":
                    Url.pushList = urlBean.getUrlname();
                    break;
                case "012赎回划款提醒":
                    Url.GetredeemNotice = urlBean.getUrlname();
                    break;
                case "013获取首页banner图":
                    Url.picture = urlBean.getUrlname();
                    break;
                case "014检查是否需要展示调仓弹窗":
                    Url.getTiaocangTips = urlBean.getUrlname();
                    break;
                case "015当前持有的积分查询":
                    Url.GETUSINTEGRAL = urlBean.getUrlname();
                    break;
                case "016获取已绑定的银行卡列表":
                    Url.GetMyActiveBankListnew = urlBean.getUrlname();
                    break;
                case "017获取银行卡列表":
                    ApiType.GET_ONLINEBANKINFORTWO.setOpt(urlBean.getUrlname());
                    Url.GET_ONLINEBANKINFORTWO = urlBean.getUrlname();
                    break;
                case "018用户理财到期日提醒":
                    Url.remindProduct = urlBean.getUrlname();
                    break;
                case "019持仓基金公告提示":
                    Url_8484.GETFUNDINFOMATIONNEWEST = urlBean.getUrlname();
                    break;
                case "020是否有确认中数据":
                case "046基金组合确认中的笔数":
                    Url.GETFUNDCONFIRM = urlBean.getUrlname();
                    ApiType.GETFUNDCONFIRM.setOpt(urlBean.getUrlname());
                    break;
                case "021是否有诊断判断":
                    Url_8484.DIAGNOSIS = urlBean.getUrlname();
                    ApiType.DIAGNOSIS.setOpt(urlBean.getUrlname());
                    break;
                case "022获取恒宝宝近一月七日年化":
                    Url.GET_ONEMONTH = urlBean.getUrlname();
                    ApiType.GET_ONEMONTH.setOpt(urlBean.getUrlname());
                    break;
                case "023公募基金是否可购买状态判断":
                    Url.GET_ZHUANGTAI1 = urlBean.getUrlname();
                    break;
                case "024单只基金资产页的份额增减信息":
                    Url.getIncrease = urlBean.getUrlname();
                    Url.GET_INCREASE = urlBean.getUrlname();
                    break;
                case "025单只基金日涨跌信息每日盈亏":
                    Url.selectprofit = urlBean.getUrlname();
                    break;
                case "026单只基金重大事件提醒":
                    Url.notice = urlBean.getUrlname();
                    break;
                case "027单只基金用户理财到期日提醒":
                    Url.remindSingle = urlBean.getUrlname();
                    break;
                case "028非债券基金走势图数据":
                    break;
                case "029单只基金资产显示类型一":
                    ApiType.GET_UNIT_CHAR.setOpt(urlBean.getUrlname());
                    Url_8484.GET_UNIT_CHAR = urlBean.getUrlname();
                    break;
                case "030单只基金资产显示类型二":
                    ApiType.GET_TOTAL_CHAR.setOpt(urlBean.getUrlname());
                    Url_8484.GET_TOTAL_CHAR = urlBean.getUrlname();
                    break;
                case "031单只基金资产显示债券型类型三":
                    ApiType.GetFundDetailInfo22.setOpt(urlBean.getUrlname());
                    Url_8484.GetFundDetailInfo22 = urlBean.getUrlname();
                    break;
                case "032基金档案基本信息":
                    ApiType.GET_FUND_PROFILE.setOpt(urlBean.getUrlname());
                    Url_8484.GET_FUND_PROFILE = urlBean.getUrlname();
                    break;
                case "033基金档案投资分布":
                    ApiType.GET_ASSET_ALLOCTION.setOpt(urlBean.getUrlname());
                    Url_8484.GET_ASSET_ALLOCTION = urlBean.getUrlname();
                    break;
                case "034基金档案重仓股票":
                    ApiType.GET_STOCK_TOP10.setOpt(urlBean.getUrlname());
                    Url_8484.GET_STOCK_TOP10 = urlBean.getUrlname();
                    break;
                case "035基金档案重仓债券":
                    ApiType.GET_BOND_TOP5.setOpt(urlBean.getUrlname());
                    Url_8484.GET_BOND_TOP5 = urlBean.getUrlname();
                    break;
                case "036获取估值数据":
                    ApiType.getRealTimeEvaluate.setOpt(urlBean.getUrlname());
                    Url_8484.getRealTimeEvaluate = urlBean.getUrlname();
                    break;
                case "037定投计划列表":
                    Url.administration = urlBean.getUrlname();
                    break;
                case "038获取公募基金详情":
                    // This key repoints three ApiType entries at one address but sets only one Url
                    // field.
                    ApiType.GET_DTSEARCHTWO.setOpt(urlBean.getUrlname());
                    ApiType.GET_DEALSEARCHTWO.setOpt(urlBean.getUrlname());
                    ApiType.GET_FUNDTOTALINFORTWO.setOpt(urlBean.getUrlname());
                    Url.GET_DTSEARCHTWO = urlBean.getUrlname();
                    break;
                case "03926文件解析结果赎回限额信息":
                    Url.fileAnalysisJudge = urlBean.getUrlname();
                    break;
                case "040获取公募基金详情":
                    ApiType.GET_DEALSEARCHONENEW.setOpt(urlBean.getUrlname());
                    Url.GET_DEALSEARCHONENEW = urlBean.getUrlname();
                    break;
                case "041获取公募基金基本信息类型二":
                    ApiType.GET_FUND_DETAIL_INFO.setOpt(urlBean.getUrlname());
                    ApiType.GET_YJBX.setOpt(urlBean.getUrlname());
                    Url_8484.GET_FUND_DETAIL_INFO = urlBean.getUrlname();
                    break;
                case "042获取公募基金交易记录":
                    Url.DELMESSAGENEW = urlBean.getUrlname();
                    break;
                case "043定投单页的明细列表":
                    Url.admindetails = urlBean.getUrlname();
                    break;
                case "044恒宝宝交易记录":
                    ApiType.hbbMessage2.setOpt(urlBean.getUrlname());
                    Url.hbbMessage2 = urlBean.getUrlname();
                    break;
                case "045恒宝宝交易明细":
                    ApiType.hbbMessageInfo.setOpt(urlBean.getUrlname());
                    Url.hbbMessageInfo = urlBean.getUrlname();
                    break;
                case "048智能组合交易记录详情":
                    ApiType.POWER_XQ.setOpt(urlBean.getUrlname());
                    Url.POWER_XQ = urlBean.getUrlname();
                    break;
                case "049智能组合交易记录详情获取时间轴信息":
                    ApiType.GET_GROUPRESULT.setOpt(urlBean.getUrlname());
                    Url.GET_GROUPRESULT = urlBean.getUrlname();
                    break;
                case "047智能组合交易记录":
                    Url.GET_GROUPRECORD = urlBean.getUrlname();
                    break;
                case "050智能组合用户调仓记录combinationcode为空":
                    Url.getTiaocangState = urlBean.getUrlname();
                    break;
                case "051智能组合用户调仓记录combinationcode不为空":
                    Url.getRectification = urlBean.getUrlname();
                    break;
                case "052智能组合用户调仓记录详情":
                    Url.getTiaocangIn = urlBean.getUrlname();
                    break;
                case "053组合原有基金收益情况显示的灰色收益信息":
                    Url.getGrayProfit = urlBean.getUrlname();
                    break;
                case "054智能投顾筛选基金":
                    Url.GET_FUNDFILTER = urlBean.getUrlname();
                    break;
                case "055智能组合收益":
                    ApiType.POST_DETAIL.setOpt(urlBean.getUrlname());
                    Url.POSTGROUPPROFITDETAIL = urlBean.getUrlname();
                    break;
                case "056私募我的资产交易记录列表":
                    Url.GETSMDZJYJLNEWTrlist = urlBean.getUrlname();
                    break;
                case "057保有信息提醒发送验证码":
                    Url.SENDEMAILVERIFYCODE = urlBean.getUrlname();
                    break;
                case "058添加邮箱":
                    Url.ADDNOTICEEMAIL = urlBean.getUrlname();
                    break;
                case "059获取活动邀请码":
                    break;
                case "060获取活动签到状态":
                    break;
                case "061获取特殊签到状态":
                    break;
                case "062活动签到":
                    break;
                case "063特殊签到":
                    break;
                case "064私募设置分红方式":
                    Url.GET_SET_FUNDTWO2 = urlBean.getUrlname();
                    break;
            }
            // Every entry, matched or not, is also stored in the preference file under its urlname
            // as the key.
            UserAccounts.SaveAccount(context, FILE_NAME, urlBean.getUrlname(), jsonObject.getJSONObject(key).toString());
        }
    }

    /**
     * Only the two known keys are read; the beans keep their earlier values when a key is missing
     * or the section is empty.
     */
    private void setDynamicVideoAddData(JSONObject jsonObject) {
        if (jsonObject.size() == 0) {
            return;
        }
        Set<String> set = jsonObject.keySet();
        for (String key : set) {
            switch (key) {
                case "001基金直播间是否需要会员":
                    vipVideo = new Gson().newBuilder().create().fromJson(jsonObject.getJSONObject(key).toString(), HomeVideoConfigBean.class);
                    break;
                case "002基金直播间是否在首页第一屏宣传":
                    showVideo = new Gson().newBuilder().create().fromJson(jsonObject.getJSONObject(key).toString(), HomeVideoConfigBean.class);
                    break;
            }
        }
    }

    /**
     * Diffs the url sections of NEWURL and OLDURL only when the applied hash differs from the
     * stored one. It returns "" when either text is null, empty, equal to the other, or has the
     * same url section. Keys that exist on only one side are ignored, and only Gson syntax errors
     * are caught.
     */
    private String oldEqualsNewUrlInOperation() {
        String urlUp = "";
        try {
            if (MD5.equals(UserAccounts.getAccount(context, FILE_NAME, KEYMD5))) {
                return "";
            } else {
                if (OLDURL == null || NEWURL == null) {
                    return "";
                }
                if (OLDURL.equals(NEWURL)) {
                    return urlUp;
                }
                if (NEWURL.isEmpty() || OLDURL.isEmpty()) {
                    return urlUp;
                }
                LinkUtilBean NLinkUtilBean = new Gson().newBuilder().create().fromJson(NEWURL, LinkUtilBean.class);
                LinkUtilBean OLinkUtilBean = new Gson().newBuilder().create().fromJson(OLDURL, LinkUtilBean.class);
                String Nurl = NLinkUtilBean.getUrl();
                String Ourl = OLinkUtilBean.getUrl();
                if (Ourl.equals(Nurl)) {
                    return urlUp;
                }
                JSONObject NjsonObject = JSON.parseObject(Nurl);
                JSONObject OjsonObject = JSON.parseObject(Ourl);

                Set<String> Nset = NjsonObject.keySet();
                Set<String> Oset = OjsonObject.keySet();
                // A fresh object is created only here, so an early return leaves the previous diff
                // readable through oldEqualsNewUrl.
                jsonUpData = new JSONObject();
                // Each new key is compared with every old key, and a pair counts only when the key
                // names match.
                for (String Nob : Nset) {
                    UrlBean Nbean = new Gson().newBuilder().create().fromJson(NjsonObject.getJSONObject(Nob).toString(), UrlBean.class);
                    for (String Oob : Oset) {
                        UrlBean Obean = new Gson().newBuilder().create().fromJson(OjsonObject.getJSONObject(Oob).toString(), UrlBean.class);
                        if (Nob.equals(Oob)) {
                            if (!Nbean.getUrlname().equals(Obean.getUrlname())) {
                                // Since Nob equals Oob, each changed key maps to its own name; a
                                // changed key K gives {"K":"K"}.
                                jsonUpData.put(Nob, Oob);
                            }
                        }
                    }
                }
                urlUp = jsonUpData.toJSONString();
                return urlUp;
            }
        } catch (JsonSyntaxException e) {
            return "";
        }
    }

    /**
     * Returns the last diff computed, or "" if none has been computed yet.
     */
    public String oldEqualsNewUrl() {
        if (jsonUpData != null) {
            return jsonUpData.toJSONString();
        }
        return "";
    }

    /**
     * 入参http//get请求转缓存文件地址
     *
     * @param httpUrl 请求地址
     */
    public String getSaveOptUrl(String httpUrl) {
        // String.replace swaps every "http" in the text, so the prefix becomes "cache:" plus the
        // customer number, and an https address keeps its trailing "s" after that prefix.
        if (httpUrl.contains("http")) {
            if (!StringUtils.isTrimEmpty(App.getContext().getCustno())) {
                httpUrl = httpUrl.replace("http", "cache:" + App.getContext().getCustno());
            } else {
                // With no customer number the prefix is just "cache:".
                httpUrl = httpUrl.replace("http", "cache:");
            }
        }
        return httpUrl;
    }

    /**
     * 拼接请求参数（忽略 sessionId、data、deviceId）
     *
     * @param requestParams 请求参数
     */
    public String appendParams(RequestParams requestParams) {
        // Builds a cache-key fragment from the parameters. Null gives
        // "cache-res-begin:request-null" and an empty set gives "cache-res-begin:request-size-0".
        // Otherwise each pair is written as key:value with a trailing comma, for example {a=1,
        // b=2} gives "cache-res-begin:a:1,b:2,cache-res-end.", with pairs in key-set order.
        StringBuilder param = new StringBuilder();
        if (requestParams == null) {
            param.append("cache-res-begin:");
            param.append("request-null");
            return param.toString();
        } else {
            if (requestParams.size() == 0) {
                param.append("cache-res-begin:");
                param.append("request-size-0");
                return param.toString();
            } else {
                Set<String> keys = requestParams.keySet();
                param.append("cache-res-begin:");
                for (String key : keys) {
                    // These three keys are left out; if they are the only ones, the result is
                    // "cache-res-begin:cache-res-end.".
                    if (key.equals("sessionId") || key.equals("data") || key.equals("deviceId")) {
                        continue;
                    }
                    param.append(key);
                    param.append(":");
                    param.append(requestParams.get(key));
                    param.append(",");
                }
                param.append("cache-res-end.");
            }
        }
        Log.d("callServerInterface", "appendParams: " + param.toString());
        return param.toString();
    }


    /**
     * Server beans are returned only when both are loaded, in the order vip then show; otherwise
     * two default beans built with "1" and "0".
     */
    public HomeVideoConfigBean[] getVideoBean() {
        if (vipVideo != null && showVideo != null) {
            return new HomeVideoConfigBean[]{vipVideo, showVideo};
        }
        return new HomeVideoConfigBean[]{new HomeVideoConfigBean("1"), new HomeVideoConfigBean("0")};
    }

    public String[] getUrlNames() {
        // A new defaults array is built on each call, so callers may change the result without
        // touching urlNames.
        String[] defaults = new String[]{
                "https://www.vendor.example/app_adviser.html",
                "https://www.vendor.example/app_reportPreview__version002.html",
                "https://www.vendor.example/noticeBeta.html",
                "https://www.vendor.example/appPage/app_diagnosis.html",
                "https://www.vendor.example/appPage/notices/gonggao1108.html",
        };
        // Each non-null slot loaded from the h5 section replaces the default at the same index.
        for (int i = 0; i < defaults.length && i < urlNames.length; i++) {
            if (urlNames[i] != null) {
                defaults[i] = urlNames[i];
            }
        }
        return defaults;
    }

    /**
     * Adds customer query parameters to strUrl according to a marker it contains.
     */
    public String getUrlConvention(String strUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append(strUrl);
        // With no "?" one is added; with "?" at the very end nothing is added; otherwise "&" joins
        // the new parameters to the existing ones.
        if (strUrl.contains("?")) {
            if (strUrl.indexOf("?") != strUrl.length() - 1) {
                sb.append("&");
            }
        } else {
            sb.append("?");
        }

        // The markers are tested longest first because "needcpin" contains "needcpi", which
        // contains "needcp", which contains "needc"; a shorter test placed first would match
        // instead. For example, a "needcp" address gets custno and phone.
        if (strUrl.contains("needcpin")) {
            sb.append("custno");
            sb.append("=");
            sb.append(App.getContext().getCustno());
            sb.append("&");
            sb.append("phone");
            sb.append("=");
            sb.append(App.getContext().getMobile());
            sb.append("&");
            sb.append("identify");
            sb.append("=");
            sb.append(App.getContext().getIdCard());
            sb.append("&");
            sb.append("name");
            sb.append("=");
            sb.append(App.getContext().getUserName());
            sb.append("");

        } else if (strUrl.contains("needcpi")) {
            sb.append("custno");
            sb.append("=");
            sb.append(App.getContext().getCustno());
            sb.append("&");
            sb.append("phone");
            sb.append("=");
            sb.append(App.getContext().getMobile());
            sb.append("&");
            sb.append("identify");
            sb.append("=");
            sb.append(App.getContext().getIdCard());
            sb.append("");

        } else if (strUrl.contains("needcp")) {
            sb.append("custno");
            sb.append("=");
            sb.append(App.getContext().getCustno());
            sb.append("&");
            sb.append("phone");
            sb.append("=");
            sb.append(App.getContext().getMobile());
            sb.append("");

        } else if (strUrl.contains("needci")) {
            // "needci" does not contain "needcp", so it is reached only when none of the longer
            // markers matched.
            sb.append("custno");
            sb.append("=");
            sb.append(App.getContext().getCustno());
            sb.append("&");
            sb.append("identify");
            sb.append("=");
            sb.append(App.getContext().getIdCard());
            sb.append("");
        } else if (strUrl.contains("needc")) {
            sb.append("custno");
            sb.append("=");
            sb.append(App.getContext().getCustno());
            sb.append("");
        }

        // That registration page also gets its open date unless the address already carries one.
        if (strUrl.contains("https://www.vendor.example/activity/2022/fundCompetitionRegistration") && !strUrl.contains("opendate")) {
            sb.append("&opendate");
            sb.append("=");
            sb.append(App.getContext().getOpenDate());
        }

        // 拼接后的地址含手机号、证件号等个人信息，日志只记录原地址
        Log.d("QWEEWQ", "getUrlConvention: " + strUrl);

        return sb.toString();
    }

    /**
     * Null until a non-empty otherConfig section has been applied.
     */
    public Map<String, ConfigBean> getConfigMap() {
        return configMap;
    }

    /**
     * 获取随机数
     *
     * @param bounds 随机数上限（不含）
     */
    public int getRandom(int bounds) {
        // Returns a value from 0 to bounds-1; per Random.nextInt, a bounds of zero or less throws
        // IllegalArgumentException.
        return new Random().nextInt(bounds);
    }

    /**
     * 如果缓存存在--true
     *
     * @param apiType      接口类型
     * @param responseData 响应数据
     */
    public boolean saveCacheVerification(ApiType apiType, String responseData) {
        // A blank opt or blank response data gives false before any lookup.
        if (StringUtils.isTrimEmpty(apiType.getOpt())) {
            return false;
        }
        if (StringUtils.isTrimEmpty(responseData)) {
            return false;
        }
        // The lookup key is the link URL from ServerInterface plus the opt, so this checks for a
        // stored entry under that key; responseData is tested only for blankness and is not
        // compared with the cache.
        String optUrl = new ServerInterface().getLinkUrl(apiType) + apiType.getOpt();
        String cacheData = UserAccounts.getAccount(context, FILE_NAME, optUrl);
        if (StringUtils.isTrimEmpty(cacheData)) {
            return false;
        }
        return true;
    }

}
