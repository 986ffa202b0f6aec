/*
 * Displays one category of funds in a vertical list. newInstance stores the category label in the
 * arguments and onCreate reads it back. onViewCreated maps the label to the key FundViewModel
 * caches under, observes that key's LiveData and hands each emitted list to
 * FundAdapter.setFundList. The ViewModel is scoped to this fragment, so each instance has its own
 * cache and starts its own load. A task posted to the view then asks a parent view of type
 * AutoHeightV2Pager to lay out again.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.R;

public class FundListFragment extends Fragment {
    private static final String ARG_FUND_TYPE = "fund_type";

    private String FundLabel;

    private FundAdapter adapter;

    private View rootView;


    public static FundListFragment newInstance(String fundType) {
        Bundle args = new Bundle();
        // A null type falls back to "全部", so FundLabel is non-null whenever the fragment comes
        // from here. mapFundType depends on that, because switching on null throws.
        args.putString(ARG_FUND_TYPE, fundType != null ? fundType : "全部");
        FundListFragment fragment = new FundListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            FundLabel = getArguments().getString(ARG_FUND_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fund_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.fundRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is created per view, so a recreated view starts empty and is filled when
        // observing delivers the LiveData's current value.
        adapter = new FundAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // 获取 ViewModel
        FundViewModel fundViewModel = new ViewModelProvider(this).get(FundViewModel.class);

        // 将标签转换为基金类型名称
        String convertedTypeFundLabel = mapFundType(FundLabel);

        Log.d("FundListFragment", "onCreate: convertedTypeFundLabel:   " + convertedTypeFundLabel);

        // 监听 LiveData 数据变化
        fundViewModel.getFunds(convertedTypeFundLabel)
                .observe(getViewLifecycleOwner(), funds -> adapter.setFundList(funds));

        // 在设置完数据后，等待视图完成布局测量后再通知 Pager 更新
        view.post(() -> {
            // Runs once the view's queued work reaches this task. Only a parent whose root view is
            // an AutoHeightV2Pager is asked to measure again.
            if (getParentFragment() != null) {
                // 获取父 Fragment 的视图
                View parentView = getParentFragment().getView();
                if (parentView instanceof AutoHeightV2Pager) {
                    parentView.requestLayout();
                }
            }
        });
    }

    /**
     * Turns a tab label into the category key that FundViewModel uses, e.g. "股票型" → "股票型基金". "其他",
     * "全部" and unknown labels pass through unchanged.
     */
    private String mapFundType(String chineseLabel) {
        switch (chineseLabel) {
            case "股票型":
                return "股票型基金";
            case "混合型":
                return "混合型基金";
            case "债券型":
                return "债券型基金";
            case "QDII型":
                return "QDII型基金";
            case "其他":
                return "其他";
            case "全部":
                return "全部";
            default:
                return chineseLabel; // 未知类型直接返回原值
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("fundListFragment", "onDestroyView: 销毁了吗");
        // Drops the reference to the destroyed view. The LiveData observer was tied to
        // getViewLifecycleOwner, so it is removed at this point as well.
        rootView = null;
    }
}
