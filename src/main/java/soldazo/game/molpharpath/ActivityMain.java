/*
 * Runs the game's main menu. It reads saved progress and display flags from the "Save"
 * preferences, picks one of two layouts, starts or stops the Music service, and wires each button
 * to another screen. Ads and purchases are set up in onCreate through the consent flow in
 * requistform, AdsManager and PurchasesManager, and the purchase callbacks refresh the buy button
 * through checkBuyButtonVisibility. The values level, k, thoughts and back are read once in
 * onCreate and captured by the click handlers, so the Go button routes by the state stored when
 * this screen was created. Each navigation handler clears stopService before leaving, and onPause
 * then hands it to Music.onPause.
 */
package soldazo.game.molpharpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import soldazo.game.molpharpath.adsv2.AdsHelper;
import soldazo.game.molpharpath.adsv2.AdsManager;
import soldazo.game.molpharpath.adsv2.IPurchasesListener;
import soldazo.game.molpharpath.adsv2.PurchasesManager;
import soldazo.game.molpharpath.adsv2.billing.DataWrappers;
import soldazo.game.molpharpath.langs.LangSelectorView;
import soldazo.game.molpharpath.langs.LocaleWithFlag;

/**
 * Extends LocalizationActivity for setLanguage and getCurrentLanguage, and acts as both the
 * purchase listener and the language picker's listener.
 */
public class ActivityMain extends LocalizationActivity implements IPurchasesListener, LangSelectorView.ILanguageSelectListener {
    private static final String TAG = "ActivityMain";
    /**
     * Looked up in onCreate before PurchasesManager.init, because purchase callbacks reach it
     * through checkBuyButtonVisibility.
     */
    private Button ButtonBuyRemoveAds;
    private LinearLayout adLayout;
    /**
     * Kept in a field because the consent callback in requistform reads it again after the
     * asynchronous update finishes.
     */
    private ConsentInformation consentInformation;

    /**
     * Both helpers are shared by every button handler; colorsButtonSet recolours the pressed
     * button using the saved back flag.
     */
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;

    /**
     * Stays true unless a menu button leads to another screen, and onPause passes it to
     * Music.onPause. Leaving by back, home or a system event passes true, while in-app navigation
     * passes false.
     */
    public boolean stopService = true;

    /**
     * Guards initializeMobileAdsSdk, which requistform can reach twice: once directly from consent
     * stored earlier and once from the consent form callback.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the activity builds its
        // views.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // All game progress lives in the "Save" preferences. The reads below use first-run
        // defaults of level 1, k 0, no pending thoughts and back true.
        SharedPreferences gameSettings = this.getSharedPreferences("Save", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = gameSettings.edit();
        int level = gameSettings.getInt("level", 1);
        boolean thoughts = gameSettings.getBoolean("thoughts", false);
        int k = gameSettings.getInt("k", 0);
        boolean back = gameSettings.getBoolean("back", true);
        // string_path is reset to an empty string each time the menu is created, before any level
        // can be opened from it.
        ed.putString("string_path", "");
        ed.apply();

        // back chooses between the two layouts, and the same value later decides each pressed
        // button's colours in ColorsButtonSet.
        if (back) {
            setContentView(R.layout.activity_main);
        } else {
            setContentView(R.layout.activity_main_white);
        }

        // requestForm for Admob Ads initialization
        requistform();

        // adLayout is assigned inside this argument list. It has to be set here because
        // checkBuyButtonVisibility and the banner click listener further down both dereference it.
        AdsManager.showInterstitialBanner(
                this,
                findViewById(R.id.adView),
                adLayout = findViewById(R.id.adLayout)
        );

        // All six ids are looked up without null checks, so each button must exist in both
        // layouts.
        Button buttonSettings = findViewById(R.id.ButtonSettings);
        Button buttonGo = findViewById(R.id.ButtonGo);
        Button ButtonStart = findViewById(R.id.ButtonStart);
        Button buttonNew = findViewById(R.id.ButtonNew);
        Button buttonPassing = findViewById(R.id.ButtonPassing);
        Button buttonTitle = findViewById(R.id.ButtonTitle);
        // Created once per activity and shared by all handlers; onDestroy releases it.
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // Both toggles default to true. sound_button is declared final because the anonymous click
        // listeners capture it.
        boolean musicButton = gameSettings.getBoolean("music_button", true);
        final boolean sound_button = gameSettings.getBoolean("sound_button", true);

        // The stored music_button value is applied each time this menu is created, starting or
        // stopping the Music service to match.
        if (musicButton) {
            startService(new Intent(this, Music.class));
        } else {
            stopService(new Intent(this, Music.class));
        }

        // Start
        buttonGo.setText(R.string.Button_Go);
        ButtonStart.setText(R.string.Button_Start);
        buttonNew.setText(R.string.Button_New);
        buttonSettings.setText(R.string.Button_Settings);
        buttonPassing.setText(R.string.ButtonPassing);
        buttonTitle.setText(R.string.Button_Title);

        LangSelectorView langSelector = findViewById(R.id.langSelector);
        // The order of this list is the order handed to the selector.
        List<LocaleWithFlag> data = new ArrayList<>();
        data.add(new LocaleWithFlag(new Locale("zh", "ZH"), R.drawable.ic_flag_zh));
        data.add(new LocaleWithFlag(Locale.ENGLISH, R.drawable.ic_flag_en));
        data.add(new LocaleWithFlag(new Locale("es", "ES"), R.drawable.ic_flag_es));
        data.add(new LocaleWithFlag(new Locale("fr", "FR"), R.drawable.ic_flag_fr));
        data.add(new LocaleWithFlag(new Locale("uk", "UA"), R.drawable.ic_flag_ua));
        // selected stays null when no entry equals the current language. Locale.equals compares
        // language, country and variant, so a current locale of English with a country set does
        // not match Locale.ENGLISH.
        LocaleWithFlag selected = null;
        for (LocaleWithFlag item : data) {
            if (item.getLocale().equals(getCurrentLanguage())) {
                selected = item;
                break;
            }
        }
        // The user's pick comes back through onLanguageSelected.
        langSelector.setup(selected, data, this);

        ButtonBuyRemoveAds = findViewById(R.id.ButtonBuyRemoveAds);
        // Registers this activity as the purchase listener; ButtonBuyRemoveAds is already assigned
        // because the callbacks call checkBuyButtonVisibility.
        PurchasesManager.init(this, this);

        // hideLoading is the completion callback; onResume also hides the loading view when
        // initialization finished earlier.
        AdsManager.init(this, this::hideLoading);
        // Sets the starting buy-button state from the stored ads flag.
        checkBuyButtonVisibility();

        buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before navigating so that onPause hands false to Music.onPause for this
                // in-app move. Passing and Title below follow the same pattern: recolour, click
                // sound, then replace this activity.
                stopService = false;

                colorsButtonSet.setBackgrC(back, buttonSettings);
                soundClick.soundClick(sound_button, clickSound);

                // SETTINGS
                try {
                    Intent intent = new Intent(ActivityMain.this, Settings.class);
                    startActivity(intent);
                    // finish removes this instance, so going back from the next screen does not
                    // return to it.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        buttonPassing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService = false;

                colorsButtonSet.setBackgrC(back, buttonPassing);
                soundClick.soundClick(sound_button, clickSound);

                // PASSING
                try {
                    Intent intent = new Intent(ActivityMain.this, Passing.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        buttonTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService = false;

                colorsButtonSet.setBackgrC(back, buttonTitle);
                soundClick.soundClick(sound_button, clickSound);

                // TITLE
                try {
                    Intent intent = new Intent(ActivityMain.this, Title.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Level 1, which is also the default when no level is saved, shows only Start. Any other
        // level shows Go to continue and New to restart.
        if (level == 1) {
            ButtonStart.setVisibility(View.VISIBLE);
            buttonGo.setVisibility(View.GONE);
            buttonNew.setVisibility(View.GONE);
        } else {
            ButtonStart.setVisibility(View.GONE);
            buttonGo.setVisibility(View.VISIBLE);
            buttonNew.setVisibility(View.VISIBLE);
        }

        // START GAME
        ButtonStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService = false;

                soundClick.soundClick(sound_button, clickSound);
                colorsButtonSet.setBackgrC(back, ButtonStart);
                try {
                    // Resets money, karma and the thought counter and clears eight story flags;
                    // level and k are not written here. New game below writes the same keys and
                    // values, so a change to one set should be mirrored in the other.
                    SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                    ed.putInt("grivna_sum", 1000);
                    ed.putInt("karma_sum", 1);
                    ed.putInt("thoughts_number", 1);
                    ed.putBoolean("thoughts", false);

                    ed.putBoolean("help_friends_1", false);
                    ed.putBoolean("help_friends_2", false);
                    ed.putBoolean("help_friends_3", false);
                    ed.putBoolean("true_1", false);
                    ed.putBoolean("true_2", false);
                    ed.putBoolean("help_1", false);
                    ed.putBoolean("help_2", false);
                    ed.putBoolean("help_3", false);

                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so Level_1 already reads the new values.
                    ed.apply();

                    Intent intent = new Intent(ActivityMain.this, Level_1.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // GO GAME
        buttonGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService = false;

                colorsButtonSet.setBackgrC(back, buttonGo);
                soundClick.soundClick(sound_button, clickSound);
                // The switch routes by saved level and the counter k. Below the threshold (3, or 4
                // on level 10) the current level opens again. At or above it, k is reset to 0 and
                // the next step opens: Level 4 to 11 follow their predecessor, levels 6 and 7 go
                // to Thoughts, and level 12 returns to this menu. Level 2 goes to Thoughts without
                // writing k. A level outside 1 to 12 matches no case. While thoughts are pending,
                // only Thoughts opens.
                if (!thoughts) switch (level) {
                    // Level 1 has no k check and reopens Level_1 directly.
                    case 1:
                        // LEVEL 1
                        try {
                            Intent intent = new Intent(ActivityMain.this, Level_1.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The k check only chooses the screen here. k is left as stored, so it is
                    // still 3 or more the next time Go is pressed at level 2.
                    case 2:
                        // LEVEL 2
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_2.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Thoughts.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Example: with k = 2, Level_3 opens again; with k = 3, k is saved as 0 and
                    // Level_4 opens.
                    case 3:
                        // LEVEL 3
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_3.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // k is written back to 0 before leaving so the next level counts
                                // from zero. The captured local k is not updated, but this
                                // activity finishes right after.
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Level_4.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 4:
                        // LEVEL 4
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_4.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Level_5.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 5:
                        // LEVEL 5
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_5.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Level_6.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 6:
                        // LEVEL 6
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_6.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Thoughts.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 7:
                        // LEVEL 7
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_7.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Thoughts.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 8:
                        // LEVEL 8
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_8.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Level_9.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 9:
                        // LEVEL 9
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_9.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Level_10.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Example: k = 3 still reopens Level_10 because this level needs 4; k = 4
                    // resets k and opens Level_11.
                    case 10:
                        // LEVEL 10
                        if (k < 4) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_10.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Level_11.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 11:
                        // LEVEL 11
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_11.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                Intent intent = new Intent(ActivityMain.this, Level_12.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 12:
                        // LEVEL 12
                        if (k < 3) {
                            try {
                                Intent intent = new Intent(ActivityMain.this, Level_12.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                                ed.putInt("k", 0);
                                ed.apply();

                                // Opening ActivityMain again makes onCreate reread level, k and
                                // thoughts from the preferences.
                                Intent intent = new Intent(ActivityMain.this, ActivityMain.class);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                // Runs exactly when the switch above was skipped, since both test the same
                // captured flag.
                if (thoughts) {
                    Intent intent = new Intent(ActivityMain.this, Thoughts.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // NEW GAME
        buttonNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService = false;

                colorsButtonSet.setBackgrC(back, buttonNew);
                soundClick.soundClick(sound_button, clickSound);
                try {
                    SharedPreferences.Editor ed = getSharedPreferences("Save", Context.MODE_PRIVATE).edit();
                    ed.putInt("grivna_sum", 1000);
                    ed.putInt("karma_sum", 1);
                    ed.putInt("thoughts_number", 1);
                    ed.putBoolean("thoughts", false);

                    ed.putBoolean("help_friends_1", false);
                    ed.putBoolean("help_friends_2", false);
                    ed.putBoolean("help_friends_3", false);
                    ed.putBoolean("true_1", false);
                    ed.putBoolean("true_2", false);
                    ed.putBoolean("help_1", false);
                    ed.putBoolean("help_2", false);
                    ed.putBoolean("help_3", false);

                    ed.apply();

                    Intent intent = new Intent(ActivityMain.this, Level_1.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The product id passed here must equal the sku tested in checkRemoveAds for a purchase to
        // turn ads off. The click sound plays only after buy returns without throwing.
        ButtonBuyRemoveAds.setOnClickListener(v -> {
            // BUY VERSION
            try {
                PurchasesManager.buy(ActivityMain.this, "reclam");
                soundClick.soundClick(sound_button, clickSound);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A tap on the banner area starts the same purchase as the buy button.
        adLayout.setOnClickListener(v -> {
            try {
                PurchasesManager.buy(ActivityMain.this, "reclam");
                soundClick.soundClick(sound_button, clickSound);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Stops the Music service directly and leaves stopService true, so the onPause that follows
     * passes true as well.
     */
    @Override
    public void onBackPressed() {

        try {
            stopService(new Intent(this, Music.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Shows the buy button while ads are enabled and hides it otherwise. adLayout is only ever set
     * to GONE here and never made visible again, so once ads are off the banner area stays hidden
     * for this activity.
     */
    private void checkBuyButtonVisibility() {
        int visibility = AdsHelper.isAdsEnabled(ActivityMain.this) ? View.VISIBLE : View.GONE;
        ButtonBuyRemoveAds.setVisibility(visibility);
        if (visibility == View.GONE) {
            adLayout.setVisibility(visibility);
        }
    }

    /**
     * Called by AdsManager when initialization completes and from onResume; the view is looked up
     * on each call.
     */
    private void hideLoading() {
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    /**
     * Unlike the PurchaseInfo overloads below, onPurchased(String) and onRestored only refresh
     * visibility and leave the stored ads flag unchanged.
     */
    public void onPurchased(String productId) {
        checkBuyButtonVisibility();
    }

    public void onRestored() {
        checkBuyButtonVisibility();
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Called on every return to the menu, whether or not music is enabled.
        Music.onResume();

        // Covers ads that were already initialized before this resume, so the loading view is
        // hidden without waiting for the callback.
        if (AdsManager.isAdsInitialized()) {
            hideLoading();
        }

        // Checked on every resume, not only when the screen is first created.
        AdsHelper.showExitDialogIfOffline(ActivityMain.this);
    }

    @Override
    protected void onDestroy() {
        // The player created in onCreate is released before the base class tears down the
        // activity.
        clickSound.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hands over the flag before super.onPause; it is true unless a navigation handler cleared
        // it.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    public void onLanguageSelected(Locale newLocale) {
        // setLanguage comes from the LocalizationActivity base class.
        setLanguage(newLocale);
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        // checkRemoveAds runs first so that checkBuyButtonVisibility reads the updated ads flag.
        // In the reverse order the button would reflect the old state.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        // Same order as onPurchased: a restored purchase disables ads before the button is
        // refreshed.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchaseInfo) {
        // Only the "reclam" sku disables ads; any other product leaves the flag as it was.
        if (purchaseInfo.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(ActivityMain.this, false);
        }
    }


    /**
     * Requests a consent information update, shows the consent form if required
     * and initializes the Mobile Ads SDK once ads may be requested.
     */
    public void requistform() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        // set to false means user is not under age of consent.
        consentInformation = UserMessagingPlatform.getConsentInformation(getApplicationContext());
        // The update runs asynchronously. On success it loads and shows the form if required, then
        // initializes ads if consent allows. On failure it only logs, and the direct check further
        // down is the remaining path to initialization.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () ->
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {
                            // A form error is logged but does not stop the canRequestAds check
                            // that follows.
                            if (loadAndShowError != null) {
                                // Consent gathering failed.
                                Log.w(
                                        TAG,
                                        String.format(
                                                "%s: %s",
                                                loadAndShowError.getErrorCode(), loadAndShowError.getMessage()));
                            }
                            // Ads start only when the resulting consent state permits requests.
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                        }),
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.w(
                            TAG,
                            String.format(
                                    "%s: %s",
                                    requestConsentError.getErrorCode(), requestConsentError.getMessage()));
                });

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the old value and sets true in one atomic step, so only the first
        // caller reaches MobileAds.initialize, whether that is the direct path or the consent
        // callback.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
    }
}
