package com.telrevan.cncvalley.net;

import com.telrevan.cncvalley.utils.Url;

import retrofit2.Retrofit;

/**
 * Retrofit of the app's own server: WxNetConfig's client and converter, on Url.BASE (set from the
 * app's setting at start).
 */
public class NetConfig {
    private static Retrofit retrofit;

    public static <T> T create(Class<T> tClass) {
        // The Retrofit is built on the first call only. Url.BASE changes after that are not picked
        // up.
        if (retrofit == null) {
            retrofit = WxNetConfig.getRetrofit().newBuilder().baseUrl(Url.BASE).build();
        }
        return retrofit.create(tClass);
    }
}
