/*
 * Fills three sections of a fund's holdings page by sending three independent requests with the
 * same fundCode argument. Each reply is rendered by TradeCall.rows into its own LinearLayout. A
 * section shows its empty label when its reply is null or produces no rows, regardless of how the
 * other sections fare.
 */
package com.telratro.myfund.myfund.ui_new;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.ui.TradeCall;
import com.telratro.myfund.myfund.url.Url_8484;

import java.util.HashMap;
import java.util.Map;

/**
 * 基金档案-持仓：资产配置、前十大股票、前五大债券（参数 "fundCode"）。
 */
public class ChiCangFragment extends BaseFragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the requests sent only once; later onCreateView calls return the
        // cached view without reloading.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_chicang, container, false);
            String fundCode = getArguments() == null ? null : getArguments().getString("fundCode");
            load(Url_8484.GET_ASSET_ALLOCTION, fundCode, R.id.ll_asset, R.id.tv_asset_empty);
            load(Url_8484.GET_STOCK_TOP10, fundCode, R.id.ll_stock, R.id.tv_stock_empty);
            load(Url_8484.GET_BOND_TOP5, fundCode, R.id.ll_bond, R.id.tv_bond_empty);
        }
        return view;
    }

    private void load(String url, String fundCode, final int box, final int empty) {
        Map<String, String> params = new HashMap<>();
        params.put("InputFundValue", fundCode);
        TradeCall.get(getActivity(), url, params, data -> {
            // Replies that arrive after the fragment has lost its activity are dropped.
            if (view == null || getActivity() == null) {
                return;
            }
            // rows clears the box itself, so a reply always replaces whatever the section showed
            // before.
            int n = data == null ? 0 : TradeCall.rows((LinearLayout) view.findViewById(box), data);
            view.findViewById(empty).setVisibility(n > 0 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected void onViewClick(View v) {
    }
}
