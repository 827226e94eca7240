/*
 * Keeps the on/off flag for the filmozavr service in the "Global" preferences, reached through the
 * application context so callers need no Context; the flag reads as on until it is set.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class FilmozavrPrefs {
    public static void setFilmozavrService(boolean enabled) {
        SharedPreferences.Editor edit = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("service_filmozavr", enabled);
        edit.commit();
    }

    public static boolean isFilmozavrService() {
        return App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("service_filmozavr", true);
    }
}
