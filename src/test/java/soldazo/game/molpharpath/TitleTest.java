/*
 * Checks the credits screen Title: its text views show their string resources, To Menu returns to
 * the main menu, and each link row starts an ACTION_VIEW intent for a fixed address.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class TitleTest extends GameTestBase {

    @Test
    public void creditsShowTheirTextsAndToMenuReturnsToMenu() {
        Title title = open(Title.class);
        assertEquals(string(R.string.title_main), text(title, R.id.textView1));
        assertEquals(string(R.string.title_author), text(title, R.id.textView3));
        assertEquals(string(R.string.music_1), text(title, R.id.music_license_1));
        assertEquals(string(R.string.titres_telegram), text(title, R.id.telegram));
        assertEquals(string(R.string.To_Menu), text(title, R.id.ButtonBack));
        click(title, R.id.ButtonBack);
        assertEquals(ActivityMain.class, started(title));
    }

    @Test
    public void linkRowsOpenTheirAddressesInABrowser() {
        // rows and addresses pair by index, so each row must keep the same position in both
        // arrays.
        int[] rows = {R.id.link_telegram, R.id.link_inst, R.id.ButtonStars, R.id.link_mp_2};
        String[] addresses = {
                "https://channel.example/sample_channel",
                "https://photos.example/sample_profile/",
                "https://play.google.com/store/apps/details?id=com.example.molpharpath",
                "https://play.google.com/store/apps/details?id=com.example.molpharpath_2"};
        for (int i = 0; i < rows.length; i++) {
            // A fresh screen for each row keeps the launches recorded by separate clicks apart.
            Title title = open(Title.class);
            click(title, rows[i]);
            Intent browse = shadowOf(title).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            // The data string must match exactly, trailing slash included.
            assertEquals(addresses[i], browse.getDataString());
        }
    }
}
