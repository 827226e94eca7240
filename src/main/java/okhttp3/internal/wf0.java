package okhttp3.internal;

import android.content.Context;

import ru.dalsanix.khd.apk.R;

/**
 * The Filmix top-bar sections: a gives the labels, b the matching keys ("news", "films"...).
 */
public class wf0 {
    public static String[] a(Context context) {
        return context.getResources().getStringArray(R.array.filmix_topbar_items);
    }

    public static String[] b(Context context) {
        return context.getResources().getStringArray(R.array.filmix_topbar_items_path);
    }
}
