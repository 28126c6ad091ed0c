/*
 * Robolectric tests of the ad flow as seen from the screens: the loading view, the banner area,
 * interstitial replacement, the consent form with personalised or non-personalised requests, the
 * test-device id and the offline exit dialog. They read AdsManager's private singleton fields
 * through reflection and set the consent SDK's stored status and location the same way.
 * GameTestBase clears these statics before each test.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings.Secure;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import soldazo.game.molpharpath.adsv2.AdsHelper;
import soldazo.game.molpharpath.adsv2.AdsManager;

public class AdsTest extends GameTestBase {

    @Test
    public void menuLoadingViewGoesOnceAdsAreInitialisedAlsoWhenDoneBeforeTheMenuOpened() throws Exception {
        ActivityController<ActivityMain> first = Robolectric.buildActivity(ActivityMain.class).create();
        // Straight after creation the loading view is shown, and it stays until ads are
        // initialised.
        assertTrue(visible(first.get(), R.id.loading_view));
        idle(); // initialisation completes before the menu resumes: only the listener can hide it
        assertFalse(visible(first.get(), R.id.loading_view));

        // A later menu's listener is dropped by AdsManager.init; its resume hides the view.
        assertFalse(visible(open(ActivityMain.class), R.id.loading_view));
    }

    @Test
    public void adAreaShowsOnceItsBannerLoadedWhileAdsAreOnAndStaysHiddenWithAdsOff() throws Exception {
        // Only create runs, so the banner has not loaded yet and the ad area stays hidden.
        ActivityController<ActivityMain> on = Robolectric.buildActivity(ActivityMain.class).create();
        assertFalse(visible(on.get(), R.id.adLayout));
        idle();
        assertTrue(visible(on.get(), R.id.adLayout));
        // The interstitial loaded while ads were on. It is compared below to prove that no new one
        // loads once ads are off.
        Object loaded = ads("interstitialAd");

        AdsHelper.setAdsEnabled(app(), false);
        save().edit().putBoolean("lock5_res", true).commit();
        ActivityMain menu = open(ActivityMain.class);
        click(menu, R.id.ButtonStart);
        Level_1 level = follow(menu);
        assertFalse(visible(level, R.id.adLayout));
        // With ads off, opening a level neither shows nor replaces the interstitial, so the same
        // object stays.
        assertSame(loaded, ads("interstitialAd"));
    }

    @Test
    public void levelShowsTheLoadedInterstitialAndTheNextOneLoadsAfterItIsDismissed() throws Exception {
        save().edit().putBoolean("lock_end1", true).commit();
        ActivityMain menu = open(ActivityMain.class);
        Object loaded = ads("interstitialAd");
        assertNotNull(loaded);

        click(menu, R.id.ButtonStart);
        follow(menu); // Level_1 shows the ad when it opens
        // Showing the ad in Level_1 replaces it with a freshly loaded one, so the field holds a
        // different object.
        Object next = ads("interstitialAd");
        assertNotNull(next);
        assertNotSame(loaded, next);
    }

    @Test
    public void consentFormForUserIsShownAndAdsFollowItsAnswer() throws Exception {
        // A stored PERSONALIZED status gives personalised ads without any form. Calling
        // showConsentFormForUser later opens the form even though a status is stored.
        consent(ConsentStatus.PERSONALIZED, true);
        open(ActivityMain.class);
        assertNull(ads("consentForm"));
        assertTrue(personalised());

        consent(ConsentStatus.NON_PERSONALIZED, true);
        AdsManager.showConsentFormForUser();
        idle();
        assertNotNull(ads("consentForm"));
        assertFalse(personalised());
    }

    @Test
    public void consentUpdateChoosesPersonalisedAdsOrTheFormByLocationAndStatus() throws Exception {
        // status held by the consent SDK, in the EEA (or unknown), form expected, personalised
        Object[][] cases = {
                {ConsentStatus.NON_PERSONALIZED, false, false, true},
                {ConsentStatus.PERSONALIZED, true, false, true},
                {ConsentStatus.NON_PERSONALIZED, true, false, false},
                {ConsentStatus.UNKNOWN, true, true, false}, // the form closes without a choice
        };
        for (Object[] c : cases) {
            // Clearing the singleton makes each init call run the full consent flow again, instead
            // of meeting the instance left by the previous case.
            setStatic(AdsManager.class, "instance", null);
            consent((ConsentStatus) c[0], (Boolean) c[1]);
            // A one-element array lets the lambda count calls. Each case expects the listener to
            // be told exactly once.
            int[] told = {0};
            AdsManager.init(app(), () -> told[0]++);
            idle();
            String which = c[0] + " eea=" + c[1];
            assertEquals(which, 1, told[0]);
            assertEquals(which, c[2], ads("consentForm") != null);
            assertEquals(which, c[3], personalised());
            assertNotNull(which, ads("interstitialAd"));
        }
    }

    @Test
    public void theTestPhoneIsNamedToTheAdsSdkByItsHashedAndroidId() throws Exception {
        ShadowBuild.setManufacturer("Xiaomi");
        ShadowBuild.setModel("M2003J15SC");
        // The hash is of this ANDROID_ID value. The SDK's test-device list must hold that single
        // upper-case hex digest.
        Secure.putString(app().getContentResolver(), Secure.ANDROID_ID, "abc");
        open(ActivityMain.class);
        // MD5 of "abc"
        assertEquals(Collections.singletonList("900150983CD24FB0D6963F7D28E17F72"),
                field(getStatic(MobileAds.class, "requestConfiguration"), "testDeviceIds"));
    }

    @Test
    public void offlineResumeShowsExitDialogWhoseButtonClosesTheGameAndOnlineNoDialog() {
        // The shadow connectivity reports a connected network by default, so no dialog appears.
        open(Settings.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityMain menu = open(ActivityMain.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(string(R.string.connection_error), shadowOf(dialog).getMessage().toString());
        assertFalse(menu.isFinishing());
        // The dialog's only button calls finishAffinity, which marks the menu as finishing once
        // the looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
    }

    private static void consent(ConsentStatus status, boolean inEeaOrUnknown) throws Exception {
        ConsentInformation info = ConsentInformation.getInstance(app());
        // Writes the SDK's private fields directly, so no network lookup decides status or
        // location.
        setField(info, "consentStatus", status);
        setField(info, "requestLocationInEeaOrUnknown", inEeaOrUnknown);
    }

    /** Whether AdsManager's ad request goes without AdMob's "npa" (non-personalised) extra. */
    private static boolean personalised() throws Exception {
        // Extras are keyed by the adapter class. Non-personalised requests carry a bundle with
        // "npa" set to "1", and personalised ones carry none.
        Bundle extras = ((Map<?, Bundle>) field(ads("adRequest"), "networkExtras")).get(AdMobAdapter.class);
        assertTrue(extras == null || "1".equals(extras.getString("npa")));
        return extras == null;
    }

    /**
     * Reads a private field of the AdsManager singleton. The singleton must already exist, or
     * field would fail on null.
     */
    private static Object ads(String name) throws Exception {
        return field(getStatic(AdsManager.class, "instance"), name);
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's runtime class, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
