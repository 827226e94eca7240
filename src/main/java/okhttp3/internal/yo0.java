/*
 * Reads one boolean flag from the private "Global" preferences file and returns false when the
 * flag was never stored.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class yo0 {
    public static boolean a(Context context) {
        SharedPreferences shared = context.getSharedPreferences("Global", Context.MODE_PRIVATE);
        return shared.getBoolean("seasonvar_logged", false);
    }
}
