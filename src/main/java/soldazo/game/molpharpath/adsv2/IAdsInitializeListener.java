package soldazo.game.molpharpath.adsv2;

/**
 * Told by AdsManager once ads are initialised (consent settled, first ad request built).
 */
public interface IAdsInitializeListener {
    void onAdsInitialized();
}
