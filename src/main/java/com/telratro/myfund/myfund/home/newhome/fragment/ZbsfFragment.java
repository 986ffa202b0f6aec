/*
 * Shows a home-page list of newly launched funds, and on a buy tap runs login, account-opening and
 * risk-suitability checks before handing the chosen fund to the host activity. newPublishFunds
 * posts a request on a background thread, saves the returned array through UserAccounts and passes
 * it to setNewHair, which keeps only on-sale home items, sorts them by end date and binds them
 * through MyAdapter. A buy tap calls denglu to refresh the LOGIN flag. dealBuy then fetches the
 * fund record and compares its risk level with the user's, and initData makes sure a mobile number
 * is known before calling startactivity. The host context is always cast to
 * NewHomePageActivityTest for toasts and the progress dialog, so the fragment relies on sitting in
 * that activity.
 */
package com.telratro.myfund.myfund.home.newhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fuiou.pay.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telratro.myfund.App;
import com.telratro.myfund.OnDataReceivedListener;
import com.telratro.myfund.R;
import com.telratro.myfund.api.ApiType;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.api.RequestParams;
import com.telratro.myfund.api.RndDataApi;
import com.telratro.myfund.base.BaseFragment;
import com.telratro.myfund.beans.DealSearchResult;
import com.telratro.myfund.beans.newhair.NewHair2;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.home.newhome.NewHomePageActivityTest;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.mine.risktest.StartTestNewActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.youxuan50.PublicOfferingActivity;
import com.telratro.myfund.tool.DateUtil;
import com.telratro.myfund.utils.Dialog;
import com.telratro.myfund.utils.MyDES;
import com.telratro.myfund.utils.RiskMatchingUtils;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.MyListView;
import com.telratro.myfund.view.ViewPagerForScrollView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZbsfFragment extends BaseFragment {
    private View view;
    /**
     * Set in onAttach and cleared to null in onDetach; the dialogs, intents, preference reads and
     * inflation in this class all go through it.
     */
    private Context context;
    /**
     * Holds the filtered, sorted items shown in the list. The response handler clears it before
     * each refill, and the same list instance is handed to MyAdapter.
     */
    private List<NewHair2> on_sale_list = new ArrayList<>();

    private MyListView zbsf_lv;
    private LinearLayout zbsf_lin;

    /**
     * Static copy of the last raw JSON array passed to setNewHair, shared by every instance of the
     * class.
     */
    public static String all;

    /**
     * 0 when no session id is stored under "Setting"/"sessionid", 1 otherwise; denglu refreshes it
     * before each buy tap.
     */
    private int LOGIN = 0;
    /**
     * Keeps the first fund record returned by dealBuy's lookup, so that the dialog callbacks can
     * pass it to initData later.
     */
    private DealSearchResult ress;
    /**
     * Optional pager supplied through the second constructor; when present, onCreateView registers
     * the inflated root with it at position 1.
     */
    ViewPagerForScrollView v;

    public ZbsfFragment() {
    }

    public ZbsfFragment(ViewPagerForScrollView v) {
        this.v = v;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once and reused when the view is recreated, so the listeners,
        // the login check and the request in this block run only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_zbsf, container, false);
            zbsf_lin = (LinearLayout) view.findViewById(R.id.zbsf_lin);
            zbsf_lv = (MyListView) view.findViewById(R.id.zbsf_lv);
            if (v != null) {
                v.setObjectForPosition(view, 1);
            }
            //查看更多
            view.findViewById(R.id.zbsf_ckgd).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PublicOfferingActivity.class);
                    intent.putExtra("flag", true);
                    intent.putExtra("flag2", 3);
                    startActivity(intent);
                }
            });
            // denglu reads shared preferences through context, so it needs onAttach to have run
            // first, as it does in the fragment lifecycle.
            denglu(); //判断是否登录
            //数据请求
            newPublishFunds();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context must be stored before newPublishFunds runs, because the response handler uses it
        // for parsing, saving and the toast.
        this.context = context;
        newPublishFunds();
    }

    /**
     * 重磅首发
     */
    public void newPublishFunds() {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // An empty JSON object is posted; no request fields are sent for this list.
                    OkHttp3Util.postJson(Url.newPublishFunds, jsonObject, new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("==失败返回==：", "" + e.toString());
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "newPublishFunds", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // The body is read once into json before switching threads; both the
                            // log and the UI Runnable then use that string.
                            final String json = response.body().string();
                            Log.e("==重磅首发成功返回==：", json);
                            // The parsed data changes views, so the work is moved onto the main
                            // thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only a 2xx status is parsed; any other status leaves the
                                    // screen unchanged.
                                    if (response.isSuccessful()) {
                                        try {
                                            // XMLUtils.xmlReturn unwraps the raw payload in mode
                                            // "2" before fastjson parses it. The result must carry
                                            // a boolean "success" and, when that is true, a "data"
                                            // array.
                                            com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, context, "2"));
                                            boolean success = obj.getBoolean("success");
                                            if (success) {
                                                JSONArray data = obj.getJSONArray("data");
                                                on_sale_list.clear();
                                                //备份
                                                UserAccounts.SaveAccount(context, "newPublishFunds_new", "newPublishFunds_new", data.toJSONString());
                                                setNewHair(data.toJSONString());
                                            } else {
                                                ((NewHomePageActivityTest) context).showToastCenter(obj.getString("message"));
                                                zbsf_lin.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            // Any parse or cast failure inside the UI step is
                                            // reported through SimpleUtil instead of propagating.
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "newPublishFunds", "onResponse");
                                        }
                                    }
                                }
                            });
                            ((NewHomePageActivityTest) context).disMissDialog();
                        }
                    });
                } catch (Exception e) {
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "newPublishFunds", "error");
                }
            }
        }.start();
    }

    /**
     * Gson turns the JSON array into NewHair2 items. Only items whose isHome string contains "1"
     * and whose isSale equals 1 are appended to on_sale_list: an item with isHome "1" and isSale 1
     * is kept, while isSale 0 or a null isHome drops it. The list is then sorted by end date and
     * bound to a new MyAdapter. The section is shown only when at least one item survives. Callers
     * clear on_sale_list first, as newPublishFunds does.
     */
    public void setNewHair(String result) {
        Type type = new TypeToken<ArrayList<NewHair2>>() {
        }.getType();
        Gson gson = new Gson();
        try {
            List<NewHair2> list = gson.fromJson(result, type);
            // all is set before filtering, so it holds the full unfiltered array even when no item
            // passes.
            all = result;
            for (int i = 0; i < list.size(); i++) {
                NewHair2 lwProduct = list.get(i);
                if (lwProduct.getIsHome() != null) {
                    if (lwProduct.getIsHome().contains("1") && lwProduct.getIsSale() == 1) {
                        on_sale_list.add(lwProduct);
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here; the sort and binding below still run on
            // whatever items were added before it.
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "setNewHair", "fromJson");
        }
        // Each end date is parsed with the ONLY_DAY3 pattern and reformatted with ONLY_DAY2. Items
        // are then ordered by the string comparison of those texts, with the smaller text first.
        Collections.sort(on_sale_list, new Comparator<NewHair2>() {
            @Override
            public int compare(NewHair2 o1, NewHair2 o2) {
                return DateUtil.dateToString(DateUtil
                                .stringToDate(o1.getDateEnd(), DateUtil.DatePattern.ONLY_DAY3),
                        DateUtil.DatePattern.ONLY_DAY2).compareTo(
                        DateUtil.dateToString(DateUtil.stringToDate(
                                o2.getDateEnd(),
                                DateUtil.DatePattern.ONLY_DAY3),
                                DateUtil.DatePattern.ONLY_DAY2));
            }
        });
        // A new adapter is created on every refresh. It stores a reference to on_sale_list, not a
        // separate list.
        MyAdapter adapter = new MyAdapter(on_sale_list);
        zbsf_lv.setAdapter(adapter);
        // The container is hidden when the filter leaves no items, so an empty section never
        // shows.
        if (on_sale_list.size() > 0) {
            zbsf_lin.setVisibility(View.VISIBLE);
        } else {
            zbsf_lin.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    //判断是否登录
    private void denglu() {
        // Login state is judged only by a non-empty "sessionid" string in the private "Setting"
        // preferences. The session id sent with requests comes instead from
        // App.getContext().getSessionid().
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "Setting", Context.MODE_PRIVATE);
        String sessionid = sharedPreferences.getString("sessionid", "");
        if (sessionid.isEmpty()) {
            LOGIN = 0;
        } else {
            LOGIN = 1;
        }
    }

    /**
     * Binds each NewHair2 to a new_hair_item_home row and wires the row's detail tap and buy tap.
     * The ViewHolder stored as the view tag lets recycled rows skip the findViewById lookups.
     */
    class MyAdapter extends BaseAdapter {
        List<NewHair2> on_sale_list;

        public MyAdapter(List<NewHair2> on_sale_list) {
            this.on_sale_list = on_sale_list;
        }

        /**
         * 返回数目
         */
        @Override
        public int getCount() {
            return on_sale_list.size();
        }

        @Override
        public Object getItem(int i) {
            return on_sale_list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are simply positions.
            return i;
        }

        /**
         * 返回代表每一项的view对象
         * <p/>
         * position 代表第几个条目
         * <p/>
         * convertView 代表相应缓存的view对象
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View item;
            // 优化
            if (convertView == null) { // 并不需要每次都创建view对象
                // 打气筒
                holder = new ViewHolder();

                try {

                    // If inflating with the fragment's context throws, the application context
                    // from App.getContexts() is used instead. That context is also stored into the
                    // context field, which later intents and dialogs then use.
                    item = View.inflate(context, R.layout.new_hair_item_home,
                            null);
                } catch (Exception e) {
                    context = App.getContexts();
                    item = View.inflate(App.getContexts(),
                            R.layout.new_hair_item_home, null);

                }

                holder.fundname = (TextView) item.findViewById(R.id.fundname);
                holder.fundcode = (TextView) item.findViewById(R.id.fundcode);
                holder.startingpoint = (TextView) item
                        .findViewById(R.id.startingpoint);
                holder.originalFundRate = (TextView) item
                        .findViewById(R.id.originalFundRate);
                holder.memberNowRate = (TextView) item
                        .findViewById(R.id.memberNowRate);
                holder.buy = (TextView) item.findViewById(R.id.buy);
                holder.sale_time = (TextView) item.findViewById(R.id.sale_time);
                holder.risklevel = (ImageView) item.findViewById(R.id.risklevel);
                holder.danye = (LinearLayout) item.findViewById(R.id.danye);
                holder.comment = (TextView) item.findViewById(R.id.comment);
                holder.comment1 = (TextView) item.findViewById(R.id.comment1);
                holder.comment2 = (TextView) item.findViewById(R.id.comment2);
                holder.comment3 = (TextView) item.findViewById(R.id.comment3);
                holder.lv_time = (LinearLayout) item.findViewById(R.id.lv_time);
                holder.tv_rengou = (TextView) item.findViewById(R.id.tv_rengou);
                item.setTag(holder);

            } else {
                item = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            final NewHair2 newHair = on_sale_list.get(position);

            // Rows are recycled, so every view whose visibility varies is reset or set explicitly
            // for each position.
            holder.lv_time.setVisibility(View.GONE);
            holder.tv_rengou.setVisibility(View.GONE);
            holder.originalFundRate.setVisibility(View.GONE);
            holder.memberNowRate.setVisibility(View.GONE);

            holder.sale_time.setText(newHair.getDateEnd());
            holder.fundname.setText(newHair.getFundName());
            holder.fundcode.setText(newHair.getFundCode());
            holder.startingpoint.setText(newHair.getFirst_per_min());
            holder.originalFundRate.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);

            double ratevalue = newHair.getRatevalue();
            double feerate = newHair.getFeerate();
            DecimalFormat df = new DecimalFormat("######0.00");
            df.format(feerate);
            df.format(ratevalue);
            // Risk codes "01" to "05" map to five icons from low to high. Any other code leaves
            // the icon set by a recycled row in place.
            if (newHair.getRisklevel() != null) {
                switch (newHair.getRisklevel()) {
                    case "01":
                        holder.risklevel.setImageResource(R.drawable.lowrisk);
                        break;
                    case "02":
                        holder.risklevel
                                .setImageResource(R.drawable.mediumlowrisk);
                        break;
                    case "03":
                        holder.risklevel.setImageResource(R.drawable.mediumrisk);
                        break;
                    case "04":
                        holder.risklevel
                                .setImageResource(R.drawable.mediumhighrisk);
                        break;
                    case "05":
                        holder.risklevel.setImageResource(R.drawable.highrisk);
                        break;

                }
            }
            // On-sale items show the buy button and the end date; other items hide the button and
            // show the start date. setNewHair keeps only items with isSale 1, so rows from
            // on_sale_list always take the first branch.
            if (newHair.getIsSale() == 1) {
                holder.buy.setVisibility(View.VISIBLE);
                holder.sale_time.setText(newHair.getDateEnd());
            } else {
                holder.buy.setVisibility(View.GONE);
                holder.sale_time.setText(newHair.getDateStart());
            }
            // The comment is split on "/" into up to three labels. "a/b/c" fills comment1 to
            // comment3, "a/b" fills two and hides the third, and "a" fills one. Four or more parts
            // hide all three labels.
            String comment = newHair.getComment().trim();
            if (comment.length() > 0) {
                String[] cs = comment.split("/");
                if (cs.length == 3) {
                    holder.comment1.setText(cs[0]);
                    holder.comment2.setText(cs[1]);
                    holder.comment3.setText(cs[2]);
                    holder.comment1.setVisibility(View.VISIBLE);
                    holder.comment2.setVisibility(View.VISIBLE);
                    holder.comment3.setVisibility(View.VISIBLE);
                } else if (cs.length == 2) {
                    holder.comment1.setText(cs[0]);
                    holder.comment2.setText(cs[1]);
                    holder.comment1.setVisibility(View.VISIBLE);
                    holder.comment2.setVisibility(View.VISIBLE);
                    holder.comment3.setVisibility(View.GONE);
                } else if (cs.length == 1) {
                    holder.comment1.setText(cs[0]);
                    holder.comment1.setVisibility(View.VISIBLE);
                    holder.comment2.setVisibility(View.GONE);
                    holder.comment3.setVisibility(View.GONE);
                } else {
                    holder.comment1.setVisibility(View.GONE);
                    holder.comment2.setVisibility(View.GONE);
                    holder.comment3.setVisibility(View.GONE);
                }
            } else {
                holder.comment1.setVisibility(View.GONE);
                holder.comment2.setVisibility(View.GONE);
                holder.comment3.setVisibility(View.GONE);
            }
            // The item's comment1 text goes into the separate comment label, which is shown only
            // when that text is not blank.
            if (newHair.getComment1().trim().length() > 0) {
                holder.comment.setText(newHair.getComment1());
                holder.comment.setVisibility(View.VISIBLE);
            } else {
                holder.comment.setVisibility(View.GONE);
            }
            // When both texts are blank, the three labels stay hidden and the single comment label
            // is forced visible.
            if (comment.length() == 0
                    && newHair.getComment1().trim().length() == 0) {
                holder.comment1.setVisibility(View.GONE);
                holder.comment2.setVisibility(View.GONE);
                holder.comment3.setVisibility(View.GONE);
                holder.comment.setVisibility(View.VISIBLE);
            }

            // The detail tap opens PublicFundActivity with the session id, plus the name and code
            // read back from the row's text views.
            holder.danye.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent1 = new Intent(context,
                            PublicFundActivity.class);
                    intent1.putExtra("sessionId", App.getContext().getSessionid());
                    intent1.putExtra("fundName", holder.fundname.getText().toString().trim());
                    intent1.putExtra("fundCode", holder.fundcode.getText().toString().trim());
                    startActivity(intent1);
                }
            });

            // The buy tap re-reads the login flag at click time, so a login made after the list
            // was bound is seen.
            holder.buy.setOnClickListener(new View.OnClickListener() {

                //跳转到购买界面

                @Override
                public void onClick(View arg0) {
                    denglu();
                    if (LOGIN == 0) {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        // An id-card value containing the literal checked here makes the tap show
                        // an open-account prompt. Its confirm button opens
                        // NewBindingAccountActivity with type "3".
                        if (App.getContext().getIdCard().contains("123456")) {
                            final Dialog dialog1 = new Dialog(context,
                                    R.style.mystyle,
                                    R.layout.customdialog5);
                            dialog1.setTitle("");
                            dialog1.setMessage("请先开户，再继续操作。");
                            dialog1.setNoOnclickListener("取消",
                                    new Dialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            dialog1.dismiss();
                                        }
                                    });

                            dialog1.setYesOnclickListener("确认",
                                    new Dialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(
                                                    context,
                                                    NewBindingAccountActivity.class);
                                            intent.putExtra("type", "3");
                                            startActivity(intent);
                                            dialog1.dismiss();
                                        }
                                    });
                            dialog1.show();

                        } else {

                            // Zeros are removed from the product level before it is passed on, so
                            // "04" becomes "4" and parses to 4 in dealBuy's comparisons.
                            dealBuy(holder.fundcode.getText().toString()
                                            .trim(), (newHair.getRisklevel().replace("0", "")),
                                    (holder.fundname.getText().toString()
                                            .trim()));
                        }
                    }
                }
            });

            return item;
        }

        class ViewHolder {
            TextView fundname;
            TextView fundcode;
            TextView startingpoint;
            TextView originalFundRate;
            TextView memberNowRate;
            TextView buy;
            TextView sale_time;
            ImageView risklevel;
            LinearLayout danye;
            TextView comment;
            TextView comment1;
            TextView comment2;
            TextView comment3;
            LinearLayout lv_time;
            TextView tv_rengou;
        }
    }

    @Override
    protected void onViewClick(View v) {
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the stored context and asks OkHttp3Util to cancel its requests when the fragment
        // leaves its activity.
        context = null;
        OkHttp3Util.cancel();
    }

    /**
     * Looks up the fund by code, then checks the cases in this order. An expired session sends the
     * user to LoginActivity. A due or missing risk test prompts StartTestNewActivity. A user at
     * "01" buying anything above level 1 gets a warning offering only cancel or re-test. Any other
     * user buying above their level may confirm and continue. Otherwise initData runs directly.
     * Example: product "4" with user "02" parses to 4 and 2, so the continue-anyway dialog
     * appears.
     */
    private void dealBuy(String condition, final String RiskLevel, final String fundName) {
        // risklevel is the user's stored level, read once when the tap happens; RiskLevel is the
        // product level passed in by the adapter.
        final String risklevel = App.getContext().getRisklevel();
       /*判断风险等级*/
        ((NewHomePageActivityTest) context).showProgressDialog();

        // The lookup sends the current session id together with the fund code as the "condition"
        // value.
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("condition", condition);
        OkHttp3Util.doGet2(Url.GET_DEALSEARCHONENEW, map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onFailure");
                // On failure only the progress dialog is closed, and only while the fragment still
                // has an activity.
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((NewHomePageActivityTest) activity).disMissDialog();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body and the status code are captured before switching to the UI thread.
                final String json = response.body().string();
                final int code = response.code();
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // A non-2xx status is logged, and the flow ends after the dialog is
                            // closed.
                            if (!response.isSuccessful()) {
                                Log.e("获取基金信息成功", "run: " + code + "--------" + json);
                                ((NewHomePageActivityTest) context).disMissDialog();
                                return;
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "onResponse");
                            return;
                        }
                        try {
                            Log.e("获取基金信息成功", "run: " + json);
                            String result = XMLUtils.xmlReturn(json, context);
                            // A result containing "loginflag" is treated as an expired session,
                            // and LoginActivity is opened for a result with request code 1.
                            if (result.contains("loginflag")) {
                                ((NewHomePageActivityTest) context).showToast("您的账号已过期,请重新登录");
                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivityForResult(intent, 1);
                            } else {
                                List<DealSearchResult> res = JSON.parseArray(result,
                                        DealSearchResult.class);
                                // buytag is the list's string form, so an empty result printed as
                                // "[]" is rejected along with size 0.
                                String buytag = String.valueOf(res);
                                if (res.size() > 0 && buytag != null
                                        && !buytag.equals("")
                                        && !buytag.equals("[]")) {
                                    // Only the first returned record is kept and later used for
                                    // the purchase.
                                    ress = res.get(0);
                                    String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY2); //获取当前日期


                                    // The test counts as due when the stored lastdatem, parsed as
                                    // an integer, is below today's date in ONLY_DAY2 form. It also
                                    // counts as due when a non-empty sign date, parsed as an
                                    // integer, is below the fixed cutoff. For example, a lastdatem
                                    // one day before today parses to a smaller number and triggers
                                    // this prompt. This check comes before the null-level check.
                                    if ((App.getContext().getLastdatem() != null && (Integer.parseInt(App.getContext().getLastdatem()) < (Integer.parseInt(nowDate)))) || (!TextUtils.isEmpty(App.getContext().getSigndate()) && Integer.parseInt(App.getContext().getSigndate()) < 20170602)) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(
                                                context);
                                        builder.setMessage("\n" + "您还没有进行风险承受能力评测，请您测评" + "\n");
                                        builder.setTitle("尊敬的投资者");
                                        builder.setPositiveButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setNegativeButton("测评",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(
                                                                context,
                                                                StartTestNewActivity.class);
                                                        intent.putExtra("name", "");
                                                        startActivity(intent);
                                                        dialog.dismiss();

                                                    }
                                                });
                                        builder.create().show();
                                    } else if (App.getContext().getRisklevel() == null) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(
                                                context);
                                        builder.setMessage("\n" + "您还没有进行风险承受能力评测，请您前去测评" + "\n");
                                        builder.setTitle("尊敬的投资者");
                                        builder.setPositiveButton("取消",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setNegativeButton("确认",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        Intent intent = new Intent(
                                                                context,
                                                                StartTestNewActivity.class);
                                                        intent.putExtra("isCompetitor", true);
                                                        startActivity(intent);
                                                        dialog.dismiss();

                                                    }
                                                });
                                        builder.create().show();
                                    } else if (risklevel.equals("01") && (Integer.parseInt(RiskLevel) > (Integer.parseInt(risklevel)))) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(
                                                context);
                                        builder.setMessage("\n" + "经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.getRiskLivelStr(RiskLevel) + "，" + "您当前的风险等级为" + RiskMatchingUtils.getRiskLivelStr(risklevel) + "，适合您投资的产品风险等级为低风险。根据适当性匹配原则，该产品高于您的风险承受能力。" + "\n");
                                        builder.setTitle("风险提示");
                                        builder.setPositiveButton("取消",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setNegativeButton("重新测评",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        Intent intent = new Intent(
                                                                context,
                                                                PersonalRiskTestFirstActivity.class);
                                                        intent.putExtra("name", "");
                                                        startActivity(intent);
                                                        dialog.dismiss();

                                                    }
                                                });
                                        builder.create().show();

                                    }
                                    //判断风险等级
                                    else if ((Integer.parseInt(RiskLevel) > (Integer.parseInt(risklevel))) && risklevel != null) {
                                        CustomDialog.Builder builder = new CustomDialog.Builder(
                                                context);
                                        builder.setMessage("\n" + "经核实，您申请购买的产品风险等级为" + RiskMatchingUtils.getRiskLivelStr(RiskLevel)
                                                + "，" + "您当前的风险等级为" + RiskMatchingUtils.getRiskLivelStr(risklevel) + "，适合您投资的"
                                                + "产品风险等级为" + RiskMatchingUtils.getProductRiskLivelStr(risklevel)
                                                + "。根据适当性匹配原则，该产品高于您的风险承受能力。继续购买代表您已完全知悉该" +
                                                "产品的风险并自愿承担后续决策风险。购买过程中销售机构未对您进行主动推介，特此确认。" + "\n");
                                        builder.setTitle("风险提示");
                                        builder.setPositiveButton("继续购买",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        initData(ress);

                                                        dialog.dismiss();

                                                    }
                                                });
                                        builder.setNegativeButton("重新测评",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {

                                                        Intent intent = new Intent(
                                                                context,
                                                                PersonalRiskTestFirstActivity.class);
                                                        intent.putExtra("name", "");
                                                        startActivity(intent);
                                                        dialog.dismiss();

                                                    }
                                                });
                                        builder.create().show();
                                    } else if (Integer.parseInt(RiskLevel) <= (Integer.parseInt(risklevel))) {
                                        initData(ress);
                                    }
                                }
                            }
                            ((NewHomePageActivityTest) context).disMissDialog();
                        } catch (Exception e) {
                            try {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "dealBuy", "isSuccessful");
                            } catch (Exception e2) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e2, getClass().toString(), "dealBuy", "onResponse");
                            }
                        }
                    }

                });
            }
        });

    }

    /**
     * If a mobile number is already known, the host starts the purchase with rs at once. Otherwise
     * the id card is DES-encrypted and sent to look up the mobile, which is stored in App before
     * startactivity runs. With neither a mobile number nor an id card, the user is told the
     * session expired and is sent to LoginActivity.
     */
    private void initData(final DealSearchResult rs) {

        if (App.getContext().getMobile() != null) {
            ((NewHomePageActivityTest) context).startactivity(rs);
        } else {
            if (App.getContext().getIdCard() != null) {
                new MyDES();
                try {
                    // The encrypted id card is URL-encoded so it can travel as a request value.
                    String idcard = URLEncoder.encode(MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME"));
                    RequestParams params = new RequestParams(context);
                    params.put("IDcard", idcard.trim());
                    RndDataApi.executeNetworkApi(ApiType.GET_IDCRADAUDITUSANMDES, params, new OnDataReceivedListener() {
                        @Override
                        public void onReceiveData(ApiType dataApi, String data) {
                            try {

                                String jie = XMLUtils.xmlReturn(data, context);

                                // The reply is parsed as a JSON array whose first object carries
                                // "Mobile". A parse failure is reported, and the purchase does not
                                // start.
                                org.json.JSONArray j = new org.json.JSONArray(jie);
                                String Mobile = j.getJSONObject(0).getString("Mobile");
                                // Storing the mobile number lets later purchases take the direct
                                // branch at the top of initData and skip this lookup.
                                App.getContext().setMobile(Mobile);
                                ((NewHomePageActivityTest) context).startactivity(rs);
                            } catch (JSONException e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "onReceiveData", "GET_IDCRADAUDITUSANMDES");
                            } finally {
                                ((NewHomePageActivityTest) context).disMissDialog();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Reached only when both the mobile number and the id card are null.
                ToastUtils.showToast("您的账号已过期，请重新登录");
                startActivity(new Intent(context, LoginActivity.class));
            }
        }
    }
}
