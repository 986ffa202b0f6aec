/*
 * Shows a ranked list of funds fetched from a remote endpoint and opens a fund detail screen when
 * a row is tapped. onCreate caches the host activity, cast to PublicOfferingActivity, so the
 * fragment only works inside that activity; onCreateView then inflates the layout, finds the
 * ListView and starts the request. The body is read on OkHttp's callback thread, then on the UI
 * thread it goes through XMLUtils.xmlReturn, is parsed by fastjson into EachMonthHotSell objects
 * and is handed to the inner adapter. The adapter picks one of two row layouts per item by whether
 * its topic is empty, and the click listener reads the same list by position.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.optimization.EachMonthHotSell;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ThisMouthFragment extends BaseFragment {
    private View view;
    private ListView listview;
    /**
     * Set in onCreate and used for runOnUiThread, as the adapter's context and as the Intent
     * source; a host of any other activity class makes the cast throw ClassCastException.
     */
    private PublicOfferingActivity activity;
    /**
     * Replaced by a new list on each successful response; the adapter and the click listener share
     * this list, so a clicked position maps to the row that was drawn.
     */
    private List<EachMonthHotSell> hotSellList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so activity is already set when initData's callbacks fire.
        activity = (PublicOfferingActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_this_mouth, container, false);
        // initView must come before initData, because the response callback writes to listview.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // The request is asynchronous and its callbacks run off the main thread, which is why both
        // of them post back through runOnUiThread before touching views.
        OkHttp3Util.doGet(Url_8484.EachMonthHotSell, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here on the callback thread, so no network I/O happens on
                // the main thread; only the finished string is passed to the UI runnable.
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Only an HTTP 200 fills the list; any other status leaves the list and
                        // adapter as they were.
                        if (response.code() == 200) {
                            try {
                                hotSellList = new ArrayList<>();
                                // The raw body first goes through XMLUtils.xmlReturn, and its
                                // result is parsed as a JSON array of EachMonthHotSell.
                                List<EachMonthHotSell> eachMonthHotSells = JSON.parseArray(XMLUtils.xmlReturn(json, getContext()), EachMonthHotSell.class);
                                hotSellList.addAll(eachMonthHotSells);
                                MyAdapter adapter = new MyAdapter(hotSellList, activity);
                                listview.setAdapter(adapter);
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(activity, PublicFundActivity.class);
                                        // Both values are trimmed of surrounding whitespace before
                                        // being passed as the fundCode and fundName extras.
                                        intent.putExtra("fundCode", hotSellList.get(position).getFundCode().toString().trim());
                                        intent.putExtra("fundName", hotSellList.get(position).getTitle().toString().trim());
                                        startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {

                            }

                        }
                    }
                });

            }
        });
    }

    private void initView(View view) {
        listview = (ListView) view.findViewById(R.id.listview);
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Binds EachMonthHotSell items to two row layouts, caching each row's child views in a holder
     * kept as the view's tag so that recycled rows skip findViewById.
     */
    class MyAdapter extends BaseAdapter {
        List<EachMonthHotSell> hotSells;
        Context context;

        /**
         * These values must stay within 0 to getViewTypeCount() minus 1, which BaseAdapter
         * requires of getItemViewType; with a count of 2, they are 0 and 1.
         */
        final static int TYPE_1 = 0;
        final static int TYPE_2 = 1;

        public MyAdapter(List<EachMonthHotSell> hotSells, Context context) {
            this.hotSells = hotSells;
            this.context = context;
        }

        @Override
        public int getCount() {
            return hotSells.size();
        }

        @Override
        public Object getItem(int position) {
            return hotSells.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder = null;
            ViewHolder2 holder2 = null;

            if (convertView != null && convertView.getTag() instanceof ViewHolder && type == TYPE_1 || (convertView != null && convertView.getTag() instanceof ViewHolder2 && type == TYPE_2)) {
                convertView = null;
            }

            // New rows are inflated for their type, and the holder is filled once and stored with
            // setTag for later reuse.
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        holder = new ViewHolder();
                        convertView = View.inflate(context, R.layout.eachmonthhotsell, null);
                        holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                        holder.fundcode = (TextView) convertView.findViewById(R.id.fundcode);
                        holder.shouyi = (TextView) convertView.findViewById(R.id.shouyi);
                        holder.Score = (TextView) convertView.findViewById(R.id.Score);
                        holder.type = (TextView) convertView.findViewById(R.id.type);
                        holder.hg_number = (TextView) convertView.findViewById(R.id.hg_number);
                        holder.defen = (TextView) convertView.findViewById(R.id.defen);
                        holder.hg_number_image = (ImageView) convertView.findViewById(R.id.hg_number_image);
                        convertView.setTag(holder);
                        break;

                    case TYPE_2:
                        holder2 = new ViewHolder2();
                        // The second layout has no topic label, so ViewHolder2 has no type field.
                        convertView = View.inflate(context, R.layout.eachmonthhotsell2, null);
                        holder2.fundname = (TextView) convertView.findViewById(R.id.fundname);
                        holder2.fundcode = (TextView) convertView.findViewById(R.id.fundcode);
                        holder2.shouyi = (TextView) convertView.findViewById(R.id.shouyi);
                        holder2.Score = (TextView) convertView.findViewById(R.id.Score);
                        holder2.hg_number = (TextView) convertView.findViewById(R.id.hg_number);
                        holder2.defen = (TextView) convertView.findViewById(R.id.defen);
                        holder2.hg_number_image = (ImageView) convertView.findViewById(R.id.hg_number_image);
                        convertView.setTag(holder2);
                        break;

                }
            } else {
                // A reused row's tag is cast to the holder class for this position's type.
                switch (type) {
                    case TYPE_1:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder2 = (ViewHolder2) convertView.getTag();
                        break;
                }
            }
            // Every field and visibility is set on each bind, because a recycled row still shows
            // the state of the item it last displayed.
            EachMonthHotSell eachMonthSell = hotSells.get(position);
            switch (type) {
                case TYPE_1:
                    holder.fundname.setText(eachMonthSell.getTitle());
                    holder.fundcode.setText(eachMonthSell.getFundCode());
                    holder.Score.setText(eachMonthSell.getScore());
                    holder.shouyi.setText(eachMonthSell.getThisYearRedound());
                    // negative returns are shown in green, others in red
                    if (eachMonthSell.getThisYearRedound().contains("-")) {
                        holder.shouyi.setTextColor(getResources().getColor(R.color.green_text));
                    } else {
                        holder.shouyi.setTextColor(getResources().getColor(R.color.red_text));
                    }
                    // Only positions 0, 1 and 2 show the rank image; for example, position 2 shows
                    // it and is labelled "TOP3", while position 3 hides it.
                    if (position < 3) {
                        holder.hg_number_image.setVisibility(View.VISIBLE);
                    } else {
                        holder.hg_number_image.setVisibility(View.GONE);
                    }
                    // The rank is the 1-based position, so position 0 gives "TOP1"; it follows the
                    // order in which the server returned the items.
                    holder.hg_number.setText("TOP" + (position + 1));
                    if (eachMonthSell.getTopic().equals("")) {
                        holder.type.setVisibility(View.GONE);

                    } else if (!eachMonthSell.getTopic().equals("")) {
                        holder.type.setVisibility(View.VISIBLE);
                        holder.type.setText(eachMonthSell.getTopic());

                    }
                    // An empty score hides both the score value and its defen label together.
                    if (eachMonthSell.getScore().equals("")) {
                        holder.defen.setVisibility(View.GONE);
                        holder.Score.setVisibility(View.GONE);
                    } else if (!eachMonthSell.getScore().equals("")) {
                        holder.defen.setVisibility(View.VISIBLE);
                        holder.Score.setVisibility(View.VISIBLE);
                    }
                    break;

                case TYPE_2:
                    holder2.fundname.setText(eachMonthSell.getTitle());
                    holder2.fundcode.setText(eachMonthSell.getFundCode());
                    holder2.Score.setText(eachMonthSell.getScore());
                    holder2.shouyi.setText(eachMonthSell.getThisYearRedound());
                    // The same sign rule as the topic layout: a minus anywhere in the return text
                    // selects green.
                    if (eachMonthSell.getThisYearRedound().contains("-")) {
                        holder2.shouyi.setTextColor(getResources().getColor(R.color.green_text));
                    } else {
                        holder2.shouyi.setTextColor(getResources().getColor(R.color.red_text));
                    }
                    if (position < 3) {
                        holder2.hg_number_image.setVisibility(View.VISIBLE);
                    } else {
                        holder2.hg_number_image.setVisibility(View.GONE);
                    }
                    holder2.hg_number.setText("TOP" + (position + 1));
                    if (eachMonthSell.getScore().equals("")) {
                        holder2.defen.setVisibility(View.GONE);
                        holder2.Score.setVisibility(View.GONE);
                    } else if (!eachMonthSell.getScore().equals("")) {
                        holder2.defen.setVisibility(View.VISIBLE);
                        holder2.Score.setVisibility(View.VISIBLE);
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // One count for each of the two layouts, eachmonthhotsell and eachmonthhotsell2.
            return 2;
        }


        // items with a topic use the layout that shows the topic label
        @Override
        public int getItemViewType(int position) {

            // An empty topic string selects TYPE_2; any other topic selects TYPE_1.
            if (hotSells.get(position).getTopic().equals("")) {
                return TYPE_2;
            }
            return TYPE_1;
        }

        /**
         * Cached child views of the eachmonthhotsell layout, including the topic label.
         */
        class ViewHolder {
            TextView fundname;
            TextView fundcode;
            TextView shouyi;
            TextView Score;
            TextView type;
            TextView hg_number;
            TextView defen;
            ImageView hg_number_image;
        }

        /**
         * Cached child views of the eachmonthhotsell2 layout, which has no topic label.
         */
        class ViewHolder2 {
            TextView fundname;
            TextView fundcode;
            TextView shouyi;
            TextView Score;
            TextView hg_number;
            TextView defen;
            ImageView hg_number_image;
        }
    }

}
