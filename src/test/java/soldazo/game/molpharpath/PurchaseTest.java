/*
 * Checks the remove-ads purchase path. A button that starts a purchase records its screen as
 * PurchasesManager's static buyer, and complete delivers the result by calling the listener of
 * PurchasesManager's billing client directly. Only a reclam purchase in state 0 hides the ad area
 * and the menu's buy button and turns AdsHelper.isAdsEnabled off. That holds whether the purchase
 * arrives through the listener or from the billing client's static owned list when a screen opens.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.List;

import soldazo.game.molpharpath.adsv2.AdsHelper;
import soldazo.game.molpharpath.adsv2.PurchasesManager;

public class PurchaseTest extends GameTestBase {

    @Test
    public void buyButtonAndAdAreaStartThePurchaseWhichUnpaidChangesNothing() throws Exception {
        ActivityMain menu = open(ActivityMain.class);
        click(menu, R.id.ButtonBuyRemoveAds);
        // The buyer is the screen that started the flow.
        assertSame(menu, getStatic(PurchasesManager.class, "buyer"));
        assertTrue(visible(menu, R.id.ButtonBuyRemoveAds));

        Level_1 level = open(Level_1.class);
        click(level, R.id.adLayout);
        assertSame(level, getStatic(PurchasesManager.class, "buyer"));
        // Starting a purchase alone changes no visibility and leaves ads on.
        assertTrue(visible(level, R.id.adLayout));
        assertTrue(AdsHelper.isAdsEnabled(app()));
    }

    @Test
    public void completedPurchaseOfReclamHidesTheAdAreaAndTheMenuBuyButton() throws Exception {
        ActivityMain menu = open(ActivityMain.class);
        click(menu, R.id.ButtonStart);
        Level_1 level = follow(menu);
        click(level, R.id.adLayout);
        complete(purchase("reclam", 0));
        assertFalse(visible(level, R.id.adLayout));

        level.onBackPressed();
        // Back from the level returns to the menu, which must now hide its buy button and ad area
        // too.
        menu = follow(level);
        assertFalse(visible(menu, R.id.ButtonBuyRemoveAds));
        assertFalse(visible(menu, R.id.adLayout));
    }

    @Test
    public void onlyAPaidReclamRemovesAdsWhetherBoughtOrRestored() throws Exception {
        ActivityMain menu = open(ActivityMain.class);
        click(menu, R.id.ButtonBuyRemoveAds);
        complete(purchase("other", 0));
        // Neither another product nor a pending reclam counts as paid.
        complete(purchase("reclam", 2)); // pending: not paid yet
        assertTrue(visible(menu, R.id.ButtonBuyRemoveAds));
        assertTrue(AdsHelper.isAdsEnabled(app()));

        // The test adds to the billing client's owned list to model purchases that already exist
        // when a menu opens.
        List<Purchase> owned = (List<Purchase>) getStatic(BillingClient.class, "owned");
        owned.add(purchase("other", 0));
        owned.add(purchase("reclam", 2));
        assertTrue(visible(open(ActivityMain.class), R.id.ButtonBuyRemoveAds));

        owned.add(purchase("reclam", 0));
        menu = open(ActivityMain.class);
        assertFalse(visible(menu, R.id.ButtonBuyRemoveAds));
        assertFalse(visible(menu, R.id.adLayout));
        assertFalse(AdsHelper.isAdsEnabled(app()));
    }

    /** Play's purchase data; purchaseState 0 is purchased, 2 pending. */
    private static Purchase purchase(String sku, int state) throws Exception {
        // The second argument of Purchase is the signature, left empty here.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + state + ",\"purchaseToken\":\"t\"}", "");
    }

    /** The purchase flow ends with this purchase, as Play would tell the billing client's listener. */
    private static void complete(Purchase purchase) throws Exception {
        Object client = getStatic(PurchasesManager.class, "client");
        PurchasesUpdatedListener listener = (PurchasesUpdatedListener) AdsTest.field(client, "listener");
        // The int constructor of BillingResult is not public, so reflection builds a result
        // carrying response code OK.
        Constructor<BillingResult> ok = BillingResult.class.getDeclaredConstructor(int.class);
        ok.setAccessible(true);
        listener.onPurchasesUpdated(ok.newInstance(BillingClient.BillingResponseCode.OK), List.of(purchase));
        // Idling lets work that the listener posted run before the test checks the views.
        idle();
    }
}
