package com.telratro.myfund.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查与申请
 */
public class PermissionsUtils {

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /** 是否已有该权限 */
    public static boolean havePermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 权限都已授予时回调 passPermissons；否则向系统申请缺少的权限（结果由 Activity 的
     * onRequestPermissionsResult 收到），申请不了（context 为空）时回调 forbitPermissons
     */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        // Without an Activity, forbitPermissons is the only callback.
        if (context == null) {
            permissionsResult.forbitPermissons();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!havePermission(context, p)) {
                missing.add(p);
            }
        }
        // An empty permissions array counts as all granted.
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            // Only the missing permissions are requested, under code 100. No callback fires here
            // in that case, so the Activity's onRequestPermissionsResult has to finish the flow.
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
