/*
 * Wraps one shared OkHttpClient and offers static helpers for asynchronous and synchronous GET,
 * JSON POST and multipart image upload, each built on getInstance so every call passes through the
 * same interceptor chain. NetMethodInterceptor can change a request's HTTP method per endpoint,
 * OfflineCacheInterceptor forces cache-only reads while the device is offline, and
 * NetCacheInterceptor rewrites the response Cache-Control header. Both endpoint-driven
 * interceptors read their settings through getCacheData, keyed by the URL without its query
 * string. The client is created on first use and needs App.getContexts() to supply a context by
 * then, because its disk cache lives in the app cache directory.
 */
package com.telratro.myfund.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.telratro.myfund.App;
import com.telratro.myfund.DynamicLinkUtil;
import com.telratro.myfund.UrlBean;
import com.telratro.myfund.myfund.url.Url;
import com.telratro.myfund.myfund.opt.myfound.utils.NetUtils;
import com.telratro.myfund.utils.sharedPreference.UserAccounts;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.text.Charsets;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; the private constructor below keeps it from being instantiated.
 */
public class OkHttp3Util {
    private OkHttp3Util() {

    }

    /**
     * Created lazily by getInstance and then shared by every helper, so all calls use one
     * connection pool, one dispatcher and one disk cache.
     */
    private static  OkHttpClient okHttpClient;
    public static final MediaType FORM_CONTENT_TYPE = MediaType
            .parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * 如果要求一个OKHttpClient实例用来共享线程和连接资源，则应该只创建一次，然后重用相同的实例来发出所有的HTTP调用
     * 每一个OKHttpClient实例都拥有自己专门的连接池和线程池，为所有的HTTP调用重用单个实例可减少延迟和节省内存。相反，为每个请求创建一个新的客户端将会浪费闲置的池中资源。
     */
    public static OkHttpClient getInstance() {

        // Double-checked locking: the outer check skips the lock once the client exists, and the
        // inner check stops two threads that both saw null from each building a client.
        if (okHttpClient == null) {
            synchronized (OkHttp3Util.class) {
                if (okHttpClient == null) {
                    // The HTTP response cache goes in a "cache" subfolder of the app cache
                    // directory, capped below at 10 * 1024 * 1024 = 10485760 bytes.
                    File cacheFile = new File(App.getContexts().getCacheDir(), "cache");
                    final HttpLoggingInterceptor loggingInterceptor =
                            new HttpLoggingInterceptor(new HttpLogger());
                    //请求日志拦截器
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                    // Application interceptors run once per call in the order added (method
                    // rewrite, then offline cache headers), before the cache is consulted; network
                    // interceptors run only when a request really goes to the server, so
                    // NetCacheInterceptor edits real server responses and the logger sees the
                    // final wire request. Each of connect, write and read may take up to 60
                    // seconds.
                    okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .cache(new Cache(cacheFile, 10 * 1024 * 1024))
                            .addInterceptor(new NetMethodInterceptor())
                            .addInterceptor(new OfflineCacheInterceptor())
                            .addNetworkInterceptor(new NetCacheInterceptor())
                            .addNetworkInterceptor(loggingInterceptor)
                            .proxySelector(new ProxySelector() {
                                @Override
                                public List<Proxy> select(URI uri) {
                                    // Every URI gets a direct connection, so any proxy configured
                                    // on the device is bypassed.
                                    return Collections.singletonList(
                                            Proxy.NO_PROXY);
                                }

                                // No proxy is ever offered, so there is nothing to record when a
                                // connection fails.
                                @Override
                                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

                                }
                            })
                            .build();

                }
            }
        }
        return okHttpClient;
    }

    /**
     * Delegates with an empty key and empty value and always returns null; callers get the outcome
     * only through the callback.
     */
    public static  OkHttp3Util doGet(String url, Callback callback) {

        doGet(url, "", "", callback);
        return null;
    }

    /**
     * 此方法在doGet2中千万不要调用，不然会产生递归效应
     */
    public static void doGet(String url, String key, String value, Callback callback) {
        // 进行http请求的封装
        final Map<String, String> map = new HashMap<>();
        // The map must stay mutable because doGet2 inserts deviceId into it.
        map.put(key, value);

        doGet2(url, map, callback);
    }

    public static String attachHttpGetParam(String url, String key, String value) {
        return url + "?" + key + "=" + value;
    }

    /**
     * Synchronous GET: it blocks the calling thread until the response or an error arrives, so it
     * must not run on the Android main thread; unlike doGet2 it adds no deviceId.
     */
    public static void doGetExecute(String url, Map<String, String> pramas , Callback callback){

        OkHttpClient okHttpClient = getInstance();
        Request.Builder prebuilder = new Request.Builder();
        // HttpUrl.parse returns null for text it cannot parse, so url must be an absolute http or
        // https URL.
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();

        for (String key : pramas.keySet()) {
            // addQueryParameter percent-encodes both names and values.
            httpBuilder.addQueryParameter(key, pramas.get(key));
        }

        ////---------8. 把拼接构建好了的httpBuider的值给到Request
        prebuilder.url(httpBuilder.build());
        //-----------9 execute同步请求

        Call newCall = okHttpClient.newCall(prebuilder.build());
        try {
            // The callback runs on the calling thread, and the Response passed to onResponse
            // belongs to the callback, which must close it.
            Response execute = newCall.execute();
            callback.onResponse(newCall,execute);
        }catch (IOException e){
            // Any IOException, including a timeout or a cancellation, is reported through
            // onFailure instead of being thrown.
            callback.onFailure(newCall,e);
        }

    }

    /**
     * 以GET方式异步请求，pramas作为查询参数拼接到地址上
     */

    public static OkHttp3Util doGet2(String url, Map<String, String> pramas, Callback callback) {


        // The "default" charset path adds the values exactly as given.
        return doGet2(url,pramas,callback,"default");
    }

    public static OkHttp3Util doGet21(String url, Map<String, String> pramas, Callback callback) {


        // Delegates to doGet5, which never reads the map, so only the query already present in url
        // is sent.
        return doGet5(url,pramas,callback,"default");
    }


    /**
     * 以GET方式异步请求，pramas作为查询参数拼接到地址上；chartSet不为default时参数值先按GBK解码
     */

    public static OkHttp3Util doGet2(String url, Map<String, String> pramas, Callback callback, String chartSet) {

        //--------5 获取共享的OkHttpClient  ,生成请求客户端
        OkHttpClient okHttpClient = getInstance();
        //-------6new Request.Builder()用来生成请求对象
        Request.Builder prebuilder = new Request.Builder();
        //--------7 new HttpUrl.Builder()用来拼接适合Okhttp的链接地址
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();
        //-------新增设备号
        if(!pramas.containsKey("deviceId")){
            // Writes into the caller's map; an unmodifiable map would throw
            // UnsupportedOperationException here, and a caller-supplied deviceId is left as is.
            pramas.put("deviceId","yingyongbao");
        }

        for (String key : pramas.keySet()) {
            // The comparison is exact and case-sensitive, so any other value, such as the "gbk"
            // passed by doGet3, takes the decoding branch.
            if(chartSet.equals("default")) {
                httpBuilder.addQueryParameter(key, pramas.get(key));
            }else{
                try {
                    // Each value is treated as GBK percent-encoded text and decoded, then
                    // addQueryParameter re-encodes the decoded text as UTF-8; if GBK is
                    // unsupported, that parameter is left out.
                    httpBuilder.addQueryParameter(key, URLDecoder.decode(pramas.get(key),"GBK"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        //---------8. 把拼接构建好了的httpBuider的值给到Request

        prebuilder.url(httpBuilder.build());
        //-----9 通过 client.newCall()异步请求，通过回调方法 CallBack实现
        final Request build = prebuilder.build();
        Call call = okHttpClient.newCall(build);
        // enqueue hands the call to OkHttp's dispatcher threads, and the callback also runs there,
        // not on the main thread.
        call.enqueue(callback);
        // Logged after enqueueing; the URL shown includes every query parameter, deviceId among
        // them.
        Log.e("请求地址",""+build.url());
        return null;
    }

    /**
     * Sends url exactly as parsed: pramas and chartSet are never read and no deviceId is added.
     */
    public static OkHttp3Util doGet5(String url, Map<String, String> pramas, Callback callback, String chartSet) {

        //--------5 获取共享的OkHttpClient  ,生成请求客户端
        OkHttpClient okHttpClient = getInstance();
        //-------6new Request.Builder()用来生成请求对象
        Request.Builder prebuilder = new Request.Builder();
        //--------7 new HttpUrl.Builder()用来拼接适合Okhttp的链接地址
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url).newBuilder();

        //---------8. 把拼接构建好了的httpBuider的值给到Request

        prebuilder.url(httpBuilder.build());
        //-----9 通过 client.newCall()异步请求，通过回调方法 CallBack实现
        final Request build = prebuilder.build();
        Call call = okHttpClient.newCall(build);
        call.enqueue(callback);
        Log.e("请求地址",""+build.url());
        return null;
    }



    public static OkHttp3Util doGet3(String url, Map<String, String> pramas, Callback callback) {

        // Takes the GBK decoding branch of doGet2.
        return doGet2(url,pramas,callback,"gbk");
    }

    /**
     * 通常，您希望取消正在运行的操作 – 例如，当用户离开您的应用时应取消，这样您就不会浪费宝贵的网络资源。
     * 通过调用OkHttpClient实例上的 dispatcher()，然后调用 cancelAll() 方法，即可终止任何正在运行的请求。
     */
    public static OkHttp3Util cancel() {
        // Cancels every queued and running call on the shared client, including calls started
        // elsewhere in the app; each cancelled call reports an IOException to its callback's
        // onFailure.
        getInstance().dispatcher().cancelAll();
        return null;
    }

    public static void doPost(String url, Map<String, String> pramas, Callback callback) {


        final OkHttpClient okHttpClient = getInstance();

        //1构造请求参数
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // deviceId is written first, and the loop below skips any caller deviceId, so the
            // fixed value is always the one sent, whereas postJson keeps a caller's value.
            jsonObject.put("deviceId","yingyongbao");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //将参集合提交以json格式加入
        try {
            for (String key : pramas.keySet()) {
                if (!key.equals("deviceId")) {
                    jsonObject.put(key, pramas.get(key));
                }
            }
        } catch (JSONException e) {
            // If one put fails, the remaining keys are skipped, but the request is still sent with
            // what was already added.
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.Companion.parse("application/json;charset=utf-8");
        RequestBody requestBody = RequestBody.Companion.create(jsonObject.toString(), mediaType);
        Request.Builder builder = new Request.Builder();
        Request request = builder
                .url(url)
                .post(requestBody)
                .build();
        //4创建call
        Call call = okHttpClient.newCall(request);
        //4.1设置超时5分钟
        call.timeout().timeout(5, TimeUnit.MINUTES);
        //5加入队列
        call.enqueue(callback);
        // Once enqueued, the request may still be turned into a GET by NetMethodInterceptor if the
        // stored method for this endpoint says so.
        Log.e("post请求地址",""+request.url());
    }

    public static void uploadPictures(Context context, File file, String imageFileName, Callback callback) {

        MediaType MEDIA_TYPE = MediaType.parse("image/jpg");
        final OkHttpClient okHttpClient = getInstance();

        MultipartBody.Builder multBuidler = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        // 添加文件
        File compressedFile = new CompressHelper.Builder(context)
                .setQuality(50)
                .setFileName(imageFileName)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(file);

        // The existence check looks at the original file; when it is missing, no part is added to
        // the multipart body.
        if (file.exists()) {
            // The form field is named "image" and is sent with the image/jpg type whatever the
            // source format was.
            multBuidler.addFormDataPart("image", imageFileName, RequestBody.create(MEDIA_TYPE, compressedFile));
            LogUtils.e("imagefilename=" + imageFileName);
            LogUtils.e("imagefilepath=" + file.getAbsolutePath());

        }
        MultipartBody requestBody = multBuidler.build();

        // The endpoint is the result of Url.setting, called with a key naming this method and a
        // fixed URL.
        Request request = new Request.Builder().url(Url.setting("OkHttp3Util.uploadPictures", "http://203.0.113.10:8585/ExampleAPI/uploadnew2"))//地址
                .post(requestBody)//添加请求体

                .build();

        // Asynchronous, like the other helpers; the callback runs on an OkHttp dispatcher thread.
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * 这个是通过json的方式进行请求
     */
    public static void postJson(String requestUrl, JSONObject parameter, Callback callback) {
        try {
            Log.e("json格式+地址",requestUrl);
            final OkHttpClient client = getInstance();

            // isNull is true both for a missing key and for JSON null, so deviceId is filled in
            // only when the caller has not supplied a value; this mutates the caller's JSONObject.
            if (parameter.isNull("deviceId")) {
                parameter.put("deviceId", "yingyongbao");
            }
            // Same UTF-8 JSON content type that doPost uses.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), parameter.toString());
            Request request = new Request.Builder()
                    .url(requestUrl)
                    .post(requestBody)
                    .build();
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("请求失败返回", "postJson: " +e.getMessage());
        }
    }

    /**
     * Adds source=android to the query of GET requests and to POST form bodies; POST bodies that
     * are not forms are sent unchanged.
     */
    private static class CommonParamsInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {

            //获取请求request
            Request request = chain.request();
            String method = request.method();
            String oldQuery = request.url().toString();

            Log.e("---拦截器",""+request.url()+"---"+request.method()+"--"+request.header("User-agent"));


            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("source", "android");

            StringBuilder builder = new StringBuilder();
            if ("GET".equals(method)) {//添加公共参数,判断条件具体看项目需求
                builder.append(oldQuery);
                if (oldQuery.contains("?")) {
                    if (oldQuery.indexOf("?") != oldQuery.length() - 1) {
                        builder.append("&");
                    }
                } else {
                    builder.append("?");
                }
                for (String key : paramMap.keySet()) {
                    builder.append(key).append("=").append(paramMap.get(key)).append("&");
                }
                if (builder.indexOf("&") != -1) {
                    builder.deleteCharAt(builder.lastIndexOf("&"));
                }

                String newQuery = builder.toString();

                // Request.Builder.url(String) re-parses the assembled string; this code does not
                // percent-encode the values it appends.
                request = request.newBuilder().url(newQuery).build();
            } else if ("POST".equals(method)) {
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    for (int i = 0; i < formBody.size(); i++) {
                        newFormBody.add(formBody.name(i), formBody.value(i));
                    }
                    for (String key : paramMap.keySet()) {
                        newFormBody.add(key, paramMap.get(key));
                    }
                    FormBody body = newFormBody.build();
                    // The rebuilt form keeps the original fields first, followed by the common
                    // ones.
                    request = request.newBuilder().url(oldQuery).post(body).build();
                }
            }


            try {
                // An exception from proceed is logged rather than rethrown, and the method then
                // returns whatever the static response field holds.
                response = chain.proceed(request);
            } catch (Exception e) {
                Log.e("网络请求错误",": ----"+e.getMessage());
            }

            return response;
        }
    }

    /**
     * Static slot written and returned by CommonParamsInterceptor.
     */
    private static Response response;

    /**
     * Sends the BASIC-level lines of the logging interceptor (request line, then response status,
     * timing and size) to Logcat at debug level under the tag okhttp3.
     */
    public static class HttpLogger implements HttpLoggingInterceptor.Logger{
        @Override
        public void log(String message) {

            Log.d("okhttp3", "log:"+"-->  "+message);

        }
    }


    /**
     * Reads the stored settings for an endpoint through UserAccounts.getAccount, keyed by the URL
     * without its query, and parses them with Gson into a UrlBean. A missing entry, an empty
     * string or any exception yields a UrlBean built from six empty strings instead of null.
     */
    public static UrlBean getCacheData(String url) {
        UrlBean urlBean = null;
        try {

            if (url.contains("?")) {
                String[] split = url.split("\\?");
                // The store is read three times for the same key: once for the null check, once
                // for the empty check and once for parsing.
                if (UserAccounts.getAccount(null, DynamicLinkUtil.getInstance().getFILE_NAME(), split[0]) != null) {
                    String json = UserAccounts.getAccount(null, DynamicLinkUtil.getInstance().getFILE_NAME(), split[0]);
                    if (json.isEmpty()) {
                        urlBean = new UrlBean("", "", "", "", "", "");
                    } else {
                        Gson gson = new Gson();
                        // newBuilder().create() yields a Gson with the same default settings as
                        // the first.
                        Gson gson1 = gson.newBuilder().create();
                        urlBean = gson1.fromJson(UserAccounts.getAccount(null, DynamicLinkUtil.getInstance().getFILE_NAME(), split[0]), UrlBean.class);
                    }
                } else {
                    urlBean = new UrlBean("", "", "", "", "", "");
                }
            } else {
                if (UserAccounts.getAccount(null, DynamicLinkUtil.getInstance().getFILE_NAME(), url) != null) {
                    String json = UserAccounts.getAccount(null, DynamicLinkUtil.getInstance().getFILE_NAME(), url);
                    if (json.isEmpty()) {
                        urlBean = new UrlBean("", "", "", "", "", "");
                    } else {
                        Gson gson = new Gson();
                        Gson gson1 = gson.newBuilder().create();
                        urlBean = gson1.fromJson(UserAccounts.getAccount(null, DynamicLinkUtil.getInstance().getFILE_NAME(), url), UrlBean.class);
                    }
                } else {
                    urlBean = new UrlBean("", "", "", "", "", "");
                }
            }
        } catch (Exception e) {
            urlBean = new UrlBean("", "", "", "", "", "");
        }
        return urlBean;
    }


    /**
     * Changes a request's method according to the stored requestmethod. An empty value, or one
     * equal to the current method, leaves the request untouched. "POST", "post" or "postbody" turn
     * a request whose URL has a '?' into a form POST, or for "postbody" a JSON POST. "GET" or
     * "get" fold the body fields into the query and send a GET. The comparison is case-sensitive,
     * so a stored "post" still triggers the rewrite for a request that already uses POST.
     */
    public static class NetMethodInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String method = request.method();
            String oldUrl = request.url().toString();
            Log.d("NetMethodInterceptor", "intercept: oldUrl->"+oldUrl);
            UrlBean cacheData = getCacheData(oldUrl);
            StringBuilder stringBuilderNew = new StringBuilder();
            if (cacheData.getRequestmethod().isEmpty()) {
                Log.d("NetMethodInterceptor", "intercept: isEmpty->"+cacheData.getRequestmethod().isEmpty());
                return chain.proceed(request);

            }
            Log.d("NetMethodInterceptor", "intercept: getRequestmethod->"+cacheData.getRequestmethod());
            if(!method.equals(cacheData.getRequestmethod())){
                Log.d("NetMethodInterceptor", "intercept: method->"+method);
                if (cacheData.getRequestmethod().equals("POST") || cacheData.getRequestmethod().equals("postbody")||cacheData.getRequestmethod().equals("post"))   {
                //强制post获取
                Map<String, String> paramMap = new HashMap<>();
                Log.d("NetMethodInterceptor", "intercept: dataUrl ==>"+oldUrl);
                if (oldUrl.contains("?")) {
                    // The query is everything after the last '?'; e.g. "a=1&b=" gives a→1, and for
                    // "b=" split drops the trailing empty string, so index 1 throws and the catch
                    // stores b→"". Pairs without '=' are dropped.
                    String substring = oldUrl.substring(oldUrl.lastIndexOf("?") + 1);
                    Log.d("NetMethodInterceptor", "intercept: dataUrl ==>"+substring);
                    if (substring.contains("&")) {
                        String[] split = substring.split("&");
                        for (String s : split) {
                            if (s.contains("=")) {
                                try {
                                    paramMap.put(s.split("=")[0], s.split("=")[1]);
                                } catch (Exception e) {
                                    paramMap.put(s.split("=")[0], "");
                                }

                            }


                        }
                    } else {
                        if (substring.contains("=")) {
                            try {

                                paramMap.put(substring.split("=")[0], substring.split("=")[1]);

                            } catch (Exception e) {
                                paramMap.put(substring.split("=")[0], "");
                            }
                        }
                    }
                    // Fields of an existing form body are copied first, so they come before the
                    // query fields in the new body.
                    RequestBody requestBody = request.body();
                    FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
                    if (requestBody instanceof FormBody) {
                        FormBody formBody = (FormBody) requestBody;


                        for (int i = 0; i < formBody.size(); i++) {
                            newFormBodyBuilder.add(formBody.name(i), formBody.value(i));
                        }


                    } else {
                        // A non-form body is read into a buffer, decoded with its declared charset
                        // (UTF-8 when none is given) and, if it parses as a JSON object, each
                        // top-level value is added as a string field; a body that is not JSON adds
                        // nothing, and a GET has no body to read.
                        Buffer buffer = new Buffer();
                        Charset charset = null;
                        if (request.body() != null) {
                            request.body().writeTo(buffer);
                            if (request.body().contentType() != null) {
                                charset = request.body().contentType().charset(StandardCharsets.UTF_8);
                            }

                            if (charset == null)
                                charset = Charsets.UTF_8;
                            String tempJson = buffer.readString(charset);
                            try {
                                JSONObject jsonObject = new JSONObject(tempJson);
                                if (tempJson.length() > 0) {
                                    Iterator<String> sIterator = jsonObject.keys();
                                    while (sIterator.hasNext()) {
                                        // 获得key
                                        String key = sIterator.next();
                                        // 根据key获取value
                                        String value = jsonObject.getString(key);
                                        // add percent-encodes these values, whereas the query
                                        // values below use addEncoded because they were taken from
                                        // the already-encoded URL string.
                                        newFormBodyBuilder.add(key,value);

                                    }
                                }

                            } catch (JSONException e) {
                                // 请求体不是JSON时忽略
                            }


                        }

                    }
                    Set<Map.Entry<String, String>> entries = paramMap.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        newFormBodyBuilder.addEncoded(entry.getKey(), entry.getValue());
                    }


                    FormBody formBodys = newFormBodyBuilder.build();
                    // The URL keeps its query, so the parameters are sent both in the URL and in
                    // the body.
                    request = request.newBuilder().url(oldUrl).post(formBodys).build();
                    // For "postbody", the form is replaced by a JSON object holding only the query
                    // parameters, still percent-encoded as they were in the URL; fields from the
                    // original body are not carried over.
                    if(cacheData.getRequestmethod().equals("postbody")){
                        JSONObject jsonObject=new JSONObject();
                        try {
                            for (Map.Entry<String, String> entry : entries) {
                                jsonObject.put(entry.getKey(),entry.getValue());
                            }
                        } catch (JSONException e) {

                        }
                        MediaType mediaType = MediaType.Companion.parse("application/json;charset=utf-8");
                        RequestBody requestBody2 = RequestBody.Companion.create(jsonObject.toString(), mediaType);
                        request = request.newBuilder().post(requestBody2).url(oldUrl).build();
                    }
                }

            } else if (cacheData.getRequestmethod().equals("GET") ||cacheData.getRequestmethod().equals("get")){
                //强制get获取

                stringBuilderNew.append(oldUrl);
                // Same '?' and '&' joining as in CommonParamsInterceptor, so the body fields can
                // follow directly.
                if (oldUrl.contains("?")) {
                    if (oldUrl.indexOf("?") != oldUrl.length() - 1) {
                        stringBuilderNew.append("&");
                    }
                } else {
                    stringBuilderNew.append("?");
                }
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {

                    Log.d("NetMethodInterceptor", "intercept: begin-> 2");
                    FormBody formBody = (FormBody) requestBody;
                    FormBody.Builder newFormBodyBuilder = new FormBody.Builder();
                    for (int i = 0; i < formBody.size(); i++) {
                        newFormBodyBuilder.add(formBody.name(i), formBody.value(i));
                        // Form fields are appended as raw name=value& text without encoding.
                        stringBuilderNew.append(formBody.name(i)).append("=").append(formBody.value(i)).append("&");
                    }


                } else {
                    Buffer buffer = new Buffer();
                    Charset charset = null;
                    if (request.body() != null) {
                        request.body().writeTo(buffer);
                        if (request.body().contentType() != null) {
                            charset = request.body().contentType().charset(StandardCharsets.UTF_8);
                        }

                        if (charset == null)
                            charset = Charsets.UTF_8;
                        String tempJson = buffer.readString(charset);
                        try {
                            JSONObject jsonObject = new JSONObject(tempJson);
                            if (tempJson.length() > 0) {
                                Iterator<String> sIterator = jsonObject.keys();
                                while (sIterator.hasNext()) {
                                    // 获得key
                                    String key = sIterator.next();
                                    // 根据key获取value
                                    String value = jsonObject.getString(key);
                                    // Top-level JSON values are appended the same way; a body that
                                    // is not JSON adds nothing to the query.
                                    stringBuilderNew.append(key).append("=").append(value).append("&");
                                }
                            }

                        } catch (JSONException e) {
                            // 请求体不是JSON时忽略
                        }


                    }

                }
                if(stringBuilderNew.indexOf("&")!=-1) {
                    stringBuilderNew.deleteCharAt(stringBuilderNew.lastIndexOf("&"));
                }
                String newUrl = stringBuilderNew.toString();
                // get() drops the body, and url(String) re-parses the assembled text into the new
                // URL.
                request= request.newBuilder().get().url(newUrl).build();
            }
            }else {
                return  chain.proceed(request);
            }

            return chain.proceed(request);
        }
    }


    /**
     * As an application interceptor it runs before the cache, so while offline the only-if-cached
     * directive makes OkHttp answer from the disk cache, accepting entries up to a week stale, or
     * return a 504 response when nothing suitable is stored.
     */
    public static class OfflineCacheInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            //无网络的情况下，强制使用缓存
            if (!NetUtils.isNetworkConnected(App.getContexts())) {
                // 60 * 60 * 24 * 7 = 604800 seconds, one week.
                int maxStale = 60 * 60 * 24 * 7;
                request = request.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return chain.proceed(request);
        }

    }


    /**
     * 有网络情况下覆盖设置超时缓存
     */
    public static class NetCacheInterceptor implements Interceptor {

        /**
         * As a network interceptor it sees only responses fetched from the server, and the
         * Cache-Control header it writes is the one the disk cache stores, so it decides how later
         * requests for this URL may be served from cache.
         */
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            String c_type ="";
            String oldUrl = request.url().toString();
            Log.d("NetCacheInterceptor", "intercept: oldUrl->"+oldUrl);
            UrlBean cacheData = getCacheData(oldUrl);
            Log.d("NetCacheInterceptor", "intercept: Catchtime->"+cacheData.getCatchtime());
            //注意：这种情况下只对get请求缓存有效；
            String cacheTime = "";
            String cacheType = "";
            // An empty cachetype falls back to "2" (no-cache), and an empty catchtime falls back
            // to 60 seconds.
            if(!cacheData.getCachetype().isEmpty()) {
                cacheType = (cacheData.getCachetype());
            }else {
                cacheType = "2";
            }
            if(!cacheData.getCatchtime().isEmpty()){
                // catchtime is given in days and converted to whole seconds: "0.5" becomes 0.5 *
                // 86400 = 43200, and the cast truncates any fraction; a non-numeric value makes
                // parseDouble throw NumberFormatException out of this interceptor.
                cacheTime = (long) (Double.parseDouble(cacheData.getCatchtime())*86400) + "";
            }else {
                cacheTime="60";
            }
            // Type "1" gives "public, max-age=N, must-revalidate", "2" gives "no-cache" (stored,
            // but revalidated before every reuse), "0" gives "public, max-age=N", and anything
            // else gives "max-age=N"; e.g. type "0" with catchtime "1" gives "public,
            // max-age=86400".
            if (cacheType.equals("1")) {
                c_type ="public, max-age="+cacheTime.trim()+", must-revalidate";
            } else if (cacheType.equals("2")) {
                c_type = "no-cache" ;
            } else if (cacheType.equals("0")) {
                c_type = "public, max-age="+cacheTime.trim();
            }else {
                c_type = "max-age="+cacheTime.trim();
            }
            Log.d("NetCacheInterceptor", "intercept: cacheTime->"+cacheTime);
            Log.d("NetCacheInterceptor", "intercept: c_type->"+c_type);
            return response.newBuilder()
                    .removeHeader("Pragma")
                    //清除头信息，因为服务器如果不支持，会返回一些干扰信息，不清除下面无法生效,清除了就把缓存的控制权交给你自己
                    .header("Cache-Control", c_type)

                    .build();
        }

    }

}
