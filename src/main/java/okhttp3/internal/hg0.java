/*
 * Adapter that renders each string in items as one adapter_seasons row. The row shows the string's
 * JSON "title" field, or the raw string when it does not parse as JSON with a title.
 */
package okhttp3.internal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

import ru.dalsanix.khd.apk.R;

/**
 * Season/episode list of the source screens. Each item is a JSON string with "title" (and
 * "folder"); the row (adapter_seasons) shows the title.
 */
public class hg0 extends ArrayAdapter<String> {
    private final Activity activity;
    /**
     * This is the same list that is passed to super; getView reads rows from it by position.
     */
    private final ArrayList<String> items;

    public hg0(Activity activity, ArrayList<String> items) {
        super(activity, R.layout.adapter_seasons, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.adapter_seasons, parent, false);
        }
        TextView title = view.findViewById(R.id.seasons_title);
        String item = items.get(position);
        try {
            // Example: {"title":"Season 1","folder":"x"} shows "Season 1". Invalid JSON or a
            // missing "title" key throws, and the row falls back to the raw text.
            title.setText(new JSONObject(item).getString("title"));
        } catch (Exception e) {
            title.setText(item);
        }
        return view;
    }
}
