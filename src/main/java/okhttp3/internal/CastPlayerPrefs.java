/*
 * Reads and writes the default cast player string in the private "Global" preferences, returning
 * "no" when nothing has been stored.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class CastPlayerPrefs {
    public static String getDefaultCastPlayer(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("default_cast_player", "no");
    }

    public static void setDefaultCastPlayer(Context context, String player) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putString("default_cast_player", player);
        // commit writes synchronously on the calling thread, and its success result is ignored.
        edit.commit();
    }
}
