/*
 * Loads a banner into the activity's adView as soon as it is built, and forwards resume, pause and
 * destroy to it. The context must be an Activity whose layout contains R.id.adView, since it is
 * cast and searched there. The lifecycle methods skip the call while adView is null.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import app.R;
import app.prefs.AppBase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class BannerAd {
    AdView adView;
    Context context;

    public BannerAd(Context context) {
        this.context = context;
        loadAd();
    }


    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }
    }


    public void loadAd() {
        // Initializes the ads SDK with the app id from the Application subclass before the request
        // is built.
        MobileAds.initialize(context, AppBase.getInstance().getAppId());

        adView = ((Activity) context).findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();

        // Registered test devices receive test ads instead of live ones.
        builder.addTestDevice("032120E82669EE41805ED8A74B43C22B");
        builder.addTestDevice("91031CD9C616EF1E579BF60983DE313F");
        builder.addTestDevice("FB1B987BEBC5309581074164A74C8545");
        builder.addTestDevice("BCE95B30824D333DA2A2C53217959AA8");
        builder.addTestDevice("19F815F3CC768028EA6306A39DA6482D");

        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }


    public void resume() {
        if (adView != null) {
            adView.resume();
        }
    }

    public void pause() {
        if (adView != null) {
            adView.pause();
        }
    }
}
