/*
 * Shows a purchase result with the period taken from the dbegin and dbend extras. Its button opens
 * MyActivityGroup with Flag "0" and closes this screen.
 */
package com.telratro.myfund.myfund.home.fundmember;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;

public class DctSuccessActivity extends BaseActivity {
    private TextView date;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_dct_success);
    }

    @Override
    protected void initViews() {
        setTitle("购买结果");
        date = (TextView) findViewById(R.id.date);
        // The two extras are joined with 至, so "A" and "B" give "A至B". A missing extra appears as
        // "null", because string concatenation turns null into that text.
        date.setText(getIntent().getStringExtra("dbegin") + "至" + getIntent().getStringExtra("dbend"));
        findViewAddListener(R.id.btn);
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.btn) {
            Intent intent = new Intent(this, MyActivityGroup.class);
            intent.putExtra("Flag", "0");
            startActivity(intent);
            // finish removes this result screen from the back stack, so Back from the group does
            // not land here again.
            finish();
        }
    }
}
