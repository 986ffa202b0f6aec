/*
 * Confirms that a recurring top-up plan was created and decides where the user goes next. One
 * button closes this screen together with the plan form held in NewHbbDingtouActivity.instance.
 * The other requests the plan list as GET_HBBDTLIST, and onReceiveData reads the text of the
 * reply's return element with an XML pull parser. An empty {} reopens the plan form with flag "0";
 * any other reply is parsed into DTManageSearchResult objects and handed to HbbDtManageActivity.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.myfund.buys.NewHbbDingtouActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 定期定额成功申请的界面 恒宝宝产品的
 */
public class HbbDtSuccessActivity extends BaseActivity {
	/**
	 * 成功申请界面相关控件
	 */
	private Button bt_dtsignacceptsss;
	ByteArrayInputStream tInputStringStream = null;
	/**
	 * Filled only in onReceiveData and passed on as a Serializable extra.
	 */
	private List<DTManageSearchResult> results;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_hbb_dt_success);
	}

	@Override
	protected void initViews() {
		// Hides ll_top_layout_left_view; the back key is handled in onKeyDown instead.
		LinearLayout tv = (LinearLayout) findViewById(R.id.ll_top_layout_left_view);
		tv.setVisibility(View.GONE);
		bt_dtsignacceptsss = (Button) findViewById(R.id.bt_dtsignacceptsss);
		findViewAddListener(R.id.bt_dtsignaccept);
		findViewAddListener(R.id.bt_dtsignacceptsss);
	}

	@Override
	protected void onViewClick(View id) {
		switch (id.getId()) {
			case R.id.bt_dtsignaccept:
				// Depends on NewHbbDingtouActivity.instance being set, so that the plan form
				// closes along with this screen.
				NewHbbDingtouActivity.instance.finish();
				finish();
				break;
			case R.id.bt_dtsignacceptsss:
				RequestParams rp = new RequestParams(this);
				rp.put("sessionId", App.getContext().getSessionid());
				rp.put("Saveplanflag", "1");
				// The reply arrives in onReceiveData, where the progress dialog shown next is
				// dismissed once a return element has been handled.
				execApi(ApiType.GET_HBBDTLIST, rp);
				showProgressDialog();
				break;
		}

	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back starts HbbActivity and closes both this screen and the plan form, and then
				// the default key handling runs.
				startActivity(new Intent(this, HbbActivity.class));
				finish();
				NewHbbDingtouActivity.instance.finish();
				break;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onReceiveData(ApiType t, String data) {
		super.onReceiveData(t, data);

		// Null replies and other request types are ignored here once the base class has seen them.
		if (t == ApiType.GET_HBBDTLIST && data != null) {
			try {
				if (!data.trim().equals("")) {
					tInputStringStream = new ByteArrayInputStream(data.getBytes());
					XmlPullParser parser = Xml.newPullParser();
					try {
						parser.setInput(tInputStringStream, "UTF-8");
						int event = parser.getEventType();
						// Walks the parser events until the first return start tag. Its text is
						// the JSON payload, and the method returns as soon as that text is
						// handled.
						while (event != XmlPullParser.END_DOCUMENT) {
							Log.i("start_document", "start_document");
							switch (event) {
								case XmlPullParser.START_TAG:
									if ("return".equals(parser.getName())) {
										try {
											String ret = parser.nextText();
											System.out.println("<><><><><><><><><>" + ret);
											// {} means no plans, so the plan form opens again with
											// flag "0" and this screen closes.
											if (ret.equals("{}")) {
												Intent intent = new Intent(this, NewHbbDingtouActivity.class);
												intent.putExtra("flag", "0");
												startActivity(intent);
												finish();
												disMissDialog();
												return;
											}
											System.out.println("33333333333333333333");
											// A single object is wrapped in [ ] so that parseArray
											// can read one plan or many.
											if (!ret.substring(0, 1).equals("[")) {
												ret = "[" + ret + "]";
											}
											results = JSON.parseArray(ret, DTManageSearchResult.class);
											System.out.println(results);
											Intent intent = new Intent(this,
													HbbDtManageActivity.class);
											Bundle bundle = new Bundle();
											// The list goes under the key DTManageSearchResult.
											// The cast to Serializable only succeeds if the list
											// type that parseArray returns implements it.
											bundle.putSerializable(
													"DTManageSearchResult",
													(Serializable) results);
											intent.putExtras(bundle);
											startActivity(intent);
											disMissDialog();
											finish();
											return;
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									break;
							}
							try {
								event = parser.next();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						try {
							tInputStringStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (XmlPullParserException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Any other failure, such as malformed JSON, ends the handling without a message.
				return;
			}
		}

	}

}
