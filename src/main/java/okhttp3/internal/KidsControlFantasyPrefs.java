/*
 * Stores the fantasy lock as the "kids_control_fantasy" boolean in the private "Global"
 * preferences, opened through App's application context; isFantasyLock gives false until
 * setFantasyLock has committed a value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlFantasyPrefs {
    public static boolean isFantasyLock() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("kids_control_fantasy", false);
    }

    public static void setFantasyLock(boolean value) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("kids_control_fantasy", value);
        editor.commit();
    }
}
