/*
 * Two-button dialog whose layout is chosen by the caller. The setters only store the title,
 * message, button labels and listeners. onCreate inflates layoutRes and copies the stored strings
 * into the views once, so text must be set before the dialog is first shown. Listeners are read at
 * click time, so they can be changed later.
 */
package com.telratro.myfund.myfund.Competition;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telratro.myfund.R;

public class Dialog2 extends Dialog {

    /**
     * With this constructor layoutRes stays 0 when onCreate inflates it.
     */
    public Dialog2(Context context) {
        super(context);
        this.context = context;
    }

    public Dialog2(Context context, int layoutResID) {
        super(context);
        this.context = context;
        this.layoutRes = layoutResID;
    }

    /**
     * The theme is passed to the platform Dialog; the layout is inflated later in onCreate.
     */
    public Dialog2(Context context, int theme, int layoutResID) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutResID;
    }

    Context context;
    int layoutRes;


    private TextView success_title;
    private TextView custom_message;
    private Button cancel_btn;
    private Button confirm_btn;
    private View view;


    /**
     * 需要初始化的数据
     */
    private String titleStr;
    private String messageStr;
    private String yesStr, noStr;
    /**
     * Both listener fields use the interfaces nested in utils.Dialog, not the ones declared at the
     * bottom of this class.
     */
    private com.telratro.myfund.utils.Dialog.onNoOnclickListener noOnclickListener;
    private com.telratro.myfund.utils.Dialog.onYesOnclickListener yesOnclickListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);

        success_title = (TextView) findViewById(R.id.success_title);
        custom_message = (TextView) findViewById(R.id.custom_message);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        confirm_btn = (Button) findViewById(R.id.confirm_btn);
        view = findViewById(R.id.view);

        initData();
        initEvent();
    }

    /**
     * 内容载入
     */
    private void initData() {

        // A null value leaves the text defined in the layout.
        if (titleStr != null) {
            success_title.setText(titleStr);
        }
        if (messageStr != null) {
            custom_message.setText(messageStr);
        }
        if (yesStr != null) {
            confirm_btn.setText(yesStr);
        }
        if (noStr != null) {
            cancel_btn.setText(noStr);
        }
    }


    /**
     * 接口点击事件
     */
    private void initEvent() {
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing; the buttons never dismiss the dialog
                // themselves.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }


    /**
     * An overload taking String, so string calls land here and only store the text for onCreate;
     * the window title set by the inherited setTitle is untouched.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }


    /**
     * A null label keeps the earlier or layout label, but the listener is always replaced, even
     * with null.
     */
    public void setNoOnclickListener(String str, com.telratro.myfund.utils.Dialog.onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, com.telratro.myfund.utils.Dialog.onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }


    /**
     * Listener types declared here; the setters above accept the utils.Dialog versions instead.
     */
    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }
}
