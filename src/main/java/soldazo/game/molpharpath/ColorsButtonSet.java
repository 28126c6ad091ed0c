/*
 * Paints a button in one of two black-and-white schemes, where the boolean picks the background
 * colour and the text colour.
 */
package soldazo.game.molpharpath;

import android.graphics.Color;
import android.widget.Button;

public class ColorsButtonSet {
    public void setBackgrC(boolean colorsb, Button button) {
        if (colorsb) {
            button.setBackgroundColor(Color.WHITE);
            button.setTextColor(Color.BLACK);
        } else {
            button.setBackgroundColor(Color.BLACK);
            button.setTextColor(Color.WHITE);
        }
    }
    /**
     * The exact inverse of setBackgrC: true gives a black background with white text.
     */
    public void setBackgrCSelectNo(boolean colorsb, Button button) {
        if (colorsb) {
            button.setBackgroundColor(Color.BLACK);
            button.setTextColor(Color.WHITE);
        } else {
            button.setBackgroundColor(Color.WHITE);
            button.setTextColor(Color.BLACK);
        }
    }
}
