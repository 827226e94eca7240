/*
 * Reads and writes the rutracker_login string in the private Global preferences, with writes
 * committed synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RutrackerLoginPrefs {

    public static String getRutrackerLogin(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Returns an empty string when no login has been stored.
        return prefs.getString("rutracker_login", "");
    }

    public static void setRutrackerLogin(Context ctx, String login) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("rutracker_login", login);
        editor.commit();
    }
}
