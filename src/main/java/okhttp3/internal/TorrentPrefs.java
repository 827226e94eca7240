/*
 * Stores torrent_skip_if_no_seed in the private Global preferences and commits it synchronously;
 * when the key was never set, reads return false, so the option is off by default.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class TorrentPrefs {
    public static void setSkipIfNoSeed(Context context, boolean z) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("torrent_skip_if_no_seed", z);
        edit.commit();
    }

    public static boolean isSkipIfNoSeed(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("torrent_skip_if_no_seed", false);
    }
}
