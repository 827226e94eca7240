/*
 * A list adapter that shows each item, a JSON string, as a row with title, description, genres and
 * poster. Rows are reused through a view holder stored as the view's tag, and each call fills that
 * holder from the item at its position. The poster is hidden when oq0.a returns true for the
 * activity; otherwise it loads through Glide with a placeholder.
 */
package okhttp3.internal;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellato.global.helpers.MediaUtils;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class ItemsAdapter extends ArrayAdapter<String> {
    /**
     * Caches the row's child views, so a reused row needs no further lookups.
     */
    static class ViewHolder {
        public LinearLayout link;
        public TextView title;
        public TextView description;
        public TextView genres;
        public TextView quality;
        public ImageView poster;
    }

    private final Activity activity;
    private final String[] items;

    public ItemsAdapter(Activity context, String[] items) {
        super(context, R.layout.adapter_items, items);
        this.activity = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.adapter_items, null, true);
            // configure view holder
            ItemsAdapter.ViewHolder viewHolder = new ItemsAdapter.ViewHolder();
            viewHolder.description = (TextView) rowView.findViewById(R.id.item_description);
            viewHolder.genres = (TextView) rowView.findViewById(R.id.item_genres);
            viewHolder.title = (TextView) rowView.findViewById(R.id.item_title);
            viewHolder.quality = (TextView) rowView.findViewById(R.id.item_qualty);
            viewHolder.poster = (ImageView) rowView.findViewById(R.id.item_poster);
            viewHolder.link = (LinearLayout) rowView.findViewById(R.id.item_link);
            rowView.setTag(viewHolder);
        }
        // fill data
        ItemsAdapter.ViewHolder holder = (ItemsAdapter.ViewHolder) rowView.getTag();
        // A parse or missing-key failure stops filling at that step, and the row is cleared so it
        // does not show its previous item.
        String item = this.items[position];
        try {
            JSONObject jso = new JSONObject(item);
            holder.title.setText(jso.getString("name"));
            // The description is parsed as HTML, so its markup shows as formatting.
            holder.description.setText(Html.fromHtml(jso.getString("desc")));
            holder.genres.setText(jso.getString("genres"));
            if(oq0.a(this.activity)){
                holder.poster.setVisibility(View.GONE);
            }
            else {
                holder.poster.setVisibility(View.VISIBLE);
                String lpath = jso.getString("poster");
                // Poster links on one host are rewritten to a fixed-width thumbnail URL built from
                // the link's last path segment and passed through MediaUtils.thumbnailUrl; if that
                // fails, the original link is kept.
                if(lpath.contains("filmix.")){
                    try {
                        Uri uri = Uri.parse(lpath);
                        lpath = MediaUtils.thumbnailUrl(String.format("https://thumbs.filmix.vip/posters/thumbs/w220/%s", uri.getLastPathSegment()), this.activity);
                    }
                    catch (Exception ignored) {
                    }

                }
                // Glide is bound to the activity, and the placeholder shows until the image
                // arrives.
                Glide.with(this.activity).load(lpath).placeholder(R.drawable.null_poster).into(holder.poster);
            }
            holder.quality.setText((""));
        }
        catch (Exception ignored) {
            // The poster gets the placeholder image but keeps its visibility, so a GONE set
            // earlier for this row stays.
            holder.title.setText("");
            holder.description.setText("");
            holder.genres.setText("");
            holder.quality.setText("");
            holder.poster.setImageResource(R.drawable.null_poster);
        }
        return rowView;
    }
}
