package soldazo.game.molpharpath.adsv2;

import soldazo.game.molpharpath.adsv2.billing.DataWrappers;

/** Receives the in-app products of PurchasesManager: bought now, or already owned at init. */
public interface IPurchasesListener {
    void onPurchased(DataWrappers.PurchaseInfo purchase);

    void onProductRestored(DataWrappers.PurchaseInfo purchase);
}
