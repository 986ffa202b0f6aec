/*
 * Fetches the address of a quick-payment signing page from the server and shows that page in a
 * WebView. initViews shows a progress dialog and calls getUrl, which posts the user's real name
 * and ID number with OkHttp3Util. The OkHttp callbacks run off the main thread, so all view and
 * dialog work is posted through runOnUiThread. When the WebView loads a resource whose URL
 * contains the completion address, the activity closes itself and, depending on the flag extra,
 * also closes the calling screens through their static instance fields.
 */
package com.telratro.myfund.myfund.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ZhaoShangH5Activity extends BaseActivity {
    private WebView webView;
    private String flag;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_zh_webview);
        // Read here so it is set before the WebView callback needs it: "1" also closes
        // BindingBankCard and SelectBankCard, "2" also closes NewChannelsActivity, and any other
        // value closes only this screen.
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void initViews() {
        setTitle("快捷支付签约");
        webView = (WebView) findViewById(R.id.web_view);
        // The dialog stays up until one of the request callbacks dismisses it.
        showProgressDialog();
        getUrl();
    }

    @Override
    protected void onViewClick(View v) {

    }

    private void getUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("RealName", App.getContext().getUserName());
        map.put("CertificateNo", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_ZHH5, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure no page is loaded; the error is logged and reported, and
                // the dialog is removed so the screen is not left blocked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be consumed only once and reading it may block, so it is read here
                // on the callback thread and captured for the UI runnable.
                final String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            if (json != null && !json.equals("")) {
                                try {
                                    // The reply is passed through XMLUtils.xmlReturn and parsed as
                                    // JSON, and the page address is taken from data.url; a missing
                                    // field or a parse error ends up in the catch below.
                                    JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(json, ZhaoShangH5Activity.this, "2"));
                                    JSONObject data = object.getJSONObject("data");
                                    String url = data.getString("url");
                                    data.getString("TxTraceNo");

                                    WebSettings setting = webView.getSettings();
                                    setting.setSavePassword(false);
                                    setting.setSaveFormData(false);
                                    setting.setJavaScriptEnabled(true);
                                    setting.setSupportZoom(false);
                                    webView.loadUrl(url);
                                    webView.setWebViewClient(new WebViewClient() {

                                        @Override
                                        public void onLoadResource(WebView view, String URL) {
                                            Log.e("hao", "WebView3:" + view.getUrl() + "\n" + " URL3:" + URL);
                                            super.onLoadResource(view, URL);
                                            // The signing page redirects here when it is done
                                            if (URL != null && URL.contains("https://www.portal.example/?gotologin=1")) {
                                                if (flag.equals("1")) {
                                                    BindingBankCard.instance.finish();
                                                    SelectBankCard.instance.finish();
                                                } else if (flag.equals("2")) {
                                                    NewChannelsActivity.instance.finish();
                                                }
                                                finish();
                                            }

                                        }
                                    });
                                } catch (Exception e) {
                                    // Parse failures are only reported; no page is shown, but the
                                    // dialog is still dismissed below.
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }

                            }
                        }
                        // Runs for every response, including non-success codes and empty bodies,
                        // so the dialog never outlives the request.
                        disMissDialog();
                    }
                });
            }
        });
    }
}
