/*
 * Builder-style wrapper that configures and shows a DialogSelector over a list of GMFundOptionals.
 * Callers chain create, setSelectorData, setStyle and the listener setters, then call
 * showSelectorDialog. The setters must come first, because their values are read only when the
 * dialog is built. Confirming in the dialog dismisses it and passes the returned list to
 * OnHelperSelectorListener, while cancelling only dismisses. Button events from the dialog reach
 * this class as its ButtonListener and are relayed to OnHelperButtonListener when one is set.
 */
package com.telratro.myfund.adapter;

import android.content.Context;
import android.view.Window;

import com.telratro.myfund.beans.Myselect.GMFundOptionals;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper implements DialogSelector.ButtonListener {

    private static final String TAG = DialogHelper.class.getSimpleName();
    private DialogSelector mDialogSelector;
    /**
     * Starts as an empty list, so showing the dialog without setSelectorData still passes a
     * non-null list.
     */
    private List<GMFundOptionals> optionals = new ArrayList<>();
    private int style;
    private Context context;
    private OnHelperSelectorListener onSelectorListener;
    private OnHelperButtonListener onHelperButtonListener;

    /**
     * Private, so instances come only from create and can be configured by chaining.
     */
    private DialogHelper(Context context) {
        this.context = context;
    }

    public static DialogHelper create(Context context) {
        return new DialogHelper(context);
    }

    public DialogHelper setSelectorData(List<GMFundOptionals> optionals) {
        this.optionals = optionals;
        return this;
    }

    public DialogHelper setSelectorListener(OnHelperSelectorListener onListener) {
        this.onSelectorListener = onListener;
        return this;
    }

    public DialogHelper setSelectorButtonListener(OnHelperButtonListener onHelperButtonListener) {
        this.onHelperButtonListener = onHelperButtonListener;
        return this;
    }

    public DialogHelper setStyle(int style) {
        this.style = style;
        return this;
    }

    public void showSelectorDialog() {
        // Each call builds a new dialog and replaces mDialogSelector, so the dismiss calls in the
        // callbacks act on the most recent dialog.
        mDialogSelector = new DialogSelector(context, optionals,style, this,new DialogSelector.OnSelectorListener() {
            @Override
            public void getSelectorData(List<GMFundOptionals> optionals) {
                mDialogSelector.dismiss();
                // onSelectorListener is called without a null check, so it must be set before the
                // user confirms.
                onSelectorListener.getSelectorPosition(optionals);
            }

            @Override
            public void cancel() {
                mDialogSelector.dismiss();
            }
        });
        mDialogSelector.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses cannot close the dialog, so it closes only through its own confirm or
        // cancel callbacks.
        mDialogSelector.setCancelable(false);
        mDialogSelector.show();
    }


    @Override
    public void getButtonListener(GMFundOptionals gmFundOptionals,String str) {
        if (onHelperButtonListener != null) {
            onHelperButtonListener.getButtonData(gmFundOptionals,str);
        }
    }


    public interface OnHelperSelectorListener {
        void getSelectorPosition(List<GMFundOptionals> optionals);
    }

    public interface OnHelperButtonListener{
        void getButtonData(GMFundOptionals optional,String str);
    }

}
