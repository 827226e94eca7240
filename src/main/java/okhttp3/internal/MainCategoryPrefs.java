/*
 * Stores and loads the main app category names string under a single key in the private "Global"
 * preferences file. The getter returns an empty string when nothing was saved, and the setter
 * commits synchronously before returning.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class MainCategoryPrefs {
    public static String getMainAppCategoryNames(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return sharedPreferences.getString("main_app_category_names", "");
    }

    public static void setMainAppCategoryNames(Context context, String str) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("main_app_category_names", str);
        editor.commit();
    }
}
