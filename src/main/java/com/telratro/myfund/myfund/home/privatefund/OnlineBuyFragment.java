/*
 * Shows a list of private funds offered for online purchase, plus a video entry, both loaded over
 * HTTP. Each onResume shows a progress dialog and calls two loaders. initData unwraps the list
 * reply with XMLUtils.xmlReturn, parses it into SimuOnLineBuy rows and hands them to adapter_smtj.
 * initData2 makes the first parsed video the click target of the shiping view. Network callbacks
 * run off the main thread and move view work onto it with activity.runOnUiThread. Pull-to-refresh
 * clears finish, reruns initData and polls through delay() until a list callback sets finish;
 * tapping a row's to_danye view opens PrivateFundNewActivity for that fund.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.home.RuiXuan100Video;
import com.telratro.myfund.beans.home.SimuOnLineBuy;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.NoScrollListview;
import com.telratro.myfund.utils.XMLUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OnlineBuyFragment extends BaseFragment {
    private OnlineBuyFragment instance;
    /**
     * Set in onCreate by casting the host activity, so this fragment must be hosted by
     * Ruixuan100Activity or the cast throws ClassCastException. It supplies the dialogs, toasts
     * and UI thread used by the network callbacks.
     */
    private Ruixuan100Activity activity;
    private List<SimuOnLineBuy> fundList = new ArrayList<>();
    /**
     * Created on the first successful list response and reused afterwards, so the ListView keeps
     * one adapter across reloads.
     */
    private adapter_smtj adapterSmtj;
    private NoScrollListview simu_lv;
    private SmartRefreshLayout swipe_refresh;
    /**
     * Completion flag for the pull-to-refresh cycle: onRefresh clears it, both initData callbacks
     * set it, and delay() reads it to decide when to stop the refresh header.
     */
    private boolean finish;
    /**
     * Replaced by each parsed video response; the click listener on shiping reads its first
     * element.
     */
    private List<RuiXuan100Video> videos = new ArrayList<>();
    private RelativeLayout shiping;
    private TextView video_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        activity = (Ruixuan100Activity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onlinebuy, container, false);

        shiping = (RelativeLayout) view.findViewById(R.id.shiping);
        simu_lv = (NoScrollListview) view.findViewById(R.id.simu_lv);
        swipe_refresh = (SmartRefreshLayout)view.findViewById(R.id.swipe_refresh_fragment_onlinebuy);

        simu_lv.setFocusable(false);
        //刷新头设置
        swipe_refresh.setRefreshHeader(new ClassicsHeader(getActivity()).setLastUpdateText(null).setEnableLastTime(false));
        //刷新监听
        swipe_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the flag first makes delay() wait for this request instead of seeing
                // the true left by an earlier load.
                finish = false;
                initData();
                delay();
            }
        });

        return view;
    }
    /**
     * Posts itself with zero delay to a Handler on the calling thread, so each pass runs on the
     * main thread after pending messages. It stops the refresh once finish is true, or shows a
     * toast and stops if there is no network; otherwise it reposts and checks again.
     */
    private void delay() {
        new Handler().postDelayed(() -> {
            if (finish) {
                swipe_refresh.finishRefresh();
            } else {
                if (!isNetworkConnected(getActivity())) {
                    activity.showToastLong("请连接网络！");
                    swipe_refresh.finishRefresh();
                    return;
                }
                delay();
            }
        }, 0);
    }

    private void initData2() {
        OkHttp3Util.doGet(Url_8484.RuiXuan100Video, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(() -> {
                    activity.disMissDialog();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp callback thread, since reading it is
                // blocking I/O, and only the resulting string is passed to the UI thread.
                final String body = response.body().string();
                activity.runOnUiThread(() -> {
                    if (response.code() == 200 && body != null && !body.equals("")) {
                        try {
                            videos = JSON.parseArray(body, RuiXuan100Video.class);
                            // Only a non-empty list installs the click handler, which opens
                            // WebActivity with the first video's link and title as the "Url" and
                            // "title" extras.
                            if (videos != null && !videos.isEmpty()){
                                shiping.setOnClickListener(v -> {
                                    Intent intent = new Intent(activity, WebActivity.class);
                                    intent.putExtra("Url", videos.get(0).getLink());
                                    intent.putExtra("title", videos.get(0).getTitle());
                                    startActivity(intent);
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void initData() {
        OkHttp3Util.doGet(Url_8484.SimuOnLineBuyCes, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish = true;
                        activity.disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.e("私募在线购列表返回数据", "run: " + json);
                // Set before the status code is checked, so a non-200 or empty reply still ends
                // the refresh, although the list is left unchanged.
                finish = true;
                if (response.code() == 200 && json != null && !json.equals("")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The server reply is passed through XMLUtils.xmlReturn first, and
                                // fastjson parses that result as an array of SimuOnLineBuy.
                                String REG = XMLUtils.xmlReturn(json, getContext());
                                fundList = JSON.parseArray(REG, SimuOnLineBuy.class);
                                // The first load creates and attaches the adapter; later loads
                                // swap the list into the existing adapter through its
                                // notifyDataSetChanged(List) overload. A parse exception is
                                // swallowed and leaves the previous rows on screen.
                                if (adapterSmtj == null) {
                                    adapterSmtj = new adapter_smtj(fundList);
                                    simu_lv.setAdapter(adapterSmtj);
                                    Log.e("当前返回", "run: 11111");
                                } else {
                                    adapterSmtj.notifyDataSetChanged(fundList);
                                    Log.e("当前返回", fundList.toString());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                activity.disMissDialog();
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public void onResume() {
        // Runs on every resume, so the list and the video reload whenever the user returns to this
        // screen; the failure and response callbacks of both requests call disMissDialog.
        activity.showProgressDialog("加载中..");
        initData();
        initData2();
        super.onResume();
    }

    /**
     * Inner (non-static) class, so it can use the fragment's activity for inflation and the
     * fragment's startActivity for row clicks.
     */
    class adapter_smtj extends BaseAdapter {
        List<SimuOnLineBuy> lineBuys;

        adapter_smtj(List<SimuOnLineBuy> lineBuys) {
            this.lineBuys = lineBuys;
        }

        /**
         * Replaces the backing list reference and then asks BaseAdapter to redraw, so callers pass
         * the new list rather than changing the old one.
         */
        public void notifyDataSetChanged(List<SimuOnLineBuy> lineBuys) {
            this.lineBuys = lineBuys;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return lineBuys == null ? 0 : lineBuys.size();
        }

        @Override
        public Object getItem(int position) {
            return lineBuys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            SimuOnLineBuy item = lineBuys.get(position);
            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_smzaixian, parent, false);
                holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                holder.cl = (TextView) convertView.findViewById(R.id.cl);
                holder.zxjjtx = (TextView) convertView.findViewById(R.id.zxjjtx);
                holder.zxjj = (TextView) convertView.findViewById(R.id.zxjj);
                holder.navdate = (TextView) convertView.findViewById(R.id.navdate);
                holder.navdatetx = (TextView) convertView.findViewById(R.id.navdatetx);
                holder.jjjl_value = convertView.findViewById(R.id.jjjl_value);
                holder.clrq_value = convertView.findViewById(R.id.clrq_value);
                holder.glfv_value = convertView.findViewById(R.id.glfv_value);
                holder.glgm_value = convertView.findViewById(R.id.glgm_value);
                holder.to_danye = convertView.findViewById(R.id.to_danye);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.fundname.setText(item.getFundname());
            holder.cl.setText(item.getFundStrategy());
            holder.zxjj.setText(item.getNav());

            // A missing end date shows "--", as do empty values from getJlr, getClrq and getTzgm
            // below.
            String end_date = item.getEnd_date();
            if (!TextUtils.isEmpty(end_date)) {
                holder.navdatetx.setText(end_date);
            } else {
                holder.navdatetx.setText("--");
            }

            holder.jjjl_value.setText(TextUtils.isEmpty(item.getJlr()) ? "--" : item.getJlr());
            holder.clrq_value.setText(TextUtils.isEmpty(item.getClrq()) ? "--" : item.getClrq());

            // Numeric fee text is shown with two decimals and a percent sign, so "1.5" becomes
            // "1.50%". Text that Double.parseDouble rejects, including null, is shown unchanged.
            String glf = "";
            try {
                glf = String.format("%.2f%%", Double.parseDouble(item.getGlf()));
            } catch (Exception e) {
                glf = item.getGlf();
            }
            holder.glfv_value.setText(glf);
            holder.glgm_value.setText(!TextUtils.isEmpty(item.getTzgm()) ? item.getTzgm() : "--");

            // The listener is set on every bind, so a recycled row opens the fund now at its
            // position; the extras carry fundName, fundCode, nav and date.
            holder.to_danye.setOnClickListener(v -> {

                Intent intent = new Intent(activity, PrivateFundNewActivity.class);
                intent.putExtra("fundName", item.getFundname());
                intent.putExtra("fundCode", item.getFundcode());
                intent.putExtra("nav", item.getNav());
                intent.putExtra("date", item.getEnd_date());
                startActivity(intent);

            });

            return convertView;

        }

        class ViewHolder {
            TextView jjjl_value;
            TextView clrq_value;
            TextView glfv_value;
            TextView glgm_value;
            TextView fundname, cl, zxjj, navdate, navdatetx, zxjjtx;
            LinearLayout to_danye;
        }
    }
}
