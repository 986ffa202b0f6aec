/*
 * A ProgressDialog subclass that replaces the stock content with its own layout, which has a
 * message TextView and an animated loading indicator. The views exist only after onCreate runs
 * init. Because of that, setMessage works in two modes: called earlier, it stores the text in
 * mMessage for init to apply, and called later, it writes straight to the TextView. The window is
 * resized to wrap its content.
 */
package com.telratro.myfund.myfund.opt.myfound.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.telratro.myfund.R;
import com.wang.avi.AVLoadingIndicatorView;

public class CustomProgress extends ProgressDialog {

    private AVLoadingIndicatorView loading;
    /**
     * Holds text given to setMessage before the layout exists; init copies it into tvMessage.
     */
    private CharSequence mMessage;
    private TextView tvMessage;

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    private void init(Context mContext) {
        setContentView(R.layout.progress);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        if (mMessage != null) {
            tvMessage.setText(mMessage);
        }
        //loading
        loading = (AVLoadingIndicatorView) findViewById(R.id.avi);
        loading.smoothToShow();
        // Layout params are read from the window, changed and set back, so the dialog shrinks to
        // fit the custom layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void setMessage(CharSequence message) {
        // tvMessage is null until init runs.
        if (tvMessage != null) {
            tvMessage.setText(message);
        } else {
            mMessage = message;
        }
    }

    @Override
    public void show() {
        super.show();
    }


}
