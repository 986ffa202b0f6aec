/*
 * Shows a dialog whose content is a layout resource given to the constructor, and closes it when
 * the view with id back is tapped. onCreate inflates layoutRes and makes the dialog itself the
 * back view's click listener, so onClick only has to check that id.
 */
package com.telratro.myfund.utils.onekeyshare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.telratro.myfund.R;
import com.telratro.myfund.utils.CustomDialog;

public class CompetitionDialog extends Dialog implements View.OnClickListener{
    private CustomDialog.InputDialogListener mDialogListener;
    Context context;
    int layoutRes;

    public static boolean falg = false;
    private ImageView back;
    private String passwordStr = "";
    private int[] values;
    private int index = 0;
    public static PopupWindow pop;



    public CompetitionDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CompetitionDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * theme is passed to Dialog as its style resource; resLayout is inflated later in onCreate.
     */
    public CompetitionDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        this.context = context;
        this.layoutRes = resLayout;

    }

    public void setListener(CustomDialog.InputDialogListener mDialogListener) {
        this.mDialogListener = mDialogListener;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain an ImageView with id back, since the lookup below is cast and
        // used without a check.
        setContentView(layoutRes);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on any other view are ignored.
        if (id == R.id.back) {
            dismiss();
        }
    }

    public interface InputDialogListener {
        public void onOK(String s);
    }

}
