/*
 * After quick account opening, this screen shows the new name and mobile number and immediately
 * logs in with the ID number and the password just set. The resulting session is stored through
 * PwdActivity.saveLogin. The login runs silently: failures are only logged, and the finish button
 * opens the main group whether or not the login completed.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 快捷开户成功（PWDNewActivity 开户成功后打开）。
 * extras：DisplayName 姓名、Mobile 手机号、IDcard 身份证号、sessionId、pwd 刚设的交易密码。
 * 进入后用新账户登录（GET_DEALLOGINTWODES），保存会话；点“完成”回首页。
 */
public class ShortcutSuccesActiviyt extends BaseActivity {
    /**
     * codePass and encodePass are built in initViews and reused when the login reply is saved.
     */
    private String name, mobile, idCard, codePass, encodePass;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shortcut_succes);
        name = getIntent().getStringExtra("DisplayName");
        mobile = getIntent().getStringExtra("Mobile");
        idCard = getIntent().getStringExtra("IDcard");
    }

    @Override
    protected void initViews() {
        setTitle("开户成功");
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_mobile)).setText(mobile);
        findViewAddListener(R.id.btn_finish);
        try {
            // The password is encrypted with the same key and URL-encoded the same way as in
            // PwdActivity.login, so the stored credentials match those of a normal login.
            codePass = MyDES.encrypt(getIntent().getStringExtra("pwd"), MyDES.PASSWORD_KEY);
            encodePass = URLEncoder.encode(codePass);
            RequestParams params = new RequestParams(this);
            // The id is encoded as in PwdActivity.dealLogin, with '+' escaped as %2b.
            params.put("id", MyDES.encrypt(idCard, "YOUR_KEY").replace("+", "%2b").trim());
            params.put("passwd", encodePass);
            execApi(ApiType.GET_DEALLOGINTWODES, params);
        } catch (Exception e) {
            // If anything above throws, no login request is sent and the page stays usable.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initViews", "error");
        }
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            Intent intent = new Intent(this, MyActivityGroup.class);
            intent.putExtra("Flag", "0");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onReceiveData(ApiType type, String result) {
        super.onReceiveData(type, result);
        // A null or empty reply is ignored; a reply without certificateno is parsed but nothing is
        // saved.
        if (type == ApiType.GET_DEALLOGINTWODES && result != null && !result.equals("")) {
            try {
                JSONObject info = new JSONObject(XMLUtils.xmlReturn(result, this));
                if (info.has("certificateno")) {
                    PwdActivity.saveLogin(this, info, idCard, mobile, codePass, encodePass);
                }
            } catch (Exception e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_DEALLOGINTWODES");
            }
        }
    }
}
