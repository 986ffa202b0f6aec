/*
 * Retrofit describes four HTTP calls here, each returning an RxJava 3 Observable; Retrofit
 * generates the implementation, and a call is sent only when its Observable is subscribed. The two
 * POST calls send either a caller-built JSON body or form-encoded credentials and wrap the result
 * in BaseResponseBean or BaseObjectBean. The two GET calls send query parameters and parse the
 * reply straight into a list of vo beans.
 */
package com.telratro.myfund.myfund.opt.myfound.utils.net;

import com.telratro.myfund.myfund.opt.myfound.bean.BaseObjectBean;
import com.telratro.myfund.myfund.opt.myfound.bean.BaseResponseBean;
import com.telratro.myfund.myfund.opt.myfound.vo.GetSetTheGestureDESBean;
import com.telratro.myfund.myfund.opt.myfound.vo.LoginBean;
import com.telratro.myfund.myfund.opt.myfound.vo.ShGetBannerBean;
import com.telratro.myfund.myfund.opt.myfound.vo.UserInfoBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only login uses a relative path, which is resolved against the Retrofit base URL; the other
 * three give full URLs with host and port, and Retrofit uses those as they are.
 */
public interface APIService {

    /**
     * Header-style strings in name:value form, pairing the key url_name with a value such as book
     * or weather.
     */
    String URL_BOOK = "url_name:book";
    String URL_WEATHER = "url_name:weather";

    /**
     * 查询用户信息
     *
     * @param body JSON请求体
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    @POST("http://apptrade.sample-service.example:7003/appnew/user/findUserInfoNew")
    Observable<BaseResponseBean<UserInfoBean>> findUserInfo(@Body RequestBody body);

    /**
     * 用户登录
     *
     * @param username
     * @param password
     * @return
     */
    @POST("user/login")
    @FormUrlEncoded
    Observable<BaseObjectBean<LoginBean>> login(
            @Field("username") String username,
            @Field("password") String password

    );

    /**
     * 获取手势密码设置
     *
     * @param Mobile
     * @param deviceId
     * @return
     */
    @Headers("Accept-Encoding: gzip")
    @GET("http://app.sample-service.example:8484/Service/MyfundDemo.svc/GetSetTheGesturesDES")
    Observable<List<GetSetTheGestureDESBean>> getSetTheGesturesDes(
            @Query("Mobile") String Mobile,
            @Query("deviceId") String deviceId
    );

    /**
     * 获取Banner列表
     *
     * @param flag
     * @return
     */
    @GET("http://app.sample-service.example:8484/Service/MyfundDemo.svc/SHGetBanner")
    @Headers({"Content-Type: application/json", "Accept: application/json"}) //需要添加头
    Observable<List<ShGetBannerBean>> shGetBanner(
            @Query("flag") String flag
    );


}
