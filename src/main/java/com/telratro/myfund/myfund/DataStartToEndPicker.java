/*
 * Builds a date picker whose header holds a start tab and an end tab and whose footer holds
 * confirm and cancel buttons. The picker library calls makeHeaderView and makeFooterView while
 * building its dialog. The header keeps the two value TextViews and flips isEnd when the user taps
 * the other tab, restyling both tabs. Callers read isEnd to learn which tab is active and use the
 * two getters to write the chosen date into the matching field.
 */
package com.telratro.myfund.myfund;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.qqtheme.framework.picker.DatePicker;

import com.telratro.myfund.R;
import com.telratro.myfund.databinding.DataStartToEndHeaderViewBinding;

public class DataStartToEndPicker extends DatePicker {
    /**
     * Kept for inflating layouts and resolving colors, since both views are built outside the
     * constructor.
     */
    private Activity activity;
    private TextView tvStartValue;
    private TextView tvEndValue;

    /**
     * False means the start tab is active and true the end tab; it starts false, so the start tab
     * counts as active until the end tab is tapped.
     */
    private boolean isEnd;

    public DataStartToEndPicker(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected View makeHeaderView() {
        final View inflate = View.inflate(activity, R.layout.data_start_to_end_header_view, null);
        final DataStartToEndHeaderViewBinding mBinding = DataBindingUtil.bind(inflate);
        tvStartValue = mBinding.tvStartValue;
        tvEndValue = mBinding.tvEndValue;
        mBinding.llStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already active does nothing; otherwise the start tab
                // gets the white background and main color and the end tab is greyed.
                if (isEnd) {
                    isEnd = false;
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
                // Mirror of the start handler: it only acts when switching away from the start
                // tab.
                if (!isEnd) {
                    isEnd = true;
                    mBinding.llEnd.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    mBinding.tvEndKey.setTextColor(activity.getResources().getColor(R.color.main_app2));
                    mBinding.tvEndValue.setTextColor(activity.getResources().getColor(R.color.main_app2));
                    mBinding.llStart.setBackgroundColor(activity.getResources().getColor(R.color.bg_f9));
                    mBinding.tvStartKey.setTextColor(activity.getResources().getColor(R.color.gray_99));
                    mBinding.tvStartValue.setTextColor(activity.getResources().getColor(R.color.gray_99));
                }
            }
        });

        return inflate;
    }

    @Override
    protected View makeCenterView() {
        return super.makeCenterView();
    }

    @Override
    protected View makeFooterView() {
        final View inflate = View.inflate(activity, R.layout.data_start_to_end_footer_view, null);
        inflate.findViewById(R.id.tvEnsure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
            }
        });
        inflate.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onCancel();
            }
        });
        return inflate;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * These are null until the library has called makeHeaderView, so read them only after the
     * header has been built.
     */
    public TextView getTvStartValue() {
        return tvStartValue;
    }

    public TextView getTvEndValue() {
        return tvEndValue;
    }
}
