// Plain stand-in for Baidu OCR (com.baidu.ocr.sdk.OCR). No OCR service is reached: the token
// request succeeds with an empty token, and recognition returns nothing recognised (null).
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static final OCR INSTANCE = new OCR();

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public String getLicense() {
        return "";
    }

    /**
     * Calls back at once on the caller's thread; the real SDK answers later, after its network
     * request.
     */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onResult(new AccessToken());
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        listener.onResult(null);
    }

    public void release() {
    }
}
