/*
 * Saves a Filmix domain string under global_filmix_domain in the private Global preferences, and
 * commit writes it synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class FilmixDomainPrefs {

    public static void setFilmixDomain(Context ctx, String domain) {
        SharedPreferences prefs = ctx.getSharedPreferences("Global", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("global_filmix_domain", domain);
        editor.commit();
    }
}
