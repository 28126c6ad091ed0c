/*
 * Checks the progress screen Passing. It reads achievement flags lockN_res, ending flags lock_end1
 * and lock_end2, and the karma_end score from the saved preferences. An unlocked achievement shows
 * its own drawable and a locked one shows lock_new. Tapping an icon opens a dialog with either
 * that achievement's citation or the shared lock text. Nine unlocked achievements reveal a bonus
 * track player, and the restart button asks before it wipes progress and reopens the screen.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class PassingTest extends GameTestBase {

    private static int image(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so icons compare
        // by resource rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int icon(Passing passing, int id) {
        return image(passing.findViewById(id));
    }

    /** Taps an achievement icon and returns the citation its dialog shows. */
    private static String citation(Passing passing, int icon) {
        click(passing, icon);
        // The latest dialog is the one the tap just opened, and the assertion fails if the tap
        // showed nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.citation)).getText().toString();
    }

    private static void unlock(int... achievements) {
        for (int n : achievements) {
            // Keys follow the pattern lock<n>_res, so unlock(1, 5) sets lock1_res and lock5_res.
            save().edit().putBoolean("lock" + n + "_res", true).commit();
        }
    }

    @Test
    public void progressShowsUnlockedIconsKarmaScoreAndEndings() {
        unlock(1, 5);
        save().edit().putBoolean("lock_end2", true).putInt("karma_end", 12).commit();
        Passing passing = open(Passing.class);
        assertEquals(R.drawable.achiev_1, icon(passing, R.id.icon1));
        assertEquals(R.drawable.achiev_5, icon(passing, R.id.icon5));
        assertEquals(R.drawable.lock_new, icon(passing, R.id.icon2));
        // The karma score shows out of 23 with a leading space, so karma_end 12 reads " 12/23".
        assertEquals(" 12/23", text(passing, R.id.textKarmaEndPoints));
        // Achievement 5 is also an ending.
        assertEquals(" 2/3", text(passing, R.id.textEndPoints));
        // With only two achievements unlocked, the bonus track button stays hidden.
        assertFalse(visible(passing, R.id.ButtonAudioStart));
    }

    @Test
    public void noProgressShowsZeroScores() {
        Passing passing = open(Passing.class);
        assertEquals(" 0/23", text(passing, R.id.textKarmaEndPoints));
        assertEquals(" 0/3", text(passing, R.id.textEndPoints));
        save().edit().putBoolean("lock_end1", true).putBoolean("lock_end2", true).putBoolean("lock5_res", true)
                .putInt("karma_end", 0).commit();
        passing = open(Passing.class);
        // karma_end 0 still shows 0, while lock_end1, lock_end2 and lock5_res together make all
        // three endings.
        assertEquals(" 0/23", text(passing, R.id.textKarmaEndPoints));
        assertEquals(" 3/3", text(passing, R.id.textEndPoints));
    }

    @Test
    public void iconDialogShowsCitationWhenUnlockedAndLockTextWhenNot() {
        unlock(1);
        Passing passing = open(Passing.class);
        assertEquals(string(R.string.Lock_1_Citaion), citation(passing, R.id.icon1));
        // A locked icon shows the shared lock citation, and its dialog also shows that
        // achievement's title and the lock_new image.
        assertEquals(string(R.string.Lock_Citation), citation(passing, R.id.icon2));
        assertEquals(string(R.string.Lock_2),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        assertEquals(R.drawable.lock_new, image(ShadowDialog.getLatestDialog().findViewById(R.id.imageView)));
        // The close view dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void allNineUnlockedLetTheBonusTrackPlayAndPause() {
        unlock(1, 2, 3, 4, 5, 6, 7, 8, 9);
        Passing passing = open(Passing.class);
        assertTrue(visible(passing, R.id.ButtonAudioStart));
        assertEquals(string(R.string.Passing_Bonus_Open), text(passing, R.id.textViewOpen));
        click(passing, R.id.ButtonAudioStart);
        // player is a field of Passing, read here to see whether the bonus track plays.
        assertTrue(passing.player.isPlaying());
        // The game's music gives way to the bonus track.
        assertEquals(Music.class.getName(), shadowOf(passing).getNextStoppedService().getComponent().getClassName());
        click(passing, R.id.ButtonAudioStop);
        assertFalse(passing.player.isPlaying());
    }

    private static AlertDialog deleteDialog(Passing passing) {
        click(passing, R.id.ButtonRestart);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.Delete_Progress), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void deleteProgressClearsOnConfirmAndKeepsOnCancel() {
        unlock(3, 9);
        save().edit().putBoolean("lock_end1", true).putInt("karma_end", 7).commit();
        Passing passing = open(Passing.class);
        // Cancel keeps every saved value but still reopens Passing, as the started assertion below
        // shows.
        deleteDialog(passing).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(save().getBoolean("lock3_res", false));
        assertEquals(7, save().getInt("karma_end", 0));
        assertEquals(Passing.class, started(passing));

        passing = open(Passing.class);
        // Confirm clears the flags and sets karma_end to -50, not 0. The reopened screen still
        // shows " 0/23", so a negative score displays as 0.
        deleteDialog(passing).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(save().getBoolean("lock3_res", true));
        assertFalse(save().getBoolean("lock9_res", true));
        assertFalse(save().getBoolean("lock_end1", true));
        assertEquals(-50, save().getInt("karma_end", 0));
        // follow opens the relaunched Passing, whose views then reflect the cleared progress.
        Passing cleared = follow(passing);
        assertEquals(R.drawable.lock_new, icon(cleared, R.id.icon3));
        assertEquals(" 0/23", text(cleared, R.id.textKarmaEndPoints));
        assertEquals(" 0/3", text(cleared, R.id.textEndPoints));
    }
}
