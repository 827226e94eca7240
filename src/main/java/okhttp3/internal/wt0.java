/*
 * Stores the "rezka_default_category_id" string in the private "Global" SharedPreferences. The
 * getter returns "nav_new_items" when nothing is saved, and the setter commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class wt0 {
    public static String a(Context cx){
        SharedPreferences settings = cx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return settings.getString("rezka_default_category_id","nav_new_items");
    }

    public static void a(Context cx, String o){
        SharedPreferences settings = cx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("rezka_default_category_id",o);
        editor.commit();
    }
}
