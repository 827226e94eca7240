/*
 * Keeps the "torrent_skip_if_less" threshold as an int in the private "Global" preferences but
 * hands it out as a double, 0.0 when unset.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class TorrentSkipPrefs {

    public static double getSkipIfLess(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getInt("torrent_skip_if_less", 0);
    }

    public static void setSkipIfLess(Context ctx, double skipIfLess) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The cast truncates, so 2.9 is stored as 2.
        editor.putInt("torrent_skip_if_less", (int) skipIfLess);
        editor.commit();
    }
}
