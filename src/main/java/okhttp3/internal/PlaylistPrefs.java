/*
 * Stores and reads the playlist autostart flag in the private "Global" preferences; an unset flag
 * reads as true, so autostart is on until it is turned off.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PlaylistPrefs {

    public static void setPlaylistAutostart(Context activity, boolean v) {
        SharedPreferences.Editor sp = activity.getSharedPreferences("Global", Activity.MODE_PRIVATE).edit();
        sp.putBoolean("playlist_autostart",v);
        // commit writes synchronously, and its result is ignored.
        sp.commit();
    }

    public static boolean isPlaylistAutostart(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE);
        return sp.getBoolean("playlist_autostart",true);
    }

}
