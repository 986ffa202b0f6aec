/*
 * Runs the qualified investor confirmation step. initViews reads intent extras and the user's
 * numeric risk level, and maps that level to a label. When the "type" extra is "home", it also
 * makes the top-left back controls reopen MyActivityGroup and close this screen. Declining reopens
 * MyActivityGroup with a flag of "0" or "1", chosen by that same extra, while confirming sends
 * GET_MANAGER with the phone, ID card, name and label. onReceiveData parses the reply and closes
 * the screen only on one success status.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;

import org.json.JSONObject;

public class CertificationActivity2 extends BaseActivity {
	private String contentUrl, detail;
	private String url;
	private String shareurl;
	private String title;
	private RelativeLayout no_gtzs;
	private RelativeLayout yes_gtzs;
	private String risk;
	private String type, type_two;

	@SuppressWarnings("static-access")
	ByteArrayInputStream tInputStringStream = null;
	private LinearLayout ll_top_layout_left_view;
	private ImageView iv_mainactivity_top_left;

	@Override
	protected void setContentView() {
		setContentView(R.layout.certification_activity);
	}

	@Override
	protected void initViews() {
		setTitle("合格投资者确认书");
		getTitle();
		contentUrl = getIntent().getStringExtra("Url");
		detail = getIntent().getStringExtra("Detail");
		url = getIntent().getStringExtra("Image");
		shareurl = getIntent().getStringExtra("ShareURL");
		this.title = getIntent().getStringExtra("title");
		this.findViewAddListener(R.id.no_gtzs);
		this.findViewAddListener(R.id.yes_gtzs);
		risk = App.getContext().getRisklevel();
		// The intent must carry a "type" extra, since equals is called on it directly.
		if (getIntent().getStringExtra("type").equals("home")) {
			ll_top_layout_left_view = (LinearLayout) this
					.findViewById(R.id.ll_top_layout_left_view);
			iv_mainactivity_top_left = (ImageView) findViewById(R.id.iv_mainactivity_top_left);

			iv_mainactivity_top_left.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent = new Intent(CertificationActivity2.this,
							MyActivityGroup.class);
					intent.putExtra("Flag", "0");
					startActivity(intent);
					CertificationActivity2.this.finish();
				}
			});
			ll_top_layout_left_view.setOnClickListener(new View.OnClickListener()  {
						public void onClick(View v) {

							Intent intent = new Intent(
									CertificationActivity2.this,
									MyActivityGroup.class);
							intent.putExtra("Flag", "0");
							startActivity(intent);
							CertificationActivity2.this.finish();
						}

					});
		}

		// Levels 1 to 5 each pick a label that is sent as "test" on confirm, e.g. risk "3" gives
		// 稳健型. Any other number leaves type null, and non-numeric text makes parseInt throw.
		switch (Integer.parseInt(risk)) {
		case 1:
			type = "安逸型";
			break;
		case 2:
			type = "保守型";
			break;
		case 3:
			type = "稳健型";
			break;
		case 4:
			type = "积极型";
			break;
		case 5:
			type = "激进型";
		default:
			break;

		}
		// Kept for onViewClick, which picks the return flag from it.
		type_two = getIntent().getExtras().getString("type");

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.no_gtzs:
			// A "home" type returns with flag "0" and any other type with "1".
			if (type_two.equals("home")) {
				Intent intent = new Intent(CertificationActivity2.this,
						MyActivityGroup.class);
				intent.putExtra("flag", "0");
				startActivity(intent);
				CertificationActivity2.this.finish();
			} else {
				Intent intent = new Intent(CertificationActivity2.this,
						MyActivityGroup.class);
				intent.putExtra("flag", "1");
				startActivity(intent);
				CertificationActivity2.this.finish();
			}
			this.finish();
			break;
		case R.id.yes_gtzs:
			RequestParams params = new RequestParams(this);
			params.put("phone", App.getContext().getMobile());
			params.put("idcard", App.getContext().getIdCard());
			params.put("FullName", App.getContext().getDepositacctName());
			params.put("test", type);
			// The reply comes back through onReceiveData tagged GET_MANAGER.
			execApi(ApiType.GET_MANAGER, params);
			break;

		}

	}

	@Override
	public void onReceiveData(ApiType apiType, String data) {
		super.onReceiveData(apiType, data);
		if (data != "" && data != null) {
			if (apiType == ApiType.GET_MANAGER && data != null && !data.equals("")) {
				System.out.println("+++++++++++" + data);
				// The XML reply is unwrapped into a string that must parse as JSON with a
				// returnstatus key.
				data = XMLUtils.xmlReturn(data, this);
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(data);
					// Only this exact status text closes the screen; any other value shows a
					// failure toast and keeps it open.
					if (jsonObject.getString("returnstatus").equals("注册成功！")) {
						this.finish();
					}else{
						showToast("认证失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			// An empty or null reply also dismisses the dialog.
			showToast("请求失败");
			disMissDialog();
		}
		
		

	}

}
