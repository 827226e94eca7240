/*
 * Stores the kids-control PIN as a string under "kids_control_pin" in the private "Global"
 * preferences, using the caller's Context; getPin returns an empty string until setPin has
 * committed one.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class KidsControlPinPrefs {
    public static String getPin(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return prefs.getString("kids_control_pin", "");
    }

    public static void setPin(Context context, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putString("kids_control_pin", value);
        editor.commit();
    }
}
