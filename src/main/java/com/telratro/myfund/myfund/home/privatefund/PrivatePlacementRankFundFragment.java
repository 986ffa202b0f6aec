/*
 * Shows a paged ranking of private funds, filtered by investment strategy and by return period
 * chosen from two popups. A choice stores the entry's popup index in classifyname or dateType,
 * clears fundList, sets pageIndex back to 0 and requests again through the host activity. Each
 * reply is converted, parsed and appended to fundList, and one adapter over that list draws the
 * rows. When each row is drawn, dateType also picks which yield field it shows, so the period
 * popup's entry order and the draw switch must match. Load-more fetches the next page, and tapping
 * a row opens the fund screen with that fund's code and name.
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
import com.telratro.myfund.beans.privateplacement.PrivatePlacementRankFundBean;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;
import com.telratro.myfund.view.PopLableFundFilterView;
import com.telratro.myfund.view.TitlePopup;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PrivatePlacementRankFundFragment extends BaseFragment
		implements OnDataReceivedListener.OnDataReceivedListener2 {

	private View fundView;
	private CustomListView mListView;
	/**
	 * Cast from the host activity in onCreate, so this fragment must be hosted by
	 * PrivatePlacementRankActivity.
	 */
	private PrivatePlacementRankActivity mActivity;

	private LinearLayout fundStratergy;
	private LinearLayout fundAreaSelecter;
	private LinearLayout fundFilter;
	private TextView investStrategyTxt;
	private TextView areaTxt;
	private TitlePopup titlePopupStrategy;
	private TitlePopup titlePopupArea;
	private PopLableFundFilterView titlePopupfilter;
	/**
	 * The adapter is built over this same list, so clearing it or adding to it and then calling
	 * notifyDataSetChanged refreshes the screen.
	 */
	private List<PrivatePlacementRankFundBean> fundList = new ArrayList<>();
	private CommonAdapter<PrivatePlacementRankFundBean> commonAdapter;
	/**
	 * Index of the picked strategy entry, sent as classifyname.
	 */
	private int classifyname;
	/**
	 * Index of the picked period entry. It is sent under the key time and also read by convert to
	 * choose the yield column.
	 */
	private int dateType;

	/**
	 * Zero-based page number, sent as num. Each load-more raises it by one, and each filter change
	 * resets it to 0.
	 */
	private int pageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (PrivatePlacementRankActivity) getActivity();
		// Both filters start at 0, the first entry of each popup.
		classifyname = 0;
		dateType = 0;
		fundList.clear();
	}

	private void initData() {
		RequestParams params = new RequestParams(mActivity);
		params.put("classifyname", classifyname);
		params.put("time", dateType);
		params.put("num", pageIndex);
		// The reply reaches onReceiveData, because this fragment is passed as the listener.
		mActivity.execApi(ApiType.SiMuFundRank2, params, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the first inflation requests page 0. When the kept view is reused, the rows already
		// in fundList stay and no request is sent. initPop still runs each time and replaces both
		// popups.
		boolean firstCreate = fundView == null;
		if (fundView == null) {
			fundView = inflater.inflate(R.layout.private_placement_fragment_fund, null, false);
		}
		mListView = (CustomListView) fundView.findViewById(R.id.mListView);
		fundStratergy = (LinearLayout) fundView.findViewById(R.id.fund_stratergy);
		fundAreaSelecter = (LinearLayout) fundView.findViewById(R.id.fund_area_selecter);
		investStrategyTxt = (TextView) fundView.findViewById(R.id.investStrategyTxt);
		areaTxt = (TextView) fundView.findViewById(R.id.areaTxt);

		fundStratergy.setOnClickListener(PrivatePlacementRankFundFragment.this);
		fundAreaSelecter.setOnClickListener(PrivatePlacementRankFundFragment.this);
		if (firstCreate) {
			initData();
		}
		initPop();
		return fundView;
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.fund_stratergy:
			titlePopupStrategy.show(v);
			// A new listener is attached after each show. The entry's position becomes
			// classifyname.
			titlePopupStrategy.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
				@Override
				public void onItemClick(ActionItemBean item, int position) {
					investStrategyTxt.setText(item.mTitle);
					classifyname = position;

					// The old rows are cleared and redrawn as empty before the request, so they do
					// not show under the new strategy.
					fundList.clear();
					if (commonAdapter != null)
						commonAdapter.notifyDataSetChanged();
					pageIndex = 0;
					initData();
				}
			});
			break;
		case R.id.fund_area_selecter:
			titlePopupArea.show(fundAreaSelecter);
			titlePopupArea.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
				@Override
				public void onItemClick(ActionItemBean item, int position) {
					areaTxt.setText(item.mTitle);
					// Besides changing the request, the new dateType changes which yield convert
					// shows. The rows that arrive next are drawn with it.
					dateType = position;

					fundList.clear();
					if (commonAdapter != null)
						commonAdapter.notifyDataSetChanged();
					pageIndex = 0;
					initData();
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public void onReceiveData(ApiType api, RequestParams params, String jsonStr) {
		// A null reply only closes the dialog. fundList and pageIndex stay as they are.
		if (jsonStr == null) {
			mActivity.disMissDialog();
			return;
		}
		if (api == ApiType.SiMuFundRank2) {
			mActivity.disMissDialog();
			// Load-more is ended before the body is checked, so this also happens for an empty
			// page.
			mListView.onLoadMoreComplete();
			// An exact "[]" body adds nothing. The notify only redraws the current fundList.
			if (jsonStr.equals("[]")) {
				if (commonAdapter != null)
					commonAdapter.notifyDataSetChanged();
			} else {
				try {
					// The body goes through XMLUtils.xmlReturn before fastjson parses it as an
					// array of PrivatePlacementRankFundBean.
					String str = XMLUtils.xmlReturn(jsonStr, getContext());
					List<PrivatePlacementRankFundBean> list = JSON.parseArray(str,
							PrivatePlacementRankFundBean.class);
					fundList.addAll(list);
					// The adapter is created once, on the first page with rows. Later pages only
					// need a notify.
					if (commonAdapter == null) {
						commonAdapter = new CommonAdapter<PrivatePlacementRankFundBean>(mActivity,
								R.layout.item_privateplacement_rank, fundList) {

							@Override
							protected void convert(ViewHolder viewHolder, PrivatePlacementRankFundBean item,
									int position) {
								LinearLayout itemView = viewHolder.getView(R.id.itemView);
								// Rows alternate by position: even rows are grey and odd rows are
								// white.
								if (position % 2 == 0) {
									itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
								} else {
									itemView.setBackgroundColor(getResources().getColor(R.color.white));

								}
								// The rank shown is the one-based position, so position 0 shows
								// "1".
								viewHolder.setText(R.id.textView1, position + 1 + "");
								viewHolder.setText(R.id.textView2, item.getFundname());
								// dateType is read when a row is drawn, not when its page was
								// fetched. Values 0 to 6 match the seven period entries in
								// initPop, so 2 shows getYield_of_nearly_three_months. For any
								// other value, this method does not set textView4. In each case,
								// text other than exactly "-" is red and "-" is green.
								switch (dateType) {
								case 0:
									if (!item.getYield_of_this_year().equals("-")) {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.red_text));
									} else {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.green_text));
									}
									viewHolder.setText(R.id.textView4, item.getYield_of_this_year());
									break;
								case 1:
									if (!item.getYield_of_nearly_one_month().equals("-")) {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.red_text));
									} else {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.green_text));
									}
									viewHolder.setText(R.id.textView4, item.getYield_of_nearly_one_month());
									break;
								case 2:
									if (!item.getYield_of_nearly_three_months().equals("-")) {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.red_text));
									} else {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.green_text));
									}
									viewHolder.setText(R.id.textView4, item.getYield_of_nearly_three_months());
									break;
								case 3:
									if (!item.getYield_of_nearly_six_months().equals("-")) {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.red_text));
									} else {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.green_text));
									}
									viewHolder.setText(R.id.textView4, item.getYield_of_nearly_six_months());
									break;
								case 4:
									if (!item.getYield_of_nearly_one_year().equals("-")) {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.red_text));
									} else {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.green_text));
									}
									viewHolder.setText(R.id.textView4, item.getYield_of_nearly_one_year());
									break;
								case 5:
									if (!item.getYield_of_nearly_three_year().equals("-")) {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.red_text));
									} else {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.green_text));
									}
									viewHolder.setText(R.id.textView4, item.getYield_of_nearly_three_year());
									break;
								case 6:
									if (!item.getYield_of_since_establish_date().equals("-")) {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.red_text));
									} else {
										viewHolder.setTextColor(R.id.textView4,
												getResources().getColor(R.color.green_text));
									}
									viewHolder.setText(R.id.textView4, item.getYield_of_since_establish_date());
									break;
								}
							}
						};
						mListView.setAdapter(commonAdapter);
					} else {
						commonAdapter.notifyDataSetChanged();
					}
					// Set again on each non-empty page. Each load-more raises pageIndex by one and
					// then requests that page.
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
							Intent intent = new Intent(mActivity, PrivateFundNewActivity.class);
							// The click position is one above the fundList index, so position 1
							// passes the code and name of fundList.get(0).
							intent.putExtra("fundCode", fundList.get(position - 1).getFundcode());
							intent.putExtra("fundName", fundList.get(position - 1).getFundname());
							mActivity.startActivity(intent);
						}
					});
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Entry order carries meaning here. A strategy's index becomes classifyname, and a period's
	 * index becomes dateType, which both goes into the request and picks the yield case in
	 * convert.
	 */
	private void initPop() {
		titlePopupStrategy = new TitlePopup(mActivity, WindowManager.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopupArea = new TitlePopup(mActivity, WindowManager.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		titlePopupfilter = new PopLableFundFilterView(mActivity, -1, ViewGroup.LayoutParams.WRAP_CONTENT);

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

		titlePopupArea.addAction(new ActionItemBean(mActivity, "今年以来"));
		titlePopupArea.addAction(new ActionItemBean(mActivity, "近一个月"));
		titlePopupArea.addAction(new ActionItemBean(mActivity, "近三个月"));
		titlePopupArea.addAction(new ActionItemBean(mActivity, "近六个月"));
		titlePopupArea.addAction(new ActionItemBean(mActivity, "近一年"));
		titlePopupArea.addAction(new ActionItemBean(mActivity, "近三年"));
		titlePopupArea.addAction(new ActionItemBean(mActivity, "成立以来"));

	}
}
