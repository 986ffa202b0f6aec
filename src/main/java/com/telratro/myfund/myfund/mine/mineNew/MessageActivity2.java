/*
 * Shows one pushed message passed in as the serializable "message" extra. The title bar and the
 * label show its getImageUrl value, the date view shows the part of the add date before the first
 * space, and the title and summary fill their views. A picture is loaded only when one is given.
 */
package com.telratro.myfund.myfund.mine.mineNew;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.beans.mine.PushList;

import java.io.UnsupportedEncodingException;

public class MessageActivity2 extends BaseActivity {

    private TextView label;
    private TextView date;
    private TextView title;
    private TextView message;
    private ImageView img;
    private PushList pushList;
    LinearLayout linear;
    @Override
    protected void setContentView() throws UnsupportedEncodingException {
        setContentView(R.layout.activity_message2);
        pushList= (PushList) getIntent().getSerializableExtra("message");
    }

    @Override
    protected void initViews() {
        setTitle(pushList.getImageUrl());
        label=findViewById(R.id.Label);
        img=(ImageView)findViewById(R.id.img);
        date=findViewById(R.id.date);
        title=findViewById(R.id.title);
        message=findViewById(R.id.message);
        linear=(LinearLayout)findViewById(R.id.linear);

        // For a value such as a day followed by a time, only the text before the first space is
        // shown; a value with no space is shown whole.
        String[] strings=pushList.getAddDate().split(" ");
       label.setText(pushList.getImageUrl());
        date.setText(strings[0]);
        title.setText(pushList.getTitle());
        message.setText(pushList.getSummary());
            // The image is loaded only when the URL is neither null nor empty. If Glide fails to
            // load it, default_error is shown instead; with no URL, img keeps whatever the layout
            // gives it.
            if(pushList.getImgUrl()!=null&&!pushList.getImgUrl().equals("")) {
                Glide.with(this)
                        .load(pushList.getImgUrl())
                        .error(R.mipmap.default_error)
                        .into(img);
            }
    }

    @Override
    protected void onViewClick(View v) {

    }
}
