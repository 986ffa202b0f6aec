/*
 * Lists the user's recurring top-up plans for fund code 162206 and lets the user edit or stop
 * them. onResume calls initData4, which fetches the plans over HTTP, unwraps the reply with
 * XMLUtils and parses it into the shared results list that DTManageSearchAdapter shows in dt_list.
 * The header button swaps to dt_list1, which is backed by a fresh DTManageAdapter whose rows add
 * edit and stop actions. A stop request goes through execApi as GET_DTSTOPTWO. Its reply arrives
 * in onReceiveData, which reloads the list through initData4 on success.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.myfund.buys.NewHbbDingtouActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class HbbDtManageActivity extends BaseActivity {
	ByteArrayInputStream tInputStringStream = null;
	private Button btn;
	private ListView dt_list, dt_list1;
	/**
	 * Created on the first non-empty reply and reused afterwards. Later replies repoint its list
	 * instead of replacing the adapter.
	 */
	private DTManageSearchAdapter adapter;
	private TextView zwdtjh;
	/**
	 * Shared by initData4, the edit-mode adapter built in onViewClick and the view-mode adapter.
	 * initData4 replaces this reference with each parsed reply.
	 */
	private List<DTManageSearchResult> results = new ArrayList<DTManageSearchResult>();
	Bundle bundle;
	private List<DTManageSearchResult> res;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_hbb_dt_manage);
		bundle = getIntent().getExtras();
	}

	@Override
	protected void initViews() {
		setTitle("定期定额充值");
		dt_list = (ListView) findViewById(R.id.dt_list);
		dt_list1 = (ListView) findViewById(R.id.dt_list1);
		zwdtjh = (TextView) findViewById(R.id.zwdtjh);
		findViewAddListener(R.id.tv_add);

		btn = (Button) findViewById(R.id.tv_text_main_publish);
		btn.setVisibility(View.VISIBLE);
		btn.setText("编辑");
		btn.setBackground(null);
		findViewAddListener(R.id.tv_text_main_publish);
	}

	@Override
	protected void onViewClick(View id) {
		switch (id.getId()) {
		// Opens the plan form with flag "0", with no plan fields. The row edit action passes "1"
		// together with the plan's identifiers.
		case R.id.tv_add:
			Intent intent = new Intent(this, NewHbbDingtouActivity.class);
			intent.putExtra("flag", "0");
			startActivity(intent);
			break;

		case R.id.tv_text_main_publish:
			// The button's own text holds the mode: 编辑 means view mode and 完成 means edit mode.
			// Each click flips between them.
			if (btn.getText().equals("编辑")) {
				dt_list.setVisibility(View.GONE);
				dt_list1.setVisibility(View.VISIBLE);
				// A new DTManageAdapter is built each time edit mode is entered, so it shows
				// whatever list results points to at that click.
				dt_list1.setAdapter(new DTManageAdapter(results));
				btn.setText("完成");
			} else if (btn.getText().equals("完成")) {
				dt_list1.setVisibility(View.GONE);
				dt_list.setVisibility(View.VISIBLE);
				btn.setText("编辑");
			}
		}
	}

	/**
	 * Reloads the plan list. It empties the current rows, asks the server for plans, and then on
	 * the UI thread shows either the parsed plans in dt_list or the zwdtjh placeholder.
	 */
	private void initData4() {
		// Clearing first and notifying the adapters that may hold this list keeps them from
		// drawing old rows while the request is in flight.
		results.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (dt_list1.getAdapter() != null) {
			((BaseAdapter) dt_list1.getAdapter()).notifyDataSetChanged();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("sessionId", App.getContext().getSessionid());
		map.put("Saveplanflag", "1");
		map.put("fundcode", "162206");
		OkHttp3Util.doGet2(Url.searchSavePlanListHbb, map, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A network failure is only reported through SimpleUtil; the views keep their
				// current state.
				SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData4","onFailure");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read here on the OkHttp callback thread. All view work is then
				// posted to the UI thread, because Android views may only be touched there.
				final String json = response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							disMissDialog();
							if (json != null && !json.trim().equals("")) {
								// The XMLUtils.xmlReturn result is treated as JSON from here on.
								String ret = XMLUtils.xmlReturn(json,HbbDtManageActivity.this);
								System.out.println("<><><><><><><><><>" + ret);
								// && binds tighter than ||, so this matches either an object
								// carrying both msg and code, or an empty object {}. Both mean
								// there is no list to show.
								if (ret.contains("msg")&&ret.contains("code")||ret.equals("{}")) {
									zwdtjh.setVisibility(View.VISIBLE);
									dt_list.setVisibility(View.GONE);
									dt_list1.setVisibility(View.GONE);
									return;
								}
								System.out.println("33333333333333333333");
								// parseArray needs an array, so a single object is wrapped:
								// {"a":1} becomes [{"a":1}]. A reply that already starts with [ is
								// kept as it is.
								if (!ret.substring(0, 1).equals("[")) {
									ret = "[" + ret + "]";
								}
								results = JSON.parseArray(ret,
										DTManageSearchResult.class);
								// An empty array [] parses to zero plans and takes the placeholder
								// branch, like {} above.
								if (results.size()>0) {
									zwdtjh.setVisibility(View.GONE);
									dt_list.setVisibility(View.VISIBLE);
									dt_list1.setVisibility(View.GONE);
									if (adapter == null) {
										adapter = new DTManageSearchAdapter(results);
										dt_list.setAdapter(adapter);
									} else {
										// the adapter still holds the previous list, point it at the new one
										adapter.list = results;
										adapter.notifyDataSetChanged();
									}
								}else {
									dt_list.setVisibility(View.GONE);
									dt_list1.setVisibility(View.GONE);
									zwdtjh.setVisibility(View.VISIBLE);
								}
								// Because of this return, the trailing disMissDialog only runs for
								// a null or blank body.
								return;
							}
						} catch (Exception e) {
							// Parsing failures such as malformed JSON are reported, and the screen
							// is left as it was.
							SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData4","error");
							return;
						}
						disMissDialog();
					}
				});
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs each time this screen returns to the front, so the list is fetched again
		// after the user comes back from NewHbbDingtouActivity.
		initData4();
	}

	@Override
	public void onReceiveData(ApiType t, String data) {
		// A null reply counts as a failed request. It is reported before the switch, whatever the
		// request type.
		if (data == null) {
			showToast("请求失败!");
			disMissDialog();
			return;
		}
		switch (t) {
		case GET_DTSTOPTWO:
			if (data != null && !data.equals("")) {
				String ret = XMLUtils.xmlReturn(data,this);
				try {
					System.out.println("<><><><><><><><><>" + ret);
					// Success is judged only by whether the reply text contains appsheetserialno.
					// Any other reply is read as a JSON object, and its msg is shown.
					if (ret.contains("appsheetserialno")) {
						disMissDialog();
						showToast("定投终止成功！！");
						Log.i("TAG", "走了这里dialogss");
						CustomDialog.Builder builder = new CustomDialog.Builder(
								HbbDtManageActivity.this);
						builder.setMessage("成功终止定投合约！");
						builder.setTitle("提示");
						builder.setPositiveButton("确定",
								new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Reloading after the dialog is confirmed makes the rows reflect
								// the stopped plan.
								initData4();
							}
						});
						builder.create().show();
					} else {
						disMissDialog();
						// If the reply is not JSON or has no msg, the catch below reports the
						// exception and no toast is shown.
						JSONObject object = new JSONObject(ret);
						String msg = object.getString("msg");
						showToast(msg);
					}
				} catch (Exception e) {
					SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GET_DTSTOPTWO.error");
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 列表数据的适配器
	 */
	class DTManageSearchAdapter extends BaseAdapter {
		/**
		 * Although private, this field is assigned by initData4, which works because the outer
		 * class may access its inner class's members.
		 */
		private List<DTManageSearchResult> list;

		public DTManageSearchAdapter(List<DTManageSearchResult> list) {
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new view and holder are built only when the ListView offers no
			// convertView; otherwise the holder stored in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(HbbDtManageActivity.this)
						.inflate(R.layout.item_hbbdt, null, false);
				holder = new ViewHolder();
				holder.tv_koukuan = (TextView) convertView
						.findViewById(R.id.tv_koukuan);
				holder.tv_bankname = (TextView) convertView
						.findViewById(R.id.tv_bankname);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				holder.tv_period = (TextView) convertView
						.findViewById(R.id.tv_period);
				holder.lv_cehua = (LinearLayout) convertView
						.findViewById(R.id.lv_cehua);
				holder.lv_linearss = (LinearLayout) convertView
						.findViewById(R.id.lv_linearss);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final DTManageSearchResult res = list
					.get(position);
			// Shows the channel name plus the last four characters of the account, so an account
			// ending in 5678 gives "(尾号5678)". The account needs at least four characters for
			// substring to succeed.
			holder.tv_bankname.setText(res.getChannelname() + "(尾号"
					+ res.getDepositacct().substring(res.getDepositacct().length() - 4) + ")");
			holder.tv_money.setText(res.getFirstinvestamount());
			holder.tv_period.setText(res.getPeriodremark());

			// For status X, W, P, D or C the row hides lv_linearss and shows 终止. Every other
			// status shows the next debit date instead.
			if (res.getStatus().equals("X") || res.getStatus().equals("W")
					|| res.getStatus().equals("P")
					|| res.getStatus().equals("D")
					|| res.getStatus().equals("C")) {
				holder.lv_linearss.setVisibility(View.GONE);
				holder.tv_koukuan.setText("终止");
			} else {
				holder.lv_linearss.setVisibility(View.VISIBLE);
				holder.tv_koukuan.setText("下次扣款日：" + res.getNextinvestdate());
			}


			return convertView;
		}

		class ViewHolder {
			TextView tv_koukuan, tv_bankname, tv_money, tv_period;
			LinearLayout lv_cehua,lv_linearss;
		}

	}

	/**
	 * 列表数据的适配器
	 */
	class DTManageAdapter extends BaseAdapter {
		/**
		 * Edit-mode rows, built over the list that results pointed to when edit mode was entered.
		 */
		private List<DTManageSearchResult> list;

		public DTManageAdapter(List<DTManageSearchResult> list) {
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Unlike the view-mode adapter, this one inflates a new row for every position and
			// ignores convertView, so each row gets its own listeners bound to its own plan.
			convertView = LayoutInflater.from(HbbDtManageActivity.this)
					.inflate(R.layout.item_hbbdt, null, false);
			ViewHolder holder = new ViewHolder();
			holder.tv_koukuan = (TextView) convertView
					.findViewById(R.id.tv_koukuan);
			holder.tv_bankname = (TextView) convertView
					.findViewById(R.id.tv_bankname);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_period = (TextView) convertView
					.findViewById(R.id.tv_period);
			holder.lv_cehua = (LinearLayout) convertView
					.findViewById(R.id.lv_cehua);
			holder.tv_delete = (TextView) convertView
					.findViewById(R.id.tv_delete);
			holder.tv_update = (TextView) convertView
					.findViewById(R.id.tv_update);
			holder.tv = (LinearLayout) convertView
					.findViewById(R.id.lv_linearss);
			// lv_cehua is made visible in every edit-mode row.
			holder.lv_cehua.setVisibility(View.VISIBLE);
			convertView.setTag(holder);

			final DTManageSearchResult res = list
					.get(position);
			// The channel name drops its first three characters, so "ABCDEF" becomes "DEF", and it
			// needs at least three characters. The account tail is cut the same way as in view
			// mode.
			holder.tv_bankname.setText(res.getChannelname().substring(3)
					+ "(尾号"
					+ res.getDepositacct().substring(
							res.getDepositacct().length() - 4) + ")");
			holder.tv_money.setText(res.getFirstinvestamount());
			holder.tv_period.setText(res.getPeriodremark());
			// Unlike view mode, the next date is shown for every status, including X, W, P, D and
			// C.
			holder.tv_koukuan.setText("下次充值日：" + res.getNextinvestdate());

			// As in view mode, those five statuses hide the lv_linearss section.
			if (res.getStatus().equals("X") || res.getStatus().equals("W")
					|| res.getStatus().equals("P")
					|| res.getStatus().equals("D")
					|| res.getStatus().equals("C")) {
				holder.tv.setVisibility(View.GONE);
			} else {
				holder.tv.setVisibility(View.VISIBLE);
			}

			// Opens the plan form with flag "1" and the identifiers of this row's plan, which the
			// listener captures through the final res.
			holder.tv_update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HbbDtManageActivity.this,
							NewHbbDingtouActivity.class);
					intent.putExtra("saveplanno", res.getBuyplanno());
					intent.putExtra("transactionaccountid",
							res.getTransactionaccountid());
					intent.putExtra("depositacct", res.getDepositacct());
					intent.putExtra("branchcode", res.getBranchcode());
					intent.putExtra("channelid", res.getChannelid());
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
			});

			// Stopping asks for confirmation first, and only the positive button sends the
			// request.
			holder.tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("TAG", "走了这里dialogss");
					CustomDialog.Builder builder = new CustomDialog.Builder(
							HbbDtManageActivity.this);
					builder.setMessage("确定终止该定投计划吗？");
					builder.setTitle("提示");
					builder.setPositiveButton("确定",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// The request carries the same plan identifiers that the edit
									// intent passes, plus sessionId and direction.
									RequestParams rpts = new RequestParams(HbbDtManageActivity.this);
									rpts.put("sessionId", App.getContext()
											.getSessionid());
									rpts.put("saveplanno", res.getBuyplanno());
									rpts.put("transactionaccountid",
											res.getTransactionaccountid());
									rpts.put("depositacct", res.getDepositacct());
									rpts.put("direction", "B");
									rpts.put("branchcode", res.getBranchcode());
									rpts.put("channelid", res.getChannelid());
									// The reply is handled in onReceiveData under GET_DTSTOPTWO.
									// The dialog is dismissed right after sending, not when the
									// reply arrives.
									execApi(ApiType.GET_DTSTOPTWO, rpts);
									dialog.dismiss();
								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			});

			return convertView;
		}

		class ViewHolder {
			TextView tv_koukuan, tv_bankname, tv_money, tv_period, tv_delete,
					tv_update;
			LinearLayout lv_cehua;
			LinearLayout tv;
		}

	}
}
