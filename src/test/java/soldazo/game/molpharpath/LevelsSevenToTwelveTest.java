/*
 * Drives game levels seven to twelve screen by screen under Robolectric, pressing answer and Next
 * buttons and checking the shown texts, the screen each Next starts, the money and karma sums, the
 * flags kept in the shared save and the achievement toasts. Each test first writes the state a
 * level reads, mostly through level(), which stores the step index k and optionally a trinity
 * string before opening the screen, then moves on with follow. The save persists across opens
 * within a test, so later level() calls without a trinity string reuse the stored one, and toasts
 * add up until assertAchievements counts them.
 */
package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LevelsSevenToTwelveTest extends GameTestBase {

    /**
     * Answer button ids in screen order, so answer n presses ANSWERS[n - 1]; an n outside 1 to 3
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] ANSWERS = {R.id.Button1_1, R.id.Button1_2, R.id.Button1_3};

    /** Saves k (and the trinity key the level reads, when given) and opens the level. */
    private static <T extends Activity> T level(Class<T> screen, int k, String... trinityKeyAndValue) {
        SharedPreferences.Editor editor = save().edit().putInt("k", k);
        // Any other count of extra strings, including none, writes no trinity key, leaving the
        // string saved earlier in the test in force.
        if (trinityKeyAndValue.length == 2) editor.putString(trinityKeyAndValue[0], trinityKeyAndValue[1]);
        // commit writes synchronously, so the screen opened next reads these values.
        editor.commit();
        return open(screen);
    }

    private static void answer(Activity level, int n) {
        click(level, ANSWERS[n - 1]);
    }

    /** Presses Next and checks which screen it starts. */
    private static void next(Activity level, Class<?> expected) {
        click(level, R.id.ButtonNext);
        // Only the class of the started screen is compared; the tests reach that screen with
        // follow.
        assertEquals(expected, started(level));
    }

    private static void flags(String... keys) {
        SharedPreferences.Editor editor = save().edit();
        // Only ever sets flags to true; unwritten flags read false through the defaults used in
        // the assertions.
        for (String key : keys) editor.putBoolean(key, true);
        editor.commit();
    }

    private static void sums(int grivna, int karma) {
        // Both sums are overwritten together, so a test starts from known money and karma whatever
        // earlier steps stored.
        save().edit().putInt("grivna_sum", grivna).putInt("karma_sum", karma).commit();
    }

    private static void assertSums(int grivna, int karma) {
        assertEquals(grivna, save().getInt("grivna_sum", 0));
        assertEquals(karma, save().getInt("karma_sum", 0));
    }

    private static String joined(int first, int second) {
        return string(first) + " " + string(second);
    }

    /** Exactly these achievements were announced, each by one toast of its own title. */
    private static void assertAchievements(int... numbers) {
        // The count makes the list exact: an extra toast, such as an achievement announced again
        // on a repeated answer, breaks the test even when every listed title was shown.
        assertEquals(numbers.length, ShadowToast.shownToastCount());
        for (int n : numbers) {
            // The achievement name is found by resource name, Lock_7 for number seven.
            int lock = app().getResources().getIdentifier("Lock_" + n, "string", app().getPackageName());
            String title = string(R.string.Open_aciev) + "\n" + string(lock);
            // The expected title doubles as the assertion message, and it is matched against the
            // custom_title_text view of a custom toast; presence is checked, not order.
            assertTrue(title, ShadowToast.showedCustomToast(title, R.id.custom_title_text));
        }
    }

    // ---- Level 7: scenes by trinity6, then Thoughts ----

    @Test
    public void level7PlaysItsThreeScenesAndLeadsToThoughts() {
        sums(1000, 1);
        // k picks a digit of trinity6: across these tests digit 1 gives the book scene, 2 the
        // forest and 3 the phone, so 123 with k 0 opens the book.
        Level_7 book = level(Level_7.class, 0, "trinity6", "123");
        assertEquals(7, save().getInt("level", 0));
        assertEquals(string(R.string.Lev7_1), text(book, R.id.textView2));
        assertFalse(visible(book, R.id.Button1_1));
        assertEquals(string(R.string.Grivna_m_112), text(book, R.id.textMoney));
        next(book, Level_7.class);
        // The book's 112 is charged on Next, not on opening: 1000 becomes 888 and k advances to 1.
        assertEquals(888, save().getInt("grivna_sum", 0));
        assertEquals(1, save().getInt("k", 0));

        Level_7 forest = follow(book);
        assertEquals(string(R.string.Lev7_2), text(forest, R.id.textView2));
        assertFalse(visible(forest, R.id.ButtonNext));
        assertFalse(visible(forest, R.id.textView4));
        answer(forest, 3);
        // The second press does not count: the text stays that of answer 3, and the sums show one
        // answer, 888 minus 108 giving 780 and karma 1 plus 1 giving 2.
        answer(forest, 1);
        assertEquals(string(R.string.Lev7_2_3), text(forest, R.id.textView4));
        assertTrue(visible(forest, R.id.ButtonNext));
        assertSums(780, 2);
        next(forest, Level_7.class);

        Level_7 phone = follow(forest);
        answer(phone, 2);
        assertEquals(string(R.string.Lev7_3_5_2), text(phone, R.id.textView4));
        // Phone answer 2 costs 8, 780 to 772, with karma unchanged.
        assertSums(772, 2);
        next(phone, Thoughts.class);
        // After the third scene Next goes to Thoughts and k is reset to 0.
        assertEquals(0, save().getInt("k", -1));
    }

    @Test
    public void level7ChargesTheBookSceneAlsoWhenItIsTheLastStep() {
        sums(1000, 1);
        // k 2 on 231 reaches digit 1, so the book is the last scene; its 112 is still charged when
        // Next leaves the level.
        Level_7 book = level(Level_7.class, 2, "trinity6", "231");
        next(book, Thoughts.class);
        assertEquals(888, save().getInt("grivna_sum", 0));
    }

    @Test
    public void level7PhoneTextFollowsEarlierWays() {
        Level_7 plain = level(Level_7.class, 0, "trinity6", "312");
        assertEquals(joined(R.string.Lev7_3_1, R.string.Lev7_3_2), text(plain, R.id.textView2));
        assertEquals(joined(R.string.Lev7_3_3, R.string.Lev7_3_5_options), text(plain, R.id.textView3));

        // Both keys change together, so only their joint effect is shown: the first part of
        // textView2 becomes empty, leaving the joining space, and textView3 switches from Lev7_3_3
        // to Lev7_3_4.
        save().edit().putInt("way_4_2", 1).putInt("way_2_2", 3).commit();
        // Opening without level() keeps k 0 and trinity6 312 from the save.
        Level_7 changed = open(Level_7.class);
        assertEquals(" " + string(R.string.Lev7_3_2), text(changed, R.id.textView2));
        assertEquals(joined(R.string.Lev7_3_4, R.string.Lev7_3_5_options), text(changed, R.id.textView3));
    }

    @Test
    public void level7HelpingFriendsOpensAchievementTwoOnlyWithBothEarlierHelps() {
        sums(1000, 1);
        flags("help_friends_1");
        // k 1 on 121 picks the forest; answer 1 with only help_friends_1 still sets
        // help_friends_3, costs 108 and adds 2 karma, but achievement two also needs
        // help_friends_2.
        answer(level(Level_7.class, 1, "trinity6", "121"), 1);
        assertTrue(save().getBoolean("help_friends_3", false));
        assertSums(892, 3);
        assertFalse(save().getBoolean("lock2_res", false));
        assertAchievements();

        flags("help_friends_2");
        answer(level(Level_7.class, 1), 1);
        assertTrue(save().getBoolean("lock2_res", false));
        // Answering again with the lock already saved brings no second toast; one toast is counted
        // in the whole test.
        answer(level(Level_7.class, 1), 1);
        assertAchievements(2);
    }

    @Test
    public void level7SecondForestAnswerCostsKarmaUnlessWay41IsTwo() {
        sums(1000, 5);
        Level_7 unpaid = level(Level_7.class, 0, "trinity6", "213");
        // Without way_4_1 equal to 2, answer 2 takes karma from 5 to 3 and leaves the money at
        // 1000.
        answer(unpaid, 2);
        assertEquals(string(R.string.Lev7_2_2_1), text(unpaid, R.id.textView4));
        assertEquals(string(R.string.Karma_m_2), text(unpaid, R.id.textKarma));
        assertSums(1000, 3);
        assertFalse(save().getBoolean("lock1_res", false));

        sums(1000, 5);
        save().edit().putInt("way_4_1", 2).commit();
        Level_7 paid = level(Level_7.class, 0);
        // With way_4_1 2 the same answer costs 108 but adds 1 karma, 5 to 6, and saves lock1_res.
        answer(paid, 2);
        assertEquals(string(R.string.Lev7_2_2_2), text(paid, R.id.textView4));
        assertEquals(string(R.string.Karma_p_1), text(paid, R.id.textKarma));
        assertSums(892, 6);
        assertTrue(save().getBoolean("lock1_res", false));
        // The repeated answer leaves a single toast in all, so achievement one is announced once.
        answer(level(Level_7.class, 0), 2);
        assertAchievements(1);
    }

    // ---- Level 8: three screens by k, an ending after the cruel choice ----

    @Test
    public void level8PlaysItsThreeScreensAndLeadsToLevel9() {
        sums(1000, 1);
        Level_8 first = level(Level_8.class, 0);
        // Opening step 0 generates trinity8, three characters that level 9 reads as its scene
        // order.
        assertEquals(3, save().getString("trinity8", "").length());
        assertEquals(string(R.string.Lev8_1), text(first, R.id.textView2));
        assertFalse(visible(first, R.id.ButtonNext));
        answer(first, 2);
        // Only answer 2 counts: it sets help_2, leaves way_8_1 false and raises karma 1 to 3
        // without charging money.
        answer(first, 1);
        assertEquals(string(R.string.Lev8_4), text(first, R.id.textView4));
        assertTrue(save().getBoolean("help_2", false));
        assertFalse(save().getBoolean("way_8_1", false));
        assertSums(1000, 3);
        next(first, Level_8.class);

        Level_8 second = follow(first);
        assertEquals(string(R.string.Lev8_2_2), text(second, R.id.textView2));
        // The middle screen has no answer buttons, and Next keeps its normal label and moves k to
        // 2.
        assertFalse(visible(second, R.id.Buttons_3));
        assertEquals(string(R.string.Button_Next), text(second, R.id.ButtonNext));
        next(second, Level_8.class);
        assertEquals(2, save().getInt("k", 0));

        Level_8 third = follow(second);
        answer(third, 2);
        // The two result strings are joined without a space; answer 2 adds 2 karma, 3 to 5.
        assertEquals(string(R.string.Lev8_3_3_2) + string(R.string.Lev8_3_4), text(third, R.id.textView4));
        assertSums(1000, 5);
        next(third, Level_9.class);
        assertEquals(0, save().getInt("k", -1));
    }

    @Test
    public void level8EndingNeedsTheFirstChoiceAndKarmaBelowMinusNine() {
        sums(1000, -7);
        // Answer 1 sets way_8_1 and costs 2 karma, -7 to -9, which is not low enough, so reopening
        // the level shows the normal second screen.
        answer(level(Level_8.class, 0), 1);
        assertTrue(save().getBoolean("way_8_1", false));
        assertEquals(-9, save().getInt("karma_sum", 0));
        Level_8 goesOn = open(Level_8.class);
        assertEquals(string(R.string.Lev8_2_2), text(goesOn, R.id.textView2));
        assertFalse(save().getBoolean("lock_end1", false));

        sums(1000, -8);
        // From -8 the same answer gives -10, below -9, so the reopened level shows the ending,
        // saves lock_end1 and relabels Next To_Menu.
        answer(level(Level_8.class, 0), 1);
        Level_8 ending = open(Level_8.class);
        assertEquals(string(R.string.Lev8_2_1), text(ending, R.id.textView2));
        assertEquals(string(R.string.To_Menu), text(ending, R.id.ButtonNext));
        assertTrue(save().getBoolean("lock_end1", false));
        next(ending, ActivityMain.class);
        // Leaving through the ending returns to the main activity with level reset to 1.
        assertEquals(1, save().getInt("level", 0));
    }

    // ---- Level 9: scenes by trinity8, then Level 10 ----

    @Test
    public void level9PlaysItsThreeScenesAndLeadsToLevel10() {
        sums(1000, 1);
        // For level 9, trinity8 digits 1, 2 and 3 select the scenes whose texts are Lev9_1,
        // Lev9_2_1 and Lev9_3_1, indexed by k.
        Level_9 natalie = level(Level_9.class, 0, "trinity8", "123");
        assertEquals(9, save().getInt("level", 0));
        assertEquals(string(R.string.Lev9_1), text(natalie, R.id.textView2));
        assertFalse(visible(natalie, R.id.ButtonNext));
        answer(natalie, 2);
        // Only answer 2 counts: it sets true_2, costs 208 (1000 to 792), adds 2 karma and joins
        // Lev9_4 and Lev9_6 with a space.
        answer(natalie, 1);
        assertEquals(joined(R.string.Lev9_4, R.string.Lev9_6), text(natalie, R.id.textView4));
        assertTrue(save().getBoolean("true_2", false));
        assertSums(792, 3);
        next(natalie, Level_9.class);

        Level_9 violin = follow(natalie);
        assertEquals(string(R.string.Lev9_2_1), text(violin, R.id.textView2));
        // Violin answer 3 takes 1 karma, 3 to 2, with no money change.
        answer(violin, 3);
        assertEquals(string(R.string.Lev9_2_5), text(violin, R.id.textView4));
        assertSums(792, 2);
        next(violin, Level_9.class);

        Level_9 yarik = follow(violin);
        assertEquals(string(R.string.Lev9_3_1), text(yarik, R.id.textView2));
        // Answer 1 sets help_friends_3 and brings karma back to 3; without the earlier friend
        // flags no achievement is announced in this run.
        answer(yarik, 1);
        assertEquals(string(R.string.Lev_9_3_3), text(yarik, R.id.textView4));
        assertTrue(save().getBoolean("help_friends_3", false));
        assertSums(792, 3);
        next(yarik, Level_10.class);
        assertEquals(0, save().getInt("k", -1));
        assertAchievements();
    }

    @Test
    public void level9ViolinOpensAchievementFourOnceAndSixWithAllHelps() {
        sums(1000, 1);
        // Trinity8 2 puts the violin first; answer 1 there saves lock4_res and adds 1 karma.
        answer(level(Level_9.class, 0, "trinity8", "2"), 1);
        assertTrue(save().getBoolean("lock4_res", false));
        assertEquals(2, save().getInt("karma_sum", 0));

        flags("help_1", "help_2");
        sums(1000, 1);
        // With help_1 and help_2 saved, violin answer 2 costs 8, adds 2 karma, sets help_3 and,
        // all three helps being set, saves lock6_res.
        answer(level(Level_9.class, 0), 2);
        assertSums(992, 3);
        assertTrue(save().getBoolean("help_3", false));
        assertTrue(save().getBoolean("lock6_res", false));
        // Two toasts in all after the repeat shows neither achievement is announced twice.
        answer(level(Level_9.class, 0), 2);
        assertAchievements(4, 6);
    }

    @Test
    public void level9TruthOpensAchievementThreeAndFriendsOpenAchievementTwo() {
        // Answer 2 in the first scene gives achievement three only when true_1 is already saved;
        // the first try leaves lock3_res false.
        answer(level(Level_9.class, 0, "trinity8", "1"), 2);
        assertFalse(save().getBoolean("lock3_res", false));
        flags("true_1");
        answer(level(Level_9.class, 0), 2);
        assertTrue(save().getBoolean("lock3_res", false));

        flags("help_friends_1", "help_friends_2");
        // Trinity8 3 starts on the third scene; answer 3 there still sets help_friends_3 and, with
        // both earlier friend flags, saves lock2_res.
        answer(level(Level_9.class, 0, "trinity8", "3"), 3);
        assertTrue(save().getBoolean("help_friends_3", false));
        assertTrue(save().getBoolean("lock2_res", false));
        answer(level(Level_9.class, 0), 1);
        assertAchievements(3, 2);
    }

    // ---- Level 10: four steps by k, the best answer needs both counted answers ----

    @Test
    public void level10PlaysItsFourStepsAndLeadsToLevel11() {
        sums(1000, 1);
        save().edit().putInt("nice_answer", 2).commit();
        Level_10 village = level(Level_10.class, 0);
        // Opening step 0 resets nice_answer to 0, clearing the 2 written above.
        assertEquals(0, save().getInt("nice_answer", -1));
        assertEquals(string(R.string.Lev10_1), text(village, R.id.textView2));
        assertFalse(visible(village, R.id.Buttons_3));
        next(village, Level_10.class);
        // The village screen's 15 is charged on Next: 1000 becomes 985.
        assertEquals(985, save().getInt("grivna_sum", 0));

        Level_10 first = follow(village);
        assertFalse(visible(first, R.id.ButtonNext));
        answer(first, 1);
        // The second press is ignored; answer 1 alone shows Level10_4 and counts as one right
        // answer.
        answer(first, 2);
        assertEquals(string(R.string.Level10_4), text(first, R.id.textView4));
        assertEquals(1, save().getInt("nice_answer", 0));
        next(first, Level_10.class);

        Level_10 second = follow(first);
        answer(second, 2);
        assertEquals(string(R.string.Level10_2_3), text(second, R.id.textView4));
        // Answer 2 on the second question counts too, bringing nice_answer to 2.
        assertEquals(2, save().getInt("nice_answer", 0));
        next(second, Level_10.class);

        Level_10 last = follow(second);
        open(Level_10.class); // the step built again, as after Back and Go: nothing is charged yet
        assertEquals(985, save().getInt("grivna_sum", 0));
        assertFalse(visible(last, R.id.textMoney));
        // Answer 3 charges the 15 only now, 985 to 970, and shows the money line; with two right
        // answers it gives Level10_3_4 and achievement seven.
        answer(last, 3);
        assertEquals(970, save().getInt("grivna_sum", 0));
        assertEquals(string(R.string.Level10_3_4) + string(R.string.Level10_3_7), text(last, R.id.textView4));
        assertTrue(visible(last, R.id.textMoney));
        assertTrue(save().getBoolean("lock7_res", false));
        assertAchievements(7);
        next(last, Level_11.class);
        assertEquals(0, save().getInt("k", -1));
    }

    @Test
    public void level10LastAnswerTextCountsTheRightAnswers() {
        String tail = string(R.string.Level10_3_7);
        // Each row holds nice_answer, the answer pressed and the expected first text: one right
        // with answer 3, or two right with answer 1, give Level10_3_5; none right with answer 3,
        // or one right with answer 2, give Level10_3_6.
        int[][] cases = {{1, 3, R.string.Level10_3_5}, {0, 3, R.string.Level10_3_6},
                {2, 1, R.string.Level10_3_5}, {1, 2, R.string.Level10_3_6}};
        for (int[] c : cases) {
            save().edit().putInt("nice_answer", c[0]).commit();
            // level() rewrites k as 3 on every pass, so each case opens the last step afresh.
            Level_10 last = level(Level_10.class, 3);
            answer(last, c[1]);
            assertEquals(string(c[2]) + tail, text(last, R.id.textView4));
        }
        assertFalse(save().getBoolean("lock7_res", false));
        assertAchievements();
    }

    // ---- Level 11: reward, the bribe and its ending ----

    @Test
    public void level11PlaysItsThreeStepsAndLeadsToLevel12() {
        sums(1000, 1);
        // way_2_2 1 selects Level11_2 and a reward of 2250, applied on Next: 1000 becomes 3250.
        save().edit().putInt("way_2_2", 1).commit();
        Level_11 money = level(Level_11.class, 0);
        assertEquals(string(R.string.Level11_2), text(money, R.id.textView3));
        assertEquals(string(R.string.Grivna_p_2250), text(money, R.id.textMoney));
        assertFalse(visible(money, R.id.Buttons_3));
        next(money, Level_11.class);
        assertEquals(3250, save().getInt("grivna_sum", 0));

        Level_11 rain = follow(money);
        assertEquals(string(R.string.Level11_2_1), text(rain, R.id.textView2));
        assertFalse(visible(rain, R.id.ButtonNext));
        answer(rain, 3);
        // Only answer 3 counts; it stores way_10_2 as 0 and changes neither sum.
        answer(rain, 2);
        assertEquals(string(R.string.Level11_2_2_3), text(rain, R.id.textView4));
        assertEquals(0, save().getInt("way_10_2", -1));
        next(rain, Level_11.class);

        Level_11 end = follow(rain);
        assertEquals(string(R.string.Level11_4_1), text(end, R.id.textView2));
        // After this answer the level leads on to level 12, resets k and saves no lock_end2.
        next(end, Level_12.class);
        assertEquals(0, save().getInt("k", -1));
        assertFalse(save().getBoolean("lock_end2", false));
        assertSums(3250, 1);
    }

    @Test
    public void level11RewardIsRaisedOnlyByWay22OneOrTwo() {
        sums(1000, 1);
        // way_2_2 3 gives the other text and a reward of 2000, 1000 to 3000.
        save().edit().putInt("way_2_2", 3).commit();
        Level_11 money = level(Level_11.class, 0);
        assertEquals(string(R.string.Level11_3), text(money, R.id.textView3));
        assertEquals(string(R.string.Grivna_p_2000), text(money, R.id.textMoney));
        next(money, Level_11.class);
        assertEquals(3000, save().getInt("grivna_sum", 0));
    }

    @Test
    public void level11TakingTheMillionEndsTheGameAndSavesLockEnd2() {
        sums(1000, 1);
        Level_11 rain = level(Level_11.class, 1);
        // Answer 2 adds the million at once, 1000 to 1001000, before any Next.
        answer(rain, 2);
        assertEquals(string(R.string.Level11_2_2_2), text(rain, R.id.textView4));
        assertEquals(string(R.string.Grivna_p_1000000), text(rain, R.id.textMoney));
        assertEquals(1001000, save().getInt("grivna_sum", 0));
        next(rain, Level_11.class);

        Level_11 dead = follow(rain);
        assertEquals(string(R.string.Level11_3_1), text(dead, R.id.textView2));
        assertEquals(string(R.string.To_Menu), text(dead, R.id.ButtonNext));
        // This ending saves lock_end2, and its Next returns to the main activity with level reset
        // to 1.
        assertTrue(save().getBoolean("lock_end2", false));
        next(dead, ActivityMain.class);
        assertEquals(1, save().getInt("level", 0));
    }

    // ---- Level 12: Charlie or Bogdan, the gift and the final karma ----

    @Test
    public void level12WithoutBogdanChargesCharlieAndEndsAtTheCredits() {
        sums(1000, 3);
        // Karma 3 here is what the gift step later saves as karma_end.
        Level_12 clover = level(Level_12.class, 0);
        assertEquals(string(R.string.Level12_1), text(clover, R.id.textView2));
        assertFalse(visible(clover, R.id.Buttons_3));
        next(clover, Level_12.class);

        // Without help_friends_2, k 1 shows the Level12_3 screen with no answers, whose 108 is
        // taken on Next, 1000 to 892.
        Level_12 charlie = follow(clover);
        assertEquals(string(R.string.Level12_3), text(charlie, R.id.textView2));
        assertEquals(string(R.string.Grivna_m_108), text(charlie, R.id.textMoney));
        assertFalse(visible(charlie, R.id.Buttons_3));
        next(charlie, Level_12.class);
        assertEquals(892, save().getInt("grivna_sum", 0));

        Level_12 gift = follow(charlie);
        assertEquals(string(R.string.Level12_4), text(gift, R.id.textView2));
        assertEquals(3, save().getInt("karma_end", 0));
        // The gift step saves karma_end 3 and announces achievements nine and five as it opens.
        assertAchievements(9, 5);
        next(gift, Title.class);
        // Next from the gift opens Title and resets level to 1.
        assertEquals(1, save().getInt("level", 0));
    }

    @Test
    public void level12BogdanAnswersMoveKarmaAndOpenAchievementEightWithAllFriends() {
        flags("help_friends_2");
        sums(1000, 3);
        // help_friends_2 makes k 1 show the Level12_2 screen with answers instead.
        Level_12 bogdan = level(Level_12.class, 1);
        assertEquals(string(R.string.Level12_2), text(bogdan, R.id.textView2));
        assertFalse(visible(bogdan, R.id.ButtonNext));
        answer(bogdan, 3);
        // Only answer 3 counts: it adds 100 and takes 1 karma, 1000 and 3 becoming 1100 and 2;
        // Next then moves k to 2 without another charge.
        answer(bogdan, 1);
        assertEquals(string(R.string.Level12_2_5), text(bogdan, R.id.textView4));
        assertSums(1100, 2);
        next(bogdan, Level_12.class);
        assertEquals(2, save().getInt("k", 0));
        assertEquals(1100, save().getInt("grivna_sum", 0));

        // Answer 1 with help_friends_2 alone adds 1 karma, 2 to 3, and opens no achievement.
        answer(level(Level_12.class, 1), 1);
        assertEquals(3, save().getInt("karma_sum", 0));
        assertFalse(save().getBoolean("lock8_res", false));

        flags("help_friends_3");
        Level_12 friends = level(Level_12.class, 1);
        // With help_friends_3 also saved, answer 1 shows Level12_2_2, adds 2 karma, 3 to 5, and
        // saves lock8_res.
        answer(friends, 1);
        assertEquals(string(R.string.Level12_2_2), text(friends, R.id.textView4));
        assertEquals(5, save().getInt("karma_sum", 0));
        answer(level(Level_12.class, 1), 1);
        assertAchievements(8);
    }

    @Test
    public void level12GiftKeepsTheBestKarmaAndNeedsPositiveKarmaForAchievementNine() {
        // karma_end keeps the larger value: karma 0 leaves the stored 4, while karma 6 replaces
        // it.
        save().edit().putInt("karma_end", 4).commit();
        sums(1000, 0);
        // With karma 0 the gift step announces nothing, since both toasts counted at the end come
        // from the later visit.
        level(Level_12.class, 2);
        assertEquals(4, save().getInt("karma_end", 0));
        assertFalse(save().getBoolean("lock9_res", false));

        sums(1000, 6);
        level(Level_12.class, 2);
        assertEquals(6, save().getInt("karma_end", 0));
        assertAchievements(5, 9);
    }
}
