/*
 * Declares the three roles of the welcome screen's MVP split. The presenter decides where startup
 * goes and runs the fingerprint, gesture-password and timer work. The model returns RxJava
 * observables for the remote calls, and the view gets each result or error through its own
 * callback.
 */
package com.telratro.myfund.myfund.opt.myfound.welcome.contract;

import com.telratro.myfund.myfund.opt.myfound.base.BaseView;
import com.telratro.myfund.myfund.opt.myfound.bean.BaseResponseBean;
import com.telratro.myfund.myfund.opt.myfound.vo.GetSetTheGestureDESBean;
import com.telratro.myfund.myfund.opt.myfound.vo.ShGetBannerBean;
import com.telratro.myfund.myfund.opt.myfound.vo.UserInfoBean;
import com.nestia.biometriclib.BiometricPromptManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface WelComeContract {

    /**
     * These are the callbacks the presenter invokes. touchIdOnError also carries network failures
     * of the user-info and gesture-password calls, not only fingerprint errors.
     */
    interface View extends BaseView {

        //用户信息查询结果
        void findUserInfoResult(BaseResponseBean<UserInfoBean> result);
        //获得手势密码
        void getSetTheGestureDESResult(GetSetTheGestureDESBean result);

        @Override
        void isFinish();

        void timeCountFinish();

        void timeCountOnTick(long millisUntilFinished);

        void touchIdOnError(String msg);

        void shGetBannerOnError(String msg);

        void shGetBannerOnSuccess(List<ShGetBannerBean> result);
    }

    interface Presenter {



        //判断是否是第一次打开app value 对应的第一次 还是2 或者
        void basisFirstStatusMessageDesignation(int value);

        //获得手势密码
        void getSetTheGestureDES(String pwd, String type);


        void touchId(BiometricPromptManager manager);

        /**
         *   定时
         * @param millisInFuture
         * @param countDownInterval
         */
        void startTimeCount(long millisInFuture,long countDownInterval);
    }


    interface Model {
        Observable<BaseResponseBean<UserInfoBean>> findUserInfo(RequestBody body);

        Observable<List<GetSetTheGestureDESBean>> getSetTheGestureDES(String pwd, String type);
        Observable<List<ShGetBannerBean>> shGetBanner(String bannerPosition);
    }


}
