/*
 * Shows the sound and music checkboxes and a two-button theme group, and keeps each choice in the
 * "Save" shared preferences that the other screens read. The saved "back" flag picks one of two
 * layouts at creation. Changing the theme writes the flag and restarts this same activity, so the
 * other layout is inflated. Each checkbox click is written at once; there is no separate save
 * step. The Back button and the system back key both return to ActivityMain, clearing stopService
 * first.
 */
package soldazo.game.molpharpath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;

import soldazo.game.molpharpath.adsv2.AdsHelper;

public class Settings extends LocalizationActivity  {

    ColorsButtonSet colorsButtonSet = new ColorsButtonSet();
    SoundClick soundClick  = new SoundClick();
    // The click sound, released in onDestroy.
    private MediaPlayer clickSound;
	/**
	 * Passed to Music.onPause. It starts true and is cleared only just before this screen launches
	 * ActivityMain, so leaving by any other route passes true.
	 */
	public boolean stopService = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// Full-screen window.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );

        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        // Absent keys default to true, so on a first run both checkboxes start ticked and the
        // layout for back == true is used.
        final SharedPreferences save = getSharedPreferences("Save", Context.MODE_PRIVATE);
        boolean sound_button, music_button;
        sound_button = save.getBoolean("sound_button", true);
        music_button = save.getBoolean("music_button", true);
        // One player for the whole activity, shared by the Back button and theme handlers and
        // released in onDestroy.
        clickSound = MediaPlayer.create(Settings.this, R.raw.drill_switch);

        boolean back = save.getBoolean("back", true);

        // back == false selects the white layout, matching the radio button labelled theme_white
        // below.
        if (!back) {
            setContentView(R.layout.settings_white); // Задаємо файл розмітки.
        } else {
            setContentView(R.layout.settings); // Задаємо файл розмітки.
        }

        RadioButton radioButton;
        radioButton = findViewById(R.id.select_theme_1);

        RadioButton radioButton2;
        radioButton2 = findViewById(R.id.select_theme_2);

        radioButton.setText(R.string.theme_white);
        radioButton2.setText(R.string.theme_black);

        CheckBox checkBox = findViewById(R.id.sound_all);
        CheckBox checkBoxM = findViewById(R.id.music_all);
        checkBox.setText(R.string.CheckBox_sound_all);
        checkBoxM.setText(R.string.CheckBox_music_all);
        // The saved flag is reflected here, before the RadioGroup listener is attached further
        // down, so this initial check does not fire a theme change and restart loop.
        if (back){
            radioButton2.setChecked(true);
        } else {
            radioButton.setChecked(true);
        }
        if (sound_button) {
            ((CheckBox)findViewById(R.id.sound_all)).setChecked(true);
        } else {
            ((CheckBox)findViewById(R.id.sound_all)).setChecked(false);
        }
        if (music_button) {
            ((CheckBox)findViewById(R.id.music_all)).setChecked(true);
        } else {
            ((CheckBox)findViewById(R.id.music_all)).setChecked(false);
        }
        TextView title_textView = (TextView)findViewById(R.id.textView1);
        title_textView.setVisibility(View.GONE);

        final Button ButtonSettingsSave = (Button)findViewById(R.id.ButtonSettingsSave);


        ButtonSettingsSave.setText(R.string.Back);
        ButtonSettingsSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("Save", MODE_PRIVATE);

                boolean sound_button;
                sound_button = sharedPreferences.getBoolean("sound_button", true);
                // The sound flag is read again at click time rather than reusing the value from
                // creation, so a checkbox change made on this screen is honoured.
                soundClick.soundClick(sound_button, clickSound);

                // Cleared before navigating so onPause passes false while moving to ActivityMain.
                stopService = false;
                try{
                    colorsButtonSet.setBackgrC(back, ButtonSettingsSave);
                    Intent launchNewIntent = new Intent(Settings.this, ActivityMain.class);
                    startActivity(launchNewIntent);
                    finish();
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }
        });

        // The null checks let a layout without these checkboxes still open; the earlier setText
        // calls would already have failed on a missing view, though.
        if (checkBox != null) {
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCheckboxClicked(view);
                }
            });
        }

        if (checkBoxM != null) {
            checkBoxM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCheckboxClickedM(view);
                }
            });
        }

        // За зміну колірного стилю теми відповідає група кнопок "Radio":
        RadioGroup radioGroup = findViewById(R.id.radio_theme);
        // Fires only on user changes, since it is registered after the initial check. It writes
        // the new flag, plays the click and restarts Settings so the matching layout is loaded.
        // stopService stays true on this path.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {

            SharedPreferences.Editor editor = save.edit();

            // Any other checked id leaves "back" unchanged, but the activity is still restarted.
            if (checkedId == R.id.select_theme_1){
                editor.putBoolean("back", false);
            } else if (checkedId == R.id.select_theme_2){
                editor.putBoolean("back", true);
            }
            // apply() updates the in-memory preferences at once, so the restarted Settings reads
            // the new "back" value even before the disk write finishes.
            editor.apply();
            // make click sound =================
            SharedPreferences sharedPreferences = getSharedPreferences("Save", MODE_PRIVATE);

            boolean sound_button2;
            sound_button2 = sharedPreferences.getBoolean("sound_button", true);
            soundClick.soundClick(sound_button2, clickSound);
            // =================
            Intent launchNewIntent = new Intent(Settings.this, Settings.class);
            // Запускаємо нове вікно з колірним стилем вже обраним в радіоГруп():
            startActivity(launchNewIntent);
            finish();

        });


    }

    // Saves the sound checkbox state and plays the click sound.
    public void onCheckboxClicked(View view) {
        // Writes the sound flag only when the clicked view carries the "sound_checkbox" tag, then
        // reads it back before playing. For example, unticking stores false and passes false to
        // soundClick, so the new setting governs this very click.
        SharedPreferences sharedPreferences = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        boolean sound_button = sharedPreferences.getBoolean("sound_button", true);
        // A player local to this call, separate from the clickSound field that onDestroy releases.
        final MediaPlayer clickSound = MediaPlayer.create(Settings.this, R.raw.drill_switch);

        // Get the Tag value from the clicked view:
        boolean checked = ((CheckBox) view).isChecked();
        String tagValue = (String) view.getTag();

        if ("sound_checkbox".equals(tagValue)) {
            editor.putBoolean("sound_button", checked);
        }
        editor.apply();

        SharedPreferences sharedPreferences2 = getSharedPreferences("Save", MODE_PRIVATE);
        boolean sound_button2 = sharedPreferences2.getBoolean("sound_button", true);

        soundClick.soundClick(sound_button2, clickSound);
    }

    /**
     * Same flow for music: stores "music_button" when the tag is "music_checkbox". The click
     * itself is still governed by the sound flag, not the music flag.
     */
    public void onCheckboxClickedM(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("Save", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        final MediaPlayer clickSound = MediaPlayer.create(Settings.this, R.raw.drill_switch);

        // Get the Tag value from the clicked view:
        boolean checked = ((CheckBox) view).isChecked();
        String tagValue = (String) view.getTag();

        if ("music_checkbox".equals(tagValue)) {
            editor.putBoolean("music_button", checked);
        }
        editor.apply();

        SharedPreferences sharedPreferences2 = getSharedPreferences("Save", MODE_PRIVATE);
        boolean sound_button2;
        sound_button2 = sharedPreferences2.getBoolean("sound_button", true);
        soundClick.soundClick(sound_button2, clickSound);
    }


    @Override
    public void onBackPressed() {
        try{
			// Same exit as the Back button, but without the click sound or button recolouring.
			stopService = false;
            Intent launchNewIntent = new Intent(Settings.this, ActivityMain.class);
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
        // Runs on every return to this screen, not only on first creation.
        Music.onResume();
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
        clickSound.release();
        super.onDestroy();
    }
}
