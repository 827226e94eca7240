/*
 * Saves and reads the service_anidub flag in the private Global preferences; saving commits
 * synchronously, and reading gives false until a value is saved, so the flag starts off.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class nu0
{
    public static void a(Context context, boolean isAnidub)
    {
        final SharedPreferences.Editor editor = context.getSharedPreferences("Global", Context.MODE_PRIVATE)
                .edit();
        editor.putBoolean("service_anidub", isAnidub);
        editor.commit();
    }

    public static boolean a(Context context)
    {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("service_anidub", false);
    }
}
