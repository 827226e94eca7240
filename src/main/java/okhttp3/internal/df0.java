package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;

import ru.dalsanix.khd.apk.R;

/**
 * Review rows (JSON with title, date, text, count).
 */
public class df0 extends JsonRowAdapter {
    public df0(Context context, String[] items) {
        super(context, Arrays.asList(items), new String[]{"title", "date"}, new String[]{"text", "count"});
    }
}
