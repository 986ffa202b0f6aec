/*
 * Wraps SharedPreferences so that each call names its preferences file, stores scalars by runtime
 * type and stores lists of string maps as Gson JSON. Writes go through apply, so they are queued
 * for disk asynchronously and get can see them at once in the same process.
 */
package com.telratro.myfund.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences 存取工具，按文件名分开保存
 */
public class SPUtils {

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences sp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，按值的类型选择存储方法
     */
    public static void put(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = sp(context, fileName).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including Double and null, is stored as its String.valueOf text. For
            // example put(…, 3.5) stores "3.5", and null stores "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory now and writes to disk in the background, without reporting whether
        // the write succeeded.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型选择读取方法
     */
    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = sp(context, fileName);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Strings, null and any unlisted type are read as strings. A 3.5 saved by put therefore
        // comes back as the String "3.5" even when the default is 0.0. Reading a key stored under
        // a different primitive type throws ClassCastException in SharedPreferences.
        return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
    }

    public static boolean contains(Context context, String fileName, String key) {
        return sp(context, fileName).contains(key);
    }

    public static void remove(Context context, String fileName, String key) {
        sp(context, fileName).edit().remove(key).apply();
    }

    /** 清除该文件中的全部数据 */
    public static void clearFile(Context context, String fileName) {
        sp(context, fileName).edit().clear().apply();
    }

    /** 保存 List<Map> （转成json） */
    public static void saveInfo(Context context, String fileName, String key, List<Map<String, String>> datas) {
        sp(context, fileName).edit().putString(key, new Gson().toJson(datas)).apply();
    }

    /** 读取 List<Map>，没有时返回空列表 */
    public static List<Map<String, String>> getInfo(Context context, String fileName, String key) {
        String json = sp(context, fileName).getString(key, "");
        List<Map<String, String>> list = null;
        if (!json.isEmpty()) {
            // The anonymous TypeToken subclass carries the generic type, so Gson builds maps of
            // strings rather than raw objects.
            list = new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {
            }.getType());
        }
        // Gson returns null for the JSON text "null", so that case also becomes an empty, mutable
        // ArrayList.
        return list == null ? new ArrayList<>() : list;
    }
}
