/*
 * Turns an HTML page into a JSON playlist of seasons and episodes. The page is split at each
 * data-cdn_url attribute, and each piece gives one episode: its comma-separated links are filed by
 * quality suffix, and its season, episode and id come from attribute patterns. Episodes are
 * grouped by season, and the groups become playlist entries inside a fixed serial header object.
 * Any exception, or a page without the attribute, yields null.
 */
package okhttp3.internal;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpisodeListParser {

    public static JSONObject parseEpisodes(String src){
        try {
            if (src.contains("data-cdn_url=\"")) {
                String[] items = src.split("data-cdn_url=\"");
                JSONObject serial = new JSONObject();
                JSONArray playlist = new JSONArray();
                // Starts at 1 because the piece before the first data-cdn_url attribute holds no
                // episode.
                for (int i = 1; i < items.length; i++){
                    String item = items[i];
                    JSONObject epObject = new JSONObject();
                    // The link list is the attribute value, up to the next double quote.
                    String m_url = item.substring(0, item.indexOf("\"")).trim();
                    String[] itemsx = m_url.split(",");
                    String season = yg0.a(item, "data-season_id=\"([^\"]+)\"");
                    String episode = yg0.a(item, "data-episode_id=\"([^\"]+)\"");
                    String id = yg0.a(item, "data-id=\"([^\"]+)\"");
                    JSONObject files = new JSONObject();
                    for (String link: itemsx) {
                        if(link.contains(" ")){
                            // A link holding a space is cut from its first http to the end of
                            // .mp4; without both markers, substring throws and the whole parse
                            // returns null.
                            link = link.substring(link.indexOf("http"), link.indexOf(".mp4") + 4);
                        }
                        // Each link is filed by the quality number before .mp4, so a link ending
                        // in 720.mp4 goes under "720" with bracketed text removed. A later link of
                        // the same quality replaces an earlier one, and links of other qualities
                        // are dropped.
                        if(link.endsWith("240.mp4")){
                            files.put("240", link.replaceAll("\\[.*?\\]", ""));
                        }
                        if(link.endsWith("360.mp4")){
                            files.put("360", link.replaceAll("\\[.*?\\]", ""));
                        }
                        if(link.endsWith("480.mp4")){
                            files.put("480", link.replaceAll("\\[.*?\\]", ""));
                        }
                        if(link.endsWith("720.mp4")){
                            files.put("720", link.replaceAll("\\[.*?\\]", ""));
                        }
                        if(link.endsWith("1080.mp4")){
                            files.put("1080", link.replaceAll("\\[.*?\\]", ""));
                        }
                    }
                    epObject.put("episode", episode);
                    epObject.put("season", season);
                    epObject.put("id", id);
                    epObject.put("files", files);
                    // Episodes keep their page order within their season's array.
                    if(serial.has(season)){
                        serial.getJSONArray(season).put(epObject);
                    }
                    else {
                        serial.put(season, new JSONArray().put(epObject));
                    }
                }
                // Seasons are added in reverse order of the object's keys
                for (int i = 1; i <= serial.names().length(); i++){
                    JSONObject set = new JSONObject();
                    set.put("title", String.format("%s - Сезон", serial.names().getString(serial.names().length() - i)));
                    set.put("seasons", serial.get(serial.names().getString(serial.names().length() - i)));
                    playlist.put(set);
                }
                JSONObject ret = new JSONObject();
                ret.put("newsid", "0");
                ret.put("is_serial", true);
                ret.put("has_translation", false);
                ret.put("playlist", playlist);
                return ret;
            }
        }
        catch (Exception ignored){
            return null;
        }
        return null;
    }
}
