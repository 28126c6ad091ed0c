/*
 * Runs a background music service that loops one of two tracks, picked at random when the service
 * is created. The static instance lets activities pause and resume the music through static
 * methods, without binding to the service. When paused, the player's position is saved, and
 * playback later restarts from that point.
 */
package soldazo.game.molpharpath;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

public class Music extends Service {
    private MediaPlayer player;
    private int position;
    private static Music instance;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        player.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {

        // Truncating random() * 2 gives 0 or 1, for example 0.73 * 2 = 1.46 becomes 1, so each
        // track is picked about half the time.
        int k = (int) (Math.random() * 2);
        switch (k){
            case 0:
                player = MediaPlayer.create(this, R.raw.simple_sonata);
                break;
            case 1:
                player = MediaPlayer.create(this, R.raw.lost_love_song);
                break;
        }

        player.setLooping(true); //Зацикливание
        instance = this;
    }

    @Override
    public void onDestroy() {
        stopSelf();
        player.stop();
        player.release();
        instance = null;
        super.onDestroy();
    }

    public static void onResume(){
        // Does nothing when the service has not been created, or after onDestroy has cleared the
        // instance.
        if (instance != null && !instance.player.isPlaying()) {
            instance.player.start();
            instance.player.seekTo(instance.position);
        }
    }

    public static void onPause(boolean stopService){
        if (instance != null && stopService) {
            // The position is saved before pausing, so onResume can seek back to it.
            instance.position = instance.player.getCurrentPosition();
            instance.player.pause();
        }
    }
}
