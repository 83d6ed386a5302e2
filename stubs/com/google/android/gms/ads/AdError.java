// Stand-in for Mobile Ads' AdError: what a failed ad reports (the stand-in never fails).
package com.google.android.gms.ads;

public class AdError {
}
