/*
 * Builds and caches one Retrofit ApiService per host type. Each service shares a configured
 * OkHttpClient with a disk cache, 7-second timeouts and an interceptor that stamps identifying
 * headers on every request. getDefault builds the Api on first use for a host type and returns the
 * stored service after that. The static getRequestBody helpers turn a map or a JSON string into a
 * JSON body for the service's @Body parameters.
 */
package com.yr.wifiyx.api;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yr.wifiyx.BuildConfig;
import com.yr.wifiyx.base.BaseApplication;
import com.yr.wifiyx.base.BaseHeadInfo;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Api {
    /**
     * Both timeouts are in milliseconds, so connecting and each read may each take up to 7
     * seconds.
     */
    public static final int CONNECT_TIME_OUT = 7000;
    public static final int READ_TIME_OUT = 7000;
    // 请求方法， 支持多域名
    private static SparseArray<Api> sRetrofitManager = new SparseArray<>(HostType.TYPE_COUNT);

    // 对应的关键操作类
    public Retrofit retrofit;
    public OkHttpClient okHttpClient;
    public ApiService apiService;

    // 获得ApiService
    public static ApiService getDefault(int hostType) {
        // Looks up the stored Api by host type; on a miss it builds and stores a new one, and
        // later calls with the same type reuse it.
        Api retrofitManager = sRetrofitManager.get(hostType);
        if (retrofitManager == null) {
            retrofitManager = new Api(hostType);
            sRetrofitManager.put(hostType, retrofitManager);
        }
        return retrofitManager.apiService;
    }

    private Api(int hostType) {
        // 定制Log
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Bodies are logged only in debug builds; with DEBUG false the logger passes requests
        // through without output.
        logging.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // 缓存目录
        File httpCacheDirectory = new File(BaseApplication.getAppContext().getCacheDir(), "cache");
        // 缓存大小为100M
        int cacheSize = 100 * 1024 * 1024;
        // 建立缓存
        Cache cache = new Cache(httpCacheDirectory, cacheSize);

        // Content-Type, CHANNEL, WZ-MODULE and WZ-VERSION are always added; WZ_TOKEN, WZ-IMEI,
        // ANDROID_ID and OAID are added only when BaseHeadInfo returns a non-empty value, so a
        // missing identifier sends no header at all.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                builder.addHeader("Content-Type", "application/json");

                String headerStr = "CHANNEL";
                builder.addHeader(headerStr, BaseHeadInfo.getHeaderValue(headerStr));

                headerStr = "WZ-MODULE";
                builder.addHeader(headerStr, BaseHeadInfo.getHeaderValue(headerStr));

                headerStr = "WZ-VERSION";
                builder.addHeader(headerStr, BaseHeadInfo.getHeaderValue(headerStr));

                headerStr = "WZ_TOKEN";
                if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue(headerStr))) {
                    builder.addHeader(headerStr, BaseHeadInfo.getHeaderValue(headerStr));
                }

                headerStr = "WZ-IMEI";
                if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue(headerStr))) {
                    builder.addHeader(headerStr, BaseHeadInfo.getHeaderValue(headerStr));
                }

                headerStr = "ANDROID_ID";
                if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue(headerStr))) {
                    builder.addHeader(headerStr, BaseHeadInfo.getHeaderValue(headerStr));
                }

                headerStr = "OAID";
                if (!TextUtils.isEmpty(BaseHeadInfo.getHeaderValue(headerStr))) {
                    builder.addHeader(headerStr, BaseHeadInfo.getHeaderValue(headerStr));
                }
                // proceed passes the rebuilt request on, so the logging interceptor added after
                // this one sees the added headers.
                return chain.proceed(builder.build());
            }
        };
        // The cache lives in a "cache" folder under the app cache directory and is capped at 100 *
        // 1024 * 1024 = 104,857,600 bytes.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(READ_TIME_OUT, TimeUnit.MILLISECONDS)
                .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(logging)
                .cache(cache)
                .build();

        // This Gson, with serializeNulls and a fixed date pattern, goes to Retrofit's converter;
        // getRequestBody below builds its own default Gson instead.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()//序列化为空的字段
                .create();
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(LenientGsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiConstants.getHost(hostType))
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Returns null for a null map; otherwise serializes the map to JSON and wraps it through the
     * String overload.
     */
    public static RequestBody getRequestBody(Map map) {
        if (map == null) {
            return null;
        }
        Gson gson = new Gson();
        String json = gson.toJson(map);
        return getRequestBody(json);
    }

    public static RequestBody getRequestBody(String json) {
        if (json == null) {
            return null;
        }
        // Example: a map holding key "a" with value 1 becomes the body {"a":1}, sent as
        // application/json in UTF-8.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
