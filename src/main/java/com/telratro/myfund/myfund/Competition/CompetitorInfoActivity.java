/*
 * Shows the signed-in competitor's name and a masked id from the "Setting2" preferences, plus the
 * amount passed as the "GetZh" intent extra.
 */
package com.telratro.myfund.myfund.Competition;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

public class CompetitorInfoActivity extends BaseActivity {
    private SharedPreferences preferences;
    private String custname;
    private String id;
    private String getZh;
    private TextView Name;
    private TextView PhoneNumber;
    private TextView GetZh;
    private TextView Date;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competitor_info);
        preferences = getSharedPreferences("Setting2", Context.MODE_PRIVATE);
        custname = preferences.getString("custname", null);
        id = preferences.getString("id", null);
        getZh = getIntent().getStringExtra("GetZh");
    }

    @Override
    protected void initViews() {
        setTitle("个人信息");
        Name = (TextView) findViewById(R.id.Name);
        PhoneNumber = (TextView) findViewById(R.id.PhoneNumber);
        GetZh = (TextView) findViewById(R.id.GetZh);
        Date = (TextView) findViewById(R.id.Date);

        Name.setText(custname);
        // Keeps the first three characters, replaces indexes 3 to 6 with four stars and keeps the
        // rest. Example: "13812345678" becomes "138****5678". An id shorter than 7 characters
        // makes substring throw, and a null id throws as well.
        String idHead = id.substring(0, 3);
        String idTail = id.substring(7, id.length());
        String maskedId = idHead + "****" + idTail;
        PhoneNumber.setText(maskedId);
        // A missing extra is concatenated as the text "null".
        GetZh.setText(getZh+"元");
    }

    @Override
    protected void onViewClick(View v) {

    }
}
