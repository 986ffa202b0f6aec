/*
 * Shows a dialog built from a layout resource, mine_dialog unless another is given, optionally
 * with a theme. The layout must contain a view with id positiveButton, and clicking it dismisses
 * the dialog.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telratro.myfund.R;

public class customDialog2 extends Dialog implements android.view.View.OnClickListener {

    Context context;
    int layoutRes;
    private TextView positiveButton;

    /**
     * Stores a listener typed by the utils CustomDialog's InputDialogListener, not by the nested
     * interface below.
     */
    public void setListener(com.telratro.myfund.utils.CustomDialog.InputDialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }

    private com.telratro.myfund.utils.CustomDialog.InputDialogListener mDialogListener;

    public customDialog2(Context context) {
        super(context);
        this.context = context;
        this.layoutRes = R.layout.mine_dialog;
    }

    public customDialog2(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public customDialog2(Context context, int themeResId, int layoutRes) {
        super(context, themeResId);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated only here, when the dialog is first created, using the layoutRes
        // set by the constructor.
        setContentView(layoutRes);
        positiveButton = findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.positiveButton) {
            this.dismiss();
        }
    }

    public interface InputDialogListener {
        void onOK(String symbol);
    }
}
