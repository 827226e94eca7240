/*
 * Keeps the "rutracker_logged" boolean: setRutrackerLogged writes it through the given Context's
 * preferences and isRutrackerLogged reads it back from the same private file, so a stored value is
 * what the next read returns.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flag in the "Global" preferences, false until set. commit writes synchronously.
 */
public class RutrackerLoggedPrefs {
    public static void setRutrackerLogged(Context context, boolean logged) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("rutracker_logged", logged);
        edit.commit();
    }

    public static boolean isRutrackerLogged(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("rutracker_logged", false);
    }
}
