// Stand-in for the Consent SDK's ConsentInformation: holds the consent status (UNKNOWN at first) and
// whether the player is in the EEA or unknown (true at first); an update answers with the held status,
// network-free, on the main looper.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static ConsentInformation instance;

    ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private boolean requestLocationInEeaOrUnknown = true;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return requestLocationInEeaOrUnknown;
    }
}
