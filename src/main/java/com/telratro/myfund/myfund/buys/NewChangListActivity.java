/*
 * Lists the funds that the fund passed in by the launching Intent can be converted into, and
 * returns the chosen one to the caller. On every resume it posts the fund code, TA number, share
 * type and session id to the server, runs the body through XMLUtils.xmlReturn and parses it with
 * Gson into ChangeBean. A successful, non-empty result fills the list through the inner adapter;
 * anything else shows the no-data layout. Tapping a row's submit view stores the target fund's
 * code, name, bracketed label and risk level in the result Intent and finishes the activity.
 */
package com.telratro.myfund.myfund.buys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.buys.fragment.ChangeBean;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewChangListActivity extends BaseActivity {

    private View header;
    private ListView bottom_list_view;
    private String fundCode;
    private String shareType;
    private LinearLayout llNodata;
    private ChangeBean changeBean;
    private BottomListAdapter adapter;
    /**
     * Passed unchanged to setResult; 0 is the platform's RESULT_CANCELED value, so the caller
     * receives that code together with the fund extras.
     */
    private int resultCode = 0;
    /**
     * These four fields are written only by a row's click handler, just before they are copied
     * into the result Intent.
     */
    private String changeTargetFund = "";
    private String targetFundCode = "";
    private String targetFundName = "";
    private String tano;
    private String FxDj;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_change_list);
        Intent intent = getIntent();
        // The extras are read once here and reused by every request made from onResume.
        fundCode = intent.getStringExtra("fundCode");
        tano = intent.getStringExtra("tano");
        shareType = intent.getStringExtra("shareType");

    }

    @Override
    protected void initViews() {

        setTitle("基金转换");
        header = findViewById(R.id.title_home);
        //设置沉浸式标题栏
        ImmersionBar.with(this).titleBar(header).init();
        bottom_list_view = (ListView) findViewById(R.id.bottom_list_view);
        llNodata = findViewById(R.id.ll_noData);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the request on each resume refreshes the list whenever the screen returns to the
        // foreground, and each successful response replaces the adapter.
        initData3(fundCode, tano, shareType);
    }

    @Override
    protected void onViewClick(View v) {

    }

    // 获取可转换的目标基金列表
    private void initData3(String fundCode, String tano, String shareType) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", App.getContext().getSessionid());
        map.put("fundcode", fundCode);
        map.put("tano", tano);
        map.put("sharetype", shareType);

        OkHttp3Util.doPost(Url.GET_CHANGEFORFUNDTWONEW, map, new Callback() {

            @Override
            public void onFailure(Call call, IOException throwable) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                    }

                });

            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The body is read on OkHttp's background thread, before switching to the UI
                // thread, because string() performs I/O and consumes the body.
                final String json = response.body().string();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // An empty body leaves both the list and the no-data view exactly as they
                        // were.
                        if (json == null || json.equals("")) {

                        } else {
                            String str = XMLUtils.xmlReturn(json,
                                    NewChangListActivity.this, "2");

                            try {
                                changeBean = new Gson().newBuilder().create()
                                        .fromJson(str, ChangeBean.class);
                                // The conditions short-circuit left to right, so a null bean shows
                                // the no-data view, while a null data list throws and is handled
                                // by the catch below.
                                if (changeBean != null &&
                                        changeBean.getData().size() > 0 &&
                                        changeBean.isSuccess()) {
                                    bottom_list_view.setVisibility(View.VISIBLE);
                                    adapter = new BottomListAdapter(
                                            NewChangListActivity.this,
                                            changeBean.getData());
                                    bottom_list_view.setAdapter(adapter);
                                    llNodata.setVisibility(View.GONE);
                                } else {
                                    llNodata.setVisibility(View.VISIBLE);
                                    bottom_list_view.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {

                                // Parse or display errors are reported through SimpleUtil instead
                                // of crashing, and both views keep their previous visibility.
                                SimpleUtil.getInstance().sendErrorMessageInfo(
                                        e, getClass().toString(), "initData",
                                        "onResponse");
                            }
                        }
                    }

                });

            }

        });

    }

    /**
     * Declared as an inner (non-static) class so the click handler can write the activity's fields
     * and call setResult and finish.
     */
    public class BottomListAdapter extends BaseAdapter {
        private Context context;

        public BottomListAdapter(Context context,
                                 List<ChangeBean.DataBean> data) {
            changeFundArray = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return changeFundArray.size();
        }

        @Override
        public Object getItem(int position) {
            return changeFundArray.get(position);
        }

        @Override
        public long getItemId(int position) {
            return changeFundArray.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.new_bottom_dialog_item, null);
                vh = new ViewHolder();
                vh.fund_name = (TextView) convertView
                        .findViewById(R.id.fund_name);
                vh.fund_code = (TextView) convertView
                        .findViewById(R.id.fund_code);
                vh.fund_one_year_redound = (TextView) convertView
                        .findViewById(R.id.fund_one_year_redound);
                vh.submit = convertView.findViewById(R.id.submit);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            final ChangeBean.DataBean change = changeFundArray.get(position);

            vh.fund_name.setText(change.getFundname());
            vh.fund_code.setText(change.getTargetfundcode());
            //基金近一年收益
            if (change.getOneYearRedound() > 0.0) {
                vh.fund_one_year_redound.setTextColor(Color.parseColor("#D62323"));
            } else {
                vh.fund_one_year_redound.setTextColor(Color.parseColor("#22A273"));
            }
            try {
                // The "#.#%" pattern multiplies by 100, so the value is divided by 100 first:
                // 12.34 becomes 0.1234 and displays as "12.3%", and 5.0 displays as "5%".
                vh.fund_one_year_redound.setText(decimalFormat.format(change.getOneYearRedound() / 100.0));
            } catch (Exception e) {
                vh.fund_one_year_redound.setText("0.0%");
            }

            // The listener is set on every bind so that a recycled row always captures the bean
            // for its current position.
            vh.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label joins the code and the name, e.g. code "000001" gives "[000001]"
                    // followed by the fund name.
                    changeTargetFund = "[" + change.getTargetfundcode() + "]" + change.getFundname();
                    targetFundCode = change.getTargetfundcode();
                    targetFundName = change.getFundname();
                    FxDj = change.getRisklevel();

                    //初始化Intent
                    Intent intent = new Intent();
                    //将数据放到intent
                    intent.putExtra("changeTargetFund", changeTargetFund);
                    intent.putExtra("targetFundCode", targetFundCode);
                    intent.putExtra("targetFundName", targetFundName);
                    intent.putExtra("FxDj", FxDj);
                    //设置返回结果
                    setResult(resultCode, intent);
                    // Closing the screen delivers the result Intent to the activity that started
                    // this one for a result.
                    finish();
                }
            });

            return convertView;
        }

        /**
         * One formatter is shared by all rows of this adapter; it is used only from getView on the
         * UI thread.
         */
        DecimalFormat decimalFormat = new DecimalFormat("#.#%");
        /**
         * Set in the constructor and read by getCount, getItem, getItemId and getView.
         */
        private List<ChangeBean.DataBean> changeFundArray;

        class ViewHolder {
            TextView fund_name;
            TextView fund_code;
            TextView fund_one_year_redound;
            TextView submit;
        }

    }


}
