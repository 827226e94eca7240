/*
 * Saves and reads a server URL string in the private "Global" preferences, with a fixed fallback
 * when nothing is saved.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class ServerUrlPrefs {

    public static void setServerUrl(Context activity, String v) {
        SharedPreferences.Editor sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE).edit();
        // The input loses its first character, the rest is Base64-decoded with default flags, and
        // the decoded text loses its first character too; an empty or one-character input throws.
        sp.putString("",new String(Base64.decode(v.substring(1),0)).substring(1));
        sp.commit();
    }

    public static String getServerUrl(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE);
        return sp.getString("","http://app-server.example");
    }

}
