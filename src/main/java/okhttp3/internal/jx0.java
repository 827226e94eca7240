package okhttp3.internal;

import android.content.Context;

import com.pellato.global.frameworks.App;

/**
 * Ids of the notifications already shown (NotificationReceiver shows each one once).
 */
public class jx0 {
    private static android.content.SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("ShownNotifications", Context.MODE_PRIVATE);
    }

    /** Whether the notification id was shown. */
    public static boolean b(int id) {
        return prefs().getBoolean(String.valueOf(id), false);
    }

    /** Marks the notification id shown. */
    public static void a(int id) {
        prefs().edit().putBoolean(String.valueOf(id), true).commit();
    }
}
