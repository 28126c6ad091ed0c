package soldazo.game.molpharpath.adsv2;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;
import java.util.List;

import soldazo.game.molpharpath.adsv2.billing.DataWrappers;

/**
 * In-app purchases through Google Play Billing. init hands the products the player already owns to
 * its listener; buy starts the purchase flow and hands what it buys to the screen that started it.
 */
public class PurchasesManager {

    private static BillingClient client;
    // The screen of the last buy(); purchases completed by the flow go to it.
    private static IPurchasesListener buyer;

    public static void init(Context context, IPurchasesListener listener) {
        connect(context, () -> client.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                for (Purchase purchase : purchases) {
                    deliver(purchase, listener, true);
                }
            }
        }));
    }

    /** activity must implement IPurchasesListener: it receives the purchase. */
    public static void buy(Activity activity, String sku) {
        buyer = (IPurchasesListener) activity;
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(sku)).setType(BillingClient.SkuType.INAPP).build();
        connect(activity, () -> client.querySkuDetailsAsync(params, (result, details) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && details != null && !details.isEmpty()) {
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build());
            }
        }));
    }

    /** Runs onReady once the billing service is connected (at once if it already is). */
    private static void connect(Context context, Runnable onReady) {
        if (client == null) {
            client = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(PurchasesManager::onPurchasesUpdated).enablePendingPurchases().build();
        }
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onReady.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private static void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && buyer != null) {
            for (Purchase purchase : purchases) {
                deliver(purchase, buyer, false);
            }
        }
    }

    /** Paid purchases only (not pending ones); Play refunds those left unacknowledged. */
    private static void deliver(Purchase purchase, IPurchasesListener listener, boolean restored) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        if (!purchase.isAcknowledged()) {
            client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> { });
        }
        for (String sku : purchase.getSkus()) {
            DataWrappers.PurchaseInfo info = new DataWrappers.PurchaseInfo(sku);
            if (restored) {
                listener.onProductRestored(info);
            } else {
                listener.onPurchased(info);
            }
        }
    }
}
