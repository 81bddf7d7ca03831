/*
 * Builds one shared Retrofit client for the process and hands out service proxies from it.
 * getInstance creates it once, and create turns a service interface into calls over it. Each
 * request goes through an OkHttp client with one timeout in seconds for connect, read and write,
 * and through a RequestInterceptor. Responses are parsed with Gson and can be returned as RxJava 2
 * types.
 */
package com.norrofen.shared.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance for the process, built from the first caller's Context. The base URL is
 * the setting "brushdict.baseUrl" when given, else HttpConfig.BaseUrl.
 */
public class RetrofitUtils {
    private static RetrofitUtils instance;
    private final Retrofit retrofit;

    private RetrofitUtils(Context context) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.TimeOut, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.TimeOut, TimeUnit.SECONDS)
                .writeTimeout(HttpConfig.TimeOut, TimeUnit.SECONDS)
                .addInterceptor(new RequestInterceptor(context.getApplicationContext()))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("brushdict.baseUrl", HttpConfig.BaseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Later calls return the same instance and ignore their Context. The second null check inside
     * the lock stops two threads that both saw null from each building a client.
     */
    public static RetrofitUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils(context);
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
