/*
 * Shows a popup-style screen laid out from four Intent extras read in setContentView: title,
 * message, fundCode and className. initViews picks a layout by substrings of className. A text
 * notice gets a close button, and a single-page card gets a button that opens PublicFundActivity
 * for fundCode. Any other className leaves the layout as inflated, with no handlers attached. All
 * clicks go through listeners set in initViews, not onViewClick.
 */
package com.telratro.myfund;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.home.publicfund.PublicFundActivity;

import java.io.UnsupportedEncodingException;

/**
 * 透明Acivity
 */
public class TransparentActivity extends BaseActivity {

    private LinearLayout layout, layout2;
    private Button confirm_btn, confirm_btn2;
    private TextView success_title,custom_message,custom_message2;
    private ImageView guanbi;
    private String title,message,fundCode,className;

    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        // 通过Theme设置背景透明
        setTheme(R.style.Transparent);
        // 初始化布局
        setContentView(R.layout.activity_transparent);

        // Kept in fields for initViews; className must be present, since initViews calls contains
        // on it without a null check.
        title = getIntent().getStringExtra("title");
        message = getIntent().getStringExtra("message");
        fundCode = getIntent().getStringExtra("fundCode");
        className = getIntent().getStringExtra("className");
    }

    @Override
    protected void initViews() {
        layout = (LinearLayout) findViewById(R.id.layout);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        success_title = (TextView) findViewById(R.id.success_title);
        custom_message = (TextView) findViewById(R.id.custom_message);
        confirm_btn2 = (Button) findViewById(R.id.confirm_btn2);
        custom_message2 = (TextView) findViewById(R.id.custom_message2);
        guanbi = (ImageView) findViewById(R.id.guanbi);
        if (className.contains("文字通知")){
            layout.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            success_title.setVisibility(View.GONE);
            confirm_btn.setText("关闭");
            success_title.setText(title);
            // Turns literal "/n" sequences into line breaks and drops the "&#40;LOF&#41;" text, so
            // "A/nB" shows as two lines.
            custom_message.setText(message.replace("/n", "\n").replace("&#40;LOF&#41;","").replace("\n", "\n"));
            confirm_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        else if (className.contains("单页")&&!className.contains("新发基金")){
            layout.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            confirm_btn2.setText(title);
            custom_message2.setText(message);
            confirm_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TransparentActivity.this, PublicFundActivity.class);
                    // Opens the fund page for fundCode, then finishes so this overlay is not left
                    // behind it.
                    intent.putExtra("fundCode", fundCode);
                    startActivity(intent);
                    finish();
                }
            });
            guanbi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onViewClick(View v) {

    }




}
