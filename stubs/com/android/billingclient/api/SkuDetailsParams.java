// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.x), which is not served:
// which products to look up.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {
    final List<String> skus;
    final String skuType;

    private SkuDetailsParams(List<String> skus, String skuType) {
        this.skus = skus;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<String> skus;
        private String skuType;

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus, skuType);
        }
    }
}
