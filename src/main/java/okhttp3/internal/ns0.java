/*
 * Reads one string from the private Global preferences, empty by default.
 */
package okhttp3.internal;

import android.content.Context;

public class ns0
{
    public static String a(Context context)
    {
        return context.getSharedPreferences("Global", 0).getString("", "");
    }

}
