/*
 * Saves and reads the "rips" string in the private "Global" preferences file. An unset value reads
 * as an empty string, and the setter commits before it returns.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RipsPrefs {
    public static String getRips(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sharedPreferences.getString("rips", "");
    }

    public static void setRips(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("rips", str);
        editor.commit();
    }
}
