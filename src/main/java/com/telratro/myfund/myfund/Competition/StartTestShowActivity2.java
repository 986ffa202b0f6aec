/*
 * Shows the stored risk-assessment result and separately asks the server for the assessment's
 * validity date. initViews sends a GET_DEALLOGINTWODES request with the encrypted ID card number
 * and encoded password, then binds the views and fills them from the risk level held in App.
 * onReceiveData later parses the XML reply, reads JSON from its return element and keeps the
 * lastdate value. The retake button replaces this screen with a new assessment, and tv_5 opens the
 * rating-method screen.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.mine.risktest.RiskMethod;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.utils.MyDES;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 测评结果展示2
 */

public class StartTestShowActivity2 extends BaseActivity {

	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private Button btn_cx;
	private ImageView show_image;
	private Boolean isCompetition = false;

	@Override
	protected void setContentView() throws UnsupportedEncodingException {
		setContentView(R.layout.activity_start_test_show);

		// Defaults to false when the launching intent has no such extra.
		isCompetition = getIntent().getBooleanExtra("isCompetition", false);//判断是否从比赛跳转过来

	}

	@Override
	protected void initViews() {
		setTitle("测试结果");

		RequestParams params = new RequestParams(this); // 参数数据
		try {

			// Each "+" in the encrypted ID becomes "%2b" so it is not decoded as a space when sent
			// as a parameter; any exception here is only logged, and view setup below still runs.
			params.put("id", MyDES.encrypt((App.getContext().getIdCard()), "YOUR_KEY").replace("+", "%2b").trim()
			);
			params.put("passwd",App.getContext().getEncodePassWord());
			execApi(ApiType.GET_DEALLOGINTWODES, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		show_image = (ImageView) findViewById(R.id.show_image);
		btn_cx = (Button) findViewById(R.id.btn_cx);
		// Must follow the findViewById calls, because initData writes to these views directly.
		initData();
		btn_cx.setOnClickListener(this);
		tv_5.setOnClickListener(this);
	}

	private void initData() {
		tv_1.setText("有效期：" + App.getContext().getLastdatem());
		// Beyond the validity date nothing is shown unless both a session id and a risk level
		// exist; a non-integer level makes parseInt throw NumberFormatException, which is not
		// caught.
		if (App.getContext().getSessionid() != null) {
			String level = App.getContext().getRisklevel();
			if (level != null) {
				int risk_score = Integer.parseInt(level);

				// Maps levels 1 to 5 onto a type name, suitable risk range, fund types and
				// picture, e.g. "3" gives 平衡型 with 中低风险、中风险; any other number leaves the layout's
				// defaults.
				switch (risk_score) {
					case 1:
						tv_2.setText("保守型");
						tv_3.setText("低风险");
						tv_4.setText("货币型、保本型");
						show_image.setImageResource(R.drawable.baoshouxing);
						break;
					case 2:
						tv_2.setText("稳健型");
						tv_3.setText("低风险、中低风险");
						tv_4.setText("债券型、混合型");
						show_image.setImageResource(R.drawable.wenjianxing);
						break;
					case 3:
						tv_2.setText("平衡型");
						tv_3.setText("中低风险、中风险");
						tv_4.setText("适合购买的投资基金类型有：债券型、混合型、股票型");
						show_image.setImageResource(R.drawable.pinghengxing);
						break;
					case 4:
						tv_2.setText("成长型");
						tv_3.setText("中风险、中高风险");
						tv_4.setText("混合型、股票型");
						show_image.setImageResource(R.drawable.chengzhangxing);
						break;
					case 5:
						tv_2.setText("进取型");
						tv_3.setText("中高风险、高风险");
						tv_4.setText("混合型、股票型");
						show_image.setImageResource(R.drawable.jinquxing);
						break;

					default:
						break;
				}
			}
		}

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {

			case R.id.btn_cx:// 重新测评
				startActivity(new Intent(StartTestShowActivity2.this, StartTestNewActivity.class));
				// Finishing here means going back from the new assessment does not return to this
				// old result.
				finish();

				break;
			case R.id.tv_5:// 查看方法评级
			Intent intent = new Intent(StartTestShowActivity2.this,
					RiskMethod.class);
			startActivity(intent);
				break;
			default:
				break;
		}
	}


	String lastdate = "";

	@Override
	public void onReceiveData(ApiType type, String result) {
		super.onReceiveData(type, result);

		if (type == ApiType.GET_DEALLOGINTWODES) {

		// The text of every return element is parsed as JSON, so if several appear the last one's
		// lastdate is kept.
		if (result != null && !result.equals("")) {
			ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(result.getBytes());
				XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
				try {
					pullParser.setInput(tInputStringStream, "UTF-8"); // 设置输入流 并指明编码方式
					int eventType = pullParser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						Log.i("start_document", "start_document");
						switch (eventType) {
							case XmlPullParser.START_TAG:// 开始元素事件
								String name = pullParser.getName();
								if ("return".equals(name)) {
									try {
										String returns = pullParser.nextText();
										System.out.println("<><><><><><><><><>" + returns);
										try {
											//判断有效期
											JSONObject jsonObject = new JSONObject(returns);
											// A blank lastdate is stored as "0"; a missing key or
											// malformed JSON throws JSONException, which is logged
											// and leaves the previous value unchanged.
											if (jsonObject.getString("lastdate").toString().trim().equals("")) {
												lastdate = "0";
											} else {
												lastdate = jsonObject.getString("lastdate");
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}

									} catch (IOException e1) {
										e1.printStackTrace();
									}
								}
								break;
							default:
								break;
						}
						try {
							// An IOException while advancing is logged and the loop continues with
							// the unchanged event type.
							eventType = pullParser.next();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}

		}


	}

	}
}
