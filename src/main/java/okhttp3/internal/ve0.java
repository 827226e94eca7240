/*
 * Shows each JSON string of the given array as one row of adapter_filmix_items. getView reuses or
 * inflates the row, sizes its text, and parses the item on every call. It then fills in title,
 * year, quality, actors, genres and original title, and loads the poster through Glide.
 */
package okhttp3.internal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellato.global.helpers.MediaUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * List form of the Filmix API items (the grid form is GridItemAdapter, fed the same JSON
 * strings): title, year, quality, actors, genres and poster in the adapter_filmix_items row.
 */
public class ve0 extends ArrayAdapter<String> {
    private final Activity activity;
    /**
     * Kept as a separate reference so getView can index the same array that the superclass counts.
     */
    private final String[] items;

    public ve0(Activity activity, String[] items) {
        super(activity, R.layout.adapter_filmix_items, items);
        this.activity = activity;
        this.items = items;
    }

    /**
     * A JSON array is joined with ", ", e.g. ["Drama","Comedy"] gives "Drama, Comedy"; a missing
     * key or any other value falls back to optString.
     */
    private static String text(JSONObject item, String key) {
        JSONArray array = item.optJSONArray(key);
        if (array == null) {
            return item.optString(key);
        }
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            joined.append(i > 0 ? ", " : "").append(array.optString(i));
        }
        return joined.toString();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.adapter_filmix_items, parent, false);
        }
        // One size from dw0.a is applied to every text view except quality.
        float size = dw0.a(activity);
        TextView title = view.findViewById(R.id.item_title);
        TextView year = view.findViewById(R.id.item_year);
        TextView quality = view.findViewById(R.id.item_qualty);
        TextView actors = view.findViewById(R.id.item_actors);
        TextView genres = view.findViewById(R.id.item_genres);
        TextView translate = view.findViewById(R.id.item_translate);
        for (TextView t : new TextView[]{title, year, actors, genres, translate}) {
            t.setTextSize(size);
        }
        // Hidden on every bind, because a reused row may come from any state.
        view.findViewById(R.id.items_serial_status).setVisibility(View.GONE);
        try {
            JSONObject item = new JSONObject(items[position]);
            title.setText(item.optString("title"));
            year.setText(item.optString("year"));
            quality.setText(item.optString("quality"));
            // Quality is shown only when nt0.a returns true, and is otherwise removed from the
            // layout.
            quality.setVisibility(nt0.a(activity) ? View.VISIBLE : View.GONE);
            actors.setText(text(item, "actors"));
            genres.setText(text(item, "categories"));
            translate.setText(item.optString("original_title"));
            ImageView poster = view.findViewById(R.id.item_poster);
            Glide.with(activity).load(MediaUtils.thumbnailUrl(item.optString("poster"), activity))
                    .placeholder(R.drawable.null_poster).into(poster);
        } catch (Exception e) {
            // On a parse failure only the title is cleared, so the other views keep whatever the
            // reused row last showed.
            title.setText("");
        }
        return view;
    }
}
