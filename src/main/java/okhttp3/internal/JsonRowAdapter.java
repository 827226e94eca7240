/*
 * Turns JSON string items into list rows: getView parses each item, builds title and subtitle text
 * through join and value, and loads the poster with Glide. Subclasses such as ay0 pick the layout,
 * view ids and keys through the constructors; rows whose item is not JSON show the raw string.
 */
package okhttp3.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import ru.dalsanix.khd.apk.R;

/**
 * Shared row binding of the app's small list adapters: each item is a JSON string (or plain text);
 * the row shows a title from titleKeys, a subtitle from subtitleKeys (joined with " · ") and, when
 * the layout has an image view, the poster from imageKey.
 */
public class JsonRowAdapter extends ArrayAdapter<String> {
    /**
     * A subtitleId or imageId of 0 means the layout has no such view, and getView then skips it.
     */
    private final int layout, titleId, subtitleId, imageId;
    private final String[] titleKeys, subtitleKeys;
    private final String imageKey;

    protected JsonRowAdapter(Context context, List<String> items, int layout, int titleId, int subtitleId,
                             int imageId, String[] titleKeys, String[] subtitleKeys, String imageKey) {
        super(context, layout, items);
        this.layout = layout;
        this.titleId = titleId;
        this.subtitleId = subtitleId;
        this.imageId = imageId;
        this.titleKeys = titleKeys;
        this.subtitleKeys = subtitleKeys;
        this.imageKey = imageKey;
    }

    /** A two-line text row (adapter_torrents). */
    protected JsonRowAdapter(Context context, List<String> items, String[] titleKeys, String[] subtitleKeys) {
        this(context, items, R.layout.adapter_torrents, R.id.torrent_adapter_title, R.id.torrent_adapter_subtitle,
                0, titleKeys, subtitleKeys, null);
    }

    /**
     * An array value is joined with ", ", so ["a","b"] gives "a, b"; any other value goes through
     * optString, which gives "" for a missing key.
     */
    private static String value(JSONObject item, String key) {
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

    /**
     * Empty values are dropped before joining, so keys tracker, size, seeds with size missing give
     * "T · 5" rather than a doubled separator.
     */
    private static String join(JSONObject item, String[] keys) {
        StringBuilder text = new StringBuilder();
        for (String key : keys) {
            String v = value(item, key);
            if (v.length() > 0) {
                text.append(text.length() > 0 ? " · " : "").append(v);
            }
        }
        return text.toString();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        TextView title = view.findViewById(titleId);
        TextView subtitle = subtitleId != 0 ? (TextView) view.findViewById(subtitleId) : null;
        String raw = getItem(position);
        try {
            JSONObject item = new JSONObject(raw);
            String titleText = join(item, titleKeys);
            // When none of titleKeys has a value, the item's "title" field is tried instead.
            if (titleText.length() == 0) {
                titleText = item.optString("title");
            }
            // Text is parsed as HTML, so entities and tags in the JSON values render rather than
            // show literally.
            title.setText(android.text.Html.fromHtml(titleText));
            if (subtitle != null) {
                subtitle.setText(android.text.Html.fromHtml(join(item, subtitleKeys)));
            }
            if (imageId != 0 && imageKey != null) {
                ImageView image = view.findViewById(imageId);
                Glide.with(getContext()).load(com.pellato.global.helpers.MediaUtils.fixScheme(item.optString(imageKey), "https:"))
                        .placeholder(R.drawable.null_poster).into(image);
            }
        } catch (Exception e) {
            // Reached for plain-text items that fail JSON parsing; the subtitle is cleared so a
            // recycled row does not keep the previous item's text.
            title.setText(raw);
            if (subtitle != null) {
                subtitle.setText("");
            }
        }
        return view;
    }
}
