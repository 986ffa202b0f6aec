/*
 * Activity that only shows the activity_si_mu_rankings layout and has no further logic.
 */
package com.telratro.myfund.myfund.simu.rankings;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telratro.myfund.R;

/**
 * 排名
 */

public class SiMuRankings extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_mu_rankings);
    }
}
