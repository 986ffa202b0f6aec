/*
 * Shows the hot-selling private fund list on a home-page pager tab and gates opening a fund behind
 * login and investor-qualification checks. On first view creation, denglu reads the stored session
 * id to set LOGIN, then renzheng asks the server for the investor's accreditation status to set
 * ZIGE, and most of its paths end by calling HotPrivatePlacement to load, deduplicate and display
 * the fund list. The adapter reads LOGIN and ZIGE when drawing rows, and judge reads them when a
 * row is tapped. For an unqualified user, a dialog starts a chain of requests (addInverstor, then
 * signFile, then getRiskFile) that ends in a web page or an identity screen.
 */
package com.telratro.myfund.myfund.home.newhome.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.home.SMHotSellFund;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.home.privatefund.privateNew.PrivateFundNewActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.view.ViewPagerForScrollView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RxsmFragment extends BaseFragment {


    /**
     * Root view, cached so that onCreateView inflates and starts loading only once per fragment
     * instance.
     */
    private View view;
    private Context context;

    public SharedPreferences.Editor editor;
    /**
     * Static, so it is shared by every instance of this fragment; it is assigned on first view
     * creation.
     */
    public static SharedPreferences sPreferences;
    private LinearLayout rxsm_lin;
    private MyListView rxsm_lv;
    private TextView rxsm_text_viwe;
    private List<SMHotSellFund> fundList = new ArrayList<>();
    /**
     * Login flag: 0 when no "sessionid" is stored in the "Setting" preferences, 1 otherwise; it is
     * set by denglu before renzheng runs.
     */
    private int LOGIN = 0;
    /**
     * Qualification flag set by renzheng: 1 for accreditedflag "1" or "2", 0 for "0", empty or no
     * mobile number, and 2 for any other non-empty value. Both judge and the adapter branch on it.
     */
    private int ZIGE = 0;
    /**
     * Qualification dialog shown by judge when ZIGE is 0; getRiskFile dismisses it once the
     * request chain finishes, so it must be set before that chain starts.
     */
    private Dialog dialog2;
    /**
     * Created on the first successful load, and later loads only refresh it.
     */
    private adapter_smtj adapterSmtj = null;


    public RxsmFragment() {

    }

    /**
     * Pager that hosts this page; null when the no-argument constructor was used.
     */
    ViewPagerForScrollView v;

    /**
     * Keeps the pager so onCreateView can register this page's root view with it.
     */
    public RxsmFragment(ViewPagerForScrollView v) {

        this.v = v;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Later calls return the cached view without repeating the login check or the network
        // load.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_rxsm, container, false);
            rxsm_lin = (LinearLayout) view.findViewById(R.id.rxsm_lin);
            rxsm_lv = (MyListView) view.findViewById(R.id.rxsm_lv);
            rxsm_text_viwe = (TextView) view.findViewById(R.id.rxsm_text_viwe);
            // The header link opens MyActivityGroup with Flag "3" and finishes the host activity,
            // leaving the home screen.
            rxsm_text_viwe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyActivityGroup.class);
                    intent.putExtra("Flag", "3");
                    startActivity(intent);
                    getActivity().finish();

                }
            });
            // Registers the root view under index 2 with the pager, but only if a pager was
            // supplied.
            if (v != null) {
                v.setObjectForPosition(view, 2);
            }
            // Relies on onAttach having already stored context; the preferences are read here
            // before denglu runs.
            sPreferences = context.getSharedPreferences("Setting", Context.MODE_PRIVATE);
            editor = sPreferences.edit();
            denglu();
        }
        return view;
    }


    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    /**
     * Loads the hot-sell list with a GET request, deduplicates it, and binds it to rxsm_lv on the
     * UI thread. An empty body leaves the list and the views as they were.
     */
    private void HotPrivatePlacement() {
        // Clears the shared list before the request, so the adapter, which holds this same list,
        // shows nothing stale while the request is in flight.
        fundList.clear();
        OkHttp3Util.doGet(
                Url_8484.SMHotSellFund,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // context is null after onDetach, so the host's loading dialog is
                        // dismissed only while the fragment is still attached; the cast assumes
                        // the host is NewHomePageActivityTest.
                        if (context != null) {
                            ((NewHomePageActivityTest) context).disMissDialog();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String smHotSellFund = response.body().string();

                        Log.d("热销私募返回", smHotSellFund);
                        if (smHotSellFund != null && !smHotSellFund.equals("")) {
                            try {
                                Type type = new TypeToken<ArrayList<SMHotSellFund>>() {
                                }.getType();
                                List<SMHotSellFund> fundList2 = new Gson().fromJson(smHotSellFund, type);
                                // Clears again because another load may have filled the list
                                // between the request and this response.
                                if (fundList.size() > 0) {
                                    fundList.clear();
                                }
                                // Removes duplicates in place from the parsed list and returns
                                // that same list, which is then copied into fundList.
                                List<SMHotSellFund> fundLists = removeDuplicate(fundList2);
                                fundList.addAll(fundLists);

                                // View changes must run on the main thread; the section is hidden
                                // when deduplication leaves no funds.
                                getActivity().runOnUiThread(()->{
                                    if (fundList.size() > 0) {
                                        rxsm_lin.setVisibility(View.VISIBLE);
                                    } else {
                                        rxsm_lin.setVisibility(View.GONE);
                                    }
                                    // The adapter keeps a reference to fundList, so passing the
                                    // same list to notifyList mainly forces a redraw with the
                                    // current LOGIN and ZIGE values.
                                    if (adapterSmtj == null) {

                                        adapterSmtj = new adapter_smtj(fundList);
                                        rxsm_lv.setAdapter(adapterSmtj);
                                    } else {
                                        adapterSmtj.notifyList(fundList);
                                    }
                                });

                            } catch (Exception e) {
                                // A parse or UI error dismisses the host's dialog the same way a
                                // network failure does, and it is also reported through
                                // SimpleUtil.
                                if (context != null) {
                                    ((NewHomePageActivityTest) context).disMissDialog();
                                }
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "HotPrivatePlacement", "onResponse");
                            }

                        }

                    }
                }
        );
    }


    /**
     * new一个新的集合，采用Set集合不能添加重复数据的规则
     * @param list
     * @return
     */
    public List removeDuplicate(List list){
        // Equality comes from SMHotSellFund's equals and hashCode. Rebuilding from a HashSet does
        // not keep the server's order, so rows may appear in any order. The argument list is
        // emptied and refilled, which changes the caller's list.
        HashSet h  =  new  HashSet(list);
        list.clear();
        list.addAll(h);
        return  list;
    }


    /**
     * An empty or absent "sessionid" means logged out, so both flags are reset; a logged-in user
     * keeps ZIGE until renzheng sets it.
     */
    private void denglu(){
        String sessionid = context.getSharedPreferences("Setting", Context.MODE_PRIVATE).getString("sessionid", "");
        if (sessionid.isEmpty()) {
            LOGIN = 0;
            ZIGE = 0;
        } else {
            LOGIN = 1;
        }
        renzheng();
    }

    /**
     * Clearing context here is what the null checks in the load callbacks rely on; pending
     * OkHttp3Util calls are cancelled as well.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        OkHttp3Util.cancel();
    }
    /**
     * Works on a background thread. With no stored mobile number it skips the status request and
     * loads the list straight away. Otherwise it posts the id card number and maps the returned
     * accreditedflag onto ZIGE before loading the list.
     */
    private void renzheng() {
        new Thread() {
            @Override
            public void run() {
                try {
                    // No mobile number is treated as unqualified, so rows hide the yield and show
                    // the rzkj label instead.
                    if (StringUtils.isTrimEmpty(App.getContext().getMobile())) {
                        ZIGE = 0;

                        HotPrivatePlacement();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("certificteno", App.getContext().getIdCard());
                        // Each branch below calls HotPrivatePlacement only after ZIGE is settled,
                        // so rows are drawn with the final status. A detached fragment or an
                        // unsuccessful HTTP status skips the list load entirely.
                        OkHttp3Util.postJson(
                                Url.GET_INVESTOR_STATUS,
                                jsonObject,
                                new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onFailure");
                                        HotPrivatePlacement();
                                    }

                                    @Override
                                    public void onResponse(Call call, final Response response) throws IOException {
                                        final String json = response.body().string();
                                        Log.e("==验证是否为合格投资者成功返回==：", json);
                                        // Returns early if the fragment has no activity, because
                                        // runOnUiThread needs one.
                                        Activity activity = getActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The body is run through XMLUtils.xmlReturn before
                                                // being parsed as JSON; the "success" field decides
                                                // whether data is read or the server message is
                                                // shown as a toast.
                                                if (response.isSuccessful()) {
                                                    try {
                                                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, context, "2"));
                                                        if (object.getBoolean("success")) {
                                                            com.alibaba.fastjson.JSONObject jsonObject2 = object.getJSONObject("data");
                                                            // A missing or empty accreditedflag counts as
                                                            // unqualified (ZIGE 0), the same as "0".
                                                            if (TextUtils.isEmpty(jsonObject2.getString("accreditedflag"))) {
                                                                ZIGE = 0;
                                                            } else {
                                                                String accreditedflag = jsonObject2.getString("accreditedflag");
                                                                Log.e("获取到的accreditedflag", accreditedflag);
                                                                // Example: "2" gives ZIGE 1, so judge returns true
                                                                // and the yield row is shown; "5" gives ZIGE 2, so
                                                                // judge opens NewQualifiedInvestorActivity instead.
                                                                if (accreditedflag.equals("1") || accreditedflag.equals("2")) {
                                                                    ZIGE = 1;
                                                                } else if (accreditedflag.equals("0")) {
                                                                    ZIGE = 0;
                                                                } else {
                                                                    ZIGE = 2;
                                                                }
                                                            }
                                                            HotPrivatePlacement();
                                                        } else {
                                                            ((NewHomePageActivityTest) context).showToastCenter(object.getString("message"));
                                                            HotPrivatePlacement();
                                                        }
                                                    } catch (Exception e) {
                                                        SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "onResponse");
                                                        HotPrivatePlacement();
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "renzheng", "error");
                    HotPrivatePlacement();
                }
            }
        }.start();
    }
    /**
     * Returns true only when LOGIN is not 0 and ZIGE is neither 0 nor 2. Otherwise it starts the
     * right follow-up (login screen, qualification dialog or qualified-investor screen) and
     * returns false, so the caller opens nothing.
     */
    private boolean judge(){

        if (LOGIN == 0){
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(context, LoginActivity.class));
        }else{
            // The dialog's positive button starts addInverstor, and ButtonDelayUtil.isFastClick
            // must return true for the request to be sent.
            if (ZIGE == 0){
                dialog2 = DialogUtil.myDialogIfDismiss(context, new View.OnClickListener() {
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.positiveButton:
                                if (ButtonDelayUtil.isFastClick()){
                                    addInverstor();
                                }
                                break;
                        }
                    }
                }, false);
            }else if (ZIGE == 2){
                // ZIGE 2 (an unrecognised non-empty flag) sends the user to
                // NewQualifiedInvestorActivity.
                startActivity(new Intent(context, NewQualifiedInvestorActivity.class));
            }else{
                return true;
            }
        }
        return false;
    }
    /**
     * First step of the qualification chain: posts type "1" with the id card number and user name.
     * A successful response continues to signFile, and a server failure message is shown as a
     * toast.
     */
    private void addInverstor() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("idCardNo", App.getContext().getIdCard());
        params.put("userName", App.getContext().getUserName());

        OkHttp3Util.doPost(Url.ADD_INVESTOR,
                params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("扯淡返回数据", "run: " + e.getMessage());
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String json = response.body().string();
                        Log.e("扯淡返回数据25", "run: " + json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    try {
                                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, context, "2"));
                                        if (object.getBoolean("success")) {

                                            signFile();
                                        } else {
                                            Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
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
    /**
     * Second step: posts a signing request of type "QZSQ" with an empty order number and an empty
     * dataStr object, and continues to getRiskFile on success.
     */
    private void signFile() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("certificateno", App.getContext().getIdCard());
        jsonObject.put("orderNo", "");
        jsonObject.put("typeCode", "QZSQ");
        jsonObject.put("dataStr", new JSONObject());
        OkHttp3Util.postJson(
                Url.SIGN_FILE,
                jsonObject,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("扯淡返回数据", "run: " + e.getMessage());
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String json = response.body().string();
                        Log.e("扯淡返回数据25", "run: " + json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    try {
                                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, context, "2"));
                                        if (object.getBoolean("success")) {
                                            getRiskFile();
                                        } else {
                                            Toast.makeText(context, object.getString("message"), Toast.LENGTH_SHORT).show();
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
    /**
     * Last step: reads data.allState from the risk lookup and picks the next screen. An empty body
     * or an unsuccessful HTTP status leaves the dialog open.
     */
    private void getRiskFile() {
        Map<String, String> params = new HashMap<>();
        params.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK,
                params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("扯淡返回数据", "run: " + e.getMessage());
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "onFailure");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String json = response.body().string();
                        Log.e("扯淡返回数据22", "run: " + json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.isSuccessful()) {
                                    if (json != null && !json.equals("")) {

                                        try {

                                            com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, context, "2"));
                                            String allState = object.getJSONObject("data").getString("allState");
                                            // allState "0" opens HeGeWebActivity with a
                                            // contract-list address built from the id card number
                                            // and SMS session id; any other value opens
                                            // InvestorIdentityActivity.
                                            if (allState.equals("0")) {

                                                Intent intent = new Intent(
                                                        context,
                                                        HeGeWebActivity.class);
                                                intent.putExtra(
                                                        "Url", "https://trade.broker.example/contractHistory/HTpactList?certificateno="
                                                                + App.getContext().getIdCard()
                                                                + "&schedule=1&sessionId="
                                                                + App.getContext().getSmsessionid());
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(
                                                        context,
                                                        InvestorIdentityActivity.class);
                                                startActivity(intent);
                                            }
                                            // The dialog from judge is dismissed only after the
                                            // next screen has been started.
                                            dialog2.dismiss();
                                        } catch (Exception e) {
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "POWER_CD", "error");
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
    }
    /**
     * Binds each fund to an item_smtj row and wires the row tap through judge. It is an inner
     * class, so it reads the fragment's context, LOGIN and ZIGE directly.
     */
    class adapter_smtj extends BaseAdapter {

        /**
         * Shares the fragment's fundList, so changes made by HotPrivatePlacement show up at the
         * next redraw.
         */
        private List<SMHotSellFund> fundList;

        adapter_smtj(List<SMHotSellFund> fundList) {
            this.fundList = fundList;
        }

        @Override
        public int getCount() {
            return fundList.size();
        }

        @Override
        public Object getItem(int position) {
            return fundList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard view-holder reuse: new rows are inflated and tagged, and recycled rows get
            // their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                // If inflating with the fragment context throws, the application context is used
                // instead and also stored as the fragment's context.
                try {
                    convertView = View.inflate(context, R.layout.item_smtj, null);
                } catch (Exception e) {
                    context = App.getContexts();
                    convertView = View.inflate(App.getContexts(), R.layout.item_smtj, null);
                }
                holder.fundname = (TextView) convertView.findViewById(R.id.fundname);
                holder.strategy = (TextView) convertView.findViewById(R.id.strategy);
                holder.tjly = (TextView) convertView.findViewById(R.id.tjly);
                holder.to_danye = (LinearLayout) convertView.findViewById(R.id.to_danye);
                holder.ljsy = (TextView) convertView.findViewById(R.id.ljsy);
                holder.ljsy_tx = (LinearLayout) convertView.findViewById(R.id.ljsy_tx);
                holder.rzkj =(TextView) convertView.findViewById(R.id.rzkj);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SMHotSellFund fund = fundList.get(position);
            holder.fundname.setText(fund.getFundname());
            holder.strategy.setText(fund.getFundStrategy());
            holder.ljsy.setText(fund.getSinceEstablishYield());
            SpannableStringBuilder ssb = new SpannableStringBuilder("推荐理由： " + fund.getReason());
            // Colours characters 0 to 5 of the text, which is the label and its colon, not the
            // space or the reason that follow.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0071DA")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置指定位置文字的颜色

            holder.tjly.setText(ssb);
            // A yield string containing "-" is treated as negative and drawn in green; no branch
            // here sets any other colour.
            if (fund.getSinceEstablishYield() != null && fund.getSinceEstablishYield().contains("-")) {
                holder.ljsy.setTextColor(Color.rgb(4, 160, 0));
            }

            // Logged-out or unqualified users see the rzkj label instead of the yield row; only
            // LOGIN 1 with ZIGE 1 shows the yield.
            if (LOGIN == 0) {
                holder.ljsy_tx.setVisibility(View.GONE);
                holder.rzkj.setVisibility(View.VISIBLE);

            } else if (ZIGE == 0){
                holder.ljsy_tx.setVisibility(View.GONE);
                holder.rzkj.setVisibility(View.VISIBLE);
            }else if (LOGIN == 1 && ZIGE == 1) {
                holder.ljsy_tx.setVisibility(View.VISIBLE);
                holder.ljsy.setVisibility(View.VISIBLE);
                holder.rzkj.setVisibility(View.GONE);
            }
            // The tap opens PrivateFundNewActivity with this fund's name and code only when judge
            // returns true.
            holder.to_danye.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (judge()) {
                        Intent intent = new Intent(context  , PrivateFundNewActivity.class);
                        intent.putExtra("fundName", fund.getFundname());
                        intent.putExtra("fundCode", fund.getFundcode());
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        /**
         * Swaps in the given list and redraws; HotPrivatePlacement passes the same shared list.
         */
        void notifyList(List<SMHotSellFund> funds) {
            this.fundList = funds;
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView fundname;
            TextView strategy;
            TextView tjly;
            LinearLayout to_danye;
            TextView ljsy;
            LinearLayout ljsy_tx;
            TextView rzkj;
        }
    }
}
