/*
 * Checks the Settings screen. The theme radio buttons write the back flag and reopen the screen in
 * the matching layout. The sound and music check boxes write sound_button and music_button at once
 * on each click. It uses MenuTest's background and color helpers to tell the black and white
 * layouts apart.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static soldazo.game.molpharpath.MenuTest.background;
import static soldazo.game.molpharpath.MenuTest.color;

import android.widget.CheckBox;
import android.widget.RadioButton;

import org.junit.Test;

public class SettingsTest extends GameTestBase {

    private static boolean checked(Settings screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    @Test
    public void themeChoiceSavesAndReopensSettingsInTheOtherLayout() {
        Settings settings = open(Settings.class);
        // With nothing saved, theme 2 is checked, and it is the choice with the black layout.
        assertTrue(((RadioButton) settings.findViewById(R.id.select_theme_2)).isChecked());
        click(settings, R.id.select_theme_1);
        assertFalse(save().getBoolean("back", true));
        // Choosing the other theme relaunches Settings, and follow opens that new screen.
        Settings white = follow(settings);
        assertEquals(color(R.color.white), background(white));
        assertTrue(((RadioButton) white.findViewById(R.id.select_theme_1)).isChecked());
        // Opening on the saved choice does not relaunch the screen.
        assertEquals(null, started(white));

        click(white, R.id.select_theme_2);
        assertTrue(save().getBoolean("back", false));
        assertEquals(color(R.color.black), background(follow(white)));
    }

    @Test
    public void soundAndMusicBoxesSaveTheirSettingsAndBackReturnsToMenu() {
        Settings settings = open(Settings.class);
        click(settings, R.id.sound_all);
        // Each box starts checked, so one click clears it and writes false.
        click(settings, R.id.music_all);
        assertFalse(save().getBoolean("sound_button", true));
        assertFalse(save().getBoolean("music_button", true));

        // Save returns to the menu and finishes Settings; the clicks have already written the
        // values.
        click(settings, R.id.ButtonSettingsSave);
        assertEquals(ActivityMain.class, started(settings));
        assertTrue(settings.isFinishing());

        Settings again = open(Settings.class);
        assertFalse(checked(again, R.id.sound_all));
        assertFalse(checked(again, R.id.music_all));
        // Clicking music again writes true while sound stays false, so each box writes only its
        // own key.
        click(again, R.id.music_all);
        assertTrue(save().getBoolean("music_button", false));
        assertFalse(save().getBoolean("sound_button", true));
    }
}
