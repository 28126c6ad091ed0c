// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.x), which is not served:
// the store listing of one product.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
