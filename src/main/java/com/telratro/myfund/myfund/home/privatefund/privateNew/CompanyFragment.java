/*
 * Shows the managing company of one private fund. onCreate sends a request keyed by the fundCode
 * argument through the host activity. The reply comes back to onReceiveData, which passes it
 * through XMLUtils.xmlReturn and parses the result as a JSON array of FundDetailCompanyBean. The
 * first row then fills the name, two yield figures and the fund count. onReceiveData writes to
 * views bound in initView, so it needs onCreateView to have run first, and tapping the managers
 * block opens the company screen for that row's org code.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.privateplacement.FundDetailCompanyBean;
import com.telratro.myfund.myfund.simu.SiMuFundCompanyActivity;
import com.telratro.myfund.utils.XMLUtils;

import java.util.List;

public class CompanyFragment extends BaseFragment {
    private View view;
    private String fundCode;

    private TextView zanwu;//暂无本基金简介
    private TextView huibao;//成立至今
    private TextView thisyear;//今年以来
    private TextView qxjj;//旗下基金只数
    private TextView name;
    private PrivateFundNewActivity activity;
    private LinearLayout managers;//点击进入私募管理人

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a PrivateFundNewActivity or this cast throws, and the arguments bundle
        // must be set with a fundCode entry.
        activity = (PrivateFundNewActivity) getActivity();
        fundCode = getArguments().getString("fundCode");
        RequestParams params = new RequestParams(activity);
        params.put("fundcode", fundCode);
        Log.d("ServerAsyncRequesters", "onCreate: "+params.toString());
        Log.d("ServerAsyncRequesters", "onCreate: "+ApiType.SimuCompany.getOpt());
        // This fragment is passed as the receiver, so the reply arrives in onReceiveData tagged
        // ApiType.SimuCompanyTest, the same type that method filters on.
        activity.execApi(ApiType.SimuCompanyTest, params, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the fragment's view is recreated;
        // initView still re-binds every widget and re-registers the view with the activity each
        // time.
        if (view == null) {
            view = View.inflate(activity, R.layout.fragment_company2, null);
        }
        initView(view);
        return view;
    }

    @Override
    protected void onViewClick(View v) {

    }

    private void initView(View v) {
        name = (TextView) v.findViewById(R.id.name);
        qxjj = (TextView) v.findViewById(R.id.qxjj);
        huibao = (TextView) v.findViewById(R.id.huibao);
        thisyear = (TextView) v.findViewById(R.id.thisyear);
        managers = (LinearLayout) v.findViewById(R.id.managers);
        zanwu = (TextView) v.findViewById(R.id.zanwu);
        activity.jjjl.setViewPosition(v, 0);
    }

    @Override
    public void onReceiveData(ApiType apiType, final String value) {
        super.onReceiveData(apiType, value);
        // Replies of any other ApiType are left to the base class and change nothing here.
        if (apiType == ApiType.SimuCompanyTest) {
            Log.d("ServerAsyncRequesters", "onReceiveData:1 ->" + value);

            try {
                String backValue = XMLUtils.xmlReturn(value, getContext());
                final List<FundDetailCompanyBean> fundDetailCompanyBeen = JSON.parseArray(backValue, FundDetailCompanyBean.class);
                Log.d("ServerAsyncRequesters", "onReceiveData:2 ->" + fundDetailCompanyBeen.size());
                // These two visibility changes happen before the emptiness check, so an empty
                // array still shows the managers block and hides the no-data text.
                managers.setVisibility(View.VISIBLE);
                zanwu.setVisibility(View.GONE);
                if (fundDetailCompanyBeen != null && fundDetailCompanyBeen.size() > 0) {
                    // 安全的获取机构名称
                    try {
                        // 简称不为"--"时显示简称，否则显示全称
                        if (!fundDetailCompanyBeen.get(0).getOrg_short_name().equals("--"))

                            name.setText(fundDetailCompanyBeen.get(0).getOrg_short_name());
                        else {
                            name.setText(fundDetailCompanyBeen.get(0).getOrg_name());
                        }
                    } catch (Exception e) {
                        // Reached when the first row's short name is null, because calling equals
                        // on it throws; the name then shows the placeholder instead of crashing
                        // the handler.
                        name.setText("--");
                    }
                    // 安全的获取回报率
                    String gain1 = fundDetailCompanyBeen.get(0).getYield_of_since_establish_date();
                    // A yield counts as missing when null, blank or exactly "--". Otherwise the
                    // text is shown unchanged and only its leading character picks the color, so
                    // "-3.2%" gets the negative color and "5.1%" the other one.
                    if (gain1 == null || gain1.trim().isEmpty() || "--".equals(gain1)) {

                        huibao.setText("--");
                        huibao.setTextColor(Color.parseColor("#999999"));
                    } else {
                        huibao.setText(gain1);
                        if (gain1.startsWith("-")) {
                            huibao.setTextColor(Color.parseColor("#04A000"));
                        } else {
                            huibao.setTextColor(Color.parseColor("#ED0000"));
                        }
                    }

                    // 安全的获取累计收益率
                    String gain2 = fundDetailCompanyBeen.get(0).getOrg_accumulate_Yield();
                    // Same rules as the since-establishment yield above; note that the thisyear
                    // view is filled from the accumulated yield field.
                    if (gain2 == null || gain2.trim().isEmpty() || "--".equals(gain2)) {
                        thisyear.setText("--");

                        thisyear.setTextColor(Color.parseColor("#999999"));
                    } else {
                        thisyear.setText(gain2);
                        if (gain2.startsWith("-")) {
                            thisyear.setTextColor(Color.parseColor("#04A000"));
                        } else {
                            thisyear.setTextColor(Color.parseColor("#ED0000"));
                        }
                    }
                    Log.d("ServerAsyncRequesters", "onReceiveData:3 ->" + fundDetailCompanyBeen.get(0).getCounter_dur());
                    // The count is concatenated as returned, so a null count prints as the word
                    // null inside the label.
                    qxjj.setText("旗下基金" + fundDetailCompanyBeen.get(0).getCounter_dur() + "只");
                    managers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, SiMuFundCompanyActivity.class);
                            // The listener reads the captured list when clicked, and only the
                            // first row's org code is passed on as companyCode.
                            intent.putExtra("companyCode", fundDetailCompanyBeen.get(0).getOrg_code());
                            startActivity(intent);
                        }
                    });
                } else {
                    // Empty array: every figure falls back to "--", both yields take the
                    // placeholder color, and no click listener is attached to managers.
                    huibao.setText("--");
                    thisyear.setText("--");
                    qxjj.setText("旗下基金--只");
                    name.setText("--");
                    huibao.setTextColor(Color.parseColor("#999999"));
                    thisyear.setTextColor(Color.parseColor("#999999"));
                }
            } catch (Exception e) {
                // Any failure in conversion, parsing or the size call lands here. Only the two
                // yield views are reset; the name and count keep whatever they showed before.
                Log.e("CompanyFragment_CRASH", "崩溃了！", e);
                // 出错显示默认值
                huibao.setText("--");
                thisyear.setText("--");
                huibao.setTextColor(Color.parseColor("#999999"));
                thisyear.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

}
