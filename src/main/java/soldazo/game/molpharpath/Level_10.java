/*
 * Runs level 10 as a short sequence of steps, where the step counter k saved in the "Save"
 * preferences decides which screen onCreate builds. Step 0 shows the village drawable and a 15
 * grivna charge, and only Next is offered. Steps 1 to 3 show a question with three answer buttons.
 * Each answer handler writes its result, advances k and reveals Next. Next either relaunches this
 * activity for the new step or, after step 3, resets k and opens Level_11, while nice_answer, set
 * by answers at steps 1 and 2, picks the step 3 reaction.
 */
package soldazo.game.molpharpath;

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

public class Level_10 extends LocalizationActivity implements IPurchasesListener {
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set true once any answer button has been handled, so later taps on any of the three answer
     * buttons do nothing on this screen instance; the fresh instance started by Next begins with
     * false again.
     */
    public boolean counterLine = false;
    /**
     * Holds the step 3 reaction text chosen from nice_answer inside an answer handler; it is
     * joined with the fare text before it is shown.
     */
    String reaction;

    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
    /**
     * Passed to Music.onPause; the Next and back handlers set it false just before leaving for
     * another activity, so it is still true only when the screen pauses for any other reason.
     */
    public boolean stopService = true;

    Achive achive = new Achive();

    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();}

        // The values below are read once here and captured by the click listeners, so every
        // listener works with the values as of this onCreate, not with writes made after it.
        SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // k is the step within this level, 0 to 3 in normal play; the screen shows it one-based,
        // so k 2 is displayed as 3.
        final int k =  prefs.getInt("k", 0);
        final int nice_answer =  prefs.getInt("nice_answer", 0);
        final boolean back = prefs.getBoolean("back", true);
        // With nothing saved yet, the player starts with 1000 grivna and 1 karma.
        final int grivna_sum =  prefs.getInt("grivna_sum", 1000);
        final int karma_sum =  prefs.getInt("karma_sum", 1);
        // Level 10 is recorded as the current level on every entry, including each relaunch
        // between steps.
        ed.putInt("level", 10);
        ed.apply();

        // The back flag chooses between the level and level_white layouts, and the same flag is
        // passed to every colorsButtonSet call below.
        if(back) {
            setContentView(R.layout.level);
        }
        else {
            setContentView(R.layout.level_white);
        }

        // adLayout is assigned inside this call's argument; the ad click listener at the end of
        // onCreate and checkBuyButtonVisibility both depend on it being set here.
        AdsManager.showInterstitialBanner(this, (AdView)findViewById(R.id.adView), adLayout = (LinearLayout)findViewById(R.id.adLayout));

        final boolean sound_button = prefs.getBoolean("sound_button", true);

        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        TextView textView1 = (TextView)findViewById(R.id.textView1);
        TextView textView1_1 = (TextView)findViewById(R.id.textView1_1);
        final TextView textView2 = (TextView)findViewById(R.id.textView2);
        TextView textView3 = (TextView)findViewById(R.id.textView3);
        final TextView textView4 = (TextView)findViewById(R.id.textView4);
        TextView textKarma = (TextView)findViewById(R.id.textKarma);
        TextView textMoney = (TextView)findViewById(R.id.textMoney);
        final Button Button1_1 = (Button)findViewById(R.id.Button1_1);
        final Button Button1_2 = (Button)findViewById(R.id.Button1_2);
        final Button Button1_3 = (Button)findViewById(R.id.Button1_3);
        TextView grivna = (TextView)findViewById(R.id.grivna);
        TextView karma = (TextView)findViewById(R.id.karma);
        final Button Button_Next = (Button)findViewById(R.id.ButtonNext);

        ImageView imageView = (ImageView)findViewById(R.id.imageView);
        ImageView imageGrivna = (ImageView)findViewById(R.id.imageGrivna);
        ImageView imageKarm = (ImageView)findViewById(R.id.imageKarma);

        grivna.setText("" + grivna_sum);
        karma.setText("" + karma_sum);

        textView1_1.setText("" + (k + 1));

        AnimationUtils.loadAnimation(this, R.anim.alpha);

        textView1.setText(R.string.Lev10);
        Button_Next.setText(R.string.Button_Next);

        imageGrivna.setImageResource(imageView.getContext().getResources().getIdentifier("grivna", "drawable", imageView.getContext().getPackageName()));
        imageKarm.setImageResource(imageView.getContext().getResources().getIdentifier("karma", "drawable", imageView.getContext().getPackageName()));

        // The reply and both change labels start hidden, and each step below reveals only what it
        // needs.
        textKarma.setVisibility(View.GONE);
        textMoney.setVisibility(View.GONE);
        textView4.setVisibility(View.GONE);

        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);

        // A k outside 0 to 3 matches no case and keeps only the common setup above; the answer
        // handlers would then fall into their default branch.
        switch (k)
        {
            case 0:
                try {
                    int imageResource = imageView.getContext().getResources().getIdentifier("village", "drawable", imageView.getContext().getPackageName());
                    imageView.setImageResource(imageResource);

                    // Entering step 0 clears nice_answer, so answers from an earlier run through
                    // the level can't affect the step 3 reaction.
                    ed.putInt("nice_answer", 0);

                    textView2.setText(R.string.Lev10_1);

                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);
                    // Step 0 hides textView3 and the Buttons_3 layout, leaving Next as the way
                    // forward; it is the Next handler that charges the 15 and advances k for this
                    // step.
                    LinearLayout buttons_3 = (LinearLayout)findViewById(R.id.Buttons_3);
                    buttons_3.setVisibility(View.GONE);
                    textMoney.setVisibility(View.VISIBLE);
                    textMoney.setText(R.string.Grivna_m_15);

                    // Commits the nice_answer reset; the level write was already applied by this
                    // editor earlier.
                    ed.apply();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    int imageResource = imageView.getContext().getResources().getIdentifier("tree", "drawable", imageView.getContext().getPackageName());
                    imageView.setImageResource(imageResource);

                    textView2.setText(R.string.Level10_2);
                    textView3.setText(R.string.Level10_3_options);

                    textKarma.setVisibility(View.GONE);
                    textMoney.setVisibility(View.GONE);
                    Button_Next.setVisibility(View.GONE);

                    // An interstitial is requested only when the step 1 screen is built.
                    AdsManager.showInterstitial(this);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    int imageResource = imageView.getContext().getResources().getIdentifier("tree", "drawable", imageView.getContext().getPackageName());
                    imageView.setImageResource(imageResource);

                    textView2.setText(R.string.Level10_2_1);
                    textView3.setText(R.string.Level10_2_2_options);

                    textKarma.setVisibility(View.GONE);
                    textMoney.setVisibility(View.GONE);
                    Button_Next.setVisibility(View.GONE);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;

            // Step 3 prepares a charge of 15. The answer shows and applies it, using the grivna_sum
            // read at the top of onCreate, so building the screen again charges nothing.
            case 3:
                try {
                    int imageResource = imageView.getContext().getResources().getIdentifier("tree", "drawable", imageView.getContext().getPackageName());
                    imageView.setImageResource(imageResource);

                   textView2.setText(R.string.Level10_3_1);
                   textView3.setText(R.string.Level10_3_3_options);
                   textMoney.setText(R.string.Grivna_m_15);

                    textKarma.setVisibility(View.GONE);
                    // The charge text stays hidden until an answer is given; the default branch of
                    // each answer handler makes it visible and charges it.
                    textMoney.setVisibility(View.GONE);
                    Button_Next.setVisibility(View.GONE);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

        // First answer handler: at step 1 it sets nice_answer to 1, at step 2 it only shows a
        // reply, and otherwise it builds the step 3 reaction and charges 15. In every case it
        // saves k + 1 and reveals the reply and Next.
        Button1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                if (!counterLine) {
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, Button1_1);
                    colorsButtonSet.setBackgrCSelectNo(back, Button1_2);
                    colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                    /**
                     * level_1_if
                     * Перевірка чи гравець там, де він повинен бути
                     */

                    SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();

                    switch (k) {
                        case 1:
                            // nice_answer is set to exactly 1 here, not incremented, whatever it
                            // held before.
                            ed.putInt("nice_answer", 1);
                            textView4.setText(R.string.Level10_4);
                            break;

                        case 2:
                            textView4.setText(R.string.Level10_2_4);
                            break;

                        default:
                            // This button can't produce the Level10_3_4 reaction: nice_answer 2
                            // gives Level10_3_5 and any other value gives Level10_3_6.
                            if (nice_answer == 2) {
                                reaction = getString(R.string.Level10_3_5);
                            } else {
                                reaction = getString(R.string.Level10_3_6);
                            }

                            String fareText = getString(R.string.Level10_3_7);

                            textView4.setText(reaction + fareText);

                            // The charge is taken from the captured grivna_sum, so with 1000 saved
                            // at screen build the stored value becomes 985.
                            ed.putInt("grivna_sum", grivna_sum - 15);
                            textMoney.setVisibility(View.VISIBLE);
                            break;
                    }

                    // k + 1 is written even at step 3, storing 4; Next still holds the captured 3
                    // and so takes the branch that resets k to 0.
                    ed.putInt("k", k + 1);
                    textView4.setVisibility(View.VISIBLE);
                    Button_Next.setVisibility(View.VISIBLE);

                    ed.apply();

                    counterLine = true;
                }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Second answer handler. At step 2 it is the button that increments nice_answer, so button
        // 1 at step 1 followed by button 2 at step 2 takes nice_answer from 0 to 1 to 2.
        Button1_2.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             try {
                                                 if (!counterLine) {
                                                     soundClick.soundClick(sound_button, clickSound);
                                                     colorsButtonSet.setBackgrC(back, Button1_2);
                                                     colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                                                     colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                                                     /**
                                                      * level_2_if
                                                      * Перевірка чи гравець там, де він повинен бути
                                                      */

                                                     SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                                                     SharedPreferences.Editor ed = prefs.edit();

                                                     switch (k) {
                                                         case 1:
                                                             textView4.setText(R.string.Level10_5);
                                                             break;

                                                         case 2:
                                                             // Adds one to the value captured at this screen's
                                                             // onCreate, which holds step 1's result.
                                                             ed.putInt("nice_answer", nice_answer + 1);
                                                             textView4.setText(R.string.Level10_2_3);
                                                             break;

                                                         default:
                                                             if (nice_answer == 2) {
                                                                 reaction = getString(R.string.Level10_3_5);
                                                             } else {
                                                                 reaction = getString(R.string.Level10_3_6);
                                                             }

                                                             String fareText = getString(R.string.Level10_3_7);

                                                             textView4.setText(reaction + fareText);

                                                             ed.putInt("grivna_sum", grivna_sum - 15);
                                                             textMoney.setVisibility(View.VISIBLE);
                                                             break;
                                                     }

                                                     textView4.setVisibility(View.VISIBLE);

                                                     Button_Next.setVisibility(View.VISIBLE);
                                                     ed.putInt("k", k + 1);
                                                     ed.apply();
                                                     counterLine = true;

                                                 }
                                             }
                                             catch (Exception e){
                                                 e.printStackTrace();
                                             }
                                         }
                                     });

        // Third answer handler. At step 3 it is the only button with three outcomes: nice_answer 2
        // gives Level10_3_4 and may open achievement 7, 1 gives Level10_3_5, and any other value
        // gives Level10_3_6.
        Button1_3.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             try {
                                                 if (!counterLine) {
                                                     soundClick.soundClick(sound_button, clickSound);
                                                     colorsButtonSet.setBackgrC(back, Button1_3);
                                                     colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                                                     colorsButtonSet.setBackgrCSelectNo(back, Button1_2);

                                                     /**
                                                      * level_3_if
                                                      * Перевірка чи гравець там, де він повинен бути
                                                      */

                                                     SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                                                     SharedPreferences.Editor ed = prefs.edit();

                                                     switch (k) {
                                                         case 1:
                                                             textView4.setText(R.string.Level10_5);
                                                             break;

                                                         case 2:
                                                             textView4.setText(R.string.Level10_2_4);
                                                             break;

                                                         default:
                                                             if (nice_answer == 2) {
                                                                 ed.apply();

                                                                 reaction = getString(R.string.Level10_3_4);

                                                                 // The lock7_res flag limits the achievement to the
                                                                 // first time; once it is saved as true, later runs
                                                                 // skip open_achiev.
                                                                 if(prefs.getBoolean("lock7_res", false) == false) {
                                                                     ed.putBoolean("lock7_res", true);
                                                                     ed.apply();
                                                                     achive.open_achiev(Level_10.this, 7);
                                                                 }

                                                             } else if (nice_answer == 1) {
                                                                 reaction = getString(R.string.Level10_3_5);
                                                             } else {
                                                                 reaction = getString(R.string.Level10_3_6);
                                                             }

                                                             String fareText = getString(R.string.Level10_3_7);

                                                             textView4.setText(reaction + fareText);

                                                             // Every step 3 answer charges the same 15 whichever
                                                             // reaction was chosen.
                                                             ed.putInt("grivna_sum", grivna_sum - 15);
                                                             textMoney.setVisibility(View.VISIBLE);
                                                             break;
                                                     }

                                                     textView4.setVisibility(View.VISIBLE);

                                                     Button_Next.setVisibility(View.VISIBLE);
                                                     // The step is advanced in the same editor as any
                                                     // grivna_sum charge, so both are applied together.
                                                     ed.putInt("k", k + 1);
                                                     ed.apply();
                                                     counterLine = true;

                                                 }
                                             }
                                             catch (Exception e){
                                                 e.printStackTrace();
                                             }
                                         }
        });

        Button_Next.setText(R.string.Button_Next);

        // Next handler. Below step 3 it restarts this activity so that onCreate rebuilds the
        // screen for the new k. Step 0 is the only step whose k this handler advances, since steps
        // 1 to 3 advance k in the answer handlers.
        Button_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Marks this pause as navigation before the sound plays and the next activity
                    // starts.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, Button_Next);

                    SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor ed = prefs.edit();

                    if (k < 3) {
                        if(k == 0){
                            // Step 0's charge and the move to step 1 go in one apply; for example,
                            // 1000 saved becomes 985 and k becomes 1.
                            ed.putInt("grivna_sum",  grivna_sum - 15);
                            ed.putInt("k", k + 1);
                            ed.apply();

                        }

                        // Finishing the current instance keeps the back stack to one level screen,
                        // and each step gets a fresh instance with counterLine false.
                        Intent a = new Intent(Level_10.this, Level_10.class);
                        startActivity(a);
                        finish();
                    }
                    else {
                        // Reached with captured k 3 or higher; resetting k to 0 makes the next
                        // entry into level 10 start at step 0.
                        ed.putInt("k", 0);
                        ed.apply();

                        Intent a = new Intent(Level_10.this, Level_11.class);
                        startActivity(a);
                        finish();
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Tapping the ad area starts the purchase of the "reclam" product; its result comes back
        // through onPurchased or onProductRestored.
        adLayout.setOnClickListener((v -> {
            try {
                PurchasesManager.buy(this, "reclam");

                soundClick.soundClick(sound_button, clickSound);
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }));
    }

    /**
     * Back returns to ActivityMain without writing anything, so the saved k and sums stay as the
     * last answer or Next left them.
     */
    @Override
    public void onBackPressed() {
        try {
            stopService = false;

            Intent a = new Intent(Level_10.this, ActivityMain.class);
            startActivity(a);
            finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Music is resumed on every return to this screen, paired with the Music.onPause call in
        // onPause.
        Music.onResume();

        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        // Music.onPause runs before super.onPause, receiving stopService, which is false only
        // after Next or back.
        Music.onPause(stopService);

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clickSound.release();
        super.onDestroy();
    }

    // PURCHASES MANAGER
    private void checkBuyButtonVisibility() {
        // This only ever hides adLayout; when ads are still enabled it leaves the area as it is
        // and never makes it visible again.
        int visibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        if (visibility == View.GONE) {
            adLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchase) {
        // Both purchase callbacks take the same path: check the product id first, then update the
        // ad area from the stored setting.
        checkRemoveAds(purchase);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchase) {
        checkRemoveAds(purchase);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchase) {
        // Only the "reclam" product turns ads off; any other id leaves the setting untouched,
        // though checkBuyButtonVisibility still runs afterwards.
        if(purchase.getSku().equals("reclam")){
            AdsHelper.setAdsEnabled(this, false);
        }
    }
}
