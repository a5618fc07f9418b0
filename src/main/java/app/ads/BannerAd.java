package app.ads;

import android.app.Activity;
import android.content.Context;

import app.R;
import app.prefs.AppBase;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.l;

public class BannerAd {
    g adView;
    Context context;

    public BannerAd(Context context) {
        this.context = context;
        loadAd();
    }


    public void destroy() {
        if (adView != null) {
            adView.a();
        }
    }


    public void loadAd() {
        l.a(context, AppBase.getInstance().getAppId());

        adView = (g) ((Activity) context).findViewById(R.id.adView);
        d_2.a_2 builder = new d_2.a_2();

        builder.c("0346496A02FFE6073BB94595124426F1");
        builder.c("917DD3BEA12113F2DCFF48D61FD1CAA0");
        builder.c("FB8B05D0B4AEFC3A0ADC0083539C1104");
        builder.c("BC76696A4F9FC437086F3936250DAAD8");
        builder.c("19AC679E548ABE63ED7380E4453EC843");

        d_2 adRequest = builder.d();
        adView.b(adRequest);
    }


    public void resume() {
        if (adView != null) {
            adView.c();
        }
    }

    public void pause() {
        if (adView != null) {
            adView.d();
        }
    }
}
