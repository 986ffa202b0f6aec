/*
 * Shows the first manager of a private fund and links to the fuller list or to a single manager's
 * page. `onCreate` sends a `SimuMangerNewTest` request with the `fundCode` argument through the
 * host `PrivateFundNewActivity`, and the reply comes back to `onReceiveData`. `onCreateView`
 * inflates the layout once, binds the widgets and registers the view with `activity.jjjl` at
 * position 1. `onReceiveData` first sets an empty "zanwu" state and then fills it from the list's
 * first item when there is one. With several managers the `ckgd` link opens `ManagerMoreActivity`;
 * with exactly one, tapping the block opens that manager's `SiMuFundManagerActivity` page.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.privateplacement.FundDetailManagerBean;
import com.telratro.myfund.myfund.simu.SiMuFundManagerActivity;

import java.util.List;

/**
 * 基金经理页面
 */
public class ManagerFragment extends BaseFragment {

    private PrivateFundNewActivity activity;
    private View view;
    private TextView name;
    private TextView year;
    private TextView qxjj;
    private TextView huibao;
    private TextView thisyear;
    private LinearLayout managers;
    private TextView zanwu;
    private ImageView manager_icon;
    private TextView ckgd;
    private String fundCode;
    private View viesw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a `PrivateFundNewActivity`; `execApi` and
        // `jjjl` come from it.
        activity = (PrivateFundNewActivity) getActivity();
        // The fragment must be created with an arguments Bundle holding "fundCode", because
        // `getArguments()` is dereferenced directly.
        fundCode = getArguments().getString("fundCode");

        RequestParams params = new RequestParams(activity);
        params.put("fundcode", fundCode);
        activity.execApi(ApiType.SimuMangerNewTest, params, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the view is recreated, but
        // `initView` still runs each time to re-bind the widget fields.
        if (view == null) {
            view = View.inflate(activity, R.layout.fragment_manager2, null);
        }
        initView(view);

        return view;
    }

    private void initView(View view) {
        name = view.findViewById(R.id.name);
        viesw = view.findViewById(R.id.viesw);
        year = view.findViewById(R.id.year);
        qxjj = view.findViewById(R.id.qxjj);
        huibao = view.findViewById(R.id.huibao);
        thisyear = view.findViewById(R.id.thisyear);
        managers = view.findViewById(R.id.managers);
        zanwu = view.findViewById(R.id.zanwu);
        manager_icon = view.findViewById(R.id.manager_icon);
        manager_icon.setOnClickListener(this);
        ckgd = view.findViewById(R.id.ckgd);
        activity.jjjl.setViewPosition(view, 1);
    }

    @Override
    public void onReceiveData(ApiType type, final String json) {
        super.onReceiveData(type, json);
        if (type == ApiType.SimuMangerNewTest) {
            try {
                final List<FundDetailManagerBean> list = JSON.parseArray(json, FundDetailManagerBean.class);

                // The empty state is applied before the size check, so an empty or null list
                // leaves `zanwu` visible and the more link hidden.
                managers.setVisibility(View.GONE);
                zanwu.setVisibility(View.VISIBLE);
                ckgd.setVisibility(View.GONE);
                viesw.setVisibility(View.GONE);

                if (list != null && list.size() > 0) {
                    managers.setVisibility(View.VISIBLE);
                    zanwu.setVisibility(View.GONE);

                    // Only the first manager is shown here even when the list is longer; the
                    // others are reachable through `ckgd`.
                    final FundDetailManagerBean bean = list.get(0);
                    name.setText(getShowValue(bean.getManager_name()));
                    String workYear = getShowValue(bean.getWork_year());
                    year.setText("从业年限" + workYear + "年");
                    String fundCount = getShowValue(bean.getCounter_present());
                    qxjj.setText("旗下基金" + fundCount + "只");

                    setYieldTextView(huibao, bean.getManger_yield_establish());
                    setYieldTextView(thisyear, bean.getManger_yield_YTD());

                    if (list.size() > 1) {
                        //查看更多
                        ckgd.setVisibility(View.VISIBLE);
                        viesw.setVisibility(View.VISIBLE);

                        ckgd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(activity, ManagerMoreActivity.class);
                                // The fund code is sent under the "managerCode" key, and
                                // `ManagerMoreActivity` reads that key back as its fund code.
                                intent.putExtra("managerCode", fundCode);
                                startActivity(intent);
                            }
                        });
                    } else if (list.size() == 1) {
                        ckgd.setVisibility(View.GONE);
                        viesw.setVisibility(View.GONE);

                        managers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A missing or blank code becomes "--", and in that case the tap
                                // does nothing.
                                String code = getShowValue(bean.getManager_code());
                                if (!code.equals("--")) {
                                    Intent intent = new Intent(activity, SiMuFundManagerActivity.class);
                                    intent.putExtra("managerCode", code);
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                }
            } catch (Exception e) {
                // On any parse or binding failure every field falls back to the "--" placeholders
                // and the empty state is shown.
                Log.e("ManagerFragment_CRASH", "崩溃了！", e);
                name.setText("--");
                year.setText("从业年限--年");
                qxjj.setText("旗下基金--只");

                huibao.setText("--");
                thisyear.setText("--");

                managers.setVisibility(View.GONE);
                zanwu.setVisibility(View.VISIBLE);
                ckgd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * The sign of the shown text picks the colour: "-3.2%" is green `#04A000`, "5.1%" is red
     * `#ED0000`, and missing values shown as "--" are gray.
     */
    private void setYieldTextView(TextView textView, String value) {
        String value2 = getShowValue(value);
        textView.setText(value2);
        if (!value2.equals("--")) {
            if (value2.startsWith("-")) {
                textView.setTextColor(Color.parseColor("#04A000"));
            } else {
                textView.setTextColor(Color.parseColor("#ED0000"));
            }
        } else {
            textView.setTextColor(Color.GRAY);
        }
    }

    /**
     * Null, whitespace-only and "--" values all become "--". Any other value is returned
     * untrimmed, so " 5 " stays " 5 ".
     */
    private String getShowValue(String value) {
        if (value == null || value.trim().isEmpty() || value.equals("--")) {
            value = "--";
        }
        return value;
    }
}
