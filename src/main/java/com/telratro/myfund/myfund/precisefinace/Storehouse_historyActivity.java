/*
 * Shows one rebalance record. The header texts come straight from intent extras, then an
 * asynchronous GET with the record id and change date fetches per-fund rows. The reply is
 * unwrapped by XMLUtils.xmlReturn, parsed by fastjson into AppJingZhunChangeRecordMore items and
 * mapped into a three-column SimpleAdapter. The progress dialog shown before the request is
 * dismissed on both failure and response.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunChangeRecordMore;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 一次调仓的详情：组合名、调仓日期、原因，以及各基金调仓前后的占比
 */
public class Storehouse_historyActivity extends BaseActivity {
    private ListView lv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_storehouse_history);
    }

    @Override
    protected void initViews() {
        setTitle("调仓详情");
        ((TextView) findViewById(R.id.name)).setText(getIntent().getStringExtra("fundName"));
        ((TextView) findViewById(R.id.tv_change_date)).setText(getIntent().getStringExtra("ChangeDate"));
        ((TextView) findViewById(R.id.tv_change_reason)).setText(getIntent().getStringExtra("reason"));
        lv = findViewById(R.id.lv);
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // Appending "" turns a missing extra into the text "null" instead of a null map value.
        map.put("id", getIntent().getStringExtra("index") + "");
        map.put("ChangeDate", getIntent().getStringExtra("ChangeDate") + "");
        OkHttp3Util.doGet2(Url_8484.AppJingZhunChangeRecordMore, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                disMissDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so its text is captured here before the
                // UI-thread block uses it.
                final String result = response.body().string();
                runOnUiThread(() -> {
                    disMissDialog();
                    try {
                        String s = XMLUtils.xmlReturn(result, Storehouse_historyActivity.this);
                        List<Map<String, String>> rows = new ArrayList<>();
                        // A parse failure or a null list throws inside the try, and the
                        // empty-state toast is shown instead of a list.
                        for (AppJingZhunChangeRecordMore more : JSON.parseArray(s, AppJingZhunChangeRecordMore.class)) {
                            Map<String, String> row = new HashMap<>();
                            // Joins name and code; for example, name Fund X with code 123456
                            // becomes Fund X(123456).
                            row.put("name", more.getFundName() + "(" + more.getFundCode() + ")");
                            row.put("last", more.getFundProportionLast());
                            row.put("later", more.getFundProportionLater());
                            rows.add(row);
                        }
                        // The keys name, last and later bind in order to the three text views of
                        // each row.
                        lv.setAdapter(new SimpleAdapter(Storehouse_historyActivity.this, rows, R.layout.item_storehouse_history,
                                new String[]{"name", "last", "later"}, new int[]{R.id.tv_fund_name, R.id.tv_last, R.id.tv_later}));
                    } catch (Exception e) {
                        showToast("暂无调仓详情");
                    }
                });
            }
        });
    }

    @Override
    protected void onViewClick(View v) {
    }
}
