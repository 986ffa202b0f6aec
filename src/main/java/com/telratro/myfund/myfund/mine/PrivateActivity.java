/*
 * Lists the user's private fund holdings. initViews wires the adapter and row taps, shows the
 * total passed by the caller, and calls getPosition, which posts the user's ID number to
 * GET_PROBATEPOSION. A successful reply replaces the shared list, recomputes the total from each
 * holding's current amount and refreshes the adapter. Tapping a row opens SiMuAssestInfo with that
 * holding's details and session data.
 */
package com.telratro.myfund.myfund.mine;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.simu.SiMuAssestInfo;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.utils.SimpleUtil;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 私募资产：我的资产页点“私募基金”进入（extra zichan 为调用页显示的私募资产）。
 * 用身份证号查私募持仓（Url.GET_PROBATEPOSION），列出每只产品的市值、持有收益、净值。
 */
public class PrivateActivity extends BaseActivity {
    private TextView tv_total;
    private TextView tv_empty;
    private ListView lv_private;
    /**
     * Backs both the adapter and the click listener; it is changed only on the UI thread, inside
     * the response handler.
     */
    private final List<PrivateBean.DataBean> list = new ArrayList<>();
    /**
     * Groups thousands and keeps two decimals, so 12345.6 becomes 12,345.60.
     */
    private final DecimalFormat df = new DecimalFormat("#,##0.00");

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_private);
    }

    @Override
    protected void initViews() {
        setTitle("私募资产");
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_private = (ListView) findViewById(R.id.lv_private);
        // adapter is a field initialiser, so it already exists here even though it is declared
        // further down.
        lv_private.setAdapter(adapter);
        lv_private.setOnItemClickListener((parent, view, position, id) -> {
            PrivateBean.DataBean item = list.get(position);
            // Amounts are formatted with df, while profit and net value are sent as plain
            // String.valueOf text; custNo and sessionid come from the App context.
            startActivity(new Intent(this, SiMuAssestInfo.class).putExtra("name", item.getSname())
                    .putExtra("fundcode", item.getFundcode()).putExtra("innerCode", item.getInnerCode())
                    .putExtra("floatprofit", String.valueOf(item.getFloatprofit())).putExtra("confirmedvol", df.format(item.getCurramount()))
                    .putExtra("confirmedvol2", df.format(item.getAmountvol())).putExtra("nav", String.valueOf(item.getCurrnav()))
                    .putExtra("busidate", item.getNavdate()).putExtra("dividendmethod", item.getDividendmethod())
                    .putExtra("dingdnahao", item.getAppsheetserialno()).putExtra("custNo", App.getContext().getCustno())
                    .putExtra("sessionid", App.getContext().getSessionid()));
        });
        String zichan = getIntent().getStringExtra("zichan");
        // The caller's figure is shown only if it is made of digits, commas, dots and minus signs.
        // So "1,234.56" shows as is, and anything else shows "--" until the reply arrives.
        tv_total.setText(zichan != null && zichan.matches("[-\\d,.]+") ? zichan : "--");
        showProgressDialog();
        getPosition();
    }

    /**
     * 私募持仓
     */
    private void getPosition() {
        try {
            JSONObject object = new JSONObject();
            // JSONObject.put can throw JSONException, which the outer catch handles by closing the
            // dialog and reporting the error.
            object.put("identify", App.getContext().getIdCard());
            OkHttp3Util.postJson(Url.GET_PROBATEPOSION, object, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On failure the empty hint is shown on the UI thread, while the error report
                    // is sent from the callback thread.
                    runOnUiThread(() -> {
                        disMissDialog();
                        tv_empty.setVisibility(View.VISIBLE);
                    });
                    SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getPosition", "onFailure");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String json = response.body().string();
                    runOnUiThread(() -> {
                        disMissDialog();
                        try {
                            PrivateBean bean = JSON.parseObject(XMLUtils.xmlReturn(json, PrivateActivity.this, "2"), PrivateBean.class);
                            // A failed reply shows the server message and keeps the current list.
                            // A success with no data also leaves the list and total unchanged.
                            if (!bean.isSuccess()) {
                                showToastCenter(bean.getMessage());
                            } else if (bean.getData() != null) {
                                list.clear();
                                list.addAll(bean.getData());
                                double total = 0;
                                for (PrivateBean.DataBean item : list) {
                                    total += item.getCurramount();
                                }
                                tv_total.setText(df.format(total));
                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getPosition", "onResponse");
                        }
                        // Runs after every branch, including a parse error, so the empty hint
                        // always matches the list size.
                        tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    });
                }
            });
        } catch (Exception e) {
            disMissDialog();
            SimpleUtil.getInstance().sendErrorMessageInfo(e, getClass().toString(), "getPosition", "error");
        }
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView and look up their text views each time.
            if (convertView == null) {
                convertView = View.inflate(PrivateActivity.this, R.layout.item_private_asset, null);
            }
            PrivateBean.DataBean item = list.get(position);
            // Holding profit is current amount minus cost. A holding of 1200 against a cost of
            // 1000 shows +200.00; a loss keeps df's minus sign, and zero shows 0.00 with no sign.
            double profit = item.getCurramount() - item.getCostamount();
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getSname());
            ((TextView) convertView.findViewById(R.id.tv_amount)).setText(df.format(item.getCurramount()));
            ((TextView) convertView.findViewById(R.id.tv_profit)).setText((profit > 0 ? "+" : "") + df.format(profit));
            ((TextView) convertView.findViewById(R.id.tv_nav)).setText(item.getCurrnav() + "(" + item.getNavdate() + ")");
            return convertView;
        }
    };

    @Override
    protected void onViewClick(View v) {

    }
}
