/*
 * Shows a fund manager's ability ratings and a paged list of that fund's managers. It uses the
 * first DiagnosisBean passed in the arguments as its data source. When the view is built, initView
 * looks up the widgets, then initData fills the summary sentence and the rating bars from that
 * bean, and initManager fetches per-manager evaluations. On a successful response, initViewPager
 * turns the fetched managers into one ManagerFragment page each. The fetched list infos2 and the
 * widget fields are shared between the network callback and the paging code, and the callback
 * touches them only on the UI thread.
 */
package com.telratro.myfund.myfund.issue.details;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.beans.diagnos.DiagnosisBean;
import com.telratro.myfund.beans.diagnos.Manager;
import com.telratro.myfund.myfund.home.privatefund.MyViewpage;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagementAbilityFragment extends Fragment {



     /**
      * Set by casting the host in onCreate, so this fragment can only be attached to a
      * DetailsActivity; it supplies the progress dialog and the UI thread used by the network
      * callbacks.
      */
     private DetailsActivity activity;
    /**
     * Managers parsed from the latest response; it is cleared before each parse, so a repeated
     * fetch replaces the pages instead of adding to them.
     */
    private List<Manager> infos2 = new ArrayList<>();
   public MyViewpage viewPager_manager;
    /**
     * Kept so initViewPager can remove the previous listener before adding a new one; otherwise
     * each rebuild would stack another height updater.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private TextView textView3, ylnl, kfxnl, jyz, zsnl, xznl,zanwu;
private LinearLayout linear22,kfxxnl;//评级
private View view6;
private RelativeLayout relative;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (DetailsActivity) getActivity();

        // Every later method reads list1.get(0), so the caller must pass a non-empty list under
        // this key.
        list1 = getArguments().getParcelableArrayList("DiagnosisBean");

    }

    private View inflate;
    private ArrayList<DiagnosisBean> list1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across view re-creation, but initView still runs each time,
        // which repeats the lookups, the summary fill and the network request.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.fragment_management_ability, container, false);
        }

        initView(inflate);
        return inflate;
    }

    /**
     * 控件初始化
     *
     * @param view
     */
    private void initView(View view) {
        textView3 = (TextView) view.findViewById(R.id.textView3);
        ylnl = (TextView) view.findViewById(R.id.ylnl);
        kfxnl = (TextView) view.findViewById(R.id.kfxnl);
        jyz = (TextView) view.findViewById(R.id.jyz);
        zsnl = (TextView) view.findViewById(R.id.zsnl);
        xznl = (TextView) view.findViewById(R.id.xznl);

        linear22 = (LinearLayout) view.findViewById(R.id.linear22);
        view6 = view.findViewById(R.id.view6);
        relative = (RelativeLayout) view.findViewById(R.id.relative);
        kfxxnl =(LinearLayout) view.findViewById(R.id.kfxxnl);
        viewPager_manager = (MyViewpage) view.findViewById(R.id.viewPager_manager);
        zanwu = (TextView) view.findViewById(R.id.zanwu);

        // The widgets must be looked up before these calls, because both write to them; initData
        // runs synchronously, while initManager only starts an asynchronous request.
        initData();
        initManager();

    }

    /**
     * 获取经理信息
     */
    private void initManager() {
        // The dialog shown here is dismissed on every completed path: in onFailure, and at the end
        // of the onResponse runnable, even after a parse exception.
        activity.showProgressDialog();
        Map<String, String> params = new HashMap<>();

        params.put("fundCode", list1.get(0).getFundcode());

        OkHttp3Util.doGet2(Url_8484.ManagerEvaluationList, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp invokes these callbacks off the main thread, so every view change is
                // posted through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                        zanwu.setVisibility(View.VISIBLE);
                        viewPager_manager.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here, on the callback thread, and only the resulting string and
                // status code are handed to the UI runnable.
                final String json = response.body().string();
                final int code = response.code();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (code == 200) {
                            if (json != null && !json.equals("")) {
                                Log.i("TAG", json + "*******************json****************");
                                try {
                                    // The response is first unwrapped by XMLUtils into a JSON
                                    // array; each element's ReturnResult is itself a JSON string
                                    // that holds an evaluationList array, so there are two parsing
                                    // levels.
                                    String netReturn = XMLUtils.xmlReturn(json, getContext());
                                    JSONArray jsonArr = new JSONArray(netReturn);
                                    infos2.clear();
                                    for (int j = 0; j < jsonArr.length(); j++) {
                                        String obj = jsonArr.getJSONObject(j).getString("ReturnResult");

                                        JSONObject jsonObject1 = new JSONObject(obj);
                                        JSONArray jsonArr2 = jsonObject1.getJSONArray("evaluationList");
                                        for (int k = 0; k < jsonArr2.length(); k++) {
                                            JSONObject obj2 = jsonArr2.getJSONObject(k);
                                            Manager manager = new Manager();
                                            manager.setManagerName(obj2.getString("managerName"));
                                            // Only the yield is stored with a "%" suffix; for
                                            // example, "12.5" becomes "12.5%", and every other
                                            // score is kept exactly as the server sent it.
                                            manager.setYield(obj2.getString("Yield") + "%");
                                            manager.setMaxRetraceScore(obj2.getString("MaxRetraceScore"));
                                            manager.setMaxRetraceAvgScore(obj2.getString("MaxRetraceAvgScore"));
                                            manager.setYieldScore(obj2.getString("YieldScore"));
                                            manager.setYieldAvgScore(obj2.getString("YieldAvgScore"));
                                            manager.setExperienceTime(obj2.getString("ExperienceTime"));
                                            manager.setExperienceTimeScore(obj2.getString("ExperienceTimeScore"));
                                            manager.setExperienceTimeAvgScore(obj2.getString("ExperienceTimeAvgScore"));
                                            manager.setStockAbilityScore(obj2.getString("StockAbilityScore"));
                                            manager.setStockAbilityAvgScore(obj2.getString("StockAbilityAvgScore"));
                                            manager.setTimeAbilityScore(obj2.getString("TimeAbilityScore"));
                                            manager.setTimeAbilityAvgScore(obj2.getString("TimeAbilityAvgScore"));
                                            infos2.add(manager);
                                        }


                                    }
                                    // An empty evaluationList shows the zanwu placeholder instead
                                    // of the pager. A missing key or bad JSON instead jumps to the
                                    // catch block, which leaves both views as they were.
                                    if(infos2.size()>0){
                                        zanwu.setVisibility(View.GONE);
                                        viewPager_manager.setVisibility(View.VISIBLE);
                                        initViewPager();
                                    }else {
                                        zanwu.setVisibility(View.VISIBLE);
                                        viewPager_manager.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            } else {
                                zanwu.setVisibility(View.VISIBLE);
                                viewPager_manager.setVisibility(View.GONE);
                            }

                        } else {
                            zanwu.setVisibility(View.VISIBLE);
                            viewPager_manager.setVisibility(View.GONE);
                        }
                        activity.disMissDialog();

                    }
                });
            }
        });
    }

    /**
     * 添加经理信息
     */
    private void initViewPager() {
        // Builds one ManagerFragment per manager. Each one receives the total count ("index"), its
        // own position ("index2"), its Manager object and the fund code. With three managers, the
        // second page gets index 3 and index2 1.
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < infos2.size(); i++) {
            Fragment f = new ManagerFragment();
            Bundle b = new Bundle();
            b.putInt("index",infos2.size());
            b.putInt("index2",i);
            b.putSerializable("Manager", infos2.get(i));
            // Every occurrence of four consecutive spaces is removed from the fund code before it
            // is passed on; a single space or other padding is left unchanged.
            b.putSerializable("fundcode", list1.get(0).getFundcode().replace("    ",""));
            f.setArguments(b);
            fragmentList.add(f);
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager_manager.setAdapter(adapter);
        if (pageChangeListener != null) {
            viewPager_manager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The custom pager resizes itself to the selected page, and the call after
                // registration sizes it for page 0 before the user swipes.
                viewPager_manager.updateHeight(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager_manager.addOnPageChangeListener(pageChangeListener);
        viewPager_manager.updateHeight(0);
    }


    /**
     * 继承FragmentPagerAdapter，覆写getItem(int arg0)方法与getCount()方法；
     * 在getItem(int arg0)方法中返回要加入ViewPager中的Fragment；
     * getCount()返回的个数即为ViewPager的可滑动个数。
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> list;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        public int getCount() {
            // A null list is treated as zero pages instead of throwing.
            return list == null ? 0 : list.size();
        }

        public Fragment getItem(int position) {
            return list.get(position);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page object is the Fragment itself, so a view belongs to it only when it is that
            // fragment's root view.
            return arg0 == ((Fragment) arg1).getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面
        }



        /**
         * Returning POSITION_NONE makes the pager treat every page as changed whenever the adapter
         * reports a data change.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }


    /**
     * 数据添加
     */
    private void initData() {
        // The experience rating becomes a rank label, and anything unmatched keeps "--". For
        // example, "良好" gives "前50%" and "较差" gives "后25%".
        String jyznlpm="--";
         if (list1.get(0).getExperienceTimeAssess().equals("优秀")) {
                jyznlpm = "前25%";


        } else if (list1.get(0).getExperienceTimeAssess().equals("良好")) {
            jyznlpm = "前50%";
        }else if (list1.get(0).getExperienceTimeAssess().equals("一般")) {
            jyznlpm = "前75%";
        }else if (list1.get(0).getExperienceTimeAssess().equals("较差")) {
            jyznlpm = "后25%";
        }
            // Formats the average experience time to two decimals; for example, "3.456" becomes
            // "3.46". A non-numeric value makes parseDouble throw.
            String jyzn = new DecimalFormat("######0.00").format(Double.parseDouble(list1.get(0).getExperienceTimeSAverage()));
            // The fixed text pieces in this sentence must keep their exact lengths, because
            // setColor2 locates each inserted value by counting characters rather than by
            // searching.
            String value1 = "整体来看，基金经理把握市场总体走势的能力" + list1.get(0).getTimeAbilityScoreAssess() + "，配置证券能力" + list1.get(0).getStockAbilityScoreAssess() + "，投资年限" + jyzn + "年，经验值排名" + jyznlpm + "，历任管理" + list1.get(0).getFundCount() + "只基金，入行至今的综合盈利水平" + list1.get(0).getProfitabilityScoreAssess() + "。基金经理综合管理能力在管理同类基金的基金经理中排名" + list1.get(0).getManagerScoreAdvice();
            textView3.setText(setColor2(value1, list1.get(0).getTimeAbilityScoreAssess(), list1.get(0).getStockAbilityScoreAssess(), jyzn, jyznlpm, list1.get(0).getFundCount(), list1.get(0).getProfitabilityScoreAssess(), list1.get(0).getManagerScoreAdvice()));


        ylnl.setText(initDa2(list1.get(0).getProfitabilityScoreAssess()));
        ylnl.setHeight(initDa(list1.get(0).getProfitabilityScoreAssess()));

        // A risk rating of exactly "--" hides the whole risk row; any other value, including null,
        // goes through initDa2, whose switch needs a non-null string.
        if(list1.get(0).getRiskResistanceAssess() != null && list1.get(0).getRiskResistanceAssess().equals("--")){
            kfxxnl.setVisibility(View.GONE);
        }else {
            kfxnl.setText(initDa2(list1.get(0).getRiskResistanceAssess()));
            kfxnl.setHeight(initDa(list1.get(0).getRiskResistanceAssess()));
        }




        jyz.setText(initDa2(list1.get(0).getExperienceTimeAssess()));
        jyz.setHeight(initDa(list1.get(0).getExperienceTimeAssess()));

        zsnl.setText(initDa2(list1.get(0).getTimeAbilityScoreAssess()));
        zsnl.setHeight(initDa(list1.get(0).getTimeAbilityScoreAssess()));

        xznl.setText(initDa2(list1.get(0).getStockAbilityScoreAssess()));
        xznl.setHeight(initDa(list1.get(0).getStockAbilityScoreAssess()));

    }

    /**
     * 绿色高度
     *
     * @param value
     * @return
     */
    private int initDa(String value) {
        // Bar heights are fractions of the container's declared layout height, in fifths. With a
        // height of 250 the unit is 50, so "适中" gives 150, "良好" 200, "一般" 100 and "差" 50, and "优秀"
        // keeps the full 250.
        int height = relative.getLayoutParams().height;
        int height1 = view6.getLayoutParams().height;
        int unit = height / 5;
        switch (value) {
            case "优秀":
            case "优异":
                break;
            case "适中":
                height = unit*3;
                break;
            case "差":
            case "尚待提升":
                height = unit*1;
                break;
            case "较好":
            case "良好":
                height = unit*4;
                break;
            case "较差":
            case "一般":
                height = unit*2;
                break;
            default:
                // An unrecognised rating gets three units minus view6's layout height; for
                // example, 150 − 10 = 140 when view6 is 10 tall.
                height = unit*3-height1;
                break;

        }
        return height;
    }

    /**
     * Maps a rating to the label drawn inside its bar, with a newline between the two characters
     * so they stack vertically. Several spellings share one label, for example "较好" and "良好" both
     * give "良\n好", and anything unrecognised falls back to "差".
     */
    private String initDa2(String value) {
        String text = "差";
        switch (value) {
            case "优秀":
            case "优异":
                text = "优\n异";
                break;
            case "适中":
                text = "适\n中";
                break;
            case "差":
            case "尚待提升":
                text = "差";
                break;
            case "较好":
            case "良好":
                text = "良\n好";
                break;
            case "较差":
            case "一般":
                text = "一\n般";
                break;
            default:
                break;

        }
        return text;
    }


    /**
     * String文字变色 红
     */
    public static CharSequence setColor2(String fromString, String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        // Colours the seven inserted values red in the summary sentence built by initData. It
        // walks a running index: each step adds the length of the fixed text before the next value
        // plus the length of the value just coloured. The starting 20 and the steps 7, 5, 7, 5, 15
        // and 26 equal the character counts of those fixed pieces, so any wording change there
        // must update these numbers. Each argument must be non-null, since its length is read.
        SpannableStringBuilder builder = new SpannableStringBuilder(fromString);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        int index = 20;
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), index, index + s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For example, if s1 is "优秀" (2 characters), the first span covers 20–22, and the next one
        // starts at 20 + 7 + 2 = 29, right after "，配置证券能力".
        index = index + 7 + s1.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), index, index + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = index + 5 + s2.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), index, index + s3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = index + 7 + s3.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), index, index + s4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = index + 5 + s4.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), index, index + s5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = index + 15 + s5.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), index, index + s6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // s6 is followed by the 26-character sentence that leads into the final ranking, so s7
        // begins right after it and its span runs to the end of the text.
        index = index + 26 + s6.length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ED0000")), index, index + s7.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
