// Stand-in for the Google Play Billing Library (com.android.billingclient:billing 4.x), which is not served:
// one purchase, read from Play's purchase data (JSON).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = new JSONObject(jsonPurchaseInfo);
    }

    /** The product ids: the one "productId" of an in-app purchase. */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(json.optString("productId"));
        return skus;
    }

    /** Play's "purchaseState": 0 purchased, 2 pending. */
    public int getPurchaseState() {
        int state = json.optInt("purchaseState", -1);
        return state == 0 ? PurchaseState.PURCHASED : state == 2 ? PurchaseState.PENDING : PurchaseState.UNSPECIFIED_STATE;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}
