/*
 * Drives the welcome screen's startup decisions, picking the next page from a launch-state value.
 * It also handles the gesture-password lookup, fingerprint unlock and a countdown. Network calls
 * go through WelComeModel, each subscription passes through the view's bindAutoDispose converter,
 * and results and errors come back through the view's callbacks. Most entry points return early
 * when no view is attached, but startTimeCount has no such check.
 */
package com.telratro.myfund.myfund.opt.myfound.welcome.presenter;

import android.os.CountDownTimer;
import android.util.Log;

import com.telratro.myfund.App;
import com.telratro.myfund.myfund.MyActivityGroup;
import com.telratro.myfund.myfund.UserAgreementActivity;
import com.telratro.myfund.myfund.opt.myfound.base.BasePresenter;
import com.telratro.myfund.myfund.opt.myfound.bean.BaseResponseBean;
import com.telratro.myfund.myfund.opt.myfound.utils.NetUtils;
import com.telratro.myfund.myfund.opt.myfound.utils.net.RxScheduler;
import com.telratro.myfund.myfund.opt.myfound.vo.GetSetTheGestureDESBean;
import com.telratro.myfund.myfund.opt.myfound.vo.ShGetBannerBean;
import com.telratro.myfund.myfund.opt.myfound.vo.UserInfoBean;
import com.telratro.myfund.myfund.opt.myfound.welcome.contract.WelComeContract;
import com.telratro.myfund.myfund.opt.myfound.welcome.model.WelComeModel;
import com.telratro.myfund.myfund.ui.GuideActivity;
import com.telratro.myfund.utils.MyDES;
import com.nestia.biometriclib.BiometricPromptManager;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WelComePresenter extends BasePresenter<WelComeContract.View> implements WelComeContract.Presenter {
    private WelComeContract.Model model = new WelComeModel();

    @Override
    public void basisFirstStatusMessageDesignation(int value) {
        // Returns silently when no view is attached. Values other than 1, 2 or 3 match no case, so
        // nothing happens for them either.
        if (!isViewAttached()) return;

        switch (value) {
            //第一次: 需要同意用户协议则显示用户协议, 否则显示引导页
            case 1:
                // First launch: the user-agreement flag picks the agreement page over the guide,
                // and the welcome page is closed either way.
                if (App.getContext().isUser_agreement()) {
                    mView.openPage(UserAgreementActivity.class);

                } else {
                    mView.openPage(GuideActivity.class);

                }
                mView.close();
                break;
            //第二次初始化
            case 2:
                // Second launch needs a network; without one, only a toast is shown and the user
                // stays on the welcome page.
                if (NetUtils.isNetworkConnected(mView.getContext())) {
                    // With neither an ID card nor an encoded password stored there is no account
                    // to look up, so the user goes to the agreement page or straight to the main
                    // group. If either value is present, the remote lookup runs instead.
                    if (App.getContext().getIdCard() == null && App.getContext().getEncodePassWord() == null) {
                        if (App.getContext().isUser_agreement()) {
                            mView.openPage(UserAgreementActivity.class);
                        } else {
                            mView.openPage(MyActivityGroup.class);
                        }
                        mView.close();
                    } else {
                        try {
                            // The ID card is DES-encrypted with MyDES under a fixed key string
                            // before it is sent.
                            String encryptID = MyDES.encrypt(App.getContext().getIdCard(), "CHANGEME");

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("encryptID", encryptID);
                            jsonObject.put("deviceId", App.getContext().getDeviceid());


                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonObject.toString());
                            model.findUserInfo(requestBody).compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<BaseResponseBean<UserInfoBean>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BaseResponseBean<UserInfoBean> o) {
                                    mView.findUserInfoResult(o);

                                }

                                @Override
                                public void onError(Throwable e) {

                                    // Any failure of the lookup reaches the view as the
                                    // network-error message through touchIdOnError.
                                    mView.touchIdOnError("网络异常");

                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                        } catch (Exception e) {
                            // Catches failures from encryption or from building the JSON, and
                            // shows the exception message as a toast.
                            mView.showToast(e.getMessage());

                        }
                    }

                } else {
                    mView.showToast("当前网络不可用!请有网络在尝试");
                }
                break;
            //第三次进入
            case 3:
                // Third launch fetches banners for position "3". An empty list is ignored, so the
                // view gets neither success nor error for it.
                model.shGetBanner("3").compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<List<ShGetBannerBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ShGetBannerBean> o) {
                        if (o.size() > 0) {
                            mView.shGetBannerOnSuccess(o);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.shGetBannerOnError(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
        }
    }

    @Override
    //pwd参数是未加密的, 加密后将 + 替换为 %2b
    public void getSetTheGestureDES(String pwd, String type) {
        try {
            if (!isViewAttached()) return;
            String result = MyDES.encrypt(pwd, "CHANGEME");
            // Escapes each + in the ciphertext as %2b and then trims surrounding whitespace; for
            // example "ab+c=" becomes "ab%2bc=".
            result = result.replace("+", "%2b").trim();
            // The type parameter is not forwarded; the request always sends the literal "android".
            model.getSetTheGestureDES(result, "android").compose(RxScheduler.Obs_io_main()).to(mView.bindAutoDispose()).subscribe(new Observer<List<GetSetTheGestureDESBean>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(List<GetSetTheGestureDESBean> o) {
                    // Each bean in the list is delivered separately, so the view may receive
                    // several results per call, or none for an empty list.
                    if (o.size() > 0) {
                        for (GetSetTheGestureDESBean bean : o) {
                            mView.getSetTheGestureDESResult(bean);

                        }

                    }

                }

                @Override
                public void onError(Throwable e) {
                    mView.touchIdOnError("网络异常");

                }

                @Override
                public void onComplete() {

                }
            });

        } catch (Exception e) {
            // Any exception thrown while encrypting or starting the request is reported as an
            // encryption error through onError.
            mView.onError("加密异常");
        }


    }

    @Override
    public void touchId(BiometricPromptManager manager) {
        if (!isViewAttached()) return;
        /* 判断是否具有使用指纹的能力 */
        if (!manager.isHardwareDetected()) {// 是否具备指纹识别的硬件
            mView.showToast("您的手机不支持指纹识别");
            return;
        }
        // If the hardware is present but no fingerprints are enrolled, authentication is skipped
        // and the main group opens directly.
        if (!manager.hasEnrolledFingerprints()) {// 是否已经录入指纹
            mView.openPage(MyActivityGroup.class);
            mView.close();
            return;
        }

        /* 开始指纹识别认证 */
        manager.authenticate(new BiometricPromptManager.OnBiometricIdentifyCallback() {
            @Override
            public void onUsePassword() {
                // Choosing the password, errors and cancellation all reach the view through
                // touchIdOnError and are told apart only by the message string.
                mView.touchIdOnError("使用密码");
            }

            @Override
            public void onSucceeded() {
                mView.openPage(MyActivityGroup.class);
                mView.close();
            }

            @Override
            public void onFailed() {
                // A single unmatched fingerprint is only logged; the view is not notified.
                Log.e("指纹验证", "onFailed: ");

            }

            @Override
            public void onError(int code, String reason) {
                mView.touchIdOnError("指纹错误");

            }

            @Override
            public void onCancel() {
                mView.touchIdOnError("取消验证");
            }
        });
    }

    @Override
    public void startTimeCount(long millisInFuture, long countDownInterval) {
        // The timer is started but not stored. For example, (3000, 1000) calls timeCountOnTick
        // about once a second with the milliseconds left, then calls timeCountFinish after about
        // three seconds.
        new CountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                mView.timeCountOnTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {

                mView.timeCountFinish();


            }
        }.start();

    }


}
