/*
 * A two-button prompt that can be set up before or after it is shown. Each setter stores its text
 * and calls initData, which does nothing until onCreate has found the views; onCreate then runs
 * initData once to apply everything stored so far.
 */
package com.telratro.myfund.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telratro.myfund.R;

/**
 * 通用提示框：标题、内容、取消/确定两个按钮；按钮文字为空时隐藏该按钮
 * 布局需要 success_title、custom_message、cancel_btn、confirm_btn、view（按钮间的分隔线）
 */
public class Dialog extends android.app.Dialog {

    Context context;
    int layoutRes;

    private TextView success_title;
    private TextView custom_message;
    private Button cancel_btn, confirm_btn;
    private View view;

    private String titleStr, messageStr;
    /**
     * Both default to "", so a button stays hidden until its listener setter gives it some text.
     */
    private String yesStr = "", noStr = "";
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public Dialog(Context context, int themeResId, int layoutRes) {
        super(context, themeResId);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        success_title = (TextView) findViewById(R.id.success_title);
        custom_message = (TextView) findViewById(R.id.custom_message);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        view = findViewById(R.id.view);
        // Applies titles and button texts that were set before the dialog was first shown.
        initData();
        // Neither button dismisses the dialog; the listeners must call dismiss themselves.
        confirm_btn.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        cancel_btn.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    /**
     * 把设置的文字放到控件上
     */
    private void initData() {
        // success_title is null until onCreate, so setters called earlier only store their values
        // here.
        if (success_title == null) {
            return;
        }
        if (!TextUtils.isEmpty(titleStr)) {
            success_title.setText(titleStr);
            success_title.setVisibility(View.VISIBLE);
        } else {
            success_title.setVisibility(View.GONE);
        }
        // A null message leaves the text from the layout in place.
        if (messageStr != null && custom_message != null) {
            custom_message.setText(messageStr);
        }
        boolean yes = !TextUtils.isEmpty(yesStr);
        boolean no = !TextUtils.isEmpty(noStr);
        if (yes) {
            confirm_btn.setText(yesStr);
        }
        if (no) {
            cancel_btn.setText(noStr);
        }
        // A button is shown only if it has non-empty text. The divider between them appears only
        // when both are shown.
        confirm_btn.setVisibility(yes ? View.VISIBLE : View.GONE);
        cancel_btn.setVisibility(no ? View.VISIBLE : View.GONE);
        if (view != null) {
            view.setVisibility(yes && no ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Overloads android.app.Dialog.setTitle(CharSequence). A String argument selects this version,
     * which also hides the title when the text is empty.
     */
    public void setTitle(String title) {
        this.titleStr = title;
        initData();
    }

    public void setMessage(String message) {
        this.messageStr = message;
        initData();
    }

    /**
     * 输入框（custom_message 为 EditText 的布局）中的文字
     */
    public String getstr() {
        return custom_message == null ? "" : custom_message.getText().toString();
    }

    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps the earlier label, while the listener is replaced even when it is
        // null.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
        initData();
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
        initData();
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
