/*
 * Date picker dialog whose header holds a start row and an end row and whose footer has confirm
 * and cancel buttons. Tapping a row highlights it in main_app2 on white, greys out the other and
 * flips isEnd. isEnd() and the two value TextViews are exposed so code outside can tell which row
 * is active and write into it. Confirm calls the parent's onSubmit; cancel dismisses first, then
 * calls onCancel.
 */
package com.telratro.myfund.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.qqtheme.framework.picker.DatePicker;

import com.telratro.myfund.R;
import com.telratro.myfund.databinding.DataStartToEndHeaderViewBinding;

public class DataStartToEndPicker extends DatePicker {
    /**
     * Starts false; tapping the start row sets it true and tapping the end row sets it false, so
     * true means the start row is highlighted.
     */
    private boolean isEnd = false;
    /**
     * Both stay null until makeHeaderView has run.
     */
    private TextView tvStartValue;
    private TextView tvEndValue;
    private Activity activity;

    public DataStartToEndPicker(Activity activity) {
        super(activity);
        this.activity=activity;
    }

    @Override
    protected View makeHeaderView() {
        final View view = View.inflate(activity, R.layout.data_start_to_end_header_view, null);
        final DataStartToEndHeaderViewBinding mBinding = DataBindingUtil.bind(view);
        tvStartValue=mBinding.tvStartValue;
        tvEndValue=mBinding.tvEndValue;

        mBinding.llStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener acts only when the other row is active, so a repeat tap on the
                // same row changes nothing; at first only a tap on the start row has any effect.
                if (!isEnd) {
                    isEnd = true;
                    mBinding.llStart.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    mBinding.tvStartKey.setTextColor(activity.getResources().getColor(R.color.main_app2));
                    mBinding.tvStartValue.setTextColor(activity.getResources().getColor(R.color.main_app2));

                    mBinding.llEnd.setBackgroundColor(activity.getResources().getColor(R.color.bg_f9));
                    mBinding.tvEndKey.setTextColor(activity.getResources().getColor(R.color.gray_99));
                    mBinding.tvEndValue.setTextColor(activity.getResources().getColor(R.color.gray_99));
                }
            }
        });
        mBinding.llEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEnd) {
                    isEnd = false;
                    mBinding.llEnd.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    mBinding.tvEndKey.setTextColor(activity.getResources().getColor(R.color.main_app2));
                    mBinding.tvEndValue.setTextColor(activity.getResources().getColor(R.color.main_app2));

                    mBinding.llStart.setBackgroundColor(activity.getResources().getColor(R.color.bg_f9));
                    mBinding.tvStartKey.setTextColor(activity.getResources().getColor(R.color.gray_99));
                    mBinding.tvStartValue.setTextColor(activity.getResources().getColor(R.color.gray_99));
                }
            }
        });

        return view;
    }

    @Override
    protected View makeCenterView() {
        return super.makeCenterView();
    }

    @Override
    protected View makeFooterView() {
        final View view = View.inflate(activity,R.layout.data_start_to_end_footer_view, null);

        // Confirm calls only onSubmit; unlike cancel below, it does not dismiss here.
        view.findViewById(R.id.tvEnsure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });

        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onCancel();
            }
        });
        return view;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public TextView getTvStartValue() {
        return tvStartValue;
    }

    public TextView getTvEndValue() {
        return tvEndValue;
    }
}
