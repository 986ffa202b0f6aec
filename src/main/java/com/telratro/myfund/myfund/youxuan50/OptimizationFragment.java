/*
 * Builds a fund-picking screen with a grid of eight shortcut tiles, two history entries, two
 * recommendation views, and a pager of fund-type pages controlled by two tab layouts. onCreateView
 * fills the grid and registers click and scroll listeners, and onViewCreated starts the HTTP fetch
 * and wires the pager and tabs. The fetch stores a link and title in fields that onViewClick reads
 * later. A link containing .pptx is downloaded on a background thread and handed to a viewer app,
 * and any other link opens in WebActivity. The second tab layout shows or hides as the scroll
 * position crosses the first tab's measured screen position.
 */
package com.telratro.myfund.myfund.youxuan50;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.optimization.YouXuan50PPT;
import com.telratro.myfund.myfund.NewFundDiagnosisWebActivity;
import com.telratro.myfund.myfund.home.newhome.FundRankingActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.ForumActivity;
import com.telratro.myfund.myfund.ui_new.MDHotActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.MyGridView;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * initView registers this fragment as the click listener for the history and recommendation views,
 * and onViewClick is the override that handles their ids.
 */
public class OptimizationFragment extends BaseFragment {
    /**
     * Stays null until ppt() parses a successful response, and taps on the recommendation views
     * are ignored while it is null.
     */
    private String link;
    /**
     * Comes from the same response entry as link; it is shown on tuijian and passed as the web
     * page title.
     */
    private String title;

    private MyGridView fragment_optimization_grid_view;
    private TextView history, history2, tuijian, tuijian1;
    private NestedScrollView scrollView;


    /**
     * Wraps the ViewPager2 returned by getViewPager2, which both tab layouts are attached to.
     */
    private AutoHeightV2Pager fundViewPager;
    /**
     * Both layouts mediate the same pager, so picking a tab in either one moves the page and both
     * show the same selection.
     */
    private TabLayout fundTypeTab, stickyTabLayout;
    private ViewPager2 viewPager2;
    private FragmentAdapter fragmentAdapter;
    /**
     * Five labels whose index matches the pager page; the same list goes to FragmentAdapter and to
     * each TabLayoutMediator.
     */
    private List<String> tabTitles = Arrays.asList("全部", "股票型", "混合型", "债券型", "QDII型");
    /**
     * Screen y of fundTypeTab, measured once after layout; while it is still 0, any scroll event
     * makes the sticky tabs visible.
     */
    private int tabLayoutTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_optimization, container, false);
        initView(view);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the tile list and sets a new adapter on every resume, so on first display the
        // grid is built both here and in initView.
        initGridView();
    }

    /**
     * 初始化视图并设置点击事件
     */
    private void initView(View view) {
        // The history field is bound to the history2 id and history2 to history3; onViewClick
        // treats both ids the same way.
        history = view.findViewById(R.id.history2);
        history2 = view.findViewById(R.id.history3);
        scrollView = view.findViewById(R.id.scrollView);
        tuijian = view.findViewById(R.id.yx501);
        tuijian1 = view.findViewById(R.id.yx502);
        fragment_optimization_grid_view = view.findViewById(R.id.fragment_optimization_grid_view);

        initGridView();

        // 设置点击事件监听器
        history.setOnClickListener(this);
        history2.setOnClickListener(this);
        tuijian.setOnClickListener(this);
        tuijian1.setOnClickListener(this);

        // The listener reads stickyTabLayout and tabLayoutTop, which are only assigned later in
        // onViewCreated.
        setupScrollListener();
    }


    /**
     * Each tile is a map whose "url" key holds a drawable resource id, not an address. The "title"
     * label is also the key createIntent switches on, so renaming a label requires the matching
     * case to change too.
     */
    private void initGridView() {
        List<HashMap<String, Object>> list = new ArrayList<>();
        addItemToList(list, "啄木鸟", R.drawable.fund_diagnosis);
        addItemToList(list, "视频解读", R.drawable.video_interpretation);
        addItemToList(list, "主题选基", R.drawable.theme_selection);
        addItemToList(list, "收益排行榜", R.drawable.revenue_ranking);
        addItemToList(list, "新发基金", R.drawable.new_development_fund);
        addItemToList(list, "买入热", R.drawable.buying_hot);
        addItemToList(list, "定投热", R.drawable.fixed_heat_input);
        addItemToList(list, "精准理财", R.drawable.precise_financial_management);
        fragment_optimization_grid_view.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // 返回数据项的数量
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                // 返回在指定位置的数据项
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // 返回在指定位置的数据项的 ID
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Standard holder reuse: views are inflated and looked up only for a new cell, and
                // recycled cells carry their holder in the tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(getActivity(), R.layout.fragment_optimization_grid_view_iem, null);
                    holder.image = convertView.findViewById(R.id.fragment_optimization_grid_view_image_view_show_image);
                    holder.textView = convertView.findViewById(R.id.fragment_optimization_grid_view_text_view_show_title);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                HashMap<String, Object> map = list.get(position);
                Integer pic = (Integer) map.get("url");
                //用来设置图片
                if (pic != null) {
                    Drawable drawable = getActivity().getResources().getDrawable(pic.intValue());
                    holder.image.setImageDrawable(drawable);
                }
                // addItemToList sets a title on every tile, so this toString never sees a missing
                // key.
                holder.textView.setText(map.get("title").toString());
                return convertView;
            }

            class ViewHolder {
                ImageView image;
                TextView textView;
            }
        });
        fragment_optimization_grid_view.setOnItemClickListener((parent, view, position, id) -> {
            // getItemAtPosition returns the adapter's getItem result, which is the tile's map from
            // the list.
            HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
            String title = item.get("title").toString();
            // Unknown labels give null, and the click then does nothing.
            Intent intent = createIntent(title);
            if (intent != null) {
                startActivitySafely(intent);
            }
        });
    }

    /**
     * Maps a tile label to its target activity and extras. The third and fifth tiles both open
     * PublicOfferingActivity with flag true and differ only in flag2 (2 versus 3). The two
     * MDHotActivity tiles differ only in their "title" extra.
     */
    private Intent createIntent(String title) {
        switch (title) {
            case "啄木鸟":
                Intent intent = new Intent(getActivity(), NewFundDiagnosisWebActivity.class);
                // Passes the current user name from App as a query parameter of the page address.
                intent.putExtra("Url", "https://trade.portal.example/contract/#/woodpecker?userName=" + App.getContext().getUserName());
                return intent;
            case "视频解读":
                return new Intent(getActivity(), ForumActivity.class);
            case "主题选基":
                Intent intent2 = new Intent(getActivity(), PublicOfferingActivity.class);
                intent2.putExtra("flag", true);
                intent2.putExtra("flag2", 2);
                return intent2;
            case "收益排行榜":
                Intent intent3 = new Intent(getActivity(), FundRankingActivity.class);
                intent3.putExtra("LOGIN", 1);
                intent3.putExtra("ZIGE", 1);
                return intent3;
            case "新发基金":
                Intent intent6 = new Intent(getActivity(), PublicOfferingActivity.class);
                intent6.putExtra("flag", true);
                intent6.putExtra("flag2", 3);
                return intent6;
            case "买入热":
                Intent intent4 = new Intent(getActivity(), MDHotActivity.class);
                intent4.putExtra("title", "买入热");
                return intent4;
            case "定投热":
                Intent intent5 = new Intent(getActivity(), MDHotActivity.class);
                intent5.putExtra("title", "定投热");
                return intent5;
            case "精准理财":
                Intent intent7 = new Intent(getActivity(), WebActivity.class);
                // Uses the entry at index 4 of DynamicLinkUtil's URL array.
                intent7.putExtra("Url", DynamicLinkUtil.getInstance().getUrlNames()[4]);
                intent7.putExtra("title", "精准理财");
                return intent7;
            default:
                return null;
        }
    }


    private void startActivitySafely(Intent intent) {
        // getActivity is null once the fragment is detached, so the launch is skipped then.
        if (getActivity() != null && intent != null) {
            getActivity().startActivity(intent);
        }
    }

    private void addItemToList(List<HashMap<String, Object>> list, String title, int imageResId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("url", imageResId);
        list.add(map);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Starts the asynchronous fetch first; its result lands on the UI thread later and only
        // touches link, title and tuijian.
        ppt();
        fundViewPager = view.findViewById(R.id.fundViewPager);
        viewPager2 = fundViewPager.getViewPager2();
        fundTypeTab = view.findViewById(R.id.fundTypeTab);
        stickyTabLayout = view.findViewById(R.id.stickyTabLayout);

        fragmentAdapter = new FragmentAdapter(requireActivity(), tabTitles);
        fundViewPager.setAdapter(fragmentAdapter);

        setupTabAndVP(fundTypeTab);
        setupTabAndVP(stickyTabLayout); // 设置第二个TabLayout与ViewPager2的关联

        // Posting defers the measurement until after layout, so getLocationOnScreen returns the
        // tab's real position; index 1 is the y coordinate.
        view.post(() -> {
            int[] location = new int[2];
            fundTypeTab.getLocationOnScreen(location);
            tabLayoutTop = location[1];
        });
    }

    private void setupTabAndVP(TabLayout tabLayout) {
        // Each mediator labels tabs from tabTitles by pager position, and attach links the layout
        // to the pager's page changes.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {
            tab.setText(tabTitles.get(position));
        }).attach();

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#1f78d4"));
        tabLayout.setTabTextColors(Color.BLACK, Color.parseColor("#1f78d4"));
    }

    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Looks up the platform status_bar_height dimension on every scroll event and falls
            // back to 0 when it is absent.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;

            // Example: if the tab top is at 800 px and the status bar is 60 px, the sticky tabs
            // appear once scrollY reaches 740 and hide again below that.
            if (scrollY + statusBarHeight >= tabLayoutTop) {
                stickyTabLayout.setVisibility(View.VISIBLE);
            } else {
                stickyTabLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 处理点击事件
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.history3:
            case R.id.history2:
                history();
                break;
            case R.id.yx501:
            case R.id.yx502:
                // 链接尚未加载成功时不处理
                if (link == null) {
                    break;
                }
                Log.d("本月优选50ppt链接", link);
                // Matches .pptx anywhere in the link, not only at its end.
                if (link.contains(".pptx")) {
                    // The download does blocking network and file I/O, so it runs off the main
                    // thread.
                    new Thread(() -> {
                        download(link);
                    }).start();
                } else if (!link.contains(".pptx")) {
                    Intent intent = new Intent(requireContext(), WebActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("Url", link);
                    startActivity(intent);
                }
                break;
            default:
                // 默认情况下不执行任何操作
                break;
        }
    }

    private void history() {
        Intent intent = new Intent(requireContext(), History50Activity.class);
        intent.putExtra("TiaoCangFlag", "YouXuan50");
        startActivity(intent);
    }

    private void download(String path) {
        try {
            // 统一資源
            URL url = new URL(path);
            // 連接類的父類，抽象類
            URLConnection urlConnection = url.openConnection();

            InputStream is = urlConnection.getInputStream();
            urlConnection.getContentLength();
            // Files go to a fixed folder, myfund2, at the external storage root, and mkdirs
            // creates it if it is missing.
            String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/myfund2"; // 存取路径

            Log.e("SD卡路径是", path2);

            File file2 = new File(path2);
            if (!file2.exists()) {
                // 该文件夹不存在时，创建这个文件夹
                file2.mkdirs();
            }
            String fileName = path2 + "/yx.pptx";

            Log.e("下载后的文件名", fileName);
            File file = new File(fileName);
            //创建一个目标文件的输出流（每次下载都覆盖已有文件）
            int bufferSize = 1024;
            byte[] bs = new byte[bufferSize];
            OutputStream os = new FileOutputStream(file, false);
            try {
                int line;
                // read returns how many bytes it filled, or -1 at end of stream, and only that
                // count is written. For example, 2500 bytes arrive as 1024, 1024 and 452.
                while ((line = is.read(bs)) != -1) {
                    os.write(bs, 0, line);
                }
            } finally {
                os.close();
                is.close();
            }
            if (file.exists()) {
                Log.i("打开pdf", "------------");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK is added because the viewer may be started from the background thread's
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri uri = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // Sets the PowerPoint presentation MIME type so that only apps handling .pptx are
                // offered.
                intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    System.out.println("打开失败");
                    System.out.println(e.getMessage().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ppt() {
        // OkHttp runs both callbacks on a background thread, not the UI thread.
        OkHttp3Util.doGet(Url_8484.YouXuan50PPT, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the background thread before switching threads; it can
                // be consumed only once.
                final String json = response.body().string();
                final FragmentActivity activity = getActivity();
                // Drops the response if the fragment is no longer attached to an activity.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-success status returns without changing the fields, even though
                        // the body was already read.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        if (json != null) {
                            if (!json.equals("")) {
                                try {
                                    // The response is passed through XMLUtils.xmlReturn before
                                    // being parsed as an array, and only the first element is
                                    // used. An empty list or a parse error is caught and silently
                                    // ignored.
                                    List<YouXuan50PPT> list = JSON.parseArray(XMLUtils.xmlReturn(json, getContext()), YouXuan50PPT.class);
                                    link = list.get(0).getLink(); //链接
                                    title = list.get(0).getTitle();
                                    Log.e("本月优选50ppt链接", link);

                                    // Runs inside runOnUiThread, so the view can be updated
                                    // directly.
                                    tuijian.setText(title);
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                });
            }
        });
    }
}
