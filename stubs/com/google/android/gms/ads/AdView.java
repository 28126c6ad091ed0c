// Stand-in for the Google Mobile Ads SDK's AdView: an empty banner view that inflates from a layout;
// every load succeeds network-free and onAdLoaded comes on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // The listener set when the banner arrives is the one told.
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }
}
