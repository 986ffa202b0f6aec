/*
 * Shows the user's asset summary. The figures arrive as String extras in the Intent; initViews
 * displays them and derives zrsy (AllAsset minus moneyAsset2) and cysy (that difference as a
 * percentage of moneyAsset2). setContentView also sends the stored session id and custno to
 * GET_DSgetLeaderboard2. The reply either sends the user to CompetitionLoginActivity, when it
 * signals an expired login, or puts the first entry's rn into ljsy. initViews reads fields
 * assigned in setContentView, so it depends on that method having run first.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitionMyZhActivity extends BaseActivity {
	private DecimalFormat dft;
	private TextView All, CanUse, FundValue, OnWay, zrsy,cysy,ljsy;
	private SharedPreferences preferences;
	private String sessionid, custno, rn;
	private Intent intent;
	private ByteArrayInputStream tInputStringStream;
	// 总资产
	private String AllAsset, moneyFundInFloat, moneyAsset,totalmoney,moneyAsset2;

	@Override
	protected void setContentView()
			throws UnsupportedEncodingException {
		setContentView(R.layout.activity_competition_my_zh);
		intent = getIntent();
		// Locale.US fixes '.' as the decimal separator, so formatted text can be read back by
		// Double.parseDouble, and the pattern always gives two decimals.
		dft = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
		AllAsset = intent.getStringExtra("AllAsset");
		moneyFundInFloat = intent.getStringExtra("moneyFundInFloat");
		moneyAsset = intent.getStringExtra("moneyAsset");
		totalmoney=intent.getStringExtra("totalmoney");
		moneyAsset2=intent.getStringExtra("moneyAsset2");
		preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
		sessionid = preferences.getString("sessionid", null);
		custno = preferences.getString("custno", null);
		RequestParams params = new RequestParams(this);
		params.put("sessionId", sessionid);
		// The parameter name Custno is capitalised here, unlike sessionId.
		params.put("Custno", custno);
		execApi(ApiType.GET_DSgetLeaderboard2, params);

	}

	@Override
	protected void initViews() {
		setTitle("我的资产");
		All = (TextView) findViewById(R.id.All);
		CanUse = (TextView) findViewById(R.id.CanUse);
		FundValue = (TextView) findViewById(R.id.FundValue);
		OnWay = (TextView) findViewById(R.id.OnWay);
		zrsy = (TextView) findViewById(R.id.zrsy);
		cysy=(TextView) findViewById(R.id.cysy);
		ljsy=(TextView) findViewById(R.id.ljsy);
		All.setText(AllAsset);
		OnWay.setText(moneyFundInFloat);
		FundValue.setText(totalmoney);
		CanUse.setText(moneyAsset);
		// Example: AllAsset "1050" and moneyAsset2 "1000" give 50.00. A missing or non-numeric
		// extra makes parseDouble throw, and nothing here catches it.
		zrsy.setText(dft.format(Double.parseDouble(AllAsset)-Double.parseDouble(moneyAsset2)));
		// The difference is rounded to two decimals before dividing. Continuing the example, 50.00
		// / 1000 * 100 gives 5.00%. A zero moneyAsset2 gives a non-finite ratio rather than an
		// exception.
		cysy.setText(dft.format(Double.parseDouble(dft.format(Double.parseDouble(AllAsset)-Double.parseDouble(moneyAsset2)))/Double.parseDouble(moneyAsset2)*100)+"%");
	}

	@Override
	public void onReceiveData(ApiType api, String response) {
		if (response != null) {
			if (!response.equals("")) {
				if (api == ApiType.GET_DSgetLeaderboard2) {
					if (response != null) {
						if (!response.equals("")) {
							String result = XMLUtils.xmlReturn(response, this);
							try {
								// Only an exact match of this string counts as an expired login;
								// any other reply is parsed as a JSON array.
								if (result.equals("\"loginflag\":\"false\"")) {
									showToast("您的账号已过期，请重新登录");
									Intent loginIntent = new Intent(
											CompetitionMyZhActivity.this,
											CompetitionLoginActivity.class);
									// The login screen receives flags "1"; this screen itself
									// stays open.
									loginIntent.putExtra("flags", "1");
									startActivity(loginIntent);
								} else {
									JSONArray array = new JSONArray(result);
									// An empty array or a missing rn throws a JSONException, which
									// the catch below only logs.
									JSONObject obj = array.getJSONObject(0);
									rn=obj.getString("rn");
									ljsy.setText(rn);
								}
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}
					}

				}
				// Reached for any non-empty reply, including the expired-login path and a failed
				// parse.
				disMissDialog();
			}
		}
	}

	/**
	 * No views register clicks, so there is nothing to handle.
	 */
	@Override
	protected void onViewClick(View view) {

	}

}
