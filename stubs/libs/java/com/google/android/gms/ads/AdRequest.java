// Stand-in for AdMob's AdRequest (com.google.android.gms.ads): an ad request, built by its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        /**
         * Always an empty request here.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
