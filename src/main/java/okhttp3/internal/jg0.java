package okhttp3.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.Arrays;

import ru.dalsanix.khd.apk.R;

/**
 * TorrentsApi's result rows (adapter_torrents_api): each item a JSON string with title, size,
 * seeds, leechs, date, service and id; a topic already opened (ux0) shows the viewed icon.
 */
public class jg0 extends JsonRowAdapter {
    public jg0(Context context, String[] items) {
        super(context, Arrays.asList(items), R.layout.adapter_torrents_api, R.id.torrent_api_title,
                R.id.torrent_api_subtitle, 0, new String[]{"title"},
                new String[]{"service", "size", "seeds", "leechs", "date"}, null);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = super.getView(position, view, parent);
        boolean viewed = false;
        try {
            viewed = ux0.a(new JSONObject(getItem(position)).optString("id"));
        } catch (Exception ignored) {
        }
        row.findViewById(R.id.torrent_api_viewed_icon).setVisibility(viewed ? View.VISIBLE : View.GONE);
        return row;
    }
}
