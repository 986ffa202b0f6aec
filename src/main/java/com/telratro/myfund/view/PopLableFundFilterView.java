/*
 * A drop-down filter popup with four single-choice label groups: duration, fund type, status and
 * region. Each group's select-change listener copies the selected position into an int field.
 * Reset puts every group and field back to position 0, the 不限 label. Confirm passes the four
 * positions to the registered OnClickListener and then dismisses. show() places the window's
 * top-left corner just below the anchor view. The constructor inflates the content view before
 * initUI, because initUI looks up its views there.
 */
package com.telratro.myfund.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.telratro.myfund.R;
import com.telratro.myfund.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PopLableFundFilterView extends PopupWindow {

    private Context mContext;
    private OnClickListener mOnClickListener;
    private LabelsView mLabelsViewYear;
    private LabelsView mLabelsViewType;
    private LabelsView mLabelsViewStatus;
    private LabelsView mLabelsViewArea;

    private TextView reset;
    private TextView confirm;

    /**
     * Selected label positions, as indices into the lists built in initUI, with 0 as the first
     * label of every list. Ranges: year 0–4, type 0–4, status 0–2, area 0–5.
     */
    private int year;
    private int type;
    private int status;
    private int area;

    private int sourceType;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean mIsDirty;

    /**
     * Scratch storage reused by show(): mLocation receives the anchor's on-screen x and y, and
     * mRect spans from there to just below the anchor.
     */
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    private int popupGravity = Gravity.NO_GRAVITY;


    public PopLableFundFilterView(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PopLableFundFilterView(Context context, int width, int height) {
        mContext = context;
        // At this point type still holds its field default, 0, because initUI sets the selection
        // fields later.
        this.sourceType = type;

        setFocusable(true);//设置PopupWindow可获得焦点
        setTouchable(true); //设置PopupWindow可触摸
        // Focusable plus outside-touchable lets a tap outside the window dismiss it; the non-null
        // background set below goes with this.
        setOutsideTouchable(true); //设置非PopupWindow区域可触摸

        //获取手机的屏幕宽高
        mScreenWidth = Utils.getScreenWidth(mContext);
        mScreenHeight = Utils.getScreenHeight(mContext);

        setWidth(width);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());

        // The layout must contain the four LabelsView ids plus reset and confirm, or the lookups
        // in initUI return null.
        setContentView(LayoutInflater.from(mContext).
                inflate(R.layout.pop_lable_fundfilter_view, null));

        initUI();
    }


    private void initUI() {

        year = 0;
        type = 0;
        status = 0;
        area = 0;

        mLabelsViewYear = (LabelsView) getContentView().findViewById(R.id.mLabelsViewYear);
        mLabelsViewType = (LabelsView) getContentView().findViewById(R.id.mLabelsViewType);
        mLabelsViewStatus = (LabelsView) getContentView().findViewById(R.id.mLabelsViewStatus);
        mLabelsViewArea = (LabelsView) getContentView().findViewById(R.id.mLabelsViewArea);

        // Listeners are attached before the labels are set, so they are in place before the
        // initial setSelects(0) calls.
        initClick();

        reset = (TextView) getContentView().findViewById(R.id.reset);
        confirm = (TextView) getContentView().findViewById(R.id.confirm);

        List<String> yearLabels = new ArrayList<>();
        yearLabels.add("不限");
        yearLabels.add("6个月以下");
        yearLabels.add("6个月到一年");
        yearLabels.add("1年到三年");
        yearLabels.add("3年以上");
        mLabelsViewYear.setLabels(yearLabels);
        // Position 0 is preselected so the group starts on 不限, matching year = 0 above.
        mLabelsViewYear.setSelects(0);

        List<String> typeLabels = new ArrayList<>();
        typeLabels.add("不限");
        typeLabels.add("私募证券");
        typeLabels.add("私募股权");
        typeLabels.add("创业投资");
        typeLabels.add("其它");
        mLabelsViewType.setLabels(typeLabels);
        mLabelsViewType.setSelects(0);

        List<String> statusLabels = new ArrayList<>();
        statusLabels.add("不限");
        statusLabels.add("运行中");
        statusLabels.add("以清盘");
        mLabelsViewStatus.setLabels(statusLabels);
        mLabelsViewStatus.setSelects(0);

        List<String> areaLabels = new ArrayList<>();
        areaLabels.add("不限");
        areaLabels.add("北京");
        areaLabels.add("上海");
        areaLabels.add("深圳");
        areaLabels.add("广州");
        areaLabels.add("其它");
        mLabelsViewArea.setLabels(areaLabels);
        mLabelsViewArea.setSelects(0);

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLabelsViewYear.setSelects(0);
                mLabelsViewType.setSelects(0);
                mLabelsViewStatus.setSelects(0);
                mLabelsViewArea.setSelects(0);

                // The fields are zeroed directly as well, so they hold 0 whether or not setSelects
                // reports the change to the listeners.
                year = 0;
                type = 0;
                status = 0;
                area = 0;
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, confirm only closes the window, and the selection stays in
                // the fields for the next show.
                if(mOnClickListener != null)
                    mOnClickListener.onClick(year, type, status, area);
                dismiss();
            }
        });
    }

    private void initClick() {

        mLabelsViewYear.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String data, int position) {
                // A click selects the label by position, and the select-change listener below
                // records that position.
                mLabelsViewYear.setSelects(position);

            }
        });

        mLabelsViewType.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String data, int position) {
                mLabelsViewType.setSelects(position);
            }
        });

        mLabelsViewStatus.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String data, int position) {
                mLabelsViewStatus.setSelects(position);
            }
        });

        mLabelsViewArea.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String data, int position) {
                mLabelsViewArea.setSelects(position);
            }
        });

        mLabelsViewYear.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
                // The position is stored whether isSelect is true or false, so the field follows
                // the last change event the view reports.
                year = position;
            }
        });

        mLabelsViewType.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
                type = position;
            }
        });

        mLabelsViewStatus.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
                status = position;
            }
        });

        mLabelsViewArea.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
                area = position;
            }
        });
    }


    /**
     * 显示popupWindow
     *
     * @param anchorView
     */
    public void show(View anchorView) {
        anchorView.getLocationOnScreen(mLocation);
        // Example: an anchor at screen (40, 300) with height 100 gives mRect.bottom = 300 + 100 +
        // 10 = 410, so the window opens at (40, 410), 10 px below the anchor.
        mRect.set(mLocation[0], mLocation[1], mLocation[0], mLocation[1]
                + anchorView.getHeight()+10);
        // populateActions runs only when the dirty flag is set, and it clears the flag.
        if (mIsDirty) {
            populateActions();
        }
        // With NO_GRAVITY, x and y place the window's top-left corner in screen coordinates.
        showAtLocation(anchorView, popupGravity, mLocation[0], mRect.bottom);
    }

    private void populateActions() {
        mIsDirty = false;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Receives the four selected positions on confirm, in the ranges listed at the fields.
     */
    public interface OnClickListener {
        void onClick(int year, int type, int status, int area);
    }
}
