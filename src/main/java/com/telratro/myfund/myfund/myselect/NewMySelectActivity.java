/*
 * Shows the user's watch list of funds in two modes: a grouped public-fund list and a private-fund
 * list. Both are drawn in the same ListView, through MyAdapter or Myadapter1. onResume reloads the
 * group strip with initGroupSize, then calls either reget for group "0" or initPrivateFunds,
 * chosen by the text of the mode label. initData runs once from initViews and loads the held
 * positions and subtraction records that MyAdapter reads for its hold badge and for the flags a
 * row tap passes to initFundStatus. Network results arrive in OkHttp callbacks and are applied to
 * shared lists, adapters and views mostly inside runOnUiThread. Long-press actions and the
 * private-mode check (hege, then addInverstor, signFile and getRiskFile) each send a request and
 * act on its reply.
 */
package com.telratro.myfund.myfund.myselect;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.adapter.SingGroupsItemView;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.Groups;
import com.telratro.myfund.beans.Myselect.GMFundOptionals;
import com.telratro.myfund.beans.Myselect.GetGMFundOptionalNew1;
import com.telratro.myfund.beans.Myselect.GetSMFundOptionalNew1;
import com.telratro.myfund.beans.RedeemSearchResult;
import com.telratro.myfund.beans.mine.FundConfirm;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.privatefund.PrivatePlacementRankSearchActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.publicassets.NewSinglePositionActivity;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui_new.FundSingleRePageActivity;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.tool.SPUtils;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.PrintUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.ViewPagerSlide;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Time;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request handler below reaches the shared fields from an OkHttp callback through
 * runOnUiThread, so the fields are read and written on the main thread apart from the few calls
 * made directly in a callback.
 */
public class NewMySelectActivity extends BaseActivity {
    /**
     * Group-management bottom sheet, rebuilt by initManageGroupsDialog on each tap of the manage
     * button. The new-group confirm button and deleteGroups also dismiss it.
     */
    private Dialog dialog;
    /**
     * New-group dialog, rebuilt by initNewGroupDialog each time it is opened. addGroups dismisses
     * it again when its response arrives.
     */
    private Dialog newGroupDialog;
    /**
     * Investor prompt created by hege when the qualification flag is empty or "0". getRiskFile
     * dismisses it after it has started the next screen.
     */
    private Dialog dialog3;
    /**
     * Group picker for a long-pressed fund, built by initMoveGroupDialog with an adapter bound to
     * that fund code.
     */
    private Dialog moveGroupDialog;
    /**
     * Content container shown when the current list has rows. Both modes hide it and show no_one
     * instead when their list comes back empty.
     */
    private LinearLayout ll;
    private LinearLayout no_one;
    /**
     * The one list view used by both modes. Its adapter is swapped between MyAdapter (public) and
     * Myadapter1 (private), which is why each loader nulls the other mode's adapter field.
     */
    private ListView lv_gongmu;
    /**
     * Root view of the group-management dialog, replaced each time initManageGroupsDialog runs.
     */
    private View inflate;
    private SwipeRefreshLayout swipeRefresh;
    private SwipeRefreshLayout swipeRefresh1;
    private TextView data_guzhi;
    private TextView data_jingzhi;
    private ImageView search;
    /**
     * Last parsed public-fund response. It starts as an empty object, so reget can read its dates
     * and lists even before any response has parsed.
     */
    private GetGMFundOptionalNew1 result = new GetGMFundOptionalNew1();
    /**
     * Held-fund rows copied out of result by reget before they are turned into GMFundOptionals
     * entries.
     */
    private List<GetGMFundOptionalNew1.FundListBean> fundList = new ArrayList<>();
    /**
     * Estimate rows copied out of result by reget, used only to build pendingEstimates and
     * estimates.
     */
    private List<GetGMFundOptionalNew1.SimilarFundListBean> similarFundList = new ArrayList<>();
    /**
     * Rows shown by MyAdapter. The adapter keeps this same list object, so reget clears and
     * refills it in place, and notifyDataSetChanged then shows the new rows without a new adapter.
     */
    private List<GMFundOptionals> optionals = new ArrayList<>();
    /**
     * Working copy of the estimate rows. The merge in reget removes each entry as it is matched to
     * a held fund, so after the merge it holds only unmatched estimates.
     */
    private List<GMFundOptionals> pendingEstimates = new ArrayList<>();
    /**
     * Full estimate list from the last response, kept after the merge. MyAdapter fills the
     * estimate column only when it is non-empty.
     */
    private List<GMFundOptionals> estimates = new ArrayList<>();
    private List<GMFundOptionals> optionals1 = new ArrayList<>();
    private List<GMFundOptionals> optionals12 = new ArrayList<>();
    private List<GMFundOptionals> optionals13 = new ArrayList<>();
    /**
     * Completion flag for pull to refresh. onRefresh sets it to false, and reget and
     * initPrivateFunds set it to true on success and on failure, which lets delay stop the
     * spinner.
     */
    private boolean finish = false;
    /**
     * Completion flag polled by delay1 for swipeRefresh1, in the same way finish is polled by
     * delay.
     */
    private boolean finish11 = false;
    /**
     * Set to true in onResume. reget sets it to false when the list is empty or the status is not
     * 200, and Autoupdate schedules its one-minute reload only while it is true.
     */
    private boolean onTop = false;
    /**
     * Fund type of the last tapped held fund, taken from countList in the row click handler.
     * initFundStatus reads it only for held funds, when it builds the position screen's bundle.
     */
    private String fundtype = "";
    /**
     * Add-position flag that is 0 or 1, set from fundsubtraction on each row tap and passed on as
     * "scale_in1".
     */
    private int scale_in = 0;
    /**
     * Second add-position flag that is 0 or 2, set beside scale_in and passed on as "scale_in2".
     */
    private int scale_in2 = 0;
    /**
     * Code of the group being shown. "0" is the default group: it has no delete icon and is what
     * onResume, group changes and mode switches reload. Refresh and the long-press requests send
     * this value.
     */
    private String groupCode = "0";
    /**
     * Mode-switch dropdown, rebuilt by showWindow on each tap of the mode label.
     */
    private PopupWindow mPopWindow;
    private TextView tv_selectorSwitch;
    private TextView tv_manageGroup;
    private GridView grid;
    /**
     * Group list shared by object reference with GridViewAdapter, GroupsListAdapter and
     * GroupsListAdapter1. initGroupSize clears and refills it, so all three see the new groups.
     */
    private List<Groups> groupsList = new ArrayList<>();
    private boolean xuanzhong = false;
    /**
     * Set to GONE by both mode switches shown here.
     */
    private LinearLayout simuxianshi;
    /**
     * Holds the group strip. It is visible in public mode and hidden when hege switches to private
     * mode.
     */
    private HorizontalScrollView gongmuxianshi;
    /**
     * Private-fund adapter. It is created on first use, and reget sets it to null so that the next
     * private load attaches a fresh one to lv_gongmu.
     */
    private Myadapter1 myadapter1;
    private List<GetSMFundOptionalNew1> result12 = new ArrayList<>();
    /**
     * Private funds shown by Myadapter1. initPrivateFunds replaces this field with each new parsed
     * list.
     */
    private List<GetSMFundOptionalNew1> privateFunds = new ArrayList<>();
    /**
     * Selection counter passed to every SingGroupsItemView. Each grid tap increments it; onResume,
     * addGroups and deleteGroups reset it to 0.
     */
    private int flag = 0;
    /**
     * 0 in public mode and 1 in private mode. It decides which search screen the add and search
     * buttons open.
     */
    private int gFlag = 0;
    private String mobile;
    /**
     * Public-fund adapter, created on the first non-empty reget. initPrivateFunds sets it to null
     * so the next reget attaches a new one to the list view instead of only notifying a detached
     * adapter.
     */
    private MyAdapter adapter;
    private EditText mGroupName;
    /**
     * Long-press popup for the row last pressed. GroupsListAdapter1 and the three fund request
     * handlers dismiss it.
     */
    private PopupWindow longClickWindow;
    /**
     * Read from the "show" intent extra (false when absent) and used to show or hide the header's
     * back view.
     */
    private boolean show = false;
    private TextView addfund;
    private View newGroupView;
    private View moveGroupView;
    private View header;
    private View backView;
    /**
     * Held positions parsed from GET_FUND_NEW_LIEBIAO. The field is replaced on each response and
     * then copied into countList.
     */
    private List<RedeemSearchResult> positions = new ArrayList<>();
    /**
     * Held positions read by MyAdapter for the hold badge and by the row tap for fundtype. It is
     * refilled in place from positions.
     */
    private List<RedeemSearchResult> countList = new ArrayList<>();
    /**
     * Raw "fund_subtraction" array from GETFUNDCONFIRM. The typed copy used by the row tap is
     * fundsubtraction.
     */
    private JSONArray fund_subtraction;
    /**
     * Subtraction records matched by fund code on a row tap to set scale_in and scale_in2.
     * initData appends to this list.
     */
    private List<FundConfirm.FundSubtractionBean> fundsubtraction = new ArrayList<>();
    /**
     * Column header whose text switches between the estimate title in public mode and the
     * unit-value title in private mode.
     */
    private TextView guzhi111;
    /**
     * Column header whose text switches between the net-value title in public mode and the
     * cumulative-return title in private mode.
     */
    private TextView jinzhi111;
    private ViewPagerSlide mViewPage;

    @Override
    protected void setContentView() throws
            UnsupportedEncodingException {
        // Inflates the screen layout before the "show" extra is read, so initViews can find its
        // views and decide whether the back view is shown.
        setContentView(R.layout.new_activity_selection);
        show = getIntent().getBooleanExtra("show", false);
    }

    /**
     * Binds views and wires listeners. It registers the activity itself as click listener for the
     * mode label, manage button, add button and search icon, and onViewClick tells them apart by
     * view id.
     */
    @Override
    protected void initViews() {
        setTitle("自选");
        grid = (GridView) findViewById(R.id.grid);
        tv_selectorSwitch = (TextView) findViewById(R.id.tv_selectorSwitch);
        header = findViewById(R.id.include);
        backView = header.findViewById(R.id.ll_top_layout_left_view);
        // ImmersionBar's titleBar keeps the header clear of the status bar when the bar is made
        // immersive.
        ImmersionBar.with(this).titleBar(header).init();
        gongmuxianshi = (HorizontalScrollView) findViewById(R.id.gongmuxians);
        simuxianshi = (LinearLayout) findViewById(R.id.simuxianshi);
        search = (ImageView) findViewById(R.id.search);
        ll = (LinearLayout) findViewById(R.id.ll);
        guzhi111 = (TextView) findViewById(R.id.guzhi111);
        jinzhi111 = (TextView) findViewById(R.id.jinzhi111);
        addfund = (TextView) findViewById(R.id.addfund);//去添加自选基金
        tv_manageGroup = (TextView) findViewById(R.id.tv_manageGroup);
        data_guzhi = (TextView) findViewById(R.id.data_guzhi);
        data_jingzhi = (TextView) findViewById(R.id.data_jingzhi);
        lv_gongmu = (ListView) findViewById(R.id.lv_gongmu);
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipe_refresh);
        no_one = (LinearLayout) this.findViewById(R.id.no_one);
        mViewPage = (ViewPagerSlide) this.findViewById(R.id.mViewPager);
        tv_selectorSwitch.setOnClickListener(this);
        tv_manageGroup.setOnClickListener(this);
        addfund.setOnClickListener(this);
        search.setOnClickListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorBack);
        // The back view appears only when the launching intent asked for it with "show".
        if (show) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }
        //获取基金列表
        initData();
        // Pull to refresh clears finish, reloads the list for the current mode, then starts
        // polling so the spinner stops once that load reports completion.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                finish = false;
                // The mode is judged by the label text, which showWindow and hege set. The
                // comparison needs the exact string "公募基金".
                if (tv_selectorSwitch.getText().toString().equals("公募基金")) {
                    // Refreshing keeps the selected group, unlike onResume, which resets to group
                    // "0".
                    reget(groupCode);//刷新自选基金
                } else {
                    initPrivateFunds();
                }
                delay();
            }
        });
    }


    //每100毫秒检查一次数据是否加载完成，完成后结束下拉刷新状态
    private void delay() {
        // Each check posts a fresh runnable on a new Handler created on the main thread, so
        // polling runs on the main looper until finish becomes true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finish) {
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
                    Time t = new Time(System.currentTimeMillis());


                    // Stops the spinner once the load has set finish. The same check repeats every
                    // 100 ms until then.
                    swipeRefresh.setRefreshing(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 2000);
                } else {
                    delay();
                }
            }
        }, 100);
    }

    /**
     * Same polling as delay, but against finish11 and swipeRefresh1.
     */
    private void delay1() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finish11) {
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
                    Time t = new Time(System.currentTimeMillis());


                    swipeRefresh1.setRefreshing(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 2000);
                } else {
                    delay1();
                }
            }
        }, 100);
    }

    /**
     * Lays the group tabs out as a single row. The grid gets one column per group and a fixed
     * total width, so its parent can scroll it horizontally.
     */
    private void setGridView() {
        int listSize = groupsList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 每个item占用的宽度
        int itemWidth = 54;
        //设置GridView组件的总宽度
        float density = dm.density;
        // Width is groups × 54 dp in pixels. For example, 4 groups at density 3.0 give 4 × 54 × 3
        // = 648 px, while each column is 50 × 3 = 150 px, leaving 4 dp of spacing per tab.
        int gridviewWidth = (int) (listSize * (itemWidth) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        //item的宽度
        grid.setColumnWidth((int) (50 * density)); // 设置列表项宽
        grid.setStretchMode(GridView.NO_STRETCH); // 设置拉伸模式
        grid.setNumColumns(listSize); // 设置列数量=列表集合数
        // This local adapter shadows the field of the same name, which holds the MyAdapter for the
        // fund list. A new grid adapter is made on each call, bound to groupsList.
        GridViewAdapter adapter = new GridViewAdapter(groupsList);
        grid.setAdapter(adapter);

        // A tap selects a group, reloads its funds and bumps flag. notifyDataSetChanged then
        // rebuilds every tab, so each SingGroupsItemView gets the new flag.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // groupCode is stored before the reload so that pull to refresh and the long-press
                // actions use the group just selected.
                groupCode = groupsList.get(position).getGroupCode();
                reget(groupsList.get(position).getGroupCode());
                flag++;
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Each return to the screen resets to group "0" and flag 0, reloads the group strip, then
     * reloads the list for the mode shown on the label.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onTop = true;
        Log.e("刷新状态", "onResume: " + onTop);
        // flag is reset before initGroupSize rebuilds the grid, so the new tabs are created with
        // 0.
        flag = 0;
        groupCode = "0";
        initGroupSize();
        if (tv_selectorSwitch.getText().toString().equals("公募基金")) {
            reget("0");
        } else {
            initPrivateFunds();
        }
        // Shown after both requests are started. initGroupSize and reget also call
        // showProgressDialog, and each of their callbacks closes it with disMissDialog.
        showProgressDialog();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_selectorSwitch://公募基金、私募基金切换
                showWindow(tv_selectorSwitch);
                break;
            case R.id.tv_manageGroup://管理分组
                // The dialog is rebuilt before each show so its list reflects the current
                // groupsList.
                initManageGroupsDialog();
                dialog.show();
                break;
            case R.id.addfund://添加自选
                // gFlag picks the public or the private search screen. The add and search buttons
                // behave the same way.
                if (gFlag == 0) {
                    startActivity(new Intent(this, SearchActivity.class));
                } else {
                    startActivity(new Intent(this, PrivatePlacementRankSearchActivity.class));
                }
                break;
            case R.id.search://搜索
                if (gFlag == 0) {
                    startActivity(new Intent(this, SearchActivity.class));
                } else {
                    startActivity(new Intent(this, PrivatePlacementRankSearchActivity.class));
                }
                break;
        }
    }

    //分组请求
    private void initGroupSize() {
        showProgressDialog();
        Map<String, String> param = new HashMap<>();
        param.put("userName", App.getContext().getUserName());
        param.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url_8484.getGroupSize, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetDanmu", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                // The body is read on the OkHttp callback thread, before posting to the main
                // thread, so the network read stays off the main thread.
                final String string = response.body().string();
                Log.e("弹幕数据获取", "onFailure: " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//运行在主线程
                        // The group list is cleared on the main thread before the response is
                        // parsed, so the grid never lays out a list emptied under it. If parsing
                        // then fails, the list stays empty and the grid is not rebuilt.
                        groupsList.clear();
                        // A non-success status leaves groupsList empty after the clear above, and
                        // the grid is not rebuilt.
                        if (response.isSuccessful()) {
                            try {
                                String json = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                JSONObject object = new JSONObject(json);
                                JSONArray data = object.getJSONArray("Data");
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    Groups groups = new Groups();
                                    groups.setGroupCode(jsonObject.getString("GroupCode"));
                                    groups.setGroupName(jsonObject.getString("GroupName"));
                                    groupsList.add(groups);
                                }
                                // The grid is rebuilt only after the whole array has parsed. A
                                // parse error part-way leaves the groups read so far in groupsList
                                // without a new grid.
                                setGridView();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GetDanmu", "onResponse");
                            }
                        }
                        // Runs whether or not the response succeeded or parsed.
                        disMissDialog();
                    }
                });
            }
        });
    }

    //PopupWindow 显示
    private void showWindow(View view) {
        // A new dropdown is built on each tap. Its focusable flag and transparent background let a
        // touch outside dismiss it.
        View contentView = LayoutInflater.from(NewMySelectActivity.this).inflate(R.layout.layout_xiala_list, null);
        mPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView gongmu = contentView.findViewById(R.id.gongmu);
        TextView simu = contentView.findViewById(R.id.simu);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView.measure(0, 0);
        int[] location = new int[2];
        // 获取view在屏幕中的位置 左上角的坐标
        view.getLocationOnScreen(location);
        // Anchored below the mode label and shifted 28 px to the left.
        mPopWindow.showAsDropDown(view, -28, 0);
        //设置PopupWindow 自己的更新
        mPopWindow.update();
        // Highlights the entry whose text equals the label, so the current mode shows in the
        // highlight colour and the other in the normal text colour.
        if (gongmu.getText().toString().equals(tv_selectorSwitch.getText().toString())) {
            gongmu.setTextColor(Color.parseColor("#267DDD"));
            simu.setTextColor(Color.parseColor("#333333"));
        } else {
            gongmu.setTextColor(Color.parseColor("#333333"));
            simu.setTextColor(Color.parseColor("#267DDD"));
        }
        // Public mode needs no check. The handler restores the public headers and date labels,
        // sets gFlag to 0, shows the group strip and reloads group "0".
        contentView.findViewById(R.id.gongmu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                data_guzhi.setVisibility(View.VISIBLE);
                data_jingzhi.setVisibility(View.VISIBLE);
                jinzhi111.setText("净值");
                guzhi111.setText("估值");
                tv_selectorSwitch.setText("公募基金");
                gFlag = 0;
                gongmuxianshi.setVisibility(View.VISIBLE);
                simuxianshi.setVisibility(View.GONE);
                tv_manageGroup.setVisibility(View.VISIBLE);
                reget("0");
            }
        });
        // Private mode is not switched here. hege decides, from the investor status, whether to
        // switch, prompt or open the qualification screen.
        contentView.findViewById(R.id.simu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                hege();
            }
        });
    }

    //管理分组
    private void initManageGroupsDialog() {
        // 对话框
        dialog = new Dialog(NewMySelectActivity.this, R.style.ActionSheetDialogStyle);
        // 布局
        inflate = LayoutInflater.from(NewMySelectActivity.this).inflate(R.layout.dialog_manage_groups, null);
        ListView groupsListView = inflate.findViewById(R.id.groupsList);
        ImageView close = inflate.findViewById(R.id.close);
        TextView tv_xinjian = inflate.findViewById(R.id.tv_xinjian);
        TextView sure = inflate.findViewById(R.id.sure);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        // 获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Setting the window width to the display width lets the sheet span the screen.
        lp.width = mDisplay.getWidth();
        dialogWindow.setAttributes(lp);
        GroupsListAdapter groupsListAdapter = new GroupsListAdapter(groupsList);
        if (groupsList.size() > 0) {
            // GroupsListAdapter shares groupsList, so a later refill through initGroupSize shows
            // up once the list is redrawn.
            groupsListView.setAdapter(groupsListAdapter);
        }
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Opening the new-group dialog closes the management sheet, and a fresh dialog is built
        // for each opening.
        tv_xinjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initNewGroupDialog();
                newGroupDialog.show();
                dialog.dismiss();
            }
        });
    }

    //添加自选移动分组
    private void initMoveGroupDialog(String fundcode) {
        // 对话框
        moveGroupDialog = new Dialog(NewMySelectActivity.this, R.style.ActionSheetDialogStyle);
        // 布局
        moveGroupView = LayoutInflater.from(NewMySelectActivity.this).inflate(R.layout.dialog_manage_groups, null);
        ListView groupsListView = moveGroupView.findViewById(R.id.groupsList);
        ImageView close = moveGroupView.findViewById(R.id.close);
        TextView tv_xinjian = moveGroupView.findViewById(R.id.tv_xinjian);
        TextView sure = moveGroupView.findViewById(R.id.sure);
        // 将布局设置给Dialog
        moveGroupDialog.setContentView(moveGroupView);
        // 获取当前Activity所在的窗体
        Window dialogWindow = moveGroupDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = mDisplay.getWidth();
        dialogWindow.setAttributes(lp);
        // The fund code is bound into the adapter so each row's tap knows which fund to add.
        GroupsListAdapter1 groupsListAdapter = new GroupsListAdapter1(groupsList, fundcode);
        if (groupsList.size() > 0) {
            groupsListView.setAdapter(groupsListAdapter);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveGroupDialog.dismiss();
            }
        });
        // From the picker, new-group opens the new-group dialog and closes the picker. After
        // addGroups the picker is not reopened.
        tv_xinjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initNewGroupDialog();
                newGroupDialog.show();
                moveGroupDialog.dismiss();
            }
        });
    }

    //新建分组
    private void initNewGroupDialog() {
        // 对话框
        newGroupDialog = new Dialog(NewMySelectActivity.this, R.style.ActionSheetDialogStyle);
        // 布局
        newGroupView = LayoutInflater.from(NewMySelectActivity.this).inflate(R.layout.dialog_xinjian_groups, null);
        ImageView close = newGroupView.findViewById(R.id.close);
        TextView sure = newGroupView.findViewById(R.id.sure);
        TextView forget = newGroupView.findViewById(R.id.forget);
        mGroupName = newGroupView.findViewById(R.id.mPassWord);
        // 将布局设置给Dialog
        newGroupDialog.setContentView(newGroupView);
        // 获取当前Activity所在的窗体
        Window dialogWindow = newGroupDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获得窗体的属性
        Display mDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the name field in this dialog bring up the soft
        // keyboard.
        newGroupDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newGroupDialog.dismiss();
            }
        });
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newGroupDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty name is rejected. TextUtils.isEmpty treats a name of spaces as
                // non-empty, so such a name is sent as is.
                if (TextUtils.isEmpty(mGroupName.getText().toString())) {
                    PrintUtil.toast(NewMySelectActivity.this, "分组名字不能为空");
                    return;
                }
                // The request is sent, then both dialogs are closed at once without waiting for
                // the reply. The null check covers the case where the management sheet was never
                // built.
                addGroups(mGroupName.getText().toString());
                if (dialog != null) {
                    dialog.dismiss();
                }
                newGroupDialog.dismiss();
            }
        });
    }

    //删除分组请求
    private void deleteGroups(String groupcode) {
        Map<String, String> param = new HashMap<>();
        param.put("userName", App.getContext().getMobile());
        param.put("custno", App.getContext().getCustno());
        param.put("groupCode", groupcode);
        OkHttp3Util.doGet2(Url_8484.deleteGroups, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "deleteGroups", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//运行在主线程
                        if (response.isSuccessful()) {
                            try {
                                String json = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                JSONObject jsonObject = new JSONObject(json);
                                // The non-"Ok" branch still runs the reload steps below, so the
                                // screen is refreshed even when the server refused the delete.
                                if (jsonObject.getString("Msg").equals("Ok")) {
                                    PrintUtil.toast(NewMySelectActivity.this, "删除成功");
                                } else {
                                    PrintUtil.toast(NewMySelectActivity.this, jsonObject.getString("Note"));
                                }
                                dialog.dismiss();
                                flag = 0;
                                initGroupSize();
                                // Group "0" is reloaded rather than groupCode, since the deleted
                                // group may have been the one shown.
                                reget("0");
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "deleteGroups", "onResponse");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    //新建分组请求
    private void addGroups(String groupname) {
        Map<String, String> param = new HashMap<>();
        param.put("userName", App.getContext().getMobile());
        param.put("custno", App.getContext().getCustno());
        param.put("groupName", groupname);
        OkHttp3Util.doGet2(Url_8484.addGroups, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "deleteGroups", "onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {//运行在主线程
                        if (response.isSuccessful()) {
                            try {
                                String json = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.getString("Msg").equals("Ok")) {
                                    PrintUtil.toast(NewMySelectActivity.this, "添加成功");
                                } else {
                                    PrintUtil.toast(NewMySelectActivity.this, jsonObject.getString("Note"));
                                }
                                // Closed again here for the case where the dialog was left open.
                                // It was already dismissed when the request was sent.
                                newGroupDialog.dismiss();
                                flag = 0;
                                initGroupSize();
                                reget("0");
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "deleteGroups", "onResponse");
                            }
                        }
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Rows of the management sheet. It holds the activity's groupsList by reference rather than a
     * copy.
     */
    public class GroupsListAdapter extends BaseAdapter {
        private List<Groups> groupsList = new ArrayList<>();

        public GroupsListAdapter(List<Groups> groupsList) {
            this.groupsList = groupsList;
        }

        @Override
        public int getCount() {
            return groupsList.size();
        }

        @Override
        public Object getItem(int i) {
            return groupsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses recycled rows through the holder stored in the view tag. The delete listener is
         * set again on each bind so it captures the current row's group.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(NewMySelectActivity.this).inflate(R.layout.item_groups_list, null, false);
                viewHolder = new ViewHolder();
                viewHolder.groupsName = (TextView) view.findViewById(R.id.title);
                viewHolder.shanchu = (ImageView) view.findViewById(R.id.iv_shanchu);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final Groups groups = groupsList.get(i);
            viewHolder.groupsName.setText(groups.getGroupName());
            viewHolder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteGroups(groups.getGroupCode());
                }
            });
            // The default group "0" shows no delete icon. Both states are set explicitly because a
            // recycled row may still show the other state.
            if (groups.getGroupCode().equals("0")) {
                viewHolder.shanchu.setVisibility(View.GONE);
            } else {
                viewHolder.shanchu.setVisibility(View.VISIBLE);
            }
            return view;
        }

        class ViewHolder {
            TextView groupsName;
            ImageView shanchu;
        }
    }

    /**
     * Rows of the group picker, the same as GroupsListAdapter plus a name tap that adds the bound
     * fund code to the tapped group.
     */
    public class GroupsListAdapter1 extends BaseAdapter {
        private List<Groups> groupsList = new ArrayList<>();
        private String fundcode;

        public GroupsListAdapter1(List<Groups> groupsList, String fundcode) {
            this.groupsList = groupsList;
            this.fundcode = fundcode;
        }

        @Override
        public int getCount() {
            return groupsList.size();
        }

        @Override
        public Object getItem(int i) {
            return groupsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = LayoutInflater.from(NewMySelectActivity.this).inflate(R.layout.item_groups_list, null, false);
                viewHolder = new ViewHolder();
                viewHolder.groupsName = (TextView) view.findViewById(R.id.title);
                viewHolder.shanchu = (ImageView) view.findViewById(R.id.iv_shanchu);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final Groups groups = groupsList.get(i);
            viewHolder.groupsName.setText(groups.getGroupName());
            viewHolder.shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delete icon here removes the whole group, as in the management sheet,
                    // not the fund.
                    deleteGroups(groups.getGroupCode());
                }
            });
            if (groups.getGroupCode().equals("0")) {
                viewHolder.shanchu.setVisibility(View.GONE);
            } else {
                viewHolder.shanchu.setVisibility(View.VISIBLE);
            }
            // Tapping a group name adds the long-pressed fund to that group. It also closes the
            // long-press popup longClickWindow.
            viewHolder.groupsName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // UserName and FundCode are capitalised here, while the group requests use
                    // lower-case userName, so each endpoint receives the key spelling it is given
                    // in this code.
                    Map<String, String> param = new HashMap<>();
                    param.put("UserName", App.getContext().getMobile());
                    param.put("FundCode", fundcode);
                    param.put("groupCode", groups.getGroupCode());
                    param.put("custno", App.getContext().getCustno());
                    GET_ADDMYFUNDCENTER(param);
                    longClickWindow.dismiss();
                    showProgressDialog();
                }
            });
            return view;
        }

        class ViewHolder {
            TextView groupsName;
            ImageView shanchu;
        }
    }

    /**
     * Group tabs for the grid. No view is reused: each getView builds a new SingGroupsItemView
     * with the current flag, so notifying after a flag change redraws every tab with it.
     */
    public class GridViewAdapter extends BaseAdapter {
        List<Groups> list;

        public GridViewAdapter(List<Groups> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Groups groups = list.get(i);
            // flag is read at bind time, so tabs drawn before a change keep the old value until
            // the grid redraws.
            return new SingGroupsItemView(NewMySelectActivity.this, null, groups, flag);
        }
    }

    /**
     * While onTop is true, schedules one reload of group "0" a minute later. The reload happens
     * only if the current time falls in one of the two windows checked below and the weekday index
     * is not 6 or 7. Each call schedules at most one reload.
     */
    private void Autoupdate() {
        if (onTop == true) {
            //一分钟后刷新一次
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Today's date is formatted to a day string and parsed back, and
                    // DateUtil.getIndexWeekOfDate turns it into the index compared with 6 and 7
                    // below.
                    int weekDay = DateUtil.getIndexWeekOfDate(DateUtil.stringToDate(DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY), DateUtil.DatePattern.ONLY_DAY));
                    Log.e("星期：", weekDay + "");
                    //判断是否在交易时间内
                    boolean inMorningSession = DateUtil.isCurrentInTimeScope(9, 30, 11, 29);
                    boolean inAfternoonSession = DateUtil.isCurrentInTimeScope(13, 00, 14, 59);
                    Log.e("是否在特定时间内：", inMorningSession + "---" + inAfternoonSession);
                    if (inAfternoonSession || inMorningSession) {
                        if (weekDay != 6 && weekDay != 7) {
                            reget("0");
                        }
                    }
                }
            }, 60 * 1000);
        }
    }

    /**
     * Asks the server for a fund's status and opens the matching screen. A visible hold badge
     * sends the fund to NewSinglePositionActivity with its type and add flags. Otherwise data.code
     * "1" opens FundSingleRePageActivity and any other code opens PublicFundActivity.
     */
    private void initFundStatus(final String fundcode, final String fundName, final int visibility) {
        showProgressDialog();
        // The JSON body is built on a new thread, and a JSONException while building it ends in
        // the outer catch, which leaves the progress dialog open.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("fundcode", fundcode);
                    OkHttp3Util.postJson(Url.GET_ZHUANGTAI1, params, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "onFailure");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws
                                IOException {
                            final String string = response.body().string();
                            Log.e("==判断基金状态成功返回==：", string);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, NewMySelectActivity.this, "2"));
                                            // A false "success" shows the server's "message" and
                                            // opens no screen.
                                            if (object.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                                                String code = data.getString("code");
                                                // visibility is the row's hold badge state at tap
                                                // time, so only funds found in countList take this
                                                // branch.
                                                if (visibility == View.VISIBLE) {
                                                    Intent intent = new Intent(NewMySelectActivity.this, NewSinglePositionActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("fundcode", fundcode);
                                                    bundle.putString("fundname", fundName);
                                                    bundle.putString("fundtype", fundtype);
                                                    // huobi is true only for a non-empty type that
                                                    // contains "2" and not "null". For example, "2" and
                                                    // "12" give true, while "null" and "" give false.
                                                    if (fundtype.length() > 0 && !fundtype.contains("null") && fundtype.contains("2")) {
                                                        bundle.putBoolean("huobi", true);
                                                    } else {
                                                        bundle.putBoolean("huobi", false);
                                                    }
                                                    // The extras carry the values set by the row tap
                                                    // from fundsubtraction, 0 or 1 and 0 or 2, under the
                                                    // keys scale_in1 and scale_in2.
                                                    bundle.putInt("scale_in1", scale_in);
                                                    bundle.putInt("scale_in2", scale_in2);
                                                    Log.e("加仓状态", "initViews: " + scale_in);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                } else {
                                                    if (!code.equals("1")) {
                                                        Intent intent = new Intent(NewMySelectActivity.this, PublicFundActivity.class);
                                                        intent.putExtra("fundName", fundName);
                                                        intent.putExtra("fundCode", fundcode);
                                                        startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(NewMySelectActivity.this, FundSingleRePageActivity.class);
                                                        intent.putExtra("fundName", fundName);
                                                        intent.putExtra("fundCode", fundcode);
                                                        startActivity(intent);
                                                    }
                                                }
                                            } else {
                                                showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "onResponse");
                                        }
                                    }
                                    // Closed whether the response succeeded, failed to parse or
                                    // reported an error.
                                    disMissDialog();
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initFundStatus", "error");
                }
            }
        }.start();
    }

    /**
     * Opens the long-press menu for one fund row. Delete and the two move actions send one request
     * each against the current groupCode, while the add action opens the group picker.
     */
    private void showLongClickWindow(View view, String message, String fundcode) {

        // The long-press menu is built fresh on each long press. The field longClickWindow holds it so
        // that the request callbacks can close it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_long_click_event, null);
        longClickWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        longClickWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measuring before showing gives the popup's size, which the placement below needs.
        contentView.measure(0, 0);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        // 获取view在屏幕中的位置 左上角的坐标
        view.getLocationOnScreen(location);
        // Centres the popup horizontally on the row and raises it by half its height. For example,
        // a 1080 px row at (0, 800) with a 400 × 200 popup puts it at x = 0 + 540 − 200 = 340 and
        // y = 800 − 100 = 700.
        longClickWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight / 2);
        //设置PopupWindow 自己的更新
        longClickWindow.update();
        contentView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (longClickWindow != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("UserName", App.getContext().getMobile());
                    param.put("FundCode", fundcode);
                    param.put("custno", App.getContext().getCustno());
                    // The fund is removed from the group being shown, taken from groupCode at tap
                    // time.
                    param.put("groupCode", groupCode);
                    GET_DELETEMYFUNDCENTER(param);
                    longClickWindow.dismiss();
                    showProgressDialog();
                }
            }
        });
        // The menu stays open behind the picker. GroupsListAdapter1 dismisses it when a group is
        // chosen.
        contentView.findViewById(R.id.tianjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (longClickWindow != null) {
                    initMoveGroupDialog(fundcode);
                    moveGroupDialog.show();
                }
            }
        });
        // Sends a one-step move with pos "0". The next handler sends the same request with pos
        // "1"; nothing else differs.
        contentView.findViewById(R.id.shangyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (longClickWindow != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("UserName", App.getContext().getMobile());
                    param.put("FundCode", fundcode);
                    param.put("groupCode", groupCode);
                    param.put("steps", "1");
                    param.put("pos", "0");
                    param.put("custno", App.getContext().getCustno());
                    GET_MOVEMYFUNDCENTER(param);
                    longClickWindow.dismiss();
                    showProgressDialog();
                }
            }
        });
        contentView.findViewById(R.id.xiayi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (longClickWindow != null) {
                    Map<String, String> param = new HashMap<>();
                    param.put("UserName", App.getContext().getMobile());
                    param.put("FundCode", fundcode);
                    param.put("groupCode", groupCode);
                    param.put("steps", "1");
                    param.put("pos", "1");
                    param.put("custno", App.getContext().getCustno());
                    GET_MOVEMYFUNDCENTER(param);
                    longClickWindow.dismiss();
                    showProgressDialog();
                }
            }
        });
    }

    //删除自选基金
    private void GET_DELETEMYFUNDCENTER(Map<String, String> param) {
        OkHttp3Util.doGet2(Url_8484.deleteFund, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        // The error report runs on the main thread together with closing the
                        // dialog.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        if (code == 200) {
                            // Only a 200 response with a non-empty body is handled. The progress
                            // dialog is closed in every case.
                            if (string != null && !string.equals("")) {//返回有数据,是200

                                try {
                                    String responseStr = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                    JSONObject object = new JSONObject(responseStr);
                                    PrintUtil.toast(NewMySelectActivity.this, object.getString("Note"));
                                    // Reloads groupCode, so the list stays on the group the fund
                                    // was removed from.
                                    reget(groupCode);
                                    longClickWindow.dismiss();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onResponse");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    //添加自选基金到另一组
    private void GET_ADDMYFUNDCENTER(Map<String, String> param) {
        OkHttp3Util.doGet2(Url_8484.addFund, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        if (code == 200) {
                            if (string != null && !string.equals("")) {//返回有数据,是200

                                try {
                                    String responseStr = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                    JSONObject object = new JSONObject(responseStr);
                                    PrintUtil.toast(NewMySelectActivity.this, object.getString("Note"));
                                    reget(groupCode);
                                    longClickWindow.dismiss();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onResponse");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    //移动自选基金
    private void GET_MOVEMYFUNDCENTER(Map<String, String> param) {
        OkHttp3Util.doGet2(Url_8484.moveFund, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        if (code == 200) {
                            if (string != null && !string.equals("")) {//返回有数据,是200

                                try {
                                    String responseStr = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                    JSONObject object = new JSONObject(responseStr);
                                    PrintUtil.toast(NewMySelectActivity.this, object.getString("Note"));
                                    reget(groupCode);
                                    longClickWindow.dismiss();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "GET_DELETEMYFUNDCENTER", "onResponse");
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * This adapter is for the private-fund list. It reads privateFunds directly, so replacing that
     * field changes what the adapter shows.
     */
    class Myadapter1 extends BaseAdapter {
        @Override
        public int getCount() {
            return privateFunds.size();
        }

        @Override
        public Object getItem(int i) {
            return privateFunds.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a new row on every call, with no reuse, so each row starts from the layout's
         * default visibility and only the hide branches below are needed.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(NewMySelectActivity.this);
            ViewHoler viewHoler = new ViewHoler();
            view = inflater.inflate(R.layout.item_zixuansimu, viewGroup, false);
            viewHoler.fundname = view.findViewById(R.id.fundname);
            viewHoler.data_jingzhi = view.findViewById(R.id.data_jingzhi);
            viewHoler.jingzhi = view.findViewById(R.id.jingzhi);
            viewHoler.ljsy = view.findViewById(R.id.ljsy);
            viewHoler.null2 = view.findViewById(R.id.null2);
            viewHoler.null1 = view.findViewById(R.id.null1);
            viewHoler.item = view.findViewById(R.id.item);
            viewHoler.jingzhi_ll = view.findViewById(R.id.jingzhi_ll);
            final GetSMFundOptionalNew1 getSMFundOptionalNew1 = privateFunds.get(position);
            // A short name of "--" falls back to the full name.
            if (getSMFundOptionalNew1.getShort_name().equals("--")) {
                viewHoler.fundname.setText(getSMFundOptionalNew1.getFull_name());
            } else {
                viewHoler.fundname.setText(getSMFundOptionalNew1.getShort_name());
            }

            viewHoler.data_jingzhi.setText(getSMFundOptionalNew1.getEnd_date());
            viewHoler.jingzhi.setText(getSMFundOptionalNew1.getUnit_value());
            viewHoler.ljsy.setText(getSMFundOptionalNew1.getYield_of_since_establish_date());
            // The fund name sent to the detail screen is the row text, trimmed, so it matches
            // whichever name the row shows.
            viewHoler.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewMySelectActivity.this, PrivateFundNewActivity.class);
                    intent.putExtra("fundName", viewHoler.fundname.getText().toString().trim());
                    intent.putExtra("fundCode", getSMFundOptionalNew1.getFundcode());
                    startActivity(intent);
                }
            });
            // An empty cumulative yield hides the value and shows the placeholder null2 instead.
            if (getSMFundOptionalNew1.getYield_of_since_establish_date().equals("")) {
                viewHoler.ljsy.setVisibility(View.GONE);
                viewHoler.null2.setVisibility(View.VISIBLE);
            }
            // Red unless the text contains "-", green for negative values. An empty yield also
            // gets red, but it is hidden above.
            if (!getSMFundOptionalNew1.getYield_of_since_establish_date().contains("-")) {
                viewHoler.ljsy.setTextColor(Color.parseColor("#ed0000"));
            } else {
                viewHoler.ljsy.setTextColor(Color.parseColor("#0ba000"));
            }
            // An empty end date hides the whole net-value block and shows null1 in its place.
            if (getSMFundOptionalNew1.getEnd_date().equals("")) {
                viewHoler.jingzhi_ll.setVisibility(View.GONE);
                viewHoler.null1.setVisibility(View.VISIBLE);
            }
            return view;

        }

        class ViewHoler {
            TextView fundname;
            TextView data_jingzhi;
            TextView jingzhi;
            TextView ljsy;
            TextView null2;
            TextView null1;
            LinearLayout item;
            LinearLayout jingzhi_ll;
        }
    }

    /**
     * Rows of the public-fund list. It keeps the list it is given by reference, and a null list
     * counts as zero rows.
     */
    class MyAdapter extends BaseAdapter {
        List<GMFundOptionals> optionals;

        public MyAdapter(List<GMFundOptionals> optionals) {
            this.optionals = optionals;
        }

        @Override
        public int getCount() {
            if (optionals == null) {
                return 0;
            }
            return optionals.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem is used only through the list view. getView reads its row straight from
            // optionals.
            return optionals.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses recycled rows through the holder kept in the view tag, so every view whose
            // state depends on the row must be set on each bind.
            ViewHolder viewHolder = null;
            if (view == null) {//convertView条目的View对象, 
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(NewMySelectActivity.this).inflate(R.layout.item_zixuangongmu, viewGroup, false);
                // 2 初始化viewHolder
                viewHolder.fundname = view.findViewById(R.id.fundname);
                viewHolder.fundcode = view.findViewById(R.id.fundcode);
                viewHolder.guzhi = view.findViewById(R.id.guzhi);
                viewHolder.data_guzhi = view.findViewById(R.id.data_guzhi);
                viewHolder.percent_guzhi = view.findViewById(R.id.percent_guzhi);
                viewHolder.jingzhi = view.findViewById(R.id.jingzhi);
                viewHolder.data_jingzhi = view.findViewById(R.id.data_jingzhi);
                viewHolder.percent_jingzhi = view.findViewById(R.id.percent_jingzhi);
                viewHolder.null1 = view.findViewById(R.id.null1);
                viewHolder.null2 = view.findViewById(R.id.null2);
                viewHolder.item = view.findViewById(R.id.item);
                viewHolder.guzhi_ll = view.findViewById(R.id.guzhi_ll);
                viewHolder.jingzhi_ll = view.findViewById(R.id.jingzhi_ll);
                viewHolder.hold = view.findViewById(R.id.hold);
                // 3 将viewHolder交给convertView
                view.setTag(viewHolder);
            } else {
                // 4 复用 拿到viewHolder 。
                viewHolder = (ViewHolder) view.getTag();
            }
            // The row view is captured so the long-press popup can be anchored on it.
            final View finalConvertView = view;
            // 5 拿View
            final GMFundOptionals gmFundOptionals = optionals.get(position);
            // estimates is non-empty only when the last response carried a similar-fund
            // (estimate) list. In that case the estimate column is filled. Otherwise the estimate
            // date and percentage views are hidden for every row.
            if (estimates.size() > 0) {
                Log.d("QQQWWWEEE", "涨幅: " + gmFundOptionals.getDayBenefit2());
                Log.d("QQQWWWEEE", "净值: " + gmFundOptionals.getUnitEquity());
                Log.d("QQQWWWEEE", "估值: " + gmFundOptionals.getUnitEquity2());
                // The estimate is unit value × (1 + day change / 100), shown with four decimals.
                // For example, "1.25%" and "2.0000" give 1.0125 × 2.0 = 2.0250. A row without an
                // estimate has an empty day change, which throws NumberFormatException and leaves
                // the value blank.
                try {
                    String dayBenefit = gmFundOptionals.getDayBenefit2().replace("%", "");
                    double v = Double.parseDouble(dayBenefit) / 100.00;
                    double unitEquity = Double.parseDouble(gmFundOptionals.getUnitEquity());
                    //保留四位小数
                    DecimalFormat df = new DecimalFormat("0.0000");
                    //返回的是String类型的
                    String estimatedValue = df.format(Double.parseDouble(v + 1 + "") * unitEquity);
                    //赋值给估值
                    viewHolder.guzhi.setText(estimatedValue);
                } catch (NumberFormatException e) {
                    viewHolder.guzhi.setText("");
                }
                // The hold badge is shown when some held fund's code is exactly equal to this
                // row's code, checked by contains plus equal length. The loop stops at the first
                // match, and each earlier non-match hides the badge.
                for (int i = 0; i < countList.size(); i++) {
                    RedeemSearchResult heldFund = countList.get(i);
                    if (gmFundOptionals.getFundCode().contains(heldFund.getFundcode()) && gmFundOptionals.getFundCode().length() == heldFund.getFundcode().length()) {
                        viewHolder.hold.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        viewHolder.hold.setVisibility(View.GONE);
                    }
                }
                // Rows without their own estimate hide the estimate block. Rows with one show the
                // change and the estimate value, and hide null1.
                if (TextUtils.isEmpty(gmFundOptionals.getDayBenefit2())) {
                    viewHolder.guzhi_ll.setVisibility(View.GONE);
                } else {
                    viewHolder.guzhi_ll.setVisibility(View.VISIBLE);
                    viewHolder.percent_guzhi.setVisibility(View.VISIBLE);
                    viewHolder.null1.setVisibility(View.GONE);
                    viewHolder.percent_guzhi.setText(gmFundOptionals.getDayBenefit2());
                    // Red unless the change contains "-", green for negative changes. The same
                    // rule is used for the net-value change below.
                    if (!gmFundOptionals.getDayBenefit2().contains("-")) {
                        viewHolder.percent_guzhi.setTextColor(Color.parseColor("#ED0000"));
                    } else {
                        viewHolder.percent_guzhi.setTextColor(Color.parseColor("#0ba000"));
                    }
                }
            } else {
                viewHolder.data_guzhi.setVisibility(View.GONE);
                viewHolder.percent_guzhi.setVisibility(View.GONE);
            }
            // A final copy of the holder, so the click listener can read the hold badge state at
            // tap time.
            final ViewHolder holer = viewHolder;
            viewHolder.fundname.setText(gmFundOptionals.getFundName());
            viewHolder.fundcode.setText(gmFundOptionals.getFundCode());
            viewHolder.jingzhi.setText(gmFundOptionals.getUnitEquity());
            viewHolder.percent_jingzhi.setText(gmFundOptionals.getDayBenefit());
            //单位净值无涨跌幅数据就显示占位
            if (TextUtils.isEmpty(gmFundOptionals.getDayBenefit())) {
                viewHolder.jingzhi_ll.setVisibility(View.GONE);
                viewHolder.null2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.jingzhi_ll.setVisibility(View.VISIBLE);
                viewHolder.null2.setVisibility(View.GONE);
            }
            if (!gmFundOptionals.getDayBenefit().contains("-")) {
                viewHolder.percent_jingzhi.setTextColor(Color.parseColor("#ED0000"));
            } else {
                viewHolder.percent_jingzhi.setTextColor(Color.parseColor("#0ba000"));
            }
            // A tap copies the held fund's type (if any) into fundtype, recomputes the add flags,
            // then calls initFundStatus with the badge state that decides the destination screen.
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fundtype is overwritten only for a held fund. For other funds the earlier
                    // value remains, and initFundStatus reads it only when the badge is visible.
                    for (int i = 0; i < countList.size(); i++) {
                        RedeemSearchResult heldFund = countList.get(i);
                        if (gmFundOptionals.getFundCode().contains(heldFund.getFundcode()) && gmFundOptionals.getFundCode().length() == heldFund.getFundcode().length()) {
                            fundtype = heldFund.getFundtype();
                            break;
                        }
                    }
                    // The subtraction records from GETFUNDCONFIRM decide the add-position flags. A
                    // record whose tap contains "1" sets scale_in to 1; any other matching record
                    // sets scale_in2 to 2. Both are reset to 0 first, so no flag carries over
                    // from an earlier tap.
                    scale_in = 0;
                    scale_in2 = 0;
                    for (int i = 0; i < fundsubtraction.size(); i++) {
                        FundConfirm.FundSubtractionBean fundSubtractionBean = fundsubtraction.get(i);
                        String fundcode = fundSubtractionBean.getFundcode();
                        if (gmFundOptionals.getFundCode().contains(fundcode) && gmFundOptionals.getFundCode().length() == fundcode.length()) {
                            if (fundSubtractionBean.getTap().contains("1")) {
                                scale_in = 1;
                                Log.e("scale_in111", "goNext: " + 1);
                            } else {
                                scale_in2 = 2;
                                Log.e("scale_in222", "goNext: " + 2);
                            }
                        }
                    }
                    // The badge visibility at tap time decides between the position screen and the
                    // fund detail screens.
                    initFundStatus(gmFundOptionals.getFundCode(), gmFundOptionals.getFundName(), holer.hold.getVisibility());
                }
            });
            viewHolder.item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showLongClickWindow(finalConvertView, gmFundOptionals.getFundName(), gmFundOptionals.getFundCode());
                    // Returning true consumes the long press.
                    return true;
                }
            });


            return view;

        }

        class ViewHolder {
            TextView fundname;
            TextView fundcode;
            TextView guzhi;
            TextView data_guzhi;
            TextView percent_guzhi;
            TextView jingzhi;
            TextView data_jingzhi;
            TextView percent_jingzhi;
            TextView null1;
            TextView null2;
            LinearLayout item;
            RelativeLayout guzhi_ll;
            RelativeLayout jingzhi_ll;
            TextView hold;
        }
    }

    //获取持仓基金列表与加仓信息
    private void initData() {
        Map<String, String> param = new HashMap<>();
        param.put("sessionId", App.getContext().getSessionid());
        OkHttp3Util.doGet2(Url.GET_FUND_NEW_LIEBIAO, param, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "GET_FUND_NEW_LIEBIAO.onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                final int code = response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("资产列表返回数据--", "run: " + string);
                        // Only a 200 status with a non-empty body is parsed. Otherwise countList
                        // keeps its earlier contents.
                        if (code == 200) {
                            if (string != null && !string.equals("")) {//返回有数据,是200

                                String responseStr = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                try {
                                    JSONArray jsonArray = new JSONArray(responseStr);
                                    // The reply is an array whose first element holds the position
                                    // records, which fastjson parses into RedeemSearchResult
                                    // objects.
                                    positions = JSON.parseArray(jsonArray.get(0).toString(), RedeemSearchResult.class);
                                    // countList is refilled in place, because the row tap reads
                                    // this same list object.
                                    countList.clear();
                                    countList.addAll(positions);
                                    // The adapter may not exist yet if this reply arrives before
                                    // the first reget. In that case the badges are computed when
                                    // the adapter is first drawn.
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } catch (JSONException e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "GET_FUND_NEW_LIEBIAO.onResponse");
                                }
                            }
                        }
                        Log.e("资产列表返回数据22", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(countList));
                    }
                });
            }
        });
        OkHttp3Util.doGet2(Url.GETFUNDCONFIRM, param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "GETFUNDCONFIRM.onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("请求数据为", "onResponse: " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String json = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                JSONObject jsonObject = new JSONObject(json);
                                // The raw array is read first. A missing "fund_subtraction" key
                                // throws JSONException and skips the typed parse.
                                fund_subtraction = jsonObject.getJSONArray("fund_subtraction");
                                List<FundConfirm.FundSubtractionBean> fundSubtractionBeans = JSON.parseObject(json, FundConfirm.class).getFund_subtraction();
                                // The typed records are appended to the list the row tap reads.
                                fundsubtraction.addAll(fundSubtractionBeans);
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "GETFUNDCONFIRM.onResponse");
                            }

                        }

                    }
                });
            }
        });
    }

    /**
     * Loads the funds of one group in public mode. A 200 reply is parsed into result, turned into
     * held rows and estimate rows, and the estimates are merged into the held rows before the list
     * or the empty view is shown.
     */
    private void reget(String goupCode) {
        showProgressDialog();
        boolean pubic_offering = (boolean) SPUtils.get(this, "Optional", "Public_offering", false);
        Map<String, String> param = new HashMap<>();
        param.put("UserName", App.getContext().getMobile());
        param.put("custno", App.getContext().getCustno());
        param.put("groupCode", goupCode);
        OkHttp3Util.doGet2(Url_8484.getGroupsList, param, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "reget", "onFailure");
                        disMissDialog();
                        finish = true;
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any non-200 status takes the last branch, which shows the empty view and
                        // clears onTop.
                        if (response.code() == 200) {
                            // The row lists are cleared first and then rebuilt from result.
                            optionals.clear();
                            pendingEstimates.clear();
                            estimates.clear();
                            result12.clear();
                            Log.e("公募自选返回数据：", "run: " + string);

                            if (string != null && !string.equals("")) {
                                String responseStr;
                                try {
                                    responseStr = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                    result = JSON.parseObject(responseStr, GetGMFundOptionalNew1.class);
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "reget", "onResponse");
                                }
                            }
                            // This code already runs on the main thread, where runOnUiThread runs
                            // the action at once, so the two date labels update before the rows
                            // are built.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    data_guzhi.setText(result.getSimilarDate());
                                    data_jingzhi.setText(result.getDate());
                                }
                            });
                            // Null lists in the reply leave their loops below skipped, which
                            // yields an empty list or no estimates.
                            fundList = result.getFundList();
                            similarFundList = result.getSimilarFundList();
                            if (fundList != null) {
                                for (int i = 0; i < fundList.size(); i++) {
                                    // Held rows carry net-value fields only. Their estimate fields
                                    // start as empty strings and are filled by the merge when a
                                    // matching estimate exists.
                                    GMFundOptionals gmFundOptionals = new GMFundOptionals();
                                    GetGMFundOptionalNew1.FundListBean fundListBean = fundList.get(i);
                                    gmFundOptionals.setFundCode(fundListBean.getFundCode());
                                    gmFundOptionals.setFundName(fundListBean.getFundName());
                                    gmFundOptionals.setDayBenefit(fundListBean.getDayBenefit());
                                    gmFundOptionals.setDayBenefit2("");
                                    gmFundOptionals.setDealDate(fundListBean.getDealDate());
                                    gmFundOptionals.setDealDate2("");
                                    gmFundOptionals.setUnitEquity(fundListBean.getUnitEquity());
                                    gmFundOptionals.setUnitEquity2("");
                                    optionals.add(gmFundOptionals);
                                }
                            }
                            if (similarFundList != null) {
                                for (int i = 0; i < similarFundList.size(); i++) {
                                    GetGMFundOptionalNew1.SimilarFundListBean fundListBean = similarFundList.get(i);
                                    // Estimate entries carry only estimate fields, with their
                                    // net-value fields set to empty strings. The same object goes
                                    // into both pendingEstimates, which is consumed by the merge, and
                                    // estimates, which is kept.
                                    GMFundOptionals gmFundOptionals = new GMFundOptionals();
                                    gmFundOptionals.setFundCode(fundListBean.getFundCode());
                                    gmFundOptionals.setFundName(fundListBean.getFundName());
                                    gmFundOptionals.setDayBenefit("");
                                    gmFundOptionals.setDayBenefit2(fundListBean.getDayBenefit());
                                    gmFundOptionals.setDealDate("");
                                    gmFundOptionals.setDealDate2(fundListBean.getDealDate());
                                    gmFundOptionals.setUnitEquity("");
                                    gmFundOptionals.setUnitEquity2(fundListBean.getUnitEquity());
                                    pendingEstimates.add(gmFundOptionals);
                                    estimates.add(gmFundOptionals);
                                }
                            }
                            Log.e("返回optionals", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(optionals));
                            Log.e("返回optionals2", "run: " + com.alibaba.fastjson.JSONArray.toJSONString(pendingEstimates));
                            // Merge the estimate list into the held list. Each entry of pendingEstimates
                            // whose fund code equals a held fund's code copies its estimate fields
                            // onto that held entry. The contains test plus the equal-length test
                            // together amount to an exact string match, so "000001" does not match
                            // "0000011".
                            for (GMFundOptionals heldFund : optionals
                            ) {
                                for (Iterator<GMFundOptionals> estimateIterator = pendingEstimates.iterator(); estimateIterator.hasNext(); ) {
                                    GMFundOptionals estimate = estimateIterator.next();
                                    //如果两个数据 基金代码完全相等，那么，把这条估值数据拿出来移除到 optionals里面。
                                    if (estimate.getFundCode().contains(heldFund.getFundCode()) && estimate.getFundCode().length() == heldFund.getFundCode().length()) {
                                        // Removing the matched estimate from pendingEstimates means each
                                        // estimate row is merged at most once. It also shortens
                                        // the inner scan for the held funds that follow.
                                        // estimates still keeps the full estimate list, because
                                        // the adapter uses its size as a flag.
                                        estimateIterator.remove();
                                        // For example, held codes "000001" and "000002" with
                                        // estimates "000002" and "000003" copy the estimate onto
                                        // "000002" only. That leaves "000003" in pendingEstimates,
                                        // while estimates keeps both entries.
                                        heldFund.setDayBenefit2(estimate.getDayBenefit2());
                                        heldFund.setDealDate2(estimate.getDealDate2());
                                        heldFund.setUnitEquity2(estimate.getUnitEquity2());
                                        break;
                                    }
                                }
                            }

                            // finish is set before the list is shown, and again at the end of this
                            // handler, so the refresh poll stops in every branch.
                            finish = true;
                            if (optionals != null && optionals.size() > 0) {
                                // A new MyAdapter is attached only when none exists, which
                                // includes right after private mode set the field to null.
                                // Otherwise the shared list is refreshed in place.
                                if (adapter == null) {
                                    adapter = new MyAdapter(optionals);
                                    lv_gongmu.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                                ll.setVisibility(View.VISIBLE);
                                no_one.setVisibility(View.GONE);
                                disMissDialog();
                            } else {
                                ll.setVisibility(View.GONE);
                                no_one.setVisibility(View.VISIBLE);
                                // An empty group stops Autoupdate from scheduling until onResume
                                // sets onTop again.
                                onTop = false;
                                disMissDialog();
                            }
                            // Nulling the private adapter means the next private load attaches a
                            // new Myadapter1, replacing MyAdapter on the list view.
                            myadapter1 = null;//私募列表返回来置空
                        } else {
                            ll.setVisibility(View.GONE);
                            no_one.setVisibility(View.VISIBLE);
                            onTop = false;
                            disMissDialog();
                        }
                        disMissDialog();
                        finish = true;
                    }
                });

            }
        });
    }

    /**
     * Loads the private watch list. The body is parsed as a JSON array: an empty array shows the
     * empty view, and a non-empty one replaces privateFunds and shows it through Myadapter1. The
     * response status is not checked.
     */
    private void initPrivateFunds() {
        Map<String, String> param = new HashMap<>();
        // The mobile number is taken from the app context.
        param.put("Mobile", App.getContext().getMobile());
        param.put("custno", App.getContext().getCustno());
        OkHttp3Util.doGet2(Url_8484.GetSMFundOptionalNew1, param, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        finish = true;
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                // Runs on the callback thread, before the main-thread update below.
                privateFunds.clear();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String responseStr;
                        if (string != null && !string.equals("")) {
                            try {
                                responseStr = XMLUtils.xmlReturn(string, NewMySelectActivity.this);
                                JSONArray jsonArray1 = new JSONArray(responseStr);
                                if (jsonArray1.length() == 0) {
                                    ll.setVisibility(View.GONE);
                                    no_one.setVisibility(View.VISIBLE);
                                } else {
                                    ll.setVisibility(View.VISIBLE);//全局布局显示
                                    no_one.setVisibility(View.GONE);//无数据布局隐藏
                                    // privateFunds is replaced with a new list rather than refilled.
                                    // Myadapter1 reads the field on every call, so it sees the new
                                    // list after notifyDataSetChanged.
                                    privateFunds = JSON.parseArray(responseStr, GetSMFundOptionalNew1.class);
                                    // Nulling the public adapter makes the next reget attach a new
                                    // MyAdapter rather than notify one the list view no longer
                                    // shows.
                                    adapter = null;
                                    // A new private adapter is attached the first time and after
                                    // reget has nulled it. Otherwise the existing one is notified
                                    // and reads the replaced privateFunds field.
                                    if (myadapter1 == null) {
                                        myadapter1 = new Myadapter1();
                                        lv_gongmu.setAdapter(myadapter1);
                                    } else {
                                        myadapter1.notifyDataSetChanged();
                                    }
                                }
                                // finish is set here when the body parsed, and again below for an
                                // empty body or a JSONException, so the refresh poll always
                                // stops.
                                finish = true;
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                            }

                        } else {
                            // An empty body only prompts for a network connection when the device
                            // is offline. The list is left as it was.
                            if (!isNetworkConnected(NewMySelectActivity.this)) {
                                showToastLong("请连接网络！");
                            }
                        }
                        finish = true;
                    }
                });
            }
        });
    }

    /**
     * Checks the user's investor status before private mode. Flag "1" or "2" switches to private
     * mode, an empty flag or "0" opens the prompt, and any other value opens
     * NewQualifiedInvestorActivity.
     */
    private void hege() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("certificteno", App.getContext().getIdCard());
                    // The key is sent with the spelling "certificteno", exactly as written here.
                    OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, obj, new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    disMissDialog();
                                    showToast("失败:" + e.getMessage());
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.onFailure");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws
                                IOException {
                            final String string = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", string);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response.isSuccessful()) {
                                        try {
                                            // The progress dialog is closed before parsing, so it
                                            // closes even if parsing fails.
                                            disMissDialog();
                                            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, NewMySelectActivity.this, "2"));
                                            if (jsonObject.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                                if (TextUtils.isEmpty(jsonObject1.getString("accreditedflag"))) {
                                                    //需要 移风
                                                    dialog3 = DialogUtil.myDialogIfDismiss(NewMySelectActivity.this, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            if (v.getId() == R.id.positiveButton) {
                                                                if (ButtonDelayUtil.isFastClick()) {
                                                                    //开始执行移风流程
                                                                    addInverstor();
                                                                }
                                                            }

                                                        }
                                                    }, false);
                                                } else {
                                                    String string1 = jsonObject1.getString("accreditedflag");
                                                    if (string1.equals("1") || string1.equals("2")) {
                                                        // Private mode hides the date labels and the group
                                                        // strip, renames both column headers, hides group
                                                        // management, sets gFlag to 1 and the label to the
                                                        // private text, then loads the private list.
                                                        data_guzhi.setVisibility(View.GONE);
                                                        data_jingzhi.setVisibility(View.GONE);
                                                        jinzhi111.setText("累计收益");
                                                        guzhi111.setText("单位净值");
                                                        gongmuxianshi.setVisibility(View.GONE);
                                                        simuxianshi.setVisibility(View.GONE);//隐藏
                                                        tv_manageGroup.setVisibility(View.GONE);
                                                        gFlag = 1;
                                                        tv_selectorSwitch.setText("私募基金");
                                                        initPrivateFunds();

                                                    } else {
                                                        if (string1.equals("0")) {
                                                            //需要 移风
                                                            dialog3 = DialogUtil.myDialogIfDismiss(NewMySelectActivity.this, new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    if (v.getId() == R.id.positiveButton) {
                                                                        if (ButtonDelayUtil.isFastClick()) {
                                                                            //开始执行移风流程
                                                                            addInverstor();
                                                                        }
                                                                    }

                                                                }
                                                            }, false);
                                                        } else {
                                                            // Any flag other than empty, "0", "1" or "2" opens
                                                            // the qualification screen.
                                                            Intent intent = new Intent(NewMySelectActivity.this, NewQualifiedInvestorActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }
                                            } else {
                                                showToast(jsonObject.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.onResponse");
                                        }

                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "showView", "Url.GET_VERIFY.error");
                }
            }
        }.start();
    }

    /**
     * First step of the prompt's chain. It posts type "1" with the id card number and user name,
     * and a successful reply goes on to signFile.
     */
    private void addInverstor() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("idCardNo", App.getContext().getIdCard());
        param.put("userName", App.getContext().getUserName());
        OkHttp3Util.doPost(Url.ADD_INVESTOR, param, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                Log.e("扯淡返回数据25", "run: " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, NewMySelectActivity.this, "2"));
                                if (jsonObject.getBoolean("success")) {
                                    // signFile can throw JSONException while it builds its body.
                                    // The catch below reports it and the chain stops.
                                    signFile();
                                } else {
                                    Toast.makeText(NewMySelectActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }
                        // Closed whether or not the reply succeeded.
                        disMissDialog();
                    }
                });
            }
        });

    }

    /**
     * Second step of the chain. It posts the signing request, and a successful reply goes on to
     * getRiskFile; a failure shows the server's message.
     */
    private void signFile() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("certificateno", App.getContext().getIdCard());
        params.put("orderNo", "");
        params.put("typeCode", "QZSQ");
        // org.json's putOpt adds nothing when the value is null, so the body carries no dataStr
        // key.
        params.putOpt("dataStr", null);
        OkHttp3Util.postJson(Url.SIGN_FILE, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                Log.e("扯淡返回数据25", "run: " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, NewMySelectActivity.this, "2"));
                                if (jsonObject.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    Toast.makeText(NewMySelectActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Last step of the chain. It reads data.allState: "0" opens HeGeWebActivity on a page built
     * from the id card number, a schedule parameter and the private-fund session id, and any other
     * value opens InvestorIdentityActivity.
     */
    private void getRiskFile() {
        Map<String, String> param = new HashMap<>();
        param.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, param, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws
                    IOException {
                final String string = response.body().string();
                Log.e("扯淡返回数据22", "run: " + string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // An empty body starts no screen and leaves the prompt open.
                            if (string != null && !string.equals("")) {
                                try {
                                    final com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(string, NewMySelectActivity.this, "2"));
                                    com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                                    String allState = data.getString("allState");
                                    if (allState.equals("0")) {
                                        Intent intent1 = new Intent(NewMySelectActivity.this, HeGeWebActivity.class);
                                        intent1.putExtra("Url", "https://trade.placeholder.example/contractHistory/HTpactList?certificateno=" + App.getContext().getIdCard() + "&schedule=1&sessionId=" + App.getContext().getSmsessionid());
                                        startActivity(intent1);
                                    } else {
                                        //进行录入风险承受能力验证，系统会自动填写问卷，弹出对话框，确认是否帮助自己录入次风险
                                        Intent intent = new Intent(NewMySelectActivity.this, InvestorIdentityActivity.class);
                                        startActivity(intent);
                                    }
                                    // The prompt is closed after either screen has been started.
                                    dialog3.dismiss();
                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
