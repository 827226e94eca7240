/*
 * Saves a string under rezka_user_pass in the private "Global" shared preferences file and writes
 * it to disk before returning.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RezkaCredentialsPrefs {
    public static void setRezkaUserPass(Context context, String mode) {
        SharedPreferences sPref;
        sPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("rezka_user_pass", mode);
        ed.commit();
    }
}
