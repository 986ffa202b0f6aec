/*
 * Shows one fixed web page in the activity's WebView. setContentView inflates the layout and binds
 * mWebView, so it must run before initViews. initViews uses that field to turn on JavaScript, pass
 * load progress to the activity, toast load errors and start loading.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

public class AboutRuixuan100Activity extends BaseActivity {

	@BindView(R.id.mWebView)
	WebView mWebView;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_about_ruixuan100);
		 // Binding looks the WebView up through the window's decor view, so it has to follow
		 // inflation or the lookup fails.
		 ButterKnife.bind(this);
	}

	@Override
	protected void initViews() {
		setTitle("睿选100");
		final Activity activity = this;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // 设置标题的当前进度
                activity.setProgress(progress * 1000);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                // The failing description is shown briefly and the page is not reloaded.
                Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();

            }
        });
		
		mWebView.loadUrl("https://trade.portal.example/kfit/page/weixin/ruixuan100DetailApp.html");
		
	}

	@Override
	protected void onViewClick(View view) {
		
	}

}
