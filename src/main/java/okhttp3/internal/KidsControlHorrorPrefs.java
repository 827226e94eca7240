/*
 * Stores the horror lock as the "kids_control_horror" boolean in the private "Global" preferences,
 * opened through App's application context; isHorrorLock gives false until setHorrorLock has
 * committed a value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlHorrorPrefs {
    public static boolean isHorrorLock() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("kids_control_horror", false);
    }

    public static void setHorrorLock(boolean value) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("kids_control_horror", value);
        editor.commit();
    }
}
