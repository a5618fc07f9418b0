// Stand-in for Google Mobile Ads' interstitial: no network; a load reports loaded on the main looper,
// show reports opened, then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private b_2 listener;
    private boolean loaded;
    String adUnitId;

    public j(Context context) {
    }

    public void f(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void d(b_2 listener) {
        this.listener = listener;
    }

    public void c(d_2 request) {
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.j();
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    public void i() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.k();
            listener.f();
        }
    }
}
