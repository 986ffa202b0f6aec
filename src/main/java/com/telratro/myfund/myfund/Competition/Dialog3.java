/*
 * Shows a dialog built from a caller-supplied layout, with a title, a message, two button labels
 * and callbacks for the confirm, cancel and close views. Callers set text and listeners through
 * the setters and then show the dialog; onCreate binds the views, copies in any non-null text
 * once, and attaches click handlers. Text set after the dialog is created is never applied, but
 * listeners can be replaced at any time because each handler reads its field only when clicked.
 */
package com.telratro.myfund.myfund.Competition;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratro.myfund.R;

/**
 * 自定义对话框，带标题、内容、确定、取消和关闭按钮
 */
class Dialog3 extends Dialog {
    Context context;
    /**
     * Layout resource passed to setContentView in onCreate; the one-argument constructor leaves it
     * at 0.
     */
    int layoutRes;// 布局文件

    public Dialog3(Context context) {
        super(context);
        this.context = context;
    }

    public Dialog3(Context context, int resLayout) {
        super(context);
        this.context = context;
        this.layoutRes = resLayout;
    }

    public Dialog3(Context context, int theme, int resLayout) {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;
    }
    //自定义标题
    private TextView success_title;
    //自定义内容
    private TextView custom_message;
    //自定义确定按钮
    private Button confirm_btn;
    //自定义取消按钮
    private Button cancel_btn;
    //自定义关闭按钮
    private ImageView close;

private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutRes);
        success_title= (TextView) this.findViewById(R.id.success_title);
        custom_message= (TextView) this.findViewById(R.id.custom_message);
        cancel_btn= (Button) this.findViewById(R.id.cancel_btn);
        confirm_btn= (Button) this.findViewById(R.id.confirm_btn);
        close= (ImageView) this.findViewById(R.id.close);
        view=this.findViewById(R.id.view);
        //设置数据
        initData();
        //设置控件对应的监听
        initEvent();
    }

    /**
     * 设置控件对应的监听方法
     */
    private void initEvent() {
        //设置确定按钮的监听
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            // With no listener set a click does nothing, and the dialog is not dismissed here, so
            // a callback must dismiss it itself.
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮的监听
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        //设置关闭按钮的监听
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(closeOnclickListener !=null){
                    closeOnclickListener.onCloseClick();
                }
            }
        });
    }

//取监听对应的监听值
private com.telratro.myfund.utils.Dialog.onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private onCloseOnclickListener closeOnclickListener;

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onCloseOnclickListener{
        public void onCloseClick();
    }
    public interface onYesOnclickListener {
        public void onYesClick();
    }

    /**
     * Each string is applied only if set, so null keeps the layout's own text.
     */
    private void initData() {
        //如果用户自定义title
        if (titleStr != null) {
            success_title.setText(titleStr);
        }
        //如果设置text
        if (messageStr != null) {
            custom_message.setText(messageStr);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            confirm_btn.setText(yesStr);
        }
        if (noStr != null) {
            cancel_btn.setText(noStr);
        }

    }

    private String yesStr;
    private String noStr;
    private String messageStr;
    private String titleStr;

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument resolves here, so it fills
     * success_title rather than the window title.
     */
    public void setTitle(String title) {
        this.titleStr = title;
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, com.telratro.myfund.utils.Dialog.onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 设置关闭按钮的监听内容
     */
    public void setCloseOnclickListener(onCloseOnclickListener onCloseOnClickListener){
        this.closeOnclickListener = onCloseOnClickListener;
    }


}
