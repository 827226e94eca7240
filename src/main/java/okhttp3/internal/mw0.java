/*
 * Stores a size threshold for torrents under "torrent_skip_if_bigger" in the private "Global"
 * preferences file, kept as an int but exposed as a double.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class mw0 {
    public static double a(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // The stored int widens to double on return; a missing key reads as 0.
        return prefs.getInt("torrent_skip_if_bigger", 0);
    }

    public static void a(Context context, double value) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // The cast truncates toward zero, so saving 2.9 stores 2, and values beyond the int range
        // clamp to Integer.MAX_VALUE or MIN_VALUE.
        edit.putInt("torrent_skip_if_bigger", (int) value);
        edit.commit();
    }
}
