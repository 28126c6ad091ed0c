/*
 * Credits and links screen. Its layout comes from the saved "back" flag, its promo image from the
 * device language, and its texts from string resources, some made clickable. Three link rows and
 * the rating button each open an external page with ACTION_VIEW and then finish this activity. The
 * Back button and the system back key instead return to ActivityMain.
 */
package soldazo.game.molpharpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.molpharpath.adsv2.AdsHelper;

public class Title extends LocalizationActivity {
	ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
	SoundClick soundClick  = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
	/**
	 * Passed to Music.onPause. Only the two routes back to ActivityMain clear it; the external
	 * links finish this screen with it still true.
	 */
	public boolean stopService = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Full-screen window.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );

        super.onCreate(savedInstanceState);
        
		// Unlike Thoughts, this is not null-checked, so a theme without a support action bar would
		// fail here.
		final ActionBar Bar = getSupportActionBar();
		Bar.hide();
		
		SharedPreferences save = getSharedPreferences("Save", Context.MODE_PRIVATE);
		boolean sound_button = save.getBoolean("sound_button", true);
        boolean back = save.getBoolean("back", true);
        if (back){
            setContentView(R.layout.title); // Задаємо файл розмітки.
        } else {
            setContentView(R.layout.title_white); // Задаємо файл розмітки.
        }

		ImageView image = (ImageView) findViewById(R.id.image_recl);
		// Language "uk" (Ukrainian) gets the Ukrainian promo image; any other language falls back
		// to the _en image.
		String loc = getResources().getConfiguration().locale.getLanguage();
		if (loc.equals("uk")) {
			image.setImageResource(R.drawable.recl_paper_book);
		} else {
			image.setImageResource(R.drawable.recl_paper_book_en);
		}

		// One TextView variable is reused for each text field in turn.
		TextView tv = (TextView) findViewById(R.id.textRecl1);
		tv.setText(R.string.reclam_2_1);
		tv = (TextView) findViewById(R.id.textRecl2);
		tv.setText(R.string.reclam_2_2);
		tv = (TextView) findViewById(R.id.textRecl3);
		tv.setText(R.string.reclam_2_3);
		
        // The single click player, shared by the Back and rating buttons and released in
        // onDestroy.
        clickSound = MediaPlayer.create(Title.this, R.raw.drill_switch);
		
		final TextView telegram = (TextView) findViewById(R.id.telegram);
		telegram.setText(R.string.titres_telegram);
		LinearLayout linearTelegram = (LinearLayout)findViewById(R.id.link_telegram);
		linearTelegram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
					// Tap feedback: back == true gives a white row with black text, and the
					// colours are swapped for the white theme.
					if(back){
						linearTelegram.setBackgroundColor(Color.parseColor("#ffffff") );
						telegram.setTextColor(Color.parseColor("#000000"));
					} else {
						linearTelegram.setBackgroundColor(Color.parseColor("#000000") );
						telegram.setTextColor(Color.parseColor("#ffffff"));
					}

                    // If no installed app can handle the link, startActivity throws. The catch
                    // then skips finish(), so the screen stays open.
                    Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://channel.example/sample_channel" ) );
					startActivity( browse );
                    // Finishing here means closing the external page does not bring this screen
                    // back.
                    finish();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });
		
		final TextView instagram = (TextView) findViewById(R.id.inst);
		instagram.setText(R.string.titres_inst);
		LinearLayout linearInstagram = (LinearLayout)findViewById(R.id.link_inst);
		linearInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
					if(back){
						linearInstagram.setBackgroundColor(Color.parseColor("#ffffff") );
						instagram.setTextColor(Color.parseColor("#000000"));
					} else {
						linearInstagram.setBackgroundColor(Color.parseColor("#000000") );
						instagram.setTextColor(Color.parseColor("#ffffff"));
					}

                    Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://photos.example/sample_profile/" ) );
					startActivity( browse );
                    finish();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });
		
       	final Button ButtonBack = (Button)findViewById(R.id.ButtonBack);
		ButtonBack.setText(R.string.To_Menu);
		tv = (TextView) findViewById(R.id.textView1);
		tv.setText(R.string.title_main);
		tv = (TextView) findViewById(R.id.textViewMess);
        tv.setText(R.string.title_mess);
		tv = (TextView) findViewById(R.id.textBuy);
        tv.setText(R.string.title_buy);		
        tv = (TextView) findViewById(R.id.textView2);
        tv.setText(R.string.title);
		tv = (TextView) findViewById(R.id.textView3);
		tv.setText(R.string.title_author);
		// LinkMovementMethod makes link spans in the string resource respond to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv = (TextView) findViewById(R.id.music_license);
		tv.setText(R.string.music_license);
		tv = (TextView) findViewById(R.id.music_license_1);
		tv.setText(R.string.music_1);
		tv = (TextView) findViewById(R.id.music_license_name_1);
		tv.setText(R.string.licenses_CC_3_0);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv = (TextView) findViewById(R.id.music_license_name_2);
		tv.setText(R.string.licenses_CC_3_0);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv = (TextView) findViewById(R.id.music_license_2);
		tv.setText(R.string.music_2);
		tv = (TextView) findViewById(R.id.le);
		tv.setText(R.string.le);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		final Button AppRate = (Button)findViewById(R.id.ButtonStars);
		AppRate.setText(R.string.Button_Stars);
		AppRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
					// Plays the click and recolours the button before leaving for the store page,
					// then finishes like the link rows.
					soundClick.soundClick(sound_button, clickSound);
					colorsButtonSet.setBackgrC(back, AppRate);
					Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://play.google.com/store/apps/details?id=com.example.molpharpath" ) );
					startActivity( browse );
                    finish();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });
		
		ButtonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
				// Here the click sound plays before the try block, so it is heard even if
				// navigation fails.
				soundClick.soundClick(sound_button, clickSound);
				stopService = false;
                try{
					colorsButtonSet.setBackgrC(back, ButtonBack);
                    Intent launchNewIntent = new Intent(Title.this, ActivityMain.class);
                    startActivity(launchNewIntent);
                    finish();

                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });
		
		final TextView mp2 = (TextView) findViewById(R.id.mp_2);
		mp2.setText(R.string.app_mp2_name);
		LinearLayout linearMP2 = (LinearLayout)findViewById(R.id.link_mp_2);
		linearMP2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
					if(back){
						linearMP2.setBackgroundColor(Color.parseColor("#ffffff") );
						mp2.setTextColor(Color.parseColor("#000000"));
					} else {
						linearMP2.setBackgroundColor(Color.parseColor("#000000") );
						mp2.setTextColor(Color.parseColor("#ffffff"));
					}

                    Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://play.google.com/store/apps/details?id=com.example.molpharpath_2" ) );
					startActivity( browse );
                    finish();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });
    }

	@Override
    public void onBackPressed() {
        try{
			// Mirrors the Back button without the sound or recolouring.
			stopService = false;
            Intent launchNewIntent = new Intent(Title.this, ActivityMain.class);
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
        // Called on every resume, including a return from another app.
        AdsHelper.showExitDialogIfOffline(this);
    }

    @Override
    protected void onPause () {
        // Receives false only when this screen is handing over to ActivityMain.
        Music.onPause(stopService);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the player created in onCreate; the click handlers must not run after this.
        clickSound.release();
        super.onDestroy();
    }
}
