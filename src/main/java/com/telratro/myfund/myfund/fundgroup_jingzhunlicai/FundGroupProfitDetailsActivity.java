/*
 * Loads one fund group's daily profit history from the server and shows it as a
 * DailyLncomeFragment bar list inside a ViewPager. setContentView reads the group code, account id
 * and description from the launching Intent and posts the first two. The OkHttp callback hands the
 * reply to initChart on the UI thread. initChart builds OneMonth entries and a bar scale and
 * passes them to the fragment through its arguments. initChart also hides or fills views bound in
 * initViews, so those must be bound before a reply is handled.
 */
package com.telratro.myfund.myfund.fundgroup_jingzhunlicai;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.OneMonth;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FundGroupProfitDetailsActivity extends BaseActivity {
    ByteArrayInputStream tInputStringStream = null;
    private String combinationcode;
    private String transactionaccountid;
    private TextView tv_month;
    private List<OneMonth> res;
    private double s = 0;
    private double m;
    /**
     * Largest absolute daily profit times 1.5. The fragment divides by it to size bars.
     */
    private Double max;
    private Double min;
    private String funddesc;
    private ArrayList<Fragment> mfragmentList;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fund_group_profit_details);
        Intent intent = getIntent();
        combinationcode = intent.getStringExtra("combinationcode");
        transactionaccountid = intent.getStringExtra("transactionaccountid");
        funddesc = intent.getStringExtra("funddesc");

        Map<String, String> params = new HashMap<>();
        params.put("combinationcode", combinationcode);
        params.put("transactionaccountid", transactionaccountid);
        // Both callbacks run off the main thread, so each posts its view work through
        // runOnUiThread.
        OkHttp3Util.doPost(Url.POSTGROUPPROFITDETAIL, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the user sees a toast, the exception is reported through
                        // SimpleUtil and any progress dialog is dismissed. No retry is made.
                        showToast("请求失败");
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initChart", "onFailure");
                        disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the network thread because string() does blocking I/O. Only
                // the resulting text goes to the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initChart(json);
                    }
                });

            }
        });
    }

    /**
     * Any exception here is caught below and only reported, leaving the pager empty. For example,
     * an empty data list makes data.get(0) throw, and a null funddesc extra makes trim() throw.
     * Replies whose code is not "200" are ignored.
     */
    private void initChart(String xml) {
        Gson gson = new Gson();
        ArrayList<String> profits = new ArrayList<>();
        List<Double> profitMagnitudes = new ArrayList<>();
        try {
            // XMLUtils.xmlReturn turns the raw reply into a JSON string that Gson maps onto
            // ProfitDetailsBean.
            ProfitDetailsBean profitDetails = gson.fromJson(XMLUtils.xmlReturn(xml, this, "2"), ProfitDetailsBean.class);
            if (profitDetails.getCode().equals("200")) {
                List<ProfitDetailsBean.DataBean> data = profitDetails.getData();

                if (!funddesc.trim().equals("")){
                    setTitle(funddesc);
                }
                // This branch sets the title in every case. The shown title ends as the first
                // entry's funddesc, or the fallback text when that is blank.
                if (!data.get(0).getFunddesc().trim().equals("")) {
                    setTitle(data.get(0).getFunddesc());
                } else {
                    setTitle("收益明细");
                }


                res = new ArrayList<>();
                // Each entry keeps its date and parsed yestdayprofit. A non-numeric profit throws
                // NumberFormatException, which ends initChart through the catch.
                for (int i = 0; i < data.size(); i++) {
                    OneMonth one = new OneMonth();
                    one.setNavdate(data.get(i).getDate());
                    one.setGrowthrate(Double.parseDouble(data.get(i).getYestdayprofit()));
                    res.add(one);
                    //当前数据曲线上的，最大值，最小值
                    profitMagnitudes.add(Math.abs(Double.parseDouble(data.get(i).getYestdayprofit())));
                }

                max = Collections.max(profitMagnitudes);
                min = Collections.min(profitMagnitudes);

                // The 1.5 headroom keeps the largest bar near two thirds of the free width before
                // the fragment's fixed extra.
                max=max*1.5;
                DecimalFormat fnum = new DecimalFormat("#0.##");
                // The total comes from the first entry only and uses the default locale's
                // separators. It is set on tv_month, which is then hidden.
                String totalProfit = fnum.format(Double.parseDouble(data.get(0).getComtotalfloatprofit()));
                tv_month.setText(totalProfit + "元");
                tv_month.setVisibility(View.GONE);
                index0.setVisibility(View.GONE);
                title_linear.setVisibility(View.GONE);

                DailyLncomeFragment dailyIncomeFragment = new DailyLncomeFragment();

                Bundle bundle = new Bundle();
                // The cast holds because res was just built as an ArrayList. OneMonth must be
                // Parcelable for the bundle to carry it.
                bundle.putParcelableArrayList("res", (ArrayList<? extends Parcelable>) res);
                bundle.putDouble("max",max);
                bundle.putDouble("min",min);
                dailyIncomeFragment.setArguments(bundle);

                mfragmentList = new ArrayList<Fragment>();
                mfragmentList.add(dailyIncomeFragment);
                FragmentManager fm = getSupportFragmentManager();
                mPager.setAdapter(new MyViewPagerAdapter(fm, mfragmentList));

            }
        } catch (Exception e) {
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initChart", "error");
        }

    }


    LinearLayout linearsss;

    LinearLayout title_linear;

    TextView index0title;
    TextView index0line;
    LinearLayout index0;


    TextView index1title;
    TextView index1line;
    LinearLayout index1;

    public ViewPager mPager;

    @Override
    protected void initViews() {
        // The tab views are bound before initViewPager runs, because that method attaches click
        // listeners to index0 and index1.
        index0 = (LinearLayout) findViewById(R.id.index0);
        title_linear= (LinearLayout) findViewById(R.id.title_linear);
        index0title= (TextView) findViewById(R.id.index0title);
        index0line= (TextView) findViewById(R.id.index0line);

        index1 = (LinearLayout) findViewById(R.id.index1);
        index1title= (TextView) findViewById(R.id.index1title);
        index1line= (TextView) findViewById(R.id.index1line);

        findViewAddListener(R.id.index0);
        findViewAddListener(R.id.index1);

        linearsss = (LinearLayout) findViewById(R.id.linearsss);
        tv_month = (TextView) findViewById(R.id.tv_month);
        initViewPager();
    }


    private void initViewPager(){
        mPager = (ViewPager)this.findViewById(R.id.fund_group_details_activity_view_page_container);
        // Selecting a page recolors the matching tab header. Positions other than 0 and 1 change
        // nothing.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        qiehuanbtnUI(0);
                        break;
                    case 1:
                        qiehuanbtnUI(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Tapping a tab highlights it at once, then asks the pager to move to that page.
        index0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qiehuanbtnUI(0);
                mPager.setCurrentItem(0);
            }
        });
        index1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qiehuanbtnUI(1);
                mPager.setCurrentItem(1);
            }
        });

    }


    /**
     * Index 0 colors the first tab's text and underline blue and turns the second tab grey with a
     * white underline. Any other index does the reverse.
     */
    private void qiehuanbtnUI(Integer index) {

        if (index == 0) {

            index0title.setTextColor(Color.parseColor("#0071DA"));
            index0line.setBackgroundColor(Color.parseColor("#0071DA"));

            index1title.setTextColor(Color.parseColor("#333333"));
            index1line.setBackgroundColor(Color.parseColor("#ffffff"));

        } else {
            index1title.setTextColor(Color.parseColor("#0071DA"));
            index1line.setBackgroundColor(Color.parseColor("#0071DA"));

            index0title.setTextColor(Color.parseColor("#333333"));
            index0line.setBackgroundColor(Color.parseColor("#ffffff"));

        }
    }


    @Override
    public void onReceiveData(ApiType apiType, String result) {
        super.onReceiveData(apiType, result);

    }

    @Override
    protected void onViewClick(View v) {

    }
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> list) {
            super(fragmentManager);
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return null == list ? 0 : list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page belongs to a fragment when the page is that fragment's root view.
            return arg0 == ((Fragment) arg1).getView();
        }

        /**
         * Left empty without calling super, so FragmentPagerAdapter never detaches a fragment when
         * its page leaves.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getItemPosition(Object object) {
            /**这个方法用来告诉ViewPager当前数据发生了变化, 它的返回值是一个int类型, 默认返回值是POSITION_UNCHANGED。*/
            /**你也可以返回POSITION_NONE它表示当前的数据已经不存在, ViewPager需要重新加载所有的子视图。*/
            return POSITION_NONE;
        }
    }
}
