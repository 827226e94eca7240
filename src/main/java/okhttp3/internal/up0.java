/*
 * Keeps the boolean "tv_channels_created" in the shared private "Global" preferences file; the
 * one-argument a reads it and the two-argument a sets it.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class up0 {
    public static boolean a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Reads false until true is stored.
        return prefs.getBoolean("tv_channels_created", false);
    }

    public static void a(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("tv_channels_created", value);
        editor.commit();
    }
}
