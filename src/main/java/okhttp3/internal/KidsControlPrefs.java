/*
 * Stores the kids-control on/off state as a boolean in the private "Global" preferences. It reads
 * as false until set, and the setter writes synchronously with commit.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class KidsControlPrefs {

    public static void setKidsControlState(Context c, boolean bool) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("kids_control_state", bool);
        editor.commit();
    }

    public static boolean getKidsControlState(Context c) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sp.getBoolean("kids_control_state", false);
    }
}
