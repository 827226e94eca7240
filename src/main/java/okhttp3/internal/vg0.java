/*
 * Feeds HDRezka franchise parts to JsonRowAdapter as JSON strings, naming "title" in one field
 * list and "num", "year", "kp" in the other.
 */
package okhttp3.internal;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * HDRezka franchise parts (dh0's part items), one row each.
 */
public class vg0 extends JsonRowAdapter {
    public vg0(Context context, List<JSONObject> parts) {
        super(context, strings(parts), new String[]{"title"}, new String[]{"num", "year", "kp"});
    }

    private static List<String> strings(List<JSONObject> parts) {
        List<String> list = new java.util.ArrayList<>();
        // A null list yields an empty adapter rather than failing.
        if (parts != null) {
            for (JSONObject part : parts) {
                list.add(part.toString());
            }
        }
        return list;
    }
}
