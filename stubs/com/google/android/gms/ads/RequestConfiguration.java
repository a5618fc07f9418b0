// Stand-in for Google Mobile Ads' request configuration and its builder.
package com.google.android.gms.ads;

public class RequestConfiguration {
    final int childDirectedTreatment;

    RequestConfiguration(int childDirectedTreatment) {
        this.childDirectedTreatment = childDirectedTreatment;
    }

    public static class Builder {
        private int childDirectedTreatment = -1;

        public Builder setTagForChildDirectedTreatment(int childDirectedTreatment) {
            this.childDirectedTreatment = childDirectedTreatment;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(childDirectedTreatment);
        }
    }
}
