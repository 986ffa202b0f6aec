/*
 * Shows a web page, taken from the launching intent's "url" extra, inside a WebView after
 * rewriting it through DynamicLinkUtil's URL convention. Links tapped in the page load in the same
 * WebView. A URL containing the ?gotogiftgivingactivitiey=1 marker is also passed to TestActivity
 * under the "Url" extra, and this activity is finished.
 */
package com.telratro.myfund.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.TestActivity;

/**
 * 资讯栏目
 * 
 */
public class NewsWebview extends Activity {
	private TextView mBack;
	private WebView webview = null;
	private String urlString;
	private String str;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_news_webview);
		mBack = (TextView) this.findViewById(R.id.back_ban3);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void init() {
		urlString = this.getIntent().getStringExtra("url");
		webview = (WebView) this.findViewById(R.id.webview_3);

		if(urlString.contains("?gotogiftgivingactivitiey=1")){
			Intent it = new Intent(NewsWebview.this, TestActivity.class);
			it.putExtra("Url",urlString);
			startActivity(it);
			finish();
		}
		// 统一转换链接格式
		urlString = DynamicLinkUtil.getInstance().getUrlConvention(urlString);
		webview.loadUrl(urlString);
		// Returning true after loading the URL in the same view keeps each navigation inside this
		// WebView.
		webview.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}
	/**
	 * Click handler for the back control; it closes this screen only when the clicked view's id is
	 * back_ban3.
	 */
	public void click(View v){
			if(v.getId() == R.id.back_ban3){
				this.finish();
			}
	}
}
