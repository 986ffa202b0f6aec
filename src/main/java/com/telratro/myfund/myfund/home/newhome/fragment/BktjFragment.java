/*
 * Fetches a recommended-fund list from the server and shows it as rows in a list view inside this
 * fragment, hiding the list's container when the list is empty. onCreateView inflates once and
 * starts initData2 on a background thread. The response is filtered through XMLUtils.xmlReturn,
 * parsed with fastjson, cached under the account key "rade_new" and handed as a JSON string to
 * setBktj. setBktj rebuilds the list with Gson and feeds the inner adapter on the UI thread. The
 * activity field is set in onAttach and cleared in onDetach, and the adapter, callbacks and click
 * handlers all use it as their context.
 */
package com.telratro.myfund.myfund.home.newhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.home.NewGMHotFund;
import com.telratro.myfund.myfund.NewFundDiagnosisWebActivity;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.issue.DiagnosisResultActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.view.ViewPagerForScrollView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class BktjFragment extends BaseFragment {
    /**
     * Holds the attached context between onAttach and onDetach. It is cast to
     * NewHomePageActivityTest for toasts and dialogs, and the adapter may overwrite it with the
     * application context.
     */
    private Context activity;
    Adapter_gmtj adapter_gmtj;
    //爆款推荐
    private MyListView bktj_lv;
    private LinearLayout bktj_lin;
    /**
     * Replaced wholesale by each setBktj call; the adapter keeps its own reference to whichever
     * list it was last given.
     */
    private List<NewGMHotFund> GMHotFunds = new ArrayList<>();
    /**
     * Caching the inflated root means later onCreateView calls return the same view without
     * inflating or fetching again.
     */
    View view;
    /**
     * Optional pager; when present, the root view is registered with it at position 0.
     */
    ViewPagerForScrollView v;

    public BktjFragment(ViewPagerForScrollView v) {
        this.v = v;
    }

    /**
     * Leaves the pager null, so onCreateView skips the pager registration.
     */
    public BktjFragment() {

    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds the views and starts the network request.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_bktj, container, false);
            bktj_lin = view.findViewById(R.id.bktj_lin);
            bktj_lv = view.findViewById(R.id.bktj_lv);
            if (v != null) {
                v.setObjectForPosition(view, 0);
            }
            // Must run after bktj_lin and bktj_lv are bound, because the response path writes to
            // them.
            initData2();
        }
        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        // Cancels pending requests through OkHttp3Util so callbacks stop arriving after the
        // context has been cleared.
        OkHttp3Util.cancel();
    }

    /**
     * Rebuilds the row list from a JSON array string and shows it. Null or "" returns early and
     * leaves the current rows and visibility as they were.
     */
    public void setBktj(String result) {
        try {
            if (result == null || result.equals("")) {
                return;
            }
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build NewGMHotFund objects rather than untyped maps.
            Type listType = new TypeToken<ArrayList<NewGMHotFund>>() {
            }.getType();
            GMHotFunds = new Gson().fromJson(result, listType);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-empty list shows the container; an empty array such as "[]" hides it.
                    if (GMHotFunds.size() > 0) {
                        bktj_lin.setVisibility(View.VISIBLE);
                        // The first non-empty result creates and attaches the adapter; later
                        // results only swap its list through notifyList.
                        if (adapter_gmtj == null) {
                            adapter_gmtj = new Adapter_gmtj(GMHotFunds);
                            bktj_lv.setAdapter(adapter_gmtj);
                        } else {
                            adapter_gmtj.notifyList(GMHotFunds);
                        }
                    } else {
                        bktj_lin.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            ((NewHomePageActivityTest) activity).disMissDialog();
            // Any exception from parsing or from the UI hand-off is reported under the method tag
            // "setBKtj".
            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "setBKtj", "error");
        }

    }

    /**
     * 获取爆款推荐的数据
     */
    private void initData2() {
        // The request is started from a new thread, and its response arrives on OkHttp's callback
        // thread, never on the UI thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The POST body is an empty JSON object; the endpoint comes from Url.rade.
                    OkHttp3Util.postJson(Url.rade, jsonObject, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure is only logged and reported, so the list keeps
                            // whatever it showed before.
                            Log.e("==失败返回==：", e.toString() + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData2", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read here, on the callback thread, so that the blocking
                            // read happens before the hop to the UI thread.
                            final String json = response.body().string();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Non-2xx responses are dropped without any message to the
                                    // user.
                                    if (response.isSuccessful()) {
                                        try {
                                            Log.e("==爆款推荐成功返回==：", json);
                                            // The raw text goes through XMLUtils.xmlReturn with
                                            // the context and "2" before parsing. The result is
                                            // expected to carry a boolean "success", a "data"
                                            // array and a "message" string.
                                            com.alibaba.fastjson.JSONObject result = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json,activity,"2"));
                                            if (result.getBoolean("success")) {
                                                JSONArray data = result.getJSONArray("data");
                                                // The array is saved under "rade_new" before it is
                                                // rendered, so the stored copy matches what is
                                                // shown.
                                                UserAccounts.SaveAccount(activity, "rade_new", "rade_new", data.toJSONString());
                                                // setBktj calls runOnUiThread again; because this
                                                // code is already on the UI thread, the runnable
                                                // runs at once.
                                                setBktj(data.toJSONString());

                                            } else {
                                                ((NewHomePageActivityTest) activity).showToastCenter(result.getString("message"));
                                            }

                                        } catch (Exception e) {
                                            // Covers missing keys or unparsable text in the
                                            // filtered response; the rows stay unchanged.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData2", "onResponse");
                                        }
                                    }


                                }
                            });

                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, this.getClass().toString(), "initData2", "error");
                }


            }
        }.start();

    }

    //爆款推荐
    class Adapter_gmtj extends BaseAdapter {
        /**
         * The rows this adapter draws. The field is separate from the fragment's list of the same
         * name and changes only through notifyList.
         */
        private List<NewGMHotFund> GMHotFunds;

        Adapter_gmtj(List<NewGMHotFund> list) {
            this.GMHotFunds = list;

        }

        @Override
        public int getCount() {
            return GMHotFunds.size();
        }

        @Override
        public Object getItem(int i) {
            return GMHotFunds.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // New row views get a ViewHolder stored as their tag; recycled views reuse the tag, so
            // the lookups run once per view.
            if (view == null) {
                viewHolder = new ViewHolder();
                try {
                    // If inflating with the fragment's context throws, both this inflation and the
                    // fragment's activity field switch to the application context.
                    view = View.inflate(activity, R.layout.bktj_item_bktj_fragment, null);
                } catch (Exception e) {
                    activity = App.getContexts();
                    view = View.inflate(App.getContexts(), R.layout.bktj_item_bktj_fragment, null);
                }
                viewHolder.top_click = view.findViewById(R.id.top_click);
                viewHolder.Trend_chart = view.findViewById(R.id.Trend_chart);
                viewHolder.fundname = view.findViewById(R.id.fundname);
                viewHolder.fundcode = view.findViewById(R.id.fundcode);
                viewHolder.star1 = view.findViewById(R.id.star1);
                viewHolder.star2 = view.findViewById(R.id.star2);
                viewHolder.star3 = view.findViewById(R.id.star3);
                viewHolder.star4 = view.findViewById(R.id.star4);
                viewHolder.star5 = view.findViewById(R.id.star5);
                viewHolder.zd_zmn = view.findViewById(R.id.zd_zmn);
                viewHolder.Trend_chart_item = view.findViewById(R.id.Trend_chart_item);
                viewHolder.ratingBar = view.findViewById(R.id.ratingBar);
                viewHolder.tuijianliyou = view.findViewById(R.id.tuijianliyou);
                viewHolder.Trend_chart_item_zhenduan = view.findViewById(R.id.Trend_chart_item_zhenduan);
                viewHolder.Nearly_a_year = view.findViewById(R.id.Nearly_a_year);
                viewHolder.zddf = view.findViewById(R.id.zddf);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final NewGMHotFund gmHotFund = GMHotFunds.get(i);
            // An empty score shows " - - "; any other value, including null, goes to setText as
            // is.
            if (gmHotFund.getScore() != null && gmHotFund.getScore().isEmpty()){
                viewHolder.zddf.setText(" - - ");
            }else {
                viewHolder.zddf.setText(gmHotFund.getScore());
            }
            viewHolder.fundname.setText(gmHotFund.getTitle());
            viewHolder.fundcode.setText("(" + gmHotFund.getFundcode() + ")");
            // The yearly return is shown with "%" and defaults to red. A value containing "-"
            // turns green: "-3.2" shows "-3.2%" in rgb(4,160,0), while "12.5" shows "12.5%" in
            // red. A null value is shown as "0.00%", still red.
            viewHolder.Nearly_a_year.setText(gmHotFund.getThisYearRedound() + "%");
            viewHolder.tuijianliyou.setText(gmHotFund.getRemreason());
            viewHolder.Nearly_a_year.setTextColor(Color.RED);

            if (gmHotFund.getThisYearRedound() != null && gmHotFund.getThisYearRedound().contains("-")) {
                viewHolder.Nearly_a_year.setTextColor(Color.rgb(4, 160, 0));
            } else if(gmHotFund.getThisYearRedound() == null) {
                viewHolder.Nearly_a_year.setText("0.00%");
            }

            // The image depends on the position. Row 0 only sets the score text. Rows 1 and 2 show
            // the fixed drawable pic_zhenduan with the score label made visible. Every later row
            // draws the base64 image from getPicRoute.
            if (i == 0) {
                viewHolder.Trend_chart_item.setText(gmHotFund.getScore());
            } else if (i == 1 || i == 2) {
                viewHolder.Trend_chart.setImageResource(R.drawable.pic_zhenduan);
                viewHolder.Trend_chart_item.setVisibility(View.VISIBLE);
                viewHolder.Trend_chart_item.setText(gmHotFund.getScore());
            } else {
                try {
                    // The decoded bitmap is compressed back to PNG at quality 100 so that Glide
                    // can load it as a byte array. If decoding gives null, the stream stays empty
                    // and Glide receives zero bytes.
                    Bitmap bitmap = base64ToBitmap(gmHotFund.getPicRoute());
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // 检查Bitmap是否为null
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    } else {
                        // 处理Bitmap为null的情况
                        Log.e("Bitmap", "Bitmap is null! Cannot compress.");
                    }
                    // 将字节流转换为字节数组
                    byte[] imageByteArray = baos.toByteArray();
                    // 使用Glide加载字节数组到ImageView
                    Glide.with(activity).load(imageByteArray).into(viewHolder.Trend_chart);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            // A separate variable is needed because viewHolder is assigned in two branches and so
            // cannot be captured by the anonymous listener.
            ViewHolder finalViewHolder = viewHolder;
            // The listeners are set again on every bind so that a recycled row opens the fund it
            // now shows, not the one it held before.
            viewHolder.zddf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, DiagnosisResultActivity.class);
                    intent.putExtra("fundcode", gmHotFund.getFundcode());
                    // The fund name is read back from the row's TextView, which holds getTitle()
                    // for this position.
                    intent.putExtra("fundname", finalViewHolder.fundname.getText().toString());
                    intent.putExtra("mianfei","true");
                    startActivity(intent);
                }
            });

            viewHolder.zd_zmn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, NewFundDiagnosisWebActivity.class);
                    // The target page address is built by appending the current user's name from
                    // App.getContext() as a query value.
                    intent.putExtra("Url", "https://trade.company.example/contract/#/woodpecker?userName=" + App.getContext().getUserName());
                    startActivity(intent);

                }
            });

            viewHolder.top_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PublicFundActivity.class);
                    // Opens the fund detail screen with the code and title under the keys
                    // "fundCode" and "fundName".
                    intent.putExtra("fundCode", gmHotFund.getFundcode());
                    intent.putExtra("fundName", gmHotFund.getTitle());
                    startActivity(intent);
                }
            });
            viewHolder.Trend_chart_item_zhenduan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    // Takes the fourth entry of DynamicLinkUtil's URL name array as the page
                    // address.
                    intent.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[3]);
                    intent.putExtra("title","基金诊断");
                    startActivity(intent);
                }
            });
            // A null, empty or blank star level becomes "0" before parsing, and the row object
            // itself is changed. A non-numeric one makes parseFloat throw.
            if (gmHotFund.getStarLevel() == null || gmHotFund.getStarLevel().trim().length() == 0) {
                gmHotFund.setStarLevel("0");
            }
            viewHolder.ratingBar.setRating(Float.parseFloat(gmHotFund.getStarLevel()));
            return view;
        }

        /**
         * Swaps the backing list and redraws the list view.
         */
        public void notifyList(List<NewGMHotFund> list) {

            // The caller's list becomes the backing list as is, and notifyDataSetChanged makes the
            // list view ask getCount and getView again.
            this.GMHotFunds = list;
            notifyDataSetChanged();

        }


        class ViewHolder {
            LinearLayout top_click;
            ImageView Trend_chart;
            TextView fundname;
            TextView fundcode;
            ImageView star1;
            ImageView star2;
            ImageView star3;
            ImageView star4;
            ImageView star5;
            TextView zd_zmn;
            TextView Trend_chart_item;
            TextView zddf;
            RatingBar ratingBar;
            TextView tuijianliyou;
            FrameLayout Trend_chart_item_zhenduan;
            TextView Nearly_a_year;
        }
    }

    /**
     * Decodes base64 text with the DEFAULT flags into image bytes. BitmapFactory returns null when
     * the bytes are not a decodable image.
     */
    public static Bitmap base64ToBitmap(String base64String) {
        byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

}
