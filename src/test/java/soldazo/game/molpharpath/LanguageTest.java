/*
 * Robolectric tests of the menu's language selector and the locale-dependent resources it
 * switches. A pick in the selector's dialog recreates the menu in the chosen language, keeps the
 * choice for screens opened later and for a new menu, and can switch back again. The credits
 * screen chooses its book image by the current language. Expected Ukrainian texts are read through
 * a separate configuration context, so the tests do not depend on the text itself.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

public class LanguageTest extends GameTestBase {

    /**
     * These are indices into the dialog's five-entry list, so a reordered list breaks both tests.
     */
    private static final int ENGLISH = 1, UKRAINIAN = 4; // places in the menu's list

    @Test
    public void choosingUkrainianReopensTheMenuAndNextScreenInItAndChoosingAgainSwitchesBack() {
        // The controller is kept because choose reads the recreated menu from it after the pick.
        ActivityController<ActivityMain> menu = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain before = menu.get();
        assertEquals("Settings", text(before, R.id.ButtonSettings));
        assertFalse(visible(before, R.id.view_lang_selector_flag)); // en_US is none of the list's locales
        click(before, R.id.langSelector);
        ListAdapter list = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        assertEquals(5, list.getCount());
        // A null row makes the adapter inflate a fresh row. The FrameLayout only serves as the
        // parent for its layout params.
        View ukItem = list.getView(UKRAINIAN, null, new FrameLayout(before));
        assertEquals("Українська", ((TextView) ukItem.findViewById(R.id.view_lang_text)).getText().toString());
        assertEquals(R.drawable.ic_flag_ua, flag(ukItem, R.id.view_lang_flag));

        // After the pick the controller returns a new menu instance, showing Ukrainian labels,
        // flag and name.
        ActivityMain reopened = choose(menu, UKRAINIAN);
        assertNotSame(before, reopened);
        assertEquals(uk(R.string.Button_Settings), text(reopened, R.id.ButtonSettings));
        assertEquals("Українська", text(reopened, R.id.view_lang_selector_text));
        assertEquals(R.drawable.ic_flag_ua, flag(reopened, R.id.view_lang_selector_flag));

        click(reopened, R.id.ButtonSettings);
        Settings settings = follow(reopened);
        assertEquals(uk(R.string.theme_white), text(settings, R.id.select_theme_1));

        // A newly built menu starts in Ukrainian, which shows the choice is stored rather than
        // held by the recreated instance.
        menu = Robolectric.buildActivity(ActivityMain.class).setup(); // the choice lasts
        assertEquals(uk(R.string.Button_Settings), text(menu.get(), R.id.ButtonSettings));
        ActivityMain english = choose(menu, ENGLISH);
        assertEquals("Settings", text(english, R.id.ButtonSettings));
        assertEquals(R.drawable.ic_flag_en, flag(english, R.id.view_lang_selector_flag));
    }

    @Test
    public void creditsShowTheUkrainianPaperBookOnlyInUkrainian() {
        ActivityMain menu = open(ActivityMain.class);
        click(menu, R.id.ButtonTitle);
        // In the default English locale the credits show the English book image.
        assertEquals(R.drawable.recl_paper_book_en, flag(follow(menu), R.id.image_recl));

        menu = choose(Robolectric.buildActivity(ActivityMain.class).setup(), UKRAINIAN);
        click(menu, R.id.ButtonTitle);
        assertEquals(R.drawable.recl_paper_book, flag(follow(menu), R.id.image_recl));
    }

    /** Taps the menu's language selector, picks the item at that place of its list: the menu reopens. */
    private static ActivityMain choose(ActivityController<ActivityMain> menu, int item) {
        click(menu.get(), R.id.langSelector);
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem runs the dialog's item listener with that position. idle then lets the
        // recreation finish.
        shadowOf(list).clickOnItem(item);
        idle();
        return menu.get();
    }

    private static int flag(Activity screen, int id) {
        return flag(screen.getWindow().getDecorView(), id);
    }

    private static int flag(View view, int id) {
        // Identifies the drawable by the resource id it was created from, so the flag can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String uk(int id) {
        // Works on a copy of the configuration, so the application's own resources keep their
        // locale.
        Configuration config = new Configuration(app().getResources().getConfiguration());
        config.setLocale(new Locale("uk", "UA"));
        return app().createConfigurationContext(config).getString(id);
    }
}
