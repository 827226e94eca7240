/*
 * Stores and reads the boolean auto_set_checked in the private "Global" shared preferences file; a
 * read returns true until a value has been saved.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class AutoSetCheckedPrefs {

    public static void setAutoSetChecked(Context context, boolean mode) {
        SharedPreferences sPref;
        sPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean("auto_set_checked", mode);
        // commit() finishes the disk write before returning.
        ed.commit();
    }

    public static boolean isAutoSetChecked(Context context) {
        SharedPreferences cPref;
        cPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return cPref.getBoolean("auto_set_checked", true);
    }
}
