/*
 * Builds a dialog from a fixed layout: the Builder stores a title, a message or custom view, and
 * up to two buttons, and create() inflates the layout, fills or hides each part, and returns the
 * dialog in the mystyle theme. Nothing appears until the caller calls show() on the result.
 */
package com.telratro.myfund.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telratro.myfund.R;

/**
 * 通用提示框：用 Builder 设置标题、内容（或自定义 View）和按钮
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters only store values and return this for chaining; no view is touched until create(),
     * so each create() builds a new dialog from the current values.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 代替文字内容的自定义 View */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.mystyle);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);

            TextView titleView = (TextView) layout.findViewById(R.id.title);
            // A null or empty title hides the title view rather than leaving blank space.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }
            setButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            // The divider between the buttons only makes sense with both present; if either text
            // is null it is hidden.
            if (positiveButtonText == null || negativeButtonText == null) {
                layout.findViewById(R.id.button_divider).setVisibility(View.GONE);
            }
            // A custom view wins over the message, which is then ignored; the content container is
            // emptied first so only the custom view remains in it, at full width and wrapped
            // height.
            if (contentView != null) {
                LinearLayout content = (LinearLayout) layout.findViewById(R.id.content);
                content.removeAllViews();
                content.addView(contentView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /** 没有文字的按钮隐藏；没有监听时点击只关闭对话框 */
        private void setButton(final Dialog dialog, Button button, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A null text hides the button; an empty string still shows it.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // With a listener the click only calls it with this dialog and the button constant, so
            // the listener must dismiss the dialog itself; without one the click just dismisses
            // it.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
        }
    }
}
