/*
 * Implements the welcome model by passing each call unchanged to the shared Retrofit API from
 * RetrofitClient.getInstance. It returns the observable without subscribing, so the presenter
 * chooses the schedulers and the lifecycle binding.
 */
package com.telratro.myfund.myfund.opt.myfound.welcome.model;

import com.telratro.myfund.myfund.opt.myfound.bean.BaseResponseBean;
import com.telratro.myfund.myfund.opt.myfound.utils.net.RetrofitClient;
import com.telratro.myfund.myfund.opt.myfound.vo.GetSetTheGestureDESBean;
import com.telratro.myfund.myfund.opt.myfound.vo.ShGetBannerBean;
import com.telratro.myfund.myfund.opt.myfound.vo.UserInfoBean;
import com.telratro.myfund.myfund.opt.myfound.welcome.contract.WelComeContract;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class WelComeModel implements WelComeContract.Model {
    @Override
    public Observable<BaseResponseBean<UserInfoBean>> findUserInfo(RequestBody requestBody) {
        return RetrofitClient.getInstance().getApi().findUserInfo(requestBody);
    }


    @Override
    public Observable<List<GetSetTheGestureDESBean>> getSetTheGestureDES(String pwd, String type) {
        // Both arguments go straight through; the presenter has already DES-encrypted and escaped
        // pwd before it reaches here.
        return RetrofitClient.getInstance().getApi().getSetTheGesturesDes(pwd ,type);
    }

    @Override
    public Observable<List<ShGetBannerBean>> shGetBanner(String bannerPosition) {
        // bannerPosition is sent as given; the presenter passes "3".
        return RetrofitClient.getInstance().getApi().shGetBanner(bannerPosition);
    }
}
