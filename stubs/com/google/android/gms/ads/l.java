// Stand-in for Google Mobile Ads' entry point: initialisation and request configuration, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class l {
    static String appId;
    static o configuration;

    public static void a(Context context, String appId) {
        l.appId = appId;
    }

    public static void c(o configuration) {
        l.configuration = configuration;
    }
}
