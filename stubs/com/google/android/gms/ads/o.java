// Stand-in for Google Mobile Ads' request configuration and its builder.
package com.google.android.gms.ads;

public class o {
    final int childDirectedTreatment;

    o(int childDirectedTreatment) {
        this.childDirectedTreatment = childDirectedTreatment;
    }

    public static class a_2 {
        private int childDirectedTreatment = -1;

        public a_2 b(int childDirectedTreatment) {
            this.childDirectedTreatment = childDirectedTreatment;
            return this;
        }

        public o a() {
            return new o(childDirectedTreatment);
        }
    }
}
