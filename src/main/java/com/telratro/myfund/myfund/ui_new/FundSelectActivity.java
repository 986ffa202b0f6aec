/*
 * Shows the user's watchlist of funds, lets them pick which return period is shown and sorted on,
 * and lets them remove funds from it. Each time the screen resumes, it requests the list for the
 * logged-in mobile number. onReceiveData turns the reply into EditBean entries in dataList, the
 * one list that the main adapter, the edit adapter, the sort and the row click all read by
 * position. positionRedound, chosen in a separate label list, picks both the column the main list
 * shows and the key the comparator sorts on, while upordown holds the direction. Removal sends a
 * request for the tapped row and drops that row from dataList when the reply arrives.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.EditBean;
import com.telratro.myfund.myfund.home.SearchActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the item listener for the period picker lv_title only; the main list lv_manage gets its
 * own anonymous listener in initViews.
 */
public class FundSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static String sm = "";

    /**
     * Empty-state view shown instead of you_zixuan1 and you_zixuan2 when the reply holds no funds;
     * tapping it opens the search screen.
     */
    private RelativeLayout wu_zixuan;

    private LinearLayout you_zixuan1;

    private LinearLayout you_zixuan2;
    private TextView tv_change_choice;
    private LinearLayout ll_change_choice;

    private LinearLayout ll_change_choice2;

    private LinearLayout ll_lv_choice;

    private ListView lv_title;

    private ListView lv_manage;

    private ImageView img_fundorder;

    private int type = 0;

    /**
     * Edit mode flag: 0 shows the sort controls, 1 shows the removal list; toggled by taps on
     * tv_head.
     */
    private int editstatus = 0;

    /**
     * Sort direction flag, 0 or 1, flipped on each tap of the sort control and reset to 0 when a
     * new period is picked; passed to the comparator as its second setting.
     */
    private int upordown = 0;

    /**
     * Created anew on each non-empty load, so it stays null until the first list with entries
     * arrives.
     */
    MyAdapter2 adapterMain;

    private String userName, sessionId;


    private FundSelectActivity activity;

    private LinearLayout ll_delate;
    private ListView lv_delate;

    private TextView tv_head;

    private final String mPageName = "FundSelctActivity";

    private RequestParams params;

    /**
     * Shared by MyAdapter2, MyAdapter3, the sort and the row click; its order is the on-screen
     * order, so every index taken from a list row refers back into it.
     */
    private List<EditBean> dataList = new ArrayList<>();

    /**
     * Filled from array in initViews; indices 0 to 6 match the cases in MyAdapter2.getView and the
     * values positionRedound can take.
     */
    private List<String> list = new ArrayList<>();

    private ImageView img;

    private MyAdapter3 adapter3;

    private float[] array2;

    /**
     * Index of the last row whose remove button was tapped, read when the GET_MY_FUND_CENTER reply
     * arrives; a second tap before that reply replaces it.
     */
    private int deletePosition;
    private String typeString;

    private Button btn;

    private LinearLayout ll_hint_1;

    /**
     * Period labels in order: day, week, month, quarter, half year, year and year to date.
     */
    private String[] array = {"日涨幅", "周涨幅", "月涨幅", "季涨幅", "半年涨幅", "年涨幅", "今年以来"};
    private RelativeLayout SOUSUO_NEW;

    ByteArrayInputStream tInputStringStream = null;

    @Override
    protected void setContentView() {
        // Besides setting the layout, stores this activity in activity, which later callbacks use
        // for toasts and dialogs, and reads the session id once.
        setContentView(R.layout.activity_fundselect);
        activity = this;
        sessionId = App.getContext().getSessionid();
    }

    @Override
    protected void initViews() {
        setTitle("自选");
        // Must run before any adapter or click reads list, since MyAdapter and onItemClick index
        // into it.
        Collections.addAll(list, array);
        // One RequestParams object reused by onResume and onRestart; each of them puts UserName
        // again before sending.
        params = new RequestParams(this);
        wu_zixuan = (RelativeLayout) findViewById(R.id.wu_zixuan);
        you_zixuan1 = (LinearLayout) findViewById(R.id.you_zixuan1);
        you_zixuan2 = (LinearLayout) findViewById(R.id.you_zixuan2);
        findViewAddListener(R.id.wu_zixuan);
        getSharedPreferences("Setting", Context.MODE_PRIVATE);
        userName = App.getContext().getMobile();

        System.out.println("999999999999999" + list);

        LinearLayout layoutTopRight = (LinearLayout) findViewById(R.id.ll_top_layout_right_view);
        layoutTopRight.setVisibility(View.VISIBLE);
        //添加基金跳入搜索界面
        img = (ImageView) findViewAddListener(R.id.iv_mainactivity_top_right);
        img.setImageResource(R.drawable.plus);
        // A View holds a single click listener, so setting one here replaces whatever was attached
        // before; either path opens SearchActivity.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FundSelectActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        tv_change_choice = (TextView) findViewById(R.id.tv_change_choice);
        ll_change_choice = (LinearLayout) findViewAddListener(R.id.ll_change_choice);
        ll_change_choice2 = (LinearLayout) findViewAddListener(R.id.ll_change_choice2);
        ll_lv_choice = (LinearLayout) findViewById(R.id.ll_lv_choice);
        lv_title = (ListView) findViewById(R.id.lv_title);
        lv_manage = (ListView) findViewById(R.id.lv_manage);
        ll_delate = (LinearLayout) findViewAddListener(R.id.ll_delate);
        lv_delate = (ListView) findViewById(R.id.lv_delate);
        img_fundorder = (ImageView) findViewAddListener(R.id.img_fundorder);

        // Rows are read back from dataList by position, which matches the displayed order because
        // sorting reorders dataList itself before notifying the adapter.
        lv_manage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FundSelectActivity.this, PublicFundActivity.class);
                intent.putExtra("fundName", dataList.get(position).getFundName());
                intent.putExtra("fundCode", dataList.get(position).getFundCode());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.wu_zixuan:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_mainactivity_top_right:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            // Flips the direction and swaps the arrow, then sorts dataList in place on the current
            // period column; needs adapterMain to exist, which happens only after a non-empty
            // load.
            case R.id.ll_change_choice:
                if (upordown == 0) {
                    upordown = 1;
                    img_fundorder.setImageResource(R.drawable.new_down);
                } else if (upordown == 1) {
                    upordown = 0;
                    img_fundorder.setImageResource(R.drawable.new_up);
                }
                // The comparator gets the period index first and the direction second; for
                // example, after picking 月涨幅 (index 2) and one tap from direction 0, it sorts with
                // 2 and 1.
                DescAgeComparator descAgeComparator = new DescAgeComparator();
                descAgeComparator.setType(positionRedound);
                descAgeComparator.setType2(upordown);
                Collections.sort(dataList, descAgeComparator);//此处进行排序
                adapterMain.notifyDataSetChanged();
                break;
            // Opens the period picker; a new MyAdapter is built on each open so the check mark
            // follows the label currently shown.
            case R.id.ll_change_choice2:
                ll_lv_choice.setVisibility(View.VISIBLE);
                lv_title.setFocusable(true);
                lv_title.setFocusableInTouchMode(true);
                lv_title.setOnItemClickListener(this);
                MyAdapter myAdapter = new MyAdapter();
                lv_title.setAdapter(myAdapter);
                System.out.println("7777777777777" + userName);
                break;
            // Switches between normal mode (0) and edit mode (1); entering edit mode builds a
            // fresh MyAdapter3 over the same dataList, and leaving it hides the removal list
            // without rebuilding the main adapter.
            case R.id.tv_head:
                if (editstatus == 0) {
                    editstatus = 1;
                    tv_head.setText("完成");
                    ll_hint_1.setVisibility(View.GONE);
                    ll_change_choice.setVisibility(View.GONE);
                    ll_delate.setVisibility(View.VISIBLE);
                    adapter3 = new MyAdapter3();
                    lv_delate.setAdapter(adapter3);


                } else if (editstatus == 1) {
                    editstatus = 0;
                    tv_head.setText("编辑");
                    ll_hint_1.setVisibility(View.VISIBLE);
                    ll_change_choice.setVisibility(View.VISIBLE);
                    ll_delate.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // On every resume the list is requested again and a progress dialog is shown;
        // onReceiveData dismisses it on every outcome of this request.
        super.onResume();
        params.put("UserName", userName);
        execApi(ApiType.GET_FUND_OPTIONAL, params, this);
        showProgressDialog("正在加载...");
    }

    @Override
    protected void onRestart() {
        // When the activity returns from being stopped, Android runs onRestart and then onResume,
        // so this request is sent in addition to the one in onResume; it reads the mobile number
        // afresh instead of using the cached userName.
        super.onRestart();
        params.put("UserName", App.getContext().getMobile());
        execApi(ApiType.GET_FUND_OPTIONAL, params, this);
    }


    @Override
    public void onReceiveData(final ApiType type, String data) {
        // A null reply is treated as failure for either request type: toast, dismiss the dialog,
        // stop.
        if (data == null) {
            showToast("请求失败");
            disMissDialog();
            return;
        }
        if (type == ApiType.GET_MY_FUND_CENTER) {
            try {
                String s = XMLUtils.xmlReturn(data, this);
                JSONArray jsonArray = new JSONArray(s);
                // Only the first object's ReturnResult is read: 0 and 3 toast "added", 2 toasts
                // "removed from watchlist", 4 toasts "adding failed"; any other value shows no
                // toast.
                int returnResult = jsonArray.getJSONObject(0).getInt("ReturnResult");
                switch (returnResult) {
                    case 0:
                        activity.activity.showToast("添加成功!");
                        break;
                    case 2:
                        activity.activity.showToast("取消自选!");
                        break;
                    case 3:
                        activity.activity.showToast("添加成功!");
                        break;
                    case 4:
                        activity.activity.showToast("添加失败!");
                        break;
                }
                activity.disMissDialog();
                // adapter3 exists only once edit mode has been entered; from then on the row at
                // deletePosition is removed locally whatever ReturnResult was, and only the edit
                // list is notified.
                if (adapter3 != null) {
                    dataList.remove(deletePosition);
                    adapter3.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else if (type == ApiType.GET_FUND_OPTIONAL) {
            try {
                String s = XMLUtils.xmlReturn(data, this);
                JSONArray array = new JSONArray(s);
                // An empty array switches to the empty-state view and leaves dataList and
                // adapterMain as they were.
                if (array.length() == 0) {
                    disMissDialog();
                    wu_zixuan.setVisibility(View.VISIBLE);
                    you_zixuan1.setVisibility(View.GONE);
                    you_zixuan2.setVisibility(View.GONE);
                } else {
                    wu_zixuan.setVisibility(View.GONE);
                    you_zixuan1.setVisibility(View.VISIBLE);
                    you_zixuan2.setVisibility(View.VISIBLE);
                    // Cleared before refilling so repeated resumes do not duplicate entries; if a
                    // field is missing, getString throws, the loop stops with dataList partly
                    // filled, and no new adapter is set.
                    dataList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        String fundName = array.getJSONObject(i).getString("FundName");
                        String fundCOde = array.getJSONObject(i).getString("FundCode");
                        String oneMonthRedound = array.getJSONObject(i).getString("OneMonthRedound");
                        String oneWeekRedound = array.getJSONObject(i).getString("OneWeekRedound");
                        String oneyearRedound = array.getJSONObject(i).getString("OneyearRedound");
                        String sixMonthRedound = array.getJSONObject(i).getString("SixMonthRedound");
                        String thisYearRedound = array.getJSONObject(i).getString("ThisYearRedound");
                        String threeMonthRedound = array.getJSONObject(i).getString("ThreeMonthRedound");
                        String dayBenefit = array.getJSONObject(i).getString("DayBenefit");
                        String unitEquity = array.getJSONObject(i).getString("UnitEquity");
                        String dealDate = array.getJSONObject(i).getString("DealDate");

                        EditBean editBean = new EditBean();
                        editBean.setFundName(fundName);
                        editBean.setFundCode(fundCOde);
                        editBean.setUnitEquity(unitEquity);
                        editBean.setDayBenefit(dayBenefit);
                        editBean.setOneyearRedound(oneyearRedound);
                        editBean.setThreeMonthRedound(threeMonthRedound);
                        editBean.setOneWeekRedound(oneWeekRedound);
                        editBean.setOneMonthRedound(oneMonthRedound);
                        editBean.setSixMonthRedound(sixMonthRedound);
                        editBean.setThisYearRedound(thisYearRedound);
                        editBean.setDealDate(dealDate);
                        dataList.add(editBean);
                    }
                    // A fresh adapter on each load; the column shown is whatever positionRedound
                    // holds, so a chosen period survives reloads but the sort order does not, as
                    // dataList is rebuilt in reply order.
                    adapterMain = new MyAdapter2();
                    lv_manage.setAdapter(adapterMain);
                    activity.disMissDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after both branches and after a JSON failure, so the dialog is dismissed even
            // when parsing fails.
            disMissDialog();
        }

    }

    /**
     * Period index chosen in the picker, 0 to 6, starting at 0 (daily change); drives both the
     * MyAdapter2 column and the comparator.
     */
    private int positionRedound = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a period only changes which column is shown and resets the direction to 0;
        // dataList is not re-sorted until the sort control is tapped.
        positionRedound = position;
        tv_change_choice.setText(list.get(position));
        ll_lv_choice.setVisibility(View.GONE);
        type = position;
        upordown = 0;
        img_fundorder.setImageResource(R.drawable.new_down);
        adapterMain.notifyDataSetChanged();
    }


    /**
     * Adapter for the period picker, listing the labels held in list.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(FundSelectActivity.this);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lv_title_item, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_lv_title);
                holder.img = (ImageView) convertView.findViewById(R.id.img_lv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(list.get(position));
            // Shows the check mark on the row whose label matches the one currently in
            // tv_change_choice.
            if (holder.title.getText().equals(tv_change_choice.getText())) {
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.GONE);
            }
            return convertView;
        }


        class ViewHolder {
            TextView title;
            ImageView img;
        }

    }

    /**
     * Main watchlist adapter; each row shows name, code, unit value, trade date and one return
     * figure chosen by positionRedound.
     */
    private class MyAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public EditBean getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(FundSelectActivity.this);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lv_choice_item, parent, false);
                holder.product = (TextView) convertView.findViewById(R.id.tv_lv_product);
                holder.code = (TextView) convertView.findViewById(R.id.tv_lv_code);
                holder.rate = (TextView) convertView.findViewById(R.id.tv_lv_rate);
                holder.date = (TextView) convertView.findViewById(R.id.tv_lv_date);
                holder.day = (TextView) convertView.findViewById(R.id.tv_lv_day);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            EditBean editBean = dataList.get(position);
            holder.product.setText(editBean.getFundName());
            holder.code.setText(editBean.getFundCode());
            holder.rate.setText(editBean.getUnitEquity());
            // Takes characters 5 to 9 of the deal date; for a value in yyyy-MM-dd form this is the
            // MM-dd part. A date shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            holder.date.setText(editBean.getDealDate().substring(5, 10).trim());

            // The cases line up with the labels in list; for example, 3 (季涨幅) shows
            // ThreeMonthRedound followed by a percent sign.
            switch (positionRedound) {
                case 0:
                    holder.day.setText(editBean.getDayBenefit() + "%");
                    setColor(editBean.getDayBenefit(), holder.day);
                    break;
                case 1:
                    editBean.getOneWeekRedound();
                    holder.day.setText(editBean.getOneWeekRedound() + "%");
                    setColor(editBean.getOneWeekRedound(), holder.day);
                    break;
                case 2:
                    holder.day.setText(editBean.getOneMonthRedound() + "%");
                    setColor(editBean.getOneMonthRedound(), holder.day);
                    break;
                case 3:
                    holder.day.setText(editBean.getThreeMonthRedound() + "%");
                    setColor(editBean.getThreeMonthRedound(), holder.day);
                    break;
                case 4:
                    holder.day.setText(editBean.getSixMonthRedound() + "%");
                    setColor(editBean.getSixMonthRedound(), holder.day);
                    break;
                case 5:
                    holder.day.setText(editBean.getOneyearRedound() + "%");
                    setColor(editBean.getOneyearRedound(), holder.day);
                    break;
                case 6:
                    holder.day.setText(editBean.getThisYearRedound() + "%");
                    setColor(editBean.getThisYearRedound(), holder.day);
                    break;
                default:
                    break;
            }


            return convertView;
        }

        class ViewHolder {
            TextView product;
            TextView code;
            TextView rate;
            TextView date;
            TextView day;
        }

        /**
         * Colors by the text, not by its numeric value: any "-" gives the first color, exactly
         * "0.00" gives grey, and anything else the third. For example, "-1.25" takes the first,
         * "0.00" grey, while "0.0" or "0" take the third.
         */
        void setColor(String day, TextView view) {
            if (day.contains("-")) {
                view.setTextColor(Color.parseColor("#00a199"));
            } else if(day.equals("0.00")){
                view.setTextColor(Color.parseColor("#9e9e9e"));
            }else {
                view.setTextColor(Color.parseColor("#e43d2e"));
            }
        }
    }

    /**
     * Edit-mode adapter listing name and code with a remove button per row, over the same dataList
     * as the main list.
     */
    private class MyAdapter3 extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(FundSelectActivity.this);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.lv_edit_item, parent, false);
                holder.product = (TextView) convertView.findViewById(R.id.tv_lv_product2);
                holder.code = (TextView) convertView.findViewById(R.id.tv_lv_code2);
                holder.img_edit = (ImageView) convertView.findViewById(R.id.img_lv_edit);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rebound on every call so a recycled row removes its current fund
            holder.img_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.activity.showProgressDialog("正在提交");
                    // Builds its own RequestParams, leaving the shared params used by onResume and
                    // onRestart untouched.
                    RequestParams params = new RequestParams(FundSelectActivity.this);
                    params.put("UserName", userName);
                    params.put("FundCode", dataList.get(position).getFundCode());
                    params.put("FundName", dataList.get(position).getFundName());
                    execApi(ApiType.GET_MY_FUND_CENTER,params);
                    // Recorded so the reply handler knows which row to drop; position is the row's
                    // index in dataList when it was bound.
                    deletePosition = position;
                }
            });

            holder.product.setText(dataList.get(position).getFundName());
            holder.code.setText(dataList.get(position).getFundCode());

            return convertView;
        }

        class ViewHolder {
            TextView product;
            TextView code;
            ImageView img_edit;
        }

        public void remove() {

        }
    }


}
