/*
 * Stores a list as a Gson JSON string under a tag in a named private SharedPreferences file and
 * reads it back. Writes commit synchronously, and reads return an empty ArrayList when the tag was
 * never saved.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ListDataSave {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public ListDataSave(Context mContext, String preferenceName) {
        preferences = mContext.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 保存list
     */

    public <T> void setDataList(String tag, List<T> datalist) {
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        // Clearing before the put means the commit wipes every key in this preferences file, so
        // saving one tag discards lists saved under other tags.
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * 获取保存的list
     */
    public <T> List<T> getDataList(String tag) {
        List<T> datalist = new ArrayList<T>();
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<List<T>>() {
        }.getType());
        return datalist;

    }


}
