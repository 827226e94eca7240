/*
 * Adapts a list of JSONObjects for JsonRowAdapter by handing it their JSON text, with "title" as
 * the main key and "subtitle" as the second.
 */
package okhttp3.internal;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * HDRezka favourite categories (title, subtitle).
 */
public class ug0 extends JsonRowAdapter {
    public ug0(Context context, List<JSONObject> items) {
        super(context, strings(items), new String[]{"title"}, new String[]{"subtitle"});
    }

    private static List<String> strings(List<JSONObject> items) {
        List<String> list = new ArrayList<>();
        for (JSONObject item : items) {
            // Each object is serialized as JSON text, and the list order is kept.
            list.add(item.toString());
        }
        return list;
    }
}
