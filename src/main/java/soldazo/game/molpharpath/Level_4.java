/*
 * Runs one round of a three-answer story scene and records its outcome. onCreate reads progress
 * from the "Save" preferences and uses the digit at index k of the saved "trinity3" string to pick
 * one of three scenarios, with its text and image. Each answer button may be taken once per
 * screen. It writes karma and money changes and k+1 back to preferences. The Next button restarts
 * this same activity while k < 2, so three rounds play, then resets k and opens Level_5. The
 * banner area also starts a "reclam" purchase, and a purchase or restore of that item turns ads
 * off and hides the banner.
 */
package soldazo.game.molpharpath;

import android.annotation.SuppressLint;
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

public class Level_4 extends LocalizationActivity implements IPurchasesListener {

    Generate_Trinity generate_trinity = new Generate_Trinity();
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    /**
     * Set true by the first answer click so that later clicks on any answer button do nothing.
     * Each round is a new activity instance, so it starts false again.
     */
    public boolean counterLine = false;
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
    /**
     * Passed to Music.onPause. It stays true unless Next or Back set it false just before starting
     * another activity.
     */
    public boolean stopService = true;

    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Hide the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // All progress lives in the "Save" file. k is the round index (0, 1 or 2) that selects the
        // scenario digit, and the sums are read once here. The click handlers write new sums
        // relative to these snapshots.
        SharedPreferences settings = getSharedPreferences("Save", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = settings.edit();
        final int k = settings.getInt("k", 0);
        ed.putInt("level", 4);
        // If "trinity3" was never saved, a freshly generated string is used for this screen only
        // and is not stored. A new "trinity4" string is generated and saved on every onCreate,
        // including each repeat round.
        final String trinity3 = settings.getString("trinity3", generate_trinity.generateRandomTrinity());
        ed.putString("trinity4", generate_trinity.generateRandomTrinity());
        final boolean back = settings.getBoolean("back", true);
        final int grivna_sum = settings.getInt("grivna_sum", 1000);
        final int karma_sum = settings.getInt("karma_sum", 1);
        ed.apply();

        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // The "back" flag picks between two layouts and is also passed to every button colouring
        // call below.
        if (back)
            setContentView(R.layout.level);
        else
            setContentView(R.layout.level_white);

        @SuppressLint("WrongViewCast") AdView mAdView = findViewById(R.id.adView);
        adLayout = findViewById(R.id.adLayout);
        AdsManager.showInterstitialBanner(Level_4.this, mAdView, adLayout);

        final boolean sound_button = settings.getBoolean("sound_button", true);

        TextView textView1 = (TextView) findViewById(R.id.textView1);
        TextView textView1_1 = (TextView) findViewById(R.id.textView1_1);
        final TextView textView2 = (TextView) findViewById(R.id.textView2);
        final TextView textView3 = (TextView) findViewById(R.id.textView3);
        final TextView textView4 = (TextView) findViewById(R.id.textView4);
        final TextView textKarma = (TextView) findViewById(R.id.textKarma);
        final TextView textMoney = (TextView) findViewById(R.id.textMoney);
        final Button Button1_1 = (Button) findViewById(R.id.Button1_1);
        final Button Button1_2 = (Button) findViewById(R.id.Button1_2);
        final Button Button1_3 = (Button) findViewById(R.id.Button1_3);
        TextView textGrivna = (TextView) findViewById(R.id.grivna);
        TextView textKarma_sum = (TextView) findViewById(R.id.karma);
        final Button Button_Next = (Button) findViewById(R.id.ButtonNext);

        final ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ImageView imageGrivna = (ImageView) findViewById(R.id.imageGrivna);
        ImageView imageKarma = (ImageView)findViewById(R.id.imageKarma);

        textGrivna.setText("" + grivna_sum);
        textKarma_sum.setText("" + karma_sum);

        // Shows the round number counting from one: k = 0 displays 1.
        textView1_1.setText("" + (k + 1));

        Animation Alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);
        textView1.setText(R.string.Lev4);
        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);
        Button_Next.setText(R.string.Button_Next);

        int imageResource = imageView.getContext().getResources().getIdentifier("grivna", "drawable", imageView.getContext().getPackageName());
        imageGrivna.setImageResource(imageResource);
        int imageResource1 = imageView.getContext().getResources().getIdentifier("karma", "drawable", imageView.getContext().getPackageName());
        imageKarma.setImageResource(imageResource1);

        //--------------------------------------------trinity----------------------------------------------//
        switch (Character.getNumericValue(trinity3.charAt(k))) {
            case 1: {
                try {
                    textView2.setText(R.string.Lev4_1);
                    textView3.setText(R.string.Lev4_1_options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                try {
                    textView2.setText(R.string.Lev4_2);
                    textView3.setText(R.string.Lev4_2_options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                try {
                    textView2.setText(R.string.Lev4_3);
                    textView3.setText(R.string.Lev4_3_options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        imageView.startAnimation(Alpha);
        // Digit 2 and digit 3 each map to their own drawable. Every other value, including 1,
        // falls through to the third drawable name.
        String image = Character.getNumericValue(trinity3.charAt(k)) == 2 ? "phone" : Character.getNumericValue(trinity3.charAt(k)) == 3 ? "olga" : "bogdan";
        int imageResource2 = imageView.getContext().getResources().getIdentifier(image, "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(imageResource2);
        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);
        textView4.setVisibility(View.GONE);
        Button_Next.setText(R.string.Button_Next);
        Button_Next.setVisibility(View.INVISIBLE);
        textKarma.setVisibility(View.GONE);
        textMoney.setVisibility(View.GONE);

        Button1_1.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Each answer handler colours the chosen button as selected and the other two
                    // as not selected, then applies the effect for the current scenario.
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        textView3.setVisibility(View.VISIBLE);

                        SharedPreferences settings = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = settings.edit();

                        // Scenario 3 and scenario 2 only show a follow-up text here. Scenario 1,
                        // the else branch, costs two karma: a saved karma_sum of 1 becomes -1.
                        if (Character.getNumericValue(trinity3.charAt(k)) == 3) {
                            textView4.setText(R.string.Lev4_3_2);
                            textView4.setVisibility(View.VISIBLE);
                        }

                        else if (Character.getNumericValue(trinity3.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev4_2_2);
                            textView4.setVisibility(View.VISIBLE);
                        }
                        else {
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_2);
                            ed.putInt("karma_sum", karma_sum - 2);
                        }
                        // k is advanced in preferences only. The captured k stays unchanged, so
                        // the Next handler still sees the pre-click value.
                        ed.putInt("k", k + 1);
                        Button_Next.setVisibility(View.VISIBLE);

                        ed.apply();

                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button1_2.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        textView3.setVisibility(View.VISIBLE);
                        Button_Next.setVisibility(View.VISIBLE);

                        SharedPreferences settings = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = settings.edit();

                        // In scenario 1 this answer gives +1 karma, sets the "help_friends_2" flag
                        // and spends 208 grivna. With the defaults, 1 karma becomes 2 and 1000
                        // grivna becomes 792.
                        if (Character.getNumericValue(trinity3.charAt(k)) == 1) {
                            textView4.setText(R.string.Lev4_1_1);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                            ed.putBoolean("help_friends_2", true);
                            ed.putInt("karma_sum", karma_sum + 1);
                            textMoney.setVisibility(View.VISIBLE);
                            textMoney.setText(R.string.Grivna_m_208);
                            ed.putInt("grivna_sum", grivna_sum - 208);
                        }

                        else if (Character.getNumericValue(trinity3.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev4_2_2);
                        }
                        else {
                            textView4.setText(R.string.Lev4_3_2);
                        }
                        ed.putInt("k", k + 1);
                        // Unlike the other two answers, this one always shows textView4, whichever
                        // scenario is active.
                        textView4.setVisibility(View.VISIBLE);

                        ed.apply();

                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button1_3.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (!counterLine) {
                        soundClick.soundClick(sound_button, clickSound);

                        colorsButtonSet.setBackgrC(back, Button1_3);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);

                        // This handler does not reveal textView3, so the options text keeps
                        // whatever visibility it already had.
                        Button_Next.setVisibility(View.VISIBLE);

                        SharedPreferences settings = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = settings.edit();

                        if (Character.getNumericValue(trinity3.charAt(k)) == 3) {
                            textView4.setText(R.string.Lev4_3_3);
                            textView4.setVisibility(View.VISIBLE);
                        }

                        else if (Character.getNumericValue(trinity3.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev4_2_3);
                            textView4.setVisibility(View.VISIBLE);
                        }
                        else {
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_1);
                            ed.putInt("karma_sum", karma_sum - 1);
                        }
                        ed.putInt("k", k + 1);

                        ed.apply();

                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Button_Next.setOnClickListener (new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Cleared before leaving so that the onPause caused by switching activities
                    // calls Music.onPause with false.
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, Button_Next);

                    // The test uses the captured value from before this round's increment. Rounds
                    // with k = 0 and k = 1 reload this activity, which then reads the stored 1 or
                    // 2. In the third round k is 2, and the stored 3 is overwritten with 0 before
                    // Level_5 opens, so a later visit starts again at round one.
                    if (k < 2) {
                        Intent intent = new Intent(Level_4.this, Level_4.class);
                        startActivity(intent);
                        finish();
                    } else {
                        SharedPreferences settings = getSharedPreferences("Save", Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = settings.edit();

                        ed.putInt("k", 0);

                        ed.apply();

                        Intent intent = new Intent(Level_4.this, Level_5.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping the banner area starts the purchase whose SKU checkRemoveAds matches.
        adLayout.setOnClickListener(view -> {
            try {
                PurchasesManager.buy(Level_4.this, "reclam");
                soundClick.soundClick(sound_button, clickSound);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back always leads to ActivityMain rather than the previous screen. The base back
        // handling is not called.
        try {
            stopService = false;
            Intent intent = new Intent(Level_4.this, ActivityMain.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Repeated outside the try, so the activity still closes if starting ActivityMain throws.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Music.onResume();
        // Runs on every resume, including each reload between rounds.
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player created in onCreate. Each round's instance frees its own player.
        clickSound.release();
        super.onDestroy();
    }

    /**
     * Only hides the banner area once ads are disabled. It never makes it visible again.
     */
    private void checkBuyButtonVisibility() {
        int visibility = (AdsHelper.isAdsEnabled(this)) ? View.VISIBLE : View.GONE;
        if (visibility == View.GONE)
            adLayout.setVisibility(visibility);
    }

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


    private void checkRemoveAds(DataWrappers.PurchaseInfo purchaseInfo) {
        // Only the "reclam" SKU, the one bought from the banner, switches ads off. Other SKUs
        // leave the setting unchanged.
        if (purchaseInfo.getSku().equals("reclam")) AdsHelper.setAdsEnabled(this, false);
    }

}
