/*
 * Builds a popup filter panel with three single-choice label groups and reports the chosen index
 * of each group to a callback. The constructor sets up the window, then initUI inflates the
 * layout, fills each LabelsView and starts every group at index 0. Select-change listeners copy
 * the selected position into the fields stragey, edbackground and area. Reset puts all three
 * groups and fields back to 0, and confirm passes the three indices to the registered
 * OnClickListener and closes the popup. show places the window just below a given anchor view.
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

public class PopLableManagerFilterView extends PopupWindow {

    // 上下文
    private Context mContext;
    /**
     * Reused on each show call to hold the anchor's screen position, so no new objects are made
     * per display.
     */
    private Rect mRect = new Rect();
    private final int[] mLocation = new int[2];
    /**
     * Only read in show; when true it causes populateActions to run before showing, which clears
     * it again.
     */
    private boolean mIsDirty;
    private int popupGravity = Gravity.NO_GRAVITY;
    private OnClickListener mOnClickListener;
    private LabelsView mLabelsViewYear;
    private LabelsView mLabelsViewType;
    private LabelsView mLabelsViewArea;
    private TextView reset;
    private TextView confirm;
    /**
     * Index of the selected label in mLabelsViewYear, where 0 is the first label; the same scheme
     * holds for edbackground and area below.
     */
    private int stragey;
    private int edbackground;
    private int area;
    /** 屏幕的宽高 */
    private int mScreenHeight;
    private int mScreenWidth;
    public PopLableManagerFilterView(Context context){
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public PopLableManagerFilterView(Context context, int width, int height) {
        mContext = context;
        /** 设置PopUpWindow的属性 */
        setFocusable(true);
        setTouchable(true);
        // Together with focusable and the non-null background set below, a touch outside the
        // content can dismiss the window.
        setOutsideTouchable(true);

        mScreenWidth = Utils.getScreenWidth(mContext);
        mScreenHeight = Utils.getScreenHeight(mContext);

        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(new BitmapDrawable());

        /** 为PopUpWindow设置视图布局 */
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_lable_managerfilter_view, null);
        setContentView(contentView);
        // Must run after setContentView, because initUI looks up every child view through
        // getContentView.
        initUI();

    }
    private void initUI() {
        stragey = 0;
        edbackground = 0;
        area = 0;
        mLabelsViewYear = (LabelsView) getContentView().findViewById(R.id.mLabelsViewYear);
        mLabelsViewType = (LabelsView) getContentView().findViewById(R.id.mLabelsViewType);
        mLabelsViewArea = (LabelsView) getContentView().findViewById(R.id.mLabelsViewArea);
        // Runs before any labels are set, so the listeners are in place when setSelects(0) is
        // first called below.
        initClick();
        reset = (TextView) getContentView().findViewById(R.id.reset);
        confirm = (TextView) getContentView().findViewById(R.id.confirm);
        List<String> labelsYear = new ArrayList<>();
        labelsYear.add("不限");
        labelsYear.add("股票单边");
        labelsYear.add("股票多空");
        labelsYear.add("债券策略");
        labelsYear.add("管理期货");
        labelsYear.add("宏观策略");
        labelsYear.add("市场中性");
        labelsYear.add("套利策略");
        labelsYear.add("多策略");
        labelsYear.add("定增策略");
        labelsYear.add("组合策略");
        labelsYear.add("新三板策略");
        labelsYear.add("其他");
        mLabelsViewYear.setLabels(labelsYear);
        // Each group starts on index 0, which matches the 0 values given to the three fields at
        // the top of this method.
        mLabelsViewYear.setSelects(0);
        List<String> labelsType = new ArrayList<>();
        labelsType.add("不限");
        labelsType.add("博士研究生");
        labelsType.add("硕士研究生");
        labelsType.add("本科");
        labelsType.add("大专");
        labelsType.add("其它");
        mLabelsViewType.setLabels(labelsType);
        mLabelsViewType.setSelects(0);
        List<String> labelsArea = new ArrayList<>();
        labelsArea.add("不限");
        labelsArea.add("北京");
        labelsArea.add("上海");
        labelsArea.add("深圳");
        labelsArea.add("广州");
        labelsArea.add("其它");
        mLabelsViewArea.setLabels(labelsArea);
        mLabelsViewArea.setSelects(0);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are also set to 0 directly, so they are correct even if setSelects
                // does not fire the select-change listeners.
                mLabelsViewYear.setSelects(0);
                mLabelsViewType.setSelects(0);
                mLabelsViewArea.setSelects(0);
                stragey = 0;
                edbackground = 0;
                area = 0;
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, confirm only dismisses the popup and the chosen
                // indices are dropped.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(stragey, edbackground, area);
                }
                dismiss();
            }
        });
    }
    private void initClick() {
        mLabelsViewYear.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String str, int position) {
                // This click handler only moves the selection; the recorded index comes from the
                // select-change listener on the same group.
                mLabelsViewYear.setSelects(position);
            }
        });
        mLabelsViewType.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String str, int position) {
                mLabelsViewType.setSelects(position);
            }
        });
        mLabelsViewArea.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String str, int position) {
                mLabelsViewArea.setSelects(position);
            }
        });
        mLabelsViewYear.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String str, boolean isSelect, int position) {
                // The position is stored whether isSelect is true or false.
                stragey = position;
            }
        });
        mLabelsViewType.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String str, boolean isSelect, int position) {
                edbackground = position;
            }
        });
        mLabelsViewArea.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String str, boolean isSelect, int position) {
                area = position;
            }
        });
    }
    public void show(View anchor) {
        anchor.getLocationOnScreen(mLocation);
        // The bottom edge is the anchor's top plus its height plus 10 pixels. For example, an
        // anchor at y=200 with height 48 gives a bottom of 258.
        mRect.set(mLocation[0], mLocation[1], mLocation[0], mLocation[1] + anchor.getHeight() + 10);
        if (mIsDirty) {
            populateActions();
        }
        // With NO_GRAVITY, the x and y values are offsets from the top-left corner. The popup
        // therefore opens at the anchor's left edge and 10 pixels below its bottom.
        showAtLocation(anchor, popupGravity, mLocation[0], mRect.bottom);
    }
    private void populateActions() {
        mIsDirty = false;
    }
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
    public interface OnClickListener {
        /**
         * Each argument is a zero-based label index for its group, and 0 stands for the first
         * label in that group.
         */
        public void onClick(int strategy, int edbackground, int area);
    }
}
