package okhttp3.internal;

import android.app.Activity;

/**
 * Grid form of the Filmix site items (HTML fragments, as FilmixItemsAdapter takes for the list
 * form). It shows each item with FilmixItemsAdapter's row.
 */
public class se0 extends FilmixItemsAdapter {
    public se0(Activity activity, String[] items) {
        super(activity, items);
    }
}
