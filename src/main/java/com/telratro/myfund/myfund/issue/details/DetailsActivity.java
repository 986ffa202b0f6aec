/*
 * Shows a fund diagnosis detail screen. It reads a fund name, a fund code, a starting page index
 * and a list of DiagnosisBean from the launching Intent, and takes four scores from the first bean
 * in that list. It then builds a four-page ViewPagerSlide whose fragments all receive the same
 * bean list. Four tab labels above the pager are kept in step with it by switchs, which highlights
 * the chosen label, appends its score and shows only the matching indicator view. initViews
 * depends on the fields stored by setContentView, and a tap on a tab passes the same index to both
 * switchs and the pager.
 */
package com.telratro.myfund.myfund.issue.details;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.diagnos.DiagnosisBean;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.utils.ViewPagerSlide;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

//詳情Activity
public class DetailsActivity extends BaseActivity {

    private TextView tysl_tv;                                      //公司投研实力
    private TextView glnl_tv;                                      //经理管理能力
    private TextView kfxx_tv;                                      //抗风险性
    private TextView sybx_tv;                                      //收益表现
    private String fundName;                                       //基金名称
    private String fundCode ;                                      //基金代码
    private ViewPagerSlide mViewPager;                             //自定义viewpager
    /**
     * Page index from 0 to 3, in the same order as the fragment list in initViewPager and the
     * cases in switchs.
     */
    private int flag;                                              //判断传值，选择哪个选项
    private TextView fundname,fundcode;

    private String performanceScore;                             //收益表现的分数
    private String riskScore;                                    //抗风险性的分数
    /**
     * Only declared; nothing in this class assigns or reads it.
     */
    private String riskScore1;
    private String managerScore;                                 //管理能力的分数
    private String fundCompanyScore;

    private ArrayList<DiagnosisBean> diagnosisBean ;
    private View view1 ,view2,view3,view4;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_details);

        fundName = getIntent().getStringExtra("fundName");                    //接收fundName
        fundCode = getIntent().getStringExtra("fundCode");                    //接收fundCode
        // A missing extra defaults to 0, which opens the profit page first.
        flag = getIntent().getIntExtra("flag", 0);                         //判断是哪个界面，默认收益界面
        diagnosisBean = getIntent().getParcelableArrayListExtra("DiagnosisBean");        //接收参数

        Log.e("当前是", "setContentView: " + flag);

        // Only the first element is used, so the list must hold at least one bean or get(0)
        // throws; these four strings are later shown inside the tab labels.
        performanceScore = diagnosisBean.get(0).getPerformanceScore();
        riskScore = diagnosisBean.get(0).getRiskScore();
        managerScore = diagnosisBean.get(0).getManagerScore();
        fundCompanyScore = diagnosisBean.get(0).getFundCompanyScore();


    }

    @Override
    protected void initViews() {

        setTitle("诊断详情");

        fundname = (TextView) findViewById(R.id.fundname);
        fundcode = (TextView) findViewById(R.id.fundcode);
        sybx_tv = (TextView) findViewById(R.id.sybx_tv);
        kfxx_tv = (TextView) findViewById(R.id.kfxx_tv);
        glnl_tv = (TextView) findViewById(R.id.glnl_tv);
        tysl_tv = (TextView) findViewById(R.id.tysl_tv);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        mViewPager = (ViewPagerSlide) findViewById(R.id.mViewPager);

        fundname.setText(fundName);
        // Wraps the code in parentheses, so a code of 000001 is shown as "(000001)".
        fundcode.setText("(" + fundCode + ")");

        // Sets the tab labels before the pager is built, so the header already matches the page
        // that setCurrentItem(flag) opens.
        switchs(flag);

        initViewPager();

        // These five ids are the same ones that onViewClick handles.
        findViewAddListener(R.id.fund_xq);
        findViewAddListener(R.id.sybx_lin);
        findViewAddListener(R.id.kfxx_lin);
        findViewAddListener(R.id.glnl_lin);
        findViewAddListener(R.id.tynl_lin);

    }


    //初始化ViewPager
    private void initViewPager() {

        // The order in which these are added to the list fixes their page index: 0 profit, 1
        // anti-risk, 2 manager, 3 company.
        ProfitFragment profitFragment = new ProfitFragment();                      //收益表现
        AntiRiskFragment antiRiskFragment = new AntiRiskFragment();                //抗风险性
        ManagementAbilityFragment managementAbilityFragment = new ManagementAbilityFragment();                    //经理管理能力
        CompanyFragment companyFragment = new CompanyFragment();                   //公司投研实力

        // One Bundle instance is shared as the arguments of all four fragments, so each reads the
        // same "DiagnosisBean" list.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DiagnosisBean",diagnosisBean);

        profitFragment.setArguments(bundle);
        antiRiskFragment.setArguments(bundle);
        managementAbilityFragment.setArguments(bundle);
        companyFragment.setArguments(bundle);

        List<Fragment> list = new ArrayList<>();
        list.add(profitFragment);
        list.add(antiRiskFragment);
        list.add(managementAbilityFragment);
        list.add(companyFragment);

        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(adapter);
        // Opens the page chosen by the launching screen, matching the label highlighted by
        // switchs(flag).
        mViewPager.setCurrentItem(flag);                                          //设置显示当前页面

    }

    @Override
    protected void onViewClick(View thisView) {
        // In each tab case, switchs and setCurrentItem get the same index, so the highlighted
        // label and the visible page stay in step.
        switch (thisView.getId()) {
            case R.id.fund_xq:                                                    //跳转到基金详情页
                Intent it = new Intent(this, PublicFundActivity.class);
                // Forwards the app-wide session id together with this screen's fund name and code.
                it.putExtra("sessionId", App.getContext().getSessionid());
                it.putExtra("fundName", fundName);
                it.putExtra("fundCode", fundCode);
                startActivity(it);
                break;
            case R.id.sybx_lin:                                                   //收益表现
                switchs(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.kfxx_lin:                                                   //抗风险性
                switchs(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.glnl_lin:                                                   //经理管理能力
                switchs(2);
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tynl_lin:                                                    //公司投研实力
                switchs(3);
                mViewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Serves the prebuilt fragments from the list instead of creating new ones in getItem.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;  // 页卡视图集合

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override

        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return list == null ? 0 : list.size();  // 获得页卡数
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        //得到每个页面
        @Override
        public Fragment getItem(int position) {
            // Returns the same fragment instance each time for a given position; the valid range
            // is 0 to getCount() - 1.
            return list.get(position);
        }

        // 每个条目重载之前调用的函数
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed whenever notifyDataSetChanged runs, so the
            // pager rebuilds the pages instead of keeping them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page view belongs to an item when it is that fragment's root view.
            return arg0 == ((Fragment) arg1).getView();

        }

    }

    /**
     * Each case colours the chosen label #0071DA and the other three #333333, then resets the
     * others to plain text, so only one score is shown at a time. For example, position 1 with
     * riskScore "85" gives "抗风险性\n(85)". A position outside 0 to 3 matches no case and leaves the
     * header unchanged.
     */
    private void switchs(int position) {
        switch (position) {
            case 0:
                sybx_tv.setTextColor(Color.parseColor("#0071DA"));
                kfxx_tv.setTextColor(Color.parseColor("#333333"));
                glnl_tv.setTextColor(Color.parseColor("#333333"));
                tysl_tv.setTextColor(Color.parseColor("#333333"));
                // String concatenation turns a null score into the text "(null)" instead of
                // throwing.
                sybx_tv.setText("收益表现" + "\n" + "(" + performanceScore + ")");
                kfxx_tv.setText("抗风险性");
                glnl_tv.setText("经理管理能力");
                tysl_tv.setText("公司投研实力");

                // view1 to view4 are the indicators for the four tabs, in page order; only the
                // selected one stays visible and the rest are GONE, so they take up no space.
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                break;
            case 1:
                sybx_tv.setTextColor(Color.parseColor("#333333"));
                kfxx_tv.setTextColor(Color.parseColor("#0071DA"));
                glnl_tv.setTextColor(Color.parseColor("#333333"));
                tysl_tv.setTextColor(Color.parseColor("#333333"));
                sybx_tv.setText("收益表现");
                // Shows the score on a second line under the label, the same layout as the other
                // three cases.
                kfxx_tv.setText("抗风险性" + "\n" + "(" + riskScore + ")");
                glnl_tv.setText("经理管理能力");
                tysl_tv.setText("公司投研实力");

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.GONE);
                view4.setVisibility(View.GONE);
                break;
            case 2:
                sybx_tv.setTextColor(Color.parseColor("#333333"));
                kfxx_tv.setTextColor(Color.parseColor("#333333"));
                glnl_tv.setTextColor(Color.parseColor("#0071DA"));
                tysl_tv.setTextColor(Color.parseColor("#333333"));
                sybx_tv.setText("收益表现");
                kfxx_tv.setText("抗风险性");
                // The manager score is added only while this tab is selected.
                glnl_tv.setText("经理管理能力" + "\n" + "(" + managerScore + ")");
                tysl_tv.setText("公司投研实力");

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.VISIBLE);
                view4.setVisibility(View.GONE);
                break;
            case 3:
                sybx_tv.setTextColor(Color.parseColor("#333333"));
                kfxx_tv.setTextColor(Color.parseColor("#333333"));
                glnl_tv.setTextColor(Color.parseColor("#333333"));
                tysl_tv.setTextColor(Color.parseColor("#0071DA"));
                sybx_tv.setText("收益表现");
                kfxx_tv.setText("抗风险性");
                glnl_tv.setText("经理管理能力");
                // The company label receives fundCompanyScore, the last of the four values read in
                // setContentView.
                tysl_tv.setText("公司投研实力" + "\n" + "(" + fundCompanyScore + ")");

                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                view3.setVisibility(View.GONE);
                // With the company tab selected, only view4 is left visible.
                view4.setVisibility(View.VISIBLE);
                break;
        }

    }
}
