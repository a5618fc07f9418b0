/*
 * Finishes the activity only when back is pressed twice within two seconds. The first press
 * records the time and shows a short toast, and a second press inside the window closes the
 * activity and cancels that toast.
 */
package app.ads;

import android.app.Activity;
import android.widget.Toast;

import app.R;
import app.prefs.AppBase;

public class DoubleBackExit {
    private long lastBackTime = 0;
    private Toast toast;
    private Activity activity;

    public DoubleBackExit(Activity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        // Example: a first press at t=10000 sets lastBackTime. A press at 11500 falls within 12000
        // and exits, while one at 12500 restarts the window.
        if (System.currentTimeMillis() > lastBackTime + 2000) {
            lastBackTime = System.currentTimeMillis();
            showToast();
            return;
        }
        if (System.currentTimeMillis() <= lastBackTime + 2000) {
            activity.finish();
            toast.cancel();
        }
    }

    public void showToast() {
        toast = Toast.makeText(activity,
                AppBase.getInstance().getString(R.string.back_button_again),
                Toast.LENGTH_SHORT);
        toast.show();
    }
}
