/*
 * Shows a qualified-investor confirmation screen. initViews reads a web address and two titles
 * from the launching Intent, and it turns the stored risk level 1..5 into a category label kept in
 * type. Tapping no_gtzs closes the screen. Tapping yes_gtzs sends the phone, ID card, account name
 * and that label through execApi with GET_MANAGER. onReceiveData unwraps the reply from XML and
 * opens WebActivity with the saved address and titles only when returnstatus matches the success
 * text. initViews must run before any click, because both the request and the later Intent use the
 * fields it fills.
 */
package com.telratro.myfund.myfund.home.newhome;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.utils.XMLUtils;

import org.json.JSONObject;

public class CertificationActivity3 extends BaseActivity {

		@Override
	 protected void setContentView() {
	  setContentView(R.layout.certification_activity);
	 }

		//web地址
		private String contentUrl;
		//网页标题
		private String title;
		private String title2;

		private String risk;//风险等级

		private LinearLayout ll_top_layout_left_view;
		private ImageView iv_mainactivity_top_left;
		private String type;
	 @Override
	 protected void initViews() {

		 //设置Title栏的内容
		 setTitle("合格投资者确认书");
		 getTitle();

		 // These three extras are only kept to be forwarded unchanged to WebActivity after a
		 // successful reply, and a missing extra stays null.
		 contentUrl=getIntent().getStringExtra("Url");
		 title=getIntent().getStringExtra("title");
		 title2=getIntent().getStringExtra("title2");


			findViewAddListener(R.id.no_gtzs);
			findViewAddListener(R.id.yes_gtzs);
		 // The risk level is read only here, so a change to it made after the screen opens is not
		 // reflected in type.
		 risk=App.getContext().getRisklevel();

		 ll_top_layout_left_view = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
		 iv_mainactivity_top_left = (ImageView) findViewById(R.id.iv_mainactivity_top_left);

		 // 处理ActionBar的点击事件
		 iv_mainactivity_top_left.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 CertificationActivity3.this.finish();
			 }
		 });


		 // The whole left area of the top bar closes the screen too, not just its icon.
		 ll_top_layout_left_view.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 CertificationActivity3.this.finish();
			 }
		 });

			// A missing (null or empty) risk level is treated as out of range; Integer.parseInt still
			// throws if it is not a number. A value
			// outside 1..5 leaves type null, and that null is then sent as the "test" parameter.
			switch (risk == null || risk.isEmpty() ? 0 : Integer.parseInt(risk)) {
				// Example: a stored risk of "3" parses to 3 and sets type to the third label.
				case 1:
					type="安逸型";
					break;
				case 2:
					type="保守型";
					break;
				case 3:
					type="稳健型";
					break;
				case 4:
					type="积极型";
					break;
				case 5:
					type="激进型";
					break;
			}


	 }


		@Override
		protected void onViewClick(View v) {

			switch (v.getId()) {
				case R.id.no_gtzs:
					finish();
					break;
				case R.id.yes_gtzs:

					// These values are read from the App singleton at the moment of the click,
					// while type was fixed earlier in initViews.
					RequestParams params = new RequestParams(this);
					params.put("phone", App.getContext().getMobile());
					params.put("idcard", App.getContext().getIdCard());
					params.put("FullName", App.getContext().getDepositacctName());
					params.put("test", type );
					// The reply comes back through onReceiveData under the same ApiType.
					execApi(ApiType.GET_MANAGER, params);


					break;
				default:
					break;
			}
		}


	  @Override
		public void onReceiveData(ApiType apiType, String result) {
			super.onReceiveData(apiType, result);
			if(result!=null&&!result.equals("")){
				if (apiType == ApiType.GET_MANAGER) {
					if (result != null && !result.equals("")) {
						System.out.println("+++++++++++"+result);

						//解析XML数据
						result = XMLUtils.xmlReturn(result, this);

						try {
							JSONObject replyJson = new JSONObject(result);
							// The status is compared as an exact string. Any other text shows the
							// failure toast, and a missing returnstatus key throws, which the
							// catch only prints.
							if(replyJson.getString("returnstatus").equals("注册成功！")){
								//跳转确认书
								Intent intent = new Intent(CertificationActivity3.this, WebActivity.class);
								intent.putExtra("Url", contentUrl);
								intent.putExtra("title", title);
								intent.putExtra("title2", title2);
								startActivity(intent);
								// Finishing after startActivity means going back from the web page
								// skips this confirmation screen.
								finish();

							}else{
								showToast("认证失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						}
					}
				}else{
					// This method calls disMissDialog itself only here, for a null or empty reply
					// of any ApiType.
					showToast("请求失败");
					disMissDialog();
				}
		}



	 }
