/*
 * Reads and writes one boolean flag under its own key in the app's private "Global" preferences
 * file. The setter writes synchronously with commit and ignores its result.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSearchPrefs {
    public static void setAppSearchBtn(Context c, boolean b){
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("app_search_btn", b);
        editor.commit();
    }

    public static boolean getAppSearchBtn(Context c){
        SharedPreferences sp = c.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Defaults to true when the flag was never written.
        return sp.getBoolean("app_search_btn", true);
    }
}
