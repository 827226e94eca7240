package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

/**
 * Playback positions returned by the external players, keyed by item id, and (nested a) the
 * watched marks of episodes. Kept in the prefs file "Watched".
 */
public class sx0 {
    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("Watched", Context.MODE_PRIVATE);
    }

    /** The saved position of an item, 0 when none was saved. */
    public static Integer a(String id) {
        try {
            return Integer.parseInt(prefs().getString("pos_" + id, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Saves the position the player returned for an item. */
    public static void a(String id, String position) {
        prefs().edit().putString("pos_" + id, position).commit();
    }

    /** Watched marks: item, season, episode. */
    public static class a {
        private static String key(String item, String season, String episode) {
            return "w_" + item + "_" + season + "_" + episode;
        }

        /** Whether the episode is marked watched. */
        public static boolean a(String item, String season, String episode) {
            return prefs().getBoolean(key(item, season, episode), false);
        }

        /** Marks the episode watched. */
        public static void b(String item, String season, String episode) {
            prefs().edit().putBoolean(key(item, season, episode), true).commit();
        }

        /** Removes every watched mark of the item. */
        public static void a(String item) {
            SharedPreferences.Editor editor = prefs().edit();
            String prefix = "w_" + item + "_";
            for (String k : prefs().getAll().keySet()) {
                if (k.startsWith(prefix)) {
                    editor.remove(k);
                }
            }
            editor.commit();
        }
    }
}
