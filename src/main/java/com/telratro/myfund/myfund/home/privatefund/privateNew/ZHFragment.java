/*
 * Third page of the private fund detail pager, showing the comprehensive evaluation. The view is
 * inflated and the GetFundIntervalEvalue request sent only on the first onCreateView. Every call
 * re-registers the cached view as page 2 of the host activity's qjsy pager, so the pager height
 * can follow this page.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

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
 * 私募详情-综合评估（区间收益/区间风险之后的第三页）：GetFundIntervalEvalue 的各项评估值。
 */
public class ZHFragment extends BaseFragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_zh, container, false);
            Map<String, String> params = new HashMap<>();
            // The fundCode argument is sent under the lowercase key fundcode; missing arguments
            // send null.
            params.put("fundcode", getArguments() == null ? null : getArguments().getString("fundCode"));
            TradeCall.get(getActivity(), Url_8484.GetFundIntervalEvalue, params, data -> {
                // Skips the update when the fragment is no longer attached to an activity.
                if (getActivity() == null) {
                    return;
                }
                // A null result, or zero rows reported by TradeCall.rows, shows the empty hint
                // instead of the list.
                int n = data == null ? 0 : TradeCall.rows((LinearLayout) view.findViewById(R.id.ll_zh), data);
                view.findViewById(R.id.tv_zh_empty).setVisibility(n > 0 ? View.GONE : View.VISIBLE);
            });
        }
        if (getActivity() instanceof PrivateFundNewActivity) {
            ((PrivateFundNewActivity) getActivity()).qjsy.setViewPosition(view, 2);
        }
        return view;
    }

    @Override
    protected void onViewClick(View v) {
    }
}
