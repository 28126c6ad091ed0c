/*
 * Checks the main menu and the screens it leads to under Robolectric, using GameTestBase helpers
 * such as open, click, visible, started and save, where save is the preferences store each test
 * writes before it opens a screen. The saved values decide what the menu does. A level of 1 shows
 * Start alone, and a higher level shows Go and New. Go picks its screen from the level together
 * with the run count k. Start and New must clear every played-game value that savePlayedGame
 * writes, which assertFreshGame checks. SettingsTest reuses the background and color helpers.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import org.junit.Test;

public class MenuTest extends GameTestBase {

    /** The colour of the screen's root view: black for the dark layouts, white for the white ones. */
    static int background(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((ColorDrawable) content.getChildAt(0).getBackground()).getColor();
    }

    static int color(int id) {
        // Resolves a colour resource to its ARGB int, so the result compares directly with the
        // colour that background returns.
        return app().getColor(id);
    }

    /** A game in progress, with everything that Start and New must reset set otherwise. */
    private static void savePlayedGame() {
        // Every value here differs from what assertFreshGame expects, such as grivna_sum 40
        // against 1000 and karma_sum -3 against 1, so a reset that skips any key fails.
        save().edit().putInt("level", 5).putInt("grivna_sum", 40).putInt("karma_sum", -3)
                .putInt("thoughts_number", 3).putBoolean("thoughts", true)
                .putBoolean("help_friends_1", true).putBoolean("help_friends_2", true)
                .putBoolean("help_friends_3", true).putBoolean("true_1", true).putBoolean("true_2", true)
                .putBoolean("help_1", true).putBoolean("help_2", true).putBoolean("help_3", true).commit();
    }

    private static void assertFreshGame() {
        assertEquals(1000, save().getInt("grivna_sum", 0));
        assertEquals(1, save().getInt("karma_sum", 0));
        assertEquals(1, save().getInt("thoughts_number", 0));
        for (String flag : new String[] {"thoughts", "help_friends_1", "help_friends_2", "help_friends_3",
                "true_1", "true_2", "help_1", "help_2", "help_3"}) {
            // The default of true means a flag passes only if it was written as false; a key that
            // was removed reads true and fails.
            assertFalse(flag, save().getBoolean(flag, true));
        }
    }

    @Test
    public void freshGameOffersStartAloneAndStartOpensLevelOne() {
        savePlayedGame();
        // Level 1 overrides the saved 5, so the menu treats this as a new game while the other
        // played values stay set for Start to clear.
        save().edit().putInt("level", 1).commit();
        ActivityMain menu = open(ActivityMain.class);
        assertTrue(visible(menu, R.id.ButtonStart));
        assertFalse(visible(menu, R.id.ButtonGo));
        assertFalse(visible(menu, R.id.ButtonNew));
        click(menu, R.id.ButtonStart);
        assertEquals(Level_1.class, started(menu));
        assertFreshGame();
    }

    @Test
    public void savedGameOffersGoAndNewAndNewStartsOverAtLevelOne() {
        savePlayedGame();
        ActivityMain menu = open(ActivityMain.class);
        assertFalse(visible(menu, R.id.ButtonStart));
        assertTrue(visible(menu, R.id.ButtonGo));
        click(menu, R.id.ButtonNew);
        assertEquals(Level_1.class, started(menu));
        assertFreshGame();
    }

    @Test
    public void everyScreenChoosesItsDarkOrWhiteLayoutByTheSavedTheme() {
        Class<?>[] screens = {ActivityMain.class, Settings.class, Passing.class, Title.class, Thoughts.class,
                Level_1.class, Level_2.class, Level_3.class, Level_4.class, Level_5.class, Level_6.class,
                Level_7.class, Level_8.class, Level_9.class, Level_10.class, Level_11.class, Level_12.class};
        // Each theme value is written before the same screens open, so a screen that ignores the
        // saved back flag fails in one of the two passes. The screen's simple name labels the
        // failure.
        for (boolean dark : new boolean[] {true, false}) {
            save().edit().putBoolean("back", dark).commit();
            for (Class<?> screen : screens) {
                Activity opened = open(screen.asSubclass(Activity.class));
                assertEquals(screen.getSimpleName(), color(dark ? R.color.black : R.color.white), background(opened));
            }
        }
    }

    @Test
    public void musicSettingStartsOrStopsTheMusic() {
        ActivityMain menu = open(ActivityMain.class);
        // With no music_button saved, opening the menu is expected to start the Music service, so
        // the default counts as on.
        assertEquals(Music.class.getName(), shadowOf(menu).getNextStartedService().getComponent().getClassName());
        save().edit().putBoolean("music_button", false).commit();
        menu = open(ActivityMain.class);
        // With music off, no start is recorded and a stop of Music is recorded instead.
        assertEquals(null, shadowOf(menu).getNextStartedService());
        assertEquals(Music.class.getName(), shadowOf(menu).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void settingsProgressAndCreditsButtonsOpenTheirScreens() {
        int[] buttons = {R.id.ButtonSettings, R.id.ButtonPassing, R.id.ButtonTitle};
        Class<?>[] screens = {Settings.class, Passing.class, Title.class};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh menu for each button keeps the launch recorded by one click from being read
            // by the next.
            ActivityMain menu = open(ActivityMain.class);
            click(menu, buttons[i]);
            assertEquals(screens[i], started(menu));
            // stopService is a field of the menu. It stays false here, so going to a sub-screen is
            // not treated as leaving the game, which MusicTest checks further.
            assertFalse(menu.stopService);
        }
    }

    @Test
    public void backStopsTheMusicAndClosesTheGame() {
        ActivityMain menu = open(ActivityMain.class);
        menu.onBackPressed();
        Intent stopped = shadowOf(menu).getNextStoppedService();
        assertEquals(Music.class.getName(), stopped.getComponent().getClassName());
        assertTrue(menu.isFinishing());
        assertEquals(null, started(menu));
    }

    /** Opens the menu on the saved level and k, presses Go and returns the screen opened. */
    private static Class<?> go(int level, int k) {
        // k counts the plays of the current level, and Go compares it with that level's threshold
        // as traced below.
        save().edit().putInt("level", level).putInt("k", k).commit();
        ActivityMain menu = open(ActivityMain.class);
        click(menu, R.id.ButtonGo);
        return started(menu);
    }

    @Test
    public void goAtLevelThreeWithThreeRunsOpensLevelFourAndResetsK() {
        // At level 3 with k of 3 the threshold is reached, so Go moves on to level 4 and writes k
        // back to 0.
        assertEquals(Level_4.class, go(3, 3));
        assertEquals(0, save().getInt("k", -1));
    }

    @Test
    public void goRepeatsTheLevelBelowItsThresholdAndMovesOnAtIt() {
        // k of 2 is below the threshold of 3, so the same level reopens and k stays 2.
        assertEquals(Level_3.class, go(3, 2));
        assertEquals(2, save().getInt("k", -1));
        // Level 10 is played four times, not three.
        assertEquals(Level_10.class, go(10, 3));
        assertEquals(Level_11.class, go(10, 4));
        assertEquals(0, save().getInt("k", -1));
        // Level 6 at its threshold leads to Thoughts rather than level 7, and k is reset to 0.
        assertEquals(Thoughts.class, go(6, 3));
        assertEquals(0, save().getInt("k", -1));
        // Level 2 goes on to Thoughts without resetting k.
        assertEquals(Thoughts.class, go(2, 3));
        assertEquals(3, save().getInt("k", -1));
        // The last level leads back to the menu.
        assertEquals(ActivityMain.class, go(12, 3));
        assertEquals(0, save().getInt("k", -1));
    }

    @Test
    public void goWithPendingThoughtsOpensThoughtsAlone() {
        // The pending thoughts flag takes priority over level 4 with k of 0.
        save().edit().putInt("level", 4).putInt("k", 0).putBoolean("thoughts", true).commit();
        ActivityMain menu = open(ActivityMain.class);
        click(menu, R.id.ButtonGo);
        // follow opens the screen the menu launched, and that screen must be Thoughts.
        assertEquals(Thoughts.class, follow(menu).getClass());
        assertEquals(null, started(menu)); // and not Level_4 below it
    }
}
