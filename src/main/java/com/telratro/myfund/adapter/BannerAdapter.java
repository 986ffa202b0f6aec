/*
 * Shows a banner carousel in which each page is a fragment that loads one picture and reacts to
 * taps, with optional countdown helpers. The adapter's constructor builds every page up front: it
 * reads entry i of each parallel list and passes those values to PicFragment.setUrl. It also
 * passes the page count, not the index, as position. On a tap, a page either opens WebActivity
 * directly or, when its flag is "true", first checks for a stored session. It then posts the
 * user's phone number and routes on the server's answer, returning to the UI thread before
 * starting any activity. Each page saves its values to the instance state bundle and reads them
 * back in onCreate, so a rebuilt page needs no setUrl call.
 */
package com.telratro.myfund.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bumptech.glide.Glide;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.myfund.Account_opening.BindingBankCardActivity1;
import com.telratro.myfund.myfund.home.privatefund.CertificationActivity2;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Entries at the same index of list and the other lists describe one banner, and getCount follows
 * list, so list decides how many pages exist.
 */
public class BannerAdapter extends FragmentPagerAdapter {
    /**
     * Filled once in the constructor; getItem hands back these same instances rather than creating
     * new ones.
     */
    private List<Fragment> views;
    /**
     * Each of these lists must have at least list.size() entries, otherwise get(i) in the
     * constructor throws IndexOutOfBoundsException.
     */
    private List<String> urlList,details,shareurl,titleList,flags,days,hours;
    private Context context;
    private List<String> list;

    public BannerAdapter(FragmentManager fm, List<String> list, Context context, List<String> urlList, List<String> details, List<String> shareurl,
                         List<String> titleList, List<String> flags, List<String> days, List<String> hours) {
        super(fm);
        this.list=list;
        this.context=context;
        this.urlList=urlList;
        this.details=details;
        this.shareurl=shareurl;
        this.titleList=titleList;
        this.flags=flags;
        this.days=days;
        this.hours=hours;

        views = new ArrayList<>();
        // The last argument is list.size() for every page, so with 3 banners each PicFragment gets
        // position 3 rather than 0, 1 or 2.
        for (int i = 0; i < list.size(); i++) {
            PicFragment picFragment = new PicFragment();
            picFragment.setUrl(list.get(i),urlList.get(i),details.get(i),shareurl.get(i),titleList.get(i),flags.get(i),context,days.get(i),hours.get(i),list.size());
            views.add(picFragment);
        }
    }

    public static class PicFragment extends BaseFragment {
        /**
         * url is the picture address, and contentUrl, detail, shareurl and title are forwarded as
         * extras to the screen a tap opens. flag chooses the tap behaviour, and day and hour feed
         * the countdown helpers.
         */
        String url,contentUrl,detail,shareurl,title,flag,day,hour;
        Context context;
        /**
         * Holds the last setUrl argument, which the adapter sets to the page count. It is also
         * saved and restored with the other values, and startRun multiplies it by 1000 to get its
         * sleep interval.
         */
        int position;
        @Override
        protected void onViewClick(View view) {
            Log.e("banner返回参数",picturess);
            // Three cases come out of this test. A flag of "false" or the empty string skips the
            // block and opens WebActivity below. A flag of "true" runs the login and investor
            // check. Any other value, such as "yes", reaches the return and the tap does nothing.
            if (!flag.equals("false")&&!flag.equals("")&&flag!=null){
                if (flag.equals("true")){
                    // An empty sessionid stored in the "Setting" preferences is treated as logged
                    // out, so the user is sent to LoginActivity instead of being checked.
                    if (getContext().getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("sessionid", "").isEmpty()) {
                        Toast.makeText(context,"请先登录",Toast.LENGTH_SHORT).show();
                        Intent loginIntent = new Intent(context,LoginActivity.class);
                        startActivity(loginIntent);

                    }else {
                        // The request is started from a new thread so the tap handler returns at
                        // once; every UI step waits for the callback below.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("phone", App.getContext().getMobile());
                                    OkHttp3Util.postJson(Url.GET_VERIFY, jsonObject, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            Log.e("==失败返回==：", "" + e.toString());
                                        }

                                        @Override
                                        public void onResponse(Call call, final Response response) throws IOException {
                                            // The body is read here on the callback thread, before
                                            // switching threads. An OkHttp response body can be
                                            // consumed only once, so the UI code reuses this
                                            // string.
                                            final String body = response.body().string();
                                            Log.e("==验证是否为合格投资者成功返回==：", body);
                                            // If the fragment has been detached when the response
                                            // arrives (the user left), there is nothing to show.
                                            Activity activity = getActivity();
                                            if (activity == null) {
                                                return;
                                            }
                                            // Toasts and startActivity calls happen on the UI
                                            // thread; the network callback only hands the work
                                            // over.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A non-2xx reply leaves the user on the banner with
                                                    // no message.
                                                    if (response.isSuccessful()) {
                                                        try {
                                                            // The body goes through XMLUtils.xmlReturn and the
                                                            // result is read as fastjson. A missing "success" or
                                                            // "data" key throws, and the catch below only logs
                                                            // it, so the tap then has no visible effect.
                                                            String xmlReturn = XMLUtils.xmlReturn(body, context, "2");
                                                            com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(xmlReturn);
                                                            boolean success = jsonObject1.getBoolean("success");
                                                            if (success){
                                                                // When success is true, "returnstatus" decides the
                                                                // route. One status text leads to the ID-card test
                                                                // below, another leads to certification, and any
                                                                // other text does nothing.
                                                                String data = jsonObject1.getJSONObject("data").getString("returnstatus");
                                                                if (data.equals("用户已存在！")){
                                                                    // Only when the stored ID card equals "123456" does
                                                                    // the user go to BindingBankCardActivity1, labelled
                                                                    // "风险测评". Every other value opens the banner's web
                                                                    // page with the same extras as the direct path at
                                                                    // the end of this method.
                                                                    if (App.getContext().getIdCard().equals("123456")){
                                                                        Intent intent = new Intent(context, BindingBankCardActivity1.class);
                                                                        intent.putExtra("name","风险测评");
                                                                        startActivity(intent);
                                                                    }else {
                                                                        Intent intent = new Intent(getActivity(), WebActivity.class);
                                                                        intent.putExtra("Url", contentUrl);
                                                                        intent.putExtra("Detail", detail);
                                                                        intent.putExtra("Image", url);
                                                                        intent.putExtra("ShareURL", shareurl);
                                                                        intent.putExtra("title", title);
                                                                        intent.putExtra("picturess",picturess);
                                                                        startActivity(intent);
                                                                    }

                                                                } else if (data.equals("用户不存在！")){
                                                                    // This branch and the success=false branch start
                                                                    // CertificationActivity2 with identical extras plus
                                                                    // type "home", so a change to one should be mirrored
                                                                    // in the other.
                                                                    Toast.makeText(context,"请进行合格投资者认证",Toast.LENGTH_SHORT).show();
                                                                    Intent intent = new Intent(context, CertificationActivity2.class);
                                                                    intent.putExtra("Url", contentUrl);
                                                                    intent.putExtra("Detail", detail);
                                                                    intent.putExtra("Image", url);
                                                                    intent.putExtra("ShareURL", shareurl);
                                                                    intent.putExtra("title", title);
                                                                    intent.putExtra("type","home");
                                                                    startActivity(intent);
                                                                }
                                                            }else {
                                                                Toast.makeText(context,"请进行合格投资者认证",Toast.LENGTH_SHORT).show();
                                                                Intent intent = new Intent(context, CertificationActivity2.class);
                                                                intent.putExtra("Url", contentUrl);
                                                                intent.putExtra("Detail", detail);
                                                                intent.putExtra("Image", url);
                                                                intent.putExtra("ShareURL", shareurl);
                                                                intent.putExtra("title", title);
                                                                intent.putExtra("type","home");
                                                                startActivity(intent);
                                                            }


                                                        }catch (Exception e){
                                                            // Parse or lookup failures are logged only; no
                                                            // message reaches the user.
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }
                                            });
                                        }
                                    });
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
                // Ends the flagged path so that only the "false" and empty flags reach the direct
                // open below.
                return;
            }
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("Url", contentUrl);
            intent.putExtra("Detail", detail);
            intent.putExtra("Image", url);
            intent.putExtra("ShareURL", shareurl);
            intent.putExtra("title", title);
            // picturess is the resolved picture URL set in onCreateView. The click listener is
            // registered there too, so it is filled before any tap arrives.
            intent.putExtra("picturess",picturess);
            startActivity(intent);
        }

        /**
         * Resolved picture address, written in onCreateView and forwarded as the "picturess"
         * extra.
         */
        private String picturess;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A page the system rebuilds (rotation, process restore) gets no setUrl call, so its
            // values come back from the state saved below.
            if (savedInstanceState != null) {
                // Indices 0 to 7 must follow the order written in onSaveInstanceState. The context
                // comes from getActivity(), because the adapter's context is not part of the saved
                // state.
                String[] banner = savedInstanceState.getStringArray("banner");
                setUrl(banner[0], banner[1], banner[2], banner[3], banner[4], banner[5], getActivity(), banner[6], banner[7], savedInstanceState.getInt("position"));
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // Keep this order in step with the unpacking in onCreate: url, contentUrl, detail,
            // shareurl, title, flag, day, hour.
            outState.putStringArray("banner", new String[]{url, contentUrl, detail, shareurl, title, flag, day, hour});
            outState.putInt("position", position);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Inflated without a parent, so the pager attaches the returned view itself.
            View view = inflater.inflate(R.layout.item_banner_pic, null);
            ImageView iv = view.findViewById(R.id.iv);
            daysTv = (TextView) view.findViewById(R.id.days_tv);
            hoursTv = (TextView) view.findViewById(R.id.hours_tv);
            minutesTv = (TextView) view.findViewById(R.id.minutes_tv);
            secondsTv = (TextView) view.findViewById(R.id.seconds_tv);
            countdown_layout=view.findViewById(R.id.countdown_layout);

          // a leading "@" stands for the site host
          if (url.startsWith("@")) {
              // replace swaps every "@" in the string, so "@/img/1.png" becomes the host followed
              // by "/img/1.png".
              picturess = url.replace("@","http://www.bannerhost.example");
          }else {
              picturess = url;
          }
          // Glide loads the picture with the context given to setUrl. The same ImageView then
          // receives this fragment as its click listener, which routes taps to onViewClick.
          Glide.with(context).load(""+picturess).into(iv);
            iv.setOnClickListener(this);

            // day is read as yyyyMMdd; for "12345678" year becomes "1234", month "56" and dayss
            // "78". A non-empty value shorter than 8 characters makes substring throw.
            if (day!=null&&day!=null&&!day.equals("")){
                year = day.substring(0,4);
                month = day.substring(4, 6);
                dayss = day.substring(6, 8);
            }

            return view;
        }

        private TextView daysTv, hoursTv, minutesTv, secondsTv;
        /**
         * Remaining countdown parts, shown by timeHandler and decreased one second at a time by
         * computeTime.
         */
        private long mDay, mHour, mMin, mSecond;        //天，小时，分钟，秒
        /**
         * Keeps startRun's loop going while true.
         */
        private boolean isRun = true;
        private LinearLayout countdown_layout;

        private String year, month;
        private long hour13;
        private long min;
        /**
         * Parses day plus " " plus hour with the pattern yyyy-MM-dd HH:mm and fills mDay to
         * mSecond with the time left until then. An empty day hides the countdown row instead.
         */
        private void showDaojishi(String day, String hour) {
            if (!day.equals("")&&day!=null){
                countdown_layout.setVisibility(View.VISIBLE);

                Time t=new Time();
                t.setToNow();
                int date = t.monthDay;
                int year = t.year;
                int month = t.month + 1;
                int nowHour = t.hour;
                int minute = t.minute;
                //得到当前时间并换一种表示形式
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // The "0" pads single digits, so hour 9 and minute 5 become "09:05". A
                    // two-digit value such as 14 becomes "014", which the numeric field still
                    // reads as 14. Seconds are not included, so now is cut down to the whole
                    // minute.
                    Date now = sdf2.parse(year+"-"+month+"-"+date+" 0"+nowHour+":0"+minute);

                    //得到活动开始时间并换一种表示形式
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date endDate = sdf.parse(day+" "+hour);

                    //求得当前设备时间与活动开始时间的时间差（单位是毫秒）
                    long diff = endDate.getTime() - now.getTime();
                    //一天的毫秒数是 24*60*60*1000 = 86400000
                    //求得当前设备时间与活动开始时间的时间差单位是天时分秒
                    mDay=diff/86400000;
                    // Each unit takes away the larger units already counted, e.g. diff = 90061000
                    // ms gives 1 day, 1 hour, 1 minute and 1 second.
                    mHour=diff/(1000*3600)-24*mDay;
                    mMin=diff/(1000*60)-24*mDay*60-mHour*60;
                    mSecond=diff/(1000)-24*mDay*60*60-mHour*60*60-mMin*60;
                }catch (ParseException e) {
                    // On a parse failure the earlier mDay to mSecond values stay as they were.
                    e.printStackTrace();
                }
            }else {
                countdown_layout.setVisibility(View.GONE);
            }


        }

        private ByteArrayInputStream tInputStringStream;
        @Override
        public void onReceiveData(ApiType type, String response) {

        }

        /**
         * The no-argument Handler binds to the looper of the thread that creates the fragment.
         * Each what==1 message moves the countdown back one second, then writes all four parts to
         * their TextViews.
         */
        private Handler timeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    computeTime();
                    daysTv.setText("" + mDay);
                    hoursTv.setText("" + mHour);
                    minutesTv.setText("" + mMin);
                    secondsTv.setText("" + mSecond);
                    if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                        daysTv.setText("0");
                        hoursTv.setText("0");
                        minutesTv.setText("0");
                        secondsTv.setText("0");
                    }
                }
            }
        };
        /**
         * Posts a what==1 message every position*1000 ms for as long as isRun stays true. For
         * example, position 1 gives one tick per second, matching computeTime's one-second step.
         */
        private void startRun() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRun) {
                        try {
                            Thread.sleep(position*1000);
                            Message msg = Message.obtain();
                            msg.what = 1;
                            timeHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        /**
         * Borrows from the next larger unit when one goes below zero. For example, 1 day 0:00:00
         * becomes 0 days 23:59:59: seconds go to 59, then minutes go to 59, then hours go to 23
         * and the day count drops to 0.
         */
        private void computeTime() {
            mSecond--;
            if (mSecond < 0) {
                mMin--;
                mSecond = 59;
                if (mMin < 0) {
                    mMin = 59;
                    mHour--;
                    if (mHour < 0) {
                        mHour = 23;
                        mDay--;
                    }
                }
            }
        }
        private Date d1;
        private Date d2;
        private String dayss;
        private long day1;

        /**
         * Returns the time left until the date in year, month and dayss plus the hour string,
         * formatted like "1天2时3分4秒". For example, a diff of 93784000 ms gives 1 day, 2 hours, 3
         * minutes and 4 seconds.
         */
        private String getTimes() {

            Calendar cal = Calendar.getInstance();

            int nowYear = cal.get(Calendar.YEAR);

            int nowMonth = cal.get(Calendar.MONTH) + 1;

            int day = cal.get(Calendar.DATE);

            int nowHour = cal.get(Calendar.HOUR_OF_DAY);

            int nowMinute = cal.get(Calendar.MINUTE);

            int second = cal.get(Calendar.SECOND);

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Calendar calendar = Calendar.getInstance();

            try {

                // Rebuilds the current time from Calendar fields without padding; SimpleDateFormat
                // accepts single-digit fields such as "5" for May.
                d1 = df.parse(String.valueOf(nowYear + "-" + nowMonth + "-" + day + " " + nowHour + ":" + nowMinute + ":" + second));

                System.out.println(nowYear + "-" + nowMonth + "-" + day + " " + nowHour + ":" + nowMinute + ":" + second);

                // If this parse throws, d2 keeps its earlier value, which is null on the first
                // call, and the subtraction below depends on it.
                d2 = df.parse(String.valueOf(year + "-" + month + "-" + dayss + hour));

            } catch (ParseException e) {

                e.printStackTrace();

            }

            long diff = d2.getTime() - d1.getTime();

            long days = diff / (1000 * 60 * 60 * 24);

            // Each smaller unit first subtracts the milliseconds already counted by the larger
            // units, then divides by its own size.
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);

            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

            long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;


            return days + "天" + hours + "时" + minutes + "分" + seconds + "秒";

        }
        /**
         * Sends a msgKey1 message to mHandler about once a second and never leaves the loop. An
         * interrupt only logs and the loop goes on.
         */
        public class TimeThread extends Thread {

            @Override

            public void run() {

                do {

                    try {

                        Thread.sleep(1000);

                        Message msg = new Message();

                        msg.what = msgKey1;

                        mHandler.sendMessage(msg);

                    } catch (InterruptedException e) {

                        e.printStackTrace();

                    }

                } while (true);

            }

        }

        /**
         * Message code shared by TimeThread and mHandler.
         */
        private static final int msgKey1 = 1;

        /**
         * Receives TimeThread's ticks; the msgKey1 case takes no action.
         */
        private Handler mHandler = new Handler() {

            @Override

            public void handleMessage(Message msg) {

                super.handleMessage(msg);

                switch (msg.what) {

                    case msgKey1:

                        break;

                    default:

                        break;

                }

            }

        };

        /**
         * Must be called before the fragment's view is created, because onCreateView reads url and
         * day right away; a page the system rebuilds gets them back in onCreate.
         */
        public void setUrl(String url,String contentUrl,String detail,String shareurl,String title,String flag,Context context,String day,String hour,int position){
            // The adapter passes its own constructor context here, while a restored page passes
            // getActivity(). Glide and the toasts use whichever was stored.
            this.url=url;
            this.contentUrl=contentUrl;
            this.detail=detail;
            this.shareurl=shareurl;
            this.title=title;
            this.flag=flag;
            this.context=context;
            this.day=day;
            this.hour=hour;
            // The adapter passes the page count here, not the page index.
            this.position=position;
        }
    }


    @Override
    public Fragment getItem(int i) {
        return views.get(i);
    }

    @Override
    public int getCount() {
        // Must agree with the number of pages built in the constructor, since both come from
        // list.size().
        return list.size();
    }
}
