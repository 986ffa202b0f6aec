/*
 * Shows a paged ranking of private fund companies, filtered by strategy and by two values that
 * arrive as an EventBus event. Each filter change clears companyList, sets pageIndex back to 0 and
 * calls initData, which asks the host activity to run the request. The reply comes back in
 * onReceiveData, where it is converted, parsed and appended to companyList. One adapter built over
 * that list draws the rows. Scrolling to the end fetches the next page, and tapping a row opens
 * the company screen with that row's code.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.ActionItemBean;
import com.telratro.myfund.beans.Rankings_company;
import com.telratro.myfund.beans.privateplacement.PrivatePlacementRankCompanyBean;
import com.telratro.myfund.myfund.simu.SiMuFundCompanyActivity;
import com.telratro.myfund.myfund.simu.rankings.CompanyRankings;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;
import com.telratro.myfund.view.TitlePopup;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivatePlacementRankCompanyFragment extends BaseFragment
		implements OnDataReceivedListener.OnDataReceivedListener2 {

	private View comparyView;
	private CustomListView mListView;
	/**
	 * Set in onCreate by casting the host activity, so this fragment must be hosted by
	 * PrivatePlacementRankActivity. Requests, the loading dialog and screen launches all go
	 * through it.
	 */
	private PrivatePlacementRankActivity mActivity;

	private LinearLayout fundStratergy;
	private LinearLayout fundFilter;
	private TextView areaTxt;
	private TextView rstablishYearTxt;

	private TitlePopup titlePopupStrategy;
	private CommonAdapter<PrivatePlacementRankCompanyBean> commonAdapter;
	/**
	 * year, category_amac and major_stragety are sent unchanged in every request. Whenever one of
	 * them changes, the list is cleared and pageIndex goes back to 0.
	 */
	private int year;
	private int category_amac;
	/** 投资策略 */
	private int major_stragety;

	/**
	 * The adapter is built over this same list, so adding to or clearing it and then calling
	 * notifyDataSetChanged is how the screen refreshes.
	 */
	private List<PrivatePlacementRankCompanyBean> companyList = new ArrayList<>();

	/**
	 * Zero-based page number, sent as num. Each load-more raises it by one, and any filter change
	 * resets it to 0.
	 */
	private int pageIndex = 0;

	private TextView kongs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (PrivatePlacementRankActivity) getActivity();
		// While registered, onEventMainThread receives Rankings_company filter events.
		EventBus.getDefault().register(this);
		category_amac = 0;
		major_stragety = 0;
		year = 0;
		companyList.clear();
	}

	/**
	 * The reply reaches onReceiveData, because this fragment is passed as the listener. Callers
	 * set pageIndex before calling.
	 */
	private void initData() {
		RequestParams params = new RequestParams(mActivity);

		params.put("category_amac", category_amac);
		params.put("major_stragety", major_stragety);
		params.put("year", year);
		params.put("num", pageIndex);
		mActivity.execApi(ApiType.SiMuCompanyRank2, params, this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.fund_filter:
			Intent intent = new Intent(getActivity(), CompanyRankings.class);
			startActivity(intent);
			break;
		case R.id.fund_stratergy:
			titlePopupStrategy.show(v);
			// A new listener is attached after each show. The picked entry's position is stored as
			// major_stragety, and its title is written into rstablishYearTxt.
			titlePopupStrategy.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
				@Override
				public void onItemClick(ActionItemBean item, int position) {
					rstablishYearTxt.setText(item.mTitle);
					major_stragety = position;
					// The old rows are cleared and redrawn as empty before the request, so they do
					// not show under the new filter while waiting.
					companyList.clear();
					pageIndex = 0;
					if (commonAdapter != null)
						commonAdapter.notifyDataSetChanged();
					initData();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation. initData below still runs on every
		// call, so each recreation requests the current pageIndex again and appends the reply.
		if (comparyView == null) {
			comparyView = inflater.inflate(R.layout.private_placement_fragment_company, null, false);
		}
		mListView = (CustomListView) comparyView.findViewById(R.id.mListView);
		fundStratergy = (LinearLayout) comparyView.findViewById(R.id.fund_stratergy);
		fundFilter = (LinearLayout) comparyView.findViewById(R.id.fund_filter);
		rstablishYearTxt = (TextView) comparyView.findViewById(R.id.rstablishYearTxt);
		areaTxt = (TextView) comparyView.findViewById(R.id.areaTxt);
		kongs = (TextView) comparyView.findViewById(R.id.kongs);

		fundStratergy.setOnClickListener(PrivatePlacementRankCompanyFragment.this);
		fundFilter.setOnClickListener(PrivatePlacementRankCompanyFragment.this);
		initData();
		initPop();
		return comparyView;
	}

	/**
	 * Entries are added in order, and the picked entry's index becomes the strategy value sent
	 * with the request.
	 */
	private void initPop() {
		titlePopupStrategy = new TitlePopup(mActivity, WindowManager.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "全部策略"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "股票策略"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "宏观策略"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "管理期货"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "事件驱动"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "套利策略"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "债券基金"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "组合基金"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "多策略"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "新三板"));
		titlePopupStrategy.addAction(new ActionItemBean(mActivity, "其他策略"));
	}

	@Override
	public void onReceiveData(ApiType api, RequestParams params, String jsonStr) {
		// A null reply only closes the dialog. The list and pageIndex stay as they are.
		if (jsonStr == null) {
			mActivity.disMissDialog();
			return;
		}
		if (api == ApiType.SiMuCompanyRank2) {
			mActivity.disMissDialog();
			// Load-more is ended before the body is checked, so this also happens for empty pages.
			mListView.onLoadMoreComplete();
			// An exact "[]" body adds nothing. The notify only redraws what companyList already
			// holds, which is empty right after a filter change.
			if (jsonStr.equals("[]")) {
				if (commonAdapter != null)
					commonAdapter.notifyDataSetChanged();
			} else {
				try {
					mListView.setVisibility(View.VISIBLE);
					kongs.setVisibility(View.GONE);
					String str = XMLUtils.xmlReturn(jsonStr, getContext());
					List<PrivatePlacementRankCompanyBean> list = JSON.parseArray(str,
							PrivatePlacementRankCompanyBean.class);
					companyList.addAll(list);
					// The adapter is created once, on the first page that has rows. Later pages
					// only need a notify.
					if (commonAdapter == null) {
						commonAdapter = new CommonAdapter<PrivatePlacementRankCompanyBean>(mActivity,
								R.layout.item_privateplacement_rank2, companyList) {
							@Override
							protected void convert(ViewHolder viewHolder, PrivatePlacementRankCompanyBean item,
									int position) {
								LinearLayout itemView = viewHolder.getView(R.id.itemView);
								// Rows alternate by position: 0, 2, 4 are grey and 1, 3, 5 are
								// white.
								if (position % 2 == 0) {
									itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
								} else {
									itemView.setBackgroundColor(getResources().getColor(R.color.white));

								}

								// The rank shown is the one-based position, so position 0 shows
								// "1".
								viewHolder.setText(R.id.textView1, position + 1 + "");
								viewHolder.setText(R.id.textView2, item.getOrg_name());
								// Any yield text other than exactly "-" is shown red, and "-" is
								// shown green.
								if (!item.getOrg_accumulate_Yield().equals("-")) {
									viewHolder.setTextColor(R.id.textView3, getResources().getColor(R.color.red_text));
								} else {
									viewHolder.setTextColor(R.id.textView3,
											getResources().getColor(R.color.green_text));
								}
								viewHolder.setText(R.id.textView3, item.getOrg_accumulate_Yield());
							}
						};
						mListView.setAdapter(commonAdapter);
					} else {
						commonAdapter.notifyDataSetChanged();
					}
					// Both listeners are set again on each non-empty page. Each load-more adds one
					// to pageIndex before requesting.
					mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							pageIndex++;
							initData();
						}
					});
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// 跳到基金公司界面
							Intent intent = new Intent(mActivity, SiMuFundCompanyActivity.class);
							// The click position is one above the companyList index, so position 1
							// opens companyList.get(0).
							intent.putExtra("companyCode", companyList.get(position - 1).getOrg_code());
							mActivity.startActivity(intent);
						}
					});
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Runs on the main thread, so views and the list can be used directly. getJg and getNx replace
	 * category_amac and year, major_stragety is kept, and page 0 is requested again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Rankings_company event) {

		category_amac = event.getJg();
		year = event.getNx();
		companyList.clear();
		pageIndex = 0;
		if (commonAdapter != null)
			commonAdapter.notifyDataSetChanged();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}
}
