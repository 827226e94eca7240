package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;

import ru.dalsanix.khd.apk.R;

/**
 * List of the Kinopoisk update items (JSON, one per film).
 */
public class ye0 extends JsonRowAdapter {
    public ye0(Context context, String[] items) {
        super(context, Arrays.asList(items), R.layout.adapter_items, R.id.item_title, R.id.item_description, R.id.item_poster, new String[]{"title_ru"}, new String[]{"title_en", "year"}, "poster");
    }
}
