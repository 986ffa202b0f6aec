/*
 * Startup screen that reads saved first-run flags, mirrors them into App, and asks the presenter
 * to run a numbered step chosen by whether this is the first launch. The presenter reports back
 * through the View callbacks below: a banner result loads an image and starts a countdown, and the
 * countdown end or the skip button asks for another step. After user info loads, the
 * gesture-password status picks the next screen: gesture verification, a biometric prompt or
 * MyActivityGroup. A biometric error sends the user to LoginActivity instead.
 */
package com.telratro.myfund.myfund.opt.myfound.welcome;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telratro.myfund.App;
import com.telratro.myfund.R;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.mine.LoginActivity;
import com.telratro.myfund.myfund.opt.myfound.app.Setting;
import com.telratro.myfund.myfund.opt.myfound.base.BaseMvpActivity;
import com.telratro.myfund.myfund.opt.myfound.bean.BaseResponseBean;
import com.telratro.myfund.myfund.opt.myfound.vo.GetSetTheGestureDESBean;
import com.telratro.myfund.myfund.opt.myfound.vo.ShGetBannerBean;
import com.telratro.myfund.myfund.opt.myfound.vo.UserInfoBean;
import com.telratro.myfund.myfund.opt.myfound.welcome.contract.WelComeContract;
import com.telratro.myfund.myfund.opt.myfound.welcome.presenter.WelComePresenter;
import com.telratro.myfund.myfund.ui.WebActivity;
import com.telratro.myfund.utils.touchId.TouchId;
import com.telratro.myfund.view.gesturespassword.GestureVerifyActivity;
import com.nestia.biometriclib.BiometricPromptManager;

import java.util.List;

/**
 * Acts as WelComeContract.View for WelComePresenter; every navigation path calls close() right
 * after openPage.
 */
public class WelComeActivity extends BaseMvpActivity<WelComePresenter> implements WelComeContract.View {
    @BindView(R.id.bt_welcome)
    Button bt_welcome;
    @BindView(R.id.wel)
    ImageView wel;

    private BiometricPromptManager manager;
    private String touchId;
    /**
     * Overwritten in initPresenter from saved settings, and read by the button, the timer and the
     * banner callbacks.
     */
    private boolean isFirst = true;
    private boolean isFirstTouch;
    private boolean userAgreement;

    @Override
    public int getContentResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        // initPresenter calls into mPresenter, so it relies on this having run first.
        mPresenter = new WelComePresenter();
        mPresenter.attachView(this);
    }


    @Override
    public void initPresenter() {
        // Each flag defaults to true when its key is absent, so a fresh install counts as a first
        // launch.
        Setting preferences = new Setting(getContext(), "Setting");
        isFirst = preferences.loadBoolean("isFirst", true);
        isFirstTouch = preferences.loadBoolean("isFirstTouch", true);
        userAgreement = preferences.loadBoolean("User_agreement", true);
        preferences.saveBoolean("mainIsStart",false);
        App.getContext().setFirst(isFirst); //判断是否是第一次打开对应的是否跳过引导页面
        App.getContext().setFirstTouch(isFirstTouch);

        App.getContext().setUser_agreement(userAgreement);

        // A later launch starts at step 3 here, while the skip button and the countdown use step
        // 2.
        if (isFirst) {
            //第1步
            mPresenter.basisFirstStatusMessageDesignation(1);
        } else {
            //第3步
            mPresenter.basisFirstStatusMessageDesignation(3);
        }
    }


    @OnClick(R.id.bt_welcome)
    public void btWelcomeOnClick(View view) {
        if (isFirst) {
//第1步
            mPresenter.basisFirstStatusMessageDesignation(1);
        } else {
            //第2步
            mPresenter.basisFirstStatusMessageDesignation(2);
        }


    }

    @Override
    public void findUserInfoResult(BaseResponseBean<UserInfoBean> result) {
        // manager and touchId are set only here, and getSetTheGestureDESResult reads both. The
        // gesture query is made only when result succeeds, so that callback always follows this
        // one.
        manager = BiometricPromptManager.from(WelComeActivity.this, "输入密码");
        touchId = TouchId.getTouchIdLogin(WelComeActivity.this, "login", App.getContext().getIdCard());

        if (result.isSuccess()) {
            mPresenter.getSetTheGestureDES(App.getContext().getMobile(), "android");
        }
    }


    //获取手势密码是否设置
    @Override
    public void getSetTheGestureDESResult(GetSetTheGestureDESBean result) {
        App.getContext().setGesturespass(result.getGesturePass());
        App.getContext().setGestureStatus(result.getPwdGestureStatus());
        // A status containing "1" goes to gesture verification and passes whether the touch-ID
        // string contains "true". Otherwise a "true" touch-ID string starts the biometric prompt,
        // and anything else opens the main group directly.
        if (result.getPwdGestureStatus().contains("1")) {
            Intent intent = new Intent(WelComeActivity.this, GestureVerifyActivity.class);
            intent.putExtra("pwdGestureSetTime", result.getPwdGestureSetTime());
            intent.putExtra("touchId", touchId.contains("true"));
            openPage(intent);
            close();
        } else if (touchId.contains("true")) {
            mPresenter.touchId(manager);
        } else {
            openPage(MyActivityGroup.class);
            close();
        }
    }

    @Override
    public void timeCountFinish() {
        if (isFirst) {
//第1步
            mPresenter.basisFirstStatusMessageDesignation(1);
        } else {
            //第2步
            mPresenter.basisFirstStatusMessageDesignation(2);
        }
    }

    @Override
    public void timeCountOnTick(long millisUntilFinished) {
        // The whole tick body is posted to the UI thread, since the skip button's visibility and
        // text change here.
        runOnUiThread(() -> {
            bt_welcome.setVisibility(View.VISIBLE);
            // Integer division drops the remainder, so 2500 ms left shows 2.
            bt_welcome.setText("跳过  " + millisUntilFinished / 1000);
        });
    }


    @Override
    public void touchIdOnError(String msg) {
        // The login screen is opened with flag "false" after the biometric prompt fails.
        isFinish();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("flag", "false");
        openPage(intent);
        close();
    }


    @Override
    public void shGetBannerOnSuccess(List<ShGetBannerBean> result) {
        // The break at the end of the loop means only the first banner is handled. An empty list
        // starts no step and no timer.
        for (ShGetBannerBean banner : result) {
            String imgurl = "http://www.banner-host.example" + banner.getBannerPic().replace("@", "");
            // A detail containing either keyword makes the image open WebActivity with the
            // banner's URLs. Any other banner makes it open the activity whose class name is taken
            // from getShareTitle.
            if (banner.getBannerDetail().contains("活动") || banner.getBannerDetail().contains("精准理财宣传广告")) {
                wel.setOnClickListener(view -> {
                    Intent intent = new Intent(WelComeActivity.this, WebActivity.class);
                    intent.putExtra("title", banner.getTitle());
                    intent.putExtra("Url", banner.getBannerURL());
                    intent.putExtra("ShareURL", banner.getShareURL());
                    intent.putExtra("flag", "true");
                    openPage(intent);
                    close();
                });


            } else {
                wel.setOnClickListener(view -> {
                    try {

                        // An unknown name leads to the catch below, which shows a toast and leaves
                        // this screen open.
                        Intent intent = new Intent(WelComeActivity.this, Class.forName(banner.getShareTitle()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        openPage(intent);
                        close();
                    } catch (ClassNotFoundException e) {
                        showToast("class加载异常" + e.getMessage());
                    }

                });
            }

            // For this fixed image path no picture is loaded and no countdown starts; the same
            // step the skip button would pick runs at once.
            if (imgurl.contains("/upload/images/2018/2/20180222.png")) { //这个图片 表示 图片不存在

                if (isFirst) {
                    //第1步
                    mPresenter.basisFirstStatusMessageDesignation(1);
                } else {
                    //第2步
                    mPresenter.basisFirstStatusMessageDesignation(2);
                }

            }else {

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存的一个策略
                        .centerCrop();
                Glide.with(WelComeActivity.this).load(imgurl).apply(options).into(wel);
                // Starts a 3000 ms countdown ticking every 1000 ms, which drives timeCountOnTick
                // and then timeCountFinish.
                mPresenter.startTimeCount(3 * 1000, 1000);
            }
            break;
        }


    }

    @Override
    public void shGetBannerOnError(String msg) {
        // Even when the banner fails, the same countdown runs, so the screen still moves on when
        // it ends.
        mPresenter.startTimeCount(3 * 1000, 1000);
    }



}
