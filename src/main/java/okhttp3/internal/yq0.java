/*
 * Overloaded pair on one boolean key in the "Global" preferences file. The two-argument form
 * writes the value with a synchronous commit, and the one-argument form reads it, defaulting to
 * false.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class yq0 {
    public static void a(Context context, boolean pro) {
        // Mode 0 is Context.MODE_PRIVATE, the same mode the other accessors use for this file.
        SharedPreferences shared = context.getSharedPreferences("Global", 0);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("filmix_user_pro", pro);
        editor.commit();
    }

    public static boolean a(Context context) {
        SharedPreferences shared = context.getSharedPreferences("Global", 0);
        return shared.getBoolean("filmix_user_pro", false);
    }
}
