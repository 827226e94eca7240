/*
 * Keeps the thriller lock under the key "kids_control_triller" in the private "Global"
 * preferences, opened through App's application context; both methods must use this exact key
 * string, and isThrillerLock reads false until setThrillerLock has committed a value.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlThrillerPrefs {

    public static void setThrillerLock(boolean mode) {
        SharedPreferences sPref;
        Context context = App.getAppContext();
        sPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("kids_control_triller", mode);
        ed.commit();
    }

    public static boolean isThrillerLock() {
        SharedPreferences cPref;
        Context context = App.getAppContext();
        cPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return cPref.getBoolean("kids_control_triller", false);
    }
}
