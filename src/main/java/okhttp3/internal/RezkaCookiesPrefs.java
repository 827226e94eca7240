/*
 * Gets and sets the rezka cookies index string in the private "Global" preferences; the getter
 * returns an empty string when no index has been stored, and the setter commits synchronously.
 */
package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class RezkaCookiesPrefs {
    public static String getRezkaCookiesIndex(Context context) {
        return context.getSharedPreferences("Global", Context.MODE_PRIVATE).getString("rezka_cookies_index", "");
    }

    public static void setRezkaCookiesIndex(Context context, String index) {
        SharedPreferences.Editor edit = context.getSharedPreferences("Global", Context.MODE_PRIVATE).edit();
        edit.putString("rezka_cookies_index", index);
        edit.commit();
    }
}
