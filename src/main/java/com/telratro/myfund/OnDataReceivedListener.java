/*
 * Callback contract for API replies keyed by ApiType; the nested variant also receives the
 * request's RequestParams.
 */
package com.telratro.myfund;

import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;

public interface OnDataReceivedListener {
    void onReceiveData(ApiType apiType, String data);

    public interface OnDataReceivedListener2 extends OnDataReceivedListener {
        void onReceiveData(ApiType apiType, RequestParams params, String data);
    }
}
