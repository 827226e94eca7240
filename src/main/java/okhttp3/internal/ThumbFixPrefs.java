/*
 * Stores and reads the thumb_fix flag in the private "Global" preferences, using the application
 * context from App instead of a caller-supplied one.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

public class ThumbFixPrefs {

    public static void setThumbFix(boolean z) {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        editor.putBoolean("thumb_fix", z);
        editor.commit();
    }

    public static boolean isThumbFix() {
        // Returns false when the flag has never been written.
        return App.getAppContext().getSharedPreferences("Global", Context.MODE_PRIVATE).getBoolean("thumb_fix", false);
    }
}
