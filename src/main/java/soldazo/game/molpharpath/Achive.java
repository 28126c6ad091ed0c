package soldazo.game.molpharpath;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Tells the player that achievement n (1 to 9) is unlocked: a long, centred toast in the layout of
 * the saved theme (dark when "back" is true or missing) with its title and icon.
 */
public class Achive {
    private static final int[] LOCKS = {R.string.Lock_1, R.string.Lock_2, R.string.Lock_3, R.string.Lock_4,
            R.string.Lock_5, R.string.Lock_6, R.string.Lock_7, R.string.Lock_8, R.string.Lock_9};
    private static final int[] ICONS = {R.drawable.achiev_1, R.drawable.achiev_2, R.drawable.achiev_3,
            R.drawable.achiev_4, R.drawable.achiev_5, R.drawable.achiev_6, R.drawable.achiev_7,
            R.drawable.achiev_8, R.drawable.achiev_9};

    public void open_achiev(Activity activity, int n) {
        SharedPreferences SP = activity.getSharedPreferences("Save", Activity.MODE_PRIVATE);
        View layout = activity.getLayoutInflater().inflate(
                SP.getBoolean("back", true) ? R.layout.achiev_toast : R.layout.achiev_toast_white, null);

        TextView textView = layout.findViewById(R.id.custom_title_text);
        ImageView imageView = layout.findViewById(R.id.custom_toast_icon);
        textView.setText(activity.getString(R.string.Open_aciev) + '\n' + activity.getString(LOCKS[n - 1]));
        imageView.setImageResource(ICONS[n - 1]);

        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
