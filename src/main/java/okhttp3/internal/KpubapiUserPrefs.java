/*
 * Reads and writes the kpubapi_has_user flag in the private Global preferences, committing writes
 * synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class KpubapiUserPrefs {
    public static void setHasUser(Context ctx, boolean enabled) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("kpubapi_has_user", enabled);
        editor.commit();
    }

    public static boolean hasUser(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Returns false when the flag has never been saved.
        return prefs.getBoolean("kpubapi_has_user", false);
    }
}
