package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The state a source screen saves for an item (chosen translation, season...), as a small map per
 * key, kept as JSON in the prefs file "SavedState".
 */
public class rx0 {
    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("SavedState", Context.MODE_PRIVATE);
    }

    /** Whether something is saved under the key. */
    public static boolean a(String key) {
        return prefs().contains(key);
    }

    /** The saved map of the key (empty when none). */
    public static Map<String, String> b(String key) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(prefs().getString(key, "{}"));
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                map.put(name, json.getString(name));
            }
        } catch (Exception ignored) {
            // A broken entry reads as empty.
        }
        return map;
    }

    /** Saves the chosen translation as "t" (none when null) and the season position as "s". */
    public static void a(String key, String t, String s) {
        try {
            JSONObject json = new JSONObject(prefs().getString(key, "{}"));
            json.put("t", t);
            json.put("s", s);
            prefs().edit().putString(key, json.toString()).commit();
        } catch (Exception ignored) {
            prefs().edit().remove(key).commit();
        }
    }

    /** Forgets the key. */
    public static void c(String key) {
        prefs().edit().remove(key).commit();
    }
}
