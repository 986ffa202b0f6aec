/*
 * Shows the ranking screen: setContentView inflates its layout, and initViews sets the title and
 * binds eight TextViews, paired as a profit and a ranking value for yesterday, this week, this
 * month and a since period.
 */
package com.telratro.myfund.myfund.Competition;

import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

import java.io.UnsupportedEncodingException;

/**
 * 排名
 */
public class CompetitionRankingActivity extends BaseActivity {

    /**
     * Each profit field is paired with the ranking field below it for the same period.
     */
    private TextView yesterday_Profit;
    private TextView yesterday_ranking;
    private TextView thisweek_Profit;
    private TextView thisweek_ranking;
    private TextView thismouth_Profit;
    private TextView thismouth_ranking;
    private TextView since_Profit;
    private TextView since_ranking;


    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_competition_ranking);
    }

    /**
     * The lookups assume activity_competition_ranking contains all eight ids; a missing one leaves
     * its field null.
     */
    @Override
    protected void initViews() {
        setTitle("排名");
        yesterday_Profit = (TextView) findViewById(R.id.yesterday_Profit);
        yesterday_ranking = (TextView) findViewById(R.id.yesterday_ranking);
        thisweek_Profit = (TextView) findViewById(R.id.thisweek_Profit);
        thisweek_ranking = (TextView) findViewById(R.id.thisweek_ranking);
        thismouth_Profit = (TextView) findViewById(R.id.thismouth_Profit);
        thismouth_ranking = (TextView) findViewById(R.id.thismouth_ranking);
        since_Profit = (TextView) findViewById(R.id.since_Profit);
        since_ranking = (TextView) findViewById(R.id.since_ranking);
    }

    /**
     * Clicks are ignored on this screen.
     */
    @Override
    protected void onViewClick(View v) {
    }
}
