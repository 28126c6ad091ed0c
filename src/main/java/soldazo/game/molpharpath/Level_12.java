/*
 * Runs level 12 as a three-step scene driven by the step counter "k" stored in the "Save"
 * preferences. onCreate records the current level and reads k together with the money, karma and
 * friend flags. It then shows the picture and texts for that step. At step 1 with help_friends_2
 * set, three choice buttons are shown, and the first tap applies that choice's karma and money
 * change and advances k. The next button writes any pending step change, then either relaunches
 * this activity so onCreate draws the next step, or after the last step resets the level to 1 and
 * opens the title screen; purchase callbacks turn ads off for "reclam" and hide the banner.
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

public class Level_12 extends LocalizationActivity implements IPurchasesListener {

    ColorsButtonSet colorsButtonSet =  new ColorsButtonSet();
    /**
     * Set once any option button has handled a tap; each option handler checks it first, so only
     * the first choice on this screen is applied. A relaunched instance starts at false again.
     */
    public  boolean counterLine = false;
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer click;

    /**
     * Passed to Music.onPause; the next button and the back press set it to false before they
     * leave this screen for another activity.
     */
    public boolean stopService = true;

    Achive achive = new Achive();
    /**
     * The banner container: tapping it starts the "reclam" purchase, and checkBuyButtonVisibility
     * hides it once ads are disabled.
     */
    private LinearLayout adLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();}

        final int level = 12;

        // All progress lives in the "Save" preferences; each click handler below reopens the same
        // file with its own editor.
        final SharedPreferences sp = getSharedPreferences("Save", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();

        // k is the step within this level; the switch below draws steps 0 to 2, and each step gets
        // a fresh launch of this activity.
        int k = sp.getInt("k", 0);
        final boolean back = sp.getBoolean("back", true);

        final boolean help_friends_2 = sp.getBoolean("help_friends_2", false);
        final boolean help_friends_3 = sp.getBoolean("help_friends_3", false);

        // Defaults apply when nothing is saved yet: money 1000, karma 1, and a best karma of -50,
        // so any karma above -50 at step 2 replaces it.
        int grivna_sum =  sp.getInt("grivna_sum", 1000);
        int karma_sum =  sp.getInt("karma_sum", 1);
        int karma_end = sp.getInt("karma_end", -50);

        // Stored on every launch; finishing the last step sets it back to 1 before going to the
        // title screen.
        editor.putInt("level", level); // текущий уровень
        editor.apply();

        // back picks between the two layouts and is also passed to every button coloring call
        // below.
        if ( back == true ) {
            setContentView(R.layout.level);}
        else {
            setContentView(R.layout.level_white);}

        adLayout = findViewById(R.id.adLayout);
        AdView adView = findViewById(R.id.adView);
        AdsManager.showInterstitialBanner(this, adView, adLayout);

        final boolean sound_button = sp.getBoolean("sound_button", true);
        click = MediaPlayer.create(this, R.raw.drill_switch);

        final TextView textView1 = (TextView) findViewById(R.id.textView1);
        final TextView textView1_1 = (TextView) findViewById(R.id.textView1_1);
        final TextView textView2=(TextView) findViewById(R.id.textView2);
        final TextView textView3_2 = (TextView) findViewById(R.id.textView3);
        final TextView textView4=(TextView) findViewById(R.id.textView4);

        final TextView karmaTextView = (TextView) findViewById(R.id.textKarma);
        final TextView grivnaTextView = (TextView) findViewById(R.id.textMoney);

        final Button Button1_1 = findViewById(R.id.Button1_1);
        final Button button1_2 = findViewById(R.id.Button1_2);
        final Button Button1_3 = findViewById(R.id.Button1_3);

        final TextView grivna_txt = findViewById(R.id.grivna);
        final TextView karma_txt = findViewById(R.id.karma);
        final Button button_next = (Button) findViewById(R.id.ButtonNext);

        final ImageView imageView = findViewById(R.id.imageView);
        final ImageView imageGrivna = findViewById(R.id.imageGrivna);
        final ImageView imageKarma = findViewById(R.id.imageKarma);

        grivna_txt.setText(""+grivna_sum);
        karma_txt.setText(""+karma_sum);
        // Shows the step counted from 1, so k = 0 displays 1.
        textView1_1.setText(""+(k+1)); // vvod znachenia

        AnimationUtils.loadAnimation(this, R.anim.alpha);

        textView1.setText(R.string.Level12);
        button_next.setText(R.string.Button_Next);

        // Drawables are looked up by name at runtime through getIdentifier, which returns 0 when
        // no resource has that name.
        imageGrivna.setImageResource(imageView.getContext().getResources().getIdentifier("grivna", "drawable", imageView.getContext().getPackageName()));
        imageKarma.setImageResource(imageView.getContext().getResources().getIdentifier("karma", "drawable", imageView.getContext().getPackageName()));
        // The karma and money change labels start hidden; only the code that changes a value shows
        // its label.
        karmaTextView.setVisibility(View.GONE);
        grivnaTextView.setVisibility(View.GONE);
        textView4.setVisibility(View.GONE);

        Button1_1.setText(R.string.Button_1);
        button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);

        // Each case draws one step. A k outside 0 to 2 matches no case and keeps the defaults set
        // above.
        switch (k){
            case 0:
                try {
                    int dvija = imageView.getContext().getResources().getIdentifier("clover", "drawable", imageView.getContext().getPackageName());
                    imageView.setImageResource(dvija);

                    textView2.setText(R.string.Level12_1);
                    textView3_2.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);

                    LinearLayout buttons = (LinearLayout) findViewById(R.id.Buttons_3);
                    buttons.setVisibility(View.GONE);

                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 1:
                try{
                    // The step-1 screen also shows an interstitial ad.
                    AdsManager.showInterstitial(this);
                    // With help_friends_2 set, the choice buttons stay visible and the next button
                    // is hidden, so the player must pick an option to continue.
                    if (help_friends_2 == true ) {
                        int bogdan = imageView.getContext().getResources().getIdentifier("bogdan", "drawable", imageView.getContext().getPackageName());
                        imageView.setImageResource(bogdan);

                        textView2.setText(R.string.Level12_2);
                        textView3_2.setText(R.string.Level12_2_options);
                        karmaTextView.setVisibility(View.GONE);
                        grivnaTextView.setVisibility(View.GONE);
                        button_next.setVisibility(View.GONE);} // вот тут еще продолжение эпизода
                     else {
                        // Without the friend's help, the scene only announces a cost of 108; the
                        // money is taken later by the next button, not here.
                        int charlie = imageView.getContext().getResources().getIdentifier("charlie", "drawable", imageView.getContext().getPackageName());
                        imageView.setImageResource(charlie);

                        textView2.setText(R.string.Level12_3);
                        grivnaTextView.setVisibility(View.VISIBLE);
                        grivnaTextView.setText(R.string.Grivna_m_108);
                        textView3_2.setVisibility(View.GONE);
                        textView4.setVisibility(View.GONE);
                        LinearLayout buttons = (LinearLayout) findViewById(R.id.Buttons_3);
                        buttons.setVisibility(View.GONE);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    int dvija = imageView.getContext().getResources().getIdentifier("gift", "drawable", imageView.getContext().getPackageName());
                    imageView.setImageResource(dvija);

                    textView2.setText(R.string.Level12_4);
                    textView3_2.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);
                    LinearLayout buttons = (LinearLayout) findViewById(R.id.Buttons_3);
                    buttons.setVisibility(View.GONE);

                    // achive_9
                    final boolean lock9_res = sp.getBoolean("lock9_res", false);
                    // Achievement 9 opens only once, and only if karma is positive when step 2 is
                    // drawn; the flag is written before the achievement is opened.
                    if ( lock9_res == false & karma_sum > 0) {
                        editor.putBoolean("lock9_res", true);
                        achive.open_achiev(this, 9); }

                    // achieve_5
                    final boolean lock5_res = sp.getBoolean("lock5_res", false);
                    // Achievement 5 opens the first time step 2 is reached.
                    if ( lock5_res == false) {
                        editor.putBoolean("lock5_res", true);
                        achive.open_achiev(this, 5); }

                    // Example: karma_sum 3 with karma_end -50 stores 3, while karma_sum 2 with
                    // karma_end 3 leaves 3.
                    if ( karma_sum > karma_end) {
                        editor.putInt("karma_end", karma_sum);} // максимальная карма за все уровни

                    // One apply commits both lock flags and karma_end together.
                    editor.apply();

                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

        Button1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (counterLine == false) {
                        soundClick.soundClick(sound_button, click);
                        colorsButtonSet.setBackgrC(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        // A new editor is taken here, so these writes do not depend on the editor
                        // from onCreate.
                        final SharedPreferences sp = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        final boolean lock8_res = sp.getBoolean("lock8_res", false);
                        final SharedPreferences.Editor editor = sp.edit();

                        // Karma effects apply only at step 1, the only step where the choice
                        // buttons are visible.
                        if (k == 1) {
                            if (help_friends_3 == true) {
                                textView4.setText(R.string.Level12_2_2);
                                // This is based on karma_sum as read in onCreate, so it counts
                                // once per screen. For example, karma 3 is stored as 5.
                                editor.putInt("karma_sum", karma_sum + 2);
                                karmaTextView.setVisibility(View.VISIBLE);
                                karmaTextView.setText(R.string.Karma_p_2);

                                editor.apply();
                                // lock8_res marks achievement 8 as given, so it opens at most once
                                // across all plays.
                                if( lock8_res == false) {
                                    editor.putBoolean("lock8_res", true); // ставим обратно что получили, чтоб 1 раз щитенько давали
                                    editor.apply();
                                    achive.open_achiev(Level_12.this, 8);  }
                            } else {
                                textView4.setText(R.string.Level12_2_3);
                                // Without help_friends_3 the reward is smaller: karma 3 becomes 4.
                                editor.putInt("karma_sum", karma_sum + 1);
                                karmaTextView.setVisibility(View.VISIBLE);
                                karmaTextView.setText(R.string.Karma_p_1); }
                        }

                        // Advancing k here is what moves step 1 on; the next button writes nothing
                        // more in this case and only relaunches.
                        editor.putInt("k",  (k + 1));
                        textView4.setVisibility(View.VISIBLE);
                        button_next.setVisibility(View.VISIBLE);
                        editor.apply();
                        // Blocks the other two buttons from applying their effects as well.
                        counterLine = true;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //строчка 2

        button1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (counterLine == false) {

                        soundClick.soundClick(sound_button, click);
                        colorsButtonSet.setBackgrC(back, button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        SharedPreferences sp = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();

                        // Option 2 changes neither karma nor money; it only shows its text and
                        // advances k.
                        if (k == 1) {
                            textView4.setText(R.string.Level12_2_4);
                        }
                        textView4.setVisibility(View.VISIBLE);
                        button_next.setVisibility(View.VISIBLE);
                        editor.putInt("k", (k + 1));
                        editor.apply();
                        counterLine = true;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //строчка 3

        Button1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (counterLine == false) {

                        soundClick.soundClick( sound_button, click);
                        colorsButtonSet.setBackgrC(back, Button1_3);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, button1_2);

                        SharedPreferences sp = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        if (k == 1) {
                            textView4.setText(R.string.Level12_2_5);
                            // Option 3 trades karma for money: karma 3 and money 1000 become 2 and
                            // 1100.
                            editor.putInt("karma_sum", karma_sum - 1);
                            karmaTextView.setVisibility(View.VISIBLE);
                            karmaTextView.setText(R.string.Karma_m_1);

                            grivnaTextView.setVisibility(View.VISIBLE);
                            grivnaTextView.setText(R.string.Grivna_p_100);
                            editor.putInt("grivna_sum", grivna_sum + 100);
                        }
                        textView4.setVisibility(View.VISIBLE);
                        button_next.setVisibility(View.VISIBLE);
                        editor.putInt("k", (k + 1));
                        editor.apply();
                        counterLine = true;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        button_next.setText(R.string.Button_Next);
        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cleared before leaving, so Music.onPause receives false during this
                    // navigation.
                    stopService = false;
                    soundClick.soundClick(sound_button, click);
                    colorsButtonSet.setBackgrC(back, button_next);


                    final SharedPreferences sp = getSharedPreferences("Save", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = sp.edit();

                    // Steps 0 and 1 relaunch this screen, and step 2 or higher ends the level.
                    if ( k < 2) {
                        // At step 0 nothing else changes, so only k moves on, from 0 to 1.
                        if (k == 0 || k == 2) {
                                editor.putInt("k",  (k + 1));
                                editor.apply();
                            }
                            // At step 1 without help_friends_2, the 108 cost is paid here: 1000
                            // becomes 892. With help_friends_2, the chosen option has already
                            // written k = 2, so nothing is written and the relaunch draws step 2.
                            if ( k ==1 && help_friends_2 == false){
                                editor.putInt("grivna_sum", grivna_sum - 108);
                                editor.putInt("k",  (k + 1));
                                editor.apply(); }

                            if (k == 2 ) { editor.putInt("level", 1); editor.apply(); }

                            // The relaunch rereads k and draws the next step; finish removes the
                            // current instance so steps don't stack up.
                            Intent intent = new Intent(Level_12.this, Level_12.class);
                            startActivity(intent);
                            finish();
                    } else {
                        // Resets the saved level to 1 before opening the title screen.
                        editor.putInt("level", 1);
                        editor.apply();
                        Intent intent = new Intent(Level_12.this, Title.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                   }

            }
        });

        // Starts the "reclam" purchase, and onPurchased turns a completed one into disabled ads.
        adLayout.setOnClickListener(v -> {
            try {
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(sound_button, click);
            } catch (Exception e){
                e.printStackTrace(); }
        });

    }

    @Override
    public void onBackPressed() {
        try {
            stopService =false;

            Intent intent= new Intent(this, ActivityMain.class);
            startActivity(intent);
            finish();
        } catch (Exception e){
            e.printStackTrace();}
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music is handled through static calls shared across screens; onPause passes stopService
        // to it.
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player created in onCreate.
        click.release();
        super.onDestroy();
    }

    /**
     * Only hides the banner: while ads are still enabled it leaves the current visibility as it
     * is, so it never shows a banner that was hidden.
     */
    private void checkBuyButtonVisibility() {
        int visibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        if (visibility == View.GONE){
            adLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchase) {
        checkRemoveAds(purchase);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchase) {
        checkRemoveAds(purchase);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchase) {
        // Only the "reclam" product turns ads off. Other purchases leave the setting unchanged.
        if (purchase.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }
}
