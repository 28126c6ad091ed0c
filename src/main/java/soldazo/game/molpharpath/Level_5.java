/*
 * Runs one screen of level 5. It shows one of three people, picked by the digit at position k of
 * the saved "trinity4" string, and lets the player choose one of three answers. All state lives in
 * the "Save" preferences. onCreate reads the sequence, index k, theme, money and karma. Each
 * answer writes the new karma or money, a "way_4_" record of the choice, and k plus one. The
 * counterLine flag allows one answer per screen, after which the next button restarts this
 * activity for the next person or, after the third, moves on to Level_6. Banner clicks start the
 * "reclam" purchase, and the purchase callbacks turn ads off and hide the banner.
 */
package soldazo.game.molpharpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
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
 * Implements IPurchasesListener so purchase and restore callbacks can switch ads off while this
 * screen is open.
 */
public class Level_5 extends LocalizationActivity implements IPurchasesListener {

    Generate_Trinity generate_trinity = new Generate_Trinity();
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set true once an answer has been handled; every answer listener checks it first, so further
     * taps do nothing until a new instance of this screen is created.
     */
    public boolean counterLine = false;
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
    /**
     * Passed to Music.onPause; cleared just before this activity starts another game screen,
     * whether through the next button or the back key.
     */
    public boolean stopService = true;
    Achive achive = new Achive();
    /**
     * Banner container; tapping it starts the purchase, and it is hidden once ads are turned off.
     */
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        SharedPreferences sharedPreferences = this.getSharedPreferences("Save",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The person sequence; when none is saved, a fresh random one is used for this screen
        // only, since the default is not written back.
        final String trinity4 = sharedPreferences.getString("trinity4", generate_trinity.generateRandomTrinity());
        // A new random sequence is stored under "trinity5" each time this screen is created,
        // including the restarts between the three people, so the value left there comes from the
        // last of them.
        editor.putString("trinity5", generate_trinity.generateRandomTrinity());
        // Index of the current person within trinity4, 0 to 2; each answer stores k + 1 and the
        // next button resets it to 0 after the third.
        int k = sharedPreferences.getInt("k", 0);
        boolean back = sharedPreferences.getBoolean("back", true);
        // Defaults of 1000 money and 1 karma apply only when nothing has been saved yet.
        final int grivna_sum = sharedPreferences.getInt("grivna_sum", 1000);
        final int karma_sum = sharedPreferences.getInt("karma_sum", 1);
        editor.putInt("level", 5);
        editor.apply();

        // back chooses between the two layouts and is also passed to every button colouring call
        // below.
        if (back) {
            setContentView(R.layout.level);
        } else {
            setContentView(R.layout.level_white);
        }



        AdView adView = findViewById(R.id.adView);
        adLayout = findViewById(R.id.adLayout);
        AdsManager.showInterstitialBanner(this, adView,adLayout);

        final boolean soundButton = sharedPreferences.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        TextView textView1 = findViewById(R.id.textView1);
        TextView textView1_1 = findViewById(R.id.textView1_1);
        final TextView textView2 = findViewById(R.id.textView2);
        final TextView textView3 = findViewById(R.id.textView3);
        final TextView textView4 = findViewById(R.id.textView4);
        final TextView textKarma = findViewById(R.id.textKarma);
        final TextView textMoney = findViewById(R.id.textMoney);
        final Button Button1_1 = findViewById(R.id.Button1_1);
        final Button Button1_2 = findViewById(R.id.Button1_2);
        final Button Button1_3 = findViewById(R.id.Button1_3);
        final TextView grivna = findViewById(R.id.grivna);
        final TextView karma = findViewById(R.id.karma);
        final Button nextPerson = findViewById(R.id.ButtonNext);
        ImageView imageView = findViewById(R.id.imageView);
        ImageView imageGrivna = findViewById(R.id.imageGrivna);
        ImageView imageKarma = findViewById(R.id.imageKarma);

        grivna.setText(grivna_sum+"");
        karma.setText(karma_sum+"");
        // Shows a 1-based person number, so k values 0 to 2 appear as 1 to 3.
        textView1_1.setText(k + 1 + "");
        textView1.setText(R.string.Lev5);
        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);
        nextPerson.setText(R.string.Button_Next);
        imageView.startAnimation(animation);

        // Digit 2 maps to the "phone" drawable, 3 to "katya", and any other value, including 1, to
        // "yarik"; the name is then resolved to a resource id at runtime.
        String name_photo= Character.getNumericValue(trinity4.charAt(k))==2?"phone":Character.getNumericValue(trinity4.charAt(k))==3?"katya":"yarik";
        imageView.setImageResource(imageView.getContext().getResources().getIdentifier(name_photo, "drawable", imageView.getContext().getPackageName()));
        imageGrivna.setImageResource(imageView.getContext().getResources().getIdentifier("grivna", "drawable", imageView.getContext().getPackageName()));
        imageKarma.setImageResource(imageView.getContext().getResources().getIdentifier("karma", "drawable", imageView.getContext().getPackageName()));

        // The same digit picks the story and options text; a digit outside 1 to 3 matches no case
        // and leaves both text views as the layout defines them.
        switch (Character.getNumericValue(trinity4.charAt(k))) {
            case 1: {
                try {
                    textView2.setText(R.string.Lev5_1);
                    textView3.setText(R.string.Lev5_1_options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                try {
                    // A stored choice under "way_2_2" of 1 or 2 switches to the alternate story
                    // text; any other value, including the default 0, keeps Lev5_2_2.
                    int way_2_2 = sharedPreferences.getInt("way_2_2", 0);
                    textView2.setText(R.string.Lev5_2_2);
                    if (way_2_2==1||way_2_2==2 ) textView2.setText(R.string.Lev5_2_1);
                    textView3.setText(R.string.Lev5_2_options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                try {
                    textView2.setText(R.string.Lev5_3);
                    textView3.setText(R.string.Lev5_3_options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);
        nextPerson.setText(R.string.Button_Next);
        // The result text, the karma and money lines and the next button stay hidden until an
        // answer is picked.
        textView4.setVisibility(View.INVISIBLE);
        nextPerson.setVisibility(View.INVISIBLE);
        textKarma.setVisibility(View.GONE);
        textMoney.setVisibility(View.GONE);
        Button1_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Guards against a second answer on the same screen, since each answer also
                    // advances k and changes karma.
                    if (!counterLine) {
                        soundClick.soundClick(soundButton, clickSound);
                        // Highlights the chosen button and dims the other two.
                        colorsButtonSet.setBackgrC(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);
                        SharedPreferences sharedPreferences = getSharedPreferences("Save",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        if (Character.getNumericValue(trinity4.charAt(k)) == 3) {
                            textView4.setText(R.string.Lev5_3_1);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_1);
                            // karma_sum is the snapshot read in onCreate, so the change is
                            // relative to it; for example, a karma of 1 is saved as 0 here.
                            editor.putInt("karma_sum", karma_sum-1);
                        } else  if (Character.getNumericValue(trinity4.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev5_2_3);
                            }
                            else  {
                            textView4.setText(R.string.Lev5_1_1);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                            editor.putInt("karma_sum", karma_sum+1);
                        }
                        // Records the choice under "way_4_" plus the person's digit; for example,
                        // the third person with the first answer stores "way_4_3" as 1.
                        editor.putInt("way_4_"+String.valueOf(Character.getNumericValue(trinity4.charAt(k))), 1);
                        textView4.setVisibility(View.VISIBLE);
                        // Storing k + 1 is what makes the restarted screen show the next person;
                        // the next button itself only reads the k captured in onCreate.
                        editor.putInt("k", k + 1);
                        nextPerson.setVisibility(View.VISIBLE);
                        // Commits every put made above on this editor in one go.
                        editor.apply();
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(soundButton, clickSound);
                        colorsButtonSet.setBackgrC(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);
                        textView3.setVisibility(View.VISIBLE);
                        SharedPreferences sharedPreferences = getSharedPreferences("Save",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (Character.getNumericValue(trinity4.charAt(k)) == 1) {
                            textView4.setText(R.string.Lev5_1_2);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_2);
                            editor.putInt("karma_sum", karma_sum-2);
                            editor.apply();
                        } else if (Character.getNumericValue(trinity4.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev5_2_4);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_1);
                            editor.putInt("karma_sum", karma_sum-1);
                        }
                        else {
                            textView4.setText(R.string.Lev5_3_2);
                            // The "true_1" flag is set only by the second answer for the third
                            // person.
                            editor.putBoolean("true_1", true);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                            editor.putInt("karma_sum", karma_sum+1);
                        }
                        // The second answer is always recorded as 2, whichever person is shown.
                        editor.putInt("way_4_"+String.valueOf(Character.getNumericValue(trinity4.charAt(k))), 2);
                        textView4.setVisibility(View.VISIBLE);
                        editor.putInt("k", k + 1);
                        nextPerson.setVisibility(View.VISIBLE);
                        editor.apply();
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button1_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(soundButton, clickSound);
                        colorsButtonSet.setBackgrC(back, Button1_3);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);
                        SharedPreferences sharedPreferences = getSharedPreferences("Save",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        if (Character.getNumericValue(trinity4.charAt(k)) == 3) {
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_2);
                            editor.putInt("karma_sum", karma_sum-2);
                            textView4.setText(R.string.Lev5_3_3);
                            // The put of the same "way_4_" key further down, on this same editor
                            // and before apply, replaces this value, so 3 is what ends up stored.
                            editor.putInt("way_4_" + String.valueOf(Character.getNumericValue(trinity4.charAt(k))), 1);
                        } else if (Character.getNumericValue(trinity4.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev5_2_5);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_2);
                            editor.putInt("karma_sum", karma_sum-2);
                        }
                        else {
                            // Any digit other than 2 or 3 lands here: karma rises by 2 and money
                            // drops by 108, so the default 1000 becomes 892.
                            textView4.setText(R.string.Lev5_1_3);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_2);
                            editor.putInt("karma_sum", karma_sum+2);
                            editor.putBoolean("help_friends_3", true);
                            // apply updates the in-memory preferences at once, so the read of
                            // "help_friends_3" just below already sees true, even though the disk
                            // write happens later.
                            editor.apply();
                            textMoney.setVisibility(View.VISIBLE);
                            textMoney.setText(R.string.Grivna_m_108);
                            editor.putInt("grivna_sum", grivna_sum-108);
                            // Helping all three friends unlocks achievement 2 once
                            boolean help_friends_1 = sharedPreferences.getBoolean("help_friends_1", false);
                            boolean help_friends_2 = sharedPreferences.getBoolean("help_friends_2", false);
                            boolean help_friends_3 = sharedPreferences.getBoolean("help_friends_3", false);
                            // Uses the non-short-circuit & on booleans, so all three flags and
                            // "lock2_res" are evaluated; "lock2_res" is saved before open_achiev
                            // runs, so later passes through here skip the call.
                            if (help_friends_3&help_friends_1&help_friends_2 & !sharedPreferences.getBoolean("lock2_res", false)) {
                                editor.putBoolean("lock2_res", true);
                                editor.apply();
                                achive.open_achiev(Level_5.this, 2);
                            }
                        }
                        // The third answer is always recorded as 3, replacing any earlier put of
                        // the same key on this editor.
                        editor.putInt("way_4_" + String.valueOf(Character.getNumericValue(trinity4.charAt(k))), 3);
                        textView4.setVisibility(View.VISIBLE);
                        // Like the other answers, k is advanced before apply, so the next screen
                        // reads the new index.
                        editor.putInt("k", k + 1);
                        editor.apply();
                        nextPerson.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nextPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Cleared first so that Music.onPause receives false when this activity pauses
                    // during the switch.
                    stopService=false;
                    soundClick.soundClick(soundButton, clickSound);
                    colorsButtonSet.setBackgrC(back, nextPerson);
                    // On the third person (k is 2), k is reset to 0 so the next visit to level 5
                    // starts from the first person.
                    if (k < 2) {
                        // Restarting the same class runs onCreate again with the k stored by the
                        // answer; for example, k 0 becomes 1 and the screen shows the person for
                        // trinity4's second digit.
                        Intent intent = new Intent(Level_5.this, Level_5.class);
                        startActivity(intent);
                        finish();
                    } else {
                        SharedPreferences sharedPreferences = getSharedPreferences("Save",
                                Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("k", 0);
                        editor.apply();
                        Intent intent = new Intent(Level_5.this, Level_6.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A tap on the banner starts the purchase of "reclam", the same product id that
        // checkRemoveAds looks for.
        adLayout.setOnClickListener(v -> {
            try {
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(soundButton, clickSound);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onBackPressed(){
        try{
            // Back always returns to ActivityMain, with music told not to stop during the switch.
            stopService=false;
            Intent intent = new Intent(Level_5.this, ActivityMain.class);
            startActivity(intent);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
        // finish is called again after the try, so the activity still closes if starting
        // ActivityMain throws.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only after creation, so the offline exit dialog
        // check repeats each time.
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }


    @Override
    protected void onPause(){
        // Music.onPause receives stopService before super.onPause; the flag is false whenever the
        // pause comes from moving to another game screen here.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player created in onCreate; no click sound can play after this point.
        clickSound.release();
        super.onDestroy();
    }
    /**
     * Only ever hides the banner: when ads are still enabled the current visibility is left as it
     * is, so this never makes the layout visible again.
     */
    private void checkBuyButtonVisibility() {
        int adsEnabledVisibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        if (adsEnabledVisibility == View.GONE) {
            adLayout.setVisibility(adsEnabledVisibility);
        }
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo info) {
        checkRemoveAds(info);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo info) {
        checkRemoveAds(info);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo info) {
        // Any other product id leaves the ads setting unchanged.
        if (info.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }
}
