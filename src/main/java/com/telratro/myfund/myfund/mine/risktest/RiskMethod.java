/*
 * Static information screen: it sets its layout and title and handles no clicks. setContentView
 * declares UnsupportedEncodingException, matching the signature it overrides.
 */
package com.telratro.myfund.myfund.mine.risktest;

import android.view.View;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class RiskMethod extends BaseActivity {

	@Override
	protected void setContentView() throws UnsupportedEncodingException {
		setContentView(R.layout.activity_risk_method);

	}

	@Override
	protected void initViews() {
		setTitle("个人投资者风险测评方法");
	}

	@Override
	protected void onViewClick(View v) {

	}
}
