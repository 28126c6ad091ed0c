// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.x), which is not served:
// the callback that gets the purchases a purchase flow ends with.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
