/*
 * Stores the default sort key as a string in the private "Global" preferences. The getter falls
 * back to "date", and the setter writes synchronously with commit.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class DefaultSortPrefs {

    public static String getDefaultSortBy(Context c) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sp.getString("default_sort_by", "date");
    }

    public static void setDefaultSortBy(Context c, String value) {
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("default_sort_by", value);
        editor.commit();
    }

}
