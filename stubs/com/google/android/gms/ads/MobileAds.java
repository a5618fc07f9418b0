// Stand-in for Google Mobile Ads' entry point: initialisation and request configuration, no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    static String appId;
    static RequestConfiguration configuration;

    public static void initialize(Context context, String appId) {
        MobileAds.appId = appId;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        MobileAds.configuration = configuration;
    }
}
