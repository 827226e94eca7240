/*
 * Reads and writes the kids_control_age18 flag in the private Global preferences, reaching them
 * through App.getAppContext() instead of a Context passed by the caller.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlAge18Prefs {
    public static void setAge18(boolean enabled) {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("kids_control_age18", enabled);
        editor.commit();
    }

    public static boolean isAge18() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Returns false when the flag has never been saved.
        return prefs.getBoolean("kids_control_age18", false);
    }
}
