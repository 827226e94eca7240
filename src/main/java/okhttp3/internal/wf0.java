package okhttp3.internal;

import android.content.Context;

import java.util.Arrays;

import ru.dalsanix.khd.apk.R;

/**
 * The Filmix top-bar sections: a gives the labels, b the matching keys ("news", "films"...). The
 * side-menu lists hold the ten sections first, then the drawer's own entries ("random", ...).
 */
public class wf0 {
    private static final int SECTIONS = 10;

    public static String[] a(Context context) {
        return Arrays.copyOf(context.getResources().getStringArray(R.array.filmix_topbar_items), SECTIONS);
    }

    public static String[] b(Context context) {
        return Arrays.copyOf(context.getResources().getStringArray(R.array.filmix_topbar_items_path), SECTIONS);
    }
}
