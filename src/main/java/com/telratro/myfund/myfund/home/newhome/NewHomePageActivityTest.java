package com.telratro.myfund.myfund.home.newhome;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 首页（MyActivityGroup 的"首页"标签）。与 NewHomePageActivity 是同一个页面：页面内容全部来自
 * NewHomePageActivity（直播、重磅首发、热销私募、爆款推荐都以列表直接显示在页面里）。
 * 这里只补上分栏版首页的成员，供 InitData4Callback 与 fragment/ 下的分栏使用。
 */
public class NewHomePageActivityTest extends NewHomePageActivity {
    // 三个视频栏位；本页布局没有这些栏位，videoShow 为 false 时 InitData4Callback 不填充
    ImageView video1_image, video2_image, video3_image;
    /**
     * These stay null here, since nothing in this class binds them to views.
     */
    TextView video1_text, video2_text, video3_text, video_click_text;
    boolean videoShow, videoVip;

    // 视频、分栏与资讯在本页由 initData4 等直接以列表显示，无需另外初始化
    void initVideoBanner() {
    }

    void initTabLayout() {
    }

    void getConsultationData() {
    }
}
