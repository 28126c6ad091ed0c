/*
 * Runs level 8 of a choice-driven story as one activity that is relaunched once per step, with the
 * current step kept as "k" in the "Save" preferences. onCreate reads k, karma and money once,
 * builds the screen for that step, and the three choice listeners and the Next listener all act on
 * those snapshot values. A choice stores its karma change and advances k. Next then relaunches
 * this activity, returns to the main menu after the ending reached at step 1, or resets k and
 * opens Level_9. The ad banner doubles as a purchase button, and the purchase callbacks turn ads
 * off and hide it.
 */
package soldazo.game.molpharpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.gms.ads.AdView;

import soldazo.game.molpharpath.adsv2.AdsHelper;
import soldazo.game.molpharpath.adsv2.AdsManager;
import soldazo.game.molpharpath.adsv2.IPurchasesListener;
import soldazo.game.molpharpath.adsv2.PurchasesManager;
import soldazo.game.molpharpath.adsv2.billing.DataWrappers;

/**
 * Implements IPurchasesListener so the billing layer can report the "reclam" product back to this
 * screen, which then hides the banner.
 */
public class Level_8  extends LocalizationActivity implements IPurchasesListener {
    Generate_Trinity generate_trinity = new Generate_Trinity();
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set once a choice is made, so further taps on the three choice buttons do nothing. Without
     * it, a later tap would overwrite the first answer's results with its own.
     */
    public boolean counterLine = false;
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
    /**
     * Stays true until the Next or back handler clears it just before leaving, so onPause can tell
     * navigation inside the game apart from other pauses.
     */
    public boolean stopService = true;
    /**
     * Banner container, kept as a field because it is also the tap target for buying ad removal
     * and is hidden later by checkBuyButtonVisibility.
     */
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        // All progress lives in these preferences. The values read below are snapshots, so the
        // listeners never see anything this launch writes, apart from the Next handler, which
        // reads "level" again.
        final SharedPreferences sharedPreferences = getSharedPreferences("Save", MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        //set counter
        final int k = sharedPreferences.getInt("k", 0);

        //set background
        final boolean back = sharedPreferences.getBoolean("back", true);

        //generate new three sum for keys and hiroes
        editor.putString("trinity8", Generate_Trinity.generateRandomTrinity());

        //set current karma and budget text, from global save
        int grivna_sum = sharedPreferences.getInt("grivna_sum", 1000);
        // Defaults to 1 on first play. Each choice listener writes this snapshot plus its own
        // delta: with karma 1, the first choice at step 0 stores -1.
        int karma_sum = sharedPreferences.getInt("karma_sum", 1);
        // Written on every launch, so Next sees 8 unless the step 1 ending below overwrites it
        // with 1 before the same apply completes.
        editor.putInt("level", 8);
        editor.apply();

        //set color background
        if (back) {
            // The "back" flag picks the layout and is also passed to colorsButtonSet, so button
            // colours follow the chosen background.
            setContentView(R.layout.level);
        } else{
            setContentView(R.layout.level_white);
        }

        //reclam
        adLayout = findViewById(R.id.adLayout);
        AdView adView = findViewById(R.id.adView);
        // Shows the banner inside adLayout; the same container is made clickable for the
        // ad-removal purchase at the end of onCreate.
        AdsManager.showInterstitialBanner(this, adView, adLayout);

        //set music button
        final boolean sound_button = sharedPreferences.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);


        //create buttons
        final TextView textView1 = findViewById(R.id.textView1);
        final TextView textView1_1 = findViewById(R.id.textView1_1);
        final TextView textView2 = findViewById(R.id.textView2);
        final TextView textView3 = findViewById(R.id.textView3);
        final TextView textView4 = findViewById(R.id.textView4);
        final TextView textKarma = findViewById(R.id.textKarma);
        final TextView textMoney = findViewById(R.id.textMoney);
        final Button Button1_1 = (Button) findViewById(R.id.Button1_1);
        final Button Button1_2 = (Button) findViewById(R.id.Button1_2);
        final Button Button1_3 = (Button) findViewById(R.id.Button1_3);
        final TextView grivna = findViewById(R.id.grivna);
        final TextView karma = findViewById(R.id.karma);
        final Button Button_Next = (Button) findViewById(R.id.ButtonNext);
        final ImageView imageView = findViewById(R.id.imageView);
        final ImageView imageGrivna = findViewById(R.id.imageGrivna);
        final ImageView imageKarma = findViewById(R.id.imageKarma);

        //set budget and karma sum
        grivna.setText("" + grivna_sum);
        karma.setText("" + karma_sum);
        // The step number shown to the player is one-based: a stored k of 0 is displayed as 1.
        textView1_1.setText("" + (k + 1));

        //animation
        AnimationUtils.loadAnimation(this, R.anim.alpha);

        //main text
        textView1.setText(R.string.Lev8);

        //set icon budget, karma, main image
        imageGrivna.setImageResource(imageView.getContext().getResources().getIdentifier("grivna", "drawable",  imageView.getContext().getPackageName()));
        imageKarma.setImageResource(imageView.getContext().getResources().getIdentifier("karma", "drawable",  imageView.getContext().getPackageName()));
        textKarma.setVisibility(View.GONE);
        textMoney.setVisibility(View.GONE);

        //set text and icon
        String pict = "boy";
        // Step 0 is the first choice. Next is hidden until a choice button reveals it, and an
        // interstitial ad is requested here.
        if (k == 0){
            try {
                textView2.setText(R.string.Lev8_1);
                textView3.setText(R.string.Lev8_2_options);
                Button_Next.setVisibility(View.INVISIBLE);
                textView4.setVisibility(View.GONE);
                textKarma.setVisibility(View.GONE);
                textMoney.setVisibility(View.GONE);
                Button_Next.setText(R.string.Button_Next);
                AdsManager.showInterstitial(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (k == 1){
            // Step 1 has no choice: the three-button row is hidden and Next stays visible, so the
            // player only reads the outcome and moves on.
            try {
                //visible-invisible
                boolean way_8_1 = sharedPreferences.getBoolean("way_8_1", false);
                // & binds looser than <, so this means way_8_1 and karma below -9. way_8_1 is set
                // only by the first choice at step 0, which also costs 2 karma, so karma -8 before
                // that choice gives -10 and this ending.
                if (way_8_1 & karma_sum < -9){
                    //interlude
                    Button_Next.setText(R.string.To_Menu);
                    textView2.setText(R.string.Lev8_2_1);
                    pict = "glass";
                    editor.putBoolean("lock_end1", true);
                    // Storing level 1 is what sends the Next handler to ActivityMain instead of
                    // relaunching; lock_end1 records that this ending was reached.
                    editor.putInt("level", 1);
                    editor.apply();
                } else{
                    //continue
                    Button_Next.setText(R.string.Button_Next);
                    textView2.setText(R.string.Lev8_2_2);
                    pict = "natalie";
                }
                textView3.setVisibility(View.GONE);
                textView4.setVisibility(View.GONE);
                textKarma.setVisibility(View.GONE);
                LinearLayout Buttons_3 = findViewById(R.id.Buttons_3);
                Buttons_3.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (k == 2){
            // Step 2 is the second choice; as at step 0, Next is hidden until a button is tapped.
            try {
                Button_Next.setText(R.string.Button_Next);
                pict = "vampire";
                Button_Next.setVisibility(View.INVISIBLE);
                textView2.setText(R.string.Lev8_3_1);
                textView3.setText(R.string.Lev8_3_2_options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //set image
        imageView.setImageResource(imageView.getContext().getResources().getIdentifier(pict, "drawable",  imageView.getContext().getPackageName()));

        //set buttons text
        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);

        //result text
        textView4.setVisibility(View.GONE);
        // The same view as textView4, hidden until a choice button fills it with that choice's
        // result.
        final TextView resultText = textView4;

        //set back OnClickListeners for select Button
        Button1_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        //set click sound
                        soundClick.soundClick(sound_button,clickSound);

                        //set color for set activated button
                        colorsButtonSet.setBackgrC(back, Button1_1);
                        //set color for other inactivated button
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        // A new editor for each tap, so karma, flags and k are committed together
                        // by the single apply below.
                        SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        resultText.setVisibility(View.VISIBLE);
                        // Any step other than 0 takes the else branch. In practice that is step 2,
                        // since the button row is hidden at step 1.
                        if (k == 0){
                            //variants
                            resultText.setText(R.string.Lev8_3);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_2);
                            editor.putBoolean("way_8_1", true);
                            //add karma
                            editor.putInt("karma_sum",karma_sum-2);
                        } else{
                            resultText.setText(getString(R.string.Lev8_3_3_1) + getString(R.string.Lev8_3_4));
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                            //add karma
                            editor.putInt("karma_sum",karma_sum+1);
                        }
                        //add counter
                        editor.putInt("k", k + 1);
                        // Next appears only once a choice is made, so a step with choices can't be
                        // skipped.
                        Button_Next.setVisibility(View.VISIBLE);
                        editor.apply();
                        counterLine = true;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button1_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        //set click sound
                        soundClick.soundClick(sound_button,clickSound);

                        //set color for set activated button
                        colorsButtonSet.setBackgrC(back, Button1_2);
                        //set color for other inactivated button
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (k == 0){
                            //variants
                            resultText.setText(R.string.Lev8_4);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_2);
                            // Both branches give +2, but only step 0 also sets help_2.
                            editor.putInt("karma_sum", karma_sum+2);
                            editor.putBoolean("help_2", true);
                        } else{
                            // At step 2 every result text ends with the same Lev8_3_4 string after
                            // the text for the chosen option.
                            resultText.setText(getString(R.string.Lev8_3_3_2) + getString(R.string.Lev8_3_4));
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_2);
                            editor.putInt("karma_sum", karma_sum+2);
                        }
                        resultText.setVisibility(View.VISIBLE);
                        //add counter
                        editor.putInt("k", k + 1);
                        Button_Next.setVisibility(View.VISIBLE);
                        editor.apply();
                        counterLine = true;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        Button1_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        //set click sound
                        soundClick.soundClick(sound_button,clickSound);

                        //set color for set activated button
                        colorsButtonSet.setBackgrC(back, Button1_3);
                        //set color for other inactivated button
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);

                        SharedPreferences sharedPreferences = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        if (k == 0){
                            //variants
                            resultText.setText(R.string.Lev8_5);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                            editor.putInt("karma_sum", karma_sum+1);
                            // help_2 is set by the second and third choices at step 0 but not the
                            // first, which sets way_8_1 instead.
                            editor.putBoolean("help_2", true);
                        } else{
                            resultText.setText(getString(R.string.Lev8_3_3_3) + getString(R.string.Lev8_3_4));
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                            editor.putInt("karma_sum", karma_sum+1);
                        }
                        resultText.setVisibility(View.VISIBLE);

                        //add counter
                        editor.putInt("k", k + 1);
                        editor.apply();
                        Button_Next.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Setup the ClickListener which is used for the button
        Button_Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Cleared first so the onPause that follows this navigation passes false to
                    // Music.onPause.
                    stopService = false;
                    //set click sound
                    soundClick.soundClick(sound_button,clickSound);
                    //set color for set activated button
                    colorsButtonSet.setBackgrC(back, Button_Next);

                    //set start activity
                    SharedPreferences sharedPreferences = getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // Read from storage, not the snapshot: 1 only after the step 1 ending,
                    // otherwise the 8 written in onCreate.
                    int level = sharedPreferences.getInt("level", 1);
                    if (level == 1){
                        Intent intent = new Intent(Level_8.this, ActivityMain.class);
                        startActivity(intent);
                        finish();
                    } else{
                        // k here is this launch's snapshot. After a step 0 choice the listener has
                        // already stored 1, so the relaunch shows step 1. Step 1 has no choice, so
                        // its k is raised to 2 here before relaunching.
                        if (k < 2){
                            if (k == 1){
                                //add counter
                                editor.putInt("k", k+1);
                                editor.apply();
                            }
                            Intent intent = new Intent(Level_8.this, Level_8.class);
                            startActivity(intent);
                            finish();
                        }else{
                            //add counter
                            editor.putInt("k", 0);
                            editor.apply();
                            Intent intent = new Intent(Level_8.this, Level_9.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        adLayout
                .setOnClickListener(v -> {
                    try {
                        // Starts buying the "reclam" product, the SKU that checkRemoveAds matches
                        // to turn ads off.
                        PurchasesManager.buy(this, "reclam");
                        soundClick.soundClick(sound_button,clickSound);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        try {
            // Back always leads to the main menu, whatever the step, and stopService is cleared as
            // it is for Next.
            stopService = false;
            Intent intent = new Intent(Level_8.this, ActivityMain.class);
            startActivity(intent);
            finish();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Called after the catch too, so the screen still closes if starting ActivityMain throws.
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        Music.onResume();
        // Runs on every return to this screen, including the first one after onCreate.
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        // Called before super with stopService: false when this screen is leaving through its own
        // Next or back handling, true for any other pause such as leaving the app.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the MediaPlayer made in onCreate. Each relaunch of this activity creates its own.
        clickSound.release();
        super.onDestroy();
    }

    private void checkBuyButtonVisibility() {
        // Only ever hides the banner: while ads are still enabled nothing changes, so it stays as
        // onCreate left it.
        int visibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        if (visibility == View.GONE) {
            adLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchase) {
        // Ads are disabled before the visibility check, so a "reclam" purchase hides the banner in
        // the same call.
        checkRemoveAds(purchase);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchase) {
        // Handled exactly like a new purchase, so a restored "reclam" also removes ads.
        checkRemoveAds(purchase);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchase) {
        // Other SKUs are ignored, so the following checkBuyButtonVisibility only hides the banner
        // if ads were already disabled.
        if (purchase.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }
}
