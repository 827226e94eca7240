/*
 * Fills grid cells from ParsedItem objects: the text from f() in the title view, the text from g()
 * in the view grid_items_quality, and a Glide poster from a(). Views are looked up again on each
 * call to getView.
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
 * Grid of HDRezka items (poster, title, type) in the grid cell layout the Filmix grids use.
 */
public class wg0 extends ArrayAdapter<ParsedItem> {
    /**
     * The same list is held by the superclass, so getCount and get(position) agree with it.
     */
    private final List<ParsedItem> items;

    public wg0(Context context, List<ParsedItem> items) {
        super(context, R.layout.adapter_grid_filmix_items_lsit, items);
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_grid_filmix_items_lsit, parent, false);
        }
        ParsedItem item = items.get(position);
        ((TextView) view.findViewById(R.id.grid_items_title)).setText(item.f());
        TextView type = view.findViewById(R.id.grid_items_quality);
        type.setText(item.g());
        // The type text is hidden when g() returns null or an empty string, and shown otherwise.
        type.setVisibility(item.g() != null && item.g().length() > 0 ? View.VISIBLE : View.GONE);
        // Reset on every call, because recycled cells may be reused from any state.
        view.findViewById(R.id.items_serial_status).setVisibility(View.GONE);
        view.findViewById(R.id.grid_items_like).setVisibility(View.GONE);
        ImageView poster = view.findViewById(R.id.grid_items_image);
        // The placeholder image shows until the load finishes, and also if it fails.
        Glide.with(getContext()).load(item.a()).placeholder(R.drawable.null_poster).into(poster);
        return view;
    }
}
