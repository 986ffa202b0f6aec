/*
 * Shows the user's saved private-fund watchlist in a list, and lets the user remove entries or
 * start the qualified-investor flow. onResume loads the list with a direct OkHttp GET. A
 * pull-to-refresh, and each successful delete, instead call activity.execApi, whose replies come
 * back through onReceiveData. Both paths parse the reply into the shared result list, which
 * Myadapter renders, and switch between the list and the empty view. The add-fund button runs a
 * chain of requests in a fixed order: renzheng, then addInverstor, then signFile, then
 * getRiskFile. Each step starts the next only when the reply has success true.
 */
package com.telratro.myfund.myfund.myselect;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.Myselect.GetSMFundOptionalNew1;
import com.telratro.myfund.myfund.home.privatefund.PrivatePlacementRankSearchActivity;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on its host being a MySelectActivity, because onCreate casts getActivity() to that type.
 * Network and dialog helpers, toasts and execApi all come from that host.
 */
public class SimuFragment extends BaseFragment {
    private ListView lv_simu;
    /**
     * Set once in onCreate. Every later UI-thread hop (runOnUiThread), toast and execApi call goes
     * through this reference.
     */
    private MySelectActivity activity;
    private SimuFragment instance;
    /**
     * Read once in onCreate, so every request from this fragment uses the mobile number held by
     * App at creation time.
     */
    private String mobile;
    /**
     * Set by the swipe listener and cleared in delay(). Both response paths read it to decide
     * whether to show the update-time banner.
     */
    private boolean pulledToRefresh = false;
    private LinearLayout ll;
    /**
     * Empty-state view. It is shown instead of the list, the ll header and the swipe layout
     * whenever the server returns an empty array.
     */
    private LinearLayout noone;
    /**
     * Together with update, forms a banner that delay() shows for two seconds with the refresh
     * time.
     */
    private TextView update_time;
    private LinearLayout update;
    private TextView addfund;
    /**
     * Backing data for Myadapter. It is replaced as a whole, never modified in place, on each
     * non-empty response, and a new adapter is then set on the ListView.
     */
    private List<GetSMFundOptionalNew1> result = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // A host that is not a MySelectActivity makes this cast throw ClassCastException as the
        // fragment is created.
        activity = (MySelectActivity) getActivity();
        mobile = App.getContext().getMobile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simu_fragment, container, false);
        lv_simu = (ListView) view.findViewById(R.id.lv_simu);
        noone = (LinearLayout) view.findViewById(R.id.no_one);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        update = (LinearLayout) view.findViewById(R.id.update);
        update_time = (TextView) view.findViewById(R.id.update_time);
        addfund = (TextView) view.findViewById(R.id.addfund);
        // Refers to the field declared further down. It must be assigned here before either
        // response path changes its visibility.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before the request goes out, so that its reply, handled in
                // onReceiveData, calls delay(). delay() then stops the spinner and shows the
                // banner.
                pulledToRefresh = true;
                RequestParams params = new RequestParams(activity);
                params.put("Mobile", mobile);
                params.put("custno", App.getContext().getCustno());
                // Sends the same Mobile and custno pair as initData, but through the host's
                // execApi with this fragment as the receiver.
                activity.execApi(ApiType.GetSMFundOptionalNew1, params, SimuFragment.this);
            }
        });
        addfund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机号认证是否为合格投资者
                renzheng();
            }
        });
        return view;
    }
    /**
     * Assigned in onCreateView. The response handlers and delay() use it to hide or show the list
     * area and to stop the refresh spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list also reloads after returning from a fund detail screen
        // or from the investor screens started below.
        initData();
    }

    /**
     * Fetches the watchlist directly with OkHttp and renders it exactly as onReceiveData does,
     * without going through the host's execApi.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", mobile);
        map.put("custno", App.getContext().getCustno());
        // The OkHttp callbacks run off the main thread. Each one therefore posts back with
        // runOnUiThread before touching views or the host.
        OkHttp3Util.doGet2(Url_8484.GetSMFundOptionalNew1, map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // On a network failure the visible list is left unchanged. Only the host's loading
                // dialog is closed and the error is reported.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.disMissDialog();
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onFailure");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the callback thread, because string() is blocking I/O.
                // Only the resulting string is handed to the UI thread.
                final String json = response.body().string();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or null body does not change the views. It only prompts the
                        // user with a toast when the device has no network connection.
                        if (json!=null&&!json.equals("")) {
                            try {
                                // The XMLUtils.xmlReturn result must parse as a JSON array. If it
                                // does not, the JSONException is reported and the previous list
                                // stays on screen.
                                String data = XMLUtils.xmlReturn(json, getContext());
                                JSONArray array = new JSONArray(data);
                                // An empty array hides the swipe layout as well. Until the next
                                // onResume, the empty screen can therefore only be replaced by a
                                // reload started through execApi.
                                if (array.length() == 0) {
                                    lv_simu.setVisibility(View.GONE);
                                    ll.setVisibility(View.GONE);
                                    noone.setVisibility(View.VISIBLE);
                                    swipeRefreshLayout.setVisibility(View.GONE);
                                } else {
                                    lv_simu.setVisibility(View.VISIBLE);
                                    ll.setVisibility(View.VISIBLE);
                                    noone.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    // The same string is parsed a second time with fastjson into
                                    // typed beans. A fresh adapter is then set rather than
                                    // notifying an existing one.
                                    result = JSON.parseArray(data, GetSMFundOptionalNew1.class);
                                    Myadapter adapter = new Myadapter();
                                    lv_simu.setAdapter(adapter);
                                    // pulledToRefresh is set only by a pull-to-refresh, so the "updated at"
                                    // banner appears after a manual refresh and not after the
                                    // plain load in onResume.
                                    if (pulledToRefresh) {
                                        delay();
                                    }
                                }
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"initData","onResponse");
                            }
                        } else {
                            if (!isNetworkConnected(activity)) {
                                activity.showToastLong("请连接网络！");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Handles replies to requests sent through activity.execApi with this fragment as receiver:
     * list reloads and deletions. Other ApiType values only close the dialog.
     */
    @Override
    public void onReceiveData(ApiType apiType, String data) {
        super.onReceiveData(apiType, data);
        // Runs before the type check, so the host's loading dialog closes for every reply,
        // including empty or unparsable ones.
        activity.disMissDialog();
        // Renders exactly as initData does. Any change to the empty-state or list handling must be
        // made in both places.
        if (apiType == ApiType.GetSMFundOptionalNew1) {
            if (data!=null&&!data.equals("")) {
                try {
                    String returnJson = XMLUtils.xmlReturn(data, getContext());
                    JSONArray array = new JSONArray(returnJson);
                    if (array.length() == 0) {
                        lv_simu.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);
                        noone.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        lv_simu.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.VISIBLE);
                        noone.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        result = JSON.parseArray(returnJson, GetSMFundOptionalNew1.class);
                        Myadapter adapter = new Myadapter();
                        lv_simu.setAdapter(adapter);
                        // Same rule as in initData: delay() runs only when this response answers a
                        // swipe refresh. It clears pulledToRefresh so the next load does not show the banner
                        // again.
                        if (pulledToRefresh) {
                            delay();
                        }
                    }
                } catch (JSONException e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","GetSMFundOptionalNew1");
                }
            } else {
                if (!isNetworkConnected(activity)) {
                    activity.showToastLong("请连接网络！");
                }
            }
        } else if (apiType == ApiType.DeleteSMMyFundCenter) {
            // An empty delete reply is ignored without a toast or a reload.
            if (data!=null&&!data.equals("")) {
                //取消关注
                try {
                    String json = XMLUtils.xmlReturn(data, getContext());
                    JSONArray array = new JSONArray(json);
                    // Only the first object is read. An empty array throws, and the broad catch
                    // below reports that case.
                    JSONObject object = array.getJSONObject(0);
                    int returnResult = object.getInt("ReturnResult");///返回代码
                    System.out.println("returnResult" + returnResult);
                    // Codes 1 to 5 each show a message. Only code 2, a successful removal, reloads
                    // the list. Any other code is ignored silently.
                    switch (returnResult) {
                        case 1:
                            activity.showToast("用户名不能为空!");
                            break;
                        case 2:
                            activity.showToast("已取消自选!");
                            RequestParams params = new RequestParams(activity);
                            params.put("Mobile", mobile);
                            params.put("custno", App.getContext().getCustno());
                            // The reload uses execApi with this fragment, so its reply comes back
                            // through the GetSMFundOptionalNew1 branch above. pulledToRefresh is not set, so
                            // no banner appears.
                            activity.execApi(ApiType.GetSMFundOptionalNew1, params, this);
                            break;
                        case 3:
                            activity.showToast("系统参数错误!");
                            break;
                        case 4:
                            activity.showToast("未添加过，不能删除自选");
                            break;
                        case 5:
                            activity.showToast("该基金未添加过");
                            break;
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"onReceiveData","DeleteSMMyFundCenter");
                }
            }
        }
    }

    //长按取消自选
    private void showWindow(View parent, final String fundname, final String fundcode) {
        // Builds a focusable popup with a single delete action for one fund. fundname and fundcode
        // are captured for the click handler.
        View view = LayoutInflater.from(activity).inflate(R.layout.long_click_event, null);
        final PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The view is measured with UNSPECIFIED specs so that its natural size is known before
        // showing it; that size is used to centre it. Without this, both values would be zero.
        int windowWidth = view.getMeasuredWidth();
        int windowHigh = view.getMeasuredHeight();



        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Gravity 0 makes the offsets absolute screen coordinates. For example, a row at x 0 with
        // width 1080 and a popup width of 200 gives x 440. A row top at y 500 with a popup height
        // of 100 gives y 450, which straddles the row's top edge.
        mPopWindow.showAtLocation(parent, 0,
                location[0] + parent.getWidth() / 2 - windowWidth / 2,
                location[1] - windowHigh / 2);
        mPopWindow.update();

        // The delete request's reply arrives in onReceiveData's DeleteSMMyFundCenter branch. On
        // code 2, that branch reloads the list.
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow != null) {
                    //刪除自選
                    RequestParams params = new RequestParams(activity);
                    // The delete request sends the mobile number under UserName, while the list
                    // requests send it under Mobile.
                    params.put("UserName", mobile);
                    params.put("FundCode", fundcode);
                    params.put("FundName", fundname);
                    activity.execApi(ApiType.DeleteSMMyFundCenter, params, SimuFragment.this);
                    // The popup closes right after the request is sent, without waiting for the
                    // reply.
                    mPopWindow.dismiss();
                }
            }
        });
    }

    /**
     * Inner class that reads the fragment's result field on every call. It stays in step with the
     * data because a new adapter is installed whenever result is replaced.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public Object getItem(int position) {
            return result.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id. Ids are therefore stable only until the next reload
            // replaces result.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored. Because of that, the
            // GONE/VISIBLE changes made below never carry over to another fund's row.
            LayoutInflater inflater = LayoutInflater.from(activity);
            final ViewHoler holer = new ViewHoler();
            View view = inflater.inflate(R.layout.item_zixuansimu, parent, false);
            holer.fundname = (TextView) view.findViewById(R.id.fundname);
            holer.data_jingzhi = (TextView) view.findViewById(R.id.data_jingzhi);
            holer.jingzhi = (TextView) view.findViewById(R.id.jingzhi);
            holer.ljsy = (TextView) view.findViewById(R.id.ljsy);
            holer.null2 = (TextView) view.findViewById(R.id.null2);
            holer.null1 = (TextView) view.findViewById(R.id.null1);
            holer.item = (LinearLayout) view.findViewById(R.id.item);
            holer.jingzhi_ll = (LinearLayout) view.findViewById(R.id.jingzhi_ll);
            // This freshly inflated row is the anchor for the delete popup, which is centred over
            // the row's position on screen.
            final View finalConvertView = view;
            final GetSMFundOptionalNew1 fund = result.get(position);
            //fundname
            if (fund.getShort_name().equals("--")) {
                holer.fundname.setText(fund.getFull_name());
            } else {
                holer.fundname.setText(fund.getShort_name());
            }
            //jingzhi date&data
            holer.data_jingzhi.setText(fund.getEnd_date());
            holer.jingzhi.setText(fund.getUnit_value());
            //ljsy
            holer.ljsy.setText(fund.getYield_of_since_establish_date());
            //获取点击item的基金名称和代码
            holer.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PrivateFundNewActivity.class);
                    // Passes the displayed name, either short or full, not always the short name.
                    intent.putExtra("fundName",holer.fundname.getText().toString().trim());
                    intent.putExtra("fundCode", fund.getFundcode());
                    startActivity(intent);
                }
            });
            //取消自选
            holer.item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showWindow(finalConvertView,holer.fundname.getText().toString().trim(), fund.getFundcode());
                    // Returning true consumes the long press, so the click listener does not also
                    // open the detail screen.
                    return true;
                }
            });
            //收益率
            if (fund.getYield_of_since_establish_date().equals("")) {
                holer.ljsy.setVisibility(View.GONE);
                holer.null2.setVisibility(View.VISIBLE);
            }
            // Any minus sign selects the first color, so "-3.2%" gets it and "5.1%" gets the
            // second. An empty yield also gets the second color, but its view is already hidden.
            if (fund.getYield_of_since_establish_date().contains("-")) {
                holer.ljsy.setTextColor(Color.parseColor("#0ba000"));
            } else {
                holer.ljsy.setTextColor(Color.parseColor("#ed0000"));
            }
            //判断净值日期有无数据
            if (fund.getEnd_date().equals("")) {
                holer.jingzhi_ll.setVisibility(View.GONE);
                holer.null1.setVisibility(View.VISIBLE);
            }

            return view;
        }

        /**
         * Groups the row's views for this one getView call only. It is never stored as a tag or
         * reused.
         */
        class ViewHoler {
            TextView ljsy;
            TextView jingzhi;
            TextView fundname;
            TextView data_jingzhi;
            LinearLayout item;
            TextView null2;
            TextView null1;
            LinearLayout jingzhi_ll;
        }

    }

    /**
     * Set by renzheng when it opens a confirmation dialog. getRiskFile dismisses it at the end of
     * the chain.
     */
    private Dialog dialog;

    /*合格投资者认证手机认证*/
    private void renzheng() {
        // The status request is started from a new background thread. Its callback posts back with
        // runOnUiThread before touching the UI.
        new Thread() {
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("certificteno", App.getContext().getIdCard());
                    // Queries the investor status by id card number. The reply picks one of three
                    // outcomes: open the rank search screen, show the confirm dialog, or open the
                    // qualified-investor screen.
                    OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, obj, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failed request only logs and reports. No dialog, toast or reload
                            // follows.
                            Log.e("==失败返回==：", e.toString() + "");
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"renzheng","onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("==验证是否为合格投资者成功返回==：", json + "");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // For a non-2xx response the status handling is skipped, but
                                    // the list reload at the end still runs.
                                    if (response.isSuccessful()) {
                                        try {
                                            String data = null;
                                            data = XMLUtils.xmlReturn(json, getContext(),"2");
                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(data);
                                            // A false success flag shows the server's message in a
                                            // centred toast and opens nothing.
                                            if (object.getBoolean("success")) {
                                                com.alibaba.fastjson.JSONObject object1 = object.getJSONObject("data");
                                                // An empty accreditedflag is handled like "0": a
                                                // dialog whose positive button starts the
                                                // addInverstor chain.
                                                if (TextUtils.isEmpty(object1.getString("accreditedflag"))) {
                                                    dialog = DialogUtil.myDialogIfDismiss(activity, new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            switch (v.getId()) {
                                                                case R.id.positiveButton:
                                                                    // The dialog's positive button calls addInverstor
                                                                    // only when ButtonDelayUtil.isFastClick() returns
                                                                    // true. Other button ids do nothing here.
                                                                    if (ButtonDelayUtil.isFastClick()) {
                                                                        addInverstor();
                                                                    }
                                                                    break;
                                                            }
                                                        }
                                                    }, false);
                                                } else {
                                                    String accrediteflag = object1.getString("accreditedflag");
                                                    Log.e("获取到的accreditedflag", accrediteflag);
                                                    // "1" or "2" go straight to the rank search screen.
                                                    // "0" opens the dialog. Any other non-empty value
                                                    // opens the qualified-investor screen.
                                                    if (accrediteflag.equals("1") || accrediteflag.equals("2")) {
                                                        Intent intent = new Intent(activity, PrivatePlacementRankSearchActivity.class);
                                                        startActivity(intent);
                                                    } else if (accrediteflag.equals("0")) {
                                                        dialog = DialogUtil.myDialogIfDismiss(activity, new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                switch (v.getId()) {
                                                                    case R.id.positiveButton:
                                                                        if (ButtonDelayUtil.isFastClick()) {
                                                                            addInverstor();
                                                                        }
                                                                        break;
                                                                }
                                                            }
                                                        }, false);
                                                    } else {
                                                        Intent intent = new Intent(activity, NewQualifiedInvestorActivity.class);
                                                        startActivity(intent);
                                                    }
                                                }
                                            } else {
                                                activity.showToastCenter(object.getString("message"));
                                            }
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"renzheng","onResponse");

                                        }
                                    }
                                    // Reloads the watchlist after any response, successful or not.
                                    // It does not run on the failure callback.
                                    initData();

                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"renzheng","error");

                }
            }
        }.start();
    }

    /**
     * Second step of the chain: posts type "1" with the id card number and user name. On success
     * it calls signFile, otherwise it shows the server's message.
     */
    private void addInverstor() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        map.put("idCardNo", App.getContext().getIdCard());
        map.put("userName", App.getContext().getUserName());
        // The callbacks post to the UI thread before showing toasts or starting the next request.
        OkHttp3Util.doPost(Url.ADD_INVESTOR, map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-2xx responses end the chain without any message.
                        if (response.isSuccessful()) {
                            try {
                                String data = null;
                                data = XMLUtils.xmlReturn(json, getContext(),"2");
                                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(data);
                                // signFile declares JSONException. A throw there is caught and
                                // reported by the catch below, and the chain stops.
                                if (object.getBoolean("success")) {
                                    signFile();
                                } else {
                                    Toast.makeText(getContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","error");
                            }
                        }
                    }
                });

            }
        });

    }

    /**
     * 签署关系文件
     */
    private void signFile() throws JSONException {
        // Third step of the chain: sends the id card number, an empty orderNo and the fixed
        // typeCode "QZSQ". On success it calls getRiskFile.
        JSONObject object = new JSONObject();
        object.put("certificateno", App.getContext().getIdCard());
        object.put("orderNo", "");
        object.put("typeCode", "QZSQ");
        // putOpt with a null value adds nothing, so the request carries no dataStr key at all.
        object.putOpt("dataStr", null);
        OkHttp3Util.postJson(Url.SIGN_FILE, object, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            try {
                                String data = null;
                                data = XMLUtils.xmlReturn(json, getContext(),"2");
                                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(data);
                                // Like addInverstor, a false success flag shows the server's
                                // message and stops the chain.
                                if (object.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    Toast.makeText(getContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","error");
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 是否已经进行风险测评
     */
    private void getRiskFile() {
        // Last step of the chain: asks for the user's risk-assessment state by id card number,
        // then opens one of two screens and closes the dialog.
        Map<String, String> map = new HashMap<>();
        map.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","onFailure");

                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // An empty body ends here, before the dismiss below, so the
                            // confirmation dialog stays open.
                            if (json == null || json.equals("")) {
                                return;
                            }
                            try {
                                String data = null;
                                data = XMLUtils.xmlReturn(json, getContext(),"2");
                                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(data);
                                // A reply with no data object, or no allState, throws inside the
                                // try. The error is reported and the dialog stays open.
                                com.alibaba.fastjson.JSONObject data1 = object.getJSONObject("data");
                                String allState = data1.getString("allState");
                                // allState "0" opens a web page. Any other value opens
                                // InvestorIdentityActivity.
                                if (allState.equals("0")) {
                                    Intent it = new Intent(activity, HeGeWebActivity.class);
                                    // The page address carries the id card number, schedule=1 and
                                    // the stored session id as query parameters.
                                    it.putExtra("Url", "https://trade.fundhouse.example/contractHistory/HTpactList?certificateno=" + App.getContext().getIdCard() + "&schedule=1&sessionId=" + App.getContext().getSmsessionid());
                                    startActivity(it);
                                } else {
                                    Intent it = new Intent(activity, InvestorIdentityActivity.class);
                                    startActivity(it);
                                }
                                // The dialog is dismissed only after a screen has been started.
                                // Any exception above skips this call.
                                dialog.dismiss();
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,getClass().toString(),"POWER_CD","error");

                            }
                        }
                    }
                });
            }
        });
    }

    /*数据刷新延迟*/
    private void delay() {
        // pulledToRefresh is cleared first so a later non-refresh load, such as onResume, cannot show the
        // banner again.
        pulledToRefresh = false;
        // Formats the current time to the second, for example 14:05:09, for the banner text.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // The java.sql.Time instance only wraps the current millis so that SimpleDateFormat can
        // format it.
        Time t = new Time(System.currentTimeMillis());
        update_time.setText(format.format(t));
        update.setVisibility(View.VISIBLE);
        // Stops the swipe spinner. This runs only through delay(), so only after a non-empty reply
        // to a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);  // 刷新完毕
        // The Handler is created on the UI thread, so the banner is hidden there 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                update.setVisibility(View.GONE);
            }
        }, 2000);
    }

}
