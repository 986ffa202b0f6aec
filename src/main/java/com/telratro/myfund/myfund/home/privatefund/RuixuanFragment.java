/*
 * Shows a private-fund screen with two pages, recommended and historical funds, in a pager, and a
 * strategy picker that filters both. onCreateView wires the views, starts a network load of the
 * strategy list and builds the pager. The load stores the strategy names for the popup and writes
 * the first strategy into the static Ruixuan100Activity.kind, which the item click also writes.
 * After each change it calls onResume on both child fragments. status remembers the selected tab
 * so the pager can return to it, and pull-to-refresh rebuilds the pages through the adapter, whose
 * setFragments sets the finish flag that delay() polls.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.SpinerAdapter;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.RuiXuan100Bean;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class RuixuanFragment extends BaseFragment {
    private NestedScrollView myscroll;
    private LinearLayout ly, ly1;
    private ArrayList<Fragment> mfragmentList;
    private RuiXuanRecommendFragment fundFragment; // 推荐基金
    private RuiXuanHistoryFragment companyFragment; // 历史基金
    public MyViewpage mViewPager;
    private Ruixuan100Activity activity;
    private MyViewPagerAdapter adapter;
    private TextView fund, company, manager_text, fund1, company1, manager_text1;
    private RelativeLayout manager, manager1;
    /**
     * Written false on every strategy change.
     */
    private boolean flag = false;
    private RuixuanFragment instance;
    private PopupWindow mPopWindow;
    private String[] ruixuan100Array;
    /**
     * Set true only by MyViewPagerAdapter.setFragments and read by delay() to know when the
     * refresh spinner can stop.
     */
    private boolean finish;
    private SmartRefreshLayout swipe_refresh;
    /**
     * Page index used by setCurrentItem and updateHeight, so it must stay 0 or 1 to match the
     * order of mfragmentList.
     */
    private int status = 0; // 0为推荐基金，1为历史基金

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The cast means this fragment can only be hosted by Ruixuan100Activity, otherwise it
        // throws ClassCastException.
        activity = (Ruixuan100Activity) getActivity();
    }

    /**
     * 重写要显示的布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ruixuan, container, false);

        mViewPager = (MyViewpage) view.findViewById(R.id.mViewPager);
        manager_text = (TextView) view.findViewById(R.id.manager_text);
        fund = (TextView) view.findViewById(R.id.fund);
        company = (TextView) view.findViewById(R.id.company);
        manager = (RelativeLayout) view.findViewById(R.id.manager);
        manager_text1 = (TextView) view.findViewById(R.id.manager_text1);
        fund1 = (TextView) view.findViewById(R.id.fund1);
        company1 = (TextView) view.findViewById(R.id.company1);
        manager1 = (RelativeLayout) view.findViewById(R.id.manager1);
        swipe_refresh = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh);
        ly = (LinearLayout) view.findViewById(R.id.ly);
        myscroll = (NestedScrollView) view.findViewById(R.id.myscroll);
        ly1 = (LinearLayout) view.findViewById(R.id.ly1);
        // Each control exists twice (fund/fund1, company/company1, manager/manager1), one set in
        // ly and one in ly1, and both sets share one click handler so either header behaves the
        // same.
        fund.setOnClickListener(this);
        fund1.setOnClickListener(this);
        company.setOnClickListener(this);
        company1.setOnClickListener(this);
        manager.setOnClickListener(this);
        manager1.setOnClickListener(this);
        //设置下拉刷新头
        swipe_refresh.setRefreshHeader(new ClassicsHeader(getActivity()).setLastUpdateText(null).setEnableLastTime(false));
        swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared before setFragments, which sets it back to true synchronously, so the
                // first run posted by delay() normally ends the refresh at once.
                finish = false;
                // Passes the same list back, so the two existing pages are removed from the child
                // manager and added again.
                adapter.setFragments(mfragmentList);
                delay();
            }
        });
        // Must follow the view lookups, because the callback writes manager_text and manager_text1
        // and calls onResume on fundFragment and companyFragment.
        getPopupWindowData();

        initViewPager();
        return view;
    }

    /**
     * Posts a runnable with zero delay that ends the refresh once finish is true, or when there is
     * no network (with a toast). Otherwise it calls itself again, re-posting until one of those
     * happens.
     */
    private void delay() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (finish) {
                    swipe_refresh.finishRefresh();
                } else {
                    if (!isNetworkConnected(getActivity())) {
                        activity.showToastLong("请连接网络！");
                        swipe_refresh.finishRefresh();
                        return;
                    }
                    delay();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fund:
            case R.id.fund1:
                // Both header copies are restyled together so whichever one is visible shows the
                // same selected tab.
                status = 0;
                mViewPager.setCurrentItem(0);
                fund1.setBackgroundResource(R.drawable.yuanjiao_blue);
                company1.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                fund1.setTextColor(Color.parseColor("#FFFFFF"));
                company1.setTextColor(Color.parseColor("#333333"));
                fund.setBackgroundResource(R.drawable.yuanjiao_blue);
                company.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                fund.setTextColor(Color.parseColor("#FFFFFF"));
                company.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.company:
            case R.id.company1:
                status = 1;
                mViewPager.setCurrentItem(1);
                company1.setBackgroundResource(R.drawable.yuanjiao_blue);
                fund1.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                company1.setTextColor(Color.parseColor("#FFFFFF"));
                fund1.setTextColor(Color.parseColor("#333333"));
                company.setBackgroundResource(R.drawable.yuanjiao_blue);
                fund.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                company.setTextColor(Color.parseColor("#FFFFFF"));
                fund.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.manager:
            case R.id.manager1:
                // The list arrives from getPopupWindowData; until the response has been parsed, or
                // if it had no entries, tapping the picker does nothing.
                if (ruixuan100Array == null || ruixuan100Array.length == 0) {
                    return;
                }
                View mPopView = LayoutInflater.from(activity).inflate(R.layout.simu_manager_list, null);
                mPopWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                mPopWindow.setContentView(mPopView);
                ListView listView = (ListView) mPopView.findViewById(R.id.list_popup_window_item1);
                ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(ruixuan100Array));
                listView.setAdapter(new SpinerAdapter(getActivity(), arrayList));
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    String s = parent.getItemAtPosition(position).toString();
                    manager_text.setText(s);
                    manager_text1.setText(s);
                    flag = false;
                    // The new strategy is published through the static field before both pages are
                    // resumed, so their onResume runs after kind has changed.
                    Ruixuan100Activity.kind = s;
                    fundFragment.onResume();
                    companyFragment.onResume();
                    // Reselects the remembered tab, so a strategy change keeps the user on the
                    // recommended or history page.
                    mViewPager.setCurrentItem(status);
                    mPopWindow.dismiss();
                });
                // Anchored to manager even when the manager1 copy was tapped.
                mPopWindow.showAsDropDown(manager);
                break;
        }
    }

    /**
     * Pager adapter over a replaceable fragment list, built so that swapping the list fully
     * rebuilds the pages instead of reusing cached ones.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        FragmentManager fm;
        ArrayList<Fragment> list;

        public void notifys(ArrayList<Fragment> list) {
            this.list = list;
            super.notifyDataSetChanged();
        }

        public void clear() {
            list.clear();
            super.notifyDataSetChanged();
        }

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.fm = fm;
            this.list = list;
        }

        /**
         * Left empty, so the pager never tears down a page itself; pages leave only through
         * setFragments.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches a page by the fragment's root view, so a fragment whose view is not created
            // yet never matches.
            return view == ((Fragment) object).getView();
        }

        public void setFragments(ArrayList<Fragment> list) {
            if (this.list != null) {
                // Old fragments are removed and executePendingTransactions runs the removal
                // immediately, so they are gone before the new list is attached and
                // re-instantiated.
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.list) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            this.list = list;
            // 刷新立即生效
            notifyDataSetChanged();
            finish = true;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate
            // all items, which is what lets setFragments take effect at once.
            return POSITION_NONE;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume shows ly and hides ly1.
        ly1.setVisibility(View.GONE);
        ly.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves every touch to the pager's own swipe handling.
                return false;
            }
        });
        // Index 0 is the recommended page and index 1 the history page, matching the values of
        // status.
        fundFragment = new RuiXuanRecommendFragment();
        companyFragment = new RuiXuanHistoryFragment();
        mfragmentList = new ArrayList<>();
        mfragmentList.add(fundFragment);
        mfragmentList.add(companyFragment);
        adapter = new MyViewPagerAdapter(getChildFragmentManager(), mfragmentList);

        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Re-measures the pager for the newly selected page.
                mViewPager.updateHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.updateHeight(status);//根据当点的View更新ViewPager的高度
    }

    void getPopupWindowData() {
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        OkHttp3Util.doGet21(Url.RuiXuan1001, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("getPopupWindowData", "onFailure: " + e.getMessage());
                SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "getPopupWindowData", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the success check and can only be read once.
                String string = response.body().string();
                Log.d("getPopupWindowData", "onFailure: " + string);
                if (response.isSuccessful()) {
                    // The body passes through XMLUtils.xmlReturn, and its result is parsed as a
                    // JSON array of FundlistBean.
                    String s = XMLUtils.xmlReturn(string, activity);
                    List<RuiXuan100Bean.FundlistBean> fundlistBeans = JSON.parseArray(s, RuiXuan100Bean.FundlistBean.class);
                    if (fundlistBeans != null && fundlistBeans.size() > 0) {
                        // A set drops duplicate strategies: for entries with celue A, B, A, the
                        // popup gets two names, A and B, and their order follows the HashSet, not
                        // the response.
                        Set<String> kindSet = new HashSet<>();
                        for (RuiXuan100Bean.FundlistBean fundlistBean : fundlistBeans) {
                            kindSet.add(fundlistBean.getCelue());
                        }
                        // The first entry of the response, not of the set, becomes the default
                        // strategy.
                        Ruixuan100Activity.kind = fundlistBeans.get(0).getCelue();
                        Log.d("拿到的第一个策略", fundlistBeans.get(0).getCelue());
                        // Views are touched only inside runOnUiThread, and the refresh of both
                        // pages happens there too.
                        activity.runOnUiThread(() -> {
                            manager_text.setText(Ruixuan100Activity.kind);
                            manager_text1.setText(Ruixuan100Activity.kind);
                            flag = false;
                            fundFragment.onResume();
                            companyFragment.onResume();
                        });
                        // Filled only after the UI update is posted, and it stays null if the list
                        // is empty or the request fails, which keeps the picker inert.
                        ruixuan100Array = new String[kindSet.size()];
                        kindSet.toArray(ruixuan100Array);
                    }
                }
            }
        });
    }
}
