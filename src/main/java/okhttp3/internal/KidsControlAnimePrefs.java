/*
 * Stores the anime lock as the "kids_control_anime" boolean in the private "Global" preferences,
 * opened through App's application context; isAnimeLock gives false until setAnimeLock has
 * committed a value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlAnimePrefs {
    public static boolean isAnimeLock() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("kids_control_anime", false);
    }

    public static void setAnimeLock(boolean value) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("kids_control_anime", value);
        editor.commit();
    }
}
