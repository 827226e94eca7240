/*
 * Shows JSON comment strings through JsonRowAdapter, using the trutracker row layout with its
 * title, subtitle and icon views.
 */
package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;

import ru.dalsanix.khd.apk.R;

/**
 * Comment rows (JSON with avatar, name, date, text).
 */
public class re0 extends JsonRowAdapter {
    public re0(Context context, String[] items) {
        // Arrays.asList rejects a null array, so items must not be null.
        super(context, Arrays.asList(items), R.layout.adapter_trutracker, R.id.trutracker_title, R.id.trutracker_subtitle, R.id.trutracker_icon, new String[]{"name", "date"}, new String[]{"text"}, "avatar");
    }
}
