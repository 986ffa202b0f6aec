/*
 * Keeps a list of account records, each a string map, stored through SPUtils under "accounts" and
 * "user". Saving reads the list, either updates the record whose Idcard matches the new card
 * number or appends a new one, then writes the whole list back. Removing deletes by index and
 * returns the list read back after saving.
 */
package com.telratro.myfund.utils;

import android.app.Activity;
import android.util.Log;

import com.telratro.myfund.tool.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Accounts {

    /**
     * 保存账户密码
     */
    public static void SaveAccounts(Activity activity, String cardNo, String password, String getTelNo, String uid, String name) {
        List<Map<String, String>> info = SPUtils.getInfo(activity, "accounts", "user");
        Log.e("账户列表1", "SetTouchId: " + info.size());

        // The new record sits in a one-item list so the loop can drop it on a match; it is
        // appended below only when no stored entry matched.
        List<Map<String, String>> userList = new ArrayList<>();
        Map<String, String> account = new HashMap<>();
        account.put("Idcard", cardNo);
        account.put("passward", password);
        account.put("moblie", getTelNo);
        account.put("custno", uid);
        account.put("Fullname", name);
        userList.add(account);

        if (info.size() > 0) {

            for (Map<String, String> map : info) {
                for (Iterator<Map<String, String>> iterator = userList.iterator(); iterator.hasNext(); ) {
                    Map<String, String> userMap = iterator.next();
                    // Equal length plus containment means the two card numbers are equal. The
                    // stored map then takes the new values in place; for example, a new password
                    // overwrites the old one.
                    if (userMap.get("Idcard").length() == map.get("Idcard").length() && userMap.get("Idcard").contains(map.get("Idcard"))){
                        iterator.remove();
                        map.putAll(account);
                    }
                }
            }
            info.addAll(userList);
        } else {
            info.addAll(userList);
        }

        Log.e("账户列表", "SetTouchId: " + info.size());
        SPUtils.saveInfo(activity, "accounts", "user", info);
    }

    /**
     * 移除账户
     */
    public static List<Map<String, String>> remove(Activity activity, int position) {
        List<Map<String, String>> info = SPUtils.getInfo(activity, "accounts", "user");

        Log.e("指纹列表111", "SetTouchId: " + info.size());
        if (info.size() > 0){
            // position must lie between 0 and size minus one, or List.remove throws.
            info.remove(position);
            SPUtils.saveInfo(activity, "accounts", "user", info);
            List<Map<String, String>> fingerprints = SPUtils.getInfo(activity, "accounts", "user");
            return fingerprints;
        }

        // This returns null, not an empty list, when storage holds no accounts.
        return null;
    }
}
