/*
 * Saves and reads the kids_control_age12 flag in the private "Global" preferences through the
 * application context; it reads as false until first set, and each write commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlAge12Prefs {
    public static void setKidsControlAge12(boolean enabled) {
        SharedPreferences.Editor edit = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("kids_control_age12", enabled);
        edit.commit();
    }

    public static boolean isKidsControlAge12() {
        return App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("kids_control_age12", false);
    }
}
