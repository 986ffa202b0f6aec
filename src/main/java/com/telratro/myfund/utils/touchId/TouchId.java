/*
 * Keeps a per-user list of fingerprint settings in shared storage under the "TouchId"/"user"
 * entry, one map per ID card holding the keys Idcard, passward, pay, login, firstlogin and
 * firstpay. The getters load that list and return the value under the requested key for the first
 * record whose Idcard equals the current or given card. When no record matches, they return the
 * string "false". The setters load the list, change it in memory and write the whole list back, so
 * each call rereads storage and the last save wins.
 */
package com.telratro.myfund.utils.touchId;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.tool.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TouchId {
    /**
     * Matches on the card from App.getContext(); the contains check plus equal length amounts to
     * string equality, e.g. stored "110" matches current "110" while "1101" does not. A matched
     * record that lacks the requested key yields null, not "false".
     */
    public static String getTouchId(Activity mContext, String TouchID) {
        List<Map<String, String>> info = SPUtils.getInfo(mContext, "TouchId", "user");
        Log.e("指纹列表111", "SetTouchId: " + info.size());
        //存在
        if (info.size() > 0) {
            for (int j = 0; j < info.size(); j++) {
                Map<String, String> stringStringMap = info.get(j);
                Log.e("指纹列表222", "SetTouchId: " + stringStringMap.get("Idcard") + stringStringMap.get(TouchID));
                if (stringStringMap.get("Idcard").contains(App.getContext().getIdCard()) && stringStringMap.get("Idcard").length() == App.getContext().getIdCard().length()) {
                    return stringStringMap.get(TouchID);
                }
            }
        }
        return "false";
    }


    /**
     * Same lookup as getTouchId, but the card to match is passed in rather than read from
     * App.getContext().
     */
    public static String getTouchIdLogin(Activity mContext, String TouchID, String Idcard) {
        List<Map<String, String>> info = SPUtils.getInfo(mContext, "TouchId", "user");
        Log.e("指纹列表111", "SetTouchId: " + JSON.toJSONString(info));
        Log.e("指纹列表111", "SetTouchId: " + Idcard);
        //存在
        if (info.size() > 0) {
            for (int j = 0; j < info.size(); j++) {
                Map<String, String> stringStringMap = info.get(j);
                if (stringStringMap.get("Idcard").contains(Idcard) && stringStringMap.get("Idcard").length() == Idcard.length()) {
                    Log.e("指纹列表222", "SetTouchId: " + stringStringMap.get(TouchID));
                    return stringStringMap.get(TouchID);
                }
            }
        }
        return "false";
    }


    /**
     * Builds a full record for the current card. If a stored record has the same card, only the
     * TouchID field and the password are copied into it and the new record is dropped, so the
     * other flags passed in are ignored for cards already stored. With no match, or an empty list,
     * the new record is appended.
     */
    public static void SetTouchId(Activity mContext, String TouchID, String pay, String login, String firstlogin, String firstpay) {
        List<Map<String, String>> info = SPUtils.getInfo(mContext, "TouchId", "user");
        Log.e("指纹列表1", "SetTouchId: " + info.size());
        List<Map<String, String>> newinfo = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        map.put("Idcard", App.getContext().getIdCard());
        map.put("passward", App.getContext().getEncodePassWord());
        map.put("pay", pay);
        map.put("login", login);
        map.put("firstlogin", firstlogin);
        map.put("firstpay", firstpay);
        newinfo.add(map);
        //存在
        if (info.size() > 0) {
            for (int j = 0; j < info.size(); j++) {
                Map<String, String> stringStringMap = info.get(j);
                Iterator<Map<String, String>> iterator = newinfo.iterator();
                while (iterator.hasNext()) {
                    Map<String, String> stringMap = iterator.next();
                    if (stringMap.get("Idcard").length() == stringStringMap.get("Idcard").length() && stringMap.get("Idcard").contains(stringStringMap.get("Idcard"))) {
                        // Removing the fresh record here is what keeps the addAll below from
                        // appending a second record for a card already stored.
                        iterator.remove();
                        stringStringMap.put(TouchID, stringMap.get(TouchID));
                        stringStringMap.put("passward", App.getContext().getEncodePassWord());
                    }
                }
            }
            info.addAll(newinfo);
        } else {
            info.addAll(newinfo);
        }
        Log.e("指纹列表2", "SetTouchId: " + info.size());
        SPUtils.saveInfo(mContext, "TouchId", "user", info);
    }


    /**
     * Refreshes only the stored password of the record whose card equals Idcard. Nothing is added
     * when no record matches, yet the list is still saved.
     */
    public static void SetTouchId2(Activity mContext, String TouchID, String value, String Idcard) {
        List<Map<String, String>> info = SPUtils.getInfo(mContext, "TouchId", "user");
        Log.e("指纹列表1", "SetTouchId: " + info.size());

        //存在
        if (info.size() > 0) {
            for (int j = 0; j < info.size(); j++) {
                Map<String, String> stringStringMap = info.get(j);
                if (Idcard.length() == stringStringMap.get("Idcard").length() && Idcard.contains(stringStringMap.get("Idcard"))) {
                    stringStringMap.put("passward", App.getContext().getEncodePassWord());
                }
            }
        }
        Log.e("指纹列表2", "SetTouchId: " + info.size());
        SPUtils.saveInfo(mContext, "TouchId", "user", info);
    }
}
