/*
 * A popup filter with two single-choice label groups, one for manager category and one for
 * investment strategy. Select-change callbacks copy the chosen label index into type and stragey.
 * Reset puts both groups and the fields back to index 0. Confirm passes (type, stragey) to the
 * registered listener and then dismisses. show places the popup just below an anchor view.
 */
package com.telratro.myfund.view.views;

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

public class PopLableCompanyFilterView extends PopupWindow
{

    private Rect mRect = new Rect();
    /**
     * Reused by each show call to receive the anchor's on-screen x and y.
     */
    private final int[] mLocation = new int[2];
    private int popupGravity = Gravity.NO_GRAVITY;
    private Context mContext;
    private int mScreenWidth, mScreenHeight;
    private LabelsView mLabelsViewYear;
    private LabelsView mLabelsViewType;
    private TextView reset;
    private TextView confirm;
    private int stragey;
    private int finace;
    private int type;

    private boolean mIsDirty;

    /**
     * May be left unset; confirm checks for null before calling it.
     */
    public void setOnClickListener(OnClickListener onClickListener)
    {
        this.mOnClickListener = onClickListener;
    }

    private OnClickListener mOnClickListener;

    public PopLableCompanyFilterView(Context context, int width, int height)
    {
        mContext = context;
        setFocusable(true);
        setTouchable(true);
        // Focusable plus outside-touchable lets a tap outside the popup close it.
        setOutsideTouchable(true);
        mScreenWidth = Utils.getScreenWidth(mContext);
        mScreenHeight = Utils.getScreenHeight(mContext);
        setWidth(width);
        setHeight(height);
        // An empty background drawable is set because older platform versions only dismiss on
        // outside touches when a background exists.
        setBackgroundDrawable(new BitmapDrawable());
        View contentView= LayoutInflater.from(context).inflate(R.layout.pop_lable_companyfilter_view, null);
        setContentView(contentView);
        initUI();
    }

    public PopLableCompanyFilterView(Context context)
    {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initUI()
    {
        stragey=0;
        type=0;
        finace=0;
        // Despite its name, this group is filled below with manager-category labels, and its
        // selection feeds type.
        mLabelsViewYear=getContentView().findViewById(R.id.mLabelsViewYear);
        mLabelsViewType=getContentView().findViewById(R.id.mLabelsViewType);
        // Must run after both label views are looked up above, since it registers listeners on
        // them.
        initClick();
        reset=getContentView().findViewById(R.id.reset);
        confirm=getContentView().findViewById(R.id.confirm);
        ArrayList<String>typeLabels=new ArrayList<>();
        typeLabels.add("不限");
        typeLabels.add("私募证券投资基金管理人");
        typeLabels.add("私募股权创业投资基金管理人");
        typeLabels.add("其它私募投资基金管理人");
        mLabelsViewYear.setLabels(typeLabels);
        // Index 0 is the "不限" (no restriction) label, matching the initial type of 0.
        mLabelsViewYear.setSelects(0);

        ArrayList<String>strategyLabels=new ArrayList<>();
        strategyLabels.add("不限");
        strategyLabels.add("股票单边");
        strategyLabels.add("股票多空");
        strategyLabels.add("债券策略");
        strategyLabels.add("管理期货");
        strategyLabels.add("宏观策略");
        strategyLabels.add("市场中性");
        strategyLabels.add("套利策略");
        strategyLabels.add("多策略");
        strategyLabels.add("定增策略");
        strategyLabels.add("组合策略");
        strategyLabels.add("新三板策略");
        strategyLabels.add("其他");
        mLabelsViewType.setLabels(strategyLabels);
        mLabelsViewType.setSelects(0);
        reset.setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The fields are zeroed directly as well, so they read 0 after reset whether
                    // or not setSelects fires the select-change callbacks.
                    mLabelsViewYear.setSelects(0);
                    mLabelsViewType.setSelects(0);
                    stragey=0;
                    type=0;
                    finace=0;
                }
            });
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(mOnClickListener!=null){
                    // Values are label indices, not text; choosing "债券策略" in the strategy group
                    // reports strategy 3.
                    mOnClickListener.onClick(type,stragey);
                }
                // The popup closes on confirm even when no listener is registered.
                dismiss();
            }
        });
    }

    private void initClick(){
        mLabelsViewYear.setOnLabelClickListener(new LabelsView.OnLabelClickListener()
        {
            @Override
            public void onLabelClick(View label, String labelText, int position)
            {
                // Re-selecting only the clicked position keeps exactly one label selected in the
                // group.
                mLabelsViewYear.setSelects(position);
            }
        });

        mLabelsViewType.setOnLabelClickListener(new LabelsView.OnLabelClickListener()
        {
            @Override
            public void onLabelClick(View label, String labelText, int position)
            {
                mLabelsViewType.setSelects(position);
            }
        });
        mLabelsViewYear.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener()
        {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position)
            {
                // Runs for both select and deselect events; only a select event updates type.
                if (isSelect) {
                    type=position;
                }
            }
        });
        mLabelsViewType.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener()
        {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position)
            {
                // Deselect events are ignored here as well, so stragey keeps the last selected
                // index.
                if (isSelect) {
                    stragey=position;
                }
            }
        });
    }

    public void show(View anchor)
    {
        anchor.getLocationOnScreen(mLocation);

        // The rect has zero width; its bottom is the anchor's top plus its height plus 10 px, e.g.
        // top 200 and height 48 gives 258.
        mRect.set(mLocation[0], mLocation[1], mLocation[0],
                mLocation[1] + anchor.getHeight()+10);

        if (mIsDirty)
        {
            populateActions();
        }

        // With NO_GRAVITY the x and y offsets are measured from the screen's top-left, so the
        // popup's left edge lines up with the anchor and its top sits 10 px below it.
        showAtLocation(anchor, popupGravity, mLocation[0], mRect.bottom);
    }

    private void populateActions()
    {
        // Only clears the flag; no labels are rebuilt here.
        mIsDirty = false;
    }

    public interface OnClickListener
    {
        /**
         * type and strategy are zero-based positions within their label lists.
         */
        void onClick(int type, int strategy);
    }
}
