// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.x), which is not served:
// the callback of BillingClient.acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
