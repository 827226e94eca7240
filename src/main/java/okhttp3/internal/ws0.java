/*
 * Reads and writes the "kpub_access_token" string in the private "Global" SharedPreferences. The
 * getter falls back to an empty string.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ws0 {
    public static String a(Context cx){
        SharedPreferences settings = cx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return settings.getString("kpub_access_token","");
    }

    public static void a(Context cx, String o){
        SharedPreferences settings = cx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("kpub_access_token",o);
        editor.commit();
    }
}
