/*
 * Builds one lazily created, app-wide Retrofit based at Url.BASE, with a Gson converter and an
 * OkHttp client whose read, connect and write timeouts are each 10 seconds and which retries
 * failed connections. getRetrofitBuilder creates the builder on its first call, getRetrofit builds
 * from that builder once, and create makes service proxies from that single instance.
 */
package com.telrevan.cncvalley.net;

import android.util.Log;

import com.telrevan.cncvalley.BuildConfig;
import com.telrevan.cncvalley.utils.Url;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WxNetConfig {
    /**
     * Both fields are set on first use by the null checks below and are then reused, never reset.
     */
    private static Retrofit.Builder builder;
    private static Retrofit retrofit;

    public static Retrofit.Builder getRetrofitBuilder() {
        if (builder == null) {
            // Gson reads and writes Date fields with this pattern.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e("OkHttp", ": " + message);
                }
            });

            // HEADERS logs the request and response lines and headers, but not bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);


            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
            okHttpClient.readTimeout(10000, TimeUnit.MILLISECONDS)
                    .connectTimeout(10000, TimeUnit.MILLISECONDS)
                    .writeTimeout(10000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true);

            // request logging only in debug builds
            if (BuildConfig.DEBUG) {
                okHttpClient.addInterceptor(loggingInterceptor);
            }
            OkHttpClient client = okHttpClient.build();

            builder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    // 微信接口（sns/oauth2/access_token）也经应用的服务器设置 Url.BASE 访问，由本机的替身应答
                    .baseUrl(Url.BASE);
        }
        return builder;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = getRetrofitBuilder().build();
        }
        return retrofit;
    }

    public static <T> T create(Class<T> tClass) {
        return getRetrofit().create(tClass);

    }
}
