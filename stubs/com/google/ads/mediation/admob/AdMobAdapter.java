// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: only a key for AdRequest network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
