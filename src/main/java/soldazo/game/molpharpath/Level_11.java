/*
 * Runs one screen of level 11 of a choice-based story game, where the step k (0, 1 or 2) is stored
 * in the "Save" preferences and picks the background, the texts and which buttons show. Step 0
 * shows a coin reward, step 1 asks a question with three answer buttons, and step 2 shows either
 * an ending or a closing text. The answer handlers write k+1 and story flags back to "Save". The
 * Next button then restarts this same activity so onCreate reads the new step, or it moves on to
 * Level_12 or the main menu. Tapping the banner area starts the "reclam" purchase, and its
 * callbacks switch ads off and hide that area.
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

/*
 Класс уровня 11.
 */
@SuppressWarnings("deprecation")
public class Level_11 extends LocalizationActivity implements IPurchasesListener {

    /**
     * Kept as a field because the purchase callbacks hide this banner container after onCreate has
     * returned.
     */
    private LinearLayout adLayout;
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
    /**
     * Set true by the first answer tap so later taps on any of the three answer buttons do
     * nothing. Each new instance, started by Next, begins with it false again.
     */
    public boolean counterLine = false;
    /**
     * Passed to Music.onPause. Next and back set it to false before starting another activity, so
     * the pause that follows passes false instead of the default true.
     */
    public boolean stopService = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        //Переменные SharedPreferences
        SharedPreferences pref  = getSharedPreferences("Save",MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // k is the step within this level. It defaults to 0, is advanced by the answer handlers or
        // by Next, and is reset to 0 when leaving for Level_12.
        int k = pref.getInt("k", 0);
        boolean back = pref.getBoolean("back", true);
        int grivna_sum = pref.getInt("grivna_sum", 1000);
        int karma_sum = pref.getInt("karma_sum", 1);
        // way_10_2 records the step-1 answer: 2 for the second button, 0 for the others. It
        // decides the step-2 background and whether the ending is shown. way_2_2 is read here but
        // never written here, and it only raises the step-0 reward. The "level" key is set to 11
        // just below, before the layout is chosen.
        int way_10_2 = pref.getInt("way_10_2", 0);
        int way_2_2 = pref.getInt("way_2_2", 0);

        //Установка уровня
        editor.putInt("level", 11).apply();

        //Вызов View, в зависимости от темы
        if (back) setContentView(R.layout.level);
        else setContentView(R.layout.level_white);

        //Вызов рекламы
        AdView adView = findViewById(R.id.adView);
        adLayout = findViewById(R.id.adLayout);
        AdsManager.showInterstitialBanner(this, adView, adLayout);

        //Звук для кнопок
        boolean sound_button = pref.getBoolean("sound_button", true);
        // Created once per screen, shared by every button handler, and released in onDestroy.
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        //textview
        final TextView Text1 = findViewById(R.id.textView1);
        final TextView Text1_1 = findViewById(R.id.textView1_1);
        final TextView Text2 = findViewById(R.id.textView2);
        final TextView Text3 = findViewById(R.id.textView3);
        final TextView Text4 = findViewById(R.id.textView4);
        final TextView textKarma = findViewById(R.id.textKarma);
        final TextView textMoney = findViewById(R.id.textMoney);

        //Buttons
        final Button ButtonNext = findViewById(R.id.ButtonNext);
        final Button answerButton1 = findViewById(R.id.Button1_1);
        final Button answerButton2 = findViewById(R.id.Button1_2);
        final Button answerButton3 = findViewById(R.id.Button1_3);

        final ImageView fon = findViewById(R.id.imageView);
        final ImageView imageGrivna = findViewById(R.id.imageGrivna);
        final ImageView imageKarma = findViewById(R.id.imageKarma);

        final TextView grivna_text = findViewById(R.id.grivna);
        final TextView karma_text = findViewById(R.id.karma);

        //Установка текста начального поля значений: монеты и кармы
        grivna_text.setText("" + grivna_sum);
        karma_text.setText("" + karma_sum);

        //Запись номера текущего шага уровня
        Text1_1.setText("" + (k+1));

        //Загрузка анимации
        AnimationUtils.loadAnimation(this, R.anim.alpha);

        //Установка заголовка
        Text1.setText(R.string.Level11);
        ButtonNext.setText(R.string.Button_Next);

        //Установка начального экрана (фона по номеру уровня)
        String background = "money";
        // Background choice: k=1 gives "rain", k=2 gives "dead" when way_10_2 is 2 and "glass2"
        // otherwise, and any other k keeps "money".
        if (k==1) background = "rain";
        else if (k == 2){
            if (way_10_2 == 2) background = "dead";
            else background = "glass2";
        }
        //Определение ресурсов по имени файла и присвоение фону, монете и карме
        int resourceId = fon.getContext().getResources().getIdentifier
                (background, "drawable", fon.getContext().getPackageName());
        // getIdentifier finds the drawable by its name at run time and returns 0 when no resource
        // has that name.
        fon.setImageResource(resourceId);
        imageGrivna.setImageResource(fon.getContext().getResources().getIdentifier
                ("grivna", "drawable", fon.getContext().getPackageName()));
        imageKarma.setImageResource(fon.getContext().getResources().getIdentifier
                ("karma", "drawable", fon.getContext().getPackageName()));

        fon.setImageResource(resourceId);

        //Установка начального режима отображения textview
        textKarma.setVisibility(View.GONE);
        textMoney.setVisibility(View.GONE);
        ButtonNext.setText(R.string.Button_Next);

        //Установка текста и возникновения полей выборов в зависимости от номера уровня
        switch (k){
            case 0:
                try {
                    ButtonNext.setVisibility(View.VISIBLE);
                    Text2.setText(R.string.Level11_1);
                    Text4.setVisibility(View.GONE);
                    textKarma.setVisibility(View.GONE);
                    (findViewById(R.id.Buttons_3)).setVisibility(View.GONE);
                    Text3.setText(R.string.Level11_3);
                    textMoney.setText(R.string.Grivna_p_2000);

                    // With way_2_2 at 1 or 2, the text and the shown amount switch to the larger
                    // reward. The coins themselves are only credited when Next is pressed.
                    if (way_2_2 == 1 || way_2_2 == 2) {
                        Text3.setText(R.string.Level11_2);
                        textMoney.setText(R.string.Grivna_p_2250);
                    }
                    textMoney.setVisibility(View.VISIBLE);

                    editor.apply();
                    ButtonNext.setVisibility(View.VISIBLE);
                } catch (Exception e) { e.printStackTrace(); }
                break;
            case 1:
                try {
                    // Next stays hidden until an answer is picked. In this step the three answer
                    // buttons are left visible, while steps 0 and 2 hide them.
                    ButtonNext.setVisibility(View.INVISIBLE);
                    Text2.setText(R.string.Level11_2_1);
                    Text3.setText(R.string.Level11_2_2_options);
                } catch (Exception e) { e.printStackTrace(); }
                break;
            case 2:
                try {
                    ButtonNext.setVisibility(View.VISIBLE);
                    Text3.setVisibility(View.GONE);
                    Text4.setVisibility(View.GONE);
                    textKarma.setVisibility(View.GONE);
                    (findViewById(R.id.Buttons_3)).setVisibility(View.GONE);
                    // Ending branch: lock_end2 is saved and level is set to 1, overwriting the 11
                    // written earlier. The Next handler reads that 1 and goes to the main menu,
                    // which is why the label becomes To_Menu.
                    if (way_10_2 == 2) {
                        ButtonNext.setText(R.string.To_Menu);
                        Text2.setText(R.string.Level11_3_1);
                        editor.putBoolean("lock_end2", true);
                        editor.putInt("level", 1).apply();
                    }
                    else Text2.setText(R.string.Level11_4_1);
                } catch (Exception e) { e.printStackTrace(); }
                break;
        }
        answerButton1.setText(R.string.Button_1);
        answerButton2.setText(R.string.Button_2);
        answerButton3.setText(R.string.Button_3);

        //Установка статуса видимости полей выборов и отображения значений по нажатию
        Text4.setVisibility(View.GONE);
        // All three answer listeners follow one pattern. Only step 1 changes story data, but in
        // every step they save k+1 and show Next. Because Buttons_3 is hidden in steps 0 and 2, in
        // practice they run at step 1.
        answerButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception in the handler is printed and swallowed, so a failed tap leaves
                // the screen open.
                try {
                    //Если нажатие допустимое
                    if (!counterLine) {

                        //Анимация нажатия
                        soundClick.soundClick(sound_button, clickSound);
                        // The chosen button gets the selected colour and the other two the
                        // not-selected colour, both matched to the light or dark theme.
                        colorsButtonSet.setBackgrC(back, answerButton1);
                        colorsButtonSet.setBackgrCSelectNo(back, answerButton2);
                        colorsButtonSet.setBackgrCSelectNo(back, answerButton3);

                        //SharedPreferences
                        SharedPreferences pref = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        //Выведение изменения показаний материальной системы и показание результата
                        switch (k) {
                            case 0:
                                break;
                            case 1:
                                // Buttons 1 and 3 both set way_10_2 to 0, so only the second
                                // answer leads to the ending at step 2.
                                Text4.setText(R.string.Level11_2_2_1);
                                editor.putInt("way_10_2", 0);
                                break;
                            case 2:
                                break;
                        }
                        Text4.setVisibility(View.VISIBLE);

                        //Изменение ключа следующего уровня
                        editor.putInt("k", k+1);
                        // Saving k+1 here means Next at step 1 only restarts the activity and does
                        // not advance k itself.
                        ButtonNext.setVisibility(View.VISIBLE);
                        editor.apply();
                        // Locks the answers until the activity is recreated.
                        counterLine = true;
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        answerButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Если нажатие допустимое
                    if (!counterLine) {

                        //Анимация нажатия
                        soundClick.soundClick(sound_button, clickSound);
                        colorsButtonSet.setBackgrC(back, answerButton2);
                        colorsButtonSet.setBackgrCSelectNo(back, answerButton1);
                        colorsButtonSet.setBackgrCSelectNo(back, answerButton3);

                        //SharedPreferences
                        SharedPreferences pref = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        //Выведение изменения показаний материальной системы и показание результата
                        switch (k) {
                            case 0:
                                break;
                            case 1:
                                Text4.setText(R.string.Level11_2_2_2);
                                editor.putInt("way_10_2", 2);
                                textMoney.setVisibility(View.VISIBLE);
                                textMoney.setText(R.string.Grivna_p_1000000);
                                // grivna_sum is the value read when the screen opened. For
                                // example, 5000 coins saves 1005000.
                                editor.putInt("grivna_sum", grivna_sum + 1000000);
                                break;
                            case 2:
                                break;
                        }
                        Text4.setVisibility(View.VISIBLE);

                        //Изменение ключа следующего уровня
                        editor.putInt("k", k+1);
                        ButtonNext.setVisibility(View.VISIBLE);
                        editor.apply();
                        counterLine = true;
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        answerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Если нажатие допустимое
                    if (!counterLine) {

                        //Анимация нажатия
                        soundClick.soundClick(sound_button, clickSound);
                        colorsButtonSet.setBackgrC(back, answerButton3);
                        colorsButtonSet.setBackgrCSelectNo(back, answerButton1);
                        colorsButtonSet.setBackgrCSelectNo(back, answerButton2);

                        //SharedPreferences
                        SharedPreferences pref = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        //Выведение изменения показаний материальной системы и показание результата
                        switch (k) {
                            case 0:
                                break;
                            case 1:
                                Text4.setText(R.string.Level11_2_2_3);
                                editor.putInt("way_10_2", 0);
                                break;
                            case 2:
                                break;
                        }
                        Text4.setVisibility(View.VISIBLE);

                        //Изменение ключа следующего уровня
                        editor.putInt("k", k+1);
                        editor.apply();
                        ButtonNext.setVisibility(View.VISIBLE);
                        counterLine = true;
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        //Нажатие клавиши "далее"
        ButtonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cleared before switching screens so the pause that follows passes false to
                    // Music.onPause.
                    stopService = false;

                    //Анимация нажатия
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, ButtonNext);

                    //Переход на следующий уровень
                    SharedPreferences pref = getSharedPreferences("Save",MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    // level is read fresh from preferences, so the 1 written by the step-2 ending
                    // is seen here.
                    int globalLevel = pref.getInt("level", 1);

                    //Переход на следующий номер уровня
                    if (globalLevel == 1) {
                        // Reached after the step-2 ending: the player returns to the main menu
                        // instead of going on to Level_12.
                        Intent myIntent = new Intent(Level_11.this, ActivityMain.class);
                        Level_11.this.startActivity(myIntent);
                        finish();
                    } else if (k < 2){
                        // At k=0 the step is advanced here, because step 0 has no answer buttons.
                        // At k=1 the answer handler has already saved k=2, so nothing is written.
                        if (k == 0 || k==2) editor.putInt("k", k+1).apply();
                        if (k==0) {
                            // Both puts target the same key before apply, so the later one wins.
                            // With 1000 coins and way_2_2 of 1, 3250 is saved, not 3000 or 5250.
                            editor.putInt("grivna_sum", grivna_sum + 2000);
                            if (way_2_2 == 1 || way_2_2 == 2) editor.putInt("grivna_sum", grivna_sum + 2250);
                            editor.apply();
                        }
                        // Restarting this activity rebuilds the whole screen from the newly saved
                        // step, background and coin total.
                        Intent myIntent = new Intent(Level_11.this, Level_11.class);
                        Level_11.this.startActivity(myIntent);
                        finish();
                    } else {
                        // Reached at step 2 without the ending. k is reset to 0 before moving on
                        // to Level_12, so the step counter starts over for the next screen.
                        editor.putInt("k", 0).apply();
                        Intent myIntent = new Intent(Level_11.this, Level_12.class);
                        Level_11.this.startActivity(myIntent);
                        finish();
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        });

        adLayout.setOnClickListener(view -> {
            try {
                // Starts the "reclam" purchase. The outcome arrives later through onPurchased or
                // onProductRestored.
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(sound_button, clickSound);
            } catch (Exception e) { e.printStackTrace(); }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            // Set to false for the same reason as in Next: leaving for the menu is a move between
            // screens.
            stopService = false;
            startActivity(new Intent(this, ActivityMain.class));
            finish();
        } catch (Exception e) { e.printStackTrace(); }
        // Runs even when starting the menu throws, so the screen still closes.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared music, then calls AdsHelper.showExitDialogIfOffline each time the
        // screen comes back to the front.
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        // Music.onPause is called before super.onPause and passes whatever stopService is at that
        // moment.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the MediaPlayer created in onCreate. Without this, each visit to the screen would
        // keep a player open.
        clickSound.release();
        super.onDestroy();
    }

    //Скрытие кнопки покупки
    private void checkBuyButtonVisibility() {
        int visibility = View.GONE;
        if (AdsHelper.isAdsEnabled(this)) {
            visibility = View.VISIBLE;
        }
        // This method can only hide the banner area. It never makes it visible again, so it leaves
        // the area alone while ads stay enabled.
        if (visibility == View.GONE) adLayout.setVisibility(visibility);
    }

    //PurchasesManager callbacks
    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        // Turns ads off for the "reclam" product, then hides the banner area once AdsHelper
        // reports ads disabled.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    //PurchasesManager callbacks
    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        // A restored purchase is handled the same way as a new one, so the ads setting follows
        // ownership on any device.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchaseInfo) {
        // Only the "reclam" product id changes the ads setting. Any other purchase leaves ads as
        // they are.
        if (purchaseInfo.getSku().equals("reclam")) AdsHelper.setAdsEnabled(this, false);
    }
}
