/*
 * Wraps one private SharedPreferences file, opened by name, for boolean reads and writes.
 * saveBoolean uses apply, so the value is visible at once and reaches disk asynchronously.
 */
package com.telratro.myfund.myfund.opt.myfound.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名字打开的 SharedPreferences 读写（如 "Setting"）
 */
public class Setting {
    private final SharedPreferences preferences;

    public Setting(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean loadBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
