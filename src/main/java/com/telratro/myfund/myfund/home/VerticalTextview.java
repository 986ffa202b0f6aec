/*
 * A TextSwitcher that cycles through a list of ZHViewPoint titles one line at a time, sliding each
 * new title up from below. Callers style the lines with setText(size, padding, color), then call
 * setAnimTime, which makes this view its own factory; the switcher builds its child TextViews
 * right away, so the style must already be set. setTextStillTime creates the handler that
 * startAutoScroll and stopAutoScroll post to. Each tick moves currentId forward and posts the next
 * tick, and a click reports currentId modulo the list size.
 */
package com.telratro.myfund.myfund.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telratro.myfund.beans.home.ZHViewPoint;

import java.util.ArrayList;
import java.util.List;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Context mContext;
    private float mTextSize = 16;
    private int mPadding = 5;
    private int textColor = Color.BLACK;
    private ArrayList<ZHViewPoint> textList;

    private static final int FLAG_START_AUTO_SCROLL = 0;
    private static final int FLAG_STOP_AUTO_SCROLL = 1;
    /**
     * -1 means no title has been shown yet; the first tick raises it to 0.
     */
    private int currentId = -1;
    private OnItemClickListener itemClickListener;
    private Handler handler;

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        textList = new ArrayList<>();
    }

    public void setText(float size, int pading, int color) {
        this.mTextSize = size;
        this.mPadding = pading;
        this.textColor = color;
    }

    public VerticalTextview(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public void setAnimTime(long animDuration) {
        this.setFactory(this);
        // The slide distance in pixels equals animDuration, so 300 slides in from 300 px below
        // over 300 ms and out 300 px upward.
        Animation in = new TranslateAnimation(0, 0, animDuration, 0);
        in.setDuration(animDuration);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -animDuration);
        out.setDuration(animDuration);
        out.setInterpolator(new AccelerateInterpolator());
        this.setInAnimation(in);
        this.setOutAnimation(out);
    }

    public void setTextStillTime(final long time) {
        // Must run before startAutoScroll or stopAutoScroll, since those post to this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        // An empty list leaves the text as it is but still schedules the next
                        // tick, so the loop keeps going until stopped.
                        if (textList.size() > 0) {
                            currentId++;
                            // The modulo wraps around: with 3 items, currentId 3 shows index 0.
                            setText(textList.get(currentId % textList.size()).getTitle());
                        }
                        handler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, time);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        // Removing the pending tick ends the chain of reposted ticks.
                        handler.removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                }
            }
        };
    }

    public void setTextList(List<ZHViewPoint> texts) {
        this.textList.clear();
        this.textList.addAll(texts);
        // The reset makes the next tick show the first item of the new list.
        currentId = -1;
    }

    public void startAutoScroll() {
        handler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
    }

    /**
     * stop scroll
     */
    public void stopAutoScroll() {
        handler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
    }

    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setPadding(mPadding, mPadding, mPadding, mPadding);
        t.setTextColor(textColor);
        t.setTextSize(mTextSize);
        t.setClickable(true);
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -1 check ignores clicks that come before the first tick.
                if (itemClickListener != null && textList.size() > 0 && currentId != -1) {
                    itemClickListener.onItemClick(currentId % textList.size());
                }
            }
        });
        return t;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(VerticalTextview.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

}
