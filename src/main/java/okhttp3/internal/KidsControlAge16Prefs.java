/*
 * Keeps the "kids_control_age16" flag in the private "Global" preferences through App's
 * application context, so no Context is passed; isKidsControlAge16 returns false until set, and
 * the setter's commit writes synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class KidsControlAge16Prefs {
    public static void setKidsControlAge16(boolean o){
        SharedPreferences settings = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("kids_control_age16",o);
        editor.commit();
    }

    public static boolean isKidsControlAge16(){
        SharedPreferences settings = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE);
        return settings.getBoolean("kids_control_age16",false);
    }
}
