/*
 * Collects a name and a second entry, then posts a fixed "普通转专业" request to Url.sendMail and opens
 * the success screen when the reply reports success. A click on commit is checked field by field
 * on the main thread. sendMessageToService then builds a JSON body on a worker thread. The network
 * callbacks hop back with runOnUiThread before they touch the dialog or start activities. The
 * progress dialog shown at the start is closed in both the failure and response callbacks.
 */
package com.telratro.myfund.myfund.mine.risktest;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ApplyProInvestorActivity extends BaseActivity {

    /**
     * Bound by ApplyProInvestorActivity_ViewBinding when ButterKnife.bind runs in setContentView.
     * That must happen before initViews touches commit, or the field is still null.
     */
    @BindView(R.id.userName)
    EditText userName;
    @BindView(R.id.editt_id_number)
    EditText edittIdNumber;
    @BindView(R.id.commit)
    TextView commit;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_apply_pro_investor);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("普通转专业");
        // commit is the only view given a listener here, so it is the only id onViewClick tests.
        commit.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        if (v.getId() == R.id.commit) {
            // The fields are checked in order and the first empty one shows its toast and stops.
            // Their text is only tested for emptiness: the request body takes its values from
            // App.getContext(), not from these inputs.
            if (userName.getText().toString().isEmpty()) {
                Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (edittIdNumber.getText().toString().isEmpty()) {
                Toast.makeText(this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            // The content argument is the same fixed string whatever was typed.
            sendMessageToService("普通转专业");
        }
    }

    // 发送邮件
    private void sendMessageToService(final String content) {
        // The dialog shown here is dismissed in the response and failure paths; an exception
        // while building the body leaves it on screen.
        showProgressDialog();
        // Building the body and calling OkHttp3Util.postJson happen off the main thread.
        // Everything that changes the UI is posted back through runOnUiThread in the callbacks.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    // 手机号
                    body.put("title", App.getContext().getMobile());
                    // 姓名
                    body.put("name", App.getContext().getDepositacctName());
                    // 内容
                    body.put("content", content);
                    OkHttp3Util.postJson(Url.sendMail, body, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==发送邮件失败返回==：", "" + e.toString());
                            // A transport failure is reported through SimpleUtil, and the dialog
                            // is dismissed on the main thread. No toast is shown in this case.
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendMessageToService", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here, before switching threads, and captured in the
                            // final json. This is because an OkHttp response body can only be
                            // consumed once.
                            final String json = response.body().string();
                            Log.e("==发送邮件成功返回==：", json);
                            // 更新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A non-2xx status skips parsing and shows the generic failure
                                    // toast. The body has already been read and logged either way.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==完善信息1成功返回==：", json);
                                            // The raw reply goes through XMLUtils.xmlReturn with
                                            // "2" before fastjson parses it. For example, a reply
                                            // whose unwrapped text is {"success":true} takes the
                                            // success branch.
                                            com.alibaba.fastjson.JSONObject json_data = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, ApplyProInvestorActivity.this, "2"));
                                            // If "success" is absent, getBoolean yields null and
                                            // unboxing throws. That exception lands in the catch
                                            // below, so no screen change happens but the dialog is
                                            // still dismissed.
                                            if (json_data.getBoolean("success")) {
                                                json_data.getJSONObject("data");
                                                // Finishing after starting ApplyProSuccessActivity
                                                // keeps this form off the back stack.
                                                Intent intent = new Intent(ApplyProInvestorActivity.this, ApplyProSuccessActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                // On success=false, the server's "message" text is
                                                // shown as the toast.
                                                showToastCenter(json_data.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendMessageToService", "onResponse");
                                        }
                                    } else {
                                        showToastCenter("转换失败，请联系客服");
                                    }
                                    // This runs after every branch, including a caught parse
                                    // exception, so each response closes the dialog.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Only exceptions thrown while building the body or starting the call reach
                    // this catch. Errors inside the callbacks are handled there.
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "sendMessageToService", "error");
                }
            }
        }.start();
    }
}
