/*
 * Builds once per process a Retrofit APIService on the public interface address plus "/appnew/".
 * It uses Gson conversion, RxJava 3 call adapters and an OkHttp client with 20-second connect and
 * read timeouts. getInstance uses double-checked locking over a volatile field, so concurrent
 * first calls still create a single client.
 */
package com.telratro.myfund.myfund.opt.myfound.utils.net;

import com.telratro.myfund.myfund.url.Url;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private final APIService apiService;

    private RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // Retrofit rejects a base URL without a trailing slash, hence the closing '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Url.JAVA_PUBLIC_INTERFACE_NEW + "/appnew/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(APIService.class);
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    public APIService getApi() {
        return apiService;
    }
}
