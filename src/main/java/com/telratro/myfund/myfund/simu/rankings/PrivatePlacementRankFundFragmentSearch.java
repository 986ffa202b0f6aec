/*
 * Fragment that searches private-placement funds by the query text saved in the "searchContent"
 * preferences and shows the matches as a numbered list. onStart resets the page to 0 and calls
 * initData, which sends the query and page number through the host activity with this fragment as
 * the callback. onReceiveData appends each parsed page to fundList, builds the adapter on the
 * first non-empty page and only refreshes it afterwards, and attaches the load-more and item-click
 * listeners. Load-more raises pageIndex and requests again, so pages accumulate in one list.
 * Tapping a row opens the fund detail screen with that fund's code and name.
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

/**
 *私募产品内搜索查询基金
 */

public class PrivatePlacementRankFundFragmentSearch extends BaseFragment {
    /**
     * Host activity, used as the Context, the API executor and the dialog owner; the cast in
     * onCreate throws if the fragment is attached to any other activity.
     */
    private PrivatePlacementRankSearchActivity mActivity;
    private CustomListView mListView;
    private FundAdapter adapter;
    /**
     * Every page received since the last onStart; the adapter wraps this same list, so appending
     * to it and calling notifyDataSetChanged shows the new rows, and item clicks read from it by
     * position.
     */
    private List<HotSearch> fundList;
    /**
     * Zero-based page number sent as "num"; reset in onStart and increased only by load-more.
     */
    private int pageIndex;
    private CommonAdapter<HotSearch> commonAdapter;
    private LinearLayout layout;
    private View fundView;
    private String searchContent = null;
    private TextView su_name,su_ming;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (PrivatePlacementRankSearchActivity) getActivity();
        fundList = new ArrayList<HotSearch>();
        pageIndex = 0;
        fundList.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is inflated once and kept, so a recreated view hierarchy reuses the same
        // widgets and adapter.
        if (fundView == null) {
            fundView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_private_placement_rank_fund_fragment_search, null);

        }
        mListView = (CustomListView) fundView.findViewById(R.id.mListView2);
        layout = (LinearLayout) fundView.findViewById(R.id.linearLayout2);
        su_name=(TextView)fundView.findViewById(R.id.su_name);
        // The request is sent from onStart; later recreations only refresh the adapter that
        // already exists.
        if (commonAdapter != null){
            commonAdapter.notifyDataSetChanged();
        }
        return fundView;
    }

    private void initData() {

        // A missing key yields the default "", so an absent query is sent as an empty input.
        SharedPreferences sharedPreferences=mActivity.getSharedPreferences("searchContent",Context.MODE_PRIVATE);
        searchContent=sharedPreferences.getString("searchContent","");
        Log.e("输入的值","----------------"+ searchContent);
        RequestParams params = new RequestParams(mActivity);
        if (searchContent==null){
            params.put("input","");
        }else {
            params.put("input",searchContent);
        }
        params.put("num", pageIndex);
        // The reply comes back through onReceiveData, where the dialog is dismissed.
        mActivity.execApi(ApiType.SiMuFundSearchNew, params, this);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onReceiveData(ApiType type, String data) {
        // A null reply only closes the dialog and leaves the list and listeners as they were.
        if (data == null) {
            mActivity.disMissDialog();
            System.out.println("搜索返回值1");

        }else if (type == ApiType.SiMuFundSearchNew) {
            mActivity.disMissDialog();
            // The literal "[]" means the page had no rows: once an adapter exists the rows shown
            // so far stay, otherwise the no-result panel shows the query and the list is hidden.
            if (data.equals("[]")) {
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                } else {
                    layout.setVisibility(View.VISIBLE);
                    su_name.setText(searchContent);
                    mListView.setVisibility(View.GONE);
                }
            } else {
                try {
                    // The reply goes through XMLUtils.xmlReturn before JSON parsing; any exception
                    // here, parse errors included, ends in the catch below and leaves the screen
                    // unchanged.
                    List<HotSearch> newsList = JSON.parseArray(XMLUtils.xmlReturn(data,getContext()), HotSearch.class);
                    if (newsList.size() > 0 && newsList != null) {
                        System.out.println("搜索返回值2_company");
                        mListView.setVisibility(View.VISIBLE);
                        // Appended, not replaced, so page 1 follows page 0 in the same list.
                        fundList.addAll(newsList);

                        if (commonAdapter == null) {

                            commonAdapter = new CommonAdapter<HotSearch>(mActivity, R.layout.item_privateplacement_rank5, fundList) {

                                @Override
                                protected void convert(ViewHolder viewHolder, HotSearch homeFunds, int position) {
                                    LinearLayout layout = viewHolder.getView(R.id.itemview);
                                    // Rows alternate backgrounds by position: even rows grey, odd
                                    // rows white.
                                    if (position % 2 == 0) {
                                        layout.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                                    } else {
                                        layout.setBackgroundColor(getResources().getColor(R.color.white));
                                    }
                                    // Ranks are one-based and padded to two digits: position 0
                                    // shows "01", 8 shows "09", 9 shows "10".
                                    int realPosition = position + 1;
                                    if (realPosition < 10) {
                                        viewHolder.setText(R.id.textView1, "0" + realPosition);
                                    } else if (realPosition >= 10) {
                                        viewHolder.setText(R.id.textView1, "" + realPosition);
                                    }
                                    viewHolder.setText(R.id.textView2, homeFunds.getName());
                                }
                            };
                            mListView.setAdapter(commonAdapter);
                        } else {
                            commonAdapter.notifyDataSetChanged();
                        }
                    }

                    //加载更多
                    mListView.onLoadMoreComplete();
                    // Listeners are attached again on every parsed reply; each call replaces the
                    // previous listener.
                    mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // Asks for the next page; initData reads the query from preferences
                            // again before sending.
                            pageIndex++;
                            initData();
                        }
                    });
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //传递数据到下一页
                            Intent intent = new Intent(mActivity, PrivateFundNewActivity.class);
                            // The clicked position indexes straight into fundList, which the
                            // adapter also displays.
                            intent.putExtra("fundCode",fundList.get(position).getCode());
                            intent.putExtra("fundName",fundList.get(position).getName());
                            mActivity.startActivity(intent);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Every start clears the list and sends the request again, so a changed query replaces the old
     * results. pageIndex is reset to the first page here.
     */
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("输入的值2");
        fundList.clear();
        pageIndex = 0;
        initData();
    }
}
