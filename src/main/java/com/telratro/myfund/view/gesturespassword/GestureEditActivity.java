/*
 * A screen where the user sets a gesture unlock pattern. Each finished gesture from
 * GestureLockView goes through checks that reject short patterns, store a first drawing, then
 * compare a second one with it. A matching pattern is encrypted and sent to the server.
 * onReceiveData saves it locally and turns it on only when the response Code is "0000". Any other
 * response clears the first drawing, so the user starts over.
 */
package com.telratro.myfund.view.gesturespassword;

import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.XMLUtils;

import org.json.JSONObject;

/**
 * 设置手势密码（设置页打开）：画两遍相同的手势（至少连4个点），提交服务器并开启手势密码
 */
public class GestureEditActivity extends BaseActivity {

    private static final int MIN_POINTS = 4;

    private TextView tipText;
    private GestureLockView gestureLock;
    /** 第一遍画的手势 */
    private String firstCode;
    /**
     * Holds the submitted pattern until the response arrives, because onReceiveData only gets the
     * server data.
     */
    private String newCode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gesture_edit);
    }

    @Override
    protected void initViews() {
        setTitle("设置手势密码");
        tipText = findViewById(R.id.gesture_tip);
        gestureLock = findViewById(R.id.gesture_lock);
        gestureLock.setOnGestureListener(code -> {
            // The code has one digit per dot, so its length is the dot count; "1235" meets the
            // four-point minimum.
            if (code.length() < MIN_POINTS) {
                tipText.setText("至少连接" + MIN_POINTS + "个点，请重新绘制");
                gestureLock.clear(true);
            } else if (firstCode == null) {
                firstCode = code;
                tipText.setText("请再次绘制手势密码");
                // clear(false) wipes the grid at once, without the error display, ready for the
                // confirming drawing.
                gestureLock.clear(false);
            } else if (!firstCode.equals(code)) {
                // A mismatch also discards the first drawing, so the next gesture counts as a new
                // first attempt.
                firstCode = null;
                tipText.setText("与上次绘制不一致，请重新绘制");
                gestureLock.clear(true);
            } else {
                save(code);
            }
        });
    }

    /** 提交新手势密码并开启 */
    private void save(String code) {
        newCode = code;
        RequestParams params = new RequestParams(this);
        try {
            // Each '+' in the encrypted text becomes "%2b", the percent-encoded form of '+'.
            params.put("Mobile", MyDES.encrypt(App.getContext().getMobile(), "YOUR_KEY").replace("+", "%2b").trim());
            params.put("gesturePassWord", MyDES.encrypt(code, "YOUR_KEY").replace("+", "%2b").trim());
            params.put("gesturePwdStatus", "1");
        } catch (Exception e) {
            // An encryption failure returns before any request and leaves firstCode set, so
            // drawing the same pattern again retries the save.
            showToast("设置失败");
            return;
        }
        showProgressDialog();
        execApi(ApiType.GET_SETGET_GESTURESPASS, params);
    }

    @Override
    public void onReceiveData(ApiType type, String data) {
        super.onReceiveData(type, data);
        // Responses for other API types, or with null data, get only the base-class handling.
        if (type != ApiType.GET_SETGET_GESTURESPASS || data == null) {
            return;
        }
        disMissDialog();
        try {
            JSONObject jo = new JSONObject(XMLUtils.xmlReturn(data, this));
            if ("0000".equals(jo.getString("Code"))) {
                App.getContext().setGesturespass(newCode);
                App.getContext().setGestureStatus("1");
                showToast("手势密码设置成功");
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a code other than "0000" or on a parse error; the user must draw both passes
        // again.
        firstCode = null;
        tipText.setText("设置失败，请重新绘制");
        gestureLock.clear(false);
    }
}
