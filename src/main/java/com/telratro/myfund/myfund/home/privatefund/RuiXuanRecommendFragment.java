/*
 * Loads the ranked private fund list for the strategy named in Ruixuan100Activity.kind and shows
 * it as a numbered list; tapping a row opens PrivateFundNewActivity with that fund's code and
 * name. onResume clears both lists, shows the host's progress dialog and calls initData. initData
 * sends an OkHttp GET, switches to the UI thread, unwraps the reply with XMLUtils, parses it as a
 * JSON array, keeps matching rows and binds a new adapter. onReceiveData does the same for
 * RuiXuan100 deliveries, but reads the array from a "fundlist" key. Each path that reaches its end
 * dismisses the progress dialog.
 */
package com.telratro.myfund.myfund.home.privatefund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.privateRuixuan100Result;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pushed data through OnDataReceivedListener2 and fetches its own data in initData; both
 * routes rebuild the same list view.
 */
public class RuiXuanRecommendFragment extends BaseFragment implements OnDataReceivedListener.OnDataReceivedListener2 {
    private Ruixuan100Activity mActivity;
    private View recommendView;
    private MyListView mAutoListView;
    public static boolean changeText = true;

    private RuixuanFragment ruixuanFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a Ruixuan100Activity; any other host throws
        // ClassCastException here.
        this.mActivity = (Ruixuan100Activity) getActivity();

        // The parent fragment is kept for onCreateView, which needs its pager, so this fragment
        // must be nested inside a RuixuanFragment.
        ruixuanFragment = (RuixuanFragment) getParentFragment();
        Log.e("onCreate", "onCreateonCreateonCreateonCreate" + mActivity);
    }

    @Override
    protected void onViewClick(View v) {
        v.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused on later onCreateView calls, so the list view
        // and its adapter outlive view re-creation.
        if (recommendView == null) {
            recommendView = inflater.inflate(R.layout.ruixuan100_recommend, null, false);
        }
        mAutoListView = (MyListView) recommendView.findViewById(R.id.mListView);

        // Registers the view at position 0 of the parent fragment's pager each time the view is
        // handed out.
        ruixuanFragment.mViewPager.setViewPosition(recommendView, 0);
        return recommendView;
    }

    /**
     * Holds the rows that passed the strategy filter; every click handler reads from this list by
     * row position.
     */
    private List<privateRuixuan100Result> fundList = new ArrayList<>();

    @Override
    public void onReceiveData(ApiType apiType, RequestParams params, String o) {

        // A null payload means nothing came back, so only the dialog is dismissed and the current
        // rows stay.
        if (o == null) {
            mActivity.disMissDialog();
            return;
        }
        switch (apiType) {
            case RuiXuan100:
                try {
                    // The unwrapped text must be a JSON object whose "fundlist" entry is itself a
                    // JSON array string.
                    String xmlReturn = XMLUtils.xmlReturn(o, getContext());
                    JSONObject object = new JSONObject(xmlReturn);
                    String fundlist1 = object.getString("fundlist");
                    // The local list shadows the field of the same name. The field is cleared
                    // first, so each delivery replaces the rows that are already there.
                    ArrayList<privateRuixuan100Result> fundList = (ArrayList<privateRuixuan100Result>) JSON.parseArray(fundlist1, privateRuixuan100Result.class);

                    // If parsing yields no list, the current rows and adapter are left untouched.
                    if (fundList != null) {

                        this.fundList.clear();
                        for (int i = 0; i < fundList.size(); i++) {
                            // Filter by strategy name. A fund with no strategy is skipped.
                            if (fundList.get(i).getCelue() != null && fundList.get(i).getCelue().equals(Ruixuan100Activity.kind)) {
                                this.fundList.add(fundList.get(i));
                            }
                        }

                        // This adapter is backed directly by the field, so its row positions match
                        // the click handler's indices.
                        mAutoListView.setAdapter(new CommonAdapter<privateRuixuan100Result>(mActivity, R.layout.item_privateplacement_rank, this.fundList) {
                            @Override
                            protected void convert(ViewHolder holder, privateRuixuan100Result privateRuixuan100Result, int position) {
                                LinearLayout itemView = holder.getView(R.id.itemView);
                                //根据position的奇偶性现实灰白相间
                                TextView textView4 = holder.getView(R.id.textView4);
                                TextView textView3 = holder.getView(R.id.textView3);
                                textView3.setVisibility(View.GONE);
                                if (isAdded()) {
                                    // Alternates row shading by index: rows 0, 2, 4 are grey and
                                    // rows 1, 3 are white. The isAdded check is there because
                                    // getResources needs an attached fragment; when detached, the
                                    // row keeps its previous background.
                                    if (position % 2 == 0) {
                                        itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                                    } else {
                                        itemView.setBackgroundColor(getResources().getColor(R.color.white));
                                    }
                                }

                                // Rank shown is one-based, so the first row shows "1".
                                holder.setText(R.id.textView1, (position + 1) + "");
                                holder.setText(R.id.textView2, privateRuixuan100Result.getFund_name());

                                holder.setText(R.id.textView4, privateRuixuan100Result.getAccumulated_income());

                                // Takes the first character to pick the colour: a leading "-"
                                // shows green, anything else shows red. For example, "-3.2%" is
                                // green and "12.5%" is red. An empty income string shows red.
                                String substring = privateRuixuan100Result.getAccumulated_income().toString().startsWith("-") ? "-" : "";

                                if (substring.equals("-")) {
                                    textView4.setTextColor(Color.parseColor("#01BA17"));
                                } else {
                                    textView4.setTextColor(Color.parseColor("#F94646"));
                                }

                            }
                        });
                        // Called after setAdapter, so it works on the newly bound rows.
                        Unity.setListViewHeightBasedOnChildren(mAutoListView);
                        mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(mActivity, PrivateFundNewActivity.class);
                                // Position indexes this.fundList, the same list the adapter was
                                // built on.
                                intent.putExtra("fundCode", RuiXuanRecommendFragment.this.fundList.get(position).getFund_code());
                                intent.putExtra("fundName", RuiXuanRecommendFragment.this.fundList.get(position).getFund_name());
                                mActivity.startActivity(intent);
                            }
                        });
                    }
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, RuiXuanRecommendFragment.this.getClass().toString(), "onReceiveData.RuiXuan100", "error");
                }
                // Reached after success or after a caught JSONException, so the dialog closes in
                // both cases.
                mActivity.disMissDialog();
                break;
        }
    }

    @Override
    public void onResume() {
        // Every resume starts a new fetch. Both lists are emptied first, so the old rows are gone
        // before the new reply arrives.
        super.onResume();
        Log.d("AAACCC", "onResume: 1");
        fundList.clear();
        fundLists.clear();
        mActivity.showProgressDialog();
        initData();
    }

    /**
     * Backing list for the adapter built in initData; it is refilled from fundList after each
     * filter pass.
     */
    private List<privateRuixuan100Result> fundLists = new ArrayList<>();

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("", "");
        OkHttp3Util.doGet2(Url.RuiXuan1001, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so the dialog and error report are
                // posted to the UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // The body is read here, on the background thread, because string() blocks on I/O
                // and the body can be consumed only once.
                String json = body.string();

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Unlike onReceiveData, the unwrapped text is parsed directly as the
                            // fund array, with no "fundlist" wrapper.
                            String xmlReturn = XMLUtils.xmlReturn(json, getContext());

                            ArrayList<privateRuixuan100Result> fundList = (ArrayList<privateRuixuan100Result>) JSON.parseArray(xmlReturn, privateRuixuan100Result.class);

                            if (fundList != null) {

                                RuiXuanRecommendFragment.this.fundList.clear();
                                fundLists.clear();
                                for (int i = 0; i < fundList.size(); i++) {
                                    // Same strategy filter as in onReceiveData: rows with a null
                                    // strategy are dropped, and so are rows whose strategy differs
                                    // from Ruixuan100Activity.kind.
                                    if (fundList.get(i).getCelue() != null && fundList.get(i).getCelue().equals(Ruixuan100Activity.kind)) {
                                        RuiXuanRecommendFragment.this.fundList.add(fundList.get(i));
                                    }
                                }
                                // The adapter is backed by fundLists, a copy of the filtered rows,
                                // while the click handler reads fundList. The two stay equal
                                // because both are cleared together before each fill.
                                fundLists.addAll(RuiXuanRecommendFragment.this.fundList);
                                mAutoListView.setAdapter(new CommonAdapter<privateRuixuan100Result>(mActivity, R.layout.item_privateplacement_rank, fundLists) {
                                    @Override
                                    protected void convert(ViewHolder holder, privateRuixuan100Result privateRuixuan100Result, int position) {
                                        LinearLayout itemView = holder.getView(R.id.itemView);
                                        //根据position的奇偶性现实灰白相间
                                        TextView textView4 = holder.getView(R.id.textView4);
                                        TextView textView3 = holder.getView(R.id.textView3);
                                        textView3.setVisibility(View.GONE);
                                        if (isAdded()) {
                                            if (position % 2 == 0) {
                                                itemView.setBackgroundColor(getResources().getColor(R.color.itemGrey));
                                            } else {
                                                itemView.setBackgroundColor(getResources().getColor(R.color.white));
                                            }
                                        }

                                        holder.setText(R.id.textView1, (position + 1) + "");
                                        holder.setText(R.id.textView2, privateRuixuan100Result.getFund_name());

                                        holder.setText(R.id.textView4, privateRuixuan100Result.getAccumulated_income());

                                        String substring = privateRuixuan100Result.getAccumulated_income().toString().startsWith("-") ? "-" : "";

                                        if (substring.equals("-")) {
                                            textView4.setTextColor(Color.parseColor("#01BA17"));
                                        } else {
                                            textView4.setTextColor(Color.parseColor("#F94646"));
                                        }

                                    }
                                });
                                Unity.setListViewHeightBasedOnChildren(mAutoListView);
                                mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(mActivity, PrivateFundNewActivity.class);
                                        Log.d("拿到的fundcode", RuiXuanRecommendFragment.this.fundList.get(position).getFund_code());
                                        intent.putExtra("fundCode", RuiXuanRecommendFragment.this.fundList.get(position).getFund_code());
                                        intent.putExtra("fundName", RuiXuanRecommendFragment.this.fundList.get(position).getFund_name());
                                        mActivity.startActivity(intent);
                                    }
                                });
                            }

                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "initData", "onResponse");
                        }

                        mActivity.disMissDialog();
                    }
                });
            }
        });
    }
}
