// Stand-in for Mobile Ads' AdListener: told when a banner ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
