/*
 * Stores one long under "tv_channel_now" in the private "Global" preferences file, which the other
 * small settings classes here also use; the one-argument a reads it and the two-argument a
 * overwrites it.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class tp0 {
    public static long a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Returns -1 when nothing has been stored yet.
        return prefs.getLong("tv_channel_now", -1L);
    }

    public static void a(Context context, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putLong("tv_channel_now", value);
        editor.commit();
    }
}
