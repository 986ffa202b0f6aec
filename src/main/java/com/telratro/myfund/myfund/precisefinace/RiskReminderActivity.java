/*
 * Shows a risk disclosure whose layout text contains the placeholders FundName, FundSupervise and
 * WebSite. It fills them from the first fund profile passed in the launching intent under
 * "profiles".
 */
package com.telratro.myfund.myfund.precisefinace;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.FundProfile;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class RiskReminderActivity extends BaseActivity {

    private TextView activity_risk_reminder_text_view_replace;
    private List<FundProfile> profiles;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_risk_reminder);
    }
    @Override
    protected void initViews() {
        setTitle("风险揭示书");
        // The extra must hold at least one profile, because only element 0 is read below; an empty
        // list makes get(0) throw.
        profiles = getIntent().getParcelableArrayListExtra("profiles");
        activity_risk_reminder_text_view_replace = (TextView) findViewById(R.id.activity_risk_reminder_text_view_replace);

        String fundName = profiles.get(0).getFundName();
        String fundSupervise = profiles.get(0).getFundSupervise();
        String website = profiles.get(0).getWebSite();

        // String.replace swaps every occurrence, so a placeholder may appear several times; the
        // view's inflated text serves as the template.
        String s = activity_risk_reminder_text_view_replace.getText().toString().replace("FundName",fundName).replace("FundSupervise",fundSupervise).replace("WebSite",website);
        activity_risk_reminder_text_view_replace.setText(s);
    }
    @Override
    protected void onViewClick(View view) {

    }
}
