/*
 * Binds each item JSON string to a grid-card view holder in a RecyclerView. The card shows a
 * title, the year and a poster loaded by Glide. Holders look up their views once, so a bind only
 * parses and sets text.
 */
package okhttp3.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import ru.dalsanix.khd.apk.R;

/**
 * One horizontal row of KPMain's categories: a poster card (title, year) per item JSON.
 */
public class we0 extends RecyclerView.Adapter<we0.a> {
    private final Context context;
    private final String[] items;

    public we0(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Status and like views are hidden once, when the holder is created; no bind makes them
     * visible again.
     */
    static class a extends RecyclerView.ViewHolder {
        final TextView title, year;
        final ImageView poster;

        a(View view) {
            super(view);
            title = view.findViewById(R.id.grid_items_title);
            // The year goes into the view whose id is grid_items_quality.
            year = view.findViewById(R.id.grid_items_quality);
            poster = view.findViewById(R.id.grid_items_image);
            view.findViewById(R.id.items_serial_status).setVisibility(View.GONE);
            view.findViewById(R.id.grid_items_like).setVisibility(View.GONE);
        }
    }

    @Override
    public a onCreateViewHolder(ViewGroup parent, int viewType) {
        return new a(LayoutInflater.from(context).inflate(R.layout.adapter_grid_filmix_items_lsit, parent, false));
    }

    @Override
    public void onBindViewHolder(a holder, int position) {
        try {
            JSONObject item = new JSONObject(items[position]);
            String title = item.optString("title_ru");
            // An empty "title_ru" falls back to "title", e.g. {"title_ru":"","title":"Alien"}
            // shows "Alien".
            holder.title.setText(title.length() > 0 ? title : item.optString("title"));
            holder.year.setText(item.optString("year"));
            Glide.with(context).load(item.optString("poster")).placeholder(R.drawable.null_poster).into(holder.poster);
        } catch (Exception e) {
            // On malformed JSON the raw string is shown as the title, and year and poster keep
            // what the reused holder last showed.
            holder.title.setText(items[position]);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the array given to the constructor, so that array must not be
        // replaced without a new adapter.
        return items.length;
    }
}
