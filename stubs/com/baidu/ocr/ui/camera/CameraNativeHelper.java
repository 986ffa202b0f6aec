// Plain stand-in for Baidu OCR UI (CameraNativeHelper): the on-device quality check is not part
// of the stand-in, so there is nothing to load or release and no error to report.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
    }

    public static void release() {
    }
}
