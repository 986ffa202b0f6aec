/*
 * Lets the user switch a fund's dividend method between cash payout and reinvestment.
 * setContentView reads the fund and the current method from the launching Intent's extras, and
 * initViews highlights the matching button. Button taps change only the pending choice in
 * biaozhis. "完成" (done) sends a GET_SET_FUNDTWO request only when that choice differs from the
 * current one. onReceiveData then opens ChangeFinalActivity on success or shows the server
 * message. Umeng page tracking runs manually in onResume and onPause.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.queryAssetsResult;
import com.telratro.myfund.myfund.ui_new.ChangeFinalActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.XMLUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class AbonusActivity extends  BaseActivity {

	private Button btn,bt_1,bt_2;
	private String sessionId;
	private String fundcode;
	private String fundName;
	/**
	 * biaozhi is the method the fund has now and biaozhis is the user's pending choice; "0" means
	 * reinvest and "1" means cash, as the request comment below states.
	 */
	private String biaozhi,biaozhis;
	private String encodeIdCard,encodePassWord;
	private RequestParams params;
	private queryAssetsResult res;
	private List<queryAssetsResult> resultsn;
	private String transactionaccountid;
	private Bundle bundle;
	private int cas,bon;
	ByteArrayInputStream tInputStringStream = null;
	public static AbonusActivity instance;
	private final String mPageName="AbonusActivity";

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_abonus);
		// Automatic activity duration tracking is turned off, so page timing comes only from the
		// onPageStart and onPageEnd calls in onResume and onPause.
		MobclickAgent.setDebugMode( true );
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig( this );
		bundle=this.getIntent().getExtras();
		fundcode = bundle.getString("fundcode");
		biaozhi = bundle.getString("biaozhi");
		fundName = bundle.getString("fundName");
		transactionaccountid =bundle.getString("Transactionaccountid");
		encodeIdCard = App.getContext().getIdCard();
		sessionId=App.getContext().getSessionid();
	}

	@Override
	protected void initViews() {
		setTitle("分红方式变更");
		bt_1=(Button)findViewById(R.id.bt_1);
		bt_2=(Button)findViewById(R.id.bt_2);

		// bt_1 stands for cash and bt_2 for reinvest; the selected one gets the hhhh background.
		// biaozhis starts equal to biaozhi so that an untouched screen counts as unchanged.
		if(biaozhi.equals("0")){
			bt_1.setBackgroundResource(R.drawable.bbbb);
			bt_2.setBackgroundResource(R.drawable.hhhh);
			biaozhis ="0";
		}else if(biaozhi.equals("1")){
			bt_1.setBackgroundResource(R.drawable.hhhh);
			bt_2.setBackgroundResource(R.drawable.bbbb);
			biaozhis="1";
		}
		btn=(Button) this.findViewById(R.id.tv_text_main_publish);
		btn.setVisibility(View.VISIBLE);
		findViewAddListener(R.id.bt_1);
		findViewAddListener(R.id.bt_2);
		findViewAddListener(R.id.tv_text_main_publish);
		btn.setText("完成");
		btn.setBackground(null);

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId())
		{
			case R.id.tv_text_main_publish:// 在这里要完成数据的提交，调用分红方式变更的接口
				// The two checks stop a no-op change. For example, with biaozhi "1" and bt_2
				// tapped, biaozhis is "0": the first test fails because 0≠1, the second fails
				// because biaozhi isn't "0", and a request with dividendmethod 0 is sent.
				if(Integer.parseInt(biaozhis)==1&&biaozhi.equals("1")){
					showToast("您当前是现金分红");
				}else{
					if(Integer.parseInt(biaozhis)==0&&biaozhi.equals("0")){
						showToast("您当前是红利再投");
					}else{
						params = new RequestParams(AbonusActivity.this);
						params.put("sessionId",App.getContext().getSessionid());
						params.put("transactorcerttype","");
						params.put("fundcode",fundcode) ;
						params.put("transactionaccountid",transactionaccountid);
						params.put("ratio","1");  //默认为1
						params.put("branchcode","308");
						params.put("dividendmethod",Integer.parseInt(biaozhis));  // 分红方式  0--红利再投  1--现金分红
						Log.d("TAG", Integer.parseInt(biaozhi)+"选择是几");
						params.put("transactorname","");
						params.put("transactorcertno","");
						// The reply comes back through onReceiveData under GET_SET_FUNDTWO, which
						// closes the progress dialog.
						execApi(ApiType.GET_SET_FUNDTWO, params);
						showProgressDialog("正在加载");
					}
				}
				break;
			case R.id.bt_1:
				bt_1.setBackgroundResource(R.drawable.hhhh);
				bt_2.setBackgroundResource(R.drawable.bbbb);
				biaozhis="1";
				break;
			case R.id.bt_2:
				bt_1.setBackgroundResource(R.drawable.bbbb);
				bt_2.setBackgroundResource(R.drawable.hhhh);
				biaozhis="0";
				break;
			default:
				break;
		}

	}

	/**
	 * Fetches fund records with businessflag "a", converts the XML reply to JSON and keeps the
	 * first parsed entry in res.
	 */
	private void initData3(){
		showProgressDialog();
		Map<String, String> params = new HashMap<String, String>();
		params.put("sessionId", App.getContext().getSessionid());
		params.put("businessflag", "a");
		OkHttp3Util.doGet2(Url.GET_INQUIRY_FUNDTWO, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				disMissDialog();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on OkHttp's callback thread, and the parsing and dialog work
				// are then posted to the UI thread.
				final String json = response.body().string();
				AbonusActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(json==null || json.equals("")){
						}else {
							String result= XMLUtils.xmlReturn(json,AbonusActivity.this);
							try{
								System.out.println("<-=-><-=-><-=-><-=-><-=-><-=-><-=-><-=-><-=->" + result);
								resultsn = JSON.parseArray(result, queryAssetsResult.class);
								// An empty list makes get(0) throw; the empty catch swallows it
								// and the dialog still closes below.
								res = resultsn.get(0);
								System.out.println("results=============-------->" + res.getTransactionaccountid());
								disMissDialog();
							}catch (Exception e){
							}

						}
						disMissDialog();
					}
				});
			}
		});
	}



	@Override
	public void onReceiveData(ApiType api, String json) {
		// A null json is treated as a failed request.
		if (json == null){
			showToast("请求失败");
			disMissDialog();
		}else{
			if(api == ApiType.GET_SET_FUNDTWO){ //分红方式变更
				if(json==null || json.equals("")){
				} else {
					String result = XMLUtils.xmlReturn(json,AbonusActivity.this);
					try {
						// The presence of appsheetserialno marks a successful change. Its value,
						// the new method and the fund name are passed to ChangeFinalActivity.
						if (result.contains("appsheetserialno")) {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.getString("appsheetserialno")!=null) {
								Intent intent5 = new Intent(this, ChangeFinalActivity.class);
								intent5.putExtra("appsheetserialno",jsonObject.getString("appsheetserialno"));
								intent5.putExtra("biaozhi",biaozhis);
								intent5.putExtra("fundName",fundName);
								startActivity(intent5);
								// finish() removes this screen so that Back doesn't return to a
								// form that was already submitted.
								finish();
							}else{
								jsonObject.getString("loginflag");
								showToast("对不起，方式变更失败！");
							}
						} else {
							// Without a serial number, the server's msg field is shown as the
							// failure reason.
							JSONObject jsonObject1 = new JSONObject(result);
							showToastLong(jsonObject1.getString("msg"));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				disMissDialog();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd( mPageName );
		MobclickAgent.onPause( this );
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart( mPageName );
		MobclickAgent.onResume( this );
	}
}
