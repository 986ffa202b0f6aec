/*
 * Shows one category of push messages as a paged list and opens a message when it is tapped. The
 * category comes from the launching intent's "type" extra and controls the request, the row layout
 * and what a tap does. initData posts the current page and, on the UI thread, appends the parsed
 * items to pushLists, which MyAdapter reads directly; the load-more and pull-to-refresh listeners
 * change page and call initData again. Tapping a row labelled 私募 first checks login, account
 * opening, risk level and investor status. Depending on the result it opens the message, starts
 * the addInverstor → signFile → getRiskFile chain, or opens a setup screen.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telratro.myfund.App;
import com.telratro.myfund.InvestorIdentityActivity;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.mine.PushList;
import com.telratro.myfund.myfund.Account_opening.NewBindingAccountActivity;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.mine.risktest.PersonalRiskTestFirstActivity;
import com.telratro.myfund.myfund.ui.HeGeWebActivity;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.myfund.ui_new.NewQualifiedInvestorActivity;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.tool.FundType;
import com.telratro.myfund.tool.StringUtils;
import com.telratro.myfund.utils.ButtonDelayUtil;
import com.telratro.myfund.utils.DialogUtil;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;
import com.telratro.myfund.view.CustomDialog;
import com.telratro.myfund.view.CustomListView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * 消息列表
 */

public class MessageListActivity extends BaseActivity {
    /**
     * Custom list view that provides the pull-to-refresh and load-more callbacks used in initData.
     */
    private CustomListView message_lv;
    /**
     * Category name from the intent. It feeds the title, the push-type request parameter, the row
     * styling and whether a tap navigates at all.
     */
    private String type;
    /**
     * Backing list shared by reference with MyAdapter. Pages are appended to it and a refresh
     * clears it, so the adapter sees both changes through notifyDataSetChanged.
     */
    private List<PushList> pushLists = new ArrayList<>();
    /**
     * Zero-based page sent to the server. Load-more increments it, refresh resets it to 0, and a
     * failed request steps it back one.
     */
    private int page = 0;
    /**
     * Created on the first non-empty page and reused afterwards. The refresh listener relies on it
     * being non-null.
     */
    private MyAdapter adapter;
    /**
     * Investor confirmation dialog from the qualification check. It is kept here so getRiskFile
     * can dismiss it once the investor chain finishes.
     */
    private Dialog dialog1;


    /**
     * Reads the category from the intent extra "type". initViews and the adapter both use it
     * later.
     */
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_message);
        type = getIntent().getStringExtra("type");
    }


    @Override
    protected void initViews() {

        // The title is the category followed by 消息, so type should already be set by this point.
        setTitle(type + "消息");
        message_lv = (CustomListView) findViewById(R.id.message_lv);
        // The progress dialog opened here is closed in each initData callback, on success and on
        // failure.
        showProgressDialog();
        initData();
    }

    /**
     * 获取详细消息列表
     */
    private void initData() {
        // Builds the form parameters for one page of messages in the current category.
        Map<String, String> params1 = new HashMap<>();
        SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
        // custno is sent only when a session id is stored and an ID card is known. Otherwise an
        // empty custno requests messages without a customer.
        if (!sp.getString("sessionid", "").isEmpty() && App.getContext().getIdCard() != null) {
            params1.put("custno", App.getContext().getCustno());
        } else {
            params1.put("custno", "");
        }
        // Translates the display category into the server's push type code.
        params1.put("type", FundType.getPushType(type));

        // Page number sent as a decimal string, starting from "0".
        params1.put("page", page + "");
        OkHttp3Util.doPost(Url.getPushList, params1, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Runs on OkHttp's callback thread. Only the Runnable below touches views.
                Log.e("==失败返回==：", "" + e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                        // Ends any refresh or load-more animation and steps page back, so the next
                        // load-more asks for the same page again.
                        restoreListState();
                        Log.e(type + "推送列表", "run: " + e.getMessage());
                    }
                });
                // Inside the anonymous Callback, this.getClass() names that callback class, not
                // the activity.
                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initData","onFailure");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread, so the UI-thread Runnable only
                // handles the finished string.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object;
                        JSONArray array;

                        // Only a 2xx response is parsed. Any other status goes to restoreListState
                        // instead.
                        if (response.isSuccessful()) {
                            try {
                                Log.e("==获取详细消息列表成功返回==：", "MessageListActivity  " + json);
                                message_lv.onRefreshComplete();//刷新完成后恢复布局
                                message_lv.onLoadMoreComplete();//加载更多完成后恢复布局

                                // The response is parsed inside the try block, so a body that is
                                // not the expected format is reported rather than thrown.
                                object = JSONObject.parseObject(XMLUtils.xmlReturn(json, MessageListActivity.this, "2"));

                                // A missing "data" array makes the next line throw, and the catch
                                // block below reports it.
                                array = object.getJSONArray("data");

                                // An empty page, serialized as "[]", only refreshes the list. No
                                // listeners are registered in that case, so if the first page is
                                // empty neither refresh nor load-more gets one here.
                                if (array.toJSONString().equals("[]")) {//没有新数据时只刷新列表
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // Round-trips the array through its JSON text so fastjson can
                                    // bind each element to a PushList bean.
                                    List<PushList> pushLists1 = JSON.parseArray(array.toJSONString(), PushList.class);

                                    // Appends rather than replaces, so load-more pages accumulate.
                                    // A refresh clears the list before it reloads.
                                    pushLists.addAll(pushLists1);

                                    if (adapter == null) {
                                        // The adapter gets the pushLists reference itself, not a
                                        // copy.
                                        adapter = new MyAdapter(pushLists);
                                        message_lv.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }

                                    // Load-more increments page before reloading. For example,
                                    // page 0 becomes 1 and initData posts "1". If that request
                                    // fails, restoreListState brings page back to 0.
                                    message_lv.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                        @Override
                                        public void onLoadMore() {
                                            //页数++
                                            page++;
                                            //获取数据
                                            initData();
                                        }
                                    });

                                    // Refresh restarts from page 0 and drops the items already
                                    // loaded.
                                    message_lv.setOnRefreshListener(new CustomListView.OnRefreshListener() {
                                        @Override
                                        public void onRefresh() {
                                            //页数重置为0
                                            page = 0;
                                            // Clearing before the reload empties the list until
                                            // the response adds the new page.
                                            pushLists.clear();
                                            // Safe to call here because this listener is only set
                                            // after the adapter exists.
                                            adapter.notifyDataSetChanged();
                                            //重新获取数据
                                            initData();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // A parse error is only reported. The list animations were already
                                // ended above, and page is not rolled back.
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"initData","error");
                            }

                        } else {
                            // A non-2xx status ends the list animations and undoes the page
                            // increment, just as a network failure does.
                            restoreListState();
                        }
                        // Runs for both successful and non-successful statuses, so the progress
                        // dialog never stays open after a response.
                        disMissDialog();
                    }
                });
            }
        });

    }

    /**
     * Shared by the failure and non-2xx paths. The page > 0 guard keeps page from going below 0,
     * so a failed refresh still stays on page 0.
     */
    private void restoreListState() {
        message_lv.onRefreshComplete();//刷新完成后恢复布局
        message_lv.onLoadMoreComplete();//加载更多完成后恢复布局
        if (page > 0) {
            page--;
        }
    }

    /**
     * Checks in order: stored session id, an opened account, a non-empty risk level, then the
     * server's investor status. It starts a login, dialog or request for the first step that
     * fails. It always returns false, so any navigation for a private-placement message happens
     * later, in the status callback.
     */
    boolean isPrivatePlacementQualificationVerification(final PushList l) {
        //私募是点消息弹窗，需要判断该客户是不是合格投资者。再来决定 直接跳转详情
        SharedPreferences sp = getSharedPreferences("Setting", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        String appsessionid = sp.getString("sessionid", "");
        // An empty session id means the user is not logged in. The login screen is opened with
        // FLAG_ACTIVITY_NO_HISTORY, so it leaves no entry in the back stack.
        if (appsessionid.isEmpty()) {
            showToast("私募需要登录才能查看.");
            Intent loginIntent = new Intent(MessageListActivity.this, LoginActivity.class);
            loginIntent.putExtra("flag", "mine");
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(loginIntent);

        } else {

            // An ID card value containing "123456" is treated as an account that has not been
            // opened yet. A missing ID card is treated the same way.
            if (App.getContext().getIdCard() == null || App.getContext().getIdCard().contains("123456")) {//是否开户
                // Account-opening prompt. Its positive button opens NewBindingAccountActivity with
                // type "3" and flag_private "mine".
                CustomDialog.Builder builder = new CustomDialog.Builder(MessageListActivity.this);
                builder.setMessage("\n\n请先开户，再继续操作。\n");
                builder.setTitle("");
                builder.setPositiveButton("开户", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        Intent intent = new Intent(MessageListActivity.this, NewBindingAccountActivity.class);
                        intent.putExtra("type", "3");
                        intent.putExtra("flag_private", "mine");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                    }
                });
                builder.create().show();
            } else if ((App.getContext().getRisklevel()).equals("")) {//是否风险测评
                //弹窗到测评
                final CustomDialog.Builder dialogWindow = new CustomDialog.Builder(this);
                // An empty risk level counts as "no risk assessment yet". getRisklevel() must not
                // return null here, because equals is called on its result.
                dialogWindow.setMessage(
                        "\n" + "您还没有进行风险承受能力测评，请先进行测评吧。" + "\n");
                dialogWindow.setTitle("尊敬的投资者");
                // The positive slot carries the 取消 label and only dismisses. The negative slot,
                // 前往测评, opens the risk test without history.
                dialogWindow.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialogWindow.setNegativeButton("前往测评", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent riskTestIntent = new Intent(MessageListActivity.this,
                                PersonalRiskTestFirstActivity.class);
                        riskTestIntent.putExtra("name", "");
                        riskTestIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivity(riskTestIntent);
                        dialog.dismiss();
                        dialogWindow.create().dismiss();
                    }
                });
                dialogWindow.create().show();
            } else {//有风测了
                //是否是合格投资者
                new Thread() {

                    @Override
                    public void run() {
                        // Building the org.json body can throw JSONException, which the outer
                        // catch reports. The post itself is asynchronous and returns through the
                        // Callback.
                        try {
                            org.json.JSONObject js = new org.json.JSONObject();
                            js.put("certificteno", App.getContext().getIdCard());

                            // Asks the server for the investor's accreditation status, keyed by ID
                            // card.
                            OkHttp3Util.postJson(Url.GET_INVESTOR_STATUS, js, new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            disMissDialog();
                                            showToast("失败:" + e.getMessage());
                                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"showView","Url.GET_VERIFY.onFailure");
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response) throws IOException {
                                    // The body is read on the callback thread. The decision about
                                    // what to show happens on the UI thread.
                                    final String reply = response.body().string();
                                    Log.e("==验证是否为合格投资者成功返回==：", reply);
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // A non-2xx status does nothing more here. The
                                            // progress dialog was already closed when the check
                                            // was started.
                                            if (response.isSuccessful()) {

                                                try {
                                                    disMissDialog();
                                                    JSONObject obj1 = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(reply, MessageListActivity.this, "2"));
                                                    // fastjson returns a Boolean here. A missing
                                                    // "success" key unboxes null and throws, and the
                                                    // catch below reports it.
                                                    if (obj1.getBoolean("success")) {
                                                        //获取认证信息
                                                        JSONObject personalBeans = obj1.getJSONObject("data");
                                                        // An empty or missing accreditedflag gets the same
                                                        // confirmation dialog as "0". Its positive button
                                                        // leads to addInverstor.
                                                        if (TextUtils.isEmpty(personalBeans.getString("accreditedflag"))) {
                                                            //未认证时弹窗，确认后录入投资者
                                                            dialog1 = com.telratro.myfund.utils.DialogUtil.myDialogIfDismiss(MessageListActivity.this, new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    if (v.getId() == R.id.positiveButton) {
                                                                        // addInverstor runs only when
                                                                        // ButtonDelayUtil.isFastClick() returns true.
                                                                        if (!ButtonDelayUtil.isFastClick())
                                                                            return;
                                                                        addInverstor();
                                                                    }
                                                                }
                                                            }, false);
                                                        } else {
                                                            String accreditedflag = personalBeans.getString("accreditedflag");
                                                            // Flag "1" or "2" lets the tap continue straight to
                                                            // the message. "0" asks to record the investor. Any
                                                            // other value opens NewQualifiedInvestorActivity.
                                                            if (accreditedflag.equals("1") || accreditedflag.equals("2")) {
                                                                holderLinearOnClick(l);
                                                            } else if (accreditedflag.equals("0")) {
                                                                //未认证时弹窗，确认后录入投资者
                                                                dialog1 = com.telratro.myfund.utils.DialogUtil.myDialogIfDismiss(MessageListActivity.this, new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        if (v.getId() == R.id.positiveButton) {
                                                                            if (!ButtonDelayUtil.isFastClick())
                                                                                return;
                                                                            //自动插入投资者
                                                                            addInverstor();
                                                                        }
                                                                    }
                                                                }, false);
                                                            } else {
                                                                Intent intent = new Intent(MessageListActivity.this, NewQualifiedInvestorActivity.class);
                                                                startActivity(intent);
                                                            }
                                                        }

                                                    } else {
                                                        // When success is false, the server's own message is
                                                        // shown as a toast.
                                                        showToast(obj1.getString("message"));
                                                    }

                                                } catch (Exception e) {
                                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"showView","Url.GET_VERIFY.onResponse");
                                                }
                                            }
                                        }
                                    });

                                }
                            });

                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"showView","Url.GET_VERIFY.error");
                        }
                    }
                }.start();
            }
        }
        // Runs as soon as the checks have been started, before any status reply arrives. The
        // progress dialog from the row tap is therefore closed right away.
        disMissDialog();
        // Constant result. The caller in getView returns early for every private-placement row.
        return false;
    }

    /**
     * 添加投资者，直接全录入
     */
    private void addInverstor() {
        // Records the current user as an investor with type "1", using the ID card and user name
        // from App.
        Map<String, String> par = new HashMap<>();
        par.put("type", "1");
        par.put("idCardNo", App.getContext().getIdCard());
        par.put("userName", App.getContext().getUserName());
        OkHttp3Util.doPost(Url.ADD_INVESTOR, par, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"POWER_CD","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {

                            try {
                                JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, MessageListActivity.this, "2"));
                                if (jsonObject.getBoolean("success")) {
                                    // signFile runs only after the server reports success.
                                    // signFile then triggers getRiskFile, so the three requests
                                    // always run in this order.
                                    signFile();
                                } else {
                                    Toast.makeText(MessageListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"POWER_CD","error");
                            }
                        }
                        // Closes the progress dialog whatever the status was. Nothing further
                        // happens after a non-2xx reply.
                        disMissDialog();
                    }
                });
            }
        });
    }

    /**
     * 认定投资者订单签约
     *
     * @throws JSONException
     */
    private void signFile() throws JSONException {
        // Request body for signing the investor confirmation. orderNo is sent as an empty string.
        org.json.JSONObject js = new org.json.JSONObject();
        js.put("certificateno", App.getContext().getIdCard());
        js.put("orderNo", "");
        js.put("typeCode", "QZSQ");
        // org.json's putOpt skips a null value, so dataStr is left out of the body entirely.
        js.putOpt("dataStr", null);

        OkHttp3Util.postJson(Url.SIGN_FILE, js, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"POWER_CD","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据25", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {

                            try {
                                JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(XMLUtils.xmlReturn(json, MessageListActivity.this, "2"));
                                // Only a successful signing goes on to fetch the risk confirmation
                                // state. Otherwise the server message is shown.
                                if (jsonObject.getBoolean("success")) {
                                    getRiskFile();
                                } else {
                                    Toast.makeText(MessageListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"POWER_CD","error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取风险确认文件
     */
    private void getRiskFile() {
        // Asks for the user's risk confirmation state by ID card. Its reply decides the final
        // screen of the investor chain.
        Map<String, String> par = new HashMap<>();
        par.put("certificateno", App.getContext().getIdCard());
        OkHttp3Util.doPost(Url.GET_USERRISK, par, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("扯淡返回数据", "run: " + e.getMessage());
                        SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"POWER_CD","onFailure");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String json = response.body().string();
                Log.e("扯淡返回数据22", "run: " + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {

                            // An empty or null body is ignored, so no screen opens and dialog1
                            // stays open.
                            if (json != null && !json.equals("")) {
                                try {

                                    JSONObject riskInfo = JSONObject.parseObject(XMLUtils.xmlReturn(json, MessageListActivity.this, "2"));

                                    //获取data对象
                                    JSONObject userRisk = riskInfo.getJSONObject("data");

                                    // allState other than "0" opens InvestorIdentityActivity. "0"
                                    // opens the contract history page in HeGeWebActivity.
                                    if (!userRisk.getString("allState").equals("0")) {
                                        Intent intent = new Intent(MessageListActivity.this, InvestorIdentityActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(MessageListActivity.this, HeGeWebActivity.class);
                                        // The ID card and session id are appended as raw query
                                        // parameters. Nothing here URL-encodes them.
                                        intent.putExtra("Url", "https://portal.example/contractHistory/HTpactList?certificateno=" + App.getContext().getIdCard() + "&schedule=1&sessionId=" + App.getContext().getSmsessionid());
                                        startActivity(intent);
                                    }
                                    // dialog1 was set when the confirmation dialog was shown,
                                    // which is the only way this chain starts. It is closed once
                                    // the next screen has been opened.
                                    dialog1.dismiss();

                                } catch (Exception e) {
                                    SimpleUtil.getInstance().sendErrorMessageInfo(e,this.getClass().toString(),"POWER_CD","error");
                                }


                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * The activity handles no clicks of its own. Row taps are wired inside MyAdapter.getView.
     */
    @Override
    protected void onViewClick(View v) {

    }


    /**
     * Adapter over the activity's message list. Every row's look depends on the activity-wide type
     * as well as on the item.
     */
    class MyAdapter extends BaseAdapter {

        private List<PushList> messages;

        /**
         * Keeps the list reference it is given, so changes to pushLists show up after
         * notifyDataSetChanged.
         */
        public MyAdapter(List<PushList> messages) {
            this.messages = messages;
        }

        class ViewHolder {

            LinearLayout lable_linear;
            TextView Label;
            TextView date; // 日期
            TextView title;
            TextView message;
            TextView date2;
            LinearLayout linear;

        }

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids are not stable across a refresh.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            final ViewHolder holder;
            // A new row is inflated only when nothing can be recycled. A recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(MessageListActivity.this, R.layout.message_new_item, null);

                holder.lable_linear = (LinearLayout) view.findViewById(R.id.lable_linear);
                holder.Label = (TextView) view.findViewById(R.id.Label);
                holder.date = (TextView) view.findViewById(R.id.date);
                holder.title = (TextView) view.findViewById(R.id.title);
                holder.message = (TextView) view.findViewById(R.id.message);
                holder.date2 = (TextView) view.findViewById(R.id.date2);
                holder.linear = (LinearLayout) view.findViewById(R.id.linear);
                view.setTag(holder);
            } else {

                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            final PushList pushList = messages.get(position);

            // Keeps the part of addDate before the first space. For example, "A B" splits into
            // ["A", "B"] and shows "A". A value with no space is shown whole.
            String[] split = pushList.getAddDate().split(" ");

            // Label shows the item's imageUrl text. The click handler below reads this label to
            // detect private placement.
            holder.Label.setText(pushList.getImageUrl());
            // Both date fields get the same text. The category check below decides which one is
            // visible.
            holder.date.setText(split[0]);
            holder.date2.setText(split[0]);
            holder.title.setText(pushList.getTitle());
            holder.message.setText(pushList.getSummary());

            // Non-transaction categories clamp the summary to two lines with an ending ellipsis.
            // Transaction messages show the full text.
            if (!type.contains("交易")) {
                holder.message.setEllipsize(TextUtils.TruncateAt.END);
                holder.message.setMaxLines(2);
            }

            // 资讯 rows show the label strip and hide the second date. Every other category does the
            // opposite.
            if (type.contains("资讯")) {
                holder.lable_linear.setVisibility(View.VISIBLE);
                holder.date2.setVisibility(View.GONE);
            } else {
                holder.lable_linear.setVisibility(View.GONE);
                holder.date2.setVisibility(View.VISIBLE);
                // This color is overridden right below, because the title check always sets the
                // final message color.
                holder.message.setTextColor(Color.parseColor("#343434"));
            }


            // Without a title the summary takes the darker #343434. With a title it switches to
            // the lighter #888888 under it.
            if (StringUtils.isTrimEmpty(pushList.getTitle())) {
                holder.title.setVisibility(View.GONE);
                holder.message.setTextColor(Color.parseColor("#343434"));
            } else {
                holder.message.setTextColor(Color.parseColor("#888888"));
                holder.title.setVisibility(View.VISIBLE);
            }

            // A blank summary hides the message view entirely.
            if (StringUtils.isTrimEmpty(pushList.getSummary())) {
                holder.message.setVisibility(View.GONE);
            } else {
                holder.message.setVisibility(View.VISIBLE);
            }

            // The listener is set on every bind, so a recycled row always refers to the item now
            // shown in it.
            holder.linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否 是 私募
                    if (holder.Label.getText().toString().contains("私募")) {
                        showProgressDialog("正在加载..");
                        // Because this call always returns false, the direct navigation below is
                        // reached only for rows without 私募.
                        boolean qualified = isPrivatePlacementQualificationVerification(pushList);
                        if (!qualified) {
                            return;
                        }
                    }
                    holderLinearOnClick(pushList);
                }
            });

            return view;
        }
    }

    /**
     * Shared by a plain row tap and by the qualification callback when the investor flag is "1" or
     * "2". Transaction categories never navigate.
     */
    void holderLinearOnClick(PushList pushList){
        //交易变动 不需要点击跳转。
        if (type.contains("交易")) {
            //不跳转
        } else {
            //无链接时
            if (StringUtils.isTrimEmpty(pushList.getLinkUrl())) {
                // With no link, the whole PushList is passed as the "message" extra to the in-app
                // detail screen.
                Intent intent = new Intent(MessageListActivity.this, MessageActivity2.class);
                intent.putExtra("message", pushList);
                startActivity(intent);
            } else if (!StringUtils.isTrimEmpty(pushList.getLinkUrl())) {
                // With a link, WebActivity gets the message title and the link under "title" and
                // "Url".
                Intent intent = new Intent(MessageListActivity.this, WebActivity.class);
                intent.putExtra("title", pushList.getTitle());
                intent.putExtra("Url", pushList.getLinkUrl());
                startActivity(intent);
            }
        }
    }
}
