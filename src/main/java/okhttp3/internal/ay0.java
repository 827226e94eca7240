package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;

/**
 * Torrent search rows (records from dy0): title, then size, seeds/leeches and tracker.
 */
public class ay0 extends JsonRowAdapter {
    public ay0(Context context, String[] items) {
        super(context, Arrays.asList(items), new String[]{"title"}, new String[]{"tracker", "size", "seeds", "leeches"});
    }
}
