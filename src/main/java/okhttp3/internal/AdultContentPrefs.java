/*
 * Stores and reads a boolean under key 18_content in the private Global preferences file; the
 * setter commits synchronously, and the getter returns true when the key was never written.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class AdultContentPrefs {
    public static void setAdultContentEnabled(Context context, boolean z) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putBoolean("18_content", z);
        edit.commit();
    }

    public static boolean isAdultContentEnabled(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("18_content", true);
    }
}
