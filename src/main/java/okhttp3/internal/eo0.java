/*
 * Adapter that shows MovieInfo results as adapter_items rows. Each row gets the title, with u() in
 * parentheses when it is positive, the texts from d() and g(), and a poster loaded by Glide. A
 * null d() or g() shows as empty text, which also clears any text left in a recycled row.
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

import java.util.List;

import ru.dalsanix.khd.apk.R;

/**
 * Search results of the movie API as a list (adapter_items): title and poster of each MovieInfo.
 */
public class eo0 extends ArrayAdapter<MovieInfo> {
    public eo0(Context context, List<MovieInfo> movies) {
        super(context, R.layout.adapter_items, movies);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated only when no recycled row is passed in.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_items, parent, false);
        }
        MovieInfo movie = getItem(position);
        String title = movie.p();
        // Example: p() "Title" with u() 5 gives "Title (5)"; 0 leaves the title unchanged.
        if (movie.u() > 0) {
            title = title + " (" + movie.u() + ")";
        }
        ((TextView) view.findViewById(R.id.item_title)).setText(title);
        ((TextView) view.findViewById(R.id.item_description)).setText(movie.d() != null ? movie.d() : "");
        ((TextView) view.findViewById(R.id.item_genres)).setText(movie.g() != null ? movie.g() : "");
        ImageView poster = view.findViewById(R.id.item_poster);
        // null_poster is shown until Glide finishes loading the poster URL from b().
        Glide.with(getContext()).load(movie.b()).placeholder(R.drawable.null_poster).into(poster);
        return view;
    }
}
