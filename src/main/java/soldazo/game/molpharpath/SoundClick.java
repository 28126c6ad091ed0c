package soldazo.game.molpharpath;

import android.media.MediaPlayer;

/**
 * The button click: with the "sound_button" setting on, the screen's click player plays from its
 * start; with it off, nothing plays.
 */
public class SoundClick {
    public void soundClick(boolean soundSetting, MediaPlayer player) {
        if (soundSetting) {
            player.seekTo(0);
            player.start();
        }
    }
}
