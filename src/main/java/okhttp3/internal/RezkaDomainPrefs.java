/*
 * Reads and writes the rezka_domain2 string in the private Global preferences, with writes
 * committed synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RezkaDomainPrefs {

    public static String getRezkaDomain(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        // Falls back to a built-in default address when no domain has been saved.
        return prefs.getString("rezka_domain2", "http://3ivi.com");
    }

    public static void setRezkaDomain(Context ctx, String domain) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("rezka_domain2", domain);
        editor.commit();
    }
}
