package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;

import ru.dalsanix.khd.apk.R;

/**
 * Rutracker result rows (JSON with title, author, size, seeds, leechs, date, id).
 */
public class ig0 extends JsonRowAdapter {
    public ig0(Context context, String[] items) {
        super(context, Arrays.asList(items), R.layout.adapter_trutracker, R.id.trutracker_title, R.id.trutracker_subtitle, 0, new String[]{"title"}, new String[]{"size", "seeds", "leechs", "author", "date"}, null);
    }
}
