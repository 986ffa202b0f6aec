package com.telratro.myfund.utils.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.tool.SPUtils;

import java.util.Set;

/**
 * Reads and writes string entries in a named SharedPreferences file, one entry per key.
 */
public class UserAccounts {
    /**
     * Stores value under key, replacing any earlier value; on an exception the put is skipped
     * but apply still runs.
     */
    public static void SaveAccount(Context context, String FILE_NAME, String key, String value) {
        SharedPreferences shared = context.getSharedPreferences(FILE_NAME,
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = shared.edit();
        try {
            if (SPUtils.contains(context, FILE_NAME, key)) {
                Log.e("存储数据已经存在", "SaveAccount: " + key);
                // The old entry is removed through SPUtils while the new value goes through this
                // editor, so both touch the same file.
                SPUtils.remove(context, FILE_NAME, key);

            } else {
                Log.e("存储数据不存在", "SaveAccount: " + key);
            }
            //存数据
            editor.putString(key, value);
        } catch (Exception e) {
            Log.e("存储数据返回错误", "SaveAccount: " + e.getMessage());
        }
        //执行存数据的操作
        editor.apply();
    }

    /**
     * Returns the stored string for key, or "" when absent or when the key must be fetched again.
     */
    public static String getAccount(Context context, String FILE_NAME, String key) {
        String value = "";
        // A null context falls back to the application context.
        if (context == null) {
            context = App.getContexts();
        }

        // Stored data is read directly when the file is the current link file or the time-out
        // check passes.
        if (FILE_NAME.equals(DynamicLinkUtil.getInstance().getFILE_NAME())
                || DynamicLinkUtil.getInstance().getFileTimeOut(DynamicLinkUtil.getInstance().getMD5())) {
            // 直接读取已存数据

        } else {
            // 接口地址有变化时，部分数据不从本地读取
            String results = DynamicLinkUtil.getInstance().oldEqualsNewUrl();

            // An empty result means no endpoint changed, so the stored value is used.
            if (!results.isEmpty()) {
                Log.d("getAccount", "getAccount: 2.3");
                JSONObject jsonObject = JSON.parseObject(results);
                Set<String> keys = jsonObject.keySet();
                for (String changedName : keys) {
                    // Each changed endpoint name forces "" for the one cached key tied to it;
                    // other keys still read from storage.
                    switch (changedName) {
                        case "005恒宝宝总资产": {
                            if (key.equals("HbbAssets")) {
                                return "";
                            }
                            break;
                        }
                        case "008获取恒宝宝资产信息": {
                            if (key.equals("HbbAssets")) { // 不从内存获取
                                return "";
                            }
                            break;
                        }
                        case "006基金组合总资产": {
                            if (key.equals("GroupAssets")) { // 不从内存获取
                                return "";
                            }
                            break;
                        }
                        case "013获取首页banner图": {
                            if (key.equals("picture_new")) { // 不从内存获取
                                return "";
                            }
                            break;
                        }
                        case "022获取恒宝宝近一月七日年化": {
                            if (key.equals("HbbMonth")) {
                                return "";
                            }
                            break;
                        }
                        case "046基金组合确认中的笔数": {
                            if (key.equals("confirmNumbers")) {
                                return "";
                            }
                            break;
                        }
                        default:
                            break;
                    }

                }
            }

        }

        // Existence is checked with the application context even when a caller context was given.
        if (SPUtils.contains(App.getContexts(), FILE_NAME, key)) {
            value = (String) SPUtils.get(context, FILE_NAME, key, "");
        }
        return value;
    }
}
