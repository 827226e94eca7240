/*
 * Adapter that shows MovieInfo results as grid cells. Each cell gets the title, with u() in
 * parentheses when it is positive, and a poster loaded by Glide. The serial status, like and
 * quality views are hidden.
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
 * Search results of the movie API as a grid (adapter_grid_filmix_items_lsit): title and poster of each MovieInfo.
 */
public class do0 extends ArrayAdapter<MovieInfo> {
    public do0(Context context, List<MovieInfo> movies) {
        super(context, R.layout.adapter_grid_filmix_items_lsit, movies);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused when one is passed in; a new one is inflated only when the
        // view is null.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_grid_filmix_items_lsit, parent, false);
        }
        MovieInfo movie = getItem(position);
        String title = movie.p();
        // Example: p() "Title" with u() 5 gives "Title (5)"; a value of zero or below adds
        // nothing.
        if (movie.u() > 0) {
            title = title + " (" + movie.u() + ")";
        }
        ((TextView) view.findViewById(R.id.grid_items_title)).setText(title);
        view.findViewById(R.id.items_serial_status).setVisibility(View.GONE);
        view.findViewById(R.id.grid_items_like).setVisibility(View.GONE);
        view.findViewById(R.id.grid_items_quality).setVisibility(View.GONE);
        ImageView poster = view.findViewById(R.id.grid_items_image);
        // null_poster is shown while Glide loads the image from b().
        Glide.with(getContext()).load(movie.b()).placeholder(R.drawable.null_poster).into(poster);
        return view;
    }
}
