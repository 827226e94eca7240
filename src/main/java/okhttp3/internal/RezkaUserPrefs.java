/*
 * Stores a user name string in the private "Global" preferences. The getter returns an empty
 * string until one is set, and the setter writes synchronously with commit.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RezkaUserPrefs {

    public static String getRezkaUserName(Context c) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sp.getString("rezka_user_name", "");
    }

    public static void setRezkaUserName(Context c, String value) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("rezka_user_name", value);
        editor.commit();
    }

}
