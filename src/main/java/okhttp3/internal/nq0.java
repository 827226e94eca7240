/*
 * Reads and saves one string setting, default_zona_domain2, in the private Global preferences;
 * reading falls back to a built-in address when nothing has been saved yet.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class nq0
{
    public static String a(Context context)
    {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("default_zona_domain2", "https://w124.zona.plus");
    }

    public static void a(Context context, String mDomain)
    {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE)
                .edit();
        editor.putString("default_zona_domain2", mDomain);
        editor.commit();
    }
}
