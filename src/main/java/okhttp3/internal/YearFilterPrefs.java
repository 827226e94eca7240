/*
 * Stores the year filter as a string in the private "Global" preferences. It reads as an empty
 * string until set, and the setter writes synchronously with commit.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class YearFilterPrefs {

    public static String getFilterYears(Context c) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sp.getString("filter_years", "");
    }

    public static void setFilterYears(Context c, String value) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("filter_years", value);
        editor.commit();
    }

}
