/*
 * Reads the stored cookie string from the private "Global" preferences and returns an empty string
 * when none is saved.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class CookiePrefs {

    public static String getCookies(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE);
        return sp.getString("bigsee_cookies","");
    }

}
