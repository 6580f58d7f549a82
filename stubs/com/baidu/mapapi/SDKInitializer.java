package com.baidu.mapapi;

import android.content.Context;

/** Stand-in for the Baidu map SDK's initializer, which no registry serves: there is no map service here. */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
