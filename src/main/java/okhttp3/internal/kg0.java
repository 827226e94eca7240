/*
 * Renders each JSON string item as one list row. The row shows the item's title, a subtitle joined
 * from the source, subtitle and add fields, and a play icon that is checked when the item's id is
 * marked watched. Rows that cannot be parsed still appear and show the raw string as their title.
 */
package okhttp3.internal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

import ru.dalsanix.khd.apk.R;

/**
 * VidApi's result rows (adapter_vidapi): each item is a JSON string with "title", "subtitle",
 * "source", "id" and often "add". A watched item (sx0.a, key id) gets the checked play icon.
 */
public class kg0 extends ArrayAdapter<String> {
    private final Activity activity;
    private final ArrayList<String> items;

    public kg0(Activity activity, ArrayList<String> items) {
        super(activity, R.layout.adapter_vidapi, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // ListView passes back a recycled row when it has one. A new row is inflated only when
        // there is none, and every child view is reset below.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.adapter_vidapi, parent, false);
        }
        TextView title = view.findViewById(R.id.vidapi_title);
        TextView subtitle = view.findViewById(R.id.vidapi_subtitle);
        ImageView icon = view.findViewById(R.id.vidapi_pointer_icon);
        try {
            JSONObject item = new JSONObject(items.get(position));
            title.setText(item.optString("title"));
            StringBuilder sub = new StringBuilder(item.optString("source"));
            // The optional parts are appended after the source, with " · " placed only between
            // non-empty parts. For example, source "A", subtitle "" and add "x" give "A · x", and
            // an empty source with subtitle "S" gives just "S".
            for (String key : new String[]{"subtitle", "add"}) {
                String value = item.optString(key);
                if (value.length() > 0) {
                    sub.append(sub.length() > 0 ? " · " : "").append(value);
                }
            }
            subtitle.setText(sub.toString());
            // The watched check is keyed only by the id, with season and episode fixed at "0", so
            // it marks the whole item and not a single episode.
            boolean watched = sx0.a.a(item.optString("id"), "0", "0");
            icon.setImageResource(watched ? R.drawable.ic_play_state_checked : R.drawable.ic_play_state);
        } catch (Exception e) {
            title.setText(items.get(position));
            subtitle.setText("");
        }
        return view;
    }
}
