/*
 * Keeps the "kids_control_action" flag in the private "Global" preferences, reached through App's
 * application context so callers pass no Context; isActionLock reads false until setActionLock
 * commits a value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlActionPrefs {
    public static boolean isActionLock() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("kids_control_action", false);
    }

    public static void setActionLock(boolean value) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("kids_control_action", value);
        editor.commit();
    }
}
