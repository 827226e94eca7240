/*
 * Reads and writes the filmix_sync_history flag in the private Global preferences, and writes are
 * committed synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class FilmixSyncPrefs {
    public static void setSyncHistory(Context ctx, boolean sync) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("filmix_sync_history", sync);
        editor.commit();
    }

    public static boolean getSyncHistory(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Returns true when the flag has never been saved.
        return prefs.getBoolean("filmix_sync_history", true);
    }
}
