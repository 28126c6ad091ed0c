/*
 * Robolectric tests that drive levels 1 to 6 through their screens and check the save file. Most
 * checks set up state through the scene helper: it clears or keeps the save, writes a trinity that
 * starts with the wanted scene digit, and sets k to 0, money to 500 and karma to 5 before opening
 * the level. The answers helper checks a table of replies, label texts, sum changes and flags per
 * scene button. It also clicks a second, different button to show that later answers change
 * nothing. play walks all three scenes of a level and follows Next to the screen that opens after
 * the third.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Levels 1 to 6 through their own screens: scenes picked by the saved trinity and k, answers that
 * move money, karma and flags once, Next that replays the level or moves on, the click sound and
 * the achievement toast.
 */
public class LevelsOneToSixTest extends GameTestBase {

    /**
     * Index k is the k-th answer button. Both play and the trinity test answer scene k with
     * BUTTONS[k], and answers picks another button with button % 3.
     */
    private static final int[] BUTTONS = {R.id.Button1_1, R.id.Button1_2, R.id.Button1_3};

    @Test
    public void levelOneResetsTheRunRevealsEachChoiceOnceAndNextOpensLevelTwo() {
        // Stale values, so the test can show that opening Level 1 resets the level number, k and
        // the path string.
        save().edit().putInt("level", 5).putInt("k", 2).putString("string_path", "x").commit();
        Level_1 level = open(Level_1.class);
        assertEquals(1, save().getInt("level", 0));
        assertEquals(0, save().getInt("k", -1));
        assertEquals("", save().getString("string_path", null));
        assertEquals(string(R.string.Lev1_1), text(level, R.id.textView2));
        // Later texts, the options and Next stay hidden until the answers are given.
        for (int id : new int[]{R.id.textView3, R.id.textView4, R.id.textView5, R.id.Button2_1, R.id.ButtonNext}) {
            assertFalse(visible(level, id));
        }

        click(level, R.id.YesOneLine);
        // A second answer in the same step is ignored. The reply stays the Yes text.
        click(level, R.id.NoOneLine);
        assertEquals(string(R.string.Lev1_2_y), text(level, R.id.textView3));
        assertEquals(string(R.string.Lev1_3_options), text(level, R.id.textView4));
        assertTrue(visible(level, R.id.Button2_3));
        assertFalse(visible(level, R.id.ButtonNext));

        click(level, R.id.Button2_2);
        // Here too the first option wins: Button2_2 then Button2_1 shows the text for option 2.
        click(level, R.id.Button2_1);
        assertEquals(string(R.string.Lev1_4_2), text(level, R.id.textView5));
        assertEquals(string(R.string.Lev1_5), text(level, R.id.textView6));
        click(level, R.id.ButtonNext);
        assertEquals(Level_2.class, started(level));
        assertTrue(level.isFinishing());
    }

    @Test
    public void levelOneNoAndTheOtherOptionsShowTheirOwnTexts() {
        Level_1 level = open(Level_1.class);
        click(level, R.id.NoOneLine);
        assertEquals(string(R.string.Lev1_2_n), text(level, R.id.textView3));
        click(level, R.id.Button2_1);
        assertEquals(string(R.string.Lev1_4_1), text(level, R.id.textView5));
        // A new screen gives a fresh run for testing the Yes path with option 3.
        level = open(Level_1.class);
        click(level, R.id.YesOneLine);
        click(level, R.id.Button2_3);
        assertEquals(string(R.string.Lev1_4_3), text(level, R.id.textView5));
    }

    /** Issue 4: the trinity Level 1 saves makes Level 2 play each of its scenes once, in that order. */
    @Test
    public void levelTwoPlaysEachSceneOfLevelOnesTrinityOnceThenOpensThoughts() {
        Level_1 first = open(Level_1.class);
        click(first, R.id.YesOneLine);
        click(first, R.id.Button2_1);
        click(first, R.id.ButtonNext);
        Activity level = follow(first);
        // Level 1 has just saved this trinity, and Level 2 must follow its digits in order.
        String trinity = save().getString("trinity", "");
        assertPermutation(trinity);
        String[] pictures = {"katya", "pen", "phone"};
        Set<String> scenes = new HashSet<>();
        for (int k = 0; k < 3; k++) {
            int digit = trinity.charAt(k) - '0';
            assertEquals(String.valueOf(k + 1), text(level, R.id.textView1_1));
            assertEquals(str("Lev2_" + digit), text(level, R.id.textView2));
            assertEquals(str("Lev2_" + digit + "_options"), text(level, R.id.textView3));
            // The picture's entry name, indexed by digit - 1. For example, digit 2 shows "pen".
            assertEquals(pictures[digit - 1], picture(level));
            scenes.add(text(level, R.id.textView2));
            assertFalse(visible(level, R.id.ButtonNext));
            click(level, BUTTONS[k]);
            assertTrue(visible(level, R.id.textView4));
            // Scene k is answered with button k+1. So way_2_<digit> holds k+1, and k counts the
            // scenes done.
            assertEquals(k + 1, save().getInt("way_2_" + digit, 0));
            assertEquals(k + 1, save().getInt("k", 0));
            click(level, R.id.ButtonNext);
            // The first two Nexts reopen Level_2 for the next digit. The third goes to Thoughts
            // and resets k to 0.
            if (k < 2) {
                assertEquals(Level_2.class, started(level));
                level = follow(level);
            }
        }
        assertEquals(3, scenes.size());
        assertEquals(Thoughts.class, started(level));
        assertEquals(0, save().getInt("k", -1));
        assertTrue(save().getBoolean("thoughts", false));
        assertEquals(2, save().getInt("level", 0));
    }

    @Test
    public void levelTwoSceneThreeRepliesByItsFirstAnswerAndTakesOneAnswerOnly() {
        // The scene helper writes "312" here, so the level opens on scene 3.
        Activity level = scene(Level_2.class, "trinity", 3);
        click(level, R.id.Button1_1);
        // The second button is ignored. The reply, the stored answer and k all stay those of
        // Button1_1.
        click(level, R.id.Button1_3);
        assertEquals(string(R.string.Lev2_3_1), text(level, R.id.textView4));
        assertEquals(1, save().getInt("way_2_3", 0));
        assertEquals(1, save().getInt("k", 0));

        level = scene(Level_2.class, "trinity", 3);
        click(level, R.id.Button1_2);
        assertEquals(string(R.string.Lev2_3_2), text(level, R.id.textView4));
        level = scene(Level_2.class, "trinity", 1);
        click(level, R.id.Button1_3);
        assertEquals(string(R.string.Lev2_1_1), text(level, R.id.textView4));
    }

    /** Each level plays the scenes its trinity names, and saves the trinity the next level reads. */
    @Test
    public void levelsThreeToSixPlayEachSceneOnceAndHandTheirTrinityOn() {
        // The fixed trinity "231" makes Level 3 show, from pictures indexed by digit - 1, phone,
        // then alex, then katya.
        save().edit().putString("trinity2", "231").commit();
        Activity level = open(Level_3.class);
        // Each call returns the next level, whose trinity comes from the key that the level just
        // played saved.
        level = play(level, "trinity2", Level_4.class, "katya", "phone", "alex");
        level = play(level, "trinity3", Level_5.class, "bogdan", "phone", "olga");
        level = play(level, "trinity4", Level_6.class, "yarik", "phone", "katya");
        play(level, "trinity5", Thoughts.class, "homeless", "olga", "vampire");
        assertEquals(6, save().getInt("level", 0));
        // Level 6 also saves a trinity, under the next key.
        assertPermutation(save().getString("trinity6", ""));
    }

    @Test
    public void eachSceneOfLevelsTwoToSixShowsItsStoryAndOptions() {
        Class<?>[] levels = {Level_2.class, Level_3.class, Level_4.class, Level_5.class, Level_6.class};
        for (int n = 2; n <= 6; n++) {
            for (int d = 1; d <= 3; d++) {
                // Each scene opens with a cleared save. The expected texts are found by resource
                // name, such as Lev4_2 and Lev4_2_options.
                Activity level = scene(levels[n - 2].asSubclass(Activity.class), key(n), d);
                String at = "level " + n + " scene " + d;
                assertEquals(at, str("Lev" + n), text(level, R.id.textView1));
                assertEquals(at, "1", text(level, R.id.textView1_1));
                // These are the 500 money and 5 karma that the scene helper stored.
                assertEquals(at, "500", text(level, R.id.grivna));
                assertEquals(at, "5", text(level, R.id.karma));
                assertEquals(at, n, save().getInt("level", 0));
                // n * 10 + d encodes level and scene. For example, 52 is level 5, scene 2.
                if (n * 10 + d == 31 || n * 10 + d == 52 || n * 10 + d == 62) {
                    continue; // these follow earlier answers, see below
                }
                assertEquals(at, str("Lev" + n + "_" + d), text(level, R.id.textView2));
                // Scene 3 of level 6 shows Lev6_3_1 where the other scenes show their options.
                assertEquals(at, str(n * 10 + d == 63 ? "Lev6_3_1" : "Lev" + n + "_" + d + "_options"),
                        text(level, R.id.textView3));
            }
        }
    }

    @Test
    public void storiesFollowTheAnswersOfEarlierLevels() {
        // Rows are {stored way_2_1, expected tail}: answers 1 and 2 give Lev3_1_1, and 0 (unset)
        // or 3 give Lev3_1_2.
        int[][] way21 = {{0, R.string.Lev3_1_2}, {1, R.string.Lev3_1_1}, {2, R.string.Lev3_1_1}, {3, R.string.Lev3_1_2}};
        for (int[] row : way21) {
            save().edit().clear().putInt("way_2_1", row[0]).commit();
            // The save is cleared per row beforehand, and fresh is false so that the scene helper
            // keeps the way value.
            Activity level = scene(Level_3.class, "trinity2", 1, false);
            assertEquals(string(R.string.Lev3_1) + " " + string(row[1]), text(level, R.id.textView2));
            assertEquals(View.GONE, level.findViewById(R.id.textView3).getVisibility());
        }
        int[][] way22 = {{0, R.string.Lev5_2_2}, {1, R.string.Lev5_2_1}, {2, R.string.Lev5_2_1}, {3, R.string.Lev5_2_2}};
        for (int[] row : way22) {
            save().edit().clear().putInt("way_2_2", row[0]).commit();
            Activity level = scene(Level_5.class, "trinity4", 2, false);
            assertEquals(string(row[1]), text(level, R.id.textView2));
        }
        // Here every answer maps to its own tail. Answers 1 and 2 pick Lev6_2_1 and Lev6_2_2, and
        // 0 or 3 fall back to Lev6_2_3.
        int[][] way43 = {{0, R.string.Lev6_2_3}, {1, R.string.Lev6_2_1}, {2, R.string.Lev6_2_2}, {3, R.string.Lev6_2_3}};
        for (int[] row : way43) {
            save().edit().clear().putInt("way_4_3", row[0]).commit();
            Activity level = scene(Level_6.class, "trinity5", 2, false);
            assertEquals(string(R.string.Lev6_2) + " " + string(row[1]), text(level, R.id.textView2));
        }
    }

    @Test
    public void levelThreeAnswersMoveMoneyKarmaAndFlagsOnce() {
        // Worked row: scene 3, button 1 moves karma from 5 to 6, shows the Karma_p_1 label, sets
        // help_friends_1 only and stores 1 under way_3_3.
        answers(Level_3.class, "way_3_",
                row(1, 1, R.string.Lev3_1_3, 0, 0, null),
                row(1, 2, R.string.Lev3_1_4, 0, 0, null),
                row(1, 3, R.string.Lev3_1_5, 0, 0, null),
                row(2, 1, R.string.Lev3_2_1, 0, -10, null),
                row(2, 2, R.string.Lev3_2_1, 0, -10, null),
                row(2, 3, R.string.Lev3_2_3, 0, 0, null),
                row(3, 1, R.string.Lev3_3_1, 1, 0, "help_friends_1"),
                row(3, 2, R.string.Lev3_3_2, -2, 0, null),
                row(3, 3, R.string.Lev3_3_2, -1, 0, null));
    }

    @Test
    public void levelFourAnswersMoveMoneyKarmaAndFlagsOnce() {
        // A null way skips the stored-answer check. Reply 0, as in scene 1 buttons 1 and 3, means
        // textView4 stays hidden.
        answers(Level_4.class, null,
                row(1, 1, 0, -2, 0, null),
                row(1, 2, R.string.Lev4_1_1, 1, -208, "help_friends_2"),
                row(1, 3, 0, -1, 0, null),
                row(2, 1, R.string.Lev4_2_2, 0, 0, null),
                row(2, 2, R.string.Lev4_2_2, 0, 0, null),
                row(2, 3, R.string.Lev4_2_3, 0, 0, null),
                row(3, 1, R.string.Lev4_3_2, 0, 0, null),
                row(3, 2, R.string.Lev4_3_2, 0, 0, null),
                row(3, 3, R.string.Lev4_3_3, 0, 0, null));
    }

    @Test
    public void levelFiveAnswersMoveMoneyKarmaAndFlagsOnce() {
        // Level 5 stores its answers under way_4_ keys. The way43 table above reads those keys.
        answers(Level_5.class, "way_4_",
                row(1, 1, R.string.Lev5_1_1, 1, 0, null),
                row(1, 2, R.string.Lev5_1_2, -2, 0, null),
                row(1, 3, R.string.Lev5_1_3, 2, -108, "help_friends_3"),
                row(2, 1, R.string.Lev5_2_3, 0, 0, null),
                row(2, 2, R.string.Lev5_2_4, -1, 0, null),
                row(2, 3, R.string.Lev5_2_5, -2, 0, null),
                row(3, 1, R.string.Lev5_3_1, -1, 0, null),
                row(3, 2, R.string.Lev5_3_2, 1, 0, "true_1"),
                row(3, 3, R.string.Lev5_3_3, -2, 0, null));
    }

    @Test
    public void levelSixAnswersMoveMoneyKarmaAndFlagsOnce() {
        // Only scenes 1 and 2 are listed, because scene 3 offers no choice (see the next test).
        answers(Level_6.class, null,
                row(1, 1, R.string.Lev6_1_1, 1, -50, "help_1"),
                row(1, 2, R.string.Lev6_1_1, 2, -50, "help_1"),
                row(1, 3, R.string.Lev6_1_2, -2, 0, null),
                row(2, 1, R.string.Lev6_2_5, -1, -128, null),
                row(2, 2, R.string.Lev6_2_5, 0, -128, null),
                row(2, 3, R.string.Lev6_2_5, 1, -128, null));
    }

    @Test
    public void levelSixVampireSceneOffersNoChoiceAndNextGoesOn() {
        // Scene 3 hides the answer buttons and shows Next straight away.
        Activity level = scene(Level_6.class, "trinity5", 3);
        assertEquals(View.GONE, level.findViewById(R.id.Buttons_3).getVisibility());
        assertTrue(visible(level, R.id.ButtonNext));
        click(level, R.id.ButtonNext);
        // Next reopens Level_6 for the next scene with k 1. Karma and money keep the helper's 5
        // and 500.
        assertEquals(Level_6.class, started(level));
        assertEquals(1, save().getInt("k", 0));
        assertEquals(5, save().getInt("karma_sum", 0));
        assertEquals(500, save().getInt("grivna_sum", 0));
    }

    @Test
    public void level4ReleasesItsClickPlayerWhenItCloses() throws Exception {
        // A controller is needed to drive the screen through pause, stop and destroy.
        ActivityController<Level_4> screen = Robolectric.buildActivity(Level_4.class).setup();
        MediaPlayer player = clickPlayer(screen.get());
        screen.pause().stop().destroy();
        // END is the state MediaPlayer enters after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** Issue 4: the click plays from its start with sound on, and not at all with it off. */
    @Test
    public void clickPlaysFromItsStartOnlyWithSoundOn() throws Exception {
        Level_1 level = open(Level_1.class);
        MediaPlayer player = clickPlayer(level);
        assertFalse(player.isPlaying());
        click(level, R.id.YesOneLine);
        assertTrue(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // The looper clock advances 300 ms of playback. The shadow media length of 1000 ms set in
        // GameTestBase keeps the position inside the clip.
        shadowOf(level.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(player.getCurrentPosition() > 0);
        click(level, R.id.Button2_1);
        // Another click seeks back to 0 and restarts the clip.
        assertEquals(0, player.getCurrentPosition());

        save().edit().putBoolean("sound_button", false).commit();
        level = open(Level_1.class);
        player = clickPlayer(level);
        click(level, R.id.YesOneLine);
        click(level, R.id.Button2_1);
        click(level, R.id.ButtonNext);
        assertFalse(player.isPlaying());
        // PREPARED means the player was never started, even across three clicks.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());
    }

    /** Issue 4: helping all three friends in Level 5 unlocks achievement 2 with its toast. */
    @Test
    public void helpingTheThirdFriendUnlocksAchievementTwoWithItsToastInTheSavedTheme() {
        // The save is cleared and the test runs once per theme: true picks the dark toast layout,
        // false the white one.
        for (boolean dark : new boolean[]{true, false}) {
            save().edit().clear().putBoolean("back", dark)
                    .putBoolean("help_friends_1", true).putBoolean("help_friends_2", true).commit();
            // fresh is false so that the two friend flags and the theme set just before stay in
            // the save.
            Activity level = scene(Level_5.class, "trinity4", 1, false);
            // Button1_3 in Level 5 scene 1 sets help_friends_3, the third flag.
            click(level, R.id.Button1_3);
            assertTrue(save().getBoolean("lock2_res", false));
            Toast toast = ShadowToast.getLatestToast();
            assertNotNull(toast);
            assertEquals(Toast.LENGTH_LONG, toast.getDuration());
            assertEquals(Gravity.CENTER, toast.getGravity());
            TextView title = toast.getView().findViewById(R.id.custom_title_text);
            assertEquals(string(R.string.Open_aciev) + "\n" + string(R.string.Lock_2), title.getText().toString());
            // The title is white in the dark layout and black in the white one.
            assertEquals(dark ? Color.WHITE : Color.BLACK, title.getCurrentTextColor());
            ImageView icon = toast.getView().findViewById(R.id.custom_toast_icon);
            assertEquals(R.drawable.achiev_2, shadowOf(icon.getDrawable()).getCreatedFromResId());
            // Resetting leaves only the next iteration's toast to be read.
            ShadowToast.reset();
        }
    }

    @Test
    public void achievementTwoIsNotShownAgainNorWithoutAllThreeFriends() {
        // The lock2_res flag is already set, so no toast appears.
        save().edit().putBoolean("help_friends_1", true).putBoolean("help_friends_2", true)
                .putBoolean("lock2_res", true).commit();
        click(scene(Level_5.class, "trinity4", 1, false), R.id.Button1_3);
        assertEquals(0, ShadowToast.shownToastCount());

        // With only friend 1 helped, the answer still sets its own flag but unlocks nothing.
        save().edit().clear().putBoolean("help_friends_1", true).commit();
        click(scene(Level_5.class, "trinity4", 1, false), R.id.Button1_3);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(save().getBoolean("lock2_res", false));
        assertTrue(save().getBoolean("help_friends_3", false));
    }

    // --- helpers ---

    private static String key(int level) {
        // Level 2 reads "trinity", and level n > 2 reads the key of the level before, e.g. level 4
        // reads "trinity3".
        return level == 2 ? "trinity" : "trinity" + (level - 1);
    }

    private static String str(String name) {
        // getIdentifier returns 0 for an unknown name, which fails here with the name in the
        // message.
        int id = app().getResources().getIdentifier(name, "string", app().getPackageName());
        assertTrue("no string " + name, id != 0);
        return string(id);
    }

    private static String picture(Activity level) {
        ImageView image = level.findViewById(R.id.imageView);
        // Returns the drawable's resource entry name, e.g. "katya".
        return app().getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private static void assertPermutation(String trinity) {
        char[] digits = trinity.toCharArray();
        // Sorting reduces any order of 1, 2 and 3 to "123". Repeated or missing digits do not
        // pass.
        Arrays.sort(digits);
        assertEquals("123", new String(digits));
    }

    /** Opens the level on the scene of the digit at k 0, with 500 money and 5 karma. */
    private static <T extends Activity> T scene(Class<T> level, String key, int digit) {
        return scene(level, key, digit, true);
    }

    private static <T extends Activity> T scene(Class<T> level, String key, int digit, boolean fresh) {
        (fresh ? save().edit().clear() : save().edit()).putString(key, "123123".substring(digit - 1, digit + 2))
                .putInt("k", 0).putInt("grivna_sum", 500).putInt("karma_sum", 5).commit();
        return open(level);
    }

    /**
     * Plays the level's three scenes from k 0 with the first answer (Next alone where there is no
     * choice), checking each scene is the picture its trinity digit names; returns the screen Next
     * opens after the third.
     */
    private static Activity play(Activity level, String key, Class<?> next, String... pictures) {
        String trinity = save().getString(key, "");
        assertPermutation(trinity);
        for (int k = 0; k < 3; k++) {
            assertEquals(String.valueOf(k + 1), text(level, R.id.textView1_1));
            assertEquals(pictures[trinity.charAt(k) - '1'], picture(level));
            // A scene without a choice (Next already shown) is not answered.
            if (!visible(level, R.id.ButtonNext)) {
                click(level, R.id.Button1_1);
            }
            click(level, R.id.ButtonNext);
            // Only the third Next leads elsewhere and resets k to 0.
            assertEquals(k < 2 ? level.getClass() : next, started(level));
            assertEquals(k < 2 ? k + 1 : 0, save().getInt("k", -1));
            // The screen is followed even after the third scene, so the caller gets the next level
            // to play on.
            level = follow(level);
        }
        return level;
    }

    private static Object[] row(int digit, int button, int reply, int karma, int money, String flag) {
        return new Object[]{digit, button, reply, karma, money, flag};
    }

    /**
     * Each row {digit, button, reply text or 0, karma change, money change, flag or null}: on that
     * scene the button shows the reply, its karma and money labels and Next, saves the new sums,
     * the flag (and no other row's flag), the answer under way + digit and k 1; a second answer
     * changes nothing.
     */
    private static void answers(Class<? extends Activity> levelClass, String way, Object[]... rows) {
        Set<String> flags = new HashSet<>();
        for (Object[] r : rows) {
            // Flags from every row are gathered, so each row can check that only its own flag is
            // set.
            if (r[5] != null) flags.add((String) r[5]);
        }
        for (Object[] r : rows) {
            int digit = (int) r[0], button = (int) r[1], reply = (int) r[2], karma = (int) r[3], money = (int) r[4];
            String at = levelClass.getSimpleName() + " scene " + digit + " button " + button;
            // charAt(6) of a name like "Level_5" is the level digit, here 5, which picks the
            // trinity key.
            Activity level = scene(levelClass, key(levelClass.getSimpleName().charAt(6) - '0'), digit);
            assertFalse(at, visible(level, R.id.ButtonNext));
            assertFalse(at, visible(level, R.id.textView4));
            click(level, BUTTONS[button - 1]);
            assertTrue(at, visible(level, R.id.ButtonNext));
            assertEquals(at, reply != 0, visible(level, R.id.textView4));
            if (reply != 0) {
                assertEquals(at, string(reply), text(level, R.id.textView4));
            }
            // The label name combines sign and size. Karma -2 expects Karma_m_2, and 0 expects a
            // hidden label.
            assertLabel(at, level, R.id.textKarma, karma == 0 ? null : (karma > 0 ? "Karma_p_" : "Karma_m_") + Math.abs(karma));
            // Money changes are only losses. For example, -208 expects Grivna_m_208.
            assertLabel(at, level, R.id.textMoney, money == 0 ? null : "Grivna_m_" + -money);
            for (String flag : flags) {
                assertEquals(at + " " + flag, flag.equals(r[5]), save().getBoolean(flag, false));
            }
            String reply4 = text(level, R.id.textView4);
            // The state is checked after the first answer and again after one click on a different
            // button. It must be unchanged.
            for (int again = 0; again < 2; again++) {
                assertEquals(at, 5 + karma, save().getInt("karma_sum", 0));
                assertEquals(at, 500 + money, save().getInt("grivna_sum", 0));
                assertEquals(at, 1, save().getInt("k", 0));
                if (way != null) {
                    assertEquals(at, button, save().getInt(way + digit, 0));
                }
                assertEquals(at, reply4, text(level, R.id.textView4));
                // button % 3 picks the next button round: 1→Button1_2, 2→Button1_3, 3→Button1_1.
                click(level, BUTTONS[button % 3]);
            }
        }
    }

    private static void assertLabel(String at, Activity level, int id, String name) {
        // A null name means the label must be hidden.
        assertEquals(at, name != null, visible(level, id));
        if (name != null) {
            assertEquals(at, str(name), text(level, id));
        }
    }

    /** The click player that a screen keeps in a field. */
    private static MediaPlayer clickPlayer(Activity screen) throws Exception {
        // Returns the first MediaPlayer-typed field declared by the screen's own class. Inherited
        // fields are not searched.
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == MediaPlayer.class) {
                field.setAccessible(true);
                return (MediaPlayer) field.get(screen);
            }
        }
        throw new AssertionError("no click player");
    }
}
