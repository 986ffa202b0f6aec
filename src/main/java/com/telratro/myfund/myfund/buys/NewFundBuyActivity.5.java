package com.telratro.myfund.myfund.buys;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.NewChannelTransformationUtil;
import com.telratro.myfund.PayLoadResultActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.myfund.home.publicfund.AgainAuthentication;
import com.telratro.myfund.myfund.ui_new.MrxqActivity;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.req.SimulateRequest;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public class NewFundBuyActivity extends BaseActivity implements DynamicLinkUtil.DynamicLinkListener {

	// 纯输入密码框
	private EditText mPassWord;
	private String sessionId;
	private DealSearchResult res;
	private int flags;
	private String liqDate;
	private Dialog dialog2;
	private View inflate1;
	private String appsheetserialno;
	private String msg;
	private TextView paymoney;

	private String nPassWord;
	private UUID deviceUuid;
	private String s = "1";
	private String fundName;
	private String fundCode;
	private String paycenterid;
	private String channelid;
	private String channelname;
	private String certificateno;
	private String bankCardCode;
	private String localHostIp;
	private EditText ed_deal_jine;
	private String id, moneyaccount, hfsignresult;
	private DecimalFormat df = new DecimalFormat("0.##");

	private void KeyClose() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		//隐藏软键盘
		imm.showSoftInput(inflate1, InputMethodManager.HIDE_NOT_ALWAYS);

		imm.hideSoftInputFromWindow(inflate1.getWindowToken(), 0);
	}

	/**
	 * 调起软键盘
	 */
	public void showKeyboard() {
		if (null != mPassWord) {
			// 设置可获得焦点
			mPassWord.setFocusable(true);
			mPassWord.setFocusableInTouchMode(true);
			// 请求获得焦点
			mPassWord.requestFocus();
			// 调用系统输入法
			InputMethodManager inputManager = (InputMethodManager) mPassWord
					.getContext().getSystemService(INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(mPassWord, 0);
		}
	}

	void applyDeal(double amount) {

		flags = 2;
		try {
			if (amount >= 0) {
				getAuthentication(NewFundBuyActivity.this, certificateno, bankCardCode);
				Log.e(TAG, "applyDeal: 银行卡鉴权");
			} else {

				purchase();
				Log.e(TAG, "applyDeal: 直接购买");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void purchase() {
		showDialog();
		RequestParams params = new RequestParams(this);
		params.put("sessionId", App.getContext().getSessionid());
		params.put("passwd", nPassWord.replace("%2b", "+").trim());
		params.put("fundcode", res.getFundCode());
		params.put("applicationamount", ed_deal_jine.getText().toString().trim());// 申购金额
		params.put("fundtype", res.getFundType());
		params.put("fundstatus", res.getStatus());
		params.put("tano", res.getTano());
		params.put("sharetype", res.getShareclasses());
		params.put("channelid", channelid);
		params.put("moneyaccount", moneyaccount);
		params.put("ticketids", id);
		params.put("buyflag", "1");
		if (s.contains("1") || s.contains("0")) {
			params.put("paytype", "1");
		} else if (s.contains("2")) {
			params.put("paytype", "2");
		}
		params.put("loginip", deviceUuid.toString());
		params.put("ticketamount", df.format(Double.parseDouble(ed_deal_jine.getText().toString().trim())
				- Double.parseDouble(paymoney.getText().toString())));
		DynamicLinkUtil.getInstance().sync(true, "NewOrderSwicth", params);
	}

	private void bankPay() throws UnsupportedEncodingException {
		final Map<String, String> map = new HashMap<>();
		map.put("sessionId", sessionId);
		map.put("applicationamount", ed_deal_jine.getText().toString().trim());// 申购金额
		map.put("channelid", channelid.trim());
		map.put("fundtype", res.getFundType());// 基金类型
		map.put("fundstatus", res.getStatus());// 基金状态
		map.put("tano", res.getTano());
		map.put("moneyaccount", moneyaccount);
		map.put("paycenterid", paycenterid);
		map.put("passwd", App.getContext().getPassword());
		try {
			map.put("liqdate", liqDate);
		} catch (Exception e) {
			map.put("liqdate", liqDate);
		}
		map.put("fundcode", res.getFundCode());
		map.put("appsheetserialno", appsheetserialno);
		map.put("fundname", URLEncoder.encode(res.getFundName(), "utf-8").replaceAll("\\+", "%20"));
		map.put("appsheetserialno2", appsheetserialno);
		map.put("token", "");
		try {
			NewChannelTransformationUtil.getInstance().getHfReadyPay(map, new NewChannelTransformationUtil.NewChannelTransformationListener() {
				@Override
				public void error(final String message) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SimpleUtil.getInstance().sendErrorMessageInfo(new Exception(message), getClass().toString(), "bankPay",
									"onFailure");
							Map<String, String> map = new HashMap<>();
							map.put("银行卡支付失败", message);
							jgtj(false, "银行卡买基金", map);
						}
					});
				}

				@Override
				public void success(String message) {
					Log.e("==qweqweqwe==：", "2");
					JSONObject object = JSONObject.parseObject(XMLUtils.xmlReturn(message, NewFundBuyActivity.this, "2"));
					if ((object.containsKey("code")) && (object.getString("code").equals("FS9")) || object.containsKey("message")
							&& object.getString("message").equals("交易处理中")) {
						try {
							getHfQuery();
						} catch (Exception ignored) {
						}
						return;
					}

					if (object.containsKey("code") && object.getString("code").equals("2222")) {// 需要重新鉴权
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog2.dismiss();
								disMissDialog();
							}
						});
						Intent intent = new Intent(NewFundBuyActivity.this,
								AgainAuthentication.class);
						intent.putExtra("bankCard", bankCardCode);
						intent.putExtra("channelid", channelid);
						intent.putExtra("channelname", channelname);
						intent.putExtra("paycenterid", paycenterid);
						intent.putExtra("limit", "0");
						intent.putExtra("hfsignresult", hfsignresult);
						intent.putExtra("paycenterid", paycenterid);
						startActivityForResult(intent, 0x111);
						Map<String, String> map = new HashMap<>();
						map.put("银行卡支付失败" + appsheetserialno, msg);
						map.put("姓名", App.getContext().getDepositacctName());
						map.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString()
								.trim()) - Double.parseDouble(paymoney.getText().toString())) + "");
						jgtj(true, "银行卡买基金", map);
					} else if (object.getString("code").equals("200")) {
						runOnUiThread(new Runnable() {
							public void run() {
								if (null != PayLoadResultActivity.install) {
									PayLoadResultActivity.install.activity_applyaccept_result_text.setText("支付成功");
									PayLoadResultActivity.install.activity_applyaccept_result_image_top.setBackgroundResource(R.drawable.result_success);
								}
								showToast("支付成功！！");
								Log.e("银行卡支付结果", message);
								dialog2.dismiss();
								Intent intentP = new Intent(NewFundBuyActivity.this, MrxqActivity.class);
								intentP.putExtra("status", "buy");
								intentP.putExtra("fundname", fundName);
								intentP.putExtra("ishbb", "nohbb");
								intentP.putExtra("className", getClass().getName());
								intentP.putExtra("appsheetserialno", appsheetserialno);
								intentP.putExtra("hfsignresult", hfsignresult);
								intentP.putExtra("channelid", channelid);
								intentP.putExtra("channelname", channelname);
								intentP.putExtra("bankcard", bankCardCode);
								selectprofit();
								startActivityForResult(intentP, 0x112);
								if (null != PayLoadResultActivity.install) {
									PayLoadResultActivity.install.finish();
								}
								RequestParams params = new RequestParams(NewFundBuyActivity.this);
								try {
									params.put("phone", URLEncoder.encode(MyDES.encrypt(App.getContext().getMobile(), "YOUR_KEY")));
								} catch (Exception e) {
									SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "bankPay", "mobile");
								}
								params.put("tempid", "buyFundByBankCard_msg");
								params.put("source", "Android基金申购");
								params.put("groupId", deviceUuid.toString());
								params.put("address", localHostIp);
								params.put("step", "4");
								params.put("fundcode", fundCode);
								params.put("fundname", fundName);
								params.put("payAmount", ed_deal_jine.getText().toString());
								execApi(ApiType.GET_FUND_JYDX, params);
								Map<String, String> map = new HashMap<>();
								map.put("姓名", App.getContext().getDepositacctName());
								map.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString().trim()) - Double
										.parseDouble(paymoney.getText().toString())) + "");
								jgtj(true, "银行卡买基金", map);
								// 模拟消息
								String notificationContext = SimulateRequest.getContext(1, DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY4), fundName, ed_deal_jine.getText().toString(), null, null);
								SimulateRequest.sendLocalNotification(NewFundBuyActivity.this, notificationContext);
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog2.dismiss();
								msg = object.getString("message");
								dialogfh();
								disMissDialog();
							}
						});
						Map<String, String> map = new HashMap<>();
						map.put("银行卡支付失败" + appsheetserialno, msg);
						map.put("姓名", App.getContext().getDepositacctName());
						map.put("优惠金额", (Double.parseDouble(ed_deal_jine.getText().toString()
								.trim()) - Double.parseDouble(paymoney.getText().toString())) + "");
						jgtj(false, "银行卡买基金", map);
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
