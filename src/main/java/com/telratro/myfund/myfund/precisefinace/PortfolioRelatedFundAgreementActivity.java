/*
 * Shows a list of fund entries handed over by the launching screen and opens the agreements screen
 * for the entry the user taps. initViews reads the ConfigureBean list from the "beans" extra and
 * binds it through MyAdapter. A tap forwards that entry's fund code, plus its name with the code
 * removed, to RelatedAgreementsActivity. MyAdapter reuses row views through a ViewHolder kept in
 * each row's tag and strips the fund code from each displayed name.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.group.ConfigureBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 组合相关基金协议界面
 */

public class PortfolioRelatedFundAgreementActivity extends BaseActivity {

    private ListView listView;
    private List<ConfigureBean> beans;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_prortoliorelated_fund_agreement);
    }

    @Override
    protected void initViews() {
        setTitle("组合相关基金协议");
        // The list arrives serialized under "beans"; when the extra is absent the list view gets
        // no adapter and no click listener, so it stays empty.
        beans = (List<ConfigureBean>) getIntent().getSerializableExtra("beans");

        listView = (ListView) findViewById(R.id.activity_prortoliorelated_fund_agreement_listview);
        if (beans != null) {
            listView.setAdapter(new MyAdapter(this, beans));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // ---------------功能----------------
                    // 跳转相关协议界面
                    // ---------------变量----------------
                    // 获取项的数据
                    ConfigureBean bean =  (ConfigureBean) parent.getItemAtPosition(position);
                    // 创建意图
                    Intent intent = new Intent(PortfolioRelatedFundAgreementActivity.this, RelatedAgreementsActivity.class);
                    // 携带数据
                    intent.putExtra("fundcode", bean.getFundcode());
                    // Removes every occurrence of the code from the name, so a name "Growth Fund
                    // 000001" with code "000001" becomes "Growth Fund "; a null code passes the
                    // name through unchanged.
                    intent.putExtra("fundname", bean.getFundcode() != null ? bean.getFundName().replace(bean.getFundcode(),"") : bean.getFundName());
                    // 启动意图
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onViewClick(View view) {

    }

    // 适配器
    private class MyAdapter extends BaseAdapter{

        /**
         * Holds the same list instance the activity read, so the adapter and the activity share
         * one list.
         */
        List<ConfigureBean> beans;
        Context context;

        public MyAdapter(Context context, List<ConfigureBean> beans){
            this.beans = beans;
            this.context = context;
        }

        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions; nothing here relies on stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder in its tag, so inflation and
            // findViewById run only for newly created rows.
            if (convertView == null){
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.activity_prortoliorelated_fund_agreement_listview_item, null);
                holder.fundName = (TextView) convertView.findViewById(R.id.activity_prortoliorelated_fund_agreement_listview_item_textview_fundname);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            Log.d("ConfigureBean", "getView: "+beans.get(position).getFundName());
            Log.d("ConfigureBean", "getView: "+beans.get(position).getFundcode());

            // The code is stripped only when it is non-null and contained in the name; otherwise
            // the full name is shown, which matches the text the click handler sends on.
            if (beans.get(position).getFundcode() != null && (beans.get(position).getFundName()).contains(beans.get(position).getFundcode())) {
                String  fundName = beans.get(position).getFundName().replace(beans.get(position).getFundcode(),"");
                holder.fundName.setText(fundName);
            }else {
                String fundname = beans.get(position).getFundName();
                holder.fundName.setText(fundname);
            }

            return convertView;
        }
        class ViewHolder{
            TextView fundName;
        }
    }
}
