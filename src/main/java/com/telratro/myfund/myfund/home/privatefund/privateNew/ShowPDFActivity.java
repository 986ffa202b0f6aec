/*
 * Activity that only inflates the activity_show_pdf layout on creation; it reads no extras and
 * sets no listeners.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telratro.myfund.R;

public class ShowPDFActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
    }
}
