/*
 * Loads a full-screen interstitial as soon as it is built, and shows it once loaded if the hosting
 * CoreActivity has window focus. While the splash view is on top, a loaded ad also schedules
 * closing that view. Closing the ad calls the activity's onSplashTimeout, so the ad's lifecycle
 * decides when the app moves past its splash screen. The context must be a CoreActivity. The
 * testMode flag turns on child-directed tagging and a G content rating for requests.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.R;
import app.prefs.AppBase;
import app.ui.core.CoreActivity;
import util.graphics.AppUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public class InterstitialAd {
    private Context context;
    private CoreActivity listener;
    public com.google.android.gms.ads.InterstitialAd interstitial;

    boolean testMode = false;

    public InterstitialAd(Context context) {
        this.context = context;
        listener = (CoreActivity) context;
        setup();
    }

    private void setup() {

        // The request configuration applies to the whole SDK, so it is set before initialize and
        // before the first load.
        if (testMode) {
            RequestConfiguration.Builder configBuilder = new RequestConfiguration.Builder();
            configBuilder.setTagForChildDirectedTreatment(1);
            MobileAds.setRequestConfiguration(configBuilder.build());
        }

        MobileAds.initialize(context, AppBase.getInstance().getAppId());

        interstitial = new com.google.android.gms.ads.InterstitialAd(context);
        interstitial.setAdUnitId(AppBase.getInstance().getInterstitialAdUnitId());
        requestAd();

        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                AppUtils.logError("onAdClicked");
            }

            @Override
            public void onAdClosed() {
                AppUtils.logError("onAdClosed");
                // Closing the ad counts as the end of the splash wait.
                listener.onSplashTimeout();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Failures are only logged and no new request is made, so showAd finds nothing
                // loaded until requestAd is called again.
                AppUtils.logError("onAdFailedToLoad: %d", i);
            }

            @Override
            public void onAdImpression() {
                AppUtils.logError("onAdImpression");
            }

            @Override
            public void onAdLeftApplication() {
                AppUtils.logError("onAdLeftApplication");
            }


            @Override
            public void onAdLoaded() {
                // The ad is shown only while the activity has focus; otherwise it stays loaded for
                // a later showAd call.
                if (listener.hasWindowFocus()) {
                    showAd();
                    AppUtils.logError("hasWIndowFocus");
                } else {
                    AppUtils.logError("hasWIndowFocus false");
                }

                // The splash view is closed 100 ms later through the main Handler, not inside this
                // callback.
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
            public void onAdOpened() {
                AppUtils.logError("onAdOpened");
            }
        });
    }

    /**
     * In test mode the request carries a G maximum content rating through the AdMob network
     * extras; otherwise a plain request is sent. Each loaded interstitial can be shown once, so
     * call this again after one is shown.
     */
    public void requestAd() {

        if (testMode) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            AdRequest adRequest = builder.build();
            interstitial.loadAd(adRequest);
        } else {
            interstitial.loadAd(new AdRequest.Builder().build());
        }

    }

    public void showAd() {
        try {
            // show is called only after isLoaded returns true, so a call made before loading
            // finishes just logs.
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                AppUtils.logError("The interstitial wasn't loaded yet.");
            }
        } catch (Exception e) {
            AppUtils.logError(e.getMessage());
        }
    }
}
