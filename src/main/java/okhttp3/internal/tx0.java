package okhttp3.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellato.global.frameworks.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The torrent search history of the Torrents screen: one JSON entry per query with the filters it
 * ran with ("id" = query, "q"/"ws" = filter header, "f", "o", "oop", "s", "pn" = categories),
 * newest first, kept in the prefs file "TorrentHistory".
 */
public class tx0 {
    private static SharedPreferences prefs() {
        return App.getAppContext().getSharedPreferences("TorrentHistory", Context.MODE_PRIVATE);
    }

    private static JSONArray load() {
        try {
            return new JSONArray(prefs().getString("entries", "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static JSONArray without(JSONArray entries, String id) {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && !id.equals(entry.optString("id"))) {
                kept.put(entry);
            }
        }
        return kept;
    }

    /** The entries, newest first, as JSON strings. */
    public static String[] a() {
        JSONArray entries = load();
        String[] out = new String[entries.length()];
        for (int i = 0; i < entries.length(); i++) {
            out[i] = entries.optString(i);
        }
        return out;
    }

    /** Removes the entry of the query id. */
    public static void a(String id) {
        prefs().edit().putString("entries", without(load(), id).toString()).commit();
    }

    /** Adds the query with its filters as the newest entry (replacing an older one of the same query). */
    public static void a(String query, String header, String f, String o, String oop, String s, String categories) {
        try {
            JSONObject entry = new JSONObject().put("id", query).put("q", header).put("ws", header)
                    .put("f", f).put("o", o).put("oop", oop).put("s", s).put("pn", categories);
            JSONArray old = without(load(), query);
            JSONArray entries = new JSONArray().put(entry);
            for (int i = 0; i < old.length(); i++) {
                entries.put(old.get(i));
            }
            prefs().edit().putString("entries", entries.toString()).commit();
        } catch (Exception ignored) {
        }
    }
}
