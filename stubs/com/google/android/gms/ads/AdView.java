// Stand-in for Google Mobile Ads' banner view: a plain empty view, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        setVisibility(GONE);
    }

    // no ad network here, nothing to show
    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }
}
