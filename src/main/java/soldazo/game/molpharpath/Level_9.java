/*
 * Plays up to three rounds of level 9, one activity launch per round. onCreate reads money, karma,
 * the round index k and the string trinity8 from the "Save" preferences. The digit of trinity8 at
 * position k picks the picture, the story text and the meaning of the three answer buttons. The
 * first answer tapped writes new totals, achievement flags and k + 1 back to "Save". The Next
 * button then relaunches this activity for the following round, or resets k and opens Level_10.
 * The same screen also shows an ad banner and handles the ad-removal purchase.
 */
package soldazo.game.molpharpath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.android.gms.ads.AdView;

import soldazo.game.molpharpath.adsv2.AdsHelper;
import soldazo.game.molpharpath.adsv2.AdsManager;
import soldazo.game.molpharpath.adsv2.IPurchasesListener;
import soldazo.game.molpharpath.adsv2.PurchasesManager;
import soldazo.game.molpharpath.adsv2.billing.DataWrappers;

/**
 * Implements IPurchasesListener so that purchase and restore callbacks can switch ads off and hide
 * the ad layout on this screen.
 */
public class Level_9 extends LocalizationActivity implements IPurchasesListener {
    /**
     * Kept as a field because checkBuyButtonVisibility hides it after a purchase, long after
     * onCreate has returned.
     */
    private LinearLayout adLayout;

    /**
     * Set once an answer is chosen, so the other buttons then do nothing. Without it, a second tap
     * would replace the first answer's karma and money changes with its own.
     */
    public boolean counterLine = false;
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    Generate_Trinity generate_trinity  = new Generate_Trinity();
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;

    /**
     * Passed to Music.onPause. It is set to false just before this activity starts another one, so
     * the music keeps playing across the switch. While it stays true, leaving the app pauses the
     * music.
     */
    public boolean stopService = true;

    /**
     * The answer handlers use this to show achievement pop-ups by number.
     */
    Achive achive = new Achive();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //анимация
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);

        SharedPreferences Save = Level_9.this.getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = Save.edit();

        // True, the default, selects the "level" layout and false selects "level_white". The same
        // value is copied into color and passed to every button-colouring call.
        boolean back = Save.getBoolean("back", true);
        // These totals default to 1000 and 1 and are read once, here. Each handler writes the read
        // value plus its change, so a karma of 1 with a -1 answer stores 0. Changes stack across
        // rounds only because each round is a fresh launch that reads the stored value again.
        final int grivna_sum = Save.getInt("grivna_sum", 1000);
        final int karma_sum = Save.getInt("karma_sum", 1);
        // Each character of this string is a digit 1 to 3, and the digit at k decides the round.
        // If "trinity8" is not yet stored, a generated string is used for this launch only,
        // because nothing here writes it back.
        String trinity8 = Save.getString("trinity8", Generate_Trinity.generateRandomTrinity());
        // Holds the round index 0, 1 or 2, used both to index trinity8 and to decide where Next
        // goes.
        final int k = Save.getInt("k", 0);

        // Records level 9 as the player's current level as soon as the screen opens, before any
        // answer is given.
        editor.putInt("level", 9);
        editor.apply();

        if (back) {
            setContentView(R.layout.level);
        } else {
            setContentView(R.layout.level_white);
        }

        // Final copy of the theme flag, so the anonymous click listeners below can capture it.
        final boolean color = back;

        AdView adView = findViewById(R.id.adView);
        adLayout = findViewById(R.id.adLayout);
        // Fills the banner view inside adLayout, and adLayout also works as the buy button further
        // down.
        AdsManager.showInterstitialBanner(this, adView, adLayout);

        final boolean soundButtonState = Save.getBoolean("sound_button", true);
        // Each button tap plays this sound through soundClick.
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // объекты с текстом
        TextView Text_info = findViewById(R.id.textView1);
        TextView Text_n = findViewById(R.id.textView1_1);
        final TextView Text = findViewById(R.id.textView2);
        final TextView Text_options = findViewById(R.id.textView3);
        final TextView textView_answer = findViewById(R.id.textView4);
        TextView Grivna = findViewById(R.id.grivna);
        TextView Karma = findViewById(R.id.karma);
        final TextView text_Karma = findViewById(R.id.textKarma);
        final TextView text_Grivna = findViewById(R.id.textMoney);

        final Button Button_Next = findViewById(R.id.ButtonNext);
        ImageView imageView = findViewById(R.id.imageView);
        ImageView imageGrivna = findViewById(R.id.imageGrivna);
        ImageView imageKarma = findViewById(R.id.imageKarma);
        final Button button1 = findViewById(R.id.Button1_1);
        final Button button2 = findViewById(R.id.Button1_2);
        final Button button3 = findViewById(R.id.Button1_3);

        // установка не видимыми. В зависимости от ответа станут видимыми
        textView_answer.setVisibility(View.INVISIBLE);
        text_Karma.setVisibility(View.GONE);
        text_Grivna.setVisibility(View.GONE);
        Button_Next.setVisibility(View.INVISIBLE);

        //распределение значений переменных по окнам

        Grivna.setText(grivna_sum + "");
        Karma.setText(karma_sum + "");

        String image = "";

        // Digit 3 shows "yarik" and digit 2 shows "violin". Any other digit, including 1, falls
        // through to "natalie".
        if (Character.getNumericValue(trinity8.charAt(k))==3){
            image = "yarik";
        } else if (Character.getNumericValue(trinity8.charAt(k))==2){
            image = "violin";
        } else {
            image = "natalie";
        }
        Resources res = imageView.getContext().getResources();
        // Looks up the drawable by its name at run time. It yields 0 if no drawable has that name,
        // and the image is then left unset.
        int resId = res.getIdentifier(image, "drawable", imageView.getContext().getPackageName());

        imageView.setImageResource(resId);
        imageView.startAnimation(anim);
        Text_info.setText(R.string.Lev9);
        // Shows the round as 1 to 3, so k = 0 displays "1".
        Text_n.setText(k + 1 + "");
        button1.setText(R.string.Button_1);
        button2.setText(R.string.Button_2);
        button3.setText(R.string.Button_3);
        Button_Next.setText(R.string.Button_Next);
        int res_id = imageView.getContext().getResources().getIdentifier("grivna", "drawable", imageView.getContext().getPackageName());
        imageGrivna.setImageResource(res_id);
        int res_id1 = imageView.getContext().getResources().getIdentifier("karma", "drawable", imageView.getContext().getPackageName());
        imageKarma.setImageResource(res_id1);




        //распределение значений переменных по окнам
        switch (Character.getNumericValue(trinity8.charAt(k))) {
            case 1:
                try {
                    Text.setText(R.string.Lev9_1);
                    Text_options.setText(R.string.Lev9_2_options);
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                try{
                Text.setText(R.string.Lev9_2_1);
                Text_options.setText(R.string.Lev9_2_2_options);
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    Text.setText(R.string.Lev9_3_1);
                    Text_options.setText(R.string.Lev9_3_2_options);
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

        // Every answer handler follows the same order. It highlights the chosen button, dims the
        // other two, applies the outcome for the current digit, reveals the answer text and the
        // Next button, stores k + 1, and then sets counterLine.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(soundButtonState, clickSound);
                        colorsButtonSet.setBackgrC(color, button1);
                        colorsButtonSet.setBackgrCSelectNo(color, button2);
                        colorsButtonSet.setBackgrCSelectNo(color, button3);
                        SharedPreferences Save = Level_9.this.getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = Save.edit();
                        String Otvet1 = "";
                        // Digit 1: the answer text joins two strings with a space, karma drops by
                        // 1 and money drops by 208.
                        if (Character.getNumericValue(trinity8.charAt(k)) == 1) {
                            Otvet1 = getString(R.string.Lev9_3);
                            Otvet1 += " ";
                            Otvet1 += getString(R.string.Lev9_6);
                            textView_answer.setText(Otvet1 );

                            //карма
                            editor.putInt("karma_sum", karma_sum - 1);
                            text_Karma.setVisibility(View.VISIBLE);
                            text_Karma.setText(R.string.Karma_m_1);
                            //гривны
                            text_Grivna.setVisibility(View.VISIBLE);
                            text_Grivna.setText(R.string.Grivna_m_208);
                            editor.putInt("grivna_sum", grivna_sum - 208);

                        } else if (Character.getNumericValue(trinity8.charAt(k)) == 2) {

                            textView_answer.setText(R.string.Lev9_2_3);
                            //карма
                            editor.putInt("karma_sum", karma_sum + 1);
                            text_Karma.setVisibility(View.VISIBLE);
                            text_Karma.setText(R.string.Karma_p_1);
                            if (Save.getBoolean("lock4_res", false) == false) {
                                achive.open_achiev(Level_9.this, 4);
                                editor.putBoolean("lock4_res", true);
                            }

                        } else {

                            textView_answer.setText(R.string.Lev_9_3_3);
                            //карма
                            editor.putInt("karma_sum", karma_sum + 1);
                            text_Karma.setVisibility(View.VISIBLE);
                            text_Karma.setText(R.string.Karma_p_1);
                            editor.putBoolean("help_friends_3", true);
                            // apply updates the in-memory preferences at once, so the reads just
                            // below already see help_friends_3 as true.
                            editor.apply();

                            boolean help_friends_1 = Save.getBoolean("help_friends_1", false);
                            boolean help_friends_2 = Save.getBoolean("help_friends_2", false);
                            boolean help_friends_3 = Save.getBoolean("help_friends_3", false);
                            // Achievement 2 needs all three help_friends flags, which are set in
                            // different parts of the game. lock2_res makes sure it opens only
                            // once.
                            if (help_friends_1 & help_friends_2 & help_friends_3) {
                                if (Save.getBoolean("lock2_res", false) == false) {
                                    editor.putBoolean("lock2_res", true);
                                    achive.open_achiev(Level_9.this, 2);
                                }
                            }
                            editor.apply();

                        }
                        textView_answer.setVisibility(View.VISIBLE);
                        Button_Next.setVisibility(View.VISIBLE);
                        // Moves the saved round forward, so the next launch of this activity shows
                        // round k + 1. The Next handler still compares against the old k that was
                        // captured at creation.
                        editor.putInt("k", k + 1);
                        editor.apply();
                        // Set last, so any further tap on one of the three buttons skips its whole
                        // body.
                        counterLine = true;
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(soundButtonState, clickSound);
                        colorsButtonSet.setBackgrC(color, button2);
                        colorsButtonSet.setBackgrCSelectNo(color, button1);
                        colorsButtonSet.setBackgrCSelectNo(color, button3);

                        SharedPreferences Save = Level_9.this.getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = Save.edit();

                        String Otvet2 = "";
                        // Digit 1: karma rises by 2, money drops by 208 and true_2 is set. true_2
                        // is applied before the check below, so the check can see it.
                        if (Character.getNumericValue(trinity8.charAt(k)) == 1) {
                            Otvet2 = getString(R.string.Lev9_4);
                            Otvet2 += " ";
                            Otvet2 += getString(R.string.Lev9_6);
                            textView_answer.setText(Otvet2);

                            //карма
                            editor.putInt("karma_sum", karma_sum + 2);
                            text_Karma.setVisibility(View.VISIBLE);
                            text_Karma.setText(R.string.Karma_p_2);
                            //гривны
                            text_Grivna.setVisibility(View.VISIBLE);
                            text_Grivna.setText(R.string.Grivna_m_208);
                            editor.putInt("grivna_sum", grivna_sum - 208);
                            editor.putBoolean("true_2", true);
                            editor.apply();
                            boolean true_1 = Save.getBoolean("true_1", false);
                            boolean true_2 = Save.getBoolean("true_2", false);
                            // Achievement 3 needs true_1, set elsewhere, together with true_2. It
                            // is guarded by lock3_res, so it opens once.
                            if (true_1 & true_2) {
                                if (Save.getBoolean("lock3_res", false) == false) {
                                    editor.putBoolean("lock3_res", true);
                                    editor.apply();
                                    achive.open_achiev(Level_9.this, 3);
                                }
                            }
                        } else if (Character.getNumericValue(trinity8.charAt(k)) == 2) {
                            textView_answer.setText(R.string.Lev9_2_4);

                            //гривны
                            text_Grivna.setVisibility(View.VISIBLE);
                            text_Grivna.setText(R.string.Grivna_m_8);
                            editor.putInt("grivna_sum", grivna_sum - 8);
                            //карма
                            editor.putInt("karma_sum", karma_sum + 2);
                            text_Karma.setVisibility(View.VISIBLE);
                            text_Karma.setText(R.string.Karma_p_2);
                            editor.putBoolean("help_3", true);
                            editor.apply();
                            if (Save.getBoolean("lock4_res", false) == false) {
                                achive.open_achiev(Level_9.this, 4);
                                editor.putBoolean("lock4_res", true);
                            }
                            boolean help_1 = Save.getBoolean("help_1", false);
                            boolean help_2 = Save.getBoolean("help_2", false);
                            boolean help_3 = Save.getBoolean("help_3", false);
                            // Achievement 6 needs help_1, help_2 and help_3 together. It is
                            // guarded by lock6_res.
                            if (help_1 & help_2 & help_3) {
                                if (Save.getBoolean("lock6_res", false) == false) {
                                    editor.putBoolean("lock6_res", true);
                                    editor.apply();
                                    achive.open_achiev(Level_9.this, 6);
                                }
                            }
                        } else {
                            textView_answer.setText(R.string.Lev_9_3_4);
                            //карма
                            editor.putInt("karma_sum", karma_sum - 1);
                            text_Karma.setVisibility(View.VISIBLE);
                            text_Karma.setText(R.string.Karma_m_1);
                        }
                        textView_answer.setVisibility(View.VISIBLE);
                        Button_Next.setVisibility(View.VISIBLE);
                        editor.putInt("k", k + 1);
                        editor.apply();
                        counterLine = true;
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(soundButtonState, clickSound);
                        colorsButtonSet.setBackgrC(color, button3);
                        colorsButtonSet.setBackgrCSelectNo(color, button1);
                        colorsButtonSet.setBackgrCSelectNo(color, button2);

                        SharedPreferences Save = Level_9.this.getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = Save.edit();

                        String Otvet3 = "";
                        // Digit 1: only money changes, dropping by 208. Karma stays the same.
                        if (Character.getNumericValue(trinity8.charAt(k)) == 1) {
                            Otvet3 = getString(R.string.Lev9_5);
                            Otvet3 += " ";
                            Otvet3 += getString(R.string.Lev9_6);
                            textView_answer.setText(Otvet3);

                            //гривны
                            text_Grivna.setVisibility(View.VISIBLE);
                            text_Grivna.setText(R.string.Grivna_m_208);
                            editor.putInt("grivna_sum", grivna_sum - 208);

                        } else if (Character.getNumericValue(trinity8.charAt(k)) == 2) {
                            textView_answer.setText(R.string.Lev9_2_5);

                            //карма
                            editor.putInt("karma_sum", karma_sum - 1);
                            text_Karma.setVisibility(View.VISIBLE);
                            text_Karma.setText(R.string.Karma_m_1);
                        } else {
                            textView_answer.setText(R.string.Lev_9_4_5);
                            //карма
                            editor.putInt("karma_sum", karma_sum + 2);
                            text_Karma.setVisibility(View.VISIBLE);
                            text_Karma.setText(R.string.Karma_p_2);
                            editor.putBoolean("help_friends_3", true);

                        }
                        textView_answer.setVisibility(View.VISIBLE);
                        Button_Next.setVisibility(View.VISIBLE);
                        editor.apply();
                        // Unlike the first button's handler, this achievement 2 check runs
                        // whatever the digit was. The operands are plain booleans, so & gives the
                        // same result as &&.
                        boolean help_friends_1 = Save.getBoolean("help_friends_1", false);
                        boolean help_friends_2 = Save.getBoolean("help_friends_2", false);
                        boolean help_friends_3 = Save.getBoolean("help_friends_3", false);
                        if (Save.getBoolean("lock2_res", false) == false & help_friends_1 & help_friends_2 & help_friends_3) {
                            editor.putBoolean("lock2_res", true);
                            editor.apply();
                            achive.open_achiev(Level_9.this, 2);
                        }
                        editor.putInt("k", k + 1);
                        editor.apply();
                        counterLine = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Passes control to the next round or the next level. It can only be tapped after an
        // answer, because only the answer handlers make it visible.
        Button_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cleared before startActivity, so the onPause that follows does not pause the
                    // music.
                    stopService = false;
                    soundClick.soundClick(soundButtonState, clickSound);
                    colorsButtonSet.setBackgrC(color, Button_Next);
                    // Uses k as read at creation, before the answer added 1 to it. With k = 0 or
                    // 1, the activity relaunches itself and reads the stored k of 1 or 2. With k =
                    // 2, the third round is done, so k is reset to 0 for the next visit and
                    // Level_10 opens.
                    if (k < 2) {
                        Intent i = new Intent(Level_9.this, Level_9.class);
                        startActivity(i);
                        finish();
                    } else {
                        SharedPreferences Save = Level_9.this.getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = Save.edit();
                        editor.putInt("k", 0);
                        editor.apply();
                        Intent i = new Intent(Level_9.this, Level_10.class);
                        startActivity(i);
                        finish();

                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });


        // Tapping the ad area starts the purchase of "reclam". If it goes through, onPurchased
        // switches ads off.
        adLayout.setOnClickListener(view -> {
            try {
                PurchasesManager.buy(Level_9.this, "reclam");
                soundClick.soundClick(soundButtonState, clickSound);
            } catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns to the main menu. stopService is cleared first so the music keeps playing during the
     * switch.
     */
    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            startActivity(new Intent(Level_9.this, ActivityMain.class));
            finish();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Runs even if the try block threw, so the activity closes whatever happens.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the shared background music if the Music service exists and is paused.
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        // Pauses the music only when stopService is still true, which means the user is leaving
        // the app rather than going to another screen of the game.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the click sound's native player. Tapping a button after this point would no longer
        // play the sound.
        clickSound.release();
        super.onDestroy();
    }

    /**
     * This only ever hides the ad layout, once ads are off. It never makes the layout visible
     * again.
     */
    private void checkBuyButtonVisibility() {
        int visibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;

        if (visibility == View.GONE) {
            adLayout.setVisibility(visibility);
        }
    }

    /**
     * A new purchase and a restored purchase take the same path: ads are switched off if the
     * product matches, then the layout is updated.
     */
    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    /**
     * Only the "reclam" product changes the ads setting. Any other product leaves it as it is.
     */
    private void checkRemoveAds(DataWrappers.PurchaseInfo purchaseInfo) {
        if (purchaseInfo.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }

    /**
     * Builds a centred, long-duration toast from the achiev_toast layout. Text and icon are filled
     * in only for k == 4; any other k shows the layout exactly as inflated. The answer handlers
     * above call Achive's open_achiev, not this method.
     */
    public void open_achiev(final int k){

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.achiev_toast, null);

        TextView text = (TextView) layout.findViewById(R.id.custom_title_text);
        ImageView image = (ImageView) layout.findViewById(R.id.custom_toast_icon);
        if (k==4) {
            text.setText(getString(R.string.Open_aciev) + "\n" + getString(R.string.Lock_4));
            image.setImageResource(R.drawable.achiev_4);
        }
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

}
