/*
 * Saves and reads the service_namba flag in the private Global preferences; saving commits
 * synchronously, and reading gives true until a value is saved, so the flag starts on.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class nv0
{
    public static void a(Context context, boolean isNamba)
    {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("service_namba", isNamba);
        editor.commit();
    }

    public static boolean a(Context context)
    {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("service_namba", true);
    }
}
