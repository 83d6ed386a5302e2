// Stand-in for Mobile Ads' InterstitialAdLoadCallback: handed the interstitial once it has loaded.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }
}
