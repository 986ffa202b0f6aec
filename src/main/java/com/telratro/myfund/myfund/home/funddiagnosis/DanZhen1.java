/*
 * Shows the short recommended-fund list inside an IssuseHomeActivity. onCreate runs TOP30_NEW with
 * this fragment as listener, and the RequestParams overload of onReceiveData turns the reply into
 * parallel lists, keeping the first three funds for MyAdapter to render. Compared with DanZhen, no
 * progress dialog is shown at request time, only a reply exactly equal to "[]" counts as empty,
 * and that case also raises a failure toast. Tapping a row's lv_issue area sends a notification
 * through sendMessageToService before IssResultActivity opens. The two-argument onReceiveData has
 * an empty body, so only replies routed through the overload with params update the list.
 */
package com.telratro.myfund.myfund.home.funddiagnosis;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.SameRequest;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DanZhen1 extends BaseFragment implements
		OnDataReceivedListener.OnDataReceivedListener2 {
	private View view;
	private LinearLayout search;
	private TextView wen;
	/**
	 * Set by a cast in onCreate; any other host activity type throws ClassCastException there.
	 */
	private IssuseHomeActivity activity;
	/**
	 * Parallel lists in which index i in each belongs to the same fund; they are rebuilt on every
	 * TOP30_NEW reply, and FundCode sets the row count.
	 */
	private List<String> FundCode;
	private List<String> FundName;
	private List<String> ThreeYearRedound;
	private List<String> Tags;
	private List<String> Gjc;
	private String fundcode;
	private String fundname;
	private int l = 1;
	private String s = "true";
	private ListView lv_dztuijian;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (IssuseHomeActivity) getActivity();
		RequestParams params = new RequestParams(activity);
		// No progress dialog is shown here, although every reply path below calls disMissDialog.
		activity.execApi(ApiType.TOP30_NEW, params, this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once per fragment instance; the lookups below rerun against the cached view.
		if (view == null) {
			view = inflater.inflate(R.layout.danzhen, null, false);
		}
		lv_dztuijian = (ListView) view.findViewById(R.id.lv_dztuijian);
		search = (LinearLayout) view.findViewById(R.id.search);
		wen = (TextView) view.findViewById(R.id.wen);
		// Superseded by the anonymous listeners set next, since a View keeps a single
		// OnClickListener.
		wen.setOnClickListener(activity);
		search.setOnClickListener(activity);
		wen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						activity);
				builder.setMessage("    基金诊断是由安和研究中心团队打造，以业绩表现、风险波动、基金经理和基金公司为模型核心因子的基金评价工具。"
						+ "通过对各因子在不同维度的精细化权重设计，建立起对基金的综合评价体系。"
						+ "并根据综合评分提出相对应的投资建议，辅助用户更理性地投资基金。");
				builder.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, IssueSerchActivity.class);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	protected void onViewClick(View v) {

	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// At most three, matching the i < 3 filter in onReceiveData.
			return FundCode.size();
		}

		@Override
		public Object getItem(int position) {
			return FundCode.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Inflates a new row each time instead of reusing convertView.
			LayoutInflater mInflater = LayoutInflater.from(getActivity());
			final ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_danzhen, parent,
					false);
			holder.fundcode = (TextView) convertView
					.findViewById(R.id.fundcode);
			holder.fundname = (TextView) convertView
					.findViewById(R.id.fundname);
			holder.issue = (LinearLayout) convertView.findViewById(R.id.issue);
			holder.lv_issue = (LinearLayout) convertView
					.findViewById(R.id.lv_issue);

			convertView.setTag(holder);
			holder.fundcode.setText(FundCode.get(position));
			holder.fundname.setText(FundName.get(position));
			// The issue area opens the result screen directly, while the lv_issue area below sends
			// a notification first; both pass the code and name shown in the row.
			holder.issue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							IssResultActivity.class);
					intent.putExtra("fundcode", holder.fundcode.getText()
							.toString());
					intent.putExtra("fundname", holder.fundname.getText()
							.toString());
					startActivity(intent);
				}
			});
			holder.lv_issue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The title is sent together with the user's mobile number and deposit account
					// name before the result screen starts.
					sendMessageToService("基金诊断-单只基金诊断");
					Intent intent = new Intent(getActivity(),
							IssResultActivity.class);
					intent.putExtra("fundcode", holder.fundcode.getText()
							.toString());
					intent.putExtra("fundname", holder.fundname.getText()
							.toString());
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView fundcode, fundname;
			LinearLayout issue, lv_issue;
		}

	}

	@Override
	public void onReceiveData(ApiType type, RequestParams params,
			String response) {
		// Only an exact "[]" is rejected here. A payload whose items merely contain an empty
		// nested array is still parsed, unlike DanZhen's contains check.
		if (response == null || response.equals("[]") || response.equals("")) {
			activity.showToast("请求失败");
			activity.disMissDialog();
			return;
		}
		if (type == ApiType.TOP30_NEW) {
			if (response != null && !response.equals("")) {
				Log.i("TAG", response + "*******************json****************");
				JSONArray jsonArray;
				try {
					FundCode = new ArrayList<String>();
					FundName = new ArrayList<String>();

					ThreeYearRedound = new ArrayList<String>();
					Gjc = new ArrayList<String>();
					Tags = new ArrayList<String>();
					// The raw response is passed through XMLUtils.xmlReturn first, and the result
					// must be JSON array text.
					response = XMLUtils.xmlReturn(response, getContext());
					jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonobject = jsonArray.getJSONObject(i);
						// A missing key throws JSONException, which skips the adapter update below
						// but not the dialog dismissal.
						String fundcode = jsonobject.getString("FundCode");
						String fundname = jsonobject.getString("FundName");

						String ThreeYearRedound = jsonobject
								.getString("ThreeYearRedound");

						String gjc = jsonobject.getString("Gjc");
						String Tags = jsonobject.getString("Tags");
						// All items are parsed, but only the first three are stored; a 10-item
						// reply yields rows for indices 0, 1 and 2.
						if (i < 3) {

							FundCode.add(fundcode);
							FundName.add(fundname);
							this.ThreeYearRedound.add(ThreeYearRedound);
							Gjc.add(gjc);
							this.Tags.add(Tags);
						}

					}
					MyAdapter adapter = new MyAdapter();
					// A fresh adapter per reply, then the ListView is passed to
					// Unity.setListViewHeightBasedOnChildren.
					lv_dztuijian.setAdapter(adapter);
					Unity.setListViewHeightBasedOnChildren(lv_dztuijian);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			activity.disMissDialog();
		} else if (type == ApiType.GETISSUEINFO) {
			if (response != null && !response.equals("")) {

				if (response.equals("[]")) {
					CustomDialog.Builder builder = new CustomDialog.Builder(activity);
					builder.setMessage("\n" + "我们还在搜集更多该基金的信息"
							+ "\n");
					builder.setTitle("");

					builder.setPositiveButton("换只基金去诊断",
							new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				} else {
					// With a stored mobile number, the fund is logged via GET_MY_FUND_CENTER1
					// without a listener before the result screen opens; otherwise only the screen
					// opens.
					if (App.getContext().getMobile() != null) {
						params = new RequestParams(activity);
						params.put("UserName", App.getContext().getMobile());
						params.put("FundCode", fundcode);
						params.put("FundName", fundname);

						activity.execApi(ApiType.GET_MY_FUND_CENTER1, params);

						Intent intent = new Intent(getActivity(),
								IssResultActivity.class);
						intent.putExtra("fundcode", fundcode);
						intent.putExtra("fundname", fundname);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								IssResultActivity.class);
						intent.putExtra("fundcode", fundcode);
						intent.putExtra("fundname", fundname);
						startActivity(intent);
					}

				}

			}
			activity.disMissDialog();
		}
	}

	/**
	 * 发送邮件
	 */
	private void sendMessageToService(String title) {
		// Uses the user's mobile number as the body and the deposit account name as the user name,
		// then hands both with the caller's title to SameRequest.sendEmail.
		String body = App.getContext().getMobile();
		String userName = App.getContext().getDepositacctName();
		SameRequest.sendEmail(body, userName, title);
	}

	@Override
	public void onReceiveData(ApiType type, String response) {

	}

}
