/*
 * Runs the first level of a branching text game and sends the player on to Level_2. On start it
 * writes fresh run values into the "Save" preferences and picks a dark or light layout from the
 * "back" flag. It then reveals the screen in two stages: a Yes/No answer shows three option
 * buttons, and one option shows a closing text and a Next button. The two boolean gates
 * counterLine and counterLine2 allow one answer per stage. The stopService flag is set only by the
 * Next and back paths, and onPause hands it to Music; purchase callbacks can switch ads off and
 * hide the ad area.
 */
package soldazo.game.molpharpath;

import android.content.Intent;
import android.content.SharedPreferences;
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
 * Implementing IPurchasesListener lets the purchase flow started from the ad area report back
 * through onPurchased and onProductRestored.
 */
public class Level_1 extends LocalizationActivity implements IPurchasesListener {

    Generate_Trinity generate_trinity = new Generate_Trinity();

    /**
     * Set true by the first tap on Yes or No and never reset in this class, so the other button of
     * the pair does nothing afterwards.
     */
    public boolean counterLine = false; //переменная для подсчета нажатого размера для последнего слоя. Чтобы нельзя было два раза нажать
    /**
     * Set true by whichever of the three option buttons is tapped first; the other two then ignore
     * taps.
     */
    public boolean counterLine2 = false; //переменная для подсчета нажатого размера для последнего слоя. Чтобы нельзя было два раза нажать
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer mp;

    Achive achive = new Achive();

    private LinearLayout adLayout;

    /**
     * Starts true; only the Next and back handlers set it to false before leaving, so any other
     * pause passes true to Music.onPause.
     */
    public boolean stopService = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        //адреса для сохранения
        final SharedPreferences SP;
        // The editor below batches its writes until apply, while the reads in this method go
        // straight to SP.
        SP = getSharedPreferences("Save", MODE_PRIVATE);
        final SharedPreferences.Editor E = SP.edit();

        // Defaults to true, meaning the dark layout level_1; the same flag is passed to every
        // ColorsButtonSet call so button colours match the chosen theme.
        final boolean back = SP.getBoolean("back", true);


        // Entering this level overwrites the saved level to 1, clears the path string, stores a
        // newly generated trinity and sets k to 0, so each run starts from a clean record.
        E.putInt("level", 1);
        E.putString("string_path", "");
/////////Создание триединицы////////////////
        E.putString("trinity", Generate_Trinity.generateRandomTrinity());
        E.putInt("k", 0);
        // These three flags are only read, not edited here, so the pending edits do not affect
        // them.
        boolean lock_res_5 = SP.getBoolean("lock5_res", false);
        boolean lock_end1 = SP.getBoolean("lock_end1", false);
        boolean lock_end2 = SP.getBoolean("lock_end2", false);


        // apply writes asynchronously; nothing later in this method reads back the keys written
        // above.
        E.apply();

        final Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);


        // The layout must be set before any findViewById call below, or every lookup would return
        // null.
        if (back == true) {
            setContentView(R.layout.level_1);
        } else {
            setContentView(R.layout.level_1_white);
        }

        final AdView adView = findViewById(R.id.adView);
        adLayout = findViewById(R.id.adLayout);

        // The banner is requested on every start; the full-screen ad below depends on saved flags.
        AdsManager.showInterstitialBanner(this, adView, adLayout);

        // Non-short-circuit | on plain booleans gives the same result as ||: for example, with
        // only lock_end2 true the interstitial is still shown.
        if (lock_res_5 | lock_end1 | lock_end2) {
            AdsManager.showInterstitial(this);
        }


        ImageView wellcome_img = (ImageView) findViewById(R.id.imageView);
        wellcome_img.startAnimation(alpha);

        final TextView textView1 = (TextView) findViewById(R.id.textView1);
        final TextView textView2 = (TextView) findViewById(R.id.textView2);
        final TextView textView3_y = (TextView) findViewById(R.id.textView3); //очень хочу да или нет
        final TextView textView3_n = (TextView) findViewById(R.id.textView4);
        final TextView textView4 = (TextView) findViewById(R.id.textView5);
        final TextView textView6 = (TextView) findViewById(R.id.textView6);

        textView1.setText(R.string.Lev1);
        textView2.setText(R.string.Lev1_1);

        final Button YesOneLine = (Button) findViewById(R.id.YesOneLine);
        final Button NoOneLine = (Button) findViewById(R.id.NoOneLine);

        final Button Button2_1 = (Button) findViewById(R.id.Button2_1);
        final Button Button2_2 = (Button) findViewById(R.id.Button2_2);
        final Button Button2_3 = (Button) findViewById(R.id.Button2_3);

        final Button Button_Next = (Button) findViewById(R.id.ButtonNext);

        //невидимость кнопок
        textView3_y.setVisibility(View.INVISIBLE);
        // Hiding these leaves only the first question and the Yes/No pair visible when the level
        // opens.
        textView3_n.setVisibility(View.INVISIBLE);
        textView4.setVisibility(View.INVISIBLE);
        textView6.setVisibility(View.INVISIBLE);

        Button2_1.setVisibility(View.INVISIBLE);
        Button2_2.setVisibility(View.INVISIBLE);
        Button2_3.setVisibility(View.INVISIBLE);

        Button_Next.setVisibility(View.INVISIBLE);

        final boolean sound_button = SP.getBoolean("sound_button", true);


        // One player is shared by every click handler; SoundClick receives it with the
        // sound_button setting, which defaults to true.
        mp = MediaPlayer.create(this, R.raw.drill_switch);
        //именование текстов
        YesOneLine.setText(R.string.Button_Yes);
        NoOneLine.setText(R.string.Button_No);

        Button2_1.setText(R.string.Button_1);
        Button2_2.setText(R.string.Button_2);
        Button2_3.setText(R.string.Button_3);

        Button_Next.setText(R.string.Button_Next);

        //переходы
        YesOneLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The gate is checked first so a repeated tap neither replays the sound nor
                    // recolours the buttons.
                    if (counterLine == false) {
                        soundClick.soundClick(sound_button, mp);
                        // setBackgrC marks the chosen button and setBackgrCSelectNo marks the one
                        // left unchosen.
                        colorsButtonSet.setBackgrC(back, YesOneLine);
                        colorsButtonSet.setBackgrCSelectNo(back, NoOneLine);
                        textView3_y.setVisibility(View.VISIBLE);
                        textView3_y.setText(R.string.Lev1_2_y);
                        textView3_n.setVisibility(View.VISIBLE);
                        textView3_n.setText(R.string.Lev1_3_options);
                        Button2_1.setVisibility(View.VISIBLE);
                        Button2_2.setVisibility(View.VISIBLE);
                        Button2_3.setVisibility(View.VISIBLE);
                        // The flag is set last inside the try, so if any earlier call throws, the
                        // catch only prints the trace and the flag stays false, allowing another
                        // tap.
                        counterLine = true;
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }
        });

        NoOneLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (counterLine == false) {
                        soundClick.soundClick(sound_button, mp);
                        colorsButtonSet.setBackgrC(back, NoOneLine);
                        colorsButtonSet.setBackgrCSelectNo(back, YesOneLine);
                        textView3_y.setVisibility(View.VISIBLE);
                        textView3_y.setText(R.string.Lev1_2_n);
                        textView3_n.setVisibility(View.VISIBLE);
                        textView3_n.setText(R.string.Lev1_3_options);
                        Button2_1.setVisibility(View.VISIBLE);
                        Button2_2.setVisibility(View.VISIBLE);
                        Button2_3.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }
        });

        // The three option handlers share one pattern; only the answer text (Lev1_4_1, Lev1_4_2 or
        // Lev1_4_3) differs, and each shows the same Lev1_5 text and the Next button.
        Button2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (counterLine2 == false) {
                        soundClick.soundClick(sound_button, mp);
                        colorsButtonSet.setBackgrC(back, Button2_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button2_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button2_3);
                        textView4.setVisibility(View.VISIBLE);
                        textView4.setText(R.string.Lev1_4_1);
                        textView6.setVisibility(View.VISIBLE);
                        textView6.setText(R.string.Lev1_5);
                        Button_Next.setVisibility(View.VISIBLE);
                        counterLine2 = true;
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }
        });

        Button2_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (counterLine2 == false) {
                        soundClick.soundClick(sound_button, mp);
                        colorsButtonSet.setBackgrC(back, Button2_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button2_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button2_3);
                        textView4.setVisibility(View.VISIBLE);
                        textView4.setText(R.string.Lev1_4_2);

                        textView6.setVisibility(View.VISIBLE);
                        textView6.setText(R.string.Lev1_5);
                        Button_Next.setVisibility(View.VISIBLE);
                        counterLine2 = true;
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }
        });

        Button2_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (counterLine2 == false) {
                        soundClick.soundClick(sound_button, mp);
                        colorsButtonSet.setBackgrC(back, Button2_3);
                        colorsButtonSet.setBackgrCSelectNo(back, Button2_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button2_2);
                        textView4.setVisibility(View.VISIBLE);
                        textView4.setText(R.string.Lev1_4_3);
                        textView6.setVisibility(View.VISIBLE);
                        textView6.setText(R.string.Lev1_5);
                        Button_Next.setVisibility(View.VISIBLE);
                        counterLine2 = true;
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }
        });

        // Next has no gate; it is only visible after an option is picked.
        Button_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Cleared before startActivity so the pause that follows passes false to
                    // Music.onPause.
                    stopService = false;
                    soundClick.soundClick(sound_button, mp);
                    colorsButtonSet.setBackgrC(back, Button_Next);


                    //переход на второй урове
                    Intent intent_level = new Intent(Level_1.this, Level_2.class);
                    startActivity(intent_level);
                    // Finishing removes this level from the back stack, so back on Level_2 does
                    // not return here.
                    Level_1.this.finish();
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

            }
        });

        // Tapping the ad area starts a purchase of the "reclam" product; the outcome arrives
        // through onPurchased.
        adLayout.setOnClickListener(v -> {
            try {
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(sound_button, mp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });

    }

    @Override
    public void onBackPressed() {
        try {
            // Cleared before leaving so the following pause passes false to Music.onPause.
            stopService = false;
            // Back leads to ActivityMain rather than to whatever screen opened this level.
            Intent intent_back = new Intent(this, ActivityMain.class);
            startActivity(intent_back);
            Level_1.this.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This call also runs when starting ActivityMain throws, so the level still closes.
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Music.onResume();
        // The helper is passed this activity each time it comes to the foreground.
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {

        // Reads stopService before the superclass pause; it is false only when leaving via Next or
        // back, any other pause passes true.
        Music.onPause(stopService);
        // Music.onPause runs before the superclass pause, while stopService still holds the value
        // set by the leaving handler.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The shared player is released before the superclass teardown.
        mp.release();
        super.onDestroy();
    }

    /**
     * Hides the ad area only when ads are disabled; nothing here makes it visible again.
     */
    private void checkBuyButtonVisibility() {
        int visibility = View.VISIBLE;
        if (!AdsHelper.isAdsEnabled(this)) {
            visibility = View.GONE;
        }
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
        // Only the "reclam" product disables ads; for any other product the callers still run
        // checkBuyButtonVisibility, which hides the area if ads were already off.
        if (purchaseInfo.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }

    }

    /**
     * Builds a long, centred custom toast whose layout follows the "back" theme flag; only
     * achievement 4 gets its title text and icon, and any other number shows the inflated layout
     * unchanged.
     */
    public void open_achiev(int name_of_achiev) {
        final SharedPreferences SP;
        SP = getSharedPreferences("Save", MODE_PRIVATE);

        final boolean back = SP.getBoolean("back", true);
        View layout;
        LayoutInflater inflater = getLayoutInflater();
        if (back) {
            layout = inflater.inflate(R.layout.achiev_toast, null);
        } else {
            layout = inflater.inflate(R.layout.achiev_toast_white, null);
        }


        TextView textView = layout.findViewById(R.id.custom_title_text);
        ImageView imageView = layout.findViewById(R.id.custom_toast_icon);

        if (name_of_achiev == 4) {

            textView.setText(getString(R.string.Open_aciev) + '\n' + getString(R.string.Lock_4));
            imageView.setImageResource(R.drawable.achiev_4);


        }

        // The toast is created with the application context and shows the inflated view in place
        // of plain text.
        Toast toast1 = new Toast(getApplicationContext());
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.setDuration(Toast.LENGTH_LONG);
        toast1.setView(layout);
        toast1.show();
    }

    /**
     * Same as open_achiev, except that it always inflates the white layout whatever the theme flag
     * holds.
     */
    public void open_achiev_2(int name_of_achiev) {
        View layout;
        LayoutInflater inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.achiev_toast_2_white, null);


        TextView textView = (TextView) layout.findViewById(R.id.custom_title_text);
        ImageView imageView = (ImageView) layout.findViewById(R.id.custom_toast_icon);

        if (name_of_achiev == 4) {

            textView.setText(getString(R.string.Open_aciev) + '\n' + getString(R.string.Lock_4));
            imageView.setImageResource(R.drawable.achiev_4);


        }

        Toast toast1 = new Toast(getApplicationContext());
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.setDuration(Toast.LENGTH_LONG);
        toast1.setView(layout);
        toast1.show();
    }


}
