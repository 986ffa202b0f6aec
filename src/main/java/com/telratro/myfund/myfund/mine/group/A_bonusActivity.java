/*
 * Detail screen that inflates its layout, looks up eight text views and writes only the "name"
 * intent extra into the title view. The other seven views keep what the layout gives them, and no
 * click is handled.
 */
package com.telratro.myfund.myfund.mine.group;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class A_bonusActivity extends BaseActivity {
    private TextView zuhe_title;
    private TextView zh_all;
    private TextView result;
    private TextView fh_name;
    private TextView card_fh;
    private TextView fhFE;
    private TextView data_fh;
    private TextView dingdan_id;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_a_bonus);
    }

    @Override
    protected void initViews() {
        zuhe_title = (TextView) findViewById(R.id.zuhe_title);
        zh_all = (TextView) findViewById(R.id.zh_all);
        result = (TextView) findViewById(R.id.result);
        fh_name = (TextView) findViewById(R.id.fh_name);
        card_fh = (TextView) findViewById(R.id.card_fh);
        fhFE = (TextView) findViewById(R.id.fhFE);
        data_fh = (TextView) findViewById(R.id.data_fh);
        dingdan_id = (TextView) findViewById(R.id.dingdan_id);

        // The title is the only value this screen fills, and it comes straight from the launching
        // intent's "name" extra.
        zuhe_title.setText(getIntent().getStringExtra("name"));

    }

    @Override
    protected void onViewClick(View view) {
    }
}
