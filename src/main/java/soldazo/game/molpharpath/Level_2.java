/*
 * Runs one question of level 2 of the game, and the same activity is restarted once for each of
 * the three questions. In onCreate it reads the saved state from the "Save" preferences: "k" is
 * the index of the current question, and the digit of the "trinity" string at that index picks the
 * image and texts. Each of the three answer buttons records the choice once, under
 * "way_2_<digit>", and stores k+1. The Next button then either restarts this activity for the next
 * question or resets k and opens Thoughts. The ad strip starts the "reclam" purchase, and the
 * purchase callbacks turn ads off and hide the strip.
 */
package soldazo.game.molpharpath;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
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

public class Level_2 extends LocalizationActivity implements IPurchasesListener {

    /**
     * Set to true by whichever answer button is handled first, so later taps on any answer button
     * do nothing. Each restart creates a new instance, so every question begins with it false
     * again.
     */
    public boolean counterLine = false;

    // Обьявление набора цветов выбора кнопок
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();

    // Обьявление генератора комбинации троиц
    Generate_Trinity generate_trinity = new Generate_Trinity();

    // Обьявление звука кнопок
    SoundClick soundClick = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;

    /**
     * Assigned inside the AdsManager call in onCreate, before its click listener is set;
     * checkBuyButtonVisibility also uses it and so needs onCreate to have run.
     */
    private LinearLayout adLayout;

    @SuppressLint({"SetTextI18n", "ApplySharedPref"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // скрытие панели состояния
        Window win=this.getWindow();
        // Set before setContentView so the layout is drawn full screen from the start.
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Удаляем заголовок
        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // One player per activity instance, shared by the answer buttons, the Next button and the
        // ad strip; onDestroy releases it.
        clickSound = MediaPlayer.create(this, R.raw.drill_switch);

        // Обьявление анимации (alpha)
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);

        // Обьявление переменных класса "SharedPreferences.Editor"
        SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
        // Writes go through apply, so they are stored asynchronously; the values read above are
        // the ones from before these writes.
        SharedPreferences.Editor editor = prefs.edit();

        // Обьявление переменных для SharedPreferences
        boolean back = prefs.getBoolean("back", true);
        // The defaults of 1000 and 1 are shown only when nothing has been saved yet; this screen
        // displays these sums but never changes them.
        int grivna_sum = prefs.getInt("grivna_sum", 1000);
        int karma_sum = prefs.getInt("karma_sum", 1);
        // generateRandomTrinity is evaluated even when "trinity" is already stored, and a
        // generated default is only used for this instance, not saved under "trinity".
        final String trinity = prefs.getString("trinity", generate_trinity.generateRandomTrinity());
        // A fresh random value goes into "trinity2" every time this activity is created, so once
        // for each of the three questions.
        editor.putString("trinity2", generate_trinity.generateRandomTrinity());
        final boolean soundButton = prefs.getBoolean("sound_button", true);
        // The index of the current question, 0 to 2 across the three restarts; trinity must have
        // more than k characters or charAt throws.
        final int k = prefs.getInt("k", 0);
        editor.putInt("level", 2);
        editor.apply();

        // Подключение разметки по цвету фона
        if (back) {
            // Both layouts must contain the same view ids, because every findViewById below
            // assumes them.
            setContentView(R.layout.level);
        }
        else {
            setContentView(R.layout.level_white);
        }

        AdsManager.showInterstitialBanner(this, (AdView) findViewById(R.id.adView),
                adLayout = (LinearLayout) findViewById(R.id.adLayout));

        // Обьявление переменных для кнопок и надписей
        TextView textView1 = (TextView) findViewById(R.id.textView1);
        TextView textView1_1 = (TextView) findViewById(R.id.textView1_1);
        TextView textView2 = (TextView) findViewById(R.id.textView2);
        TextView textView3 = (TextView) findViewById(R.id.textView3);
        final TextView textView4 = (TextView) findViewById(R.id.textView4);
        TextView textGrivna = (TextView) findViewById(R.id.grivna);
        TextView textKarma_sum = (TextView) findViewById(R.id.karma);
        TextView textKarma = (TextView) findViewById(R.id.textKarma);
        TextView textMoney = (TextView) findViewById(R.id.textMoney);
        final Button Button_Next = (Button) findViewById(R.id.ButtonNext);
        final ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ImageView imageGrivna = (ImageView) findViewById(R.id.imageGrivna);
        ImageView imageKarma = (ImageView) findViewById(R.id.imageKarma);
        final Button Button_1_1 = (Button) findViewById(R.id.Button1_1);
        final Button Button_1_2 = (Button) findViewById(R.id.Button1_2);
        final Button Button_1_3 = (Button) findViewById(R.id.Button1_3);

        // Обьявление скрытых полей
        textView4.setVisibility(View.INVISIBLE);
        textKarma.setVisibility(View.GONE);
        textMoney.setVisibility(View.GONE);
        Button_Next.setVisibility(View.INVISIBLE);

        // Установка сумм на игровом поле
        textGrivna.setText("" + grivna_sum);
        textKarma_sum.setText("" + karma_sum);

        // Обьявление переменной для смены иконок
        String link_img;

        // При равенстве тройки значению 3 или 2, картинка заменяется на соответствующую
        if (Character.getNumericValue(trinity.charAt(k)) == 3)
            link_img = "phone";
        else if (Character.getNumericValue(trinity.charAt(k)) == 2)
            link_img = "pen";
            // В остальных случаях картинка заменяется на значение по умолчанию
        else
            link_img = "katya";

        // Получаем идентификатор картинки по её имени
        int image_res = imageView.getContext().getResources().getIdentifier(link_img, "drawable",
                imageView.getContext().getPackageName());

        // Устанавливаем ссылку на полученную выше картинку
        imageView.setImageResource(image_res);

        // Вызов анимации
        imageView.startAnimation(animation);

        // Выводим на канву значения k и отображаем значения соответствующие определению
        textView1.setText(R.string.Lev2);
        // Shown 1-based: k = 0 displays 1, k = 2 displays 3.
        textView1_1.setText("" + (k + 1));
        Button_1_1.setText(R.string.Button_1);
        Button_1_2.setText(R.string.Button_2);
        Button_1_3.setText(R.string.Button_3);
        Button_Next.setText(R.string.Button_Next);
        image_res = imageGrivna.getContext().getResources().getIdentifier("grivna", "drawable",
                imageGrivna.getContext().getPackageName());
        // Выводим изображение, ранее указанное
        imageGrivna.setImageResource(image_res);
        // Получаем идентификатор картинки кармы
        image_res = imageKarma.getContext().getResources().getIdentifier("karma", "drawable",
                imageKarma.getContext().getPackageName());
        // Выводим изображение, ранее указанное
        imageKarma.setImageResource(image_res);

        // Выбор текстов по значению тройки
        switch (Character.getNumericValue(trinity.charAt(k))) {
            // A digit other than 1, 2 or 3 matches no case, so textView2 to textView4 keep
            // whatever text the layout gives them.
            case 1:
                // Выводим на канву тексты для значения 1
                try {
                    textView2.setText(R.string.Lev2_1);
                    textView3.setText(R.string.Lev2_1_options);
                    textView4.setText(R.string.Lev2_1_1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                // Выводим на канву тексты для значения 2
                try {
                    textView2.setText(R.string.Lev2_2);
                    textView3.setText(R.string.Lev2_2_options);
                    textView4.setText(R.string.Lev2_2_1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                // Выводим на канву тексты для значения 3
                try {
                    textView2.setText(R.string.Lev2_3);
                    textView3.setText(R.string.Lev2_3_options);
                    // For digit 3 this is the answer text for the second and third buttons; the
                    // first button replaces it with Lev2_3_1 before revealing it.
                    textView4.setText(R.string.Lev2_3_2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // First answer: it highlights this button, dims the other two, reveals the answer text and
        // Next, and saves choice 1. For example, with the digit at k equal to 2 it stores
        // "way_2_2" = 1.
        Button_1_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                try {
                    if (!counterLine) { // Если выбор ещё не сделан,
                        soundClick.soundClick(soundButton, clickSound); // то воспроизводится звук
                        colorsButtonSet.setBackgrC(back, Button_1_1); // Обьявление цвета кнопкам
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1_2);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1_3);
                        // Only digit 3 has a separate answer text for the first button; for digits
                        // 1 and 2 the text set in the switch is shown.
                        if (Character.getNumericValue(trinity.charAt(k)) == 3)
                            textView4.setText(R.string.Lev2_3_1);
                        textView4.setVisibility(View.VISIBLE); // Делаем отображение поля
                        Button_Next.setVisibility(View.VISIBLE); // Делаем отображение поля

                        // Записываем k, way_y_x и получаем результат
                        SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        // k is the value captured in onCreate, so this always stores the next
                        // question index even if the stored value changed meanwhile.
                        editor.putInt("k", (k + 1));
                        editor.putInt("way_2_" + Character.getNumericValue(trinity.charAt(k)), 1);
                        editor.apply();

                        counterLine = true; // Отмечаем, что выбор сделан
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Second answer: the same steps as the first button, except that choice 2 is saved and the
        // text from the switch is always used.
        Button_1_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                try {
                    if (!counterLine) { // Если выбор ещё не сделан,
                        soundClick.soundClick(soundButton, clickSound); // то воспроизводится звук
                        colorsButtonSet.setBackgrC(back, Button_1_2); // Обьявление цвета кнопкам
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1_3);
                        textView4.setVisibility(View.VISIBLE); // Делаем отображение поля
                        Button_Next.setVisibility(View.VISIBLE); // Делаем отображение поля

                        // Записываем k, way_y_x и получаем результат
                        SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("k", (k + 1));
                        editor.putInt("way_2_" + Character.getNumericValue(trinity.charAt(k)), 2);
                        editor.apply();

                        counterLine = true; // Отмечаем, что выбор сделан
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Third answer: the same steps again, saving choice 3.
        Button_1_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                try {
                    if (!counterLine) { // Если выбор ещё не сделан,
                        soundClick.soundClick(soundButton, clickSound); // то воспроизводится звук
                        colorsButtonSet.setBackgrC(back, Button_1_3); // Обьявление цвета кнопкам
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1_1);
                        colorsButtonSet.setBackgrCSelectNo(back, Button_1_2);
                        textView4.setVisibility(View.VISIBLE); // Делаем отображение поля
                        Button_Next.setVisibility(View.VISIBLE); // Делаем отображение поля

                        // Записываем k, way_y_x и получаем результат
                        SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("k", (k + 1));
                        editor.putInt("way_2_" + Character.getNumericValue(trinity.charAt(k)), 3);
                        editor.apply();

                        counterLine = true; // Отмечаем, что выбор сделан
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Trace: with k = 0 an answer stores 1 and Next restarts; the new instance reads k = 1,
        // and after its answer stores 2 it restarts again. With k = 2 the branch below resets k
        // and opens Thoughts.
        Button_Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                try {
                    // Set before leaving so that the onPause triggered by this transition passes
                    // false to Music.onPause.
                    stopService = false; // Музыка не останавливается при переходе
                    soundClick.soundClick(soundButton, clickSound); // То воспроизводится звук
                    colorsButtonSet.setBackgrC(back, Button_Next); // Обьявление цвета кнопкам
                    // The test uses the k read in onCreate, not the k + 1 stored by the answer.
                    if (k < 2) { // При (k<2) переход к следующему вопросу уровня
                        Intent intent = new Intent(Level_2.this, Level_2.class);
                        startActivity(intent); // с использованием intent
                        // Finishing keeps the previous question off the back stack, so Back from a
                        // later question never returns to an answered one.
                        Level_2.this.finish();
                    }
                    else { // При (k>=2) переход к размышлениям
                        SharedPreferences prefs = getSharedPreferences("Save", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit(); // Позволяет добавлять,
                        // k is reset to 0 so that the next run of level 2 starts again from the
                        // first question.
                        editor.putInt("k", 0);
                        editor.putBoolean("thoughts", true);
                        editor.apply(); // изменять и сохранять новые значения SHP.
                        Intent intent = new Intent(Level_2.this, Thoughts.class);
                        startActivity(intent); // с использованием intent
                        Level_2.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The purchase result comes back through onPurchased or onProductRestored, which turn ads
        // off and hide this strip.
        adLayout.setOnClickListener(v -> {
            try {
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(soundButton, clickSound); // То воспроизводится звук
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the main activity, never to an earlier question.
        try {
            stopService = false; // Музыка не останавливается при переходе
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block as well, so the activity also closes if opening the main
        // activity throws.
        finish();
    }

    /**
     * It defaults to true, so leaving the screen in any way other than Next or Back passes true to
     * Music.onPause; only those two paths set it to false first.
     */
    public boolean stopService = true;

    @Override
    protected void onResume() {
        super.onResume();
        Music.onResume();
        // Called on every resume, including after returning from the purchase flow.
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause() {
        // Reads stopService at the moment of pausing, so a value of false set just before
        // startActivity is already in effect.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the player created in onCreate; clickSound must not be used after this.
        clickSound.release();
        super.onDestroy();
    }

    /**
     * Only hides the strip when ads are disabled, and never makes it visible again; visibility
     * stays VISIBLE only to compare against GONE.
     */
    private void checkBuyButtonVisibility() {
        int visibility = View.VISIBLE;
        if (!AdsHelper.isAdsEnabled(this)) {
            visibility = View.GONE;
        }
        if (visibility == View.GONE) {
            adLayout.setVisibility(visibility);
        }
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo purchaseInfo) {
        // checkRemoveAds runs first so that isAdsEnabled already sees ads turned off when the
        // visibility check follows.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo purchaseInfo) {
        // A restored purchase goes through the same two steps as a new one.
        checkRemoveAds(purchaseInfo);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo purchaseInfo) {
        // Only the "reclam" product turns ads off; any other product leaves the ads setting and
        // the strip unchanged.
        if (purchaseInfo.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }
}
