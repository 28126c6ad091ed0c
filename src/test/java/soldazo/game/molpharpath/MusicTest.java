/*
 * Drives the Music service directly and reads its MediaPlayer by reflection, through the static
 * instance field and the private player field. It then checks looping playback and how the menu's
 * lifecycle pauses and resumes that playback. Time passes by idling Robolectric's main looper,
 * which advances the shadow player's position. The lifecycle tests build the menu first and start
 * the service after it.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class MusicTest extends GameTestBase {

    /** Runs the service as the menu's startService would and returns its player. */
    private static MediaPlayer play() throws Exception {
        // startCommand(0, 1) passes no flags and start id 1, as a single startService call would.
        Robolectric.buildService(Music.class).create().startCommand(0, 1);
        Object music = getStatic(Music.class, "instance");
        java.lang.reflect.Field player = Music.class.getDeclaredField("player");
        player.setAccessible(true);
        return (MediaPlayer) player.get(music);
    }

    private static DataSource source(int track) {
        // Creating a player for the raw resource yields its data source, which can then be
        // compared with the one the service loaded.
        return shadowOf(MediaPlayer.create(app(), track)).getDataSource();
    }

    private static void elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void musicPlaysOneOfItsTracksInALoop() throws Exception {
        MediaPlayer player = play();
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        DataSource track = shadowOf(player).getDataSource();
        // Either track passes, since the test does not fix which one the service chooses.
        assertTrue(track.equals(source(R.raw.simple_sonata)) || track.equals(source(R.raw.lost_love_song)));
    }

    @Test
    public void leavingTheGamePausesMusicAndComingBackResumesIt() throws Exception {
        ActivityController<ActivityMain> menu = Robolectric.buildActivity(ActivityMain.class).setup();
        MediaPlayer player = play();
        // After 400 ms of play the position must be at least 400, and stopping the menu must pause
        // the player there.
        elapse(400);
        menu.pause().stop();
        assertEquals(false, player.isPlaying());
        int left = player.getCurrentPosition();
        assertTrue(left >= 400);
        // The 300 ms spent away must not advance the position: the resumed player reports the same
        // position it paused at.
        elapse(300);
        menu.restart().start().resume();
        idle();
        assertTrue(player.isPlaying());
        assertEquals(left, player.getCurrentPosition());
    }

    @Test
    public void movingBetweenTheGamesScreensLeavesMusicPlaying() throws Exception {
        ActivityController<ActivityMain> menu = Robolectric.buildActivity(ActivityMain.class).setup();
        MediaPlayer player = play();
        // Clicking Settings before the menu stops marks the stop as a move within the game, so the
        // music keeps playing.
        click(menu.get(), R.id.ButtonSettings);
        menu.pause().stop();
        assertTrue(player.isPlaying());
        ActivityController<Settings> settings =
                Robolectric.buildActivity(Settings.class, shadowOf(menu.get()).getNextStartedActivity()).setup();
        click(settings.get(), R.id.ButtonSettingsSave);
        settings.pause().stop();
        assertTrue(player.isPlaying());
    }
}
