/*
 * Shows a paged list of fixed-investment plans, loaded page by page from the
 * `searchSavePlanListPagedEnded` endpoint. `initViews` starts the first request. Each response is
 * unwrapped by `XMLUtils`, parsed by fastjson into `DTManageSearchResult` objects and appended to
 * `result1`. `MyAdapter_b` renders that shared list by reference. After a page parses, the list
 * gets load-more and refresh listeners that change `pageIndex` and call `initData2` again.
 * `pageIndex`, `result1` and `myAdapter_b` are shared across these calls, and the UI changes run
 * on the main thread through `runOnUiThread`.
 */
package com.telratro.myfund.myfund.mine.publicassets;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.DTManageSearchResult;
import com.telratro.myfund.myfund.ui_new.FixedStopActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TerminatedActivity extends BaseActivity {
	private MyAdapter_b myAdapter_b;
	/**
	 * The 1-based page number, sent as `requestid`. Load-more increments it and refresh resets it
	 * to 1. A network failure on a later page decrements it so the next load-more asks for the
	 * same page again.
	 */
	private int pageIndex = 1;
	private CustomListView list_dtmanage_list1vs2;
	private TextView no_dtjh;
	/**
	 * Holds only the most recently parsed page. `result1` below collects every page and is the
	 * list the adapter holds, so `addAll` followed by `notifyDataSetChanged` is enough to show new
	 * rows.
	 */
	private List<DTManageSearchResult> results1;
	private List<DTManageSearchResult> result1 = new ArrayList<>();

	@Override
	protected void setContentView() throws UnsupportedEncodingException {
		setContentView(R.layout.activity_terminated);
	}

	@Override
	protected void onViewClick(View view) {

	}

	@Override
	protected void initViews() {
		setTitle("定投管理");
		list_dtmanage_list1vs2 = (CustomListView) findViewById(R.id.list_dtmanage_list1vs2);
		no_dtjh = (TextView) findViewById(R.id.no_dtjh);
		initData2();
	}
	/**
	 * Requests page `pageIndex` with a progress dialog showing. Success appends rows, and failure
	 * or an empty result either shows the empty state (page 1) or just ends the load-more spinner
	 * (later pages).
	 */
	private void initData2(){
		showProgressDialog();
		Map map=new HashMap<>();
		map.put("sessionId", App.getContext().getSessionid());
		map.put("Saveplanflag","1");
		map.put("requestid",pageIndex+"");
		// OkHttp calls these methods on a background thread, so every view change is posted with
		// `runOnUiThread`.
		OkHttp3Util.doGet2(Url.searchSavePlanListPagedEnded, map, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e("定投返回数据sh", "onFailure: ");
						disMissDialog();
						// On page 1 there is nothing to show, so the empty state appears.
						if (pageIndex==1){
							request_was_aborted();
						}else{
							pageIndex--;
							list_dtmanage_list1vs2.onLoadMoreComplete();
						}
						SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData2","onFailure");
					}
				});

			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read here, on the background thread, and only the resulting string
				// is handed to the UI thread.
				final String json=response.body().string();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e("定投返回数据sh", "run: "+json);
						if (response.isSuccessful()){
							String dataTemp = XMLUtils.xmlReturn(json,TerminatedActivity.this);
							try {
								Log.e("定投返回数据sh", "run: "+dataTemp);
								// Any of three markers counts as "no rows": an object carrying
								// both `msg` and `code`, an empty object `{}`, or the text of an
								// empty-list index error. None of these marks a parse failure.
								if ((dataTemp.contains("msg") && dataTemp.contains("code"))||dataTemp.contains("{}")||dataTemp.contains("Index: 0, Size: 0")){
									if (pageIndex==1){
										request_was_aborted();
									}else{
										list_dtmanage_list1vs2.onLoadMoreComplete();
									}
								}else{
									// A single object is wrapped so `parseArray` always receives
									// an array. For example, `{"fundcode":"1"}` becomes
									// `[{"fundcode":"1"}]`.
									if (!dataTemp.substring(0,1).contains("[")){
										dataTemp="["+dataTemp+"]";
									}
									results1 = JSON.parseArray(dataTemp, DTManageSearchResult.class);
									if (results1.size()>0){
										result1.addAll(results1);
									}
									// Page 1 shows the empty state only when nothing has
									// accumulated. A later page always keeps the list visible,
									// even if it added zero rows.
									if (pageIndex==1){
										if (result1.size()>0){
											no_dtjh.setVisibility(View.GONE);
											list_dtmanage_list1vs2.setVisibility(View.VISIBLE);
										}else{
											request_was_aborted();
										}
									}else{
										no_dtjh.setVisibility(View.GONE);
										list_dtmanage_list1vs2.setVisibility(View.VISIBLE);
									}
									// The adapter is created once over `result1`. Later pages only
									// notify it, because it reads the same list object.
									if (myAdapter_b==null){
										myAdapter_b=new MyAdapter_b(result1);
										list_dtmanage_list1vs2.setAdapter(myAdapter_b);
									}else {
										myAdapter_b.notifyDataSetChanged();
									}
									list_dtmanage_list1vs2.onLoadMoreComplete();
									list_dtmanage_list1vs2.onRefreshComplete();
									// Both listeners are attached here and re-attached after every
									// page that parses, each time replacing the previous ones.
									list_dtmanage_list1vs2.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
										@Override
										public void onLoadMore() {
											pageIndex++;
											initData2();
										}
									});
									list_dtmanage_list1vs2.setOnRefreshListener(new CustomListView.OnRefreshListener() {
										@Override
										public void onRefresh() {
											// The list is cleared and the adapter notified before
											// the request, so old rows disappear while page 1
											// reloads.
											pageIndex = 1;
											result1.clear();
											myAdapter_b.notifyDataSetChanged();
											initData2();
										}
									});
								}

							}catch (Exception e){
								// A parse or view error is reported through `SimpleUtil`. The
								// dialog is still dismissed further down, because this catch sits
								// inside the success branch.
								SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData2","onResponse");
							}
						}else{
							// Non-2xx status: the empty-list error text only ends the load-more
							// spinner, and any other body shows the empty state.
							if (json.contains("Index: 0, Size: 0")){
								list_dtmanage_list1vs2.onLoadMoreComplete();
							}else {
								request_was_aborted();
							}
						}
						// Runs after both the success and non-success branches, so the dialog
						// closes in every response case.
						disMissDialog();
					}
				});
			}

		});
	}

	/**
	 * Shows the empty-state text and hides the list; called for no data on page 1 and for a failed
	 * page-1 request, including a network failure.
	 */
	public void request_was_aborted() {
		no_dtjh.setVisibility(View.VISIBLE);
		no_dtjh.setText("您没有已终止的定投计划");
		list_dtmanage_list1vs2.setVisibility(View.GONE);
	}
	/**
	 * Sums each row's measured height plus the dividers between rows. For example, 3 rows of 100
	 * px with a 2 px divider give 300 + 2 × 2 = 304 px. `measure(0, 0)` passes unspecified specs,
	 * so each row reports its natural size.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
 
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
 
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
	}
	/**
	 * Renders the `DTManageSearchResult` list it is given. `initData2` passes `result1` itself, so
	 * changes to that list appear after `notifyDataSetChanged`.
	 */
	private class MyAdapter_b extends BaseAdapter{
		private List<DTManageSearchResult> data;
		public MyAdapter_b(List<DTManageSearchResult> data){
			this.data=data;
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view. The button's layout
			// defaults are captured once here, so recycled rows can be restored below.
			if (view==null){
				view= LayoutInflater.from(TerminatedActivity.this).inflate(R.layout.fixed_guanli_item,null,false);
				holder = new ViewHolder();
				holder.tv_dtmanage_fundName = (TextView)view.findViewById(R.id.tv_dtmanage_fundname);
				holder.tv_dtmanage_firstpaydate = (TextView)view.findViewById(R.id.tv_dtmanage_firstpaydate);
				holder.tv_dtmanage_cycle = (TextView)view.findViewById(R.id.tv_dtmanage_cycle);
				holder.fundcode = (TextView)view.findViewById(R.id.fixed_fundcode);
				holder.fixedDetailLayout = (RelativeLayout)view.findViewById(R.id.fixed_xq_rl);
				holder.bank = (TextView)view.findViewById(R.id.bank_fixed);
				holder.bank_number = (TextView)view.findViewById(R.id.bank_number_fixed);
				holder.money_every = (TextView)view.findViewById(R.id.money_fixed);
				holder.bt_dtmanage_stop = (Button)view.findViewById(R.id.bt_dtmanage_stop);
				holder.defaultStopText = holder.bt_dtmanage_stop.getText();
				holder.defaultStopColors = holder.bt_dtmanage_stop.getTextColors();
				holder.defaultStopBackground = holder.bt_dtmanage_stop.getBackground();
				view.setTag(holder);
			}else {
				holder = (ViewHolder)view.getTag();
			}
			final DTManageSearchResult res = data.get(i);
			DecimalFormat decimalformat = new DecimalFormat("######0.00");
			holder.tv_dtmanage_fundName.setText(res
					.getFundname());
			holder.tv_dtmanage_firstpaydate.setText(res.getNextinvestdate());
			holder.tv_dtmanage_cycle.setText(res.getPeriodremark()+":");
			holder.fundcode.setText(res.getFundcode());
			// Drops the first three characters of the channel name. For example, `"ABCxyz"` shows
			// as `关联银行卡 xyz`.
			holder.bank.setText("关联银行卡 "+res.getChannelname().substring(3));
			String depositacct = res.getDepositacct();
			// Shows only the last four characters of the account. For example, `"...5678"`
			// displays as `( 尾号5678)`.
			holder.bank_number.setText("( 尾号"+ depositacct.substring(depositacct.length()-4) + ")");
			holder.money_every.setText(res.getContinueinvestamount());
			// Views are recycled, so the button text, color, background and click listeners are
			// put back to the layout's defaults before the status branches below set them.
			holder.bt_dtmanage_stop.setText(holder.defaultStopText);
			holder.bt_dtmanage_stop.setTextColor(holder.defaultStopColors);
			holder.bt_dtmanage_stop.setBackgroundDrawable(holder.defaultStopBackground);
			holder.fixedDetailLayout.setOnClickListener(null);
			holder.bt_dtmanage_stop.setOnClickListener(null);
			// Statuses X, W, P, D and C disable the button. X, W, P and D also relabel it, X greys
			// the text, and C keeps the default label. Every branch sets the enabled state itself,
			// so the reset above does not need to. Any other status enables the button in red and
			// wires the click handlers.
			if (res.getStatus().equals("X")) {
				holder.bt_dtmanage_stop.setText("未知");
				holder.bt_dtmanage_stop.setEnabled(false);
				holder.bt_dtmanage_stop.setTextColor(Color.GRAY);
			} else if (res.getStatus().equals("W")) {
				holder.bt_dtmanage_stop.setText("待确认");
				holder.bt_dtmanage_stop.setEnabled(false);
			} else if (res.getStatus().equals("P")) {
				holder.bt_dtmanage_stop.setText("暂停");
				holder.bt_dtmanage_stop.setEnabled(false);
			} else if (res.getStatus().equals("D")) {
				holder.bt_dtmanage_stop.setText("系统作废");
				holder.bt_dtmanage_stop.setEnabled(false);
			} else if (res.getStatus().equals("C")) {
				holder.bt_dtmanage_stop.setEnabled(false);
			}else {
				holder.bt_dtmanage_stop.setEnabled(true);
				holder.bt_dtmanage_stop.setBackgroundResource(R.drawable.background_tv_red);
				holder.bt_dtmanage_stop.setTextColor(Color.RED);
				holder.bt_dtmanage_stop.setText("可操作");
				// A final copy of the holder so the anonymous listener can reach this row's views.
				final ViewHolder rowHolder = holder;
				//详情
				holder.fixedDetailLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						rowHolder.fixedDetailLayout.setBackgroundResource(R.drawable.ripple_bg);
						Intent intent=new Intent(TerminatedActivity.this, FixedStopActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("sessionId", App.getContext().getSessionid());
						bundle.putSerializable("DTManageSearchResult",res);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				holder.bt_dtmanage_stop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent=new Intent(TerminatedActivity.this, FixedStopActivity.class);
						Bundle bundle=new Bundle();
						bundle.putString("sessionId", App.getContext().getSessionid());
						bundle.putSerializable("DTManageSearchResult",res);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
			return view;
		}
		/**
		 * Caches the row's views, plus the button's original text, colors and background, so
		 * `getView` can restore them when the view is reused.
		 */
		class ViewHolder{
			TextView tv_dtmanage_fundName,tv_dtmanage_firstpaydate,tv_dtmanage_cycle,fundcode,bank,bank_number,money_every;
			Button bt_dtmanage_stop;
			RelativeLayout fixedDetailLayout;
			CharSequence defaultStopText;
			ColorStateList defaultStopColors;
			Drawable defaultStopBackground;
		}
	}
}
