/*
 * Shows how one fund combination is split across fund types. initViews reads the "fundName" and
 * "index" extras, shows the name, then requests the configuration with "index" as the id
 * parameter. The response handler runs on the UI thread. It sorts each ConfigList entry into one
 * of four lists by its Fundtype and records that group's Proportion. It then attaches a MyAdapter
 * to each of the four list views and shows the four proportions. The lists and proportion strings
 * are fields that the callback fills and then reads when it sets the adapters and labels.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.AppJingZhunCombineConfig;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;
import com.telratro.myfund.myfund.url.Url_8484;
import com.telratro.myfund.utils.NoScrollListview;
import com.telratro.myfund.utils.XMLUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row opens PublicFundActivity with the code and name of the fund it shows.
 */
public class JzlcListActivity extends BaseActivity {


    private TextView name;
    private NoScrollListview lv1;
    private NoScrollListview lv2;
    private NoScrollListview lv3;
    private NoScrollListview lv4;
    private TextView gupiao;
    private TextView zhaiquan;
    private TextView huobi;
    private TextView hunhe;
    /**
     * fundlist1 holds the "股票型" funds shown in lv1, fundlist2 "债券型" in lv2, fundlist3 "货币型" in lv3
     * and fundlist4 "混合型" in lv4. They are only appended to, and each MyAdapter keeps a reference
     * to its list.
     */
    private List<AppJingZhunCombineConfig> fundlist1=new ArrayList<>();
    private List<AppJingZhunCombineConfig> fundlist2=new ArrayList<>();
    private List<AppJingZhunCombineConfig> fundlist3=new ArrayList<>();
    private List<AppJingZhunCombineConfig> fundlist4=new ArrayList<>();
    /**
     * These four fields hold the group proportions. Any group absent from the response keeps "0%".
     * Equity takes the "货币型" value shown in huobi, gupiaos the "股票型" value in gupiao, Currency the
     * "债券型" value in zhaiquan, and Bond the "混合型" value in hunhe.
     */
    private String Equity="0%";
    private String gupiaos="0%";
    private String Currency="0%";
    private String Bond="0%";
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_jzlc_list);
    }

    @Override
    protected void initViews() {
        setTitle("配置详情");
        name = ((TextView) findViewById(R.id.name));
        // The title comes straight from the "fundName" extra. If that extra is missing, setText
        // gets null and shows empty text.
        name.setText(getIntent().getStringExtra("fundName"));
        lv1 = (NoScrollListview) findViewById(R.id.equitys);
        lv2 = (NoScrollListview) findViewById(R.id.bonds);
        // R.id.huobi is a list view. The matching proportion label is R.id.huobi1, and the same
        // pattern holds for hunhe and hunhe1.
        lv3 = (NoScrollListview) findViewById(R.id.huobi);
        lv4 = (NoScrollListview) findViewById(R.id.hunhe);
        gupiao = ((TextView) findViewById(R.id.gupiao));
        zhaiquan = ((TextView) findViewById(R.id.zhaiquan));
        huobi = ((TextView) findViewById(R.id.huobi1));
        hunhe = ((TextView) findViewById(R.id.hunhe1));
        // The request is started last, so every view field is assigned before the callback can
        // touch it.
        AppJingZhunCombineConfig();
    }

    private void AppJingZhunCombineConfig() {
        Map<String,String> map=new HashMap<>();
        // The "index" extra becomes the id parameter. If the extra is missing, null is put into
        // the map.
        map.put("id",getIntent().getStringExtra("index"));
        OkHttp3Util.doGet2(Url_8484.AppJingZhunCombineConfig, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the only action is dismissing the dialog on the UI thread. The lists
                // stay empty and the labels keep their layout text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        disMissDialog();
                    }
                });



            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                 // The body and status code are read here, outside the UI Runnable, and captured
                 // as finals. An OkHttp body can be consumed only once.
                 final String json=response.body().string();
                 final int code=response.code();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 status skips parsing but still reaches disMissDialog at the
                        // end of the Runnable.
                        if (code==200){
                            try {
                                // The raw body and this activity go through XMLUtils.xmlReturn.
                                // Its result must be a JSON object with a ConfigList array,
                                // otherwise a JSONException is thrown.
                                String s = XMLUtils.xmlReturn(json, JzlcListActivity.this);
                                JSONObject object = new JSONObject(s);
                              JSONArray  array=object.getJSONArray("ConfigList");
                                Log.e("ConfigList-----", "run: "+array.toString());

                                for (int i = 0; i <array.length() ; i++) {

                                    JSONObject jsonObject = array.getJSONObject(i);
                                    String proportion = jsonObject.getString("Proportion");
                                    JSONArray jsonArray = jsonObject.getJSONArray("Fundlist");
                                 Log.e("返回数", "run: "+jsonArray.length());
                                    String fundtype = jsonObject.getString("Fundtype");
                                    // Fundtype is mapped to a tag first. An unrecognised type
                                    // keeps -1, matches no case in the next switch, and its entry
                                    // is skipped along with its funds.
                                    int tag=-1;
                                    switch (fundtype){
                                        case "货币型":
                                            tag=0;
                                            break;
                                        case "债券型":
                                            tag=1;
                                            break;
                                        case "混合型":
                                            tag=2;
                                            break;
                                        case "股票型":
                                            tag=3;
                                            break;
                                    }
                                    // Each tag routes to its own proportion field and list. For
                                    // example, an entry with Fundtype "债券型", Proportion "30%" and
                                    // two funds sets Currency to "30%" and appends two items to
                                    // fundlist2, which later appear in lv2 with "30%" in zhaiquan.
                                    // If two entries share a type, the later Proportion wins and
                                    // both fund sets are appended.
                                    switch (tag){
                                        case 0:
                                            Equity=proportion;

                                            for (int j = 0; j <jsonArray.length() ; j++) {
                                                // Every Fundlist element must carry FundCode,
                                                // FundName and FundPro. getString throws
                                                // JSONException when any of them is missing, which
                                                // aborts the whole parse.
                                                AppJingZhunCombineConfig appJingZhunCombineConfig=new AppJingZhunCombineConfig();
                                                appJingZhunCombineConfig.setFundCode(jsonArray.getJSONObject(j).getString("FundCode"));
                                                appJingZhunCombineConfig.setFundName(jsonArray.getJSONObject(j).getString("FundName"));
                                                appJingZhunCombineConfig.setFundPro(jsonArray.getJSONObject(j).getString("FundPro"));
                                                fundlist3.add(appJingZhunCombineConfig);

                                            }
                                            break;

                                        case 1:
                                            Currency=proportion;
                                            for (int j = 0; j <jsonArray.length() ; j++) {
                                                AppJingZhunCombineConfig appJingZhunCombineConfig=new AppJingZhunCombineConfig();
                                                appJingZhunCombineConfig.setFundCode(jsonArray.getJSONObject(j).getString("FundCode"));
                                                appJingZhunCombineConfig.setFundName(jsonArray.getJSONObject(j).getString("FundName"));
                                                appJingZhunCombineConfig.setFundPro(jsonArray.getJSONObject(j).getString("FundPro"));
                                                fundlist2.add(appJingZhunCombineConfig);
                                            }

                                            break;
                                        case 2:
                                            Bond=proportion;
                                            for (int j = 0; j <jsonArray.length() ; j++) {
                                                AppJingZhunCombineConfig appJingZhunCombineConfig=new AppJingZhunCombineConfig();
                                                appJingZhunCombineConfig.setFundCode(jsonArray.getJSONObject(j).getString("FundCode"));
                                                appJingZhunCombineConfig.setFundName(jsonArray.getJSONObject(j).getString("FundName"));
                                                appJingZhunCombineConfig.setFundPro(jsonArray.getJSONObject(j).getString("FundPro"));
                                                fundlist4.add(appJingZhunCombineConfig);

                                            }
                                            break;

                                        case 3:

                                            gupiaos=proportion;
                                            for (int j = 0; j <jsonArray.length() ; j++) {
                                                AppJingZhunCombineConfig appJingZhunCombineConfig=new AppJingZhunCombineConfig();
                                                appJingZhunCombineConfig.setFundCode(jsonArray.getJSONObject(j).getString("FundCode"));
                                                appJingZhunCombineConfig.setFundName(jsonArray.getJSONObject(j).getString("FundName"));
                                                appJingZhunCombineConfig.setFundPro(jsonArray.getJSONObject(j).getString("FundPro"));

                                                fundlist1.add(appJingZhunCombineConfig);

                                            }
                                            break;
                                    }

                                }
                                // Adapters are attached only after every entry has been parsed. A
                                // JSONException at any point jumps to the catch, so no list or
                                // label is updated, although the dialog is still dismissed.
                                JzlcListActivity.MyAdapter myAdapter1=new JzlcListActivity.MyAdapter(fundlist1);
                                lv1.setAdapter(myAdapter1);
                                JzlcListActivity.MyAdapter myAdapter2=new JzlcListActivity.MyAdapter(fundlist2);
                                lv2.setAdapter(myAdapter2);
                                JzlcListActivity.MyAdapter myAdapter3=new JzlcListActivity.MyAdapter(fundlist3);
                                lv3.setAdapter(myAdapter3);
                                JzlcListActivity.MyAdapter myAdapter4=new JzlcListActivity.MyAdapter(fundlist4);
                                lv4.setAdapter(myAdapter4);


                                // The labels are filled from the fields set above. Groups missing
                                // from the response show their default "0%".
                                gupiao.setText(gupiaos);
                                zhaiquan.setText(Currency);
                                huobi.setText(Equity);
                                hunhe.setText(Bond);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        // This runs on success, on a non-200 status and after a parse error alike.
                        disMissDialog();
                    }
                });

            }
        });
    }

    /**
     * Rows handle their own clicks in MyAdapter, so nothing is handled here.
     */
    @Override
    protected void onViewClick(View v) {

    }

    /**
     * A read-only adapter over the list it was given. Its row count follows that list's size.
     */
    private class MyAdapter extends BaseAdapter {
        List<AppJingZhunCombineConfig> fundlist;

        public MyAdapter(List<AppJingZhunCombineConfig> fundlist) {
            this.fundlist = fundlist;
        }

        @Override
        public int getCount() {
            return fundlist.size();
        }

        @Override
        public Object getItem(int i) {

            return fundlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the row position.
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

          ViewHolder holder;
            // A row layout is inflated and its views cached in a ViewHolder only when no recycled
            // row is passed in. A recycled row reuses the holder stored in its tag.
            if (view==null){
                holder=new ViewHolder();
                view= LayoutInflater.from(JzlcListActivity.this).inflate(R.layout.item_topgroup2,viewGroup,false);
                holder.fundname = (TextView) view.findViewById(R.id.fundname);
                holder.fundcode = (TextView) view.findViewById(R.id.fundcode);
                holder.dayunit = (TextView) view.findViewById(R.id.dayunit);
                holder.rodio = (TextView) view.findViewById(R.id.rodio);
                holder.top_click = (LinearLayout) view.findViewById(R.id.top_click);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
            }
            AppJingZhunCombineConfig bean = fundlist.get(i);
            holder.fundname.setText(bean.getFundName());
            holder.fundcode.setText(bean.getFundCode());
            // Only name, code and FundPro are bound per row.
            holder.rodio.setText(bean.getFundPro());

            // A new listener is set on every bind, so a recycled row's click follows the item it
            // currently shows. The code and name are read back from the TextViews, which were just
            // set from this row's bean.
            holder.top_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(JzlcListActivity.this, PublicFundActivity.class);
                    intent.putExtra("fundCode", holder.fundcode.getText().toString());
                    intent.putExtra("fundName", holder.fundname.getText().toString());
                    startActivity(intent);
                }
            });
            return view;

        }

        /**
         * Caches a row's child views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            TextView fundname;
            TextView fundcode;
            TextView dayunit;
            TextView rodio;
            LinearLayout top_click;
        }
    }
}
