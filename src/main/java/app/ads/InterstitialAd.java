package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.R;
import app.prefs.AppBase;
import app.ui.core.CoreActivity;
import util.graphics.AppUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.j;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.o;

public class InterstitialAd {
    private Context context;
    private CoreActivity listener;
    public j interstitial;

    boolean testMode = false;

    public InterstitialAd(Context context) {
        this.context = context;
        listener = (CoreActivity) context;
        setup();
    }

    private void setup() {

        if (testMode) {
            o.a_2 configBuilder = new o.a_2();
            configBuilder.b(1);
            l.c(configBuilder.a());
        }

        l.a(context, AppBase.getInstance().getAppId());

        interstitial = new j(context);
        interstitial.f(AppBase.getInstance().getInterstitialAdUnitId());
        requestAd();

        interstitial.d(new b_2() {

            @Override
            public void q() {
                AppUtils.logError("onAdClicked");
            }

            @Override
            public void f() {
                AppUtils.logError("onAdClosed");
                listener.onSplashTimeout();
            }

            @Override
            public void g(int i) {
                AppUtils.logError("onAdFailedToLoad: %d", i);
            }

            @Override
            public void h() {
                AppUtils.logError("onAdImpression");
            }

            @Override
            public void i() {
                AppUtils.logError("onAdLeftApplication");
            }


            @Override
            public void j() {
                if (listener.hasWindowFocus()) {
                    showAd();
                    AppUtils.logError("hasWIndowFocus");
                } else {
                    AppUtils.logError("hasWIndowFocus false");
                }

                if (listener.getTopViewId() == R.id.view_splash) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.closeTopView();
                        }
                    }, 100);
                }
                AppUtils.logError("onAdLoaded");
            }

            @Override
            public void k() {
                AppUtils.logError("onAdOpened");
            }
        });
    }

    public void requestAd() {

        if (testMode) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");

            d_2.a_2 builder = new d_2.a_2();
            builder.b(AdMobAdapter.class, extras);
            d_2 adRequest = builder.d();
            interstitial.c(adRequest);
        } else {
            interstitial.c(new d_2.a_2().d());
        }

    }

    public void showAd() {
        try {
            if (interstitial.b()) {
                interstitial.i();
            } else {
                AppUtils.logError("The interstitial wasn't loaded yet.");
            }
        } catch (Exception e) {
            AppUtils.logError(e.getMessage());
        }
    }
}
