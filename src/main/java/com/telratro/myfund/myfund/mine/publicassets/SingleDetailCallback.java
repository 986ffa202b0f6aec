/*
 * Handles the reply to the dividend-method lookup started from BonusDialogListener, reaching the
 * activity through that listener. On a successful response it picks the current dividend method
 * out of a nested JSON array and opens ABonusActivity with it, the activity's method list and
 * account ids, and the static fund code and name. Both the failure and the response path close the
 * activity's progress dialog on the UI thread, matching the showProgressDialog call made before
 * the request.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class SingleDetailCallback implements Callback {
    final BonusDialogListener listener;

    SingleDetailCallback(BonusDialogListener o) {
        listener = o;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.activity.runOnUiThread(() -> {
            listener.activity.disMissDialog();
        });
        // Reported from the callback's own thread, after the dismissal has been posted to the UI
        // thread.
        SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initViews", "onFailure");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Read before the thread switch because string() consumes and blocks on the body.
        String str = response.body().string();
        listener.activity.runOnUiThread(() -> {
            if (response.isSuccessful()) {
                try {
                    JSONArray jsonArray = JSONArray.parseArray(XMLUtils.xmlReturn(str, listener.activity));
                    // The first element must itself be an array; the chosen object comes from the
                    // second inner array when there are at least two, else from the first, so
                    // [[a],[b]] yields b and [[a]] yields a.
                    JSONArray data = jsonArray.getJSONArray(0);
                    JSONObject json;
                    if (jsonArray.size() >= 2) {
                        json = jsonArray.getJSONArray(1).getJSONObject(0);
                    } else {
                        json = data.getJSONObject(0);
                    }
                    Intent intent = new Intent(listener.activity, ABonusActivity.class);
                    Bundle bundle = new Bundle();
                    // A missing dividendmethod is sent as an empty string rather than null.
                    bundle.putString("dividendmethod", json.getString("dividendmethod") == null ? "" : json.getString("dividendmethod"));
                    bundle.putString("dividendmethods", listener.activity.dividendmethods);
                    bundle.putString("fundcode", NewSinglePositionActivity.fundcode);
                    bundle.putString("fundName", NewSinglePositionActivity.fundname);
                    bundle.putStringArray("transactionaccountids", listener.activity.transactionaccountid);
                    intent.putExtras(bundle);
                    listener.activity.startActivity(intent);
                } catch (Exception e) {
                    Log.e("银行卡返回数据失败", "run: " + e.getMessage());
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initViews", "onResponse");
                }
            }
            // Placed outside the success check and the try, so the dialog also closes after
            // non-2xx replies and parse errors.
            listener.activity.disMissDialog();
        });
    }
}
