package okhttp3.internal;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The movie API's answer (a JSON array of movies, as Api reads it) as MovieInfo objects.
 * Entries that do not parse are left out; text that is not an array gives an empty list.
 */
public class go0 {
    public static List<MovieInfo> a(String json) {
        List<MovieInfo> movies = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                try {
                    movies.add(new MovieInfo(array.getJSONObject(i)));
                } catch (Exception ignored) {
                    // Skips a malformed entry.
                }
            }
        } catch (Exception ignored) {
            // Not an array.
        }
        return movies;
    }
}
