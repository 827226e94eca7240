package okhttp3.internal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import ru.dalsanix.khd.apk.R;

/**
 * The loading indicator of the source screens: a(context, true) before a request, a(context,
 * false) on every way out of it. Callers may be on the network threads, so the dialog is shown
 * and hidden on the main thread.
 */
public class rg0 {
    private static ProgressDialog dialog;

    public static void a(final Context context, final boolean show) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception ignored) {
                        // The dialog's screen is already gone.
                    }
                    dialog = null;
                }
                if (show && context instanceof Activity && !((Activity) context).isFinishing()) {
                    dialog = new ProgressDialog(context);
                    dialog.setIndeterminate(true);
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
        });
    }

    public static class a {
        /** The source has no file for this item: says so and closes the screen. */
        public static void a(final Context context) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, R.string.mw_file_is_not_found, Toast.LENGTH_SHORT).show();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }
}
