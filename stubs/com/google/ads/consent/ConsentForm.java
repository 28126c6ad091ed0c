// Stand-in for the Consent SDK's ConsentForm: loads network-free; shown, it closes at once with the
// player's answer, taken to be the status ConsentInformation holds (UNKNOWN = closed without a choice).
// Callbacks come on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public final class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;

    private ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void load() {
        post(() -> listener.onConsentFormLoaded());
    }

    public void show() {
        ConsentStatus answer = ConsentInformation.getInstance(context).consentStatus;
        post(() -> listener.onConsentFormClosed(answer, false));
    }

    private void post(Runnable event) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(event);
        }
    }

    public static final class Builder {
        private final Context context;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        // The stand-in has no form to draw, so the offered options change nothing.
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(context, listener);
        }
    }
}
