/*
 * Lists the announcements (公告) of one fund and opens a chosen announcement in a web page. onCreate
 * reads fundCode, fundName and status from the fragment arguments. onCreateView inflates the
 * layout, sets up the row entry animation and calls GET_JJGG, which fetches the notices for
 * fundCode and fills beanList. GET_JJGG then shows either the list or the empty label zanwu.
 * Tapping a row calls getUrl, which posts the notice's content path to GET_PDF and opens the
 * returned data as the Url of WebActivity. Network callbacks run off the main thread and post to
 * the UI thread before touching any view.
 */
package com.telratro.myfund.myfund.ui_new;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.publics.NoticeBean;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class GonggaoFragment extends BaseFragment {

    /**
     * Host activity kept from onCreate; the GET_JJGG callbacks use it to post their view updates
     * to the UI thread.
     */
    private Activity activity;
    /**
     * status selects the title filter in GET_JJGG: 招募说明书 and 基金合同 keep only matching titles, and
     * any other value keeps every notice.
     */
    private String fundCode, fundName,status;
    /**
     * Root view cached across onCreateView calls so the layout is inflated only once per fragment
     * instance.
     */
    private View view;
    private ListView jjgg_listview;
    private TextView zanwu;
    private MyAdapter adapter;
    /**
     * The same list object is handed to MyAdapter, so clearing or filling it here changes what the
     * list shows once notifyDataSetChanged is called.
     */
    private List<NoticeBean> beanList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to be created with arguments; a null bundle would throw on the
        // next line.
        Bundle bundle = getArguments();
        fundCode = bundle.getString("fundCode");
        fundName = bundle.getString("fundName");
        status = bundle.getString("status");
        // Only the first activity seen is kept; later calls leave it unchanged.
        if (null ==activity){
            activity = getActivity();
        }
        Log.i("TAG",fundCode+"fundcode公告"+"*******************");
    }

    @Override
    protected void onViewClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == view) {
            view = inflater.inflate(R.layout.fragmen_gonggao, null, false);
        }
        // Lookups run on every call, even when the cached view is reused, so the fields always
        // point into the returned view.
        zanwu = (TextView) view.findViewById(R.id.zanwu);
        jjgg_listview = (ListView) view.findViewById(R.id.jjgg_listview);
        // Must run after jjgg_listview is found, because it sets the list's layout animation.
        addAnimation();
        // A fresh request is sent every time the view is created.
        GET_JJGG();
        return view;
    }

    private void GET_JJGG() {
        // Clearing before a reload keeps a second onCreateView from appending the same notices
        // twice, and the notify empties the visible rows at once.
        if (beanList.size()>0){
            beanList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("FundCode", fundCode);
        OkHttp3Util.doGet2(Url_8484.GET_JJGG, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("基金公告", "onFailure: " + e.getMessage());
                // OkHttp calls onFailure on a background thread, so the switch to the empty label
                // is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zanwu.setVisibility(View.VISIBLE);
                        jjgg_listview.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, on the background thread, because string() does I/O and a
                // response body can be read only once.
                final String json = response.body().string();
                Log.e("基金公告", "onResponse: " + json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                // XMLUtils turns the XML reply into JSON array text, which
                                // fastjson maps to NoticeBean objects.
                                String json_xml = XMLUtils.xmlReturn(json, getContext());
                                List<NoticeBean> beanLis = JSON.parseArray(json_xml, NoticeBean.class);
                                // Example: with status 基金合同, a notice titled "某基金基金合同" is kept and
                                // one titled "某基金季度报告" is dropped; a null status falls through to
                                // addAll.
                                if (status!=null &&status.equals("招募说明书")){
                                    for (NoticeBean noticeBean : beanLis) {
                                        if (noticeBean.getInfoTitle().contains(status)) {
                                            beanList.add(noticeBean);
                                        }
                                    }
                                }else if (status!=null &&status.equals("基金合同")){
                                    for (NoticeBean noticeBean : beanLis) {
                                        if (noticeBean.getInfoTitle().contains(status)) {
                                            beanList.add(noticeBean);
                                        }
                                    }
                                }else {
                                    beanList.addAll(beanLis);
                                }
                                // The list or empty-label choice is made from the size of the
                                // parsed list beanLis, not from the filtered beanList.
                                if (beanLis.size() > 0) {
                                    zanwu.setVisibility(View.GONE);
                                    jjgg_listview.setVisibility(View.VISIBLE);
                                    // A new adapter is built on each reply, but it wraps the same
                                    // beanList field.
                                    adapter = new MyAdapter(beanList);
                                    jjgg_listview.setAdapter(adapter);
                                } else {
                                    zanwu.setVisibility(View.VISIBLE);
                                    jjgg_listview.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            zanwu.setVisibility(View.VISIBLE);
                            jjgg_listview.setVisibility(View.GONE);
                        }

                    }
                });

            }
        });
    }

    /**
     * Adapter over the notice list; each row's id is simply its position.
     */
    private class MyAdapter extends BaseAdapter {
        private List<NoticeBean> beanList;

        public MyAdapter(List<NoticeBean> beanList) {
            // Keeps a reference to the caller's list rather than a copy, so changes to the
            // fragment's beanList show up here.
            this.beanList = beanList;
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int i) {
            return beanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled: the first inflation stores a ViewHolder in the view's tag, and
            // reused rows read it back instead of searching the views again.
            if (null == view) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.jjgg_activity_new, viewGroup, false);
                holder = new ViewHolder();
                holder.Notice_type = (TextView) view.findViewById(R.id.Notice_type);//类型
                holder.Notice_time = (TextView) view.findViewById(R.id.Notice_time);//公告时间
                holder.Notice_title = (TextView) view.findViewById(R.id.Notice_title);//标题
                holder.Notice_linear = (LinearLayout) view.findViewById(R.id.Notice_linear);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final NoticeBean bean = beanList.get(i);
            setDate(bean,holder);
            return view;
        }

        /**
         * Binds MS as the type, XGRQ as the date and InfoTitle as the title. The click listener is
         * replaced on every bind, so a recycled row opens the notice now shown in it.
         */
        private void setDate(final NoticeBean bean, ViewHolder holder) {
            holder.Notice_type.setText(bean.getMS());
            holder.Notice_time.setText(bean.getXGRQ());
            holder.Notice_title.setText(bean.getInfoTitle());
            holder.Notice_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getUrl(bean.getContent());
                }
            });
        }

        class ViewHolder {
            TextView Notice_type;
            TextView Notice_time;
            TextView Notice_title;
            LinearLayout Notice_linear;
        }
    }

    /**
     * ListView列表载入动画
     */
    private void addAnimation() {
        // The controller built from list_anim is replaced a few lines below by getListAnim, so
        // getListAnim's animation is the one the list keeps.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.list_anim);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        lac.setDelay(0.3f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        jjgg_listview.setLayoutAnimation(lac);
        jjgg_listview.setLayoutAnimation(getListAnim());

    }

    private LayoutAnimationController getListAnim() {
        // true makes the children share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        // Fades each row in from transparent to opaque over 300 ms.
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        // Slides each row down from one row height above its place (-1.0 of its own height) to its
        // final position over 500 ms, at the same time as the fade.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(500);
        set.addAnimation(animation);

        // The delay is a fraction of the animation's duration; the set lasts 500 ms (its longest
        // child), so each row starts 100 ms after the one before, e.g. the third row at 200 ms.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.2f);
        return controller;
    }

    //下载文件
    private void download(String fileName, String urls) {
        Log.e("pdf文件",urls);
        String path = null;
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()  + "/myfund";
            String downloadFolder = path + "/" + fileName +".pdf";
            String shuffix = fileName + ".pdf";
            Log.e("文件名字", "download: " + downloadFolder);
            File folder = new File(downloadFolder);
            if (!folder.exists()) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urls));
                request.setDestinationInExternalPublicDir("/myfund/", shuffix);
                DownloadManager downloadManager= (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
                try {
                    startActivity(openPdf(fileName,folder));
                }catch (ActivityNotFoundException e){
                    System.out.println("打开失败");
                }
            } else if (folder.exists()){
                try {
                    startActivity(openPdf(fileName,folder));
                }catch (ActivityNotFoundException e){
                    System.out.println("打开失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打开pdf文件
    private Intent openPdf(String fileName,File target) {
        Log.i("打开pdf", "------------");
        Uri path = Uri.fromFile(target);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 以后，共享文件
            // add authority in Manifest
            String authority = activity.getPackageName() + ".provider";
            Uri apkUri = FileProvider.getUriForFile(activity, authority, target);
            intent.setDataAndType(apkUri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            // 7.0 以前
            intent.setDataAndType(path, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
    /**
     * Resolves a notice's content path into a viewable address by posting it as s3Path to GET_PDF,
     * then opens WebActivity titled 基金公告 with the returned data as its Url.
     */
    private void getUrl(String s3Path) {
        Map<String, String> params = new HashMap<>();
        params.put("s3Path", s3Path);
        OkHttp3Util.doPost(Url.GET_PDF, params, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // getActivity() returns null if the fragment has been detached before the reply
                // arrives, and the reply is then dropped.
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        // Failures are reported through SimpleUtil under the tag POWER_CD as well
                        // as logged.
                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                // The body is read before the host check, so the response is consumed even when
                // the reply is then dropped.
                final String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                final Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can be detached between posting the
                        // Runnable and its running on the UI thread.
                        if (getActivity() == null) {
                            return;
                        }
                        if (response.isSuccessful()) {
                            // An empty or missing body ends the handling without any message.
                            if (json == null || json.equals("")) {
                                return;
                            }
                            try {
                                // Uses the XMLUtils variant that takes the extra "2" argument,
                                // unlike the list request above.
                                String json_xml = XMLUtils.xmlReturn(json, getActivity(), "2");
                                JSONObject jsonObject = JSONObject.parseObject(json_xml);
                                // If the reply has no success key, getBoolean gives null, the if
                                // below throws while unboxing, and the catch reports it, so no
                                // page opens.
                                Boolean success = jsonObject.getBoolean("success");
                                if (success){
                                    String data = jsonObject.getString("data");
                                    Log.e("拿到的数据：", data);
                                    Intent intent=new Intent(getActivity(),WebActivity.class);
                                    intent.putExtra("Url",data);
                                    intent.putExtra("title","基金公告");
                                    startActivity(intent);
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
}
