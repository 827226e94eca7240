package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;

import ru.dalsanix.khd.apk.R;

/**
 * Grid of the Kinopoisk update items (JSON, one per film).
 */
public class xe0 extends JsonRowAdapter {
    public xe0(Context context, String[] items) {
        super(context, Arrays.asList(items), R.layout.adapter_grid_filmix_items_lsit, R.id.grid_items_title, R.id.grid_items_quality, R.id.grid_items_image, new String[]{"title_ru"}, new String[]{"year"}, "poster");
    }
}
