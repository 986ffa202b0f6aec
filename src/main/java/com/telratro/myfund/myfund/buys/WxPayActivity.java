package com.telratro.myfund.myfund.buys;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.issue.IssueComActivity;
import com.telratro.myfund.myfund.issue.ZjActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 */
public class WxPayActivity extends BaseActivity {

    private String Url;
    private WebView webView;

    private String applictionamount;
    private String addDate;
    private String slove;
    private String product;
    private String description;
    private String riskLevel;
    private String issueCount;
    private String sub;
    private String moblie;
    /**
     * Read from the "type" extra, defaulting to 1; 0 selects the membership query in initViews,
     * and any other value selects the other one.
     */
    private int type;

    private String dbegin;
    private String dend;

    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void setContentView() {
        /*
         * 设置整个activity软键盘在输入是不遮挡输入框
         * */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_wxpay);
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.webwx);
        // Local copy of today's date in yyyy-MM-dd form; it is stored in the field further down.
        String addDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Intent intent = getIntent();
        applictionamount = intent.getStringExtra("price");
        dbegin = intent.getStringExtra("dbegin");
        dend = intent.getStringExtra("dend");
        product = intent.getStringExtra("product");
        float price;
        try {
            // If "price" was sent as an int extra, getStringExtra gives null and parsing throws,
            // so the catch reads the int extra instead (0 if absent) and also keeps its text in
            // applictionamount.
            price = Float.parseFloat(applictionamount);
        } catch (Exception e) {
            price = Float.parseFloat(applictionamount = intent.getIntExtra("price", 0) + "");
        }
        type = intent.getIntExtra("type", 1);
        // Converts to cents through the float's string form, truncating past two decimals. For
        // example, 12.5 becomes "12.5", then 1250.0, then "1250.00", and "1250" after the cut
        // below.
        applictionamount = new BigDecimal(String.valueOf(price)).multiply(new BigDecimal(100)).setScale(2, RoundingMode.DOWN).toPlainString();
        sub = applictionamount;
        // setScale(2) always leaves a decimal point, so this keeps only the integer cents that are
        // sent to the page.
        applictionamount = applictionamount.substring(0, applictionamount.indexOf("."));

        moblie = App.getContext().getCustno();
        description = intent.getStringExtra("description");
        list = intent.getStringArrayListExtra("list");
        riskLevel = App.getContext().getRisklevel();
        slove = intent.getStringExtra("slove");
        issueCount = "0";
        this.addDate = addDate;
        WebSettings webSettings = webView.getSettings();
        //设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //webview遇上手机支付的请求定制方法
        //定制请求url，定制referer访问，模拟一次手机网站浏览请求
        final Map<String, String> extraHeaders = new HashMap<>();
        // The same Referer header goes with the first load and with every URL reloaded from
        // shouldOverrideUrlLoading.
        extraHeaders.put("Referer", "https://www.paydemo.example");
        webView.setWebChromeClient(new WebChromeClient());
        //拦截页面内的跳转请求
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                Log.d("wdnmd1", "      " + webView.getScale() + "      " + newScale + "      " + oldScale);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("返回的url", "shouldOverrideUrlLoading: " + url);
                Url = url;
                // A WebView cannot open the weixin scheme, so the system resolves it through
                // ACTION_VIEW, and returning true stops further handling here.
                if (url.startsWith("weixin://wap/pay")) {
                    Log.d("wdnmd1", url + "      " + webView.getScale() + "      " + view.getScale());
                    //如果是微信支付的url，则交给系统打开微信进行支付
                    // Intent类的作用是：可以帮助你开启其他的Activity(界面)
                    Intent intent = new Intent();
                    //隐式跳转，根据action和data
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("zhanheng://") && url.contains("result=1")) {
                    Intent intent = new Intent(WxPayActivity.this, ZjActivity.class);
                    WxPayActivity.this.startActivity(intent);
                    if (NewIsussePayActivity.newIsussePayActivity != null)
                        NewIsussePayActivity.newIsussePayActivity.finish();
                    if (IssueComActivity.issueComActivity != null)
                        IssueComActivity.issueComActivity.finish();
                    if (ZjActivity.ZjActivity_2 != null)
                        ZjActivity.ZjActivity_2.finish();
                    WxPayActivity.this.finish();
                } else if (url.startsWith("zhanheng://") && url.contains("result=0")) {
                    WxPayActivity.this.finish();
                }
                // On the page that contains weixinPayResult, the view is cleared and reloaded
                // before it is loaded again with the header below.
                if (url.contains("weixinPayResult")) {
                    view.removeAllViews();
                    view.reload();
                    Log.d("wdnmdhh", url + "      " + webView.getScale() + "      " + view.getScale());
                }
                Log.d("wdnmd", url + "      " + webView.getScale() + "      " + view.getScale());
                // Each URL that did not return early is reloaded by this WebView with the extra
                // header, and the WebView's own navigation is cancelled by returning true.
                view.loadUrl(url, extraHeaders);
                return true;

            }


        });
        if (type == 0) {
            String finalproduct = "";
            // Product codes other than the three listed leave the business parameter empty.
            switch (product) {
                case "dct001":
                    finalproduct = "一年期会员";
                    break;
                case "dct002":
                    finalproduct = "三年期会员";

                    break;
                case "dct003":
                    finalproduct = "终身会员";

                    break;
                default:
            }
            webView.loadUrl("https://www.paydemo.example/weixinPay.html?mobile=" + App.getContext().getCustno() + "&dbegin=" + dbegin + "&dend=" + dend + "&trade_type=MWEB&applicationamount=" + applictionamount + "&type=" + type + "&business=" + finalproduct, extraHeaders);
        } else {
            // Free-text values are URI-encoded, and issueCount is sent as a fixed 0.
            webView.loadUrl("https://www.paydemo.example/weixinPay.html?mobile=" + moblie + "&description=" + Uri.encode(description) + "&addDate=" + addDate + "&riskLevel=" + riskLevel + "&issueCount=0" + "&slove=" + Uri.encode(slove) + "&applicationamount=" + applictionamount + "&business=专家诊断", extraHeaders);
        }

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped and child views are removed before destroy(), and the field is nulled
        // so it no longer refers to the destroyed WebView.
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }
}
