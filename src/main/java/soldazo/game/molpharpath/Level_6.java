/*
 * Runs one screen of level 6 of a choice-based story. onCreate reads the saved game state from the
 * "Save" preferences, picks one of three encounters from the digit of the "trinity5" string at
 * index "k", and shows that encounter's text, picture and option buttons. Picking an option writes
 * the karma and money changes and the advanced "k" back to the same preferences. The Next button
 * then either relaunches this activity for the next encounter or, after index 2, resets "k" and
 * moves on to Thoughts. The shared counterLine flag lets only one option apply per screen, and a
 * tap on the ad area starts the "reclam" purchase, whose callbacks turn ads off.
 */
package soldazo.game.molpharpath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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
 * Implements IPurchasesListener, so purchase and restore results arrive through onPurchased and
 * onProductRestored.
 */
public class Level_6 extends LocalizationActivity implements IPurchasesListener {

    /**
     * The ad container. It also acts as the buy button for turning ads off, and
     * checkBuyButtonVisibility hides it once ads are disabled.
     */
    private LinearLayout adLayout;

    //Массив последовательностей
    Generate_Trinity generate_trinity = new Generate_Trinity();
    /**
     * Recolours the chosen button and the not-chosen ones; every call passes the back theme flag
     * along with the button.
     */
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();

    /**
     * Stays false until the player picks one of the three options. Each option listener checks it
     * first and sets it at the end, so later taps on this screen neither replay the sound nor
     * write the sums again.
     */
    public boolean counterLine = false;

    //кнопка
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer mediaPlayer;
    /**
     * Passed to Music.onPause. It is true by default and set to false just before this activity
     * opens another screen of the app, so a pause caused by in-app navigation can be told apart
     * from other pauses.
     */
    public boolean stopService = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = Level_6.this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // All game state lives in the private "Save" preferences file, and each listener reopens
        // the same file to write its results.
        SharedPreferences settings = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // The encounter sequence comes from "trinity5", or from a new random one if none is saved,
        // and each character is read as a digit that selects an encounter. A new "trinity6" is
        // generated and stored on every creation, including each relaunch for the next k.
        String trinity5 = settings.getString("trinity5", Generate_Trinity.generateRandomTrinity());
        String trinity6 = Generate_Trinity.generateRandomTrinity();
        editor.putString("trinity6", trinity6);
        // k is the index of the current encounter, from 0 to 2. It is read once here, and every
        // later write uses this captured value.
        int k = settings.getInt("k", 0);

        //Фон экрана
        boolean back = settings.getBoolean("back", true);
        // The defaults 1000 and 1 apply to a fresh save. Both values are captured once, so each
        // option computes its result from them.
        int grivna_sum = settings.getInt("grivna_sum", 1000);
        int karma_sum = settings.getInt("karma_sum", 1);

        //Save
        editor.putInt("level", 6);
        // apply writes level 6 and trinity6 asynchronously, before the layout is set.
        editor.apply();

        // The back flag picks the dark or the white layout, and it is also passed to every button
        // colour call.
        if (back) {
            setContentView(R.layout.level);
        } else {
            setContentView(R.layout.level_white);
        }

        AdView mAdView = (AdView) findViewById(R.id.adView);
        adLayout = (LinearLayout) findViewById(R.id.adLayout);
        AdsManager.showInterstitialBanner(this, mAdView, adLayout);

        //Кнопки
        boolean sound_button = settings.getBoolean("sound_button", true);
        mediaPlayer = MediaPlayer.create(Level_6.this, R.raw.drill_switch);

        TextView textView1 = (TextView) findViewById(R.id.textView1);
        TextView textView1_1 = (TextView) findViewById(R.id.textView1_1);
        TextView textView2 = (TextView) findViewById(R.id.textView2);
        TextView textView3 = (TextView) findViewById(R.id.textView3);
        TextView textView4 = (TextView) findViewById(R.id.textView4);
        TextView textKarma = (TextView) findViewById(R.id.textKarma);
        TextView textMoney = (TextView) findViewById(R.id.textMoney);

        final Button Button1_1 = (Button) findViewById(R.id.Button1_1);
        final Button Button1_2 = (Button) findViewById(R.id.Button1_2);
        final Button Button1_3 = (Button) findViewById(R.id.Button1_3);
        final TextView grivna = (TextView) findViewById(R.id.grivna);
        final TextView karma = (TextView) findViewById(R.id.karma);
        final Button Button_Next = (Button) findViewById(R.id.ButtonNext);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ImageView imageGrivna = (ImageView) findViewById(R.id.imageGrivna);
        ImageView imageKarma = (ImageView) findViewById(R.id.imageKarma);

        grivna.setText("" + grivna_sum);
        karma.setText("" + karma_sum);
        // The counter is shown 1-based, so k = 0 shows 1 and k = 2 shows 3.
        textView1_1.setText("" + (k + 1));

        //анимация
        AnimationUtils.loadAnimation(this, R.anim.alpha);

        //title
        textView1.setText(R.string.Lev6);
        Button_Next.setText(R.string.Button_Next);

        String imageRes = "";
        // The picture follows the digit. Digits 3 and 2 have their own drawables, and any other
        // digit, not only 1, falls back to the third; both themes use the same drawable name.
        if (Character.getNumericValue(trinity5.charAt(k)) == 3) {
            if (back) {
                imageRes = "vampire";
            } else {
                imageRes = "vampire";
            }
        } else if (Character.getNumericValue(trinity5.charAt(k)) == 2) {
            if (back) {
                imageRes = "olga";
            } else {
                imageRes = "olga";
            }
        } else {
            if (back) {
                imageRes = "homeless";
            } else {
                imageRes = "homeless";
            }
        }

        // Drawables are looked up by name at runtime through getIdentifier rather than through R
        // constants, so a renamed drawable is not caught at compile time.
        imageView.setImageResource(imageView.getContext().getResources().getIdentifier(imageRes, "drawable", imageView.getContext().getPackageName()));
        imageGrivna.setImageResource(imageView.getContext().getResources().getIdentifier("grivna", "drawable", imageView.getContext().getPackageName()));
        imageKarma.setImageResource(imageView.getContext().getResources().getIdentifier("karma", "drawable", imageView.getContext().getPackageName()));

        //Script
        Button_Next.setVisibility(View.INVISIBLE);
        // Next starts hidden and appears only once an option is picked. Digit 3 is the exception:
        // it hides the option row and shows Next at once, so that encounter offers no choice. A
        // digit other than 1 to 3 matches no case and leaves the story texts unset.
        switch (Character.getNumericValue(trinity5.charAt(k))) {
            case 1: //Homeless
                try {
                    textView2.setText(R.string.Lev6_1);
                    textView3.setText(R.string.Lev6_1_options);
                    // Only the encounter for digit 1 requests an interstitial ad.
                    AdsManager.showInterstitial(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2: //Olga_PA
                try {
                    // way_4_3 selects the suffix. Values 1 and 2 have their own strings, and any
                    // other value, including the default 0, uses the third.
                    int way_4_3 = settings.getInt("way_4_3", 0);
                    textView2.setText(R.string.Lev6_2);
                    String str_way_4_3 = "";
                    switch (way_4_3) {
                        case 1:
                            str_way_4_3 = getString(R.string.Lev6_2_1);
                            break;
                        case 2:
                            str_way_4_3 = getString(R.string.Lev6_2_2);
                            break;
                        default:
                            str_way_4_3 = getString(R.string.Lev6_2_3);
                            break;
                    }
                    // This overwrites the Lev6_2 text set above with the story text plus the
                    // suffix chosen by "way_4_3".
                    textView2.setText(getString(R.string.Lev6_2) + " " + str_way_4_3);
                    textView3.setText(R.string.Lev6_2_options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3: //Вампир
                try {
                    textView2.setText(R.string.Lev6_3);
                    textView3.setText(R.string.Lev6_3_1);

                    LinearLayout buttons = findViewById(R.id.Buttons_3);
                    buttons.setVisibility(View.GONE);

                    Button_Next.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // The labels are set for every case; for digit 3 the buttons sit in the hidden row.
        Button_Next.setText(R.string.Button_Next);
        Button1_1.setText(R.string.Button_1);
        Button1_2.setText(R.string.Button_2);
        Button1_3.setText(R.string.Button_3);

        // The result views stay hidden until a choice fills and shows them.
        textView4.setVisibility(View.GONE);
        textKarma.setVisibility(View.GONE);
        textMoney.setVisibility(View.GONE);

        // Option 1 costs 1 karma and 128 money for digit 2. For any other digit it gives 1 karma,
        // costs 50 and sets help_1. Example: with the defaults 1 and 1000 and digit 1, it saves
        // karma 2 and money 950.
        Button1_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (counterLine == false) {
                        //Call soundClick method
                        soundClick.soundClick(sound_button, mediaPlayer);
                        colorsButtonSet.setBackgrC(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);

                        // Each listener builds its own editor and applies it once at the end, so
                        // all writes of one choice are committed together.
                        SharedPreferences.Editor editor = getSharedPreferences("Save", MODE_PRIVATE).edit();

                        if (Character.getNumericValue(trinity5.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev6_2_5);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_1);
                            editor.putInt("karma_sum", karma_sum - 1);
                            textMoney.setVisibility(View.VISIBLE);
                            textMoney.setText(R.string.Grivna_m_128);
                            editor.putInt("grivna_sum", grivna_sum - 128);
                        } else {
                            textView4.setText(R.string.Lev6_1_1);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                            editor.putInt("karma_sum", karma_sum + 1);
                            textMoney.setVisibility(View.VISIBLE);
                            textMoney.setText(R.string.Grivna_m_50);
                            editor.putInt("grivna_sum", grivna_sum - 50);
                            editor.putBoolean("help_1", true);
                        }
                        textView4.setVisibility(View.VISIBLE);
                        // Next writes k + 1 again, but both writes use the k captured in onCreate,
                        // so they store the same value.
                        editor.putInt("k", 1 + k);
                        Button_Next.setVisibility(View.VISIBLE);
                        editor.apply();

                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Option 2 gives 2 karma, costs 50 and sets help_1 for digit 1. For digit 2 it only costs
        // 128, and the karma line stays hidden. Other digits change no sums but still show the
        // result view and advance k.
        Button1_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (counterLine == false) {
                        //Call soundClick method
                        soundClick.soundClick(sound_button, mediaPlayer);
                        colorsButtonSet.setBackgrC(back, Button1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_3);


                        SharedPreferences.Editor editor = getSharedPreferences("Save", MODE_PRIVATE).edit();

                        if (Character.getNumericValue(trinity5.charAt(k)) == 1) {
                            textView4.setText(R.string.Lev6_1_1);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_2);
                            editor.putInt("karma_sum", karma_sum + 2);
                            textMoney.setVisibility(View.VISIBLE);
                            textMoney.setText(R.string.Grivna_m_50);
                            editor.putInt("grivna_sum", grivna_sum - 50);
                            editor.putBoolean("help_1", true);
                        } else if (Character.getNumericValue(trinity5.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev6_2_5);
                            textMoney.setVisibility(View.VISIBLE);
                            textMoney.setText(R.string.Grivna_m_128);
                            editor.putInt("grivna_sum", grivna_sum - 128);
                        }
                        textView4.setVisibility(View.VISIBLE);
                        editor.putInt("k", 1 + k);

                        Button_Next.setVisibility(View.VISIBLE);
                        editor.apply();
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Option 3 gives 1 karma and costs 128 for digit 2. For digit 1 it takes 2 karma with no
        // money change, so the money line stays hidden.
        Button1_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (counterLine == false) {
                        //Call soundClick method
                        soundClick.soundClick(sound_button, mediaPlayer);
                        colorsButtonSet.setBackgrC(back, Button1_3);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button1_2);

                        SharedPreferences.Editor editor = getSharedPreferences("Save", MODE_PRIVATE).edit();

                        if (Character.getNumericValue(trinity5.charAt(k)) == 2) {
                            textView4.setText(R.string.Lev6_2_5);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_p_1);
                            editor.putInt("karma_sum", karma_sum + 1);
                            textMoney.setVisibility(View.VISIBLE);
                            textMoney.setText(R.string.Grivna_m_128);
                            editor.putInt("grivna_sum", grivna_sum - 128);
                        } else if (Character.getNumericValue(trinity5.charAt(k)) == 1) {
                            textView4.setText(R.string.Lev6_1_2);
                            textKarma.setVisibility(View.VISIBLE);
                            textKarma.setText(R.string.Karma_m_2);
                            editor.putInt("karma_sum", karma_sum - 2);
                        }
                        textView4.setVisibility(View.VISIBLE);
                        editor.putInt("k", 1 + k);

                        editor.apply();
                        Button_Next.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // For k of 0 or 1, Next stores k + 1 and starts a fresh Level_6, which reads the new k and
        // shows the next digit. At k = 2 it resets k to 0 and goes to Thoughts. Example: k = 1
        // saves 2 and relaunches, and on that screen Next leads on to Thoughts.
        Button_Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    stopService = false;
                    colorsButtonSet.setBackgrC(back, Button_Next);
                    soundClick.soundClick(sound_button, mediaPlayer);
                    if (k < 2) {
                        SharedPreferences.Editor editor = getSharedPreferences("Save", MODE_PRIVATE).edit();
                        editor.putInt("k", 1 + k);
                        editor.apply();
                        Intent intent = new Intent(Level_6.this, Level_6.class);
                        Level_6.this.startActivity(intent);
                        // Finishing this instance keeps the back stack from holding one copy per
                        // encounter.
                        finish();
                    } else {
                        SharedPreferences.Editor editor = getSharedPreferences("Save", MODE_PRIVATE).edit();
                        editor.putInt("k", 0);
                        editor.apply();

                        Intent intent = new Intent(Level_6.this, Thoughts.class);
                        Level_6.this.startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Starts the purchase of the "reclam" product. The outcome is handled in onPurchased and
        // onProductRestored.
        adLayout.setOnClickListener(v -> {
            try {
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(sound_button, mediaPlayer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Back returns to ActivityMain without writing any state. stopService is cleared first, so
     * Music.onPause sees in-app navigation.
     */
    @Override
    public void onBackPressed() {
        try {
            stopService = false;
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Music is resumed, and AdsHelper.showExitDialogIfOffline is called, on every return to
        // this screen, not only on first start.
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        // Music.onPause runs before super.onPause and receives the current stopService value.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the click player created in onCreate; no listener may use it after this point.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Only ever hides adLayout. While ads are enabled nothing changes, so whatever visibility the
     * layout already has stays.
     */
    private void checkBuyButtonVisibility() {
        int visibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        if (visibility == View.GONE) {
            adLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        // A completed purchase and a restored one are handled the same way.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchaseInfo) {
        // Only the "reclam" product turns ads off. For any other product the setting is left as it
        // is, and checkBuyButtonVisibility still runs afterwards.
        if (purchaseInfo.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }
}
