/*
 * Reads and writes the "default_sort_by_year" string in the private "Global" preferences; the
 * getter returns "0" when nothing is stored, and the setter's commit blocks until the value is
 * written.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultSortYearPrefs {
    public static String getDefaultSortByYear(Context context) {
        SharedPreferences cPref;
        cPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return cPref.getString("default_sort_by_year", "0");
    }

    public static void setDefaultSortByYear(Context context, String mode) {
        SharedPreferences sPref;
        sPref = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString("default_sort_by_year", mode);
        ed.commit();
    }
}
