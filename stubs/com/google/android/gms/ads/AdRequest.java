// Stand-in for Mobile Ads' AdRequest: an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }

    private AdRequest() {
    }
}
