/*
 * Stores and reads the default top bar item string in the private "Global" preferences; reads give
 * "news" until a value is saved.
 */
package okhttp3.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class TopBarPrefs {

    public static void setDefaultTopBarItem(Context activity, String v) {
        SharedPreferences.Editor sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE).edit();
        sp.putString("default_topbar_item",v);
        // commit writes synchronously, and its boolean result is ignored.
        sp.commit();
    }

    public static String getDefaultTopBarItem(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("Global",Activity.MODE_PRIVATE);
        return sp.getString("default_topbar_item","news");
    }

}
