/*
 * Shows a paged list of transaction records for fund code 162206 and lets the user narrow it by
 * business type and date range. The query state lives in fields (startdate, enddate, transcode,
 * transtype, pageIndex). The filter buttons, pull-to-refresh, load-more, onResume and the
 * date-chooser result change those fields and call initData, which posts them as hbbMessage3. The
 * reply arrives in onReceiveData, which maps each record into an HbbRecordBean in the shared
 * results list and passes it to setView. There one CommonAdapter draws rows by businesscode and
 * transstatus and opens HbbRecordDetailActivity on a tap. Page 1 replaces the list and later pages
 * append to it.
 */
package com.telratro.myfund.myfund.home.hengbaobao;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.util.DateUtils;

import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.HbbRecordBean;
import com.telratro.myfund.myfund.mine.mineNew.AccountManagementActivity;
import com.telratro.myfund.myfund.ui_new.DateSelectActivity;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.PrintUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class HbbRecordActivity extends BaseActivity {
    /**
     * Filter popup built by showFilterView and closed by dissMissPop; its dismiss listener
     * restores the window alpha that showFilterView lowered.
     */
    private PopupWindow popupWindow;
    private View header;
    /**
     * Scratch fields that startday, today and yearday each overwrite before formatting their
     * result; no other method reads them.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private String starttodays;
    private String todays;
    /**
     * Time-range popup from showWindow. Each type button in showWindow1 dismisses it, so the two
     * popups are not left open together.
     */
    private PopupWindow mPopWindow;
    /**
     * Business-type popup from showWindow1. Each time button and the confirm button in showWindow
     * dismiss it.
     */
    private PopupWindow mPopWindow1;
    private CustomListView mListView;
    private ByteArrayInputStream tInputStringStream = null;
    /**
     * Rows shown in the list. The adapter is built on this same list object, so clearing or
     * filling it and then calling notifyDataSetChanged is enough to change the screen; the field
     * must not be reassigned.
     */
    private List<HbbRecordBean> results = new ArrayList<>();
    /**
     * Stays null until setView first runs, and setView sets it back to null and rebuilds it when
     * given an empty list.
     */
    private CommonAdapter<HbbRecordBean> commonAdapter;
    @BindView(R.id.iv_mainactivity_top_right)
    ImageView ivMainactivityTopRight;
    @BindView(R.id.ll_main_top_layout)
    RelativeLayout llMainTopLayout;
    @BindView(R.id.ll_top_layout_right_view)
    LinearLayout llTopLayoutRightView;
    /**
     * Start and end of the queried range, sent as begindate and enddate; the time popup, the
     * custom-range confirm button and onActivityResult replace both.
     */
    private String startdate = DateUtil.getago(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2));
    private String enddate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2);
    /**
     * One-based page number sent as requestid. Any value of 1 makes the next response replace
     * results; a higher value makes it append.
     */
    private int pageIndex = 1;
    /**
     * Sent as businesscode; the empty string is what the "all" choices send. Each type choice sets
     * it together with transtype as a fixed pair, e.g. "22" with "01".
     */
    private String transcode = "";
    private String transtype = "";
    private LabelsView mLineLableView;
    private TextView tv_time;
    private TextView tv_type;
    private TextView date;
    /**
     * Which quick range showWindow highlights when it opens: 0 three months, 1 one month, 2 one
     * year, any other value custom with the date fields shown.
     */
    private int flag = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.hbb_jjrecord);
        // Must come after the layout is set, because ButterKnife looks up the @BindView fields in
        // the inflated view tree.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        setTitle("明细");
        date = findViewById(R.id.date);
        date.setText(startdate + "-" + enddate);
        header = findViewById(R.id.header);
        tv_time = findViewById(R.id.time);
        tv_type = findViewById(R.id.type);
        // Makes the header view leave room for the status bar.
        ImmersionBar.with(this).titleBar(header).init();
        tv_type.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        mListView = findViewById(R.id.hbb_lv_all);
        // Pull-to-refresh goes back to page 1, so the response replaces the rows instead of
        // appending.
        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                initData();
            }
        });
        // The page is advanced before the request, so the response arrives with pageIndex above 1
        // and is appended to the rows already shown.
        mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                initData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back, including the return from the detail screen,
        // with the current filters from page 1.
        pageIndex = 1;
        initData();
    }

    /**
     * Builds the record query from the current filter fields and session; the reply is handled by
     * the hbbMessage3 branch of onReceiveData, which also ends the refresh and load-more
     * indicators.
     */
    private void initData() {
        RequestParams params = new RequestParams(this);
        params.put("sessionId", App.getContext().getSessionid());
        params.put("custno", App.getContext().getCustno());
        params.put("paycenterid", "");
        params.put("begindate", startdate);
        params.put("enddate", enddate);
        // The type filter travels as businesscode; the transcode request key is always sent empty.
        params.put("businesscode", transcode);
        params.put("fundcode", "162206");
        params.put("transstatus", "");
        params.put("transcode", "");
        params.put("status", "");
        // The page number is carried in requestid.
        params.put("requestid", String.valueOf(pageIndex));
        params.put("transtype", transtype);
        params.put("type", "3");
        execApi(ApiType.hbbMessage3.setMethod(ApiType.RequestMethod.POST), params);
    }

    @Override
    protected void onViewClick(View v) {
        // The type and time labels each open their own dropdown anchored under the tapped label.
        switch (v.getId()) {
            case R.id.type:
                showWindow1(tv_type);
                break;
            case R.id.time:
                showWindow(tv_time);
                break;
            default:
        }
    }

    /**
     * 关闭筛选弹窗
     */
    private void dissMissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the label filter popup when none exists or the current one is showing; otherwise it
     * shows the existing one again. In both cases the window behind it is dimmed to 0.7.
     */
    private void showFilterView() {
        if (popupWindow == null || popupWindow.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.hbb_pop_filter_view, null);
            mLineLableView = view.findViewById(R.id.mLineLableView);
            ArrayList<String> words = new ArrayList<>();
            words.add("    全 部    ");
            words.add("    充 值    ");
            words.add("    定 投    ");
            words.add("    提 现    ");
            words.add("    收 益    ");
            words.add("   选择时间   ");
            words.add("卖出基金到恒宝宝");
            words.add("  恒宝宝买基金  ");
            mLineLableView.setLabels(words);
            // A newly built popup always marks the first label ("all") as selected, whatever
            // filter is active.
            mLineLableView.setSelects(0);
            mLineLableView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(View label, String labelText, int position) {
                    // The position is the index in the words list above: 0 clears the type filter,
                    // 1 to 4 and 6 to 7 set a transcode/transtype pair and reload page 1, and 5
                    // opens the date chooser instead of querying.
                    switch (position) {
                        case 0:
                            showProgressDialog();
                            pageIndex = 1;
                            transcode = "";
                            transtype = "";
                            initData();
                            break;
                        case 1:
                            showProgressDialog();
                            pageIndex = 1;
                            transcode = "22";
                            transtype = "01";
                            initData();
                            break;
                        case 2:
                            showProgressDialog();
                            pageIndex = 1;
                            transcode = "39";
                            transtype = "03";
                            initData();
                            break;
                        case 3:
                            showProgressDialog();
                            pageIndex = 1;
                            transcode = "24";
                            transtype = "02";
                            initData();
                            break;
                        case 4:
                            showProgressDialog();
                            pageIndex = 1;
                            transcode = "43";
                            transtype = "04";
                            initData();
                            break;
                        case 5:
                            // The chosen range returns through onActivityResult with result code
                            // 2.
                            Intent intent = new Intent(getApplicationContext(), DateSelectActivity.class);
                            intent.putExtra("flags", 1);
                            startActivityForResult(intent, 0);
                            break;
                        case 6:
                            showProgressDialog();
                            pageIndex = 1;
                            transcode = "122";
                            transtype = "05";
                            initData();
                            break;
                        case 7:
                            showProgressDialog();
                            pageIndex = 1;
                            transcode = "124";
                            transtype = "06";
                            initData();
                            break;
                    }
                    // The tapped label is marked selected and the popup closed for every position,
                    // including the date chooser.
                    mLineLableView.setSelects(position);
                    dissMissPop();
                }
            });
            // The last argument makes the popup focusable, so a touch outside it dismisses it and
            // fires the dismiss listener that restores alpha.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // An opaque white background is set here.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(255, 255, 255, 255)));
            popupWindow.showAsDropDown(llMainTopLayout, 0, 0);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            popupWindow.setClippingEnabled(true);
            popupWindow.update();
            backgroundAlpha(0.7f);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        } else {
            popupWindow.showAsDropDown(llMainTopLayout, 0, 0);
            backgroundAlpha(0.7f);
        }
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (transparent) to 1 (opaque); used to dim
     * the screen behind the filter popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a fresh time-range popup on every call and highlights the range stored in flag. The
     * three quick buttons query at once; the custom button only reveals the begin and end pickers,
     * and the confirm button runs the query.
     */
    private void showWindow(View anchor) {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_hbb_jyjl, null);
        // A new PopupWindow replaces mPopWindow each time, so the listeners below always refer to
        // this popup's own views.
        mPopWindow = new PopupWindow(popView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout rl_moth = popView.findViewById(R.id.rl_month);
        RelativeLayout rl_threeMoth = popView.findViewById(R.id.rl_threemonth);
        RelativeLayout rl_year = popView.findViewById(R.id.rl_years);
        RelativeLayout rl_choice = popView.findViewById(R.id.rl_choice);
        RelativeLayout rlBegin = popView.findViewById(R.id.rl_begin);
        RelativeLayout rlEnd = popView.findViewById(R.id.rl_end);
        RelativeLayout rlSure = popView.findViewById(R.id.rl_sure);
        LinearLayout ll_custom = popView.findViewById(R.id.ll_custom);
        TextView tv_moth = popView.findViewById(R.id.tv_month);
        TextView tv_threeMoth = popView.findViewById(R.id.tv_threemonth);
        TextView tv_year = popView.findViewById(R.id.tv_years);
        TextView tv_choice = popView.findViewById(R.id.tv_zidingyi);
        TextView tv_begin = popView.findViewById(R.id.tv_begin);
        TextView tv_end = popView.findViewById(R.id.tv_end);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int[] location = new int[2];
        /*得到anchor在屏幕上的坐标,并赋值给location*/
        anchor.getLocationOnScreen(location);

        mPopWindow.showAsDropDown(anchor, 0, 15);
        mPopWindow.update();
        // Only one button gets the choice background and white text; the rest get the unchosen
        // background and blue text. The custom date row is visible only in the final branch.
        if (flag == 0) {
            rl_moth.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_moth.setTextColor(Color.parseColor("#267DDE"));
            rl_threeMoth.setBackgroundResource(R.drawable.item_choice_time);
            tv_threeMoth.setTextColor(Color.parseColor("#FFFFFF"));
            rl_year.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_year.setTextColor(Color.parseColor("#267DDE"));
            rl_choice.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_choice.setTextColor(Color.parseColor("#267DDE"));
            ll_custom.setVisibility(View.GONE);
        } else if (flag == 1) {
            rl_moth.setBackgroundResource(R.drawable.item_choice_time);
            tv_moth.setTextColor(Color.parseColor("#FFFFFF"));
            rl_threeMoth.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_threeMoth.setTextColor(Color.parseColor("#267DDE"));
            rl_year.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_year.setTextColor(Color.parseColor("#267DDE"));
            rl_choice.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_choice.setTextColor(Color.parseColor("#267DDE"));
            ll_custom.setVisibility(View.GONE);
        } else if (flag == 2) {
            rl_moth.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_moth.setTextColor(Color.parseColor("#267DDE"));
            rl_threeMoth.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_threeMoth.setTextColor(Color.parseColor("#267DDE"));
            rl_year.setBackgroundResource(R.drawable.item_choice_time);
            tv_year.setTextColor(Color.parseColor("#FFFFFF"));
            rl_choice.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_choice.setTextColor(Color.parseColor("#267DDE"));
            ll_custom.setVisibility(View.GONE);
        } else {
            rl_moth.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_moth.setTextColor(Color.parseColor("#267DDE"));
            rl_threeMoth.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_threeMoth.setTextColor(Color.parseColor("#267DDE"));
            rl_year.setBackgroundResource(R.drawable.item_unchoice_time);
            tv_year.setTextColor(Color.parseColor("#267DDE"));
            rl_choice.setBackgroundResource(R.drawable.item_choice_time);
            tv_choice.setTextColor(Color.parseColor("#FFFFFF"));
            ll_custom.setVisibility(View.VISIBLE);
        }
        rl_moth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow1 != null) {
                    mPopWindow1.dismiss();
                }
                // One month back from today to the end date that today() returns; the rows for the
                // old range are cleared at once, before the request returns.
                ll_custom.setVisibility(View.GONE);
                flag = 1;
                startdate = startday(1);
                enddate = today();
                showProgressDialog();
                pageIndex = 1;
                transcode = "";
                results.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                Log.e(TAG, "setContentView: 选择时间页面传进来的值" + startdate + enddate);
                initData();
                mPopWindow.dismiss();
            }
        });
        rl_threeMoth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow1 != null) {
                    mPopWindow1.dismiss();
                }
                // Three months back. This is the range flag 0 highlights, so it is shown as chosen
                // before any button is pressed.
                flag = 0;
                ll_custom.setVisibility(View.GONE);
                startdate = startday(3);
                enddate = today();
                showProgressDialog();
                pageIndex = 1;
                transcode = "";
                results.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                Log.e(TAG, "setContentView: 选择时间页面传进来的值" + startdate + enddate);
                initData();
                mPopWindow.dismiss();
            }
        });
        rl_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow1 != null) {
                    mPopWindow1.dismiss();
                }
                flag = 2;
                ll_custom.setVisibility(View.GONE);
                // One year back from today, via yearday().
                startdate = yearday();
                enddate = today();
                showProgressDialog();
                pageIndex = 1;
                transcode = "";
                results.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                Log.e(TAG, "setContentView: 选择时间页面传进来的值" + startdate + enddate);
                initData();
                mPopWindow.dismiss();
            }
        });
        rl_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow1 != null) {
                    mPopWindow1.dismiss();
                }
                // Only highlights the custom button and shows the date row; startdate and enddate
                // stay unchanged until the confirm button passes its checks.
                rl_moth.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_moth.setTextColor(Color.parseColor("#267DDE"));
                rl_threeMoth.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_threeMoth.setTextColor(Color.parseColor("#267DDE"));
                rl_year.setBackgroundResource(R.drawable.item_unchoice_time);
                tv_year.setTextColor(Color.parseColor("#267DDE"));
                rl_choice.setBackgroundResource(R.drawable.item_choice_time);
                tv_choice.setTextColor(Color.parseColor("#FFFFFF"));
                flag = 3;
                ll_custom.setVisibility(View.VISIBLE);

            }
        });
        rlBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date into tv_begin, where the confirm button reads
                // it back.
                DialogUtil.onYearMonthDayPicker(HbbRecordActivity.this, tv_begin);
            }
        });
        rlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.onYearMonthDayPicker(HbbRecordActivity.this, tv_end);
            }
        });
        rlSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label still holding its placeholder text means no date was picked, so the
                // query is refused with a toast.
                if (tv_begin.getText().toString().equals("开始时间")) {
                    PrintUtil.toast(HbbRecordActivity.this,"开始时间不能为空");
                    return;
                }
                if (tv_end.getText().toString().equals("结束时间")) {
                    PrintUtil.toast(HbbRecordActivity.this,"结束时间不能为空");
                    return;
                }
                // Dashes are removed from the picked dates before parsing, so "2020-02-04" becomes
                // "20200204".
                startdate = tv_begin.getText().toString().replaceAll("-", "");
                enddate = tv_end.getText().toString().replaceAll("-", "");
                Date startTime = DateUtils.parseDateToDay1(startdate);
                Date endTime = DateUtils.parseDateToDay1(enddate);
                // Only a start strictly after the end is refused; equal dates give a one-day
                // range.
                if (startTime.after(endTime)) { //结束时间不能早于开始时间
                    PrintUtil.toast(HbbRecordActivity.this,"结束时间不能早于开始时间");
                    return;
                }
                if (mPopWindow1 != null) {
                    mPopWindow1.dismiss();
                }
                showProgressDialog();
                pageIndex = 1;
                transcode = "";
                results.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                Log.e(TAG, "setContentView: 选择时间页面传进来的值" + startdate + enddate);
                initData();
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Returns the current date moved back i months as an eight-digit year-month-day string. It
     * also stores that string in starttodays.
     */
    private String startday(int i) {
        Calendar c = Calendar.getInstance();
        // Calendar is lenient by default, so a negative month rolls into the previous year: month
        // 0 minus 3 gives -3, which becomes month 9 of the year before.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) - i);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months run from 0, so one is added and the month and day are padded to two
        // digits: month index 1 with day 5 gives "0205" after the year.
        return starttodays = mYear + "" + ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "" + (mDay < 10 ? ("0" + mDay) : mDay);
    }

    // 结束日期取当前日期往后7天
    private String today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, c.get(Calendar.DATE) + 7);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Same eight-digit format as startday; the result is also stored in todays.
        return todays = mYear + "" + ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "" + (mDay < 10 ? ("0" + mDay) : mDay);
    }

    /**
     * Returns the same calendar day one year earlier, formatted like startday. Leniency turns the
     * 29th of February into the 1st of March of the previous year.
     */
    private String yearday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        return starttodays = mYear + "" + ((mMonth + 1) < 10 ? ("0" + (mMonth + 1)) : (mMonth + 1)) + "" + (mDay < 10 ? ("0" + mDay) : mDay);
    }

    /**
     * 弹出筛选框
     */
    private void showWindow1(View anchor) {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_hbb_zhuangtai, null);
        mPopWindow1 = new PopupWindow(popView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        TextView fixedMairu = popView.findViewById(R.id.fixed_mairu);
        TextView fixedSellout = popView.findViewById(R.id.fixed_sellout);
        TextView fixedDingtou = popView.findViewById(R.id.fixed_dingtou);
        TextView fixedChange = popView.findViewById(R.id.fixed_change);
        TextView fixedFenhong = popView.findViewById(R.id.fixed_fenhong);
        TextView fixedQita = popView.findViewById(R.id.fixed_qita);
        TextView hbbGoumai = popView.findViewById(R.id.hbb_goumai);
        mPopWindow1.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        int[] location = new int[2];
        /*得到anchor在屏幕上的坐标,并赋值给location*/
        anchor.getLocationOnScreen(location);

        mPopWindow1.showAsDropDown(anchor, 0, 15);
        mPopWindow1.update();
        fixedMairu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                // Unlike the time buttons, these keep the old rows until the response arrives. The
                // response replaces them, or clears them when it is empty.
                showProgressDialog();
                pageIndex = 1;
                transcode = "";
                transtype = "";
                initData();
                mPopWindow1.dismiss();
            }
        });
        // The code pairs here match positions 1, 2, 3, 4, 6 and 7 of the label list in
        // showFilterView, in that order, so the two filter UIs send identical requests.
        fixedSellout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                showProgressDialog();
                pageIndex = 1;
                transcode = "22";
                transtype = "01";
                initData();
                mPopWindow1.dismiss();
            }
        });
        fixedDingtou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                showProgressDialog();
                pageIndex = 1;
                transcode = "39";
                transtype = "03";
                initData();
                mPopWindow1.dismiss();
            }
        });
        fixedChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                showProgressDialog();
                pageIndex = 1;
                transcode = "24";
                transtype = "02";
                initData();
                mPopWindow1.dismiss();
            }
        });
        fixedFenhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                showProgressDialog();
                pageIndex = 1;
                transcode = "43";
                transtype = "04";
                initData();
                mPopWindow1.dismiss();
            }
        });
        fixedQita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                showProgressDialog();
                pageIndex = 1;
                transcode = "122";
                transtype = "05";
                initData();
                mPopWindow1.dismiss();
            }
        });
        hbbGoumai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                showProgressDialog();
                pageIndex = 1;
                transcode = "124";
                transtype = "06";
                initData();
                mPopWindow1.dismiss();
            }
        });

    }

    /**
     * Handles three replies: the older record list (hbbMessage2), a login refresh that re-runs the
     * query, and the current record list (hbbMessage3). A null result only closes the progress
     * dialog.
     */
    @Override
    public void onReceiveData(ApiType api, String stringResult) {
        super.onReceiveData(api, stringResult);
        if (stringResult == null) {
            disMissDialog();
            return;
        }
        // Reads data.publicRecord after unwrapping the XML reply. An empty array leaves results
        // unchanged, and any exception during parsing leaves the list as it was.
        if (api == ApiType.hbbMessage2) {
            disMissDialog();
            //下拉刷新得到回调
            mListView.onRefreshComplete();
            //分页的加载
            mListView.onLoadMoreComplete();
            if (!stringResult.equals("")) {
                Log.d("wdnmd", stringResult);
                try {
                    String findinfo = XMLUtils.xmlReturn(stringResult, this, "2");
                    JSONObject jsonObject = JSONObject.parseObject(findinfo);
                    JSONObject json = jsonObject.getJSONObject("data");
                    // Only code "200" fills the list; any other code shows a toast, though setView
                    // is still called with the current results.
                    if (jsonObject.getString("code").equals("200")) {
                        com.alibaba.fastjson.JSONArray jsonArray = json.getJSONArray("publicRecord");
                        if (jsonArray.size() == 0) {
                        } else {
                            // Page 1 replaces existing rows; later pages append to them.
                            if (results.size() > 0 && pageIndex == 1) {
                                results.clear();
                            }
                            if (commonAdapter != null) {
                                commonAdapter.notifyDataSetChanged();
                            }
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                HbbRecordBean bean = new HbbRecordBean();
                                bean.setAmount(jsonObject1.getString("transamount"));
                                bean.setOperdate(jsonObject1.getString("operdate"));
                                bean.setOpertime(jsonObject1.getString("opertime"));
                                bean.setTransactiondate(jsonObject1.getString("transactiondate"));
                                bean.setTransactiontime(jsonObject1.getString("transactiontime"));
                                bean.setAppsheetserialno(jsonObject1.getString("appsheetserialno"));
                                bean.setBusinesscode(jsonObject1.getString("businesscode"));
                                bean.setTransstatus(jsonObject1.getString("transstatus"));
                                bean.setIodate(jsonObject1.getString("iodate"));
                                bean.setFundname(jsonObject1.getString("fundname"));
                                bean.setRelatfundname(jsonObject1.getString("relatfundname"));
                                bean.setPaytype(jsonObject1.getString("paytype"));
                                results.add(bean);
                            }
                        }
                    } else {
                        showToast("出现问题。请稍后再试。");
                    }
                    setView(results);
                } catch (Exception e) {

                }
            }
        } else if (api == ApiType.GET_DEALLOGINTWODES) {
            // A login reply with loginflag "false" removes the account and stops; otherwise the
            // new session fields are stored and the record query is sent again with the new
            // sessionId.
            if (stringResult != null && !stringResult.equals("")) {
                stringResult = XMLUtils.xmlReturn(stringResult, this);
                try {
                    try {
                        org.json.JSONObject loginReply = new org.json.JSONObject(stringResult);
                        if (loginReply.has("loginflag") && loginReply.getString("loginflag").equals("false")) {
                            Toast.makeText(this, "登录信息已经过期,请重新登录", Toast.LENGTH_SHORT).show();
                            AccountManagementActivity.deleteAccount(this, "no");
                            return;
                        }
                        String sessionId = loginReply.getString("sessionid");
                        App.getContext().setSessionid(sessionId);
                        String risklevel = loginReply.getString("risklevel");
                        String signdate = loginReply.getString("signdate");
                        // A blank lastdate is stored as "0".
                        String lastdatem = loginReply.getString("lastdate").toString().trim().equals("") ? "0" : loginReply.getString("lastdate");
                        App.getContext().setLastdatem(lastdatem);
                        App.getContext().setSigndate(signdate);
                        // The risk level is saved in the private "Setting" preferences under
                        // "CustomRiskLevel" as well as on the App object.
                        SharedPreferences settings = getSharedPreferences("Setting", Activity.MODE_PRIVATE);
                        SharedPreferences.Editor PFeditor = settings.edit();
                        PFeditor.putString("CustomRiskLevel", risklevel);
                        PFeditor.apply();
                        App.getContext().setRisklevel(risklevel);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    Log.d("<><><><><><><><><>", "onReceiveData: " + e.getMessage());
                }
            }
        } else if (api == ApiType.hbbMessage3) {
            // Both list indicators are ended before parsing, so they stop even when the reply
            // holds no rows.
            disMissDialog();
            //下拉刷新得到回调
            mListView.onRefreshComplete();
            //分页的加载
            mListView.onLoadMoreComplete();
            // The reply is unwrapped from XML and parsed; its data key holds the record array
            // directly.
            com.alibaba.fastjson.JSONArray jsonArray = JSONObject
                    .parseObject(XMLUtils.xmlReturn(stringResult, this, "2")).getJSONArray("data");
            // An empty or missing later page changes nothing, and setView is not called. On page 1
            // the rows already shown are cleared.
            if (jsonArray != null && jsonArray.size() != 0) {
                // Rows are cleared only when the new page has data; the empty page-1 case is
                // handled in the final branch below.
                if (results.size() > 0 && pageIndex == 1) {
                    results.clear();
                }
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    HbbRecordBean bean = new HbbRecordBean();
                    bean.setAmount(jsonObject1.getString("transamount"));
                    bean.setOperdate(jsonObject1.getString("operdate"));
                    bean.setOpertime(jsonObject1.getString("opertime"));
                    // This reply carries no separate transaction date, so operdate and opertime
                    // fill those fields too; the pending check in setView then tests operdate.
                    bean.setTransactiondate(jsonObject1.getString("operdate"));
                    bean.setTransactiontime(jsonObject1.getString("opertime"));
                    bean.setAppsheetserialno(jsonObject1.getString("appsheetserialno"));
                    bean.setBusinesscode(jsonObject1.getString("businesscode"));
                    bean.setTransstatus(jsonObject1.getString("transstatus"));
                    // A record without iodate falls back to operdate, so the detail screen always
                    // receives a date string from one of the two keys.
                    if (jsonObject1.containsKey("iodate")) bean.setIodate(jsonObject1.getString("iodate"));
                    else bean.setIodate(jsonObject1.getString("operdate"));
                    bean.setFundname(jsonObject1.getString("fundname"));
                    bean.setRelatfundname(jsonObject1.getString("relatfundname"));
                    // The reply's transtype becomes paytype, which setView compares with "2" for
                    // status "05" and passes on to the detail screen.
                    bean.setPaytype(jsonObject1.getString("transtype"));
                    results.add(bean);
                }
                setView(results);
            } else if (pageIndex == 1) {
                results.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Creates the adapter and item-click handler on the first call. Later calls refresh the
     * adapter, or rebuild it from scratch when the list is empty.
     */
    private void setView(List<HbbRecordBean> list) {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<HbbRecordBean>(HbbRecordActivity.this, R.layout.item_hbb_record, list) {
                @Override
                protected void convert(ViewHolder holder, HbbRecordBean hbbRecordBean, int position) {
                    // Rows are recycled, so the value and type texts are blanked and the value
                    // view made visible before each row is filled.
                    holder.setText(R.id.recordValue, "");
                    holder.setText(R.id.recordType, "");
                    holder.setText(R.id.recordTime, dealTime(hbbRecordBean.getOperdate()) + " " + hbbRecordBean.getOpertime());
                    String businesscode = hbbRecordBean.getBusinesscode();
                    String transstatus = hbbRecordBean.getTransstatus();
                    String transactiondate = hbbRecordBean.getTransactiondate();
                    String relatfundname = hbbRecordBean.getRelatfundname();
                    String fundname = hbbRecordBean.getFundname();
                    holder.getView(R.id.recordValue).setVisibility(View.VISIBLE);
                    // Only the business codes listed here set a type label and value; any other
                    // code leaves both blank. Codes 43, 59 and 60 hide the next arrow, matching
                    // the rows that the click handler below ignores.
                    switch (businesscode) {
                        case "22":  // 充值
                            holder.setText(R.id.recordType, "充值");
                            holder.setText(R.id.recordValue, "+" + hbbRecordBean.getAmount());
                            holder.getView(R.id.ivNext).setVisibility(View.VISIBLE);
                            break;
                        case "24":  //普通提现
                        case "42":
                            holder.setText(R.id.recordType, "普通提现");
                            holder.setText(R.id.recordValue, "-" + hbbRecordBean.getAmount());
                            holder.getView(R.id.ivNext).setVisibility(View.VISIBLE);
                            break;
                        case "122":  //卖出基金到恒宝宝
                            // With a transactiondate of eight or more characters that does not
                            // contain "19900101", the row shows "+amount" and no status. Otherwise
                            // it shows the "待确认" status and hides the share value.
                            if (transactiondate.length() >= 8 && !transactiondate.contains("19900101")) {
                                holder.getView(R.id.status).setVisibility(View.GONE);
                                holder.setText(R.id.recordValue, "+" + hbbRecordBean.getAmount());
                            } else {
                                holder.setText(R.id.recordValue, "卖出" + hbbRecordBean.getAmount() + "份");
                                holder.getView(R.id.status).setVisibility(View.VISIBLE);
                                holder.setText(R.id.status, "待确认");
                                holder.getView(R.id.recordValue).setVisibility(View.GONE);
                            }
                            // An empty related fund name falls back to a generic label; otherwise
                            // the label names the fund, e.g. "卖出" followed by that name.
                            holder.setText(R.id.recordType, relatfundname.equals("") ? "基金卖出到恒宝宝" : "卖出" + relatfundname);
                            holder.getView(R.id.ivNext).setVisibility(View.VISIBLE);
                            break;
                        case "124":  //恒宝宝买基金
                            holder.setText(R.id.recordType, relatfundname.equals("") ? "恒宝宝买基金" : "买入" + relatfundname);
                            holder.setText(R.id.recordValue, "-" + hbbRecordBean.getAmount());
                            holder.getView(R.id.ivNext).setVisibility(View.VISIBLE);
                            break;
                        case "39":  // 定投
                            holder.setText(R.id.recordType, "定投");
                            holder.setText(R.id.recordValue, "+" + hbbRecordBean.getAmount());
                            holder.getView(R.id.ivNext).setVisibility(View.VISIBLE);
                            break;
                        case "43":  // 收益
                            holder.setText(R.id.recordType, "收益");
                            holder.setText(R.id.recordValue, "+" + hbbRecordBean.getAmount());
                            holder.getView(R.id.ivNext).setVisibility(View.INVISIBLE);
                            holder.getView(R.id.status).setVisibility(View.GONE);
                            break;
                        case "59":  // 定投开
                            holder.setText(R.id.recordType, "定投开通");
                            holder.setText(R.id.recordValue, "定投金额 " + hbbRecordBean.getAmount());
                            holder.getView(R.id.ivNext).setVisibility(View.INVISIBLE);
                            break;
                        case "60":  // 定投止
                            holder.setText(R.id.recordType, "定投终止");
                            holder.setText(R.id.recordValue, "定投金额 " + hbbRecordBean.getAmount());
                            holder.getView(R.id.ivNext).setVisibility(View.INVISIBLE);
                            break;
                    }
                    // Runs after the business switch and may override what it set. Income rows
                    // (43) never show a status, and cancelled sale rows (122) hide their value.
                    switch (transstatus) {
                        case "00":  //已撤单
                            holder.getView(R.id.status).setVisibility(View.VISIBLE);
                            holder.setText(R.id.status, "已撤单");
                            if (businesscode.equals("122")) holder.getView(R.id.recordValue).setVisibility(View.GONE);
                            if (businesscode.equals("43")) holder.getView(R.id.status).setVisibility(View.GONE);
                            break;
                        case "01"://待确认
                        case "03":
                            // The same transactiondate test as for code 122: a usable date hides
                            // the status, even though the record's status is 01 or 03.
                            if (transactiondate.length() >= 8 && !transactiondate.contains("19900101")) {
                                holder.getView(R.id.status).setVisibility(View.GONE);
                                break;
                            }
                            if (businesscode.equals("43")) break;
                            holder.getView(R.id.status).setVisibility(View.VISIBLE);
                            holder.setText(R.id.status, "待确认");
                            break;
                        case "02"://确认失败
                            if (businesscode.equals("43")) break;
                            holder.setText(R.id.status, "确认失败");
                            holder.getView(R.id.status).setVisibility(View.VISIBLE);
                            break;
                        case "04"://受理失败
                            if (businesscode.equals("43")) break;
                            holder.setText(R.id.status, "受理失败");
                            holder.getView(R.id.status).setVisibility(View.VISIBLE);
                            break;
                        case "05"://汇款待确认
                            if (businesscode.equals("43")) break;
                            // Status 05 shows text only when paytype is "2"; any other paytype
                            // leaves the status view as it was.
                            if ("2".equals(hbbRecordBean.getPaytype())) {
                                holder.setText(R.id.status, "汇款待确认");
                                holder.getView(R.id.status).setVisibility(View.VISIBLE);
                            }
                            break;
                        case "06"://交易失败
                            if (businesscode.equals("43")) break;
                            holder.setText(R.id.status, "交易失败");
                            holder.getView(R.id.status).setVisibility(View.VISIBLE);
                            break;
                    }
                }
            };
            mListView.setAdapter(commonAdapter);
            // The handler reads from the list passed on this first call, which is the results
            // field, so it keeps seeing later pages and replaced rows.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                // Click positions are one more than the index in list, so position 1 maps to
                // list[0].
                HbbRecordBean bean = list.get(position - 1);
                // Income and the two codes 59 and 60 open no detail screen.
                if (bean.getBusinesscode().equals("43")||bean.getBusinesscode().equals("59")||bean.getBusinesscode().equals("60"))return;
                Intent intent = new Intent(this, HbbRecordDetailActivity.class);
                intent.putExtra("appsheetserialno", list.get(position - 1).getAppsheetserialno());
                intent.putExtra("amount", list.get(position - 1).getAmount());
                Log.d("111——amount:", list.get(position - 1).getAmount());
                intent.putExtra("businesscode", list.get(position - 1).getBusinesscode());
                // The operation date goes to the detail screen already formatted by dealTime, e.g.
                // "2020-02-04".
                intent.putExtra("operdate", dealTime(list.get(position - 1).getOperdate()));
                intent.putExtra("opertime", list.get(position - 1).getOpertime());
                intent.putExtra("relatfundname", list.get(position - 1).getRelatfundname());
                intent.putExtra("fundname", list.get(position - 1).getFundname());
                intent.putExtra("iodate", list.get(position - 1).getIodate());
                intent.putExtra("transactiondate", list.get(position - 1).getTransactiondate());
                intent.putExtra("transstatus", list.get(position - 1).getTransstatus());
                intent.putExtra("paytype", list.get(position - 1).getPaytype());
                startActivity(intent);
            });
        } else {
            // For an empty list the adapter is thrown away and setView recurses once; with
            // commonAdapter now null it takes the first branch and installs a new adapter over the
            // empty list.
            if (list.size() == 0) {
                commonAdapter = null;
                setView(list);
            } else {
                commonAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param time 20200204
     * @return 2020-02-04
     */
    private String dealTime(String time) {
        // Each part is cut only when the string is long enough, so shorter input yields empty
        // parts: "202002" gives "2020-02-".
        String y = time.length() > 3 ? time.substring(0, 4) : "";
        String m = time.length() > 5 ? time.substring(4, 6) : "";
        String d = time.length() > 7 ? time.substring(6, 8) : "";
        return y + "-" + m + "-" + d;
    }

    /**
     * Handles the range returned by the date chooser opened from the filter label list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "setContentView: 选择时间页面传进来的值--------------" + requestCode);
        // Only result code 2 is acted on, whatever the request code; any other result, including a
        // cancel, changes nothing.
        switch (resultCode) {
            case 2:
                // The range is applied only when both extras are present; spaces are stripped
                // before the values are stored.
                if (data.getStringExtra("startdate") != null && data.getStringExtra("enddate") != null) {
                    startdate = data.getStringExtra("startdate").replaceAll(" ", "");
                    enddate = data.getStringExtra("enddate").replaceAll(" ", "");
                    showProgressDialog();
                    pageIndex = 1;
                    transcode = "";
                    results.clear();
                    if (commonAdapter != null) {
                        commonAdapter.notifyDataSetChanged();
                    }
                    Log.e(TAG, "setContentView: 选择时间页面传进来的值" + startdate + enddate);
                    initData();
                    // This path also rewrites the date label under the header, using the same
                    // "start-end" form as initViews.
                    date.setText(startdate + "-" + enddate);
                }
                break;
            default:
                break;
        }
    }
}
