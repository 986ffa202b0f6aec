// Stands in for youth banner 1.4.x (com.youth.banner.Banner): a ViewPager of images drawn by the
// app's ImageLoader, with optional titles, auto play and page clicks. Only the 1.4 calls used here.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto play keeps running while the user touches or drags a page, whereas the library's Banner
 * stops it on touch down and starts it again on release.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final TextView title;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoader loader;
    private OnBannerListener listener;
    private int delay = 2000;
    private boolean autoPlay = true;
    private int style = 1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int n = images.size();
            if (autoPlay && n > 1) {
                // From the last page this goes back to the first by scrolling over every page in
                // between, where the library loops on to the first page without a backward scroll.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % n);
                handler.postDelayed(this, delay);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x44000000);
        title.setPadding(20, 6, 20, 6);
        title.setVisibility(GONE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setBannerTitles(List<String> t) {
        titles.clear();
        if (t != null) titles.addAll(t);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        loader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int ms) {
        delay = ms;
        return this;
    }

    public Banner isAutoPlay(boolean auto) {
        autoPlay = auto;
        return this;
    }

    /** Indicator position; this stand-in draws no indicator. */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    /** 0 none, 1 circle indicator, 2 number, 3 number+title, 4 circle+title, 5 title inside. */
    public Banner setBannerStyle(int bannerStyle) {
        style = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener l) {
        listener = l;
        return this;
    }

    public Banner start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView v = loader != null ? loader.createImageView(getContext()) : new ImageView(getContext());
                container.addView(v, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (loader != null) loader.displayImage(getContext(), images.get(position), v);
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) listener.OnBannerClick(position);
                    }
                });
                return v;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        showTitle(0);
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(tick);
        if (autoPlay) handler.postDelayed(tick, delay);
    }

    private void showTitle(int position) {
        // Only a style's title is drawn here, so styles 1 and 2 show nothing, while the library
        // also draws a circle or number indicator for styles 1 to 4.
        boolean show = (style == 3 || style == 4 || style == 5) && position < titles.size();
        title.setVisibility(show ? VISIBLE : GONE);
        if (show) title.setText(titles.get(position));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pager.getAdapter() != null) startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
