// Stand-in for the Google Mobile Ads SDK's MobileAds: initialisation completes at once, network-free;
// the completion callback comes on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
        }
    }

    /** Global: applies to every later ad request. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Called when initialisation has completed (no per-adapter status in the stand-in). */
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }
}
