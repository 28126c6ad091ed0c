/*
 * Checks the Thoughts screen, whose text and next screen depend on the saved thoughts_number. The
 * second thoughts text appends a part chosen by way_4_3, and the third appends a part chosen by
 * karma_sum, each after a space. Next advances thoughts_number by one and opens the level that
 * follows that number.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThoughtsTest extends GameTestBase {

    /** The thoughts text shown for the saved thoughts_number, way_4_3 and karma_sum. */
    private static String thoughtsText(int number, int way, int karma) {
        // way_4_3 and karma_sum are written on every call, even where the shown text ignores them.
        save().edit().putInt("thoughts_number", number).putInt("way_4_3", way).putInt("karma_sum", karma).commit();
        return text(open(Thoughts.class), R.id.textView2);
    }

    @Test
    public void firstThoughtsShowTheirTextAndNextOpensLevelThree() {
        save().edit().putInt("thoughts_number", 1).putInt("k", 3).commit();
        Thoughts thoughts = open(Thoughts.class);
        assertEquals(" 1", text(thoughts, R.id.textView1_1));
        assertEquals(string(R.string.thoughts_1), text(thoughts, R.id.textView2));
        // Opening the screen sets the thoughts flag, which makes the menu's Go reopen Thoughts;
        // Next clears it.
        assertTrue(save().getBoolean("thoughts", false));

        click(thoughts, R.id.ButtonNext);
        assertEquals(Level_3.class, started(thoughts));
        assertEquals(2, save().getInt("thoughts_number", 0));
        // Next after the first thoughts also resets k from 3 to 0.
        assertEquals(0, save().getInt("k", -1));
        assertFalse(save().getBoolean("thoughts", true));
    }

    @Test
    public void secondThoughtsTextFollowsWayFourThree() {
        String head = string(R.string.thoughts_2) + " ";
        // way_4_3 of 3 picks part 1, and 2 picks part 2.
        assertEquals(head + string(R.string.thoughts_2_1), thoughtsText(2, 3, 1));
        assertEquals(head + string(R.string.thoughts_2_2), thoughtsText(2, 2, 1));
    }

    @Test
    public void thirdThoughtsTextFollowsKarmaBands() {
        String head = string(R.string.thoughts_3) + " ";
        // Karma 2 gives part 1, values from 1 down to -6 give part 2, and -7 gives part 3, so the
        // band edges lie between 1 and 2 and between -6 and -7.
        assertEquals(head + string(R.string.thoughts_3_1), thoughtsText(3, 0, 2));
        assertEquals(head + string(R.string.thoughts_3_2), thoughtsText(3, 0, 1));
        assertEquals(head + string(R.string.thoughts_3_2), thoughtsText(3, 0, -6));
        assertEquals(head + string(R.string.thoughts_3_3), thoughtsText(3, 0, -7));
    }

    @Test
    public void nextAfterSecondThoughtsOpensLevelSevenAndAfterThirdLevelEight() {
        save().edit().putInt("thoughts_number", 2).commit();
        Thoughts thoughts = open(Thoughts.class);
        click(thoughts, R.id.ButtonNext);
        assertEquals(Level_7.class, started(thoughts));
        assertEquals(3, save().getInt("thoughts_number", 0));

        // thoughts_number is now 3 after the previous Next, so this screen shows the third
        // thoughts.
        thoughts = open(Thoughts.class);
        click(thoughts, R.id.ButtonNext);
        assertEquals(Level_8.class, started(thoughts));
        assertEquals(4, save().getInt("thoughts_number", 0));
    }
}
