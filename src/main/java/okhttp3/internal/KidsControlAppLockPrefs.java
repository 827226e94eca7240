/*
 * Stores the app lock as the "kids_control_app_lock" boolean in the private "Global" preferences,
 * opened through App's application context; isAppLock gives false until setAppLock has committed a
 * value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlAppLockPrefs {
    public static boolean isAppLock() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("kids_control_app_lock", false);
    }

    public static void setAppLock(boolean value) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("kids_control_app_lock", value);
        editor.commit();
    }
}
