// Stand-in for Google Mobile Ads' ad request (not served by Maven Central): holds what the builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    final List<String> testDevices;
    final Map<Class<?>, Bundle> networkExtras;

    d_2(a_2 builder) {
        testDevices = builder.testDevices;
        networkExtras = builder.networkExtras;
    }

    public static class a_2 {
        final List<String> testDevices = new ArrayList<>();
        final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public a_2 c(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        public a_2 b(Class<?> adapter, Bundle extras) {
            networkExtras.put(adapter, extras);
            return this;
        }

        public d_2 d() {
            return new d_2(this);
        }
    }
}
