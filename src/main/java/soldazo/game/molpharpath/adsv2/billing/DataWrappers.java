package soldazo.game.molpharpath.adsv2.billing;

public class DataWrappers {

    /** One owned in-app product, named by its product id (sku). */
    public static class PurchaseInfo {
        private final String sku;

        public PurchaseInfo(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }
    }
}
