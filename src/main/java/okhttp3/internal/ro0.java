/*
 * Stores the "new_updater" flag in the "Global" prefs, which reads as true until written; a and b
 * both return this one value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ro0 {
    /** Whether the update check runs (settings_1 "new_updater_button"). */
    public static boolean a(Context context) {
        return b(context);
    }

    public static boolean b(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("new_updater", true);
    }

    public static void a(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("new_updater", value);
        // The commit is synchronous, so the new value is on disk before this method returns.
        editor.commit();
    }
}
