// Stand-in for Google Mobile Ads' ad listener: every event is an empty hook.
package com.google.android.gms.ads;

public abstract class b_2 {
    // clicked
    public void q() {
    }

    // closed
    public void f() {
    }

    // failed to load
    public void g(int errorCode) {
    }

    // impression
    public void h() {
    }

    // left the application
    public void i() {
    }

    // loaded
    public void j() {
    }

    // opened
    public void k() {
    }
}
