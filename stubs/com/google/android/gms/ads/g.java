// Stand-in for Google Mobile Ads' banner view: a plain empty view, no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class g extends View {
    public g(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // destroy
    public void a() {
        setVisibility(GONE);
    }

    // load: no ad network here, nothing to show
    public void b(d_2 request) {
    }

    // resume
    public void c() {
    }

    // pause
    public void d() {
    }
}
