/*
 * Shows the result details of one transaction, in the same way as the screen above. It takes both
 * the session id and the appsheetserialno from the starting Intent instead of from stored
 * preferences. setContentView sends them to GET_CHAXUNINFOFINAL and opens a loading dialog.
 * onReceiveData parses the XML-wrapped JSON array of DealMeassageInfo and lays out the first entry
 * according to its business code. 完成 returns to MyActivityGroup with Flag 2.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealMeassageInfo;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.util.List;

/*
 * 交易结果详情界面
 */
public class CompetitionMrxqActivity extends BaseActivity {
	private TextView shouyidate;// 预计/确认日期
	private TextView chakandate;// 查看预计日期
	private TextView moeny;//申请金额
	private TextView fundname;// 产品名称
	private TextView order;// 订单号
	private LinearLayout ll_top_layout_left_view;
	private Button btn;
	private ImageView yuan;
	private TextView muji;// 募集日期
	/**
	 * Holds the parsed reply; only the first entry is shown.
	 */
	private List<DealMeassageInfo> results;
	private Button tv_text_main_publish;


	ByteArrayInputStream tInputStringStream = null;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_hbbbug_successa);
		RequestParams params = new RequestParams(this);
		// The caller must put the session id in the "sessionid" extra; no stored preference is
		// consulted here.
		params.put("sessionId", getIntent().getStringExtra("sessionid"));
		params.put("appsheetserialno",
				getIntent().getStringExtra("appsheetserialno"));
		execApi(ApiType.GET_CHAXUNINFOFINAL, params);
		// Stays open until onReceiveData closes it.
		showProgressDialog("正在加载");
	}

	@Override
	protected void initViews() {
		setTitle("结果详情");
		yuan=(ImageView) findViewById(R.id.yuan);
		shouyidate=(TextView) findViewById(R.id.shouyidate);
		chakandate = (TextView) findViewById(R.id.chakandate);
		muji = (TextView) findViewById(R.id.muji);
		fundname=(TextView) findViewById(R.id.fundname);
		moeny=(TextView) findViewById(R.id.moeny);
		order=(TextView) findViewById(R.id.order);
		ll_top_layout_left_view=(LinearLayout) findViewById(R.id.ll_top_layout_left_view);
		// Hides the left area of the title bar; the visible 完成 button below is wired to
		// onViewClick.
		ll_top_layout_left_view.setVisibility(View.GONE);
		tv_text_main_publish=(Button) findViewById(R.id.tv_text_main_publish);
		tv_text_main_publish.setText("完成");
		tv_text_main_publish.setVisibility(View.VISIBLE);
		findViewAddListener(R.id.tv_text_main_publish);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.tv_text_main_publish:
			Intent intent=new Intent(CompetitionMrxqActivity.this,MyActivityGroup.class);
			intent.putExtra("Flag","2");
			startActivity(intent);
			// Finishing removes this screen, so back navigation from MyActivityGroup does not
			// return here.
			finish();
		default:
			break;
		}

	}
	@Override
	public void onReceiveData(ApiType api, String response) {
		super.onReceiveData(api, response);
		// A null response ends with a failure toast and a closed dialog, before any parsing.
		if (response == null) {
			showToast("请求失败");
			disMissDialog();
			return;
		} 
		if (api == ApiType.GET_CHAXUNINFOFINAL) {
			if (response != null) {
				if (!response.equals("")) {
					// Strips the XML envelope so the payload can be parsed as a JSON array.
					String result = XMLUtils.xmlReturn(response, this);
					try {
						results = JSON.parseArray(result, DealMeassageInfo.class);
						if (results.size() > 0) {
							// Code 22 shows confirmation and profit-viewing dates, each built as
							// "预计" + date + workday + text. The amount is shown in 元 with the
							// shuangyuan image.
							if (results.get(0).getBusinesscode().equals("22")) {
								shouyidate.setText("预计"
										+ results.get(0).getExpectcfmdate()
										+ results.get(0).getExpectcfmworkday()
										+ "确认份额，开始计算收益");
								chakandate.setText("预计"
										+ results.get(0).getExpectpftdate()
										+ results.get(0).getExpectpftworkday()
										+ "查看收益");
								yuan.setImageResource(R.drawable.shuangyuan);
								fundname.setText(results.get(0).getFundname());
								moeny.setText(results.get(0).getApplicationamount()+"元");
								order.setText(results.get(0).getAppsheetserialno());
							} else if (results.get(0).getBusinesscode().equals("24")) {
								shouyidate.setText("预计"
										+ results.get(0).getExpectcfmdate()
										+ results.get(0).getExpectcfmworkday()
										+ "24：00前确认金额");
								chakandate.setVisibility(View.GONE);
								yuan.setImageResource(R.drawable.danyuan);
								fundname.setText(results.get(0).getFundname());
								moeny.setText(results.get(0).getApplicationvol()+"份");
								order.setText(results.get(0).getAppsheetserialno());
							} else if (results.get(0).getBusinesscode().equals("20")) {
								shouyidate.setText("募集结束日期："
										+ results.get(0).getIpoenddate());
								chakandate.setText("募集成立日，确认份额");
								muji.setVisibility(View.VISIBLE);
								yuan.setVisibility(View.GONE);
								fundname.setText(results.get(0).getFundname());
								moeny.setText(results.get(0).getApplicationamount()+"元");
								order.setText(results.get(0).getAppsheetserialno());
							}

						}
					} catch (Exception e1) {
						// A parse error or a null business code is only logged here.
						e1.printStackTrace();
					}
					// Runs whether or not parsing threw, so the loading dialog never outlives the
					// reply.
					disMissDialog();
				} 
			}
		}
	}
}
