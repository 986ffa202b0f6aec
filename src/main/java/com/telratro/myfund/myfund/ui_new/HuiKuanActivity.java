/*
 * Shows the payment details for a transfer and lets the user copy each one to the system
 * clipboard. initViews fills the fund name and amount from the launching intent's "fundname" and
 * "money" extras and registers five tappable views. onViewClick maps each view to the text it
 * copies, either one of the two displayed values or a fixed literal, and onClickCopy puts that
 * text on the clipboard and shows a toast.
 */
package com.telratro.myfund.myfund.ui_new;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;

/**
 * 汇款
 */
public class HuiKuanActivity extends BaseActivity {
    private TextView fundname,money,getName4,getName3,getName,getName1,getName2;

    @SuppressWarnings("Duplicates")
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_hui_kuan);
    }

    @SuppressWarnings("Duplicates")
    @Override
    protected void initViews() {
        setTitle("汇款支付");
        fundname= (TextView) findViewById(R.id.fundname);
        money= (TextView) findViewById(R.id.money);
        getName4= (TextView) findViewById(R.id.getName4);
        getName3= (TextView) findViewById(R.id.getName3);
        getName= (TextView) findViewById(R.id.getName);
        getName1= (TextView) findViewById(R.id.getName1);
        getName2= (TextView) findViewById(R.id.getName2);
        findViewAddListener(R.id.getName4);
        findViewAddListener(R.id.getName);
        findViewAddListener(R.id.getName1);
        findViewAddListener(R.id.getName2);
        findViewAddListener(R.id.getName3);
        fundname.setText(getIntent().getStringExtra("fundname"));
        // If the "money" extra is absent, string concatenation yields the text "null元".
        money.setText(getIntent().getStringExtra("money")+"元");
    }

    @SuppressWarnings("Duplicates")
    public  void  onClickCopy(String str) {
        // Replaces whatever the clipboard held with str as plain text, then confirms with a long
        // toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cm.setText(str);
        Toast.makeText(HuiKuanActivity.this, "复制成功", Toast.LENGTH_LONG).show();
    }
    @SuppressWarnings("Duplicates")
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.getName4:
                // Copies the displayed text, so the amount includes the appended 元 suffix.
                onClickCopy(money.getText().toString());
                break;
            case R.id.getName:
                onClickCopy(fundname.getText().toString());
                break;
            case R.id.getName1:
                // Fixed values, copied as they are whatever the intent carried.
                onClickCopy("样例财富");
                break;
            case R.id.getName2:
                onClickCopy("0000000000000000");
                break;
            case R.id.getName3:
                onClickCopy("样例开户行");
                break;
        }
    }
}
