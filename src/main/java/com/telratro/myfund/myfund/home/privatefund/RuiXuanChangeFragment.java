/*
 * Shows a list of named groups whose rows expand to reveal the funds moved in and out of each
 * group. Two API calls feed it. The count call fills youxuan with group names and creates the
 * outer adapter. The list call splits each group's records by Type into fundsIn and fundsOut at
 * matching indexes. The outer adapter binds one row per name and tracks the open row through the
 * shared flag and post fields and the listview table of row views. It builds inner adapters for
 * the in and out lists as rows are bound or their tabs are tapped.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.HisInfo;
import com.telratro.myfund.utils.XMLUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RuiXuanChangeFragment extends BaseFragment {

    /**
     * Host activity captured in onCreate; it sends the API requests, is the context for inflating
     * rows, and is what the about screen is launched from.
     */
    private Ruixuan100Activity mActivity;
    private ListView mListView;
    private ImageView aboutRuixuan100;
    private View fundView;
    /**
     * Position of the row last opened by a title tap; it starts at 0, matching the row that
     * getView opens on every bind.
     */
    private int post;
    /**
     * One list per group from the list response, holding only records whose Type is "1"; fundsOut
     * holds the Type "0" records at the same indexes.
     */
    List<List<HisInfo>> fundsIn = new ArrayList<List<HisInfo>>();
    List<List<HisInfo>> fundsOut = new ArrayList<List<HisInfo>>();
    /**
     * Group names from the count response, in response order; the rows show them reversed.
     */
    private List<String> youxuan = new ArrayList<String>();
    /**
     * Row views by adapter position, read through post to close the previously opened row; created
     * in onReceiveData once the names are known.
     */
    private List<View> listview;
    /**
     * The string "true" while the row at post counts as open, "false" otherwise; every row's title
     * listener shares it.
     */
    private String flag = "false";

    /**
     * Empty; taps are handled by the listeners set in onCreateView and in the adapters.
     */
    protected void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a Ruixuan100Activity; any other host throws
        // ClassCastException here.
        mActivity = (Ruixuan100Activity) getActivity();
        RequestParams params = new RequestParams(mActivity);
        // Both requests go out with the same params, and the responses may arrive in either order.
        // The adapter built on the count response reads fundsIn and fundsOut only when rows are
        // bound or tapped.
        mActivity.execApi(ApiType.GETRANSFERLIST1, params, this);
        mActivity.execApi(ApiType.GETRANSFERCOUNT1, params, this);
    }

    @Override
    public void onReceiveData(ApiType api, String data) {

        super.onReceiveData(api, data);
        // A null body skips both branches, so no state changes.
        if (data != "" && data != null) {

            if (api == ApiType.GETRANSFERCOUNT1) {
                try {
                    // XMLUtils.xmlReturn turns the raw response into JSON text; here it must be an
                    // array of objects that each carry ReturnResult.
                    String xmlFormatter = XMLUtils.xmlReturn(data, getContext());
                    JSONArray jaLogs = new JSONArray(xmlFormatter);
                    for (int i = 0; i < jaLogs.length(); i++) {
                        JSONObject joLog = jaLogs.getJSONObject(i);
                        // Names are appended, not replaced, so a second count response adds its
                        // names after the first.
                        youxuan.add(joLog.get("ReturnResult").toString());
                    }
                    listview = new ArrayList<View>(youxuan.size() * 2);

                    MyAdapter3 adapter = new MyAdapter3(youxuan);
                    // mListView is set in onCreateView; the adapter holds the youxuan list itself
                    // rather than a copy made here.
                    mListView.setAdapter(adapter);
                    // Each row is measured here by building it once, which also grows the listview
                    // table.
                    setListViewHeightBasedOnChildren(mListView);


                } catch (JSONException e) {
                    // A parse failure keeps any names already read in youxuan, but no adapter is
                    // set.
                    e.printStackTrace();
                }


            } else if (api == ApiType.GETRANSFERLIST1) {
                try {
                    String xmlFormatter = XMLUtils.xmlReturn(data, getContext());
                    JSONArray jaLogs = new JSONArray(xmlFormatter);
                    for (int i = 0; i < jaLogs.length(); i++) {
                        // The list response is an array of groups, each an array of fund records.
                        JSONArray jaLog = jaLogs.getJSONArray(i);
                        List<HisInfo> groupIn = new ArrayList<HisInfo>();
                        List<HisInfo> groupOut = new ArrayList<HisInfo>();
                        for (int j = 0; j < jaLog.length(); j++) {
                            JSONObject joLog2 = jaLog.getJSONObject(j);
                            final HisInfo his;
                            his = new HisInfo();
                            his.setFundCode(joLog2.getString("FundCode"));
                            his.setFundName(joLog2.getString("FundName"));
                            his.setJjjs(joLog2.getString("Jjjs"));
                            his.setType(joLog2.getString("Type"));
                            // Type "1" goes to the in-list and Type "0" to the out-list; any other
                            // Type is dropped. getString throws JSONException on a missing field,
                            // which abandons the rest of the response.
                            if (joLog2.getString("Type").equals("1")) {
                                groupIn.add(his);
                            } else {
                                if (joLog2.getString("Type").equals("0")) {
                                    groupOut.add(his);
                                }
                            }

                        }
                        // Exactly one in-list and one out-list are appended per group, even when
                        // empty, so fundsIn and fundsOut keep the same indexes as the groups.
                        fundsIn.add(groupIn);
                        fundsOut.add(groupOut);
                    }
                    // If the outer adapter already exists, its rows are bound again so their
                    // in-lists pick up the new data; an adapter created later reads fundsIn when
                    // it binds.
                    if (mListView != null && mListView.getAdapter() != null) {
                        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation, so the same views and list come back
        // each time.
        if (null == fundView) {
            fundView = inflater.inflate(R.layout.ruixuan100_change, null, false);
        }

        mListView = (ListView) fundView.findViewById(R.id.lv_history);
        aboutRuixuan100 = (ImageView) fundView.findViewById(R.id.aboutRuixuan100);
        aboutRuixuan100.setOnClickListener(mActivity);
        // This listener replaces the one set just above, so a tap opens AboutRuixuan100Activity.
        aboutRuixuan100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AboutRuixuan100Activity.class);
                startActivity(intent);
            }
        });
        return fundView;
    }

    /**
     * Sets the list's height to the sum of its row heights, plus divider space and two fixed
     * 1000-pixel extras. It returns early only when no adapter is set.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built with no recycled view; for MyAdapter3 that inflates a fresh row
            // and appends to listview.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        totalHeight += 1000;
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Worked example with 3 rows of 100 px and a 2 px divider: 300 plus 1000 gives 1300, then
        // 2 times 2 plus 1000 adds 1004, for 2304. With no rows the divider term is negative: 1000
        // plus (-2 + 1000) gives 1998.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1) + 1000);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Binds a group's in-list. Only Type "1" rows get the name and code text, and every item that
     * fundsIn stores has that Type.
     */
    private class MyAdapter2 extends BaseAdapter {
        private List<HisInfo> list;


        public MyAdapter2(List<HisInfo> list) {
            this.list = list;


        }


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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, ignoring convertView, so the holder is only
            // stored as the tag.
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_tophis, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.lv = (LinearLayout) convertView.findViewById(R.id.lv);

            convertView.setTag(holder);
            if (list.get(position).getType().equals("1")) {
                holder.tv_name.setText(list.get(position).getFundName() + "    " + list.get(position).getFundCode());
                holder.tv_content.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_name;
            TextView tv_content;
            LinearLayout lv;


        }


    }

    /**
     * Binds a group's out-list. Type "0" rows show name and code, and other rows hide their lv
     * layout; fundsOut stores only Type "0".
     */
    private class MyAdapter extends BaseAdapter {
        private List<HisInfo> list;


        public MyAdapter(List<HisInfo> list) {
            this.list = list;
        }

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            final ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_tophis, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.lv = (LinearLayout) convertView.findViewById(R.id.lv);

            convertView.setTag(holder);
            if (list.get(position).getType().equals("0")) {
                holder.tv_name.setText(list.get(position).getFundName() + "    " + list.get(position).getFundCode());
                holder.tv_content.setVisibility(View.GONE);
            } else {
                holder.lv.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_name;
            TextView tv_content;
            LinearLayout lv;


        }


    }

    /**
     * Outer adapter over the group names. Each row has a title that toggles its content panel, and
     * in and out tabs that fill its two inner lists.
     */
    private class MyAdapter3 extends BaseAdapter {
        private List<String> list;


        public MyAdapter3(List<String> list) {
            this.list = list;

        }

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mActivity, R.layout.item_youxuan, null);
                // 先填充占位，保证下面按位置 set 不越界
                View[] list = new View[youxuan.size() * 2];
                for (int i = 0; i < youxuan.size() * 2; i++) {
                    list[i] = convertView;
                }
                // With n names, the table grows by 2n entries each time a row is inflated, all
                // pointing at this row; index position is then set to it as well.
                Collections.addAll(listview, list);
                holder = new ViewHolder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.title = (LinearLayout) convertView.findViewById(R.id.title);
                holder.content = (LinearLayout) convertView.findViewById(R.id.content);
                holder.ly_in = (LinearLayout) convertView.findViewById(R.id.ly_in);
                holder.tv_in = (TextView) convertView.findViewById(R.id.tv_in);
                holder.vi_in = convertView.findViewById(R.id.vi_in);
                holder.ly_out = (LinearLayout) convertView.findViewById(R.id.ly_out);
                holder.tv_out = (TextView) convertView.findViewById(R.id.tv_out);
                holder.vi_out = convertView.findViewById(R.id.vi_out);
                holder.lv_on = (ListView) convertView.findViewById(R.id.lv_on);
                holder.lv_out = (ListView) convertView.findViewById(R.id.lv_out);
                holder.jiantou = convertView.findViewById(R.id.jiantou);


                convertView.setTag(holder);
                listview.set(position, convertView);
            } else {
                // A recycled view keeps its holder, but listview still maps it only at the
                // position it was first inflated for.
                holder = (ViewHolder) convertView.getTag();

            }


            // Position 0 is opened on every bind and marks flag as open, which agrees with post's
            // starting value of 0.
            if (position == 0) {
                holder.content.setVisibility(View.VISIBLE);
                flag = "true";
                holder.jiantou.setBackgroundResource(R.drawable.up);
            }
            // Names are shown in reverse: with 3 names, position 0 shows youxuan[2] and position 2
            // shows youxuan[0].
            holder.tv_name.setText(list.get(youxuan.size() - position - 1));
            System.out.println("*********************" + holder.content.getVisibility());
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a closed row resets flag so the branch below opens it. Example: row
                    // 0 is open and post is 0. Tapping closed row 2 hides row 0's content through
                    // listview.get(0), opens row 2 and sets post to 2. Tapping row 2 again finds
                    // it open with flag "true" and only closes it.
                    if (holder.content.getVisibility() == View.GONE) {
                        flag = "false";
                        holder.jiantou.setBackgroundResource(R.drawable.bluejian);
                    }
                    if (flag.equals("false")) {
                        // The previously opened row is found by post in listview, because the tap
                        // comes from a different row's holder.
                        LinearLayout content = (LinearLayout) listview.get(post).findViewById(R.id.content);
                        View jiantou = listview.get(post).findViewById(R.id.jiantou);
                        content.setVisibility(View.GONE);
                        flag = "true";
                        holder.content.setVisibility(View.VISIBLE);
                        post = position;

                        jiantou.setBackgroundResource(R.drawable.bluejian);
                        holder.jiantou.setBackgroundResource(R.drawable.up);
                    } else {
                        flag = "false";
                        holder.content.setVisibility(View.GONE);
                        holder.jiantou.setBackgroundResource(R.drawable.bluejian);

                    }
                }
            });
            // fundsIn and fundsOut are indexed by the same position as the title rows. Until the
            // list response has filled fundsIn, the in-list is left unset; that response then
            // notifies the adapter and the rows are bound again.
            if (position < fundsIn.size()) {
                final MyAdapter2 inAdapter = new MyAdapter2(fundsIn.get(position));
                holder.lv_on.setAdapter(inAdapter);
            }
            holder.ly_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // fundsIn.get throws IndexOutOfBoundsException if the list response has not
                    // arrived or had fewer groups than there are names.
                    MyAdapter2 inAdapter = new MyAdapter2(fundsIn.get(position));
                    holder.lv_on.setAdapter(inAdapter);
                    holder.lv_on.setVisibility(View.VISIBLE);
                    holder.lv_out.setVisibility(View.GONE);
                    // The selected tab is drawn in the blue ARGB color with its underline shown;
                    // the other tab goes back to black and its underline is hidden.
                    holder.tv_in.setTextColor(Color.parseColor("#ff00a0e9"));
                    holder.vi_in.setVisibility(View.VISIBLE);
                    holder.tv_out.setTextColor(Color.parseColor("#000000"));
                    holder.vi_out.setVisibility(View.GONE);
                }
            });
            holder.ly_out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the in-list, the out-list is only given an adapter here, when the out
                    // tab is tapped.
                    MyAdapter outAdapter = new MyAdapter(fundsOut.get(position));
                    holder.lv_out.setAdapter(outAdapter);
                    holder.lv_out.setVisibility(View.VISIBLE);
                    holder.lv_on.setVisibility(View.GONE);
                    holder.tv_out.setTextColor(Color.parseColor("#ff00a0e9"));
                    holder.vi_out.setVisibility(View.VISIBLE);
                    holder.tv_in.setTextColor(Color.parseColor("#000000"));
                    holder.vi_in.setVisibility(View.GONE);
                }
            });
            return convertView;

        }

        /**
         * Holds the row's views and is stored as the tag, so a recycled row skips the lookups.
         */
        class ViewHolder {
            TextView tv_name;
            View jiantou;
            LinearLayout title;
            LinearLayout content;
            LinearLayout ly_in;
            LinearLayout ly_out;
            TextView tv_in;
            View vi_in;
            TextView tv_out;
            View vi_out;
            ListView lv_on;
            ListView lv_out;


        }


    }
}
