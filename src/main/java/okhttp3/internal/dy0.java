package okhttp3.internal;

import org.json.JSONObject;

/**
 * The torrent search's row and link records, as JSON strings: the link record holds "torrent"
 * and "magnet" (read back by the row click), the row record the text ay0 shows.
 */
public class dy0 {
    public static String a(String torrent, String magnet) {
        try {
            return new JSONObject().put("torrent", torrent).put("magnet", magnet).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public static String a(String title, String size, String seeds, String leeches, String tracker) {
        try {
            return new JSONObject().put("title", title).put("size", size).put("seeds", seeds)
                    .put("leeches", leeches).put("tracker", tracker).toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
