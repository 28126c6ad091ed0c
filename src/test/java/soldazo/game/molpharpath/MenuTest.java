package soldazo.game.molpharpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends GameTestBase {

    @Test
    public void freshGameOffersStartAloneAndStartOpensLevelOne() {
        ActivityMain menu = open(ActivityMain.class);
        assertTrue(visible(menu, R.id.ButtonStart));
        assertFalse(visible(menu, R.id.ButtonGo));
        click(menu, R.id.ButtonStart);
        assertEquals(Level_1.class, started(menu));
        assertEquals(1000, save().getInt("grivna_sum", 0));
    }
}
