/*
 * Shows the onboarding images in a ViewPager and opens MyActivityGroup when the user taps either
 * the start or the skip button. The start button is visible only on the last page. The page
 * listener switches it as the selected page changes, and a separate initial check covers a
 * single-image set. Both buttons finish this screen so back navigation does not return to it.
 */
package com.telratro.myfund.myfund.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telratro.myfund.R;
import com.telratro.myfund.base.BaseActivity;
import com.telratro.myfund.myfund.MyActivityGroup;

/**
 * 首次启动的引导页：左右滑动的几张图，最后一页"立即体验"（或随时"跳过"）进入首页。
 * 首页打开后会把 isFirst 记为 false，以后不再显示。
 */
public class GuideActivity extends BaseActivity {
    /**
     * Array order is page order; its length drives both getCount and the last-page check.
     */
    private static final int[] PICS = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
    private TextView guide_start;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initViews() {
        ViewPager viewPager = findViewById(R.id.guide_viewpager);
        // Kept in a field because the page listener changes its visibility.
        guide_start = (TextView) findViewAddListener(R.id.guide_start);
        findViewAddListener(R.id.guide_skip);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PICS.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new ImageView is created per page and removed in destroyItem, so the container
                // holds only the pages the pager keeps alive.
                ImageView image = new ImageView(GuideActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(PICS[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 images, only position 2 shows the button.
                guide_start.setVisibility(position == PICS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The listener fires only when the selection changes, so this sets the state for the first
        // page; with a single image it is also the last.
        guide_start.setVisibility(PICS.length == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onViewClick(View v) {
        // Start and skip do the same thing.
        switch (v.getId()) {
            case R.id.guide_start:
            case R.id.guide_skip:
                startActivity(new Intent(this, MyActivityGroup.class));
                finish();
                break;
        }
    }
}
