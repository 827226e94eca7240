/*
 * Stores and reads one boolean flag in the private "Global" preferences file, reached through the
 * application context. The flag reads false until it is first written.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlAge6Prefs {
    public static void setKidsControlAge6(boolean istrue) {
        SharedPreferences shared = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean("kids_control_age6", istrue);
        // commit writes synchronously, so a read made straight afterwards sees the new value.
        editor.commit();
    }

    public static boolean isKidsControlAge6() {
        SharedPreferences shared = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return shared.getBoolean("kids_control_age6", false);
    }
}
