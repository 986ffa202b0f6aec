/*
 * Shows a short list of recommended funds inside a GroupIssueReportActivity. onCreate asks the
 * host activity to run the TOP30_NEW request with this fragment as listener and puts up a progress
 * dialog. Either onReceiveData overload parses the reply into five parallel lists, and MyAdapter
 * renders them. Only the first three funds of the reply are kept, and rendering relies on
 * lv_dztuijian, which onCreateView assigns. The help label shows a dialog, the search bar opens
 * IssueSerchActivity, and each row opens IssResultActivity; a GETISSUEINFO reply may first log the
 * fund through GET_MY_FUND_CENTER1.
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
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.AutoListView;
import com.telratro.myfund.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network replies through OnDataReceivedListener2 and also registers as an AutoListView
 * load and refresh listener, whose callbacks below have empty bodies.
 */
public class DanZhen extends BaseFragment implements
		OnDataReceivedListener.OnDataReceivedListener2,
		AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	/**
	 * Kept across onCreateView calls so the layout is inflated once per fragment instance and
	 * reused when the view is recreated.
	 */
	private View view;
	private LinearLayout search;
	private TextView wen;
	/**
	 * Assigned by a cast in onCreate, so hosting this fragment in any other activity type throws
	 * ClassCastException there.
	 */
	private GroupIssueReportActivity activity;
	/**
	 * FundCode, FundName, ThreeYearRedound, Tags and Gjc are parallel lists: index i in each
	 * describes the same fund. They are rebuilt on every TOP30_NEW reply, and FundCode's size
	 * drives the adapter's row count.
	 */
	private List<String> FundCode;
	private List<String> FundName;
	private List<String> ThreeYearRedound;
	private List<String> Tags;
	private List<String> Gjc;
	private ListView lv_dztuijian;
	/**
	 * The fund that the GETISSUEINFO branch of onReceiveData logs and opens; fundname pairs with
	 * it.
	 */
	private String fundcode;
	private String fundname;
	private int l = 1;
	private String s = "true";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (GroupIssueReportActivity) getActivity();
		RequestParams params = new RequestParams(activity);
		// The reply comes back to this fragment through onReceiveData, which is also where the
		// progress dialog shown next is closed.
		activity.execApi(ApiType.TOP30_NEW, params, this);
		activity.showProgressDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates; later calls reuse the cached view, while the findViewById
		// lookups below still rerun so the fields point at it.
		if (view == null) {
			view = inflater.inflate(R.layout.danzhen, null, false);
		}
		lv_dztuijian = (ListView) view.findViewById(R.id.lv_dztuijian);
		search = (LinearLayout) view.findViewById(R.id.search);
		wen = (TextView) view.findViewById(R.id.wen);
		// These activity listeners are replaced by the anonymous listeners set below, because a
		// View keeps only its latest OnClickListener.
		wen.setOnClickListener(activity);
		search.setOnClickListener(activity);
		wen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One-button explanatory dialog; the confirm button only dismisses it.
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

	/**
	 * Reads FundCode and FundName directly at draw time, so it must only be created after
	 * onReceiveData has filled those lists.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// At most three rows, because onReceiveData stores only the first three funds.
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
			// Inflates a fresh row on every call and overwrites convertView, so rows are never
			// recycled; the holder is tagged on the row but never read back here.
			LayoutInflater mInflater = LayoutInflater.from(activity);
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
			// Both tappable areas open IssResultActivity with the code and name read from the
			// row's TextViews at click time, which match FundCode and FundName at this position.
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
		// Any reply that is null, empty, or contains "[]" anywhere is treated as no data and only
		// closes the dialog. For example, "[]" returns here, but so does a non-empty array whose
		// item carries an empty nested array.
		if (response == null || response.contains("[]") || response.equals("")) {
			activity.disMissDialog();
			return;
		}
		if (type == ApiType.TOP30_NEW) {
			if (response != null && !response.equals("")) {
				Log.i("TAG", response + "*******************json****************");
				JSONArray jsonArray;
				try {
					// Fresh lists per reply, so rows from an earlier response never mix with the
					// new ones.
					FundCode = new ArrayList<String>();
					FundName = new ArrayList<String>();

					ThreeYearRedound = new ArrayList<String>();
					Gjc = new ArrayList<String>();
					Tags = new ArrayList<String>();
					// The raw response is first passed through XMLUtils.xmlReturn, and its result
					// must be JSON array text for the parse to succeed.
					response = XMLUtils.xmlReturn(response, getContext());
					jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonobject = jsonArray.getJSONObject(i);
						// getString throws JSONException when a key is missing. The catch below
						// then skips setting the adapter, so the list keeps its previous contents,
						// while the dialog is still dismissed.
						String fundcode = jsonobject.getString("FundCode");
						String fundname = jsonobject.getString("FundName");

						String ThreeYearRedound = jsonobject
								.getString("ThreeYearRedound");

						String gjc = jsonobject.getString("Gjc");
						String Tags = jsonobject.getString("Tags");
						// Every element is parsed, but only indices 0 to 2 are stored. A 30-item
						// reply yields three rows, and a missing key in item 29 still aborts the
						// whole update.
						if (i < 3) {

							FundCode.add(fundcode);
							FundName.add(fundname);
							this.ThreeYearRedound.add(ThreeYearRedound);
							Gjc.add(gjc);
							this.Tags.add(Tags);
						}

					}
					// A new adapter is attached on each reply, then the ListView is passed to
					// Unity.setListViewHeightBasedOnChildren once its rows are available.
					MyAdapter adapter = new MyAdapter();
					lv_dztuijian.setAdapter(adapter);
					Unity.setListViewHeightBasedOnChildren(lv_dztuijian);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Runs whether parsing succeeded or threw, so the progress dialog never stays up after
			// a TOP30_NEW reply.
			activity.disMissDialog();
		} else if (type == ApiType.GETISSUEINFO) {
			if (response != null && !response.equals("")) {

				if (response.contains("[]")) {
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
					// With a stored mobile number, the fund is first sent to GET_MY_FUND_CENTER1
					// under that user name and then the result screen opens. Without one, only the
					// result screen opens.
					if (App.getContext().getMobile() != null) {
						// Replaces the incoming params argument locally; the caller's object is
						// not modified.
						params = new RequestParams(activity);
						params.put("UserName", App.getContext().getMobile());
						params.put("FundCode", fundcode);
						params.put("FundName", fundname);

						// No listener is passed, so this fragment does not handle the reply to
						// this request.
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

	@Override
	public void onReceiveData(ApiType type, String response) {
		if (response == null || response.contains("[]") || response.equals("")) {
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
					response = XMLUtils.xmlReturn(response, getContext());
					jsonArray = new JSONArray(response);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonobject = jsonArray.getJSONObject(i);
						String fundcode = jsonobject.getString("FundCode");
						String fundname = jsonobject.getString("FundName");

						String ThreeYearRedound = jsonobject
								.getString("ThreeYearRedound");

						String gjc = jsonobject.getString("Gjc");
						String Tags = jsonobject.getString("Tags");
						if (i < 3) {

							FundCode.add(fundcode);
							FundName.add(fundname);
							this.ThreeYearRedound.add(ThreeYearRedound);
							Gjc.add(gjc);
							this.Tags.add(Tags);
						}

					}
					MyAdapter adapter = new MyAdapter();
					lv_dztuijian.setAdapter(adapter);
					Unity.setListViewHeightBasedOnChildren(lv_dztuijian);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			activity.disMissDialog();
		} else if (type == ApiType.GETISSUEINFO) {
			if (response != null && !response.equals("")) {

				if (response.contains("[]")) {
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
					if (App.getContext().getMobile() != null) {
						RequestParams params = new RequestParams(activity);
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

	@Override
	public void onLoad() {

	}

	@Override
	public void onRefresh() {

	}

}
