package com.telratro.myfund.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 结果提示框：与密码框同一布局，只显示布局上的提示文字，不显示输入框；点确定关闭
 */
public class ResultDialog extends CustomDialog {

    public ResultDialog(Context context, int themeResId, int layoutRes) {
        super(context, themeResId, layoutRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (password != null) {
            password.setVisibility(View.GONE);
        }
    }
}
