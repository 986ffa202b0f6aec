/*
 * Shows a paged ranking of private fund managers inside PrivatePlacementRankActivity, which runs
 * the network calls and owns the progress dialog. Each request from initData sends four filter
 * ints plus pageIndex. The strategy popup and EventBus Rankings_manager events change those
 * filters, clear managerList, reset the page to 0 and fetch again. onReceiveData parses each page,
 * appends it to managerList, builds the adapter once over that same list, and wires load-more and
 * item clicks. The fragment registers on the default EventBus in onCreate so that filter choices
 * made on the ManagerRankings screen reach onEventMainThread.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telratro.myfund.beans.Rankings_manager;
import com.telratro.myfund.beans.privateplacement.PrivatePlacementRankManagerBean;
import com.telratro.myfund.myfund.simu.SiMuFundManagerActivity;
import com.telratro.myfund.myfund.simu.rankings.ManagerRankings;
import com.telratro.myfund.tool.StringUtils;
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

public class PrivatePlacementRankManagerFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {
    /**
     * Host activity, cast in onCreate; every request goes through its execApi and every response
     * ends by dismissing its dialog.
     */
    private PrivatePlacementRankActivity mActivity;
    /**
     * Root view kept across onCreateView calls, so the rows already loaded and the first-load
     * check survive view recreation.
     */
    private View managerView;
    private CustomListView mListView;
    private LinearLayout fundStratergy, fundFilter;
    /**
     * Backing list shared with commonAdapter: pages are appended here and filter changes clear it,
     * so the adapter must be notified after each change.
     */
    private List<PrivatePlacementRankManagerBean> managerList = new ArrayList<>();
    private TitlePopup titlePopupStrategy;//策略选择
    private TextView managerBackgroundTxt;
    /**
     * Filter values sent with every request. onCreate sets each to 0, and main_strategy takes the
     * chosen popup position.
     */
    private int record_background, work_year, main_strategy, education;
    private TextView kongs;
    /**
     * Zero-based page sent as "num"; load-more increments it, and it is reset to 0 whenever a
     * filter changes.
     */
    private int pageIndex = 0;//加载页数
    /**
     * Created on the first non-empty response; later responses only notify it.
     */
    private CommonAdapter<PrivatePlacementRankManagerBean> commonAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to PrivatePlacementRankActivity as its only workable host.
        mActivity = (PrivatePlacementRankActivity) getActivity();
        // Registration lets filter results from ManagerRankings arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        record_background = 0;
        work_year = 0;
        main_strategy = 0;
        education = 0;
        managerList.clear();
    }

    /**
     * Requests one page for the current filters and pageIndex, and names this fragment as listener
     * so the reply lands in onReceiveData. Callers clear managerList before asking for page 0, so
     * new results never follow stale rows.
     */
    private void initData() {
        RequestParams params = new RequestParams(mActivity);
        params.put("record_background", record_background);
        params.put("work_year", work_year);
        params.put("main_strategy", main_strategy);
        params.put("education", education);
        params.put("num", pageIndex);
        mActivity.execApi(ApiType.SiMuManageRank2, params, this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fund_stratergy:
                titlePopupStrategy.show(v);
                // The item listener is set again each time the popup is shown, replacing the
                // previous one.
                titlePopupStrategy.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {

                    @Override
                    public void onItemClick(ActionItemBean item, int position) {
                        managerBackgroundTxt.setText(item.mTitle);
                        // The clicked index becomes the strategy code, so the order of addAction
                        // calls in initPop defines the codes: the first label is 0, which matches
                        // the default.
                        main_strategy = position;
                        // The list is cleared and the adapter notified before the request, so the
                        // old rows disappear at once and page 0 starts fresh.
                        managerList.clear();
                        pageIndex = 0;
                        if (commonAdapter != null) {
                            commonAdapter.notifyDataSetChanged();
                        }
                        initData();
                    }
                });
                break;

            case R.id.fund_filter:
                // The filter screen's result comes back as a Rankings_manager event, not as an
                // activity result.
                Intent intent = new Intent(getActivity(), ManagerRankings.class);//到筛选界面
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean firstCreate = managerView == null;
        if (managerView == null) {
            managerView = inflater.inflate(R.layout.private_placement_fragment_manager, null, false);
        }
        // Views are looked up again on every call because the cached layout may be reused with a
        // new fragment view.
        mListView = (CustomListView) managerView.findViewById(R.id.mListView);
        fundStratergy = (LinearLayout) managerView.findViewById(R.id.fund_stratergy);
        fundFilter = (LinearLayout) managerView.findViewById(R.id.fund_filter);
        managerBackgroundTxt = (TextView) managerView.findViewById(R.id.managerBackgroundTxt);
        kongs = (TextView) managerView.findViewById(R.id.kongs);
        fundStratergy.setOnClickListener(this);
        fundFilter.setOnClickListener(this);
        // Only the first onCreateView issues a page request; on view recreation the retained
        // managerList is already shown.
        if (firstCreate) {
            initData();
        }
        // The popup is rebuilt with each view creation.
        initPop();
        return managerView;
    }

    /**
     * Fills the strategy popup with ten labels in a fixed order, giving positions 0 to 9 that
     * become main_strategy.
     */
    private void initPop() {
        titlePopupStrategy = new TitlePopup(mActivity, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "全部策略"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "股票策略"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "宏观策略"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "管理期货"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "事件驱动"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "套利策略"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "债券基金"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "组合基金"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "多策略"));
        titlePopupStrategy.addAction(new ActionItemBean(mActivity, "其他策略"));
    }

    @Override
    public void onReceiveData(ApiType apiType, RequestParams requestParams, String json) {
        // flag is true only for a response that is not blank and not exactly "[]".
        boolean flag = false;
        if (!StringUtils.isTrimEmpty(json)) {
            if (!json.equals("[]")) {
                flag = true;
            }
        }
        if (flag) {
            if (apiType == ApiType.SiMuManageRank2) {
                mActivity.disMissDialog();
                // Ends the load-more indicator so that a later scroll can trigger the next page.
                mListView.onLoadMoreComplete();
                if (json.equals("[]")) {
                    if (commonAdapter != null) {
                        commonAdapter.notifyDataSetChanged();
                    }
                } else {
                    try {
                        mListView.setVisibility(View.VISIBLE);
                        kongs.setVisibility(View.GONE);
                        String xmlReturn = XMLUtils.xmlReturn(json, getContext());
                        // xmlReturn turns the raw response into the text that fastjson parses into
                        // an array of beans.
                        List<PrivatePlacementRankManagerBean> newData = JSON.parseArray(xmlReturn, PrivatePlacementRankManagerBean.class);
                        // Rows are appended, so page 1 rows follow the page 0 rows.
                        managerList.addAll(newData);
                        if (commonAdapter == null) {
                            commonAdapter = new CommonAdapter<PrivatePlacementRankManagerBean>(mActivity, R.layout.item_privateplacement_rank3, managerList) {
                                @Override
                                protected void convert(ViewHolder viewHolder, PrivatePlacementRankManagerBean item, int position) {
                                    LinearLayout itemView = viewHolder.getView(R.id.itemView);
                                    // Rows alternate grey and white by position.
                                    if (position % 2 == 0) {
                                        itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                                    } else {
                                        itemView.setBackgroundColor(getResources().getColor(R.color.white));
                                    }
                                    // The rank shown is position + 1, so the first row reads "1".
                                    viewHolder.setText(R.id.textView1, position + 1 + "");
                                    viewHolder.setText(R.id.textView2, item.getManager_name());//经理名称
                                    viewHolder.setText(R.id.textView3, item.getWork_year());
                                    viewHolder.setText(R.id.textView4, item.getReturn_during_post());
                                    // The return text is drawn red unless it is exactly "-", in
                                    // which case it is green.
                                    if (!item.getReturn_during_post().equals("-")) {
                                        viewHolder.setTextColor(R.id.textView4, getResources().getColor(R.color.red_text));
                                    } else {
                                        viewHolder.setTextColor(R.id.textView4, getResources().getColor(R.color.green_text));
                                    }
                                }
                            };
                            mListView.setAdapter(commonAdapter);
                        } else {
                            commonAdapter.notifyDataSetChanged();
                        }
                        // listener用于处理加载更多是执行的方法
                        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                pageIndex += 1;
                                initData();
                            }
                        });
                        /**
                         * 设置item点击事件
                         */
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(mActivity, SiMuFundManagerActivity.class);
                                // The list position is one ahead of the managerList index:
                                // clicking position 1 opens managerList.get(0).
                                intent.putExtra("managerCode", managerList.get(i - 1).getManager_code());
                                mActivity.startActivity(intent);
                            }
                        });
                    } catch (Exception ex) {

                    }
                }
            }
            mActivity.disMissDialog();
        } else {
            mActivity.disMissDialog();
            mListView.onLoadMoreComplete();
            if (commonAdapter != null) {
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Rankings_manager rank) {
        // The event overwrites three filters, while main_strategy keeps its popup choice; then the
        // list restarts at page 0.
        record_background = rank.getLlbg();
        work_year = rank.getNx();
        education = rank.getXl();
        managerList.clear();
        pageIndex = 0;
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

}
