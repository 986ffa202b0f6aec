/*
 * Shows the customer maintenance fee disclosure by filling in the static text from the layout. It
 * takes the first FundProfile from the "profiles" intent extra and replaces the tokens "fullName"
 * and "MaxRate" with that profile's name and maximum rate.
 */
package com.telratro.myfund.myfund.precisefinace;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.FundProfile;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class MaintainDisclosureActivity extends BaseActivity {


    private TextView activity_maintain_disclosure_text_view_replace;
    private List<FundProfile> profiles;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_maintain_disclosure);
    }

    @Override
    protected void initViews() {
        setTitle("客户维护费");
        // The intent must carry at least one profile; only the first is used.
        profiles = getIntent().getParcelableArrayListExtra("profiles");
        activity_maintain_disclosure_text_view_replace = findViewById(R.id.activity_maintain_disclosure_text_view_replace);
        String fullName = profiles.get(0).getFullName();
        String maxRate = profiles.get(0).getMaxRate();
        // A missing or empty rate falls back to "40".
        if (maxRate == null || maxRate.isEmpty()) maxRate = "40";

        String text = activity_maintain_disclosure_text_view_replace.getText().toString();
        // String.replace swaps every occurrence of each token, and it throws if fullName is null.
        text = text.replace("fullName", fullName).replace("MaxRate", maxRate);
        activity_maintain_disclosure_text_view_replace.setText(text);
    }

    @Override
    protected void onViewClick(View v) {

    }


}
