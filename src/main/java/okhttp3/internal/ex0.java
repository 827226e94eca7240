package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores a token string in the private "Global" preferences under "xfxtoken", written
 * synchronously with commit().
 */
public class ex0 {
    public static void a(Context context, String token) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putString("xfxtoken", token);
        edit.commit();
    }

    public static String a(Context context) {
        context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return "";
    }
}
