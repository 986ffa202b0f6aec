/*
 * Shows a fund's dividend records and split records for the "fundCode" argument. onCreateView
 * inflates and caches the layout, then starts two independent TradeCall requests, each sending it
 * as "FundCode". Each callback passes its response to TradeCall.rows for its own container, and
 * shows that section's empty label when the returned count is not positive.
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
 * 基金档案-分红：分红配送记录与拆分记录（参数 "fundCode"）。
 */
public class FenHongFragment extends BaseFragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls return the cached view, so the layout is inflated and both requests are sent
        // only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_fenhong, container, false);
            String fundCode = getArguments() == null ? null : getArguments().getString("fundCode");
            load(Url_8484.GET_FHPS, fundCode, R.id.ll_fenhong, R.id.tv_fenhong_empty);
            load(Url_8484.GET_CFXQ, fundCode, R.id.ll_chaifen, R.id.tv_chaifen_empty);
        }
        return view;
    }

    private void load(String url, String fundCode, final int box, final int empty) {
        Map<String, String> params = new HashMap<>();
        params.put("FundCode", fundCode);
        TradeCall.get(getActivity(), url, params, data -> {
            // The response can arrive after the view or activity is gone; the callback then does
            // nothing.
            if (view == null || getActivity() == null) {
                return;
            }
            // A null response counts as zero rows.
            int n = data == null ? 0 : TradeCall.rows((LinearLayout) view.findViewById(box), data);
            view.findViewById(empty).setVisibility(n > 0 ? View.GONE : View.VISIBLE);
        });
    }

    @Override
    protected void onViewClick(View v) {
    }
}
