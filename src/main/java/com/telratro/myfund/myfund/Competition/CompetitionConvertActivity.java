/*
 * Shows a list screen in which each row shows one generated code string, and tapping a row opens
 * CompetitionConvertXqActivity with a fixed set of extras. test() fills the shared strings list,
 * and the inner Adapter reads that same list for its row count, items and row text. The ViewHolder
 * tag on each row lets recycled views skip repeated child lookups.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CompetitionConvertActivity extends BaseActivity {

    private ListView LV;
    /**
     * Starts empty, so the adapter reports zero rows until test() has added entries.
     */
    private List<String> strings=new ArrayList<String>();

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_maichu);
        // Each call to test() appends another 20 entries rather than replacing the list.
        test();
    }

    @Override
    protected void initViews() {
        setTitle("转换");
        LV = (ListView) findViewById(R.id.LV);
    }

    @Override
    protected void onViewClick(View v) {

    }

    private void test(){
        // Concatenates "0000" with the index, so i=3 gives "00003" and i=15 gives "000015", making
        // later codes one character longer.
        for (int i = 0; i <20 ; i++) {
            strings.add("0000"+i);
        }
    }
    private class Adapter extends BaseAdapter {


        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int position) {
            return strings.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView==null){
                convertView= LayoutInflater.from(CompetitionConvertActivity.this).inflate(R.layout.competition_item2,parent,false);
                viewHolder=new ViewHolder();
                viewHolder.FundName= (TextView) convertView.findViewById(R.id.FundName);
                viewHolder.FundCode= (TextView) convertView.findViewById(R.id.FundCode);
                viewHolder.LvItem= (LinearLayout) convertView.findViewById(R.id.lv_item);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.FundCode.setText(strings.get(position));
            // A new listener replaces the one from the row's previous position on every bind, and
            // every row sends the same extras regardless of position.
            viewHolder.LvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CompetitionConvertActivity.this,CompetitionConvertXqActivity.class);
                    intent.putExtra("FundName","国泰成长优选混合");
                    intent.putExtra("FundCode","020026");
                    intent.putExtra("ShareType","A");
                    intent.putExtra("Tano","02");
                    intent.putExtra("Availbal","200");
                    startActivity(intent);
                }
            });

            return convertView;
        }
        /**
         * Caches a row's child views, stored on the row as its tag.
         */
        class ViewHolder {
            TextView FundName;
            TextView FundCode;
            LinearLayout LvItem;
        }
    }
}
