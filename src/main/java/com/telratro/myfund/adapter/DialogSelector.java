/*
 * Shows a list of funds in a RecyclerView inside a dialog and lets the user toggle them before
 * confirming. Views are built in onCreate, so the constructors only store the list, the style and
 * the listeners. Row taps reach onItemClick through CommonAdapter, which flips each fund's
 * selector flag and records the fund in addList. The OK button then walks addList and tags each
 * fund still flagged with type "1" (style 1) or "2" (any other style). It appends each such fund
 * to optionalsxuan and reports it to the optional ButtonListener, then hands the whole
 * optionalsxuan list to OnSelectorListener.
 */
package com.telratro.myfund.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telratro.myfund.R;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.tool.DateUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the adapter's item listener, so row taps land in onItemClick below.
 */
public class DialogSelector extends Dialog implements CommonAdapter.OnItemClickListener {

    private OnSelectorListener cdListener;

    private Context context;

    private CommonAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * This is the same list object the caller passed in, and it is also handed to the adapter.
     * Selector flags, type and money are written into these fund objects in place, so the caller
     * sees the changes.
     */
    private List<GMFundOptionals> optionals = new ArrayList<>();//所有基金
    /**
     * Grows on every confirm and is passed to getSelectorData as this same list object, not a
     * copy.
     */
    private List<GMFundOptionals> optionalsxuan = new ArrayList<>();//已经选择的基金
    /**
     * Funds tapped since the last confirm, in first-tap order; a fund tapped twice is listed once,
     * with its flag back off.
     */
    private List<GMFundOptionals> addList = new ArrayList<>();//点击过的基金
    /**
     * Optional and left null by the four-argument constructor, which is why the confirm handlers
     * check it before each call.
     */
    private ButtonListener getButtonListener;
    private RecyclerView rv_selector_branch;

    private CommonAdapter mSelectorBranchAdapter;
    private TextView tv;
    private Button btn_cancel;
    private Button btn_ok;

    public DialogSelector(Context context, List<GMFundOptionals> optionals, int style,
                          ButtonListener getButtonListener, OnSelectorListener cdListener) {
        super(context);
        this.context = context;
        this.cdListener = cdListener;
        this.optionals = optionals;
        this.style = style;
        this.getButtonListener = getButtonListener;
    }

    /**
     * Variant without a ButtonListener; confirming then reports only the full list through
     * cdListener.
     */
    public DialogSelector(Context context, List<GMFundOptionals> optionals, int style
            , OnSelectorListener cdListener) {
        super(context);
        this.context = context;
        this.cdListener = cdListener;
        this.optionals = optionals;
        this.style = style;
    }


    /**
     * A value of 1 picks the fund-selection layout with a net value header; any other value picks
     * the holdings layout and its own title.
     */
    private int style;

    public void setmOnItemClickListener(CommonAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before InitViews, because every findViewById there reads the
        // layout set here.
        this.setContentView(R.layout.dialog_zixuan);
        // Taps outside the dialog no longer close it; closing is left to the listener callbacks or
        // other code.
        setCanceledOnTouchOutside(false);
        InitViews();
    }

    public interface OnSelectorListener {

        /**
         * Invoked by the Cancel button; the dialog does not dismiss itself here, so the
         * implementer decides what happens.
         */
        void cancel();

        /**
         * Receives optionalsxuan itself, holding every fund confirmed since the dialog was
         * created.
         */
        void getSelectorData(List<GMFundOptionals> threeLevelClassBeanList);
    }

    //获取添加哪个点击按钮的监听
    public interface ButtonListener {
        /**
         * Called once per confirmed fund, with type "1" or "2" matching the value just written
         * into that fund.
         */
        void getButtonListener(GMFundOptionals fund, String type);
    }


    /**
     * Fills the same dialog views with one of two row layouts chosen by style, then attaches the
     * shared item listener at the end.
     */
    private void InitViews() {
        if (style == 1) {
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            btn_ok = (Button) findViewById(R.id.btn_ok);
            rv_selector_branch = (RecyclerView) findViewById(R.id.rv_selector);
            tv = (TextView) findViewById(R.id.jingzhi1);
            // Reads the first fund's date; with an empty optionals list the label is left as is.
            if (!optionals.isEmpty()) {
                tv.setText("净值(" + optionals.get(0).getDate() + ")");
            }
            /**
             * 取消监听
             */
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cdListener.cancel();
                }
            });
            /**
             * 确认监听
             */
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // addList holds each tapped fund once; only entries whose flag is still on
                    // count.
                    for (int i = 0; i < addList.size(); i++) {
                        if (addList.get(i).isSelector()) {
                            addList.get(i).setType("1");
                            optionalsxuan.add(addList.get(i));
                            //添加哪一个的监听
                            if (getButtonListener != null) {
                                getButtonListener.getButtonListener(addList.get(i), "1");
                            }
                        }
                    }
                    // Called even when nothing was flagged; the list handed over then holds only
                    // earlier confirmations.
                    cdListener.getSelectorData(optionalsxuan);
                    // Clearing here means the next confirm only looks at funds tapped after this
                    // one.
                    addList.clear();
                }
            });


            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            rv_selector_branch.setLayoutManager(manager);

            // Binds by index into optionals rather than using the item argument; both refer to the
            // same list, so the rows line up.
            mSelectorBranchAdapter = new CommonAdapter(context, R.layout.dialog_zixuan_item, optionals) {
                @Override
                public void convert(CommonAdapter.MyViewHolder holder, Object gmFund, int position) {
                    TextView name = (TextView) holder.getViewById(R.id.tv_name);
                    name.setText(optionals.get(position).getFundName());
                    TextView percent = (TextView) holder.getViewById(R.id.tv_percent);
                    percent.setText(optionals.get(position).getUnitEquity());
                    TextView jinzhi = (TextView) holder.getViewById(R.id.tv_jinzhi);
                    jinzhi.setText(optionals.get(position).getDayBenefit());
                    // Every bind in this style overwrites the fund's money with "1000".
                    optionals.get(position).setMoney("1000");
                    // A minus sign anywhere in the day benefit text marks it as negative and
                    // switches the text to a fixed color.
                    if (optionals.get(position).getDayBenefit().contains("-")) {
                        jinzhi.setTextColor(Color.parseColor("#01BA17"));
                    }
                }
            };
        } else {
            TextView tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setText("添加持仓");
            btn_cancel = (Button) findViewById(R.id.btn_cancel);
            btn_ok = (Button) findViewById(R.id.btn_ok);
            findViewById(R.id.tv_title1).setVisibility(View.GONE);
            rv_selector_branch = (RecyclerView) findViewById(R.id.rv_selector);
            ((RelativeLayout) findViewById(R.id.rl_jianchen)).setVisibility(View.GONE);
            /**
             * 取消监听
             */
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cdListener.cancel();
                }
            });
            /**
             * 确认监听
             */
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same walk as the style-1 confirm, but with type "2"; addList is kept after
                    // this confirm.
                    for (int i = 0; i < addList.size(); i++) {
                        if (addList.get(i).isSelector()) {
                            addList.get(i).setType("2");
                            optionalsxuan.add(addList.get(i));
                            if (getButtonListener != null) {
                                getButtonListener.getButtonListener(addList.get(i), "2");
                            }
                        }
                    }
                    cdListener.getSelectorData(optionalsxuan);
                }
            });


            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            rv_selector_branch.setLayoutManager(manager);

            mSelectorBranchAdapter = new CommonAdapter(context, R.layout.dialog_chicang_item, optionals) {
                @Override
                public void convert(CommonAdapter.MyViewHolder holder, Object gmFund, int position) {
                    TextView tv_shouyishijian = (TextView) holder.getViewById(R.id.tv_date);
                    String date = optionals.get(position).getDate();
                    // An empty date stays empty, so the label is just the suffix. Any other date
                    // is reformatted by DateUtil with ONLY_HOUR_MY_TIME before the suffix is
                    // added.
                    date = (!date.equals("") ? DateUtil.stringToStringToDate(date, DateUtil.DatePattern.ONLY_HOUR_MY_TIME) : date) + "收益";
                    tv_shouyishijian.setText(date);
                    ((TextView) holder.getViewById(R.id.tv_name)).setText(optionals.get(position).getFundName());
                    ((TextView) holder.getViewById(R.id.tv_number)).setText(optionals.get(position).getFundCode());
                    TextView shizhi = (TextView) holder.getViewById(R.id.tv_shizhi);

                    // Normalises money to two decimals and writes it back, so "1000" becomes
                    // "1000.00". A string that new BigDecimal cannot parse throws
                    // NumberFormatException.
                    DecimalFormat fnum = new DecimalFormat("0.00");
                    String money = fnum.format(new BigDecimal(optionals.get(position).getMoney()));
                    optionals.get(position).setMoney(money);
                    shizhi.setText(optionals.get(position).getMoney());
                    TextView tv_shouyi = (TextView) holder.getViewById(R.id.tv_shouyi);
                    tv_shouyi.setText(optionals.get(position).getDayBenefit());
                    TextView tv_leijishouyi = (TextView) holder.getViewById(R.id.tv_leijishiyi);
                    tv_leijishouyi.setText(optionals.get(position).getDayBenefit2());
                    // Day benefit and cumulative benefit are colored independently, each by a
                    // minus sign in its own text.
                    if (optionals.get(position).getDayBenefit().contains("-")) {
                        tv_shouyi.setTextColor(Color.parseColor("#01BA17"));
                    }
                    if (optionals.get(position).getDayBenefit2().contains("-")) {
                        tv_leijishouyi.setTextColor(Color.parseColor("#01BA17"));
                    }
                }
            };
        }

        // Both styles share this listener, so toggling works the same way in either layout.
        mSelectorBranchAdapter.setOnItemClickListener(this);
        rv_selector_branch.setAdapter(mSelectorBranchAdapter);
    }


    @Override
    public void onItemClick(int position) {
        // Each tap flips the flag and appends the fund to addList unless it is already there.
        boolean is = !optionals.get(position).isSelector();
        GMFundOptionals gmFund = optionals.get(position);
        gmFund.setSelector(is);
        if (!addList.contains(gmFund)) {
            addList.add(gmFund);
        }

    }

}
