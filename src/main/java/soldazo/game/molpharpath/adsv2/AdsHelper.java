package soldazo.game.molpharpath.adsv2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import soldazo.game.molpharpath.R;

/**
 * The remove-ads flag and the offline check that every screen uses.
 */
public final class AdsHelper {
    // A file of its own, so the flag stays apart from the game's "Save" progress.
    private static final String PREFS_NAME = "Ads";
    private static final String KEY_ADS_ENABLED = "ads_enabled";

    private AdsHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Ads stay on until the remove-ads purchase turns them off.
     */
    public static boolean isAdsEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ADS_ENABLED, true);
    }

    public static void setAdsEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ADS_ENABLED, enabled).apply();
    }

    /**
     * Without a network connection the game cannot go on: a dialog that cannot be cancelled
     * offers only to close it. Online, nothing is shown.
     */
    public static void showExitDialogIfOffline(Activity activity) {
        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setMessage(R.string.connection_error)
                .setCancelable(false)
                .setPositiveButton(R.string.exit, (dialog, which) -> activity.finishAffinity())
                .show();
    }
}
