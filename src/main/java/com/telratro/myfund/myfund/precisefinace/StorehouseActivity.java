/*
 * Shows the rebalancing records for one fund and opens a detail screen for a tapped record.
 * initViews fills the fund name from the intent and starts the request, sending the "index" extra
 * as the record id. The HTTP callback reads the response, then moves to the UI thread to show
 * either the list or the empty view kong. recordList is shared between the response handler and
 * the item-click listener, which copies the tapped record's reason and ChangeDate, plus the fund
 * name and index, into the next intent.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunChangeRecord;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.Unity;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StorehouseActivity  extends BaseActivity {

    private TextView name;
    private LinearLayout kong;
    private ListView lv;
    private List<AppJingZhunChangeRecord> recordList;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_storehouse);
    }

    @Override
    protected void initViews() {
        setTitle("调仓记录");
        name = findViewById(R.id.name);
        kong = findViewById(R.id.kong);
        name.setText(getIntent().getStringExtra("fundName"));
        lv = findViewById(R.id.lv);
        AppJingZhunChangeRecord();

    }

    /**
     * The progress dialog shown here is closed on failure and at the end of the response handler.
     */
    private void AppJingZhunChangeRecord() {
        showProgressDialog();
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a missing extra into the text "null" rather than a null map
        // value.
        map.put("id",getIntent().getStringExtra("index")+"");
        OkHttp3Util.doGet2(Url_8484.AppJingZhunChangeRecord,map,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                @Override
                public void run() {
                            disMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before switching threads. The status
                // code is captured alongside it, so the UI runnable needs only final locals.
                final String result = response.body().string();
                final  int  code=response.code();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 200 with a non-empty body is parsed; any other status or an
                        // empty body shows kong and hides the list.
                        if (code==200) {
                            if (result.length()>0) {
                                // A failure while unwrapping or parsing is swallowed, leaving the
                                // visibility of kong and the list unchanged.
                                try {
                                    String s = XMLUtils.xmlReturn(result, StorehouseActivity.this);
                                    recordList = JSON.parseArray(s, AppJingZhunChangeRecord.class);
                                    kong.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                    StroeAdapter stroeAdapter=new StroeAdapter(recordList,StorehouseActivity.this);
                                    lv.setAdapter(stroeAdapter);
                                    Unity.setListViewHeightBasedOnChildren(lv);
                                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // position indexes recordList directly because the
                                            // adapter was built from that same list.
                                            Intent intent=new Intent(StorehouseActivity.this,Storehouse_historyActivity.class);
                                            intent.putExtra("fundName",getIntent().getStringExtra("fundName"));
                                            intent.putExtra("reason",recordList.get(position).getReason());
                                            intent.putExtra("ChangeDate",recordList.get(position).getChangeDate());
                                            intent.putExtra("index",getIntent().getStringExtra("index"));
                                            startActivity(intent);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            } else {
                                kong.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);
                            }
                        }else {
                            kong.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        }
                            // Placed after all branches so the dialog closes whichever branch ran,
                            // including a caught parse failure.
                            disMissDialog();
                        }

                    });

                }

        });

    }


    @Override
    protected void onViewClick(View v) {

    }
}
