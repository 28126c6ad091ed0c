package soldazo.game.molpharpath;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The order of a level's three scenes: the digits 1, 2 and 3 shuffled into a string such as "231".
 */
public class Generate_Trinity {
    public static String generateRandomTrinity() {
        List<String> digits = Arrays.asList("1", "2", "3");
        Collections.shuffle(digits);
        return String.join("", digits);
    }
}
