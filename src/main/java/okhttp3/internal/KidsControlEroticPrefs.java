/*
 * Stores the erotic lock as the "kids_control_erotic" boolean in the private "Global" preferences,
 * opened through App's application context; isEroticLock gives false until setEroticLock has
 * committed a value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlEroticPrefs {
    public static boolean isEroticLock() {
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getBoolean("kids_control_erotic", false);
    }

    public static void setEroticLock(boolean value) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("kids_control_erotic", value);
        editor.commit();
    }
}
