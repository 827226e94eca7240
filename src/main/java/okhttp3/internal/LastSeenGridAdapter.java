/*
 * A grid adapter for recently watched entries, each a JSON string with title, translation, link,
 * season, and episode or date fields. Cells reuse a view holder kept as the view's tag; each call
 * sets text sizes from dw0.a and then fills the cell. The poster URL is built from the item's
 * link. The lower line shows a season and episode code or a display date. Failures are logged and
 * leave the cell partly filled.
 */
package okhttp3.internal;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import java.util.Locale;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

public class LastSeenGridAdapter extends ArrayAdapter<String> {
    /**
     * Child views of one cell, looked up once when the cell is inflated.
     */
    static class ViewHolder {
        public TextView title;
        public TextView seasons;
        public ImageView poster;
        public TextView translation;
        public LinearLayout translationView;
    }

    private final Activity activity;
    private final String[] items;

    public LastSeenGridAdapter(Activity context, String[] items) {
        super(context, R.layout.adapter_last_seen_grid, items);
        this.activity = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;
        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.adapter_last_seen_grid, null, true);
            // configure view holder
            LastSeenGridAdapter.ViewHolder viewHolder = new LastSeenGridAdapter.ViewHolder();
            viewHolder.poster = (ImageView) rowView.findViewById(R.id.a_grid_last_seen_poster);
            viewHolder.title = (TextView) rowView.findViewById(R.id.a_grid_last_seen_title);
            viewHolder.seasons = (TextView) rowView.findViewById(R.id.a_grid_last_seen_seasons);
            viewHolder.translation = (TextView) rowView.findViewById(R.id.a_grid_last_seen_translation);
            viewHolder.translationView = (LinearLayout) rowView.findViewById(R.id.a_grid_last_seen_translation_view);
            rowView.setTag(viewHolder);
        }
        // fill data
        LastSeenGridAdapter.ViewHolder holder = (LastSeenGridAdapter.ViewHolder) rowView.getTag();
        String item = this.items[position];
        // Sizes are set on every call, not only at inflation, so reused cells follow the current
        // value.
        holder.title.setTextSize(dw0.a(this.activity));
        holder.seasons.setTextSize(dw0.a(this.activity));
        holder.translation.setTextSize(dw0.a(this.activity));
        try {
            JSONObject jso = new JSONObject(item);
            holder.title.setText(jso.getString("title"));
            holder.translation.setText(jso.getString("translation"));
            // The translation row shows only when the field is present, not JSON null, and
            // non-empty.
            if(!jso.isNull("translation")){
                if(jso.getString("translation").length() > 0){
                    holder.translationView.setVisibility(View.VISIBLE);
                }
                else {
                    holder.translationView.setVisibility(View.GONE);
                }
            }
            else holder.translationView.setVisibility(View.GONE);
            try {
                // The last path segment has the form "<id>-<slug>.html"
                Uri link = Uri.parse(jso.getString("link"));
                String path = link.getLastPathSegment();
                String id = path.substring(0, path.indexOf("-"));
                // For a segment 123-some-title.html, id is 123 and the thumbnail name is
                // some-title_123.jpg; the cut is at the first hyphen, and a segment without one
                // throws and leaves the poster unchanged.
                String lik = "https://thumbs.filmixapp.cyou/posters/thumbs/w220/" + path.substring(path.indexOf("-") + 1).replace(".html","") + "_" + id + ".jpg";
                // When oq0.a returns true the poster is hidden; otherwise Glide loads the
                // thumbnail.
                if(oq0.a(this.activity)) {
                    holder.poster.setVisibility(View.GONE);
                }
                else
                    Glide.with(this.activity).load(lik).into(holder.poster);
            } catch (Exception ignored) {

            }
            int season = jso.getInt("season");
            // A season above zero gives a code such as S2E5 for season 2 and episode 5; otherwise
            // the stored display_date is shown.
            if(season > 0){
                holder.seasons.setText(String.format(Locale.getDefault(), "S%dE%s", season, jso.getString("episode")));
            }
            else {
                int pos = jso.getString("w_date").indexOf(" ");
                String date_time = jso.getString("w_date").substring(pos).trim();
                date_time.substring(0, date_time.lastIndexOf(":"));
                holder.seasons.setText(jso.getString("display_date"));
            }
        }
        catch (Exception ignored) {
            // Logs the message and a separator at error level under tag ex; views set before the
            // failure keep their new values.
            Log.e("ex", ignored.getMessage() + " / ");
        }
        return rowView;
    }
}
