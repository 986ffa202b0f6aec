/*
 * Lists every manager of a fund with their yields and a link to each manager's page.
 * `setContentView` reads the "managerCode" extra, which `ManagerFragment` fills with a fund code,
 * then requests `Url_8484.SimuMangerNew1` and shows the progress dialog. The response is passed
 * through `XMLUtils.xmlReturn`, parsed into `MoreManager` objects, appended to `infos`, and a new
 * `MyAdapater` is set on the list view that `initViews` assigns. The adapter reads `infos`
 * directly, binding each row through a `ViewHolder`. Each row's "more" link opens
 * `SiMuFundManagerActivity` with that row's manager code.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telratro.myfund.R;
import com.telratro.myfund.api.OkHttp3Util;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.privateplacement.MoreManager;
import com.telratro.myfund.myfund.simu.SiMuFundManagerActivity;
import com.telratro.myfund.myfund.url.Url_8484;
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

public class ManagerMoreActivity extends BaseActivity {

    /**
     * Shared by the response handler, which appends to it, and the adapter, which reads it for the
     * count, each row and each click.
     */
    private List<MoreManager> infos = new ArrayList<MoreManager>();
    private ListView lv_jjmg_title;
    private String fundcode;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_jjmanager_new);

        // Despite the key name, this holds the fund code and is sent as the "fundcode" parameter.
        fundcode= getIntent().getStringExtra("managerCode");

        initData();
        showProgressDialog();
    }

    private void initData() {
        Map<String,String> map = new HashMap<String,String>();
        map.put("fundcode",fundcode);
        OkHttp3Util.doGet2(Url_8484.SimuMangerNew1,map, new Callback() {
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
                // The body is read into a String on the callback thread, and only the finished
                // text is handed to the UI thread.
                final String json = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            // The dialog is dismissed before the body is checked, so an empty
                            // reply and a parse error both leave an empty list with no dialog.
                            disMissDialog();
                        if (json!=null&&!json.equals(""))
                        {
                            Log.i("TAG",json+"*******************json****************");
                            try {
                                String xmlReturn = XMLUtils.xmlReturn(json, ManagerMoreActivity.this);
                                // If parsing fails, or yields no list for `addAll`, the catch only
                                // prints the trace and the list view keeps no adapter.
                                List<MoreManager> list = JSON.parseArray(xmlReturn, MoreManager.class);
                                infos.addAll(list);
                                // A new adapter is created on each reply and attached over any
                                // earlier one.
                                MyAdapater myAdapater = new MyAdapater();
                                lv_jjmg_title.setAdapter(myAdapater);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle("基金经理");
        lv_jjmg_title = (ListView) findViewById(R.id.lv_jjmg_title);
    }

    @Override
    protected void onViewClick(View view) {

    }

    class MyAdapater extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 for a null list. `infos` is initialized in its declaration and is never
            // reassigned in this class.
            return infos==null?0:infos.size();
        }

        @Override
        public Object getItem(int i) {
            return infos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row already carries its `ViewHolder` in the tag, so `findViewById` runs
            // only for freshly inflated rows.
            if (view ==null)
            {
                view = View.inflate(ManagerMoreActivity.this, R.layout.manager_item, null);
                holder= new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.year = (TextView) view.findViewById(R.id.year);
                holder.huibao = (TextView) view.findViewById(R.id.huibao);
                holder.qxjj = (TextView) view.findViewById(R.id.qxjj);
                holder.thisyear = (TextView) view.findViewById(R.id.thisyear);
                holder.introduction = (TextView) view.findViewById(R.id.introduction);
                holder.more = (TextView) view.findViewById(R.id.more);
                holder.view = view.findViewById(R.id.view);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) view.getTag();
            }

            final MoreManager moreManager = infos.get(position);
            String managerName = getValue(moreManager.getManager_name());
            holder.name.setText(managerName);
            String workYear = getValue(moreManager.getWork_year());
            holder.year.setText("从业年限"+workYear+"年");

            //设置回报颜色
            String establishYield = getValue(moreManager.getManger_yield_establish());
            holder.huibao.setText(establishYield);
            // For the since-inception yield, "--" is black, a leading minus is `Color.GREEN` and
            // any other value is `Color.RED`. The YTD yield below uses the hex greens and reds
            // instead.
            if(establishYield.equals("--")){
                holder.huibao.setTextColor(Color.BLACK);
            }else{
                if(establishYield.startsWith("-")){
                    holder.huibao.setTextColor(Color.GREEN);
                }else{
                    holder.huibao.setTextColor(Color.RED);
                }
            }

            String fundCount = getValue(moreManager.getCounter_present());
            holder.qxjj.setText("旗下基金"+fundCount+"只");

            //设置今年以来收益颜色
            String ytdYield = getValue(moreManager.getManger_yield_YTD());
            holder.thisyear.setText(ytdYield);
            if(ytdYield.equals("--")){
                holder.thisyear.setTextColor(Color.BLACK);
            }else{
                if(ytdYield.startsWith("-")){
                    holder.thisyear.setTextColor(Color.parseColor("#04A000"));
                }else{
                    holder.thisyear.setTextColor(Color.parseColor("#ED0000"));
                }
            }


            String resume = getValue(moreManager.getResume());
            holder.introduction.setText("经理简介："+resume);
            // The listener is replaced on every bind, so a recycled row always opens the manager
            // at its current position.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ManagerMoreActivity.this, SiMuFundManagerActivity.class);
                    intent.putExtra("managerCode",infos.get(position).getManager_code());
                    startActivity(intent);
                }
            });
            // The divider is hidden only on the last row and explicitly shown otherwise, because a
            // recycled row keeps whatever visibility it had before.
            if(position==infos.size()-1){
                holder.view.setVisibility(View.GONE);
            }else{
                holder.view.setVisibility(View.VISIBLE);
            }
            return view;
        }
        /**
         * Holds one row's widgets so that a recycled row can be re-bound without looking them up
         * again.
         */
        class ViewHolder{
            TextView name;
            TextView year;
            TextView huibao;
            TextView qxjj;
            TextView thisyear;
            TextView introduction;
            TextView more;
            View view;
        }
    }

    /**
     * Treats null, blank, the literal text "null" and "--" as missing and shows "--". Other values
     * are trimmed, so " 3.2% " becomes "3.2%", unlike `ManagerFragment`'s `getShowValue`, which
     * returns values untrimmed.
     */
    private String getValue(String value){
        if(value==null||value.trim().isEmpty()||value.equals("null")||value.equals("--")){
            value="--";
        }
        return value.trim();
    }



}
