/*
 * Shows an interlude text between levels, chosen by the saved "thoughts_number", and then sends
 * the player on to the next level. On entry it sets "thoughts" to true and clears "string_path".
 * The Next button increments the counter, resets "k", clears "thoughts" and launches Level_3,
 * Level_7 or Level_8. An ad banner is shown, and tapping it starts a purchase of the "reclam"
 * product. The purchase result comes back through the IPurchasesListener callbacks, which disable
 * ads and hide the banner.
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

public class Thoughts extends LocalizationActivity implements IPurchasesListener {
    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick  = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
    /**
     * Handed to Music.onPause. It is cleared only on the Next and back-key routes to another
     * screen.
     */
    public boolean stopService = true;
    /**
     * Kept as a field because the purchase callbacks hide it long after onCreate.
     */
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // Guarded, since getSupportActionBar can return null.
        if (getSupportActionBar() != null) getSupportActionBar().hide();


        SharedPreferences save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        boolean back = save.getBoolean("back", true);
        // Marks the interlude as in progress until the Next button clears it.
        editor.putBoolean("thoughts", true);
        // Defaults to 0 when unset. 0 matches no text branch below, so textView2 keeps its layout
        // text, and Next then goes to Level_8 and stores 1.
        int thoughts_number  = save.getInt("thoughts_number",0);
        editor.putString("string_path","");
        editor.apply();
        // The layout choice here agrees with Settings: back == true uses the plain layout and
        // false uses the _white one.
        if (back){
            setContentView(R.layout.thoughts); // Задаємо файл розмітки.
        } else {
            setContentView(R.layout.thoughts_white); // Задаємо файл розмітки.
        }

		
		AdView adView = findViewById(R.id.adView);
		adLayout = findViewById(R.id.adLayout);

        AdsManager.showInterstitialBanner(this, adView, adLayout);



        // Read once at creation. Both click handlers use this snapshot rather than rereading the
        // preferences.
        boolean sound_button = save.getBoolean("sound_button", true);
        clickSound = MediaPlayer.create(Thoughts.this, R.raw.drill_switch);

        TextView title_textView = (TextView)findViewById(R.id.textView1);

        TextView title_textView_1 = (TextView)findViewById(R.id.textView1_1);
        TextView thoughts_textView = (TextView)findViewById(R.id.textView2);

        final Button Button_Next = (Button)findViewById(R.id.ButtonNext);

        Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha);

        title_textView.setText(R.string.thoughts);
        // The leading space separates the number from the title text in the neighbouring view.
        title_textView_1.setText(" "+thoughts_number);
        if (thoughts_number == 1) {
            thoughts_textView.setText(R.string.thoughts_1);
        } else
        if (thoughts_number == 2) {
            String way_str;
            // Only way_4_3 == 3 gives thoughts_2_1. Every other value, including the default 0
            // when unset, gives thoughts_2_2.
            if (save.getInt("way_4_3", 0) == 3){
                way_str = getResources().getString(R.string.thoughts_2_1);
            } else {
                way_str = getResources().getString(R.string.thoughts_2_2);
            }
            thoughts_textView.setText(getResources().getString(R.string.thoughts_2) + " " + way_str);
        }
        else
        if (thoughts_number == 3) {

            String karma_str = "";
            // Defaults to 1 when unset, which falls in the middle band.
            int karma_sum = save.getInt("karma_sum", 1);
            // Three bands for integers: above 1 gives thoughts_3_1; -6 to 1 gives thoughts_3_2; -7
            // or below gives thoughts_3_3. For example, karma_sum 5 picks 3_1, 0 picks 3_2 and -9
            // picks 3_3.
            if (karma_sum > 1){

                karma_str = getResources().getString(R.string.thoughts_3_1);

            } else if (karma_sum < 2 & karma_sum > -7){

                karma_str = getResources().getString(R.string.thoughts_3_2);

            } else {

                karma_str = getResources().getString(R.string.thoughts_3_3);

            }
            thoughts_textView.setText( getResources().getString(R.string.thoughts_3) + " " + karma_str);
        }

        ImageView imageView = findViewById(R.id.imageView);
        imageView.startAnimation(alpha);
        // Looks up the drawable by name at run time; getIdentifier returns 0 when no resource has
        // that name.
        int resId_thoughts = imageView.getContext().getResources().getIdentifier("thoughts", "drawable", imageView.getContext().getPackageName());
        imageView.setImageResource(resId_thoughts);

        Button_Next.setText(R.string.Button_Next);

        Button_Next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try{
                    stopService = false;
                    soundClick.soundClick(sound_button, clickSound);
                    colorsButtonSet.setBackgrC(back, Button_Next);

                    SharedPreferences sharedPreferences = getSharedPreferences("Save", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Every branch stores the incremented counter and resets "k" before launching
                    // the next level.
                    editor.putInt("thoughts_number", thoughts_number + 1);
                    editor.putInt("k", 0);

                    // 1 leads to Level_3 and 2 to Level_7; any other value, including 3 and 0,
                    // leads to Level_8.
                    if (thoughts_number == 1) {
                        editor.putBoolean("thoughts", false);
                        editor.apply();

                        Intent launchNewIntent = new Intent(Thoughts.this, Level_3.class);
                        startActivity(launchNewIntent);
                    } else
                    if (thoughts_number == 2) {
                        editor.putBoolean("thoughts", false);
                        editor.apply();

                        Intent launchNewIntent = new Intent(Thoughts.this, Level_7.class);
                        startActivity(launchNewIntent);
                    }
                    else {
                        editor.putBoolean("thoughts", false);
                        editor.apply();

                        Intent launchNewIntent = new Intent(Thoughts.this, Level_8.class);
                        startActivity(launchNewIntent);
                    }

                    finish();

                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });

        //Пристосування під рекламу
        adLayout.setOnClickListener(v -> {
            try {
                PurchasesManager.buy(this, "reclam");
                soundClick.soundClick(sound_button, clickSound);
            } catch (Exception E) {
                E.printStackTrace();
            }


        });
    }

    @Override
    public void onBackPressed() {
        try{
            stopService = false;
            Intent launchNewIntent = new Intent(Thoughts.this, ActivityMain.class);
            startActivity(launchNewIntent);
            finish();
        } catch (Exception E) {
            E.printStackTrace();
        }
        finish();
    }

    @Override
    protected void onResume () {
        super.onResume();
        Music.onResume();
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause () {
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        clickSound.release();
        super.onDestroy();
    }

    private void checkBuyButtonVisibility() {
        // The view is only ever hidden. When ads are still enabled its visibility is left as it
        // is.
        int visibility = AdsHelper.isAdsEnabled(this) ? View.VISIBLE : View.GONE;
        if (visibility == View.GONE)
            adLayout.setVisibility(visibility);
    }

    @Override
    public void onPurchased(DataWrappers.PurchaseInfo data) {
        checkRemoveAds(data);
        checkBuyButtonVisibility();
    }

    @Override
    public void onProductRestored(DataWrappers.PurchaseInfo data) {
        checkRemoveAds(data);
        checkBuyButtonVisibility();
    }

    private void checkRemoveAds(DataWrappers.PurchaseInfo data) {
        // Only the "reclam" SKU turns ads off; any other product is ignored.
        if (data.getSku().equals("reclam")) {
            AdsHelper.setAdsEnabled(this, false);
        }
    }

}
