/*
 * Static getters for the app version name, the OS release and SDK level, the device brand and a
 * device identifier. They read from Build, PackageManager and Settings.Secure.
 */
package com.telratro.myfund.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.telratro.myfund.App;

/**
 * 设备与应用信息（开户问题反馈时附带）
 */
public class AndroidDeviceInfo {

    /** 应用版本名 */
    public static String getAppVersionName() {
        try {
            Context context = App.getContexts();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** 设备标识（IMEI已不可读，用ANDROID_ID代替），取不到时返回手机型号 */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? Build.MODEL : id;
    }

    public static String getBRAND() {
        return Build.BRAND;
    }
}
