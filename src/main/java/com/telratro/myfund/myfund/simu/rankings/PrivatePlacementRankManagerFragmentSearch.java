/*
 * Fragment that searches private-placement managers by the same saved "searchContent" query. Each
 * time its view is created it reads the query and sends page 0 through the host activity with this
 * fragment as the callback, after showing a progress dialog.
 */
package com.telratro.myfund.myfund.simu.rankings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.home.privatefund.PrivatePlacementRankSearchActivity;
import com.telratro.myfund.view.CustomListView;

import java.util.ArrayList;

/**
 *私募排行内搜索查询管理人
 */

public class PrivatePlacementRankManagerFragmentSearch extends BaseFragment {
    /**
     * Cast in onCreate, so the fragment needs PrivatePlacementRankSearchActivity as its host.
     */
    private PrivatePlacementRankSearchActivity mActivity;
    private CustomListView mListView;
    private ArrayList<Object> fundList;
    private int pageIndex;
    private View fundView;
    private String searchContent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (PrivatePlacementRankSearchActivity) getActivity();
        fundList = new ArrayList<Object>();
        pageIndex = 0;
        fundList.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is inflated once and reused on later onCreateView calls.
        if (fundView == null) {
            fundView = inflater.inflate(R.layout.fragment_private_placement_rank_company_fragment_search, null, false);
        }
        mListView = (CustomListView) fundView.findViewById(R.id.mListView);

        // Read on every view creation, so coming back to this fragment searches with the latest
        // saved text; a missing key gives "".
        SharedPreferences sharedPreferences=mActivity.getSharedPreferences("searchContent",Context.MODE_PRIVATE);
        searchContent=sharedPreferences.getString("searchContent","");
        initData();
        return fundView;
    }

    private void initData() {
        // The dialog is shown before every request.
        mActivity.showProgressDialog("正在加载");
        RequestParams params = new RequestParams(mActivity);
        params.put("input",searchContent);
        params.put("num", pageIndex);
        mActivity.execApi(ApiType.SiMuManagerSearchNew, params, this);
    }

    @Override
    protected void onViewClick(View v) {

    }

}
