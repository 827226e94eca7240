package okhttp3.internal;

import android.content.Context;

import com.pellato.global.frameworks.App;

/**
 * Torrent topics the user has opened (shown with the "viewed" icon) in the torrent lists.
 */
public class ux0 {
    private static android.content.SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("ViewedTorrents", Context.MODE_PRIVATE);
    }

    /** Whether the topic was opened. */
    public static boolean a(String id) {
        return prefs().getBoolean(id, false);
    }

    /** Forgets the topic. */
    public static void b(String id) {
        prefs().edit().remove(id).commit();
    }

    /** Marks the topic opened. */
    public static void c(String id) {
        prefs().edit().putBoolean(id, true).commit();
    }
}
