/*
 * Offers common mail domain completions in a dropdown as the user types. Each text change rebuilds
 * the adapter from two parts: the text before the first '@', and the suffixes that extend whatever
 * follows it.
 */
package com.telratro.myfund.myfund.home.privatefund.privateNew;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入框：输入 @ 前的部分后，下拉补全常用邮箱后缀。
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String[] SUFFIXES = {"@qq.com", "@163.com", "@126.com", "@sina.com", "@sohu.com",
            "@gmail.com", "@hotmail.com", "@outlook.com", "@139.com", "@yeah.net", "@foxmail.com"};

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A threshold of 1 lets the dropdown appear after a single character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Clearing the field returns early and keeps the previous adapter.
                if (text.isEmpty()) {
                    return;
                }
                int at = text.indexOf('@');
                String name = at < 0 ? text : text.substring(0, at);
                String typed = at < 0 ? "" : text.substring(at);
                List<String> list = new ArrayList<>();
                for (String suffix : SUFFIXES) {
                    if (suffix.startsWith(typed) && !suffix.equals(typed)) {
                        list.add(name + suffix);
                    }
                }
                setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, list));
            }
        });
    }
}
