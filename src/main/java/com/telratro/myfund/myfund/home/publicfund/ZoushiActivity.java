/*
 * Shows the activity_zoushi layout as a screen; onCreate only sets that content view.
 */
package com.telratro.myfund.myfund.home.publicfund;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telratro.myfund.R;

public class ZoushiActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoushi);
    }
}
