/*
 * Shows fund themes as a coloured grid for one return interval, under a header line that counts
 * them. When the view is created, loaded first paints any JSON already held in the App object.
 * initData then requests fresh data for the current interval; on success it replaces the list,
 * stores the JSON back in App and in the "Setting" preferences, and rebuilds the grid. Clicking
 * the interval row toggles a picker, and each of its five options changes time and refetches with
 * the host activity's progress dialog showing. Each grid cell takes its colour and background
 * alpha from its theme's percentage, and tapping a cell opens ThemeDetailsActivity.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.publics.Theme;
import com.telratro.myfund.myfund.url.Url_8484;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public  class ThematicFundFragment  extends BaseFragment {
    private LinearLayout Incomes;
    private LinearLayout all_themes;
    private TextView theme_number;
    private TextView income_interval;
    private LinearLayout syqj_linear;
    private TextView thisyear;
    private TextView near1;
    private TextView near2;
    private TextView near3;
    private TextView near4;
    /**
     * Whether the interval picker syqj_linear is open; the Incomes click toggles on this flag
     * rather than on the view's visibility.
     */
    private boolean syqj=false;
    /**
     * Interval sent as qjxz; the default equals the near4 option's value, so the first load and a
     * near4 click send the same request.
     */
    private String time="近1年";
    private GridView grid_list;
    /**
     * Static, so all instances share one handle; it is reassigned in every onCreateView.
     */
    public static SharedPreferences sPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Cast in onCreate, so the host must be a PublicOfferingActivity, or the cast throws
     * ClassCastException.
     */
    private PublicOfferingActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity= (PublicOfferingActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_thematic_fund,container,false);
        theme_number = view.findViewById(R.id.theme_number);
        Incomes = view.findViewById(R.id.Incomes);
        income_interval = view.findViewById(R.id.Income_interval);
        all_themes = view.findViewById(R.id.All_themes);
        grid_list = view.findViewById(R.id.grid_list);
        syqj_linear=view.findViewById(R.id.syqj_linear);
        thisyear=view.findViewById(R.id.thisyear);
        near1=view.findViewById(R.id.near1);
        near2=view.findViewById(R.id.near2);
        near3=view.findViewById(R.id.near3);
        near4=view.findViewById(R.id.near4);
        // Opened after onCreate has set activity and before initData runs, so the response handler
        // has an editor to write to.
        sPreferences = activity.getSharedPreferences("Setting",Context.MODE_PRIVATE);
        editor = sPreferences.edit();
        // Order matters: loaded fills the grid from cached JSON so it is not blank while the
        // request is in flight; initData then clears themes and refills it from the response.
        loaded();
        initData();
        initListener();
        return view;
    }

    private void initData() {
        // Cleared before the request so themes holds only the latest response; the grid keeps its
        // previous adapter until a new one is set.
        themes.clear();
        Map<String,String> params=new HashMap<>();
        params.put("qjxz",time);
        params.put("FundStyleName","全部基金");
        // The callbacks run off the UI thread, so every view and dialog change is posted through
        // runOnUiThread.
        OkHttp3Util.doGet2(Url_8484.GetjjztRedound,params,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, before posting, because an OkHttp
                // response body can be consumed only once.
                String json = response.body().string();
                // isAdded guards getActivity; once the fragment is detached the response is
                // dropped and the dialog is not dismissed.
                if (isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response.isSuccessful()) {

                                Gson gson = new Gson();
                                java.lang.reflect.Type listType = new TypeToken<ArrayList<Theme>>() {
                                }.getType();

                                // The JSON goes to App, which loaded reads on the next view
                                // creation, and is also saved under the key ztxj.
                                App.getContext().setZtxj(json);
                                editor.putString("ztxj",json);
                                editor.apply();
                                List list = gson.fromJson(json, listType);
                                themes.addAll(list);
                                // The span covers only the digits: the prefix 共含 ends at index 2,
                                // so with 12 themes the text is 共含12个主题 and the span runs from 2
                                // to 4.
                                SpannableString themes1 = new SpannableString("共含" + themes.size() + "个主题");
                                themes1.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 2, String.valueOf(themes.size()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                theme_number.setText(themes1);
                                // The grid gets the freshly parsed list, not themes, so a later
                                // themes.clear() does not empty the grid on screen.
                                MyAdapter adapter = new MyAdapter(list);
                                grid_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                            // The dialog is dismissed after every response, successful or not;
                            // flag only becomes 1 after an Incomes click.
                            if(flag==1){
                                activity.disMissDialog();
                            }
                            activity.disMissDialog();
                        }
                    });
                }
            }
        });
    }

    private void initListener() {
        // The fragment itself is the listener for all seven views; onViewClick tells them apart by
        // id.
        Incomes.setOnClickListener(this);
        all_themes.setOnClickListener(this);
        thisyear.setOnClickListener(this);
        near1.setOnClickListener(this);
        near2.setOnClickListener(this);
        near3.setOnClickListener(this);
        near4.setOnClickListener(this);
    }

    List<Theme> themes = new ArrayList<>();
    /**
     * Set to 1 by an Incomes click and not reset anywhere in this class.
     */
    int flag = 0;

    /**
     * Paints themes from App's in-memory JSON without a request and dismisses the host's dialog.
     * When App holds nothing it does nothing, and the screen waits for initData.
     */
    private void loaded(){

            if(App.getContext().getZtxj() !=null) {
                activity.disMissDialog();
                Gson gson = new Gson();
                java.lang.reflect.Type listType = new TypeToken<ArrayList<Theme>>() {}.getType();
                List list = gson.fromJson(App.getContext().getZtxj(), listType);
                themes.addAll(list);
                if (themes!=null){
                    SpannableString themes1 = new SpannableString("共含" + themes.size() + "个主题");
                    themes1.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 2, String.valueOf(themes.size()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    theme_number.setText(themes1);
                    MyAdapter adapter = new MyAdapter(list);
                    grid_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.Incomes:
                flag=1;
                // The toggle reads syqj, so syqj and the picker's visibility must change together.
                if(syqj){
                    syqj_linear.setVisibility(View.GONE);
                    syqj=false;
                }else {
                    syqj_linear.setVisibility(View.VISIBLE);
                    syqj=true;
                }
                break;

            case R.id.All_themes:
               startActivity(new Intent(getActivity(), AllThemesActivity.class));
                break;


            // Each interval option runs the same steps. time must be set before initData, because
            // initData reads it when it builds the request.
            case R.id.thisyear:
                income_interval.setText("收益区间：今年以来");
                syqj_linear.setVisibility(View.GONE);
                time="今年以来";
                activity.showProgressDialog();
                initData();
                break;
            case R.id.near1:
                income_interval.setText("收益区间：近1月");
                syqj_linear.setVisibility(View.GONE);
                time="近1月";
                activity.showProgressDialog();
                initData();
                break;
            case R.id.near2:
                income_interval.setText("收益区间：近3月");
                syqj_linear.setVisibility(View.GONE);
                time="近3月";
                activity.showProgressDialog();
                initData();
                break;
            case R.id.near3:
                income_interval.setText("收益区间：近6月");
                syqj_linear.setVisibility(View.GONE);
                time="近6月";
                activity.showProgressDialog();
                initData();
                break;
            case R.id.near4:
                income_interval.setText("收益区间：近1年");
                syqj_linear.setVisibility(View.GONE);
                time="近1年";
                activity.showProgressDialog();
                initData();
                break;
            default:
                break;
        }
    }

    /**
     * Binds grid cells from its own list reference, the one parsed in initData or loaded.
     */
    class  MyAdapter extends BaseAdapter{
        List<Theme> themes;
        public MyAdapter(List<Theme> themes) {
            this.themes =themes;
        }

        @Override
        public int getCount() {
            return themes.size();
        }

        @Override
        public Object getItem(int i) {
            return themes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
                // Row views are inflated once and cached in a ViewHolder tag. Recycled rows reuse
                // them, so each bind below resets every colour, the alpha and the click listener.
                if (view==null) {
                    viewHolder=new ViewHolder();
                    view = View.inflate(getActivity(), R.layout.theme_item, null);
                    viewHolder.theme_lin=view.findViewById(R.id.theme_lin);
                    viewHolder.theme_number = view.findViewById(R.id.theme_number);
                    viewHolder.theme_name = view.findViewById(R.id.theme_name);
                    viewHolder.theme_proportion = view.findViewById(R.id.theme_proportion);
                    view.setTag(viewHolder);
                }else {
                    viewHolder= (ViewHolder) view.getTag();
                }

                Theme theme = themes.get(i);
                viewHolder.theme_number.setText(theme.getFundStyleCount());
                viewHolder.theme_name.setText(theme.getFundStyleName());
                viewHolder.theme_proportion.setText(theme.getFundStyleValue());


            // The percentage text, minus any % sign, drives the colours; text that does not parse
            // leaves 0, which falls in the palest green band with alpha 25.
            float styleValue = 0;
            try {
                styleValue = Float.parseFloat(theme.getFundStyleValue().replace("%",""));
            } catch (NumberFormatException e) {

            }
            // Negative values darken from pale to dark green at -3, -5, -10 and -20, with white
            // text on the two darkest bands; for example -8 gives #76BC76 with dark green text.
            // Zero belongs to the palest green band. Above 25 gives #FE0000 with white text, and
            // (0, 25] gives #ED0000 with text in that same red.
            if (styleValue < -20) {
                viewHolder.theme_lin.setBackgroundColor(Color.parseColor("#006F00"));
                viewHolder.theme_name.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.theme_proportion.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (styleValue < -10) {
                viewHolder.theme_lin.setBackgroundColor(Color.parseColor("#45A245"));
                viewHolder.theme_name.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.theme_proportion.setTextColor(Color.parseColor("#FFFFFF"));
            } else if (styleValue < -5) {
                viewHolder.theme_lin.setBackgroundColor(Color.parseColor("#76BC76"));
                viewHolder.theme_name.setTextColor(Color.parseColor("#006F00"));
                viewHolder.theme_proportion.setTextColor(Color.parseColor("#006F00"));
            } else if (styleValue < -3) {
                viewHolder.theme_lin.setBackgroundColor(Color.parseColor("#A6D0A5"));
                viewHolder.theme_name.setTextColor(Color.parseColor("#006F00"));
                viewHolder.theme_proportion.setTextColor(Color.parseColor("#006F00"));
            } else if (styleValue <= 0) {
                viewHolder.theme_lin.setBackgroundColor(Color.parseColor("#C7E1C6"));
                viewHolder.theme_name.setTextColor(Color.parseColor("#006F00"));
                viewHolder.theme_proportion.setTextColor(Color.parseColor("#006F00"));
            } else if (styleValue > 25) {
                viewHolder.theme_lin.setBackgroundColor(Color.parseColor("#FE0000"));
                viewHolder.theme_name.setTextColor(Color.parseColor("#FFFFFF"));
                viewHolder.theme_proportion.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.theme_lin.setBackgroundColor(Color.parseColor("#ED0000"));
                viewHolder.theme_name.setTextColor(Color.parseColor("#ED0000"));
                viewHolder.theme_proportion.setTextColor(Color.parseColor("#ED0000"));
            }
            // Alpha fades only the background drawable, not the text. Values from 0 up to 55 step
            // from 10% to 90% opacity: 12.5 gives 255*0.2 = 51 and 42 gives 178. Any value above
            // 55 and every negative value stay at 255, so a cell in (0, 25] shows faint red behind
            // full red text.
            int alpha = 255;
            if (Math.abs(styleValue) > 55) {
                alpha = 255;
            } else if (styleValue > 50) {
                alpha = (int) (255 * 0.9);
            } else if (styleValue > 45) {
                alpha = (int) (255 * 0.8);
            } else if (styleValue > 40) {
                alpha = (int) (255 * 0.7);
            } else if (styleValue > 35) {
                alpha = (int) (255 * 0.6);
            } else if (styleValue > 30) {
                alpha = (int) (255 * 0.5);
            } else if (styleValue > 25) {
                alpha = (int) (255 * 0.4);
            } else if (styleValue > 20) {
                alpha = (int) (255 * 0.3);
            } else if (styleValue > 10) {
                alpha = (int) (255 * 0.2);
            } else if (styleValue >= 0) {
                alpha = (int) (255 * 0.1);
            }
            // Set on every bind right after the background colour, so a recycled row never shows
            // its previous alpha.
            viewHolder.theme_lin.getBackground().setAlpha(alpha);
            // A new listener is attached on every bind so it captures this position's theme;
            // FundStyleCode and FundStyleName identify it to ThemeDetailsActivity.
            viewHolder.theme_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ThemeDetailsActivity.class);
                    intent.putExtra("FundStyleCode", theme.getFundStyleCode());
                    intent.putExtra("FundStyleName", theme.getFundStyleName());
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Replaces baseColor's alpha byte with alpha (0 to 1) scaled to 0–255 and clamped. For
         * example, 0.5 with 0xFFED0000 gives 127 << 24 plus 0x00ED0000 = 0x7FED0000. Adding works
         * because the masked colour's top byte is zero.
         */
        public int getColorWithAlpha(float alpha, int baseColor) {
            int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
            int rgb = 0x00ffffff & baseColor;
            return a + rgb;
        }

        class ViewHolder {
            LinearLayout theme_lin;
            TextView theme_number;
            TextView theme_name;
            TextView theme_proportion;
        }


    }
}
