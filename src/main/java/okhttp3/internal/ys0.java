/*
 * Reads and saves one token string in the private "Global" preferences file. A read before any
 * save returns the empty default, and a save commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class ys0 {

    public static String a(Context context) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return shared.getString("kpub_refresh_token", "");
    }

    public static void a(Context context, String Token) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("kpub_refresh_token", Token);
        editor.commit();
    }
}
