/*
 * Shows a centered toast on the main activity, which is looked up through GameTools on each call.
 */
package util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.velvabex.gametools.GameTools;

public abstract class ToastUtil {
    private static void makeToast(Activity ctx, String content, int duration) {
        Toast toast = Toast.makeText(ctx, content, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(String content, int duration) {
        Activity context = GameTools.getInstance().getActivityResolver().getMainActivity();
        // Posting to the UI thread lets callers on background threads show toasts, since the toast
        // is built and shown there.
        context.runOnUiThread(() -> makeToast(context, content, duration));
    }
}
