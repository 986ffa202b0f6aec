/*
 * Shows paged search results for private-fund companies inside PrivatePlacementRankSearchActivity.
 * The search text comes from the searchContent preferences. initData sends it with the page number
 * through the activity's execApi, and onReceiveData parses each page, appends it to fundList and
 * binds that list to a numbered list adapter. Scrolling to the end raises pageIndex and requests
 * the next page, and tapping a row opens PrivateFundNewActivity with that company's code and name.
 * Whether commonAdapter is null, together with requestPending, decides when onCreateView and
 * onStart start a fetch.
 */
package com.telratro.myfund.myfund.simu.rankings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.FundAdapter;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.hotsearch.HotSearch;
import com.telratro.myfund.myfund.home.privatefund.PrivatePlacementRankSearchActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PrivatePlacementRankCompanyFragmentSearch extends BaseFragment {

    /**
     * Inflated once and kept, so returning to the fragment reuses the same views and list.
     */
    private View fundView;
    private CustomListView mListView;
    private TextView su_name, su_ming;

    /**
     * Zero-based page number sent as num. It only grows, by one for each load-more.
     */
    private int pageIndex;
    /**
     * True from the moment a request is sent until onReceiveData runs. It lets onStart skip a
     * second fetch while the first one is still in flight.
     */
    private boolean requestPending;

    /** 基金适配器 */
    private FundAdapter adapter;
    // 结果布局
    private LinearLayout layout;
    private String searchContent;
    /**
     * All pages received so far, in arrival order. The adapter is built on this same list, so
     * appending and calling notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<HotSearch> fundList;
    private PrivatePlacementRankSearchActivity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment can only be hosted by that activity, which supplies the
        // dialog, the preferences and execApi.
        mActivity = (PrivatePlacementRankSearchActivity) getActivity();
        fundList = new ArrayList<>();
        pageIndex = 0;
        fundList.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (fundView == null) {
            fundView = inflater.inflate(R.layout.fragment_private_placement_rank_company_fragment_search, null,
                    false);
        }
        mListView = (CustomListView) fundView.findViewById(R.id.mListView);
        layout = (LinearLayout) fundView.findViewById(R.id.linearLayout2);
        su_name = (TextView) fundView.findViewById(R.id.su_name);
        // 获取数据
        if (commonAdapter == null) {
            initData();
        } else {
            // An adapter exists only after a non-empty page has arrived, so the rows are refreshed
            // from fundList instead of being fetched again.
            commonAdapter.notifyDataSetChanged();
        }
        return fundView;
    }

    // 初始化数据
    private void initData() {
        // 获取输入值
        SharedPreferences share = mActivity.getSharedPreferences("searchContent",
                Context.MODE_PRIVATE);
        searchContent = share.getString("searchContent", "");
        mActivity.showProgressDialog("正在加载");
        // 提交参数
        Log.e("输入的值_company", "----------------" + searchContent);
        RequestParams params = new RequestParams(mActivity);
        if (searchContent == null) {
            params.put("input", "");
        } else {
            params.put("input", searchContent);
        }
        params.put("num", pageIndex);
        // Set before execApi so that onStart, which runs after onCreateView, sees a request in
        // flight and does not send a duplicate.
        requestPending = true;
        mActivity.execApi(ApiType.SiMuCompanySearchNew, params,PrivatePlacementRankCompanyFragmentSearch.this);

    }

    // 接口返回
    @Override
    public void onReceiveData(ApiType apiType, String data) {
        // Cleared first, so that even after a null response onStart can retry if the adapter is
        // still missing.
        requestPending = false;
        if (data == null) {
            mActivity.disMissDialog();
            System.out.println("搜索返回值2_company");
            return;
        }
        if (apiType == ApiType.SiMuCompanySearchNew) {
            List<HotSearch> fList = null;
            try {
                // The dialog and load-more state are ended before parsing, so a parse failure
                // still clears them. The empty catch leaves fList null, which is then handled like
                // an empty page.
                mActivity.disMissDialog();
                mListView.onLoadMoreComplete();
                 fList = JSON.parseArray(XMLUtils.xmlReturn(data, getContext()),
                        HotSearch.class);
            } catch (Exception e) {
            }

            if (fList != null && fList.size() > 0) {

                System.out.println("搜索返回值2_company");
                mListView.setVisibility(View.VISIBLE);
                fundList.addAll(fList);
                if (commonAdapter == null) {
                    commonAdapter = new CommonAdapter<HotSearch>(mActivity, R.layout.item_privateplacement_rank5, fundList) {
                        @Override
                        protected void convert(ViewHolder viewHolder, HotSearch hotSearch, int i) {
                            LinearLayout itemView = (LinearLayout) viewHolder.getView(R.id.itemview);

                            // Even positions get the grey background, which gives alternating row
                            // colours.
                            if (i % 2 == 0) {
                                itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                            } else {
                                itemView.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                            // Ranks are position plus one, zero-padded below 10: position 0 shows
                            // 01 and position 11 shows 12.
                            if (i + 1 < 10) {
                                viewHolder.setText(R.id.textView1, "0" + (i + 1));
                            } else if (i + 1 >= 10) {
                                viewHolder.setText(R.id.textView1, (i + 1) + "");
                            }
                            viewHolder.setText(R.id.textView2, hotSearch.getName());
                        }
                    };
                    mListView.setAdapter(commonAdapter);
                } else {
                    commonAdapter.notifyDataSetChanged();
                }

            } else if (fundList.isEmpty()) {
                System.out.println("搜索返回值3");
                // An empty page shows the "no result" layout and hides the list when no earlier
                // pages had loaded.
                layout.setVisibility(View.VISIBLE);
                su_name.setText(searchContent);
                mListView.setVisibility(View.GONE);
            }
            // Both listeners are set again on every response. The load listener increments
            // pageIndex before initData, so successive requests send num 0, then 1, and so on.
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
                    // The tapped position is used directly as an index into fundList to pass that
                    // company's code and name.
                    intent.putExtra("fundCode", fundList.get(position).getCode());
                    intent.putExtra("fundName",fundList.get(position).getName());
                    mActivity.startActivity(intent);
                }
            });
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches only when no results exist yet and no request is pending. When results exist, it
        // only refreshes the list.
        if (commonAdapter == null && !requestPending) {
            initData();
        } else if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onViewClick(View view) {

    }

    /**
     * Null until the first non-empty page arrives; the lifecycle methods use it as the sign that
     * data has loaded.
     */
    private CommonAdapter<HotSearch> commonAdapter;

}
